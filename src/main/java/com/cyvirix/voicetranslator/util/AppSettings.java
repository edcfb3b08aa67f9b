package com.cyvirix.voicetranslator.util;

/**
 * App-wide values shared between the screens: the app language, the languages picked on the text
 * translation screen, whether the home screen has been shown, and the translation hosts.
 */
public class AppSettings {
    public static String appLanguageCode;
    public static String sourceLanguageCode;
    public static String targetLanguageCode;
    public static boolean mainScreenShown = false;

    // Hosts of the translation services, without a trailing slash.
    public static String translateHost = "https://translate.google.com";
    public static String translateApiHost = "https://translate.googleapis.com";
    public static String myMemoryHost = "http://mymemory.translated.net";
}
