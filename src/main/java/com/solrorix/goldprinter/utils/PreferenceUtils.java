/*
 * Keeps the app's login state, paired scale, printer and scanner details, company details and
 * print and report options as key–value pairs in the application's default SharedPreferences, with
 * a typed getter and setter for each key. Every accessor goes through the static DEFAULT_PREF
 * handle, which only the constructor fills, so an instance must exist (normally through
 * getInstance) before any accessor is called. Each setter opens its own editor and calls apply(),
 * which updates the in-memory map at once and writes to disk in the background, so a getter called
 * right after sees the new value. Each getter returns its hard-coded, Constant-based or
 * resource-based fallback only while the key is absent. Two generic methods at the end read and
 * write any String key directly.
 */
package com.solrorix.goldprinter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import com.solrorix.goldprinter.App;
import com.solrorix.goldprinter.R;

public class PreferenceUtils {

    /**
     * Key names for stored values. Each key is always written and read with one type (int, String
     * or boolean) by the accessors below. Reading a key with a type other than the one it was
     * written with makes SharedPreferences throw ClassCastException, so changing a key's type also
     * needs the data already stored under it to be handled.
     */
    public static final String COMPANY_ID = "company_id";
    public static final String USER_ID = "user_id";
    public static final String USER_CODE = "user_code";
    public static final String PASSWORD = "password";
    public static final String LOGIN_STATUS = "login_status";
    public static final String LOGIN_DATA = "login_data";

    /**
     * Licence keys: the status is a boolean and the validity is a String that is stored and
     * returned as given, with no parsing or date check here.
     */
    public static final String LICENCE_STATUS = "licence_status";
    public static final String LICENCE_VALIDITY = "licence_validity";

    /**
     * Each paired device has a name key and an address key. They are written by separate setters,
     * and setting one neither clears nor updates the other.
     */
    public static final String WEIGHING_SCALE_NAME = "weighing_scale_name";
    public static final String WEIGHING_SCALE_ADDRESS = "weighing_scale_address";

    public static final String PRINTER_NAME = "printer_name";
    public static final String PRINTER_ADDRESS = "printer_address";

    public static final String SCANNER_NAME = "scanner_name";
    public static final String SCANNER_ADDRESS = "scanner_address";

    public static final String CONNECTION_TYPE = "connection_type";
    public static final String PRINT_DIVIDER = "print_divider";
    public static final String COMPANY_NAME = "company_name";
    public static final String COMPANY_ADDRESS = "company_address";
    public static final String COMPANY_EMAIL = "company_email";
    public static final String COMPANY_NUMBER = "company_number";
    public static final String COMPANY_IMAGE = "company_image";
    public static final String SHOW_COMPANY_NAME = "show_company_name";
    public static final String SHOW_LOGO = "show_logo";
    public static final String SCALE_UNIT_ID = "scale_unit_id";
    public static final String SCALE_UNIT = "scale_unit";
    public static final String ROUNDING_ID = "rounding_id";
    public static final String WEIGHT_COLOR = "weight_color";

