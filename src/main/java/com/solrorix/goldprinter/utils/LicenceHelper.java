/*
 * Derives a 16-character serial from the device ID, checks a licence key against it, and keeps the
 * expiry text in preferences. A key is accepted when its '#'-separated parts begin with the serial
 * in rotated form followed by the app name. Its last part is then stored as the validity, and
 * checkValidity later compares that stored date with the current time.
 */
package com.solrorix.goldprinter.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.solrorix.goldprinter.R;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

public class LicenceHelper {


    public static String splitKey = "#";

    public static String getSplitKey() {
        return splitKey;
    }

    /**
     * Uppercases the device ID, then cuts it to 16 characters or pads it on the right with '0', so
     * a device ID of ab12 becomes AB12000000000000; if the ID lookup or uppercasing throws, an
     * empty string is returned.
     */
    public static String getSerialKey(Context context) {
        StringBuilder serialKey = new StringBuilder();
        try {
            serialKey = new StringBuilder(Utils.getDeviceID(context).toUpperCase());
            if (serialKey.length() > 16) {
                serialKey = new StringBuilder(serialKey.substring(0, 16));
            } else {
                while (serialKey.length() < 16) {
                    serialKey.append("0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialKey.toString();
    }

    /**
     * Swaps the two halves of the first 16 characters, so AAAABBBBCCCCDDDD becomes
     * CCCCDDDDAAAABBBB; input shorter than 16 characters makes substring throw.
     */
    public static String getSwipeKey(String serialKey) {
        String s0 = serialKey.substring(0, 4);
        String s1 = serialKey.substring(4, 8);
        String s2 = serialKey.substring(8, 12);
        String s3 = serialKey.substring(12, 16);
        return s2 + s3 + s0 + s1;
    }

    public static String getEncodedString( String value) {
        byte[] data = new byte[0];
        try {
            data = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // NO_PADDING leaves off the trailing = characters, the same flag both decoders pass.
        return Base64.encodeToString(data, Base64.NO_PADDING);
    }

    public static String getDecodedString(Context context, String key) {
        byte[] data = Base64.decode(key, Base64.NO_PADDING);
        try {
            String text = new String(data, "UTF-8");
            // Every occurrence of the app_name resource text is removed before the rotation, so
            // what remains must still be at least 16 characters long.
            if (text.contains(context.getString(R.string.app_name))) {
                text = text.replace(context.getString(R.string.app_name), "");
            }
            return getSwipeKey(text);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDecodedString(String key) {
        byte[] data = Base64.decode(key, Base64.NO_PADDING);
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getValidity(String key, String serialKey) {
        String format = "";
        try {
            if (key.contains(LicenceHelper.getSplitKey())) {
                String[] data = key.split(LicenceHelper.getSplitKey());
                if (data.length >= 3) {
                    // Only the last part is taken as the validity, so with more than three parts
                    // the middle ones are ignored.
                    if (data[0].equals(getSwipeKey(serialKey)) && data[1].equals(Constant.APP_NAME)) {
                        format = data[data.length - 1];
                    }
                }
            }
            // Runs even when nothing matched, so a rejected key replaces any stored validity with
            // an empty string.
            PreferenceUtils.getInstance().setLicenceValidity(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public static boolean checkValidity() {
        try {
            String validity = PreferenceUtils.getInstance().getLicenceValidity();
            if (!TextUtils.isEmpty(validity)) {
                // The stored text is read as dd/MM/yyyy, and the licence counts as valid only
                // strictly before that moment; empty text or any exception gives false.
                Date expiryDate = Utils.getDateInFormat(validity, Constant.DATE_FORMAT);
                Date currentDate = Calendar.getInstance().getTime();
                return currentDate.before(expiryDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
