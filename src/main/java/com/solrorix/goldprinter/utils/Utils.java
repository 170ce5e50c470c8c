package com.solrorix.goldprinter.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.dbManager.DbHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: number and date formatting, dialogs and toasts, JSON,
 * images and the database backup and restore. Numbers are written with '.' as the decimal
 * separator and no grouping, so the strings can be read back with Double.parseDouble, and dates
 * use English digits, so the stored "yyyy-MM-dd HH:mm:ss" strings sort and compare as text.
 */
public class Utils {

    /**
     * Longest side, in pixels, of a bitmap returned by ShrinkBitmap.
     */
    private static final int MAX_IMAGE_SIZE = 1024;

    /**
     * File name of the company logo in app-private storage. Each save overwrites it.
     */
    private static final String COMPANY_LOGO_DIR = "images";
    private static final String COMPANY_LOGO_FILE = "company_logo.png";

    /**
     * Keys under which a synchronization stores the server's admin and super-admin passwords,
     * the same names SynchronizeData reads from the server.
     */
    public static final String APP_ADMIN_PASSWORD = "app_admin_password";
    public static final String APP_SUPERADMIN_PASSWORD = "app_superadmin_password";

    /*************************************** numbers ***************************************/

    /**
     * Rounds half up to at most maxFraction digits and keeps at least minFraction digits. For
     * example (3, 3, 12.3456) gives "12.346", (3, 2, 91.6) gives "91.60" and (3, 2, 91.625) gives
     * "91.625". A value that rounds to zero prints without a minus sign.
     */
    public static String formatDecimal(int maxFraction, int minFraction, double value) {
        // BigDecimal.valueOf works from the shortest decimal form of the double, so 1.0005 rounds
        // to 1.001 rather than to the binary neighbour below it.
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(maxFraction, RoundingMode.HALF_UP);
        if (rounded.scale() > minFraction) {
            rounded = rounded.stripTrailingZeros();
            if (rounded.scale() < minFraction) {
                rounded = rounded.setScale(minFraction, RoundingMode.UNNECESSARY);
            }
        }
        return rounded.toPlainString();
    }

    /**
     * Exactly two decimals, for money, rates and percentages: 5 gives "5.00" and 46000 gives
     * "46000.00".
     */
    public static String formatDecimal(double value) {
        return formatDecimal(2, 2, value);
    }

    /**
     * Rounds the number itself half up to the given decimals: (3, 1.23456) gives 1.235.
     */
    public static double formatDecimal(int decimals, double value) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Whole grams: 10.75 gives 10.0. Used when labour or loss is charged on whole grams.
     */
    public static double getFloorValue(double value) {
        return Math.floor(value);
    }

    /**
     * Loss/damage weight for a loss percentage of the net weight: (10, 5) gives 0.5. With loss on
     * grams the whole grams of the net weight are the base, the same base the screens divide by
     * when they turn a loss weight back into a percentage.
     */
    public static double getLossDamageWeight(double netWeight, double lossDamage) {
        double base = PreferenceUtils.getInstance().getLossDamageOnGrams() ? getFloorValue(netWeight) : netWeight;
        return base * lossDamage / 100;
    }

    /**
     * The first max characters of text, the whole text when it is shorter, and "" for null.
     */
    public static String getSubString(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() <= max ? text : text.substring(0, max);
    }

    /**************************************** dates ****************************************/

    public static String getFormattedDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Rewrites a date string from one pattern into another, for example "2024-03-05 14:07:09"
     * from "yyyy-MM-dd HH:mm:ss" into "dd/MM/yy HH:mm" gives "05/03/24 14:07". Null or empty text
     * gives "", which the queries read as "no date". Text that does not parse throws
     * IllegalArgumentException, so callers can fall back to another date.
     */
    public static String getDateInFormat(String date, String inPattern, String outPattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        return getFormattedDate(getDateInFormat(date, inPattern), outPattern);
    }

