/*
 * Covers the go button of OfflineActivity. With no network, it should show an error whose negative
 * button finishes the screen. With a network but no storage permission, it should request
 * WRITE_EXTERNAL_STORAGE.
 */
package com.app.enjoy.tamil.whatsaap.status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineActivityTest {

    @Test
    public void goWithoutNetworkShowsErrorWhoseOkClosesTheScreen() {
        Device.prepare(false);
        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();

        offline.findViewById(R.id.btn_go).performClick();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error!! ", shadowOf(error).getTitle());
        // The button that closes the error is the negative one, not the positive. Idling
        // afterwards lets the posted finish run.
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void goWithNetworkButNoStoragePermissionAsksForIt() {
        Device.prepare(true);
        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();

        offline.findViewById(R.id.btn_go).performClick();
        // Robolectric grants no runtime permission unless a test does, so the activity's request
        // is recorded here rather than answered.
        ShadowActivity.PermissionsRequest request = shadowOf(offline).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);
    }
}
