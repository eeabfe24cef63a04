/*
 * Immutable holder filled by MediaDB.getHacks. Every value stays a string as stored, the timestamp
 * included.
 */
package com.selvedex.utils;

/** One intruder photo: its file, the package that was locked and the time in ms. */
public class Hack {
    private String path, app, timestamp;

    public Hack(String path, String app, String timestamp) {
        this.path = path;
        this.app = app;
        this.timestamp = timestamp;
    }

    public String getPath() {
        return path;
    }

    public String getApp() {
        return app;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
