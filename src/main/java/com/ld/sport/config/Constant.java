package com.ld.sport.config;

/**
 * Session values sent with requests (device, language, currency) and the server clock settings.
 */
public class Constant {
    /** Preference key of the logged-in account name. */
    public static final String ACCOUNT = "user_account";
    /** Login channel sent as the loginFrom/way header. */
    public static final String LOGINFROM = "5";

    public static String DEVICE_ID = "";
    public static String DEVICE_MODEL = "";
    public static String LANGUAGE = "en_US";
    public static String CURRENCY_TYPE = "";
    /** Chat-room key from the server, also the key of its encrypted messages. */
    public static String CHATROOMKEY = "";
    /** Fastest H5 line, without a trailing slash. */
    public static String LINE_URL = "";
    /** Server time ("yyyy-MM-dd HH:mm:ss") from queryHotline. */
    public static String time = "";
    /** Time zone the server's times are written in. */
    public static String serviceTimeZone = "";
    /** Time zone the user shows times in. */
    public static String TimeZone = java.util.TimeZone.getDefault().getID();
}
