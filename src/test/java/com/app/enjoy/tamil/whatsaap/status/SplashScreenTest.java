/*
 * Times and branches the launch path of SplashScreen. Offline, it should clear the two stored ad
 * ids and, after three seconds, start MainActivity and finish. Online, a failed request should
 * show an error with retry and OK: retry sends the request again, and OK closes without moving on.
 * Leaving before the request fails must show no dialog.
 */
package com.app.enjoy.tamil.whatsaap.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void offlineLaunchClearsStoredAdIdsAndOpensMainAfterThreeSeconds() {
        SharedPreferences prefs = Device.prepare(false).getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);
        // Non-empty ids are stored first so the test can see the splash overwrite them with empty
        // strings.
        prefs.edit().putString("Banner_Ad_Id", "banner").putString("Full_Ad_Id", "full").commit();

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 2900 ms is just short of the three-second delay, so nothing may have started yet. The
        // next 100 ms reaches 3000 ms and the start fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("", prefs.getString("Banner_Ad_Id", null));
        assertEquals("", prefs.getString("Full_Ad_Id", null));
    }

    @Test
    public void onlineLaunchWhoseRequestFailsOffersRetryAndOk() throws Exception {
        Device.prepare(true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        AlertDialog error = Device.awaitDialog(null);
        assertEquals("Error!! ", shadowOf(error).getTitle());
        assertEquals("Plz check your Internet connection", shadowOf(error).getMessage());

        // Positive means retry. The first dialog should close and a new request should fail into a
        // second dialog, which awaitDialog tells apart from the first by identity.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog again = Device.awaitDialog(error);
        assertFalse(error.isShowing());
        assertTrue(again.isShowing());
        assertEquals("Error!! ", shadowOf(again).getTitle());

        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // OK finishes the splash without ever starting MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void requestThatFailsAfterTheUserLeftShowsNoDialog() throws Exception {
        Device.prepare(true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().start().resume().get();
        splash.onBackPressed();

        // awaitDialog gives up after its 200 polls of 50 ms and returns the latest dialog, which
        // must still be null.
        assertNull(Device.awaitDialog(null));
    }
}
