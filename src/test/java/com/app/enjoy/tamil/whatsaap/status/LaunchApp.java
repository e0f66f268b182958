package com.app.enjoy.tamil.whatsaap.status;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app at its launcher activity, as a device would, and prints what the screen shows
 * once the splash has run its course. Offline by default; -Donline=true gives it a network.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Device.prepare(Boolean.getBoolean("online"));
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Device.runUntil(() -> splash.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("SplashScreen shows a dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            return;
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = screen.findViewById(R.id.listViewmain);
        System.out.println("Now showing " + next.getComponent().getShortClassName() + ", its categories: " + Device.rows(list));
    }
}
