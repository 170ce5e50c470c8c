package com.solrorix.goldprinter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Saves a bill through Home as a person does: fills the form, presses Save and confirms.
 */
final class HomeBill {

    private HomeBill() {
    }

    /**
     * idsAndTexts alternates a view id of Home and its text; a check box is ticked by the text
     * "on". The gross weight is filled in as the scale fills it, whether or not it is editable.
     */
    static void save(MainActivity activity, boolean issued, Object... idsAndTexts) {
        MainActivity.tv_sidemenu_home.performClick();
        Screens.idle();
        View home = Screens.currentScreen(activity).getView();
        ((CompoundButton) home.findViewById(issued ? R.id.rb_issued : R.id.rb_received)).setChecked(true);
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            View view = home.findViewById((Integer) idsAndTexts[i]);
            if (view instanceof CompoundButton) {
                ((CompoundButton) view).setChecked("on".equals(idsAndTexts[i + 1]));
            } else {
                ((TextView) view).setText((String) idsAndTexts[i + 1]);
            }
        }
        home.findViewById(R.id.btn_save).performClick();
        Screens.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }
}