    /**
     * Header, sub-header and footer texts are Strings. The stored text is returned whole, with no
     * trimming or length check against the printer width.
     */
    public static final String PRINT_HEADER = "print_header";
    public static final String PRINT_SUB_HEADER1 = "print_sub_header1";
    public static final String PRINT_SUB_HEADER2 = "print_sub_header2";
    public static final String PRINT_SUB_HEADER3 = "print_sub_header3";
    public static final String PRINT_SUB_HEADER4 = "print_sub_header4";
    public static final String PRINT_FOOTER1 = "print_footer1";
    public static final String PRINT_FOOTER2 = "print_footer2";
    public static final String PRINT_FOOTER3 = "print_footer3";
    public static final String PRINT_FOOTER4 = "print_footer4";
    public static final String PRINT_COUNT = "print_count";
    public static final String PRINTER_TYPE = "printer_type";
    public static final String PRINT_CHAR_COUNT = "print_char_count";
    public static final String REPORT_FILE_TYPE = "report_file_type";
    public static final String APP_ORIENTATION = "app_orientation";
    public static final String LINE_FEED_COUNT = "line_feed_count";
    public static final String SHOW_TARE_WEIGHT1 = "show_tare_weight1";
    public static final String SHOW_TARE_WEIGHT2 = "show_tare_weight2";
    public static final String SHOW_PCS = "show_pcs";
    public static final String SHOW_PCS_WEIGHT = "show_pcs_weight";
    public static final String SHOW_MELTING_KARAT = "show_melting_karat";
    public static final String SHOW_LOSS_DAMAGE = "show_loss_damage";
    public static final String SHOW_PURE_WEIGHT = "show_pure_weight";
    public static final String FIELD_TO_PRINT = "field_to_print";
    public static final String FIELD_TO_PRINT2 = "field_to_print2";
    public static final String FIELD_FOR_BALANCE = "field_for_balance";
    public static final String GROSS_WEIGHT_EDITABLE = "gross_weight_editable";
    public static final String FINAL_WEIGHT_TYPE = "final_weight_type";
    public static final String SHOW_LABOUR_CHARGE = "show_labour_charge";
    public static final String SHOW_IS_READY = "show_is_ready";
    public static final String LABOUR_CHARGE_ON_GRAMS = "labour_charge_on_grams";
    public static final String LOSS_DAMAGE_ON_GRAMS = "loss_damage_on_grams";
    public static final String SHOW_BALANCE_OF_EMPLOYEE = "show_balance_of_employee";
    public static final String USER_PASSWORD = "user_password";
    public static final String UPDATION_PASSWORD = "updation_password";
    /**
     * These ints are only overwritten by their setters. Nothing here increments them, so a caller
     * that bumps a count or bill id must read it, add to it and write it back itself.
     */
    public static final String MAX_BILL_ID = "max_bill_id";
    public static final String AUTO_SYNCHRONIZATION = "auto_synchronization";
    public static final String GOLD_MELTING_COUNT = "gold_melting_count";
    public static final String ACCOUNT_COUNT = "account_count";


    /**
     * Shared instance that getInstance creates lazily. It is public and not final, so it can be
     * reassigned or set back to null, and in the null case the next getInstance call builds a new
     * instance.
     */
    public static PreferenceUtils preferenceUtils;
    /**
     * Captured at construction. It is used only to resolve the string and array resources that
     * serve as the company and scale-unit fallbacks.
     */
    private Context mContext;

    /**
     * Static handle used by every accessor, even though the accessors are instance methods. Only
     * the constructor sets it, so calling an accessor before any instance exists causes a
     * NullPointerException. Each new instance reassigns it.
     */
    public static SharedPreferences DEFAULT_PREF;

