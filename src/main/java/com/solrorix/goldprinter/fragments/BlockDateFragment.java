/*
 * Loads employee entries from the billings manager in the background and shows them in a list, or
 * a not-found message when there are none. onViewCreated attaches the search watcher and then
 * starts GetData. GetData shows a progress dialog the user cannot dismiss, fetches the entries off
 * the main thread and stores them in the shared employees field. It then closes the dialog and
 * calls initData to bind them. The search watcher ignores typed text, so the list is never
 * filtered.
 */
package com.solrorix.goldprinter.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.adapter.BlockDateAdapter;
import com.solrorix.goldprinter.databinding.FragmentBlockDateBinding;
import com.solrorix.goldprinter.utils.Constant;

import java.util.ArrayList;

public class BlockDateFragment extends BaseFragment {
    //define variables
    private BlockDateAdapter adapter;
    /**
     * Replaced as a whole by GetData's background fetch; initData reads it only after
     * onPostExecute, back on the main thread.
     */
    private ArrayList<String> employees = new ArrayList<>();
    private FragmentBlockDateBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Constant.WHICH_SCREEN = getClass().getName();//define current screen
            //inflate layout with data binding
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_block_date, null, false);
            //set header title
            setTitleOnHeader(getString(R.string.block_date));
            showMenuOnHeader();
            //select block date menu on sidemenu
            setSideMenuSelection(MainActivity.tv_sidemenu_block_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActions();
        // Each time the view is created a new fetch starts, so the list is reloaded whenever this
        // fragment's view is rebuilt.
        new GetData().execute();
    }

    //use for initialize view action
    private void initActions() {
        try {
            //add text change listener to search field
            binding.edtSearch.addTextChangedListener(new MyTextWatcher());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //use for set data into views and adapters
    private void initData() {
        try {
            // Each non-empty load builds a fresh adapter and layout manager. With an empty list
            // the recycler view is hidden and no adapter is set.
            if (employees.size() > 0) {
                adapter = new BlockDateAdapter(getMainActivity(), employees);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
                binding.recyclerView.setAdapter(adapter);
                binding.tvNotFound.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            } else {
                binding.tvNotFound.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //AsyncTask for get data
    private class GetData extends AsyncTask<String, String, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //init and show progress dialog
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            // Back presses cannot close the dialog; only onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Runs on a background thread. If the call throws, employees keeps its earlier
                // value (empty on first load) and false is returned.
                employees = MainActivity.getBillingsManager(getActivity()).getEmployees();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            //dismiss progress dialog
            if (progressDialog != null && progressDialog.isShowing()) {
                // The isShowing check skips dismissing a dialog that is already gone.
                progressDialog.dismiss();//close progress dialog
            }

            //set data into views
            initData();
        }
    }

    //text watcher for search edittext, performs no filtering
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
