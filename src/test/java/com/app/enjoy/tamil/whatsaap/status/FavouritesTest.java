/*
 * Drives the favourites screen through the same database that MainActivity and ShayariActivity
 * read. One test marks a text with the heart on its row, opens Favourites to see it there, unmarks
 * it from Favourites and reopens to find the list empty. The other expects the empty view when
 * nothing is marked.
 */
package com.app.enjoy.tamil.whatsaap.status;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void listsTheMarkedTextUntilItIsUnmarked() {
        // Rows are stored before prepare and before any activity is built, so the screens created
        // next read them. Offline keeps ShayariActivity on its stored texts.
        Device.store("shayri", "Love", "7");
        Device.store("shayrilist", "love text", "7");
        Device.store("shayrilist", "other text", "7");
        Device.prepare(false);
        ListView texts = ShayariActivityTest.openCategory(0).findViewById(R.id.listView1);
        texts.getAdapter().getView(0, null, texts).findViewById(R.id.like12).performClick();

        ListView favourites = open().findViewById(R.id.listView1);
        assertEquals(Arrays.asList("love text"), Device.rows(favourites));

        favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.like12).performClick();
        // A fresh activity is built so the count reflects what the favourites table holds after
        // the unmark, not the adapter built before it.
        Favourites reopened = open();
        assertEquals(0, ((ListView) reopened.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void withNoFavouritesItsEmptyViewShows() {
        Device.prepare(false);
        Favourites favourites = open();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty_content).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.listView1).getVisibility());
    }

    private static Favourites open() {
        return Robolectric.buildActivity(Favourites.class).setup().get();
    }
}