    /**
     * Parses the text with the pattern. Text that does not parse throws
     * IllegalArgumentException; null text throws NullPointerException.
     */
    public static Date getDateInFormat(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date \"" + date + "\" for pattern " + pattern, e);
        }
    }

    /************************************** keyboard, toasts **************************************/

    public static void hideSoftKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void ShowToastForShortTime(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /*************************************** dialogs ***************************************/

    /**
     * A message with a single OK button that closes it.
     */
    public static void DefaultAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), null);
        builder.create().show();
    }

    /**
     * Two buttons. Either one closes the dialog and then calls its listener with the clicked
     * button. Cancelling with back or outside touch calls neither listener.
     */
    public static void DefaultConfirmDialog(Context context, String title, String message,
                                            String positiveText, final View.OnClickListener positiveListener,
                                            String negativeText, final View.OnClickListener negativeListener) {
        final AlertDialog alertDialog = buildDialog(context, title, message, null, positiveText, negativeText);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(dismissThen(alertDialog, positiveListener));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(dismissThen(alertDialog, negativeListener));
    }

    /**
     * Asks for the user password (PreferenceUtils.getUserPassword). The positive listener runs
     * only for a matching entry; anything else shows an error and keeps the dialog open.
     */
    public static void DefaultDialogPassword(Context context, String title, String message,
                                             String positiveText, View.OnClickListener positiveListener,
                                             String negativeText, View.OnClickListener negativeListener) {
        passwordDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener,
                PreferenceUtils.getInstance().getUserPassword());
    }

    /**
     * The same as DefaultDialogPassword, checked against the password for updating old bills.
     */
    public static void DefaultDialogPasswordForUpdate(Context context, String title, String message,
                                                      String positiveText, View.OnClickListener positiveListener,
                                                      String negativeText, View.OnClickListener negativeListener) {
        passwordDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener,
                PreferenceUtils.getInstance().getUpdationPassword());
    }

    /**
     * The same as DefaultDialogPassword, checked against the admin password the last
     * synchronization stored, or Constant.password while none is stored.
     */
    public static void DefaultDialogAdminPassword(Context context, String title, String message,
                                                  String positiveText, View.OnClickListener positiveListener,
                                                  String negativeText, View.OnClickListener negativeListener) {
        passwordDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener,
                getSyncedPassword(APP_ADMIN_PASSWORD));
    }

    /**
     * The same as DefaultDialogPassword, checked against the super-admin password the last
     * synchronization stored, or Constant.password while none is stored.
     */
    public static void DefaultDialogPasswordSuperAdmin(Context context, String title, String message,
                                                       String positiveText, View.OnClickListener positiveListener,
                                                       String negativeText, View.OnClickListener negativeListener) {
        passwordDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener,
                getSyncedPassword(APP_SUPERADMIN_PASSWORD));
    }

    /**
     * Old, new and confirm fields. The old entry must equal the user password, and the new one
     * must be non-empty and equal to the confirm entry. Then the new password is put in the
     * clicked button's tag, the dialog closes and the positive listener runs; it is the listener
     * that stores the password. On an error the dialog stays open.
     */
    public static void DefaultDialogChangePassword(Context context, String title, String message,
                                                   String positiveText, final View.OnClickListener positiveListener,
                                                   String negativeText, final View.OnClickListener negativeListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.row_change_password, null);
        final EditText edtOldPassword = dialogView.findViewById(R.id.edt_old_password);
        final EditText edtNewPassword = dialogView.findViewById(R.id.edt_new_password);
        final EditText edtConfirmPassword = dialogView.findViewById(R.id.edt_confirm_password);

        final AlertDialog alertDialog = buildDialog(context, title, message, dialogView, positiveText, negativeText);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldPassword = edtOldPassword.getText().toString();
                String newPassword = edtNewPassword.getText().toString();
                String confirmPassword = edtConfirmPassword.getText().toString();
                edtOldPassword.setError(null);
                edtNewPassword.setError(null);
                edtConfirmPassword.setError(null);
                if (!oldPassword.equals(PreferenceUtils.getInstance().getUserPassword())) {
                    edtOldPassword.setError(context.getString(R.string.wrong_password));
                } else if (TextUtils.isEmpty(newPassword)) {
                    edtNewPassword.setError(context.getString(R.string.plz_enter_password));
                } else if (!newPassword.equals(confirmPassword)) {
                    edtConfirmPassword.setError(context.getString(R.string.password_not_match));
                } else {
                    view.setTag(newPassword);
                    alertDialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            }
        });
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(dismissThen(alertDialog, negativeListener));
    }

    /**
     * One text field, filled with text and showing hint. The positive button does not close the
     * dialog: it puts the dialog under R.id.custom_alert_edt_dialog and the EditText under
     * R.id.custom_alert_edt in the clicked button's tags and calls the listener, which reads the
     * text and dismisses the dialog itself. The negative button closes it and calls its listener.
     */
    public static void DefaultDialogWithEdittext(Context context, String title, String message,
                                                 String positiveText, View.OnClickListener positiveListener,
                                                 String negativeText, View.OnClickListener negativeListener,
                                                 String hint, String text) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.row_edittext, null);
        EditText editText = dialogView.findViewById(R.id.edt_item);
        // row_edittext is also the print-count dialog's layout, which takes numbers only; here
        // any text is entered.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(hint);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        editTextDialog(context, title, message, dialogView, editText, positiveText, positiveListener, negativeText, negativeListener);
    }

    /**
     * The same contract as DefaultDialogWithEdittext with a masked entry. The entry is not checked
     * here; the listener decides what to do with it.
     */
    public static void DefaultDialogWithPasswordEditText(Context context, String title, String message,
                                                         String positiveText, View.OnClickListener positiveListener,
                                                         String negativeText, View.OnClickListener negativeListener,
                                                         String hint, String text) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.row_edittext_password, null);
        TextInputLayout tilItem = dialogView.findViewById(R.id.til_item);
        EditText editText = dialogView.findViewById(R.id.edt_item);
        tilItem.setHint(hint);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        editTextDialog(context, title, message, dialogView, editText, positiveText, positiveListener, negativeText, negativeListener);
    }

    private static void editTextDialog(Context context, String title, String message, View dialogView, final EditText editText,
                                       String positiveText, final View.OnClickListener positiveListener,
                                       String negativeText, final View.OnClickListener negativeListener) {
        final AlertDialog alertDialog = buildDialog(context, title, message, dialogView, positiveText, negativeText);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(R.id.custom_alert_edt_dialog, alertDialog);
                view.setTag(R.id.custom_alert_edt, editText);
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
            }
        });
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(dismissThen(alertDialog, negativeListener));
    }

    private static void passwordDialog(Context context, String title, String message,
                                       String positiveText, final View.OnClickListener positiveListener,
                                       String negativeText, final View.OnClickListener negativeListener,
                                       final String password) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.row_edittext_password, null);
        final TextInputLayout tilItem = dialogView.findViewById(R.id.til_item);
        final EditText edtItem = dialogView.findViewById(R.id.edt_item);
        tilItem.setHint(context.getString(R.string.password));

        final AlertDialog alertDialog = buildDialog(context, title, message, dialogView, positiveText, negativeText);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String entered = edtItem.getText().toString();
                if (TextUtils.isEmpty(entered)) {
                    tilItem.setError(context.getString(R.string.plz_enter_password));
                } else if (!entered.equals(password)) {
                    tilItem.setError(context.getString(R.string.wrong_password));
                } else {
                    tilItem.setError(null);
                    alertDialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            }
        });
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(dismissThen(alertDialog, negativeListener));
    }

    /**
     * The password stored under key by the last synchronization, or Constant.password when none
     * is stored.
     */
    private static String getSyncedPassword(String key) {
        String password = PreferenceUtils.getInstance().getString(key);
        return TextUtils.isEmpty(password) ? Constant.password : password;
    }

    /**
     * Buttons get null listeners here. Each caller shows the dialog, which creates the buttons,
     * and then replaces their click handlers at once, so AlertDialog never dismisses on its own
     * and the handlers are in place before any click. An empty message is left out.
     */
    private static AlertDialog buildDialog(Context context, String title, String message, View view,
                                           String positiveText, String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        builder.setPositiveButton(positiveText, null);
        builder.setNegativeButton(negativeText, null);
        return builder.create();
    }

    private static View.OnClickListener dismissThen(final AlertDialog alertDialog, final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        };
    }

    /***************************************** JSON *****************************************/

    public static String getJsonFromObject(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T getObjectFromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /************************************ validation, device ************************************/

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The device's Settings.Secure.ANDROID_ID, or "" when it has none.
     */
    public static String getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**************************************** images ****************************************/

    /**
     * Decodes the file downsampled by a power of two, so its longest side is at most
     * MAX_IMAGE_SIZE or close to it. Null when the file cannot be decoded.
     */
    public static Bitmap ShrinkBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = getSampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * The same as ShrinkBitmap(String) for a content URI. The stream is opened twice: once for the
     * size, once for the pixels.
     */
    public static Bitmap ShrinkBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream boundsStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            closeQuietly(boundsStream);

            options.inSampleSize = getSampleSize(options);
            options.inJustDecodeBounds = false;
            InputStream bitmapStream = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
            closeQuietly(bitmapStream);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int getSampleSize(BitmapFactory.Options options) {
        int longest = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longest / sampleSize > MAX_IMAGE_SIZE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Writes the bitmap as JPEG to path and returns path, or null when it cannot be written.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String path) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * A new empty .jpg file in the app's cache folder.
     */
    public static File createTempImageFile(Context context) throws IOException {
        String timeStamp = getFormattedDate(Calendar.getInstance().getTime(), "yyyyMMdd_HHmmss");
        return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", context.getCacheDir());
    }

    /**
     * Saves the company logo as PNG in app-private storage, always under the same name, and
     * returns its absolute path, or null when it cannot be written.
     */
    public static String saveToInternalStorage(Context context, Bitmap bitmap) {
        File directory = context.getDir(COMPANY_LOGO_DIR, Context.MODE_PRIVATE);
        File logo = new File(directory, COMPANY_LOGO_FILE);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(logo);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            return logo.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * The file path behind a file:// URI or a MediaStore content URI, or null when the provider
     * gives none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /*************************************** database ***************************************/

    /**
     * Copies the database file at srcPath into the document at destination. The shared DbHelper
     * is closed first, so everything written so far is in the file. On failure it shows a toast
     * and throws IllegalStateException, so the caller does not go on to share the document.
     */
    public static void exportDB(Context context, String srcPath, Uri destination) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (DbHelper.dbHelper != null) {
                DbHelper.dbHelper.close();
            }
            inputStream = new FileInputStream(srcPath);
            outputStream = context.getContentResolver().openOutputStream(destination);
            copy(inputStream, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            ShowToastForShortTime(context, context.getString(R.string.something_went_wrong));
            throw new IllegalStateException(e);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Replaces the app database with the picked file. The shared DbHelper is closed first, and
     * the next manager call reopens it on the restored file. A short toast reports the result.
     */
    public static void importDB(Context context, Uri source) {
        boolean restored = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (DbHelper.dbHelper != null) {
                DbHelper.dbHelper.close();
            }
            File database = context.getDatabasePath(Constant.DATABASE_NAME);
            database.getParentFile().mkdirs();
            inputStream = context.getContentResolver().openInputStream(source);
            outputStream = new FileOutputStream(database);
            copy(inputStream, outputStream);
            restored = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        if (restored)
            ShowToastForShortTime(context, context.getString(R.string.restore_success));
        else
            ShowToastForShortTime(context, context.getString(R.string.something_went_wrong));
    }

    private static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        if (inputStream == null || outputStream == null) {
            throw new IOException("stream not available");
        }
        byte[] buffer = new byte[8192];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
    }

    /**
     * Closes after the data is already flushed, so a failing close is only logged.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
