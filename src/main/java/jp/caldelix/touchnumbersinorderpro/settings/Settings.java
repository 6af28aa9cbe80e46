/*
 * Static, process-wide settings values; the flags start false and defaultName starts empty.
 */
package jp.caldelix.touchnumbersinorderpro.settings;

public class Settings {

    /**
     * maintain settings.
     */
    public static boolean isEnableVibrate;
    public static boolean isEnableEffect;
    public static boolean isEnableSound;
    public static String defaultName = "";
    
}
