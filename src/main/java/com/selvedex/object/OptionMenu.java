/*
 * Holds a menu title and the drawable resource id shown beside it.
 */
package com.selvedex.object;

/** A row of MainActivity's category menu. */
public class OptionMenu {
    public String title;
    public int resource;

    public OptionMenu(String title, int resource) {
        this.title = title;
        this.resource = resource;
    }
}
