/*
 * Holds the app-wide constants as static fields: database name and version, handler message kinds,
 * request codes, colour and report selector numbers, print widths, date-time pattern strings and
 * the runtime permission list. Every field is public static, and all but WHICH_SCREEN are final,
 * so that one field is shared state any code can change and every reader sees. Values within a
 * group are small integers compared by equality, and the same numbers recur from one group to the
 * next.
 */
package com.solrorix.goldprinter.utils;

import android.Manifest;
import android.os.Build;

public class Constant {

    public static final String TAG = "Gold Printer";
    public static final String APP_NAME = "Gold Printer";
    public static final String APP_PACKAGE_NAME = "com.solrorix.goldprinterpro";

    public static final int DATABASE_VERSION = 12;
    public static final String DATABASE_NAME = "GoldPrinter.db";

    /**
     * String keys under which a device's name and address are stored, as opposed to the name and
     * address themselves.
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_ADDRESS = "device_address";

    // Message types
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Message kinds 1 to 7 continue the series that MESSAGE_STATE_CHANGE starts, and each must
     * stay distinct for a receiver to switch on them.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_LOG = 6;
    public static final int MESSAGE_READ_BARCODE = 7;

    /**
     * Colour codes 0 to 4; the numbers do not follow the order of declaration, with GREEN as 0 and
     * WHITE as 4.
     */
    public static final int BLUE = 3;

    public static final int RED = 1;
    public static final int YELLOW = 2;
    public static final int GREEN = 0;
    public static final int WHITE = 4;

    // Intent request codes
    public static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    /**
     * Intent request codes 1 to 6, one per kind of activity result, so each returning result can
     * be matched to what was asked for.
     */
    public static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    public static final int REQUEST_ENABLE_BT = 3;
    public static final int REQUEST_CONNECT_DEVICE_WEIGHING_SCALE = 4;
    public static final int REQUEST_CONNECT_DEVICE_PRINTER = 5;
    public static final int REQUEST_CONNECT_DEVICE_SCANNER = 6;

    /**
     * Android reports permission results and activity results through separate callbacks, so these
     * codes are matched apart from the intent request codes even where the numbers 3 to 6
     * coincide.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 3;
    public static final int REQUEST_WRITE_PERMISSION = 4;
    public static final int REQUEST_PHONE_PERMISSION = 5;
    public static final int REQUEST_CAMERA_PERMISSION = 6;
    public static final int REQUEST_INTENT = 1;

    public static final String password = "123456";

    public static final String TOAST = "toast";
    public static final int TOAST_TIME = 1500;

    /**
     * Starts empty and holds whatever value code last assigned to it.
     */
    public static String WHICH_SCREEN = "";

    public static final int SCALE_WITH_PRINTER = 0;

    /**
     * Device kinds are numbered 0 to 2, while the CONNECT_ codes below run from 2 to 4, so the two
     * sets cannot be swapped for each other.
     */
    public static final int WEIGHING_SCALE = 0;
    public static final int PRINTER = 1;
    public static final int SCANNER = 2;

    public static final int CONNECT_SCALE = 2;
    public static final int CONNECT_PRINTER = 3;
    public static final int CONNECT_SCANNER = 4;

    public static final String CSV_SUB_FOLDER = "CSV";
    public static final String PDF_SUB_FOLDER = "PDF";

    /**
     * Characters per printed line; INCH_2_32 and INCH_3_48 below are selector values 0 and 1 whose
     * names pair them with 32 and 48.
     */
    public static final int PRINT_CHAR_48 = 48;
    public static final int PRINT_CHAR_32 = 32;

    public static final int LIMIT = 10;

    public static final int DEFAULT_PRINT_COUNT = 1;

    /**
     * Built once when the class loads, giving
     * /data/data/com.solrorix.goldprinterpro/databases/GoldPrinter.db.
     */
    public static final String DBPath = "/data/data/" + APP_PACKAGE_NAME + "/databases/" + DATABASE_NAME;

    public static final int INCH_2_32 = 0;
    public static final int INCH_3_48 = 1;

    public static final int RECEIVED = 0;
    public static final int ISSUED = 1;

    public static final int BILL_NO = 0;
    public static final int GHADI_NO = 1;
    public static final int CARD = 0;

    public static final int SUMMARY_REPORT_PRINT = 0;

    public static final String DEFAULT_TIME = "2019-01-01 00:00:00";

    public static final String EXTRA_BILLING_DATA = "billing_data";


    public static final int BALANCE_REPORT = 3;

    public static final int PCS_REPORT = 5;

    /**
     * Export format selectors, with PDF as 0 and CSV as 1, kept separate from the folder names
     * CSV_SUB_FOLDER and PDF_SUB_FOLDER.
     */
    public static final int CSV = 1;
    public static final int PDF = 0;

    public static final int FULL_REPORT_CSV = 1;
    public static final int PASSBOOK_REPORT_CSV = 2;

    public static final int LABOUR_REPORT_CSV = 4;
    public static final int STATUS = 5;

    public static final int Gm = 0;
    public static final int Kg = 1;
    public static final int NET_WEIGHT = 0;
    public static final int PURE_WEIGHT = 1;

    public static final int None = 0;
    public static final int Up = 1;
    public static final int Down = 2;

    public static final String HEADER = "GOLD PRINTER";
    public static final String SUB_HEADER = "";

    public static final String SUB_HEADER_BILLER = "POS BILLING SOFTWARE";
    public static final String FOOTER = "THANKS VISIT AGAIN";
    public static final String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * A year-first pattern with zero-padded fields, so formatted values compare as text in the
     * same order as in time; DEFAULT_TIME is written in this form.
     */
    public static final String DB_DATE_TIME_FORMAT = "yyyy-MM-dd" + " " + "HH:mm:ss";
    /**
     * Expands to dd/MM/yyyy HH:mm:ss; SHORT_DATE_TIME_FORMAT is built the same way and gives
     * dd/MM/yy HH:mm.
     */
    public static final String DATE_TIME_FORMAT = DATE_FORMAT + " " + "HH:mm:ss";
    public static final String TIME_FORMAT = "HH:mm:ss";
    public static final String SHORT_TIME_FORMAT = "HH:mm";
    public static final String SHORT_DATE_FORMAT = "dd/MM/yy";
    public static final String DB_DATE_FORMAT = "yyyy-MM-dd";
    public static final String SHORT_DAY_MONTH_FORMAT = "dd/MM";
    public static final String SHORT_DATE_TIME_FORMAT = SHORT_DATE_FORMAT+ " " + "HH:mm";

    // Bluetooth calls need the runtime permission BLUETOOTH_CONNECT from API 31 (S) on.
    public static final String[] permissionsUniversal = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final int NONE = 5;
    public static final int ALL = 1;
    public static final int MANDATORY = 6;
    public static final int EDIT = 1;
    public static final int DELETE = 2;
    public static final int UPDATE = 4;
    public static final int ADD = 3;
    public static final int SEARCH = 7;
    /**
     * Boolean values encoded as the integers 1 and 0.
     */
    public static final int TRUE = 1;
    public static final int FALSE = 0;

    public static final int REQUEST_ALL_CODE = 2;

}
