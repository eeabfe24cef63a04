/*
 * Groups the app's string keys and its mutable static fields in one place. The final strings are
 * keys; onNotificationReceiver, for instance, reads IS_SERVICE_RUNNING through
 * Utils.getIntegerFromUserDefaults. The non-final statics are process-wide state that any class
 * can overwrite, and their values last only as long as the process does.
 */
package com.selvedex.utils;

public class Constant {

    /**
     * Both constants are Intent extra names, so the sender and the receiver of an Intent must use
     * the same string.
     */
    public static class Extra {
        public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    }

    public static String name = "";
    public static String email = "";
    public static String DeviceId = "";
    /**
     * Fields with no initializer start as null, or 0 for totalClick, so readers must check them
     * before use; the empty-string defaults above avoid this for name, email, DeviceId and
     * track_country.
     */
    public static String image_message;
    public static String track_country = "";
    public static String imageName;
    public static int totalClick;
    public static String[] IMAGES_NEWEST;
    public static String[] IMAGES_POPULAR;
    public static String[] IMAGES_MDOWNLOAD;
    public static String width;
    public static String Position;

    /** Share Preference Key  */
    public static final String GALLARY_IMAGE = "gallary_image";
    /**
     * A key must keep its exact string, because renaming one leaves values already stored under
     * the old key unreachable.
     */
    public static final String SHARED_PREFS = "ApplockPreferences";
    public static final String IS_FIRST_RUN = "is_first_run";
    public static final String LOGIN_TYPE = "login_type";
    public static final String PARAM_VALID_EDAPPLOCK = "valid_edapplock";
    public static final String PARAM_VALID_PASSWORD = "valid_password";
    public static final String PARAM_VALID_EMAIL = "valid_email";
    public static final String FIELD_IS_FROM_LOGIN = "is_frm_login";
    public static final String PATTERN = "is_pattern";
    public static final String PARAM_VALID_THEME = "valid_teme";
    public static final String PARAM_VALID_BACKGROUND = "valid_background";
    public static final String PIN = "pin";
    public static final String IS_PATTERN_PWD_SET = "is_pattern_password_set";
    public static final String IS_SERVICE_RUNNING = "is_service_running";
    public static final String IS_SERVICE_FIRSTTIME = "is_service_firsttime";
    public static final String PHOTO_HIDE = "photo_hide";
    public static final String PHOTO_COUNT = "photo_count";
    public static final String FILE_NAME = "file_name";

    /**
     * The array is public and non-final, so any caller can replace it or change its entries.
     */
    public static String[] listMenu = new String[]{"Download List", "About us"};

    public static final String IS_DATAADDED = "is_dataadded";
    public static final String VIDEOS_HIDE = "videos_hide";
    public static final String VIDEOS_COUNT = "videos_count";
    public static final String PARAM_VALID_SOUND = "param_valid_sound";
    public static final String PARAM_VALID_IVDONE = "param_valid_doneimage";
    public static final String SEND_EMAIL = "send_email";

    public static int space = 0, pos = 0;
    public static String package_name = "";
    /**
     * Both dimensions stay 0 until assigned, so integer division by either one before then throws
     * ArithmeticException.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static String result;
    public static final String IS_FROM_TAB = "isFromTab";

}
