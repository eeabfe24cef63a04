/*
 * Plain public fields filled from the server's JSON. listdata holds the themes, each with an id
 * and a display name.
 */
package com.selvedex.object;

import java.util.ArrayList;

/** The theme list as the theme server sends it in JSON. */
public class AppThemeInfo {
    public ArrayList<AppTheme> listdata;

    public static class AppTheme {
        /** The store id of the theme's app. */
        public String Id;
        public String Name;
    }
}
