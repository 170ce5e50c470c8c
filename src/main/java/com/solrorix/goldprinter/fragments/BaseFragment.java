package com.solrorix.goldprinter.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.listeners.OnResponseListener;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.DefaultRs;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.pojo.SynchronizeRs;
import com.solrorix.goldprinter.printerHelper.PrintFormatter;
import com.solrorix.goldprinter.printerHelper.PrinterHelper;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.StringAlignUtils;
import com.solrorix.goldprinter.utils.Utils;
import com.solrorix.goldprinter.webservice.ApiClient;
import com.solrorix.goldprinter.widget.TSnackBar.TSnackbar;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of every screen: reaches the header and side menu of MainActivity, shows messages and holds
 * the printing, file and server work that several screens share.
 */
public class BaseFragment extends Fragment {

    // Retry counter and guard of the synchronisation call, reset by Settings before a manual sync.
    int countToTry = 0;
    boolean isServiceCalling = false;

    /**
     * The screen that is resumed is the current one, which MainActivity's navigation and back
     * handling read.
     */
    @Override
    public void onResume() {
        super.onResume();
        Constant.WHICH_SCREEN = getClass().getName();
    }

    protected MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public void setTitleOnHeader(String title) {
        getMainActivity().setTitleOnHeader(title);
    }

    public void showMenuOnHeader() {
        getMainActivity().showMenuOnHeader();
    }

    public void showBackOnHeader() {
        getMainActivity().showBackOnHeader();
    }

    public void showReconnectOnHeader() {
        getMainActivity().showReconnectOnHeader();
    }

    public void showDeleteOnHeader() {
        getMainActivity().showDeleteOnHeader();
    }

    public void setDeleteClickListener(View.OnClickListener onClickListener) {
        getMainActivity().setDeleteClickListener(onClickListener);
    }

    public void setSideMenuSelection(View view) {
        getMainActivity().setSideMenuSelection(view);
    }

    public void showSnackbarSuccess(String message) {
        showSnackbar(message, R.color.Green);
    }

    public void showSnackbarFailed(String message) {
        showSnackbar(message, R.color.Red);
    }

