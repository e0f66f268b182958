/*
 * Covers ShayariActivity, the text list reached by tapping a category on MainActivity.
 * openCategory and tapCategory build it from the intent that the tap produces, so it gets the same
 * extras as in the app; FavouritesTest and StoryAdapterTest reuse them. Offline, it should list
 * the stored texts of the tapped category. Online, a failed request should show an error dialog,
 * unless the user has already left.
 */
package com.app.enjoy.tamil.whatsaap.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShayariActivityTest {

    /** Opens MainActivity and taps the category at position, as a user would. */
    static ShayariActivity openCategory(int position) {
        return tapCategory(position).setup().get();
    }

    /** Taps the category at position on MainActivity; the screen that it starts is not yet created. */
    static ActivityController<ShayariActivity> tapCategory(int position) {
        // MainActivity must list at least position + 1 categories, so callers store shayri rows
        // first. The row is tapped with id equal to position.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.listViewmain)).performItemClick(null, position, position);
        // Building from the started intent carries MainActivity's extras, such as position, into
        // the new screen.
        return Robolectric.buildActivity(ShayariActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void offlineListsTheStoredTextsOfTheChosenCategoryOnly() {
        Device.store("shayri", "Love", "7");
        Device.store("shayri", "Friendship", "9");
        Device.store("shayrilist", "love text", "7");
        Device.store("shayrilist", "friend text", "9");
        Device.store("shayrilist", "another friend text", "9");
        Device.prepare(false);

        // Position 1 is Friendship, whose catagory 9 selects the two friend texts in stored order.
        // The love text of catagory 7 must not appear.
        ShayariActivity texts = openCategory(1);

        assertEquals(Arrays.asList("friend text", "another friend text"), Device.rows(texts.findViewById(R.id.listView1)));
        assertEquals(View.GONE, texts.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void onlineFailedRequestShowsErrorDialogWhoseOkCloses() throws Exception {
        Device.store("shayri", "Love", "7");
        Device.prepare(true);

        ShayariActivity texts = openCategory(0);

        // The failure arrives from a background thread, so awaitDialog keeps idling the main
        // looper until a dialog shows, for up to about 10 s.
        AlertDialog error = Device.awaitDialog(null);
        assertEquals("Error!! ", shadowOf(error).getTitle());
        assertEquals(View.GONE, texts.findViewById(R.id.progressBar1).getVisibility());
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts.isFinishing());
    }

    @Test
    public void requestThatFailsAfterTheUserLeftShowsNoDialog() throws Exception {
        Device.store("shayri", "Love", "7");
        Device.prepare(true);

        // Only create, start and resume run, so back is pressed while the request is still
        // pending.
        ShayariActivity texts = tapCategory(0).create().start().resume().get();
        texts.onBackPressed();
        // Waits until the failure hides the progress bar, which shows the request has ended,
        // before checking that no dialog appeared. If the wait times out, the next assertion
        // reports it.
        Device.runUntil(() -> texts.findViewById(R.id.progressBar1).getVisibility() == View.GONE);

        assertEquals(View.GONE, texts.findViewById(R.id.progressBar1).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menuOpensOfflineFavouritesShareAndRate() {
        Device.store("shayri", "Love", "7");
        Device.prepare(false);
        MainActivityTest.checkMenu(openCategory(0));
    }
}
