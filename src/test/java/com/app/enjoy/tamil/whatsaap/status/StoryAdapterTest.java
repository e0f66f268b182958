/*
 * Tests the four buttons on a text row of ShayariActivity. Before each test, one category with one
 * text is stored, the device goes offline, the category is opened and the adapter's first row is
 * built once. Each test clicks buttons on that row and checks the clipboard, started intents,
 * dialogs, the favourites table or the heart's drawable.
 */
package com.app.enjoy.tamil.whatsaap.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.app.enjoy.tamil.whatsaap.status.database.SQLitehalper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The buttons under each text: copy, WhatsApp, share and the favourite heart. */
@RunWith(RobolectricTestRunner.class)
public class StoryAdapterTest {

    private Context app;
    private ShayariActivity texts;
    /**
     * Built by getView and never attached to the list, yet clicks on its buttons still reach their
     * listeners.
     */
    private View row;

    @Before
    public void openATextRow() {
        Device.store("shayri", "Love", "7");
        Device.store("shayrilist", "love text", "7");
        app = Device.prepare(false);
        texts = ShayariActivityTest.openCategory(0);
        ListView list = texts.findViewById(R.id.listView1);
        row = list.getAdapter().getView(0, null, list);
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndShareOffersItInAChooser() {
        row.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read, and it must hold the row's text.
        assertEquals("love text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(texts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("love text", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void whatsappGetsTheTextWhenInstalledAndAnInfoDialogShowsWhenNot() {
        // Robolectric's package manager has no package named com.whatsapp at first, so this tap
        // takes the not-installed branch: an Info dialog and no started activity.
        row.findViewById(R.id.btn_watssapp).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(info).getTitle());
        assertNull(shadowOf(texts).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering the package makes the same button send the text straight to it on the next
        // tap.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        row.findViewById(R.id.btn_watssapp).performClick();
        Intent send = shadowOf(texts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("love text", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void heartAddsTheTextToFavouritesAndASecondTapRemovesIt() {
        View heart = row.findViewById(R.id.like12);
        // The heart toggles. The first tap inserts a favourites row and sets the icon_like
        // background; the second deletes the row and restores icon_unlike. The drawable is
        // identified by the resource it was created from.
        heart.performClick();
        assertTrue(favourite("love text"));
        assertEquals(R.drawable.icon_like, shadowOf(heart.getBackground()).getCreatedFromResId());

        heart.performClick();
        assertFalse(favourite("love text"));
        assertEquals(R.drawable.icon_unlike, shadowOf(heart.getBackground()).getCreatedFromResId());
    }

    /**
     * Looks the text up by name in favourites through a separate helper on the same database file.
     * It is true when at least one row matches.
     */
    private boolean favourite(String name) {
        Cursor cursor = new SQLitehalper(app).getReadableDatabase()
                .rawQuery("SELECT id FROM favourites WHERE name = ?", new String[]{name});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
