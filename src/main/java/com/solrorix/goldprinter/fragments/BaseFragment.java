package com.solrorix.goldprinter.fragments;

import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.listeners.OnResponseListener;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.DefaultRs;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.webservice.ApiClient;
import com.solrorix.goldprinter.widget.TSnackBar.TSnackbar;

import java.util.ArrayList;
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
    }

    public void checkAndSynchronize() {
    }

    public void synchronizeData() {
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

    public void generateCSV(String fileNamePrefix, List<String[]> data) {
    }

    public void createFile(String fileName, int requestCode) {
    }

    public void openFile(int requestCode) {
    }

    public String getNewFileName(String prefix, String extension) {
        return prefix + extension;
    }

    public void shareFile(Uri uri) {
    }
}
