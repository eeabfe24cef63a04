/*
 * Bean holding the strings url and type, with getters and setters. Neither value is checked.
 */
package com.selvedex.object;

/** A tile of the background grid: url is a built-in index or Base64 image data. */
public class BackgroundData {
    private String url, type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
