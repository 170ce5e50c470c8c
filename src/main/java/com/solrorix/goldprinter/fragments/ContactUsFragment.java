/*
 * Shows the app's contact links and an editable company profile whose values live in
 * PreferenceUtils. The website, email and phone texts become clickable spans that open a browser,
 * an email chooser or the dialer. The company fields start disabled and load from preferences in
 * initData. Pressing the edit checkbox opens a password dialog whose yes button enables them.
 * Pressing it again validates and saves everything, and a failed check flips the checkbox back.
 * Picking a gallery image shrinks it into a temp file, shows it and sets isImageChanged so that
 * the next save copies it into internal storage.
 */
package com.solrorix.goldprinter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.databinding.FragmentContactUsBinding;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.Debugger;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

/**
 * Acts as the click listener for the edit checkbox and the company image, and branches on the id
 * of the view that was clicked.
 */
public class ContactUsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Created in onCreateView; initActions and initData both read it, so they must run after
     * inflation.
     */
    private FragmentContactUsBinding binding;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_GALLERY_IMAGE = 1001;
    private static final int REQUEST_CAMERA = 1002;

    private Uri selected_image_uri = null;
    /**
     * Holds the saved preference path at first, then the temp file path after a pick, then the
     * internal storage path after a save.
     */
    private String selected_image_path = null;

    /**
     * Set only after a picked image is written and shown; save uses it so an unchanged stored
     * image is not copied again.
     */
    private boolean isImageChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Records the current screen in a shared static field.
            Constant.WHICH_SCREEN = getClass().getName();
            // Inflated with no parent and attachToRoot false, since the fragment returns the root
            // view itself.
            binding = DataBindingUtil.inflate(inflater,R.layout.fragment_contact_us,null,false);

            setTitleOnHeader(getString(R.string.contact_us));
            showMenuOnHeader();
            setSideMenuSelection(MainActivity.tv_sidemenu_contact_us);

            initActions();
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
        return binding.getRoot();
    }


    /**
     * Turns the four contact texts into links and wires the edit checkbox and image taps to
     * onClick.
     */
    public void initActions() {
        try {
            setTextClickable(binding.tvWebsite);
            setTextClickable(binding.tvEmail1);
            setTextClickable(binding.tvEmail2);
            setTextClickable(binding.tvContact);

            binding.cbCompanyEdit.setOnClickListener(this);
            binding.ivCompanyImage.setOnClickListener(this);
            // Keeps image taps from opening the gallery until edit mode enables the view.
            binding.ivCompanyImage.setEnabled(false);   // default false
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from saved preferences, so any unsaved edits are replaced whenever the view
     * is recreated.
     */
    private void initData() {
        binding.edtCompanyName.setText(PreferenceUtils.getInstance().getCompanyName());
        binding.edtCompanyAddress.setText(PreferenceUtils.getInstance().getCompanyAddress());
        binding.edtCompanyEmail.setText(PreferenceUtils.getInstance().getCompanyEmail());
        binding.edtCompanyContact.setText(PreferenceUtils.getInstance().getCompanyNumber());

        selected_image_path = PreferenceUtils.getInstance().getCompanyImage();
        // Glide shows the placeholder while loading and also when the stored path is null or
        // cannot be read.
        Glide.with(getActivity()).load(selected_image_path)
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .into(binding.ivCompanyImage);

        // The switches show the saved flags; they are written back only by a successful save.
        binding.swShowCompanyName.setChecked(PreferenceUtils.getInstance().getShowCompanyName());
        binding.swShowCompanyLogo.setChecked(PreferenceUtils.getInstance().getShowCompanyLogo());
    }

    /**
     * Wraps the view's current text in one ClickableSpan. LinkMovementMethod is needed for the
     * span to receive taps, and the transparent highlight hides the selection background on press.
     */
    private void setTextClickable(TextView tv) {
        String text = tv.getText().toString();
        SpannableString spannableString = new SpannableString(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            // Turns true on the first tap and is never reset, so that link keeps the accent colour
            // afterwards instead of blue.
            boolean isPressed = false;

            @Override
            public void onClick(View widget) {
                isPressed = true;
                // The widget is the TextView that holds the span, so its id decides which action
                // runs.
                switch (widget.getId()){
                    case R.id.tv_contact:
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL only opens the dialer with the fixed number filled in;
                            // it does not place the call.
                            intent.setData(Uri.parse("tel:+15550100000"));
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_email1:
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type limits the chooser to email apps; the
                            // recipient is the text shown in the view.
                            intent.setType("message/rfc822");
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{binding.tvEmail1.getText().toString()});
                            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            intent.putExtra(Intent.EXTRA_TEXT, "");
                            startActivity(Intent.createChooser(intent, "Send Email"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_email2:
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("message/rfc822");
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{binding.tvEmail2.getText().toString()});
                            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            intent.putExtra(Intent.EXTRA_TEXT, "");
                            startActivity(Intent.createChooser(intent, "Send Email"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_website:
                        try {
                            String url = "http://" + binding.tvWebsite.getText();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(isPressed ? ContactUsFragment.this.getResources().getColor(R.color.colorAccent) : ContactUsFragment.this.getResources().getColor(R.color.Blue));
                ds.setUnderlineText(true);
            }
        };

        if(tv == binding.tvContact) {
            // The contact link starts at character offset 10, so the first ten characters stay
            // plain; the text must be at least ten characters long or setSpan throws.
            spannableString.setSpan(clickableSpan, 10, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannableString.setSpan(clickableSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only to the edit checkbox; any other button is ignored.
        switch (buttonView.getId()) {
            case R.id.cb_company_edit:
                handleEditDoneButton(isChecked);
                break;
        }
    }

    /**
     * A checked state asks for a password before unlocking the fields. An unchecked state locks
     * them only if validation and save succeed.
     */
    private void handleEditDoneButton(boolean isChecked) {
        if(isChecked){
            // enable
            try {
                // Fields are enabled only from the yes callback, so the checkbox can show checked
                // while the dialog is still open.
                Utils.DefaultDialogPasswordSuperAdmin(getActivity(), getString(R.string.plz_enter_password), "", getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            binding.edtCompanyName.setEnabled(true);
                            binding.edtCompanyAddress.setEnabled(true);
                            binding.edtCompanyEmail.setEnabled(true);
                            binding.edtCompanyContact.setEnabled(true);
                            binding.ivCompanyImage.setEnabled(true);
                            binding.swShowCompanyName.setEnabled(true);
                            binding.swShowCompanyLogo.setEnabled(true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The box was just checked, so flipping it returns it to unchecked and
                        // leaves the fields locked.
                        binding.cbCompanyEdit.setChecked(!binding.cbCompanyEdit.isChecked());
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // disable
            if(isValidAndSave()){
                binding.edtCompanyName.setEnabled(false);
                binding.edtCompanyAddress.setEnabled(false);
                binding.edtCompanyEmail.setEnabled(false);
                binding.edtCompanyContact.setEnabled(false);
                binding.ivCompanyImage.setEnabled(false);
                binding.swShowCompanyName.setEnabled(false);
                binding.swShowCompanyLogo.setEnabled(false);
            }else{
                // Flips the box back to checked so edit mode stays open while the user fixes the
                // flagged field.
                binding.cbCompanyEdit.setChecked(!binding.cbCompanyEdit.isChecked());
            }
        }
    }

    /**
     * Checks name, address, email (empty, then format) and number in that order, and stops at the
     * first failure with an error on that field. Nothing is saved unless every check passes.
     * Example: name filled and address empty gives an address error, returns false and stores
     * nothing.
     */
    private boolean isValidAndSave(){
        // validate and save all
        String companyName = binding.edtCompanyName.getText().toString();
        String companyAddress = binding.edtCompanyAddress.getText().toString();
        String companyEmail = binding.edtCompanyEmail.getText().toString();
        String companyNumber = binding.edtCompanyContact.getText().toString();

        if(TextUtils.isEmpty(companyName)){
            binding.edtCompanyName.setError(getString(R.string.plz_enter_company_name));   // plz enter company name
            return false;
        }else if(TextUtils.isEmpty(companyAddress)){
            binding.edtCompanyAddress.setError(getString(R.string.plz_enter_company_address));   // plz enter company address
            return false;
        }else if(TextUtils.isEmpty(companyEmail)){
            binding.edtCompanyEmail.setError(getString(R.string.plz_enter_company_email));   // plz enter company email
            return false;
        }else if (!Utils.isEmailValid(companyEmail)){
            binding.edtCompanyEmail.setError(getString(R.string.plz_enter_valid_email));
            return false;
        }else if(TextUtils.isEmpty(companyNumber)){
            binding.edtCompanyContact.setError(getString(R.string.plz_enter_company_number));   // plz enter company number
            return false;
        }

        // save all
        PreferenceUtils.getInstance().setCompanyName(companyName);
        PreferenceUtils.getInstance().setCompanyAddress(companyAddress);
        PreferenceUtils.getInstance().setCompanyEmail(companyEmail);
        PreferenceUtils.getInstance().setCompanyNumber(companyNumber);

        PreferenceUtils.getInstance().setShowCompanyName(binding.swShowCompanyName.isChecked());
        PreferenceUtils.getInstance().setShowCompanyLogo(binding.swShowCompanyLogo.isChecked());

        try{
            // Shrinks the picked temp file again and copies it into internal storage, then stores
            // the returned path. An exception here is caught and logged, and true is still
            // returned.
            if (isImageChanged && selected_image_path != null) {
                selected_image_path = Utils.saveToInternalStorage(getActivity(), Utils.ShrinkBitmap(selected_image_path));
                PreferenceUtils.getInstance().setCompanyImage(selected_image_path);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_company_edit:
                // The click has already toggled the checkbox, so its new state picks between
                // unlocking and saving.
                handleEditDoneButton(binding.cbCompanyEdit.isChecked());
                break;
            case R.id.iv_company_image:
                // ACTION_PICK on the external images URI opens the gallery; the chosen item comes
                // back under REQUEST_GALLERY_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_GALLERY_IMAGE);
                break;
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        Debugger.logE("onActivityResult ..." + requestCode);
        // Cancelled results are ignored and leave the current image, path and flag unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GALLERY_IMAGE:
                    try {
                        selected_image_uri = imageReturnedIntent.getData();
                        // On API 24 and later this resolved path is replaced without being read,
                        // because the shrink there reads the content URI.
                        selected_image_path = Utils.getPathFromUri(getActivity(),selected_image_uri);
                        Debugger.logE("selected_image_path : " + selected_image_path);

                        // Both branches write a shrunken bitmap to a new temp file, and its path
                        // replaces selected_image_path; only the source differs, the URI on API
                        // 24+ and the file path below that.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            selected_image_path = Utils.saveBitmapToFile(Utils.ShrinkBitmap(getActivity(), selected_image_uri), Utils.createTempImageFile(getActivity()).getAbsolutePath());
                        }else{
                            selected_image_path = Utils.saveBitmapToFile(Utils.ShrinkBitmap(selected_image_path),Utils.createTempImageFile(getActivity()).getAbsolutePath());
                        }

                        Glide.with(getActivity())
                                .load(selected_image_path)
                                .error(R.drawable.place_holder)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .placeholder(R.drawable.place_holder)
                                .into(binding.ivCompanyImage);
                        // Reached only if the decode, write and Glide call did not throw; an
                        // earlier exception leaves the flag as it was.
                        isImageChanged = true;

                        Debugger.logE("selected_image_path : " + selected_image_path);
                        Debugger.logE("data : " + imageReturnedIntent.getData());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CAMERA:
                    try {
                        // Reads the bitmap from the result's "data" extra and writes it to a temp
                        // file, the same way as a gallery pick.
                        Bitmap bitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");
                        selected_image_path = Utils.saveBitmapToFile(bitmap, Utils.createTempImageFile(getActivity()).getAbsolutePath());

                        Glide.with(getActivity())
                                .load(selected_image_path)
                                .error(R.drawable.place_holder)
                                .placeholder(R.drawable.place_holder)
                                .into(binding.ivCompanyImage);

                        isImageChanged = true;
                        Debugger.logE("","selected_image_path : " + selected_image_path);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
