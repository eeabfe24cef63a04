/*
 * SQLite helper for the banner table. open must be called before getBannerAddData, which reads
 * through the handle that open stores.
 */
package com.selvedex.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the banner rows shown on the password screen. Columns 1 to 4 are the package, the name,
 * the icon URL and the description.
 */
public class DataBaseNew extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "banner.db";
    public static final String TABLE_BANNER = "banner";
    private SQLiteDatabase db;

    public DataBaseNew(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id takes index 0, so the column order here gives the indexes 1 to 4 listed above.
        db.execSQL("CREATE TABLE " + TABLE_BANNER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " package TEXT, name TEXT, icon TEXT, description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public Cursor getBannerAddData() {
        // The null arguments select every column and every row, with no ordering. The caller must
        // close the cursor.
        return db.query(TABLE_BANNER, null, null, null, null, null, null);
    }
}