    /**
     * Binds the shared handle to the default preferences of the given context. Because that file
     * belongs to the package, instances built from different contexts of the same app all read and
     * write the same store.
     */
    public PreferenceUtils(Context context) {
        mContext = context;
        DEFAULT_PREF = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Creates the instance from App.getAppContext() on the first call only. Later calls return the
     * same object and do not touch the context again.
     */
    public static PreferenceUtils getInstance() {
        if (preferenceUtils == null)
            preferenceUtils = new PreferenceUtils(App.getAppContext());
        return preferenceUtils;
    }

    /**
     * Stored verbatim. getLicenceValidity returns an empty string until this is first called.
     */
    public void setLicenceValidity(String validity) {
        DEFAULT_PREF.edit().putString(LICENCE_VALIDITY, validity).apply();
    }

    public String getLicenceValidity() {
        return DEFAULT_PREF.getString(LICENCE_VALIDITY, "");
    }

    /**
     * Reads false until setLicenceStatus(true) has been stored.
     */
    public boolean getLicenceStatus() {
        return DEFAULT_PREF.getBoolean(LICENCE_STATUS, false);
    }

    public void setLicenceStatus(boolean status) {
        DEFAULT_PREF.edit().putBoolean(LICENCE_STATUS, status).apply();
    }

    /**
     * Reads false on a fresh install or after setLoginStatus(false).
     */
    public boolean getLoginStatus() {
        return DEFAULT_PREF.getBoolean(LOGIN_STATUS, false);
    }

    public void setLoginStatus(boolean status) {
        DEFAULT_PREF.edit().putBoolean(LOGIN_STATUS, status).apply();
    }

    public void setLoginData(String loginData) {
        DEFAULT_PREF.edit().putString(LOGIN_DATA, loginData).apply();
    }

    /**
     * Unlike most String getters here, this one falls back to null, so callers must check for null
     * before using the login data.
     */
    public String getLoginData() {
        return DEFAULT_PREF.getString(LOGIN_DATA, null);
    }

    public void setUserId(int userId) {
        DEFAULT_PREF.edit().putInt(USER_ID, userId).apply();
    }

    /**
     * Falls back to 0 when nothing is stored, so an id that was never set cannot be told apart
     * from a stored 0. getCompanyId works the same way.
     */
    public int getUserId() {
        return DEFAULT_PREF.getInt(USER_ID, 0);
    }

    public void setCompanyId(int companyId) {
        DEFAULT_PREF.edit().putInt(COMPANY_ID, companyId).apply();
    }

    public int getCompanyId() {
        return DEFAULT_PREF.getInt(COMPANY_ID, 0);
    }

    public void setUserCode(String userCode) {
        DEFAULT_PREF.edit().putString(USER_CODE, userCode).apply();
    }

    /**
     * Falls back to an empty string. getPassword below follows the same pattern under its own key,
     * which is separate from USER_PASSWORD and UPDATION_PASSWORD.
     */
    public String getUserCode() {
        return DEFAULT_PREF.getString(USER_CODE, "");
    }

    public void setPassword(String password) {
        DEFAULT_PREF.edit().putString(PASSWORD, password).apply();
    }

    public String getPassword() {
        return DEFAULT_PREF.getString(PASSWORD, "");
    }

    public String getWeighingScaleName() {
        return DEFAULT_PREF.getString(WEIGHING_SCALE_NAME, "");
    }

    public void setWeighingScaleName(String name) {
        DEFAULT_PREF.edit().putString(WEIGHING_SCALE_NAME, name).apply();
    }

    public String getWeighingScaleAddress() {
        return DEFAULT_PREF.getString(WEIGHING_SCALE_ADDRESS, "");
    }

    public void setWeighingScaleAddress(String address) {
        DEFAULT_PREF.edit().putString(WEIGHING_SCALE_ADDRESS, address).apply();
    }

    public String getPrinterName() {
        return DEFAULT_PREF.getString(PRINTER_NAME, "");
    }

    public void setPrinterName(String name) {
        DEFAULT_PREF.edit().putString(PRINTER_NAME, name).apply();
    }

    public String getPrinterAddress() {
        return DEFAULT_PREF.getString(PRINTER_ADDRESS, "");
    }

    public void setPrinterAddress(String address) {
        DEFAULT_PREF.edit().putString(PRINTER_ADDRESS, address).apply();
    }

    public String getScannerName() {
        return DEFAULT_PREF.getString(SCANNER_NAME, "");
    }

    public void setScannerName(String name) {
        DEFAULT_PREF.edit().putString(SCANNER_NAME, name).apply();
    }

    public String getScannerAddress() {
        return DEFAULT_PREF.getString(SCANNER_ADDRESS, "");
    }

    public void setScannerAddress(String address) {
        DEFAULT_PREF.edit().putString(SCANNER_ADDRESS, address).apply();
    }

    /**
     * Falls back to Constant.SCALE_WITH_PRINTER. No check keeps a stored value within the types
     * defined in Constant.
     */
    public int getConnectionType() {
        return DEFAULT_PREF.getInt(CONNECTION_TYPE, Constant.SCALE_WITH_PRINTER);
    }

    public void setConnectionType(int type) {
        DEFAULT_PREF.edit().putInt(CONNECTION_TYPE, type).apply();
    }

    /**
     * The fallback divider is a single "-". Any stored string, of any length, is returned
     * unchanged.
     */
    public String getPrintDivider() {
        return DEFAULT_PREF.getString(PRINT_DIVIDER, "-");
    }

    public void setPrintDivider(String divider) {
        DEFAULT_PREF.edit().putString(PRINT_DIVIDER, divider).apply();
    }

    /**
     * The fallback comes from a string resource and is resolved on every call, so it follows the
     * current resource configuration. Once any value is stored, even an empty one, the resource is
     * no longer used. For example, setCompanyName("") then getCompanyName() returns "". The
     * address, email and number getters below work the same way.
     */
    public String getCompanyName() {
        return DEFAULT_PREF.getString(COMPANY_NAME, mContext.getString(R.string.gtpl));
    }

    public void setCompanyName(String name) {
        DEFAULT_PREF.edit().putString(COMPANY_NAME, name).apply();
    }

    public String getCompanyAddress() {
        return DEFAULT_PREF.getString(COMPANY_ADDRESS, mContext.getString(R.string.mumbai));
    }

    public void setCompanyAddress(String address) {
        DEFAULT_PREF.edit().putString(COMPANY_ADDRESS, address).apply();
    }

    public String getCompanyEmail() {
        return DEFAULT_PREF.getString(COMPANY_EMAIL, mContext.getString(R.string.goldfield_email1));
    }

    public void setCompanyEmail(String email) {
        DEFAULT_PREF.edit().putString(COMPANY_EMAIL, email).apply();
    }

    public String getCompanyNumber() {
        return DEFAULT_PREF.getString(COMPANY_NUMBER, mContext.getString(R.string.goldfield_name_number));
    }

    public void setCompanyNumber(String number) {
        DEFAULT_PREF.edit().putString(COMPANY_NUMBER, number).apply();
    }

    /**
     * Falls back to an empty string. The stored image string is returned exactly as saved, with no
     * decoding or validation.
     */
    public String getCompanyImage() {
        return DEFAULT_PREF.getString(COMPANY_IMAGE, "");
    }

    public void setCompanyImage(String image) {
        DEFAULT_PREF.edit().putString(COMPANY_IMAGE, image).apply();
    }

    /**
     * The company-name and logo flags both default to false, so each stays off until its setter
     * stores true.
     */
    public boolean getShowCompanyName() {
        return DEFAULT_PREF.getBoolean(SHOW_COMPANY_NAME, false);
    }

    public void setShowCompanyName(boolean status) {
        DEFAULT_PREF.edit().putBoolean(SHOW_COMPANY_NAME, status).apply();
    }

    public boolean getShowCompanyLogo() {
        return DEFAULT_PREF.getBoolean(SHOW_LOGO, false);
    }

    public void setShowCompanyLogo(boolean status) {
        DEFAULT_PREF.edit().putBoolean(SHOW_LOGO, status).apply();
    }

    /**
     * Unit id and unit label are stored under separate keys. Both fallbacks are built from
     * Constant.Kg, so a fresh install gets a matching id and label. After that, setScaleUnitId and
     * setScaleUnit must both be called to keep the two in step.
     */
    public int getScaleUnitId() {
        return DEFAULT_PREF.getInt(SCALE_UNIT_ID, Constant.Kg);
    }

    public void setScaleUnitId(int unit) {
        DEFAULT_PREF.edit().putInt(SCALE_UNIT_ID, unit).apply();
    }

    /**
     * The fallback is the scale_units array entry at index Constant.Kg. That array must have more
     * than Constant.Kg entries, or this fallback throws ArrayIndexOutOfBoundsException.
     */
    public String getScaleUnit() {
        return DEFAULT_PREF.getString(SCALE_UNIT, mContext.getResources().getStringArray(R.array.scale_units)[Constant.Kg]);
    }

    public void setScaleUnit(String unit) {
        DEFAULT_PREF.edit().putString(SCALE_UNIT, unit).apply();
    }

    /**
     * Falls back to 0. The setter stores whatever int it is given, with no range check.
     */
    public int getRoundingId() {
        return DEFAULT_PREF.getInt(ROUNDING_ID, 0);
    }

    public void setRoundingId(int position) {
        DEFAULT_PREF.edit().putInt(ROUNDING_ID, position).apply();
    }

    /**
     * Falls back to Constant.RED. As with the rounding id, any int passed to the setter is stored
     * unchecked.
     */
    public int getWeightColor() {
        return DEFAULT_PREF.getInt(WEIGHT_COLOR, Constant.RED);
    }

    public void setWeightColor(int position) {
        DEFAULT_PREF.edit().putInt(WEIGHT_COLOR, position).apply();
    }

    /**
     * "GOLD PRINTER" is returned only while the key is absent. After setPrintHeader(""), this
     * returns "". After setString(PRINT_HEADER, null) removes the key, the fallback comes back.
     */
    public String getPrintHeader() {
        return DEFAULT_PREF.getString(PRINT_HEADER, "GOLD PRINTER");
    }

    public void setPrintHeader(String header) {
        DEFAULT_PREF.edit().putString(PRINT_HEADER, header).apply();
    }

    /**
     * The four sub-headers share one pattern: an independent key with an empty-string fallback.
     */
    public String getPrintSubHeader1() {
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER1, "");
    }

