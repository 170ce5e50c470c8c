/*
 * Logging entry points with empty bodies, so every logD, logI and logE call, with or without a
 * tag, does nothing.
 */
package com.solrorix.goldprinter.utils;

public class Debugger {

    final static String TAG = "Gold Printer";

    public static void logD(String msg) {
    }

    public static void logD(String tag, String msg) {
    }

    public static void logI(String msg) {
    }

    public static void logI(String tag, String msg) {
    }

    public static void logE(String msg) {
    }

    public static void logE(String tag, String msg) {
    }
}
