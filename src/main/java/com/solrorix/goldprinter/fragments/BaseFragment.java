package com.solrorix.goldprinter.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.listeners.OnResponseListener;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;
import com.solrorix.goldprinter.widget.TSnackBar.TSnackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
    }

    public void checkAndSynchronize() {
    }

    public void synchronizeData() {
    }

    public void checkCompanyPassword(String password, OnResponseListener onResponseListener) {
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
