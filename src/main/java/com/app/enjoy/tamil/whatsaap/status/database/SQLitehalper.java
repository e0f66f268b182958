package com.app.enjoy.tamil.whatsaap.status.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. OfflineActivity replaces this very file with a downloaded copy, so the
 * tables keep the columns id, name, catagory in that order: the screens read them as columns 0, 1
 * and 2 of SELECT *.
 */
public class SQLitehalper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "HindiShayri.db";

    public SQLitehalper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{"shayri", "shayrilist", "favourites"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY, name TEXT, catagory TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether shayri already holds the category with this id. */
    public boolean CheckIsCategoryIdAlreadyInDBorNot(String catagory_id) {
        return has("shayri", catagory_id);
    }

    /** Whether shayrilist already holds texts of this category. */
    public boolean CheckIsCategoryAlreadyInDBorNot(String catagory) {
        return has("shayrilist", catagory);
    }

    private boolean has(String table, String catagory) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + table + " WHERE catagory = ? LIMIT 1", new String[]{catagory});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
