/*
 * Exercises the contact page reached from MainActivity's side menu: tapping its links, editing the
 * company profile after the super-admin password, picking a logo, and seeing the saved profile on
 * a newly built SplashActivity. openContactUs must run first, since view looks up ids in the
 * current screen of the activity it stores. Editing follows a fixed sequence: tick the edit box,
 * answer the password dialog, fill the fields, then untick to save. finishEditing reports whether
 * validation let the edit end.
 */
package com.solrorix.goldprinter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contact page: the contact links, the company profile behind the super-admin
 * password, the logo, and the splash that shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /**
     * Holds the picked logo file, and JUnit removes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;

    private void openContactUs() throws Exception {
        activity = Screens.startMain();
        MainActivity.tv_sidemenu_contact_us.performClick();
        Screens.idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) Screens.currentScreen(activity).getView().findViewById(id);
    }

    /**
     * Clicks the first clickable span in the view's text and returns the intent the activity
     * started next.
     */
    private Intent tapLink(int id) {
        TextView link = view(id);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contactLinksDialMailAndBrowse() throws Exception {
        openContactUs();

        Intent dial = tapLink(R.id.tv_contact);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        // The mail link starts a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent mail = tapLink(R.id.tv_email2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(activity.getString(R.string.contact_us_email2), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Intent web = tapLink(R.id.tv_website);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://" + activity.getString(R.string.contact_us_website), web.getDataString());
    }

    /**
     * Ticks the edit box and answers the super-admin password with password.
     */
    private void startEditing(String password) {
        view(R.id.cb_company_edit).performClick();
        Screens.answerDialog(password);
    }

    private void fill(String name, String address, String email, String number) {
        ((EditText) view(R.id.edt_company_name)).setText(name);
        ((EditText) view(R.id.edt_company_address)).setText(address);
        ((EditText) view(R.id.edt_company_email)).setText(email);
        ((EditText) view(R.id.edt_company_contact)).setText(number);
    }

    /**
     * Unticks the edit box, which saves, and tells whether the edit ended.
     */
    private boolean finishEditing() {
        // A save rejected by validation leaves the box ticked, so the unticked state tells whether
        // the edit ended.
        CompoundButton box = view(R.id.cb_company_edit);
        box.performClick();
        return !box.isChecked();
    }

    private static SplashActivity splash() {
        // setup takes the splash through its lifecycle, and idling lets posted work finish so its
        // views show the saved profile.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle();
        return splash;
    }

    @Test
    public void companyProfileIsEditedBehindThePasswordCheckedAndShownOnTheSplash() throws Exception {
        openContactUs();
        // A wrong password keeps the dialog open and the fields disabled. The right answer to the
        // same dialog then enables them.
        startEditing("wrong");
        assertTrue(Screens.latestDialog().isShowing());
        assertFalse(view(R.id.edt_company_name).isEnabled());
        Screens.answerDialog(Constant.password);
        assertTrue(view(R.id.edt_company_name).isEnabled());

        // Three saves are rejected in turn. An empty address sets an error on its field, and an
        // email of "shop@" sets one on the email field. An empty contact number also ends nothing,
        // and the company name stays the default string.
        fill("Asha Jewellers", "", "shop@example.com", "5550100");
        assertFalse(finishEditing());
        assertNotNull(((EditText) view(R.id.edt_company_address)).getError());
        fill("Asha Jewellers", "Main Road", "shop@", "5550100");
        assertFalse(finishEditing());
        assertNotNull(((EditText) view(R.id.edt_company_email)).getError());
        fill("Asha Jewellers", "Main Road", "shop@example.com", "");
        assertFalse(finishEditing());
        assertEquals(activity.getString(R.string.gtpl), PreferenceUtils.getInstance().getCompanyName());

        fill("Asha Jewellers", "Main Road", "shop@example.com", "5550100");
        ((CompoundButton) view(R.id.sw_show_company_name)).setChecked(true);
        // With every field valid, the save ends editing, disables the fields and stores the email.
        assertTrue(finishEditing());
        assertFalse(view(R.id.edt_company_name).isEnabled());
        assertEquals("shop@example.com", PreferenceUtils.getInstance().getCompanyEmail());

        TextView name = splash().findViewById(R.id.tv_company_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Asha Jewellers", name.getText().toString());
    }

    @Test
    public void pickedLogoIsShrunkSavedAndShown() throws Exception {
        openContactUs();
        // The logo can only be picked while editing.
        assertFalse(view(R.id.iv_company_image).isEnabled());
        startEditing(Constant.password);
        view(R.id.iv_company_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = folder.newFile("logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 3000 × 1500 picture is written as a PNG, so any resizing shows up in the saved
            // width.
            Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeds the picture back as the result of the pick request, as a gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.idle();
        fill("Asha Jewellers", "Main Road", "shop@example.com", "5550100");
        ((CompoundButton) view(R.id.sw_show_company_logo)).setChecked(true);
        assertTrue(finishEditing());

        File logo = new File(PreferenceUtils.getInstance().getCompanyImage());
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(logo.getPath());
        // The saved logo is 750 wide, a quarter of the 3000 picked, and is stored under the app's
        // private images directory.
        assertEquals(750, saved.getWidth());
        assertTrue(logo.getPath().startsWith(activity.getDir("images", 0).getPath()));
        assertEquals(View.VISIBLE, splash().findViewById(R.id.iv_company_image).getVisibility());
    }
}