    public void setPrintSubHeader1(String subHeader) {
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER1, subHeader).apply();
    }

    public String getPrintSubHeader2() {
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER2, "");
    }

    public void setPrintSubHeader2(String subHeader) {
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER2, subHeader).apply();
    }

    public String getPrintSubHeader3() {
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER3, "");
    }

    public void setPrintSubHeader3(String subHeader) {
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER3, subHeader).apply();
    }

    public String getPrintSubHeader4() {
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER4, "");
    }

    public void setPrintSubHeader4(String subHeader) {
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER4, subHeader).apply();
    }

    /**
     * Only the first footer has a non-empty fallback, "THANKS VISIT AGAIN". Footers 2 to 4 fall
     * back to an empty string.
     */
    public String getPrintFooter1() {
        return DEFAULT_PREF.getString(PRINT_FOOTER1, "THANKS VISIT AGAIN");
    }

    public void setPrintFooter1(String footer) {
        DEFAULT_PREF.edit().putString(PRINT_FOOTER1, footer).apply();
    }

    public String getPrintFooter2() {
        return DEFAULT_PREF.getString(PRINT_FOOTER2, "");
    }

    public void setPrintFooter2(String footer) {
        DEFAULT_PREF.edit().putString(PRINT_FOOTER2, footer).apply();
    }

    public String getPrintFooter3() {
        return DEFAULT_PREF.getString(PRINT_FOOTER3, "");
    }

    public void setPrintFooter3(String footer) {
        DEFAULT_PREF.edit().putString(PRINT_FOOTER3, footer).apply();
    }

    public String getPrintFooter4() {
        return DEFAULT_PREF.getString(PRINT_FOOTER4, "");
    }

    public void setPrintFooter4(String footer) {
        DEFAULT_PREF.edit().putString(PRINT_FOOTER4, footer).apply();
    }

    /**
     * Falls back to Constant.DEFAULT_PRINT_COUNT. The stored count is not bounded, so zero or
     * negative values pass straight through to callers.
     */
    public int getPrintCount() {
        return DEFAULT_PREF.getInt(PRINT_COUNT, Constant.DEFAULT_PRINT_COUNT);
    }

    public void setPrintCount(int count) {
        DEFAULT_PREF.edit().putInt(PRINT_COUNT, count).apply();
    }

    /**
     * Printer type (fallback Constant.INCH_2_32) and characters per line (fallback
     * Constant.PRINT_CHAR_32) are separate keys. Changing one through its setter leaves the other
     * as it was.
     */
    public int getPrinterType() {
        return DEFAULT_PREF.getInt(PRINTER_TYPE, Constant.INCH_2_32);
    }

    public void setPrinterType(int printerType) {
        DEFAULT_PREF.edit().putInt(PRINTER_TYPE, printerType).apply();
    }

    public int getPrintCharCount() {
        return DEFAULT_PREF.getInt(PRINT_CHAR_COUNT, Constant.PRINT_CHAR_32);
    }

    public void setPrintCharCount(int printCharCount) {
        DEFAULT_PREF.edit().putInt(PRINT_CHAR_COUNT, printCharCount).apply();
    }

    /**
     * Falls back to Constant.PDF. Any int passed to setReportFileType is stored unchecked.
     */
    public int getReportFileType() {
        return DEFAULT_PREF.getInt(REPORT_FILE_TYPE, Constant.PDF);
    }

    public void setReportFileType(int fileType) {
        DEFAULT_PREF.edit().putInt(REPORT_FILE_TYPE, fileType).apply();
    }

    /**
     * Falls back to the platform constant ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT.
     * Whatever int was stored is returned without checking it against the ActivityInfo orientation
     * values.
     */
    public int getAppOrientation() {
        return DEFAULT_PREF.getInt(APP_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void setAppOrientation(int orientation) {
        DEFAULT_PREF.edit().putInt(APP_ORIENTATION, orientation).apply();
    }

    /**
     * Falls back to 2 when no count has been stored. Zero or negative values are stored as given.
     */
    public int getLineFeedCount() {
        return DEFAULT_PREF.getInt(LINE_FEED_COUNT, 2);
    }

    public void setLineFeedCount(int lineFeedCount) {
        DEFAULT_PREF.edit().putInt(LINE_FEED_COUNT, lineFeedCount).apply();
    }

    public void setShowTareWeight1(boolean showTareWeight1) {
        DEFAULT_PREF.edit().putBoolean(SHOW_TARE_WEIGHT1, showTareWeight1).apply();
    }

    /**
     * The tare, piece, piece-weight, melting-karat, loss/damage and pure-weight flags all fall
     * back to true. These options read as on until their setters store false.
     */
    public boolean getShowTareWeight1() {
        return DEFAULT_PREF.getBoolean(SHOW_TARE_WEIGHT1, true);
    }

    public void setShowTareWeight2(boolean showTareWeight2) {
        DEFAULT_PREF.edit().putBoolean(SHOW_TARE_WEIGHT2, showTareWeight2).apply();
    }

    public boolean getShowTareWeight2() {
        return DEFAULT_PREF.getBoolean(SHOW_TARE_WEIGHT2, true);
    }

    public void setShowPcs(boolean showPcs) {
        DEFAULT_PREF.edit().putBoolean(SHOW_PCS, showPcs).apply();
    }

    public boolean getShowPcs() {
        return DEFAULT_PREF.getBoolean(SHOW_PCS, true);
    }

    public void setShowPcsWeight(boolean showPcsWeight) {
        DEFAULT_PREF.edit().putBoolean(SHOW_PCS_WEIGHT, showPcsWeight).apply();
    }

    public boolean getShowPcsWeight() {
        return DEFAULT_PREF.getBoolean(SHOW_PCS_WEIGHT, true);
    }

    public void setShowMeltingKarat(boolean showMeltingKarat) {
        DEFAULT_PREF.edit().putBoolean(SHOW_MELTING_KARAT, showMeltingKarat).apply();
    }

    public boolean getShowMeltingKarat() {
        return DEFAULT_PREF.getBoolean(SHOW_MELTING_KARAT, true);
    }

    public void setShowLossDamage(boolean showLossDamage) {
        DEFAULT_PREF.edit().putBoolean(SHOW_LOSS_DAMAGE, showLossDamage).apply();
    }

    public boolean getShowLossDamage() {
        return DEFAULT_PREF.getBoolean(SHOW_LOSS_DAMAGE, true);
    }

    /**
     * Writes SHOW_PURE_WEIGHT only. SHOW_LOSS_DAMAGE is not touched.
     */
    public void setShowPureWeight(boolean showPureWeight) {
        DEFAULT_PREF.edit().putBoolean(SHOW_PURE_WEIGHT, showPureWeight).apply();
    }

    public boolean getShowPureWeight() {
        return DEFAULT_PREF.getBoolean(SHOW_PURE_WEIGHT, true);
    }

    public void setFieldToPrint(int fieldToPrint) {
        DEFAULT_PREF.edit().putInt(FIELD_TO_PRINT, fieldToPrint).apply();
    }

    /**
     * Falls back to 1, while getFieldToPrint2 falls back to 2, so on a fresh install the two
     * selections differ. Nothing here stops both from being set to the same value.
     */
    public int getFieldToPrint() {
        return DEFAULT_PREF.getInt(FIELD_TO_PRINT, 1);
    }

    public void setFieldToPrint2(int fieldToPrint2) {
        DEFAULT_PREF.edit().putInt(FIELD_TO_PRINT2, fieldToPrint2).apply();
    }

    public int getFieldToPrint2() {
        return DEFAULT_PREF.getInt(FIELD_TO_PRINT2, 2);
    }

    public void setFieldForBalance(int fieldForBalance) {
        DEFAULT_PREF.edit().putInt(FIELD_FOR_BALANCE, fieldForBalance).apply();
    }

    /**
     * Falls back to 1, the same default as getFieldToPrint, but it is stored under its own key and
     * is not linked to that setting.
     */
    public int getFieldForBalance() {
        return DEFAULT_PREF.getInt(FIELD_FOR_BALANCE, 1);
    }

    public void setGrossWeightEditable(boolean grossWeightEditable) {
        DEFAULT_PREF.edit().putBoolean(GROSS_WEIGHT_EDITABLE, grossWeightEditable).apply();
    }

    /**
     * Falls back to false until setGrossWeightEditable(true) is stored.
     */
    public boolean getGrossWeightEditable() {
        return DEFAULT_PREF.getBoolean(GROSS_WEIGHT_EDITABLE, false);
    }

    public void setFinalWeightType(int finalWeightType) {
        DEFAULT_PREF.edit().putInt(FINAL_WEIGHT_TYPE, finalWeightType).apply();
    }

    /**
     * Falls back to Constant.NET_WEIGHT. Any int passed to the setter is kept.
     */
    public int getFinalWeightType() {
        return DEFAULT_PREF.getInt(FINAL_WEIGHT_TYPE, Constant.NET_WEIGHT);
    }

    public void setShowLabourCharge(boolean showLabourCharge) {
        DEFAULT_PREF.edit().putBoolean(SHOW_LABOUR_CHARGE, showLabourCharge).apply();
    }

    /**
     * The labour-charge and is-ready flags fall back to true. The two "on grams" flags below fall
     * back to false.
     */
    public boolean getShowLabourCharge() {
        return DEFAULT_PREF.getBoolean(SHOW_LABOUR_CHARGE, true);
    }

    public void setShowIsReady(boolean showIsReady) {
        DEFAULT_PREF.edit().putBoolean(SHOW_IS_READY, showIsReady).apply();
    }

    public boolean getShowIsReady() {
        return DEFAULT_PREF.getBoolean(SHOW_IS_READY, true);
    }

    public void setLabourChargeOnGrams(boolean labourChargeOnGrams) {
        DEFAULT_PREF.edit().putBoolean(LABOUR_CHARGE_ON_GRAMS, labourChargeOnGrams).apply();
    }

    public boolean getLabourChargeOnGrams() {
        return DEFAULT_PREF.getBoolean(LABOUR_CHARGE_ON_GRAMS, false);
    }

    public void setLossDamageOnGrams(boolean lossDamageOnGrams) {
        DEFAULT_PREF.edit().putBoolean(LOSS_DAMAGE_ON_GRAMS, lossDamageOnGrams).apply();
    }

    public boolean getLossDamageOnGrams() {
        return DEFAULT_PREF.getBoolean(LOSS_DAMAGE_ON_GRAMS, false);
    }

    public void setShowBalanceOfEmployee(boolean showBalanceOfEmployee) {
        DEFAULT_PREF.edit().putBoolean(SHOW_BALANCE_OF_EMPLOYEE, showBalanceOfEmployee).apply();
    }

    /**
     * Falls back to false.
     */
    public boolean getShowBalanceOfEmployee() {
        return DEFAULT_PREF.getBoolean(SHOW_BALANCE_OF_EMPLOYEE, false);
    }

    public void setUserPassword(String password) {
        DEFAULT_PREF.edit().putString(USER_PASSWORD, password).apply();
    }

    /**
     * Returns "1234" while nothing is stored under USER_PASSWORD. After a set, the stored string
     * is returned instead, including an empty one.
     */
    public String getUserPassword() {
        return DEFAULT_PREF.getString(USER_PASSWORD, "1234");
    }

    public void setUpdationPassword(String password) {
        DEFAULT_PREF.edit().putString(UPDATION_PASSWORD, password).apply();
    }

    /**
     * Returns "123456" while nothing is stored under UPDATION_PASSWORD. This key is independent of
     * USER_PASSWORD and PASSWORD.
     */
    public String getUpdationPassword() {
        return DEFAULT_PREF.getString(UPDATION_PASSWORD, "123456");
    }

    public void setMaxBillId(int max) {
        DEFAULT_PREF.edit().putInt(MAX_BILL_ID, max).apply();
    }

    /**
     * Falls back to 0. setMaxBillId stores any int, including one lower than the current value.
     */
    public int getMaxBillId() {
        return DEFAULT_PREF.getInt(MAX_BILL_ID, 0);
    }

    public void setAutoSynchronization(boolean autoSynchronization) {
        DEFAULT_PREF.edit().putBoolean(AUTO_SYNCHRONIZATION, autoSynchronization).apply();
    }

    /**
     * Falls back to false until setAutoSynchronization(true) is stored.
     */
    public boolean getAutoSynchronization() {
        return DEFAULT_PREF.getBoolean(AUTO_SYNCHRONIZATION, false);
    }

    public void setGoldMeltingCount(int count) {
        DEFAULT_PREF.edit().putInt(GOLD_MELTING_COUNT, count).apply();
    }

    /**
     * Both counters fall back to 0 and change only through their setters.
     */
    public int getGoldMeltingCount() {
        return DEFAULT_PREF.getInt(GOLD_MELTING_COUNT, 0);
    }

    public void setAccountCount(int count) {
        DEFAULT_PREF.edit().putInt(ACCOUNT_COUNT, count).apply();
    }

    public int getAccountCount() {
        return DEFAULT_PREF.getInt(ACCOUNT_COUNT, 0);
    }

    /**
     * Generic String write for any key. Editor.putString with a null value removes the key, which
     * brings back the typed getter's fallback. Writing a String under a key that the typed
     * accessors read as an int or boolean makes those accessors throw ClassCastException.
     */
    public void setString(String key, String value) {
        DEFAULT_PREF.edit().putString(key, value).apply();
    }

    /**
     * Generic String read that always falls back to an empty string, whatever the typed getter's
     * fallback is. For example, getString(PRINT_HEADER) gives "" on a fresh install, while
     * getPrintHeader() gives "GOLD PRINTER". Reading a key stored as an int or boolean throws
     * ClassCastException.
     */
    public String getString(String key) {
        return DEFAULT_PREF.getString(key, "");
    }
}
