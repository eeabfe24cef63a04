/*
 * SQLite helper with two tables. video maps a hidden file name to the path it was moved from, and
 * hack lists intruder photos. open must be called before any other method, because each one uses
 * the handle that open stores, and close should be called when done. ChooseVideos writes video
 * rows after moving files, and ImageCapture writes hack rows after taking a picture.
 */
package com.selvedex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The original folder of each hidden video, keyed by its file name, and the intruder photos.
 */
public class MediaDB extends SQLiteOpenHelper {
    private static final String TABLE_VIDEO = "video", TABLE_HACK = "hack";
    private SQLiteDatabase db;

    public MediaDB(Context context) {
        super(context, "media.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so there is one row per file name. Two videos with the same
        // name from different folders share one row.
        db.execSQL("CREATE TABLE " + TABLE_VIDEO + " (name TEXT PRIMARY KEY, path TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_HACK + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " path TEXT, app TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public void insertPathVideo(String name, String path) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("path", path);
        // CONFLICT_REPLACE overwrites an earlier row with the same name, so the path recorded last
        // wins.
        db.insertWithOnConflict(TABLE_VIDEO, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Returns null when no path is recorded for the name. */
    public String originalPathVideo(String name) {
        Cursor c = db.query(TABLE_VIDEO, new String[]{"path"}, "name=?", new String[]{name}, null, null, null);
        // moveToFirst is false for an empty result, which gives null. The primary key rules out
        // more than one row.
        String path = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return path;
    }

    public void deletePathVideo(String name) {
        db.delete(TABLE_VIDEO, "name=?", new String[]{name});
    }

    public void insertHack(String path, String app, String timestamp) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("app", app);
        values.put("time", timestamp);
        db.insert(TABLE_HACK, null, values);
    }

    public List<Hack> getHacks() {
        List<Hack> hacks = new ArrayList<Hack>();
        // Newest first, because AUTOINCREMENT makes _id grow with each insert.
        Cursor c = db.query(TABLE_HACK, new String[]{"path", "app", "time"}, null, null, null, null, "_id DESC");
        while (c.moveToNext()) {
            hacks.add(new Hack(c.getString(0), c.getString(1), c.getString(2)));
        }
        c.close();
        return hacks;
    }

    public void deleteHack() {
        // Deletes every intruder row. The photo files themselves are left as they are.
        db.delete(TABLE_HACK, null, null);
    }
}