    private void showSnackbar(String message, int colorId) {
        try {
            TSnackbar snackbar = TSnackbar.make(getMainActivity().findViewById(android.R.id.content), message, TSnackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(getMainActivity(), colorId));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The blank lines fed after a printout, as many as the line feed preference says.
     */
    public String getLineFeed() {
        StringBuilder lineFeed = new StringBuilder();
        for (int i = 0; i < PreferenceUtils.getInstance().getLineFeedCount(); i++) {
            lineFeed.append("\n");
        }
        return lineFeed.toString();
    }

    public void printRecord(int position, ArrayList<FieldData> fieldsList, BillData billData, boolean deliveryChallan) {
        // Prints one copy of the bill to the printer slot: header, bill number and date, the
        // weights shown on the entry screen, the filled active fields and the footer. An exception
        // cuts this copy short; the callers' loops still send the other copies.
        try {
            PreferenceUtils preferences = PreferenceUtils.getInstance();
            PrintFormatter printFormatter = new PrintFormatter();
            int printCharCount = preferences.getPrintCharCount();
            StringAlignUtils centreHalf = new StringAlignUtils(printCharCount / 2, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils centre = new StringAlignUtils(printCharCount, StringAlignUtils.Alignment.CENTER);
            StringBuilder divider = new StringBuilder();
            for (int c = 0; c < printCharCount; c++) {
                divider.append(preferences.getPrintDivider());
            }
            String[] subHeaders = {preferences.getPrintSubHeader1(), preferences.getPrintSubHeader2(),
                    preferences.getPrintSubHeader3(), preferences.getPrintSubHeader4()};
            String[] footers = {preferences.getPrintFooter1(), preferences.getPrintFooter2(),
                    preferences.getPrintFooter3(), preferences.getPrintFooter4()};
            String[] fieldValues = {billData.getField1(), billData.getField2(), billData.getField3(),
                    billData.getField4(), billData.getField5(), billData.getField6(), billData.getField7(),
                    billData.getField8(), billData.getField9(), billData.getField10(), billData.getField11(),
                    billData.getField12(), billData.getField13(), billData.getField14(), billData.getField15()};
            String weightLine = printFormatter.getS_20__10();

            MainActivity activity = getMainActivity();
            activity.print(PrinterHelper.POS_FeedLine(), position);
            activity.print(PrinterHelper.POS_S_TextOut(centreHalf.format(preferences.getPrintHeader()) + "\n", 0, 1, 0, 0, 0), position);
            for (String subHeader : subHeaders) {
                if (!centre.format(subHeader).equals(""))
                    activity.print(PrinterHelper.POS_S_TextOut(centre.format(subHeader) + "\n", 0, 0, 0, 0, 0), position);
            }
            activity.print(PrinterHelper.POS_S_TextOut("\n", 0, 0, 0, 0, 0), position);
            if (deliveryChallan) {
                activity.print(PrinterHelper.POS_S_TextOut(centreHalf.format(getString(R.string.delivery_challan)) + "\n", 0, 1, 0, 0, 0), position);
                activity.print(PrinterHelper.POS_S_TextOut("\n", 0, 0, 0, 0, 0), position);
            }

            activity.printnl(String.format(printFormatter.getS_16__15(),
                    getString(R.string.bill_no) + ":" + billData.getBillId(),
                    getString(billData.getIssuedReceived() == Constant.ISSUED ? R.string.issued : R.string.received)), position);
            activity.printnl(String.format(printFormatter.getS_16__15(),
                    getString(R.string.date) + ":" + Utils.getDateInFormat(billData.getCreatedDate(), Constant.DB_DATE_TIME_FORMAT, Constant.SHORT_DATE_FORMAT),
                    getString(R.string.time) + ":" + Utils.getDateInFormat(billData.getCreatedDate(), Constant.DB_DATE_TIME_FORMAT, Constant.SHORT_TIME_FORMAT)), position);
            activity.printnl(divider.toString(), position);

            activity.printnl(String.format(weightLine, getString(R.string.gross_weight), Utils.formatDecimal(3, 3, billData.getGrossWeight())), position);
            if (preferences.getShowTareWeight1())
                activity.printnl(String.format(weightLine, getString(R.string.tare_weight1), Utils.formatDecimal(3, 3, billData.getT1Weight())), position);
            if (preferences.getShowTareWeight2())
                activity.printnl(String.format(weightLine, getString(R.string.tare_weight2), Utils.formatDecimal(3, 3, billData.getT2Weight())), position);
            activity.printnl(String.format(weightLine, getString(R.string.net_weight), Utils.formatDecimal(3, 3, billData.getNetWeight())), position);
            if (preferences.getShowPcs())
                activity.printnl(String.format(weightLine, getString(R.string.pcs), Utils.formatDecimal(3, 0, billData.getPcs())), position);
            if (preferences.getShowPcsWeight())
                activity.printnl(String.format(weightLine, getString(R.string.pcs_weight), Utils.formatDecimal(3, 3, billData.getPcsWeight())), position);
            if (preferences.getShowMeltingKarat()) {
                activity.printnl(String.format(weightLine, getString(R.string.melting_karat_perc), Utils.formatDecimal(billData.getMeltingKarat())), position);
                activity.printnl(String.format(weightLine, getString(R.string.melting_karat), Utils.formatDecimal(3, 3, billData.getMeltingKaratWeight())), position);
            }
            if (preferences.getShowLossDamage()) {
                activity.printnl(String.format(weightLine, getString(R.string.loss_damage_perc), Utils.formatDecimal(billData.getLossDamage())), position);
                activity.printnl(String.format(weightLine, getString(R.string.loss_damage_w), Utils.formatDecimal(3, 3, billData.getLossDamageWeight())), position);
            }
            if (preferences.getShowPureWeight())
                activity.printnl(String.format(weightLine, getString(R.string.pure_weight), Utils.formatDecimal(3, 3, billData.getPureWeight())), position);
            if (preferences.getShowLabourCharge())
                activity.printnl(String.format(weightLine, getString(R.string.labour_charge), Utils.formatDecimal(billData.getLabourCharge())), position);

            // Active fields with a value on the bill, in the list's order; field id n is fieldn.
            boolean fieldPrinted = false;
            for (FieldData fieldData : fieldsList) {
                if (fieldData.getIsActive() == 1 && fieldData.getId() >= 1 && fieldData.getId() <= fieldValues.length
                        && fieldValues[fieldData.getId() - 1] != null && !fieldValues[fieldData.getId() - 1].trim().isEmpty()) {
                    if (!fieldPrinted)
                        activity.printnl(divider.toString(), position);
                    fieldPrinted = true;
                    activity.printnl(fieldData.getFieldName() + ": " + fieldValues[fieldData.getId() - 1].trim(), position);
                }
            }

            activity.print(PrinterHelper.POS_FeedLine(), position);
            for (String footer : footers) {
                if (!centre.format(footer).equals(""))
                    activity.printnl(centre.format(footer), position);
            }
            activity.printnl(getLineFeed(), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a bill is saved: synchronizes when auto synchronization is on, no call is running and
     * there is something to send.
     */
    public void checkAndSynchronize() {
        if (PreferenceUtils.getInstance().getAutoSynchronization() && !isServiceCalling
                && MainActivity.getBillingsManager(getMainActivity()).getUnSynchronizeDataCount() > 0) {
            countToTry = 0;
            synchronizeData();
        }
    }

    /**
     * Sends the user's unsynchronized bills and the company's unsynchronized fields with the date
     * of the newest row the server sent before. On success they are marked synchronized, the bills
     * and fields the server sends back are stored and so are the admin passwords. A call that
     * fails is tried again until countToTry reaches the limit; then the failure is shown and the
     * rows stay unsynchronized.
     */
    public void synchronizeData() {
        if (isServiceCalling) {
            return;
        }
        isServiceCalling = true;
        try {
            ArrayList<BillData> bills = MainActivity.getBillingsManager(getMainActivity()).getAllBillsByUserToSync();
            ArrayList<FieldData> fields = MainActivity.getFieldsManager(getMainActivity()).getAllFieldsByUserToSync();
            // Null while no synchronized row has a server date yet.
            String lastUpdatedDate = MainActivity.getBillingsManager(getMainActivity()).getLastUpdatedDate();
            if (TextUtils.isEmpty(lastUpdatedDate)) {
                lastUpdatedDate = Constant.DEFAULT_TIME;
            }
            ApiClient.getApiInterface().synchronize(PreferenceUtils.getInstance().getUserId(), PreferenceUtils.getInstance().getCompanyId(),
                    new JSONArray(Utils.getJsonFromObject(bills)), new JSONArray(Utils.getJsonFromObject(fields)),
                    lastUpdatedDate, Build.MODEL, ApiClient.getAppVersion(getMainActivity())).enqueue(new Callback<SynchronizeRs>() {
                @Override
                public void onResponse(Call<SynchronizeRs> call, Response<SynchronizeRs> response) {
                    SynchronizeRs synchronizeRs = response.body();
                    if (synchronizeRs == null) {
                        onFailure(call, new Exception("No answer, HTTP " + response.code()));
                        return;
                    }
                    try {
                        isServiceCalling = false;
                        if (synchronizeRs.isStatus() && synchronizeRs.getData() != null) {
                            MainActivity.getBillingsManager(getMainActivity()).updateBillSynchronized();
                            MainActivity.getFieldsManager(getMainActivity()).updateFieldSynchronized();
                            MainActivity.getBillingsManager(getMainActivity()).checkAddUpdateBills(synchronizeRs.getData().getBills());
                            MainActivity.getFieldsManager(getMainActivity()).checkAddUpdateFields(synchronizeRs.getData().getFields());
                            // The keys Utils' admin password dialogs read
                            PreferenceUtils.getInstance().setString(Utils.APP_ADMIN_PASSWORD, synchronizeRs.getData().getAppAdminPassword());
                            PreferenceUtils.getInstance().setString(Utils.APP_SUPERADMIN_PASSWORD, synchronizeRs.getData().getAppSuperAdminPassword());
                            showSnackbarSuccess(getString(R.string.sync_success));
                        } else {
                            showSnackbarFailed(synchronizeRs.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SynchronizeRs> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        isServiceCalling = false;
                        countToTry++;
                        if (countToTry < 3) {
                            synchronizeData();
                        } else {
                            showSnackbarFailed(getString(R.string.sync_failed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isServiceCalling = false;
        }
    }

    /**
     * Asks the shop server whether password is the company's. The listener hears onSuccess when it
     * is; otherwise the server's message (or a failure) is shown and it hears onError.
     */
    public void checkCompanyPassword(String password, final OnResponseListener onResponseListener) {
        ApiClient.getApiInterface().checkCompanyPassword(PreferenceUtils.getInstance().getCompanyId(), password,
                ApiClient.getAppVersion(getMainActivity())).enqueue(new Callback<DefaultRs>() {
            @Override
            public void onResponse(Call<DefaultRs> call, Response<DefaultRs> response) {
                try {
                    DefaultRs defaultRs = response.body();
                    if (defaultRs != null && defaultRs.isStatus()) {
                        onResponseListener.onSuccess();
                    } else {
                        showSnackbarFailed(defaultRs != null ? defaultRs.getMessage() : getString(R.string.something_went_wrong));
                        onResponseListener.onError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DefaultRs> call, Throwable t) {
                try {
                    t.printStackTrace();
                    showSnackbarFailed(getString(R.string.something_went_wrong));
                    onResponseListener.onError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the rows as a CSV file, named the prefix and the date and time, in the app's CSV
     * folder and offers it to share through the app's file provider. A row without cells is a
     * blank line; a cell holding a comma, a quote or a line break is quoted.
     */
    public void generateCSV(String fileNamePrefix, List<String[]> data) {
        try {
            File folder = getMainActivity().getExternalFilesDir(Constant.CSV_SUB_FOLDER);
            folder.mkdirs();
            File file = new File(folder, fileNamePrefix + Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyyMMdd_HHmmss") + ".csv");
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            for (String[] row : data) {
                for (int i = 0; i < row.length; i++) {
                    String cell = row[i] == null ? "" : row[i];
                    if (cell.contains(",") || cell.contains("\"") || cell.contains("\n"))
                        cell = "\"" + cell.replace("\"", "\"\"") + "\"";
                    writer.write(i > 0 ? "," + cell : cell);
                }
                writer.write("\n");
            }
            writer.close();
            showSnackbarSuccess(getString(R.string.csv_generated));
            shareFile(FileProvider.getUriForFile(getMainActivity(), Constant.APP_PACKAGE_NAME + ".provider", file));
        } catch (Exception e) {
            e.printStackTrace();
            showSnackbarFailed(getString(R.string.something_went_wrong));
        }
    }

    /**
     * Lets the user create a document named fileName; its URI comes back to this fragment's
     * onActivityResult under requestCode.
     */
    public void createFile(String fileName, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Lets the user pick any openable document; its URI comes back to this fragment's
     * onActivityResult under requestCode.
     */
    public void openFile(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * The prefix, the current date and time and the extension, e.g. Database_20240305_140709.db.
     */
    public String getNewFileName(String prefix, String extension) {
        return prefix + "_" + Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyyMMdd_HHmmss") + extension;
    }

    /**
     * Offers the file behind uri to other apps, with read access granted to the one chosen.
     */
    public void shareFile(Uri uri) {
        String type = getMainActivity().getContentResolver().getType(uri);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type != null ? type : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
}
