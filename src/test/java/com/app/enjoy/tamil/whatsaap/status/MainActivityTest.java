/*
 * Checks MainActivity, the category screen. Its list should show the shayri rows in stored order,
 * and a tap should start ShayariActivity with the tapped position. Back should ask before
 * finishing, the dots menu should reach each of its targets, and the banner slider's visibility
 * should follow a timestamp kept in shared preferences. checkMenu is shared with
 * ShayariActivityTest because both screens carry the same menu. Every test runs offline.
 */
package com.app.enjoy.tamil.whatsaap.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.Arrays;

import cn.refactor.lib.colordialog.ColorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The store page that both the shared text and the rate dialog's view intent must carry.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.app.enjoy.tamil.whatsaap.status";

    @Test
    public void listsStoredCategoriesAndTapOpensTheTextsOfThatPosition() {
        Device.store("shayri", "Love", "7");
        Device.store("shayri", "Friendship", "9");
        Device.prepare(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = main.findViewById(R.id.listViewmain);
        assertEquals(Arrays.asList("Love", "Friendship"), Device.rows(list));
        // Position and id are both 1, and the expected extra is the position. So the second row,
        // Friendship, gives 1 and not its catagory 9.
        list.performItemClick(null, 1, 1);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShayariActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void backAsksBeforeExiting() {
        Device.prepare(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to exit?", shadowOf(exit).getMessage());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, so the finish requested by the positive button takes effect
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuOpensOfflineFavouritesShareAndRate() {
        Device.prepare(false);
        checkMenu(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void bannerSliderShowsOnlyWithinHundredSecondsOfTheLastBannerClick() {
        Context app = Device.prepare(false);
        // A click 10 s ago lies inside the 100 s window and 200 s ago lies outside it. Null stores
        // "0", a time at the epoch, so the difference is far beyond 100 s.
        assertEquals(View.VISIBLE, sliderAfterClickAgo(app, 10_000L));
        assertEquals(View.GONE, sliderAfterClickAgo(app, 200_000L));
        assertEquals(View.GONE, sliderAfterClickAgo(app, null));
    }

    private static int sliderAfterClickAgo(Context app, Long millis) {
        // The timestamp is a string of epoch milliseconds, written with commit so it is stored
        // synchronously before setup reads it.
        app.getSharedPreferences("myprefadmob", Context.MODE_PRIVATE).edit()
                .putString("last_banner_timing", millis == null ? "0" : Long.toString(System.currentTimeMillis() - millis))
                .commit();
        // Each call builds a fresh MainActivity, because the test expects the preference to be
        // read when the screen is set up.
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.slider).getVisibility();
    }

    /** The dots menu of MainActivity and ShayariActivity: each item does what its title says. */
    static void checkMenu(Activity screen) {
        // Offline and Favorite each start their activity directly from the menu click.
        assertEquals(OfflineActivity.class.getName(), choose(screen, "Offline").getComponent().getClassName());
        assertEquals(Favourites.class.getName(), choose(screen, "Favorite").getComponent().getClassName());

        // Share wraps a text intent in a chooser, so the inner intent has to be taken from
        // EXTRA_INTENT.
        Intent chooser = choose(screen, "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate Us starts nothing itself but shows a ColorDialog. Only its Rate Now button starts
        // the store view, and that click is expected to close the dialog.
        assertNull(choose(screen, "Rate Us"));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof ColorDialog);
        assertTrue(rate.isShowing());
        clickButton(rate.getWindow().getDecorView(), "Rate Now");
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        assertFalse(rate.isShowing());
    }

    /**
     * Opens the dots popup afresh on each call, finds the item by its visible title and fires the
     * listener Robolectric recorded, which must report the click as handled. It returns the next
     * started activity, or null when the item started none. An unknown title fails the test.
     */
    private static Intent choose(Activity screen, String title) {
        screen.findViewById(R.id.btn_dots).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().equals(title)) {
                assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item));
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Walks the view tree depth first and clicks each Button whose text matches. It does not stop
     * at the first match, so two buttons with the same text would both be clicked.
     */
    private static void clickButton(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickButton(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
