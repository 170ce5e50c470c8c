/*
 * Works out gold-and-alloy mixing for two calculations and prints the result as a receipt. In the
 * first, a product weight, gold melting and product melting give the gold and alloy weights. In
 * the second, a gold weight, its melting and a required melting give the weight after melting and
 * the alloy to add. Each input has a text watcher that reparses the fields of the selected
 * calculation into the double fields and redraws the results. The Print button then validates
 * those fields, checks the licence limit and device connection, and sends one receipt per
 * configured copy. The radio group switches panels and clears the one it shows.
 */
package com.solrorix.goldprinter.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.databinding.FragmentGoldMeltingBinding;
import com.solrorix.goldprinter.printerHelper.PrintFormatter;
import com.solrorix.goldprinter.printerHelper.PrinterHelper;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.StringAlignUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.Calendar;

public class GoldMeltingFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private FragmentGoldMeltingBinding binding;
    /**
     * Parsed inputs and results for the first calculation; they are kept so validateData and
     * printRecord reuse the last computed values instead of reading the views again.
     */
    private double productWeight = 0, goldMelting = 0, productMelting = 0, gold = 0, alloy = 0;
    /**
     * Parsed inputs and results for the second calculation, kept apart so switching panels does
     * not mix the two sets.
     */
    private double goldWeightT2 = 0, goldMeltingT2 = 0, requiredMeltingT2 = 0, afterMeltingT2 = 0, alloyT2 = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records this fragment's class name in a shared static field before the view is built.
        Constant.WHICH_SCREEN = getClass().getName();
        // The layout is inflated without attaching to the container, because the fragment returns
        // its root for the framework to attach.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gold_melting, container, false);
        setTitleOnHeader(getString(R.string.gold_melting_mixing));
        showMenuOnHeader();
        showReconnectOnHeader();
        setSideMenuSelection(MainActivity.tv_sidemenu_gold_melting);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are wired only here, after onCreateView has set binding, since every listener
        // touches binding.
        initActions();
    }

    private void initActions() {
        // Each watcher recalculates the whole selected calculation, not just its own field, so
        // editing any input refreshes both result views.
        binding.edtProductWeight.addTextChangedListener(new MyTextWatcher(binding.edtProductWeight));
        binding.edtGoldMelting.addTextChangedListener(new MyTextWatcher(binding.edtGoldMelting));
        binding.edtProductMelting.addTextChangedListener(new MyTextWatcher(binding.edtProductMelting));

        binding.btnPrint.setOnClickListener(this);
        binding.btnClear.setOnClickListener(this);

        binding.edtGoldWeightT2.addTextChangedListener(new MyTextWatcher(binding.edtGoldWeightT2));
        binding.edtGoldMeltingT2.addTextChangedListener(new MyTextWatcher(binding.edtGoldMeltingT2));
        binding.edtRequiredMeltingT2.addTextChangedListener(new MyTextWatcher(binding.edtRequiredMeltingT2));

        // Switching type fires onCheckedChanged, which swaps the panels and resets the newly shown
        // one.
        binding.rgType.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, whichever button was pressed.
        Utils.hideSoftKeyboard(v, getMainActivity());

        switch (v.getId()) {
            case R.id.btn_print:
                // An unlicensed install may print until the stored count reaches 10; with the
                // count at 9 one more press prints, and after it goes to 10 the next press only
                // shows the alert.
                if (!PreferenceUtils.getInstance().getLicenceStatus() && PreferenceUtils.getInstance().getGoldMeltingCount() >= 10) {
                    Utils.DefaultAlertDialog(getActivity(), getString(R.string.alert), String.format(getString(R.string.max_print_limit), 10));
                } else {
                    // validateData runs first and shows its own message; printing then needs the
                    // receiver service, and either scale-with-printer mode with the scale
                    // connected or a connected printer.
                    if (validateData() && MainActivity.mReceiverService != null &&
                            (((PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER) && (MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)))
                                    || (MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.PRINTER)))) {
                        // The counter rises once per press, however many copies the loop below
                        // sends.
                        PreferenceUtils.getInstance().setGoldMeltingCount(PreferenceUtils.getInstance().getGoldMeltingCount() + 1);
                        int printCount = PreferenceUtils.getInstance().getPrintCount();
                        for (int i = 0; i < printCount; i++) {
                            // The target is chosen again for each copy: the scale position in
                            // scale-with-printer mode when the scale is connected, otherwise the
                            // printer position.
                            if ((PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER) && (MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE))) {
                                printRecord(Constant.WEIGHING_SCALE);
                            } else {
                                printRecord(Constant.PRINTER);
                            }
                        }
                    }
                }
                break;
            case R.id.btn_clear:
                clearOutAndRefresh();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Visibility follows rbType1 itself rather than checkedId, so the two panels never show
        // together.
        if (binding.rbType1.isChecked()) {
            binding.lnrType1.setVisibility(View.VISIBLE);
            binding.lnrType2.setVisibility(View.GONE);
        } else {
            binding.lnrType1.setVisibility(View.GONE);
            binding.lnrType2.setVisibility(View.VISIBLE);
        }
        // Clearing runs after the switch, so it empties the panel now shown; the panel just left
        // keeps its text and cached values.
        clearOutAndRefresh();
    }

    private boolean validateData() {
        boolean isValid = true;
        // Values are reparsed here so the checks below see the current text even if no watcher has
        // fired since the last edit.
        calculateNetWeight(null);
        // Only exact zeros fail, so negative numbers pass; each empty field repeats the same
        // snackbar, and all three are checked rather than stopping at the first.
        if (binding.rbType1.isChecked()) {
            if (productWeight == 0) {
                isValid = false;
                showSnackbarFailed(getString(R.string.plz_enter_all_value));
            }
            if (goldMelting == 0) {
                isValid = false;
                showSnackbarFailed(getString(R.string.plz_enter_all_value));
            }
            if (productMelting == 0) {
                isValid = false;
                showSnackbarFailed(getString(R.string.plz_enter_all_value));
            }
        } else {
            if (goldWeightT2 == 0) {
                isValid = false;
                showSnackbarFailed(getString(R.string.plz_enter_all_value));
            }
            if (goldMeltingT2 == 0) {
                isValid = false;
                showSnackbarFailed(getString(R.string.plz_enter_all_value));
            }
            if (requiredMeltingT2 == 0) {
                isValid = false;
                showSnackbarFailed(getString(R.string.plz_enter_all_value));
            }
        }
        return isValid;
    }

    /**
     * Keeps the field it was attached to and recalculates after every change, including the
     * setText("") calls made while clearing.
     */
    private class MyTextWatcher implements TextWatcher {

        EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            calculateNetWeight(editText);
        }
    }

    /**
     * Empty text and a lone "." both count as 0, so a half-typed decimal does not throw; other
     * text that Double.parseDouble rejects throws, leaving that field, the ones after it and the
     * results at their earlier values.
     */
    private void calculateNetWeight(EditText editText) {
        try {
            if (binding.rbType1.isChecked()) {
                productWeight = TextUtils.isEmpty(binding.edtProductWeight.getText().toString()) ||
                        binding.edtProductWeight.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtProductWeight.getText().toString());
                goldMelting = TextUtils.isEmpty(binding.edtGoldMelting.getText().toString()) ||
                        binding.edtGoldMelting.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtGoldMelting.getText().toString());
                productMelting = TextUtils.isEmpty(binding.edtProductMelting.getText().toString()) ||
                        binding.edtProductMelting.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtProductMelting.getText().toString());

                // The product's pure gold content comes from gold of the given melting, so the gold
                // needed is weight times product melting over gold melting. For example, 10 g at
                // product melting 80 from gold at 90 needs 10 × 0.8 / 0.9 = 8.889 g gold, and the
                // alloy is the remaining 1.111 g. A zero gold melting gives 0 instead of dividing
                // by zero.
                gold = goldMelting == 0 ? 0 : productWeight * (productMelting / 100) / (goldMelting / 100);
                // The alloy goes negative when the product melting is above the gold melting; for
                // example, 10 g at 95 from gold at 90 gives 10.556 g gold and −0.556 g alloy.
                alloy = productWeight - gold;
                binding.tvGold.setText(Utils.formatDecimal(3, 3, gold));
                binding.tvAlloy.setText(Utils.formatDecimal(3, 3, alloy));
            } else {
                goldWeightT2 = TextUtils.isEmpty(binding.edtGoldWeightT2.getText().toString()) ||
                        binding.edtGoldWeightT2.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtGoldWeightT2.getText().toString());
                goldMeltingT2 = TextUtils.isEmpty(binding.edtGoldMeltingT2.getText().toString()) ||
                        binding.edtGoldMeltingT2.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtGoldMeltingT2.getText().toString());
                requiredMeltingT2 = TextUtils.isEmpty(binding.edtRequiredMeltingT2.getText().toString()) ||
                        binding.edtRequiredMeltingT2.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtRequiredMeltingT2.getText().toString());

                // The pure gold in the given weight, spread at the required melting, gives the
                // total weight; for example, 10 g at 90 taken to 75 gives 10 × 0.9 / 0.75 = 12 g.
                // Either melting at zero gives 0, so nothing is divided by zero.
                afterMeltingT2 = (goldMeltingT2 == 0 || requiredMeltingT2 == 0) ? 0 : (goldWeightT2 * (goldMeltingT2 / 100)) / (requiredMeltingT2 / 100);
                // The alloy to add is the weight gained, 12 − 10 = 2 g in the example, and is
                // negative when the required melting is above the gold melting.
                alloyT2 = afterMeltingT2 - goldWeightT2;
                binding.tvAfterMeltingT2.setText(Utils.formatDecimal(3, 3, afterMeltingT2));
                binding.tvAlloyT2.setText(Utils.formatDecimal(3, 3, alloyT2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the selected calculation is reset. The setText calls already trigger the watchers,
     * which recompute zeros, and the fields and result views are then set to zero directly as
     * well.
     */
    private void clearOutAndRefresh() {
        if (binding.rbType1.isChecked()) {
            binding.edtProductWeight.setText("");
            binding.edtGoldMelting.setText("");
            binding.edtProductMelting.setText("");
            binding.tvGold.setText(Utils.formatDecimal(3, 3, 0));
            binding.tvAlloy.setText(Utils.formatDecimal(3, 3, 0));
            productWeight = 0;
            goldMelting = 0;
            productMelting = 0;
            gold = 0;
            alloy = 0;
        } else {
            binding.edtGoldWeightT2.setText("");
            binding.edtGoldMeltingT2.setText("");
            binding.edtRequiredMeltingT2.setText("");
            binding.tvAfterMeltingT2.setText(Utils.formatDecimal(3, 3, 0));
            binding.tvAlloyT2.setText(Utils.formatDecimal(3, 3, 0));
            goldWeightT2 = 0;
            goldMeltingT2 = 0;
            requiredMeltingT2 = 0;
            afterMeltingT2 = 0;
            alloyT2 = 0;
        }
    }

    /**
     * position is passed through to every print call, so each line of one receipt goes to the same
     * device.
     */
    protected void printRecord(int position) {
        try {
            PrintFormatter printFormatter = new PrintFormatter();

            StringAlignUtils centre = new StringAlignUtils(PreferenceUtils.getInstance().getPrintCharCount(), StringAlignUtils.Alignment.CENTER);
            // The header is centred within half the configured character count and every other
            // line within the full count.
            StringAlignUtils centreHalf = new StringAlignUtils(PreferenceUtils.getInstance().getPrintCharCount() / 2, StringAlignUtils.Alignment.CENTER);

            String printHeader = centreHalf.format(PreferenceUtils.getInstance().getPrintHeader());
            String subHeader1 = centre.format(PreferenceUtils.getInstance().getPrintSubHeader1());
            String subHeader2 = centre.format(PreferenceUtils.getInstance().getPrintSubHeader2());
            String subHeader3 = centre.format(PreferenceUtils.getInstance().getPrintSubHeader3());
            String subHeader4 = centre.format(PreferenceUtils.getInstance().getPrintSubHeader4());
            String footer1 = centre.format(PreferenceUtils.getInstance().getPrintFooter1());
            String footer2 = centre.format(PreferenceUtils.getInstance().getPrintFooter2());
            String footer3 = centre.format(PreferenceUtils.getInstance().getPrintFooter3());
            String footer4 = centre.format(PreferenceUtils.getInstance().getPrintFooter4());

            // The host activity is cast to MainActivity, whose print and printnl send the bytes.
            MainActivity activity = (MainActivity) getActivity();

            activity.print(PrinterHelper.POS_S_TextOut(printHeader + "\n", 0, 1, 0, 0, 0), position);

            // Sub-headers whose formatted text is the empty string are skipped, so an unset line
            // adds no blank row.
            if (!subHeader1.equals(""))
                activity.print(PrinterHelper.POS_S_TextOut(subHeader1 + "\n", 0, 0, 0, 0, 0), position);

            if (!subHeader2.equals(""))
                activity.print(PrinterHelper.POS_S_TextOut(subHeader2 + "\n", 0, 0, 0, 0, 0), position);

            if (!subHeader3.equals(""))
                activity.print(PrinterHelper.POS_S_TextOut(subHeader3 + "\n", 0, 0, 0, 0, 0), position);

            if (!subHeader4.equals(""))
                activity.print(PrinterHelper.POS_S_TextOut(subHeader4 + "\n", 0, 0, 0, 0, 0), position);

            activity.print(PrinterHelper.POS_S_TextOut("\n", 0, 0, 0, 0, 0), position);
            activity.print(PrinterHelper.POS_S_TextOut(centre.format(getString(R.string.gold_melting_mixing)) + "\n", 0, 0, 0, 0, 0), position);
            activity.print(PrinterHelper.POS_S_TextOut("\n", 0, 0, 0, 0, 0), position);

            // The date (dd/MM/yy) and time (HH:mm) share one line, laid out by the format string
            // from PrintFormatter.
            activity.printnl(String.format(printFormatter.getS_16__15(),
                    getString(R.string.date) + ":" + Utils.getFormattedDate(Calendar.getInstance().getTime(), "dd/MM/yy"),
                    getString(R.string.time) + ":" + Utils.getFormattedDate(Calendar.getInstance().getTime(), "HH:mm")), position);

            // The values printed are the cached fields, which validateData recomputed just before
            // printing, so they match what the screen shows.
            if (binding.rbType1.isChecked()) {
                activity.printnl(getString(R.string.product_weight) + ": " + Utils.formatDecimal(3, 3, productWeight), position);
                activity.printnl(getString(R.string.gold_melting) + ": " + Utils.formatDecimal(3, 2, goldMelting), position);
                activity.printnl(getString(R.string.product_melting) + ": " + Utils.formatDecimal(3, 2, productMelting), position);
                activity.printnl(getString(R.string.gold) + ": " + Utils.formatDecimal(3, 3, gold), position);
                activity.printnl(getString(R.string.alloy) + ": " + Utils.formatDecimal(3, 3, alloy), position);
            } else {
                activity.printnl(getString(R.string.gold_weight) + ": " + Utils.formatDecimal(3, 3, goldWeightT2), position);
                activity.printnl(getString(R.string.gold_melting) + ": " + Utils.formatDecimal(3, 2, goldMeltingT2), position);
                activity.printnl(getString(R.string.required_melting) + ": " + Utils.formatDecimal(3, 2, requiredMeltingT2), position);
                activity.printnl(getString(R.string.after_melting) + ": " + Utils.formatDecimal(3, 3, afterMeltingT2), position);
                activity.printnl(getString(R.string.alloy) + ": " + Utils.formatDecimal(3, 3, alloyT2), position);
            }

            // A feed line separates the values from the footers.
            activity.print(PrinterHelper.POS_FeedLine(), position);

            if (!footer1.equals(""))
                activity.printnl(footer1, position);

            if (!footer2.equals(""))
                activity.printnl(footer2, position);

            if (!footer3.equals(""))
                activity.printnl(footer3, position);

            if (!footer4.equals(""))
                activity.printnl(footer4, position);

            activity.printnl(getLineFeed(), position);
        } catch (Exception e) {
            // Any failure is only logged; lines already sent stay printed, and onClick's loop goes
            // on to the next copy.
            e.printStackTrace();
        }
    }
}
