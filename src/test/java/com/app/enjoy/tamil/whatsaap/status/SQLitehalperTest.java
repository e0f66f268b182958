/*
 * Checks both lookups of SQLitehalper on one fresh database. The id check reads only shayri and
 * the category check reads only shayrilist, each matching the catagory column exactly.
 */
package com.app.enjoy.tamil.whatsaap.status;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.enjoy.tamil.whatsaap.status.database.SQLitehalper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks by which a sync skips the categories and the texts already stored. */
@RunWith(RobolectricTestRunner.class)
public class SQLitehalperTest {

    @Test
    public void eachCheckAsksItsOwnTableForThatCategory() {
        SQLitehalper sh = new SQLitehalper(RuntimeEnvironment.getApplication());
        Device.store("shayri", "Love", "7");
        assertTrue(sh.CheckIsCategoryIdAlreadyInDBorNot("7"));
        assertFalse(sh.CheckIsCategoryIdAlreadyInDBorNot("8"));
        // A category row in shayri alone does not count as its texts being stored, since this
        // check reads shayrilist.
        assertFalse(sh.CheckIsCategoryAlreadyInDBorNot("7"));

        Device.store("shayrilist", "love text", "7");
        assertTrue(sh.CheckIsCategoryAlreadyInDBorNot("7"));
        assertFalse(sh.CheckIsCategoryAlreadyInDBorNot("9"));
    }
}
