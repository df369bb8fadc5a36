/*
 * Collects a retailer's mobile number, a twelve-digit Aadhaar number typed into three
 * four-character boxes, an email address and photos of the card's front and back, then submits
 * them as JSON. Text watchers move focus between the Aadhaar boxes and check the whole number once
 * the third box holds four characters. The upload buttons set isFront and open a camera-or-gallery
 * chooser, and onActivityResult saves the returned bitmap to a file and records its path in
 * frontPath or backPath. The proceed button checks each field in turn, reads both files back as
 * Base64, stores the model in Globals and runs SubmitTask, which opens the OTP screen with the
 * returned id when it succeeds.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarel.custom.BitmapScalingUtil;
import com.selsarel.custom.CustomDialog;
import com.selsarel.custom.CustomDialog2;
import com.selsarel.fileutils.FileCache;
import com.selsarel.fileutils.ImageLoader;
import com.google.gson.Gson;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.RegResponse;
import com.selbetix.fingpay.data.RegistrationDataModel;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;
import com.selbetix.fingpay.utils.VerhoeffAlgorithm;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * First registration screen; it hands its model on through Globals and its OTP id through an
 * Intent extra.
 */
public class RetailRegAadhaarScreen extends Activity{

    private TextView screenTv;
    private EditText mobileEt, aadhaar1Et, aadhaar2Et, aadhaar3Et, emailEt;
    private ImageView frontIv, backIv;
    private Button uploadFrontBtn, uploadBackBtn, proceedBtn;
    /**
     * Set to this in onCreate before any listener or task can run, and used for dialogs, file
     * caches and the network call.
     */
    private Context context;
    private CustomDialog errDlg;

    /**
     * An empty string means no image has been captured yet for that side, which is the state
     * Utils.isValidString rejects; each is replaced by the path of the saved file after a
     * successful pick.
     */
    private String frontPath = "", backPath = "";
    /**
     * Set by the upload button just before the chooser opens, and read in onActivityResult to
     * decide whether the returned picture is the front or the back; it is reset to false after
     * every saved picture.
     */
    private boolean isFront = false;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult's
     * switch.
     */
    private final int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    /**
     * Used by SubmitTask on its background thread to serialise the registration model.
     */
    private Gson gson = new Gson();
    /**
     * Written by SubmitTask from a successful response and read in goNext. It keeps its default of
     * 0 until a response sets it.
     */
    private int otpId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retail_reg_adhaar_screen);
        context = this;

        screenTv = (TextView) findViewById(R.id.tv_screen_name);
        screenTv.setText(getString(R.string.become_retail));

        mobileEt = (EditText) findViewById(R.id.et_mobile);
         aadhaar1Et = (EditText) findViewById(R.id.et_aadhaar_one);
         aadhaar1Et.addTextChangedListener(aadhaar1Watcher);
         aadhaar2Et = (EditText) findViewById(R.id.et_aadhaar_two);
         aadhaar2Et.addTextChangedListener(aadhaar2Watcher);
         aadhaar3Et = (EditText) findViewById(R.id.et_aadhaar_three);
         aadhaar3Et.addTextChangedListener(aadhaar3Watcher);
        emailEt = (EditText) findViewById(R.id.et_email);

        uploadFrontBtn = (Button) findViewById(R.id.btn_upload_front);
        uploadFrontBtn.setOnClickListener(listener);
        uploadBackBtn = (Button) findViewById(R.id.btn_upload_back);
        uploadBackBtn.setOnClickListener(listener);

        proceedBtn = (Button) findViewById(R.id.btn_proceed);
        proceedBtn.setOnClickListener(listener);

        frontIv = (ImageView) findViewById(R.id.iv_front);
        backIv = (ImageView) findViewById(R.id.iv_back);
    }

    /**
     * Moves focus to the second box as soon as the first holds four characters after trimming, so
     * "1234" jumps ahead while "123" stays.
     */
    private TextWatcher aadhaar1Watcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

            String a = aadhaar1Et.getText().toString().trim();

            if(a.length()==4){
                aadhaar2Et.requestFocus();
            }
        }

        public void  beforeTextChanged(CharSequence s, int start,
                                       int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }
    };

    /**
     * Same rule for the second box, moving focus to the third.
     */
    private TextWatcher aadhaar2Watcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

            String a = aadhaar2Et.getText().toString().trim();

            if(a.length()==4){
                aadhaar3Et.requestFocus();
            }
        }

        public void  beforeTextChanged(CharSequence s, int start,
                                       int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }
    };

    /**
     * Runs the full-number check only once the third box reaches four characters, and only when
     * the other two boxes also hold four each.
     */
    private TextWatcher aadhaar3Watcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

            String a = aadhaar3Et.getText().toString().trim();

            if(a.length()==4){
                String a1 = aadhaar1Et.getText().toString().trim();
                String a2 = aadhaar2Et.getText().toString().trim();
                String a3 = aadhaar3Et.getText().toString().trim();
                if (Utils.isValidString(a1) && (a1.length() == 4) && Utils.isValidString(a2)
                        && (a2.length() == 4) && Utils.isValidString(a3) && (a3.length() == 4)){

                    // Joining the parts gives a twelve-character string, for example "1234" +
                    // "5678" + "9012" gives "123456789012".
                    String aadhaar= a1+a2+a3;

                    // A false result only shows an alert. It does not clear the boxes or block
                    // typing, so the proceed button repeats the same check before submitting.
                    boolean isValidAa = VerhoeffAlgorithm.validateVerhoeff(aadhaar);
                    if (!isValidAa) {
                        Utils.showSimpleAlert(RetailRegAadhaarScreen.this, "Not a valid aadhaar number");
                    }
                }
            }
        }

        public void  beforeTextChanged(CharSequence s, int start,
                                       int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }
    };

    /**
     * One listener serves all three buttons and switches on the view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId() ){
                case R.id.btn_upload_front:
                    // Recorded before the chooser opens, because the result comes back later in
                    // onActivityResult with no other sign of which side was asked for.
                    isFront = true;
                    Utils.dissmissKeyboard(mobileEt);
                    // When a front image already exists, the replace dialog is shown instead of
                    // opening the chooser directly.
                    if (Utils.isValidString(frontPath)){
                        CustomDialog2 customDialog2 = new CustomDialog2(RetailRegAadhaarScreen.this, getString(R.string.replace), true, false);
                        customDialog2.show();
                    } else {
                        showImageChooserPopUp();
                    }
                    break;
                case R.id.btn_upload_back:
                    // Marks the result as the back image; onActivityResult stores any picture
                    // under backPath while this is false.
                    isFront = false;
                    Utils.dissmissKeyboard(mobileEt);
                    if (Utils.isValidString(backPath)){
                        CustomDialog2 customDialog2 = new CustomDialog2(RetailRegAadhaarScreen.this, getString(R.string.replace), true, false);
                        customDialog2.show();
                    } else {
                        showImageChooserPopUp();
                    }
                    break;
                case R.id.btn_proceed:
                    String mobile = mobileEt.getText().toString().trim();
                    String a1 = aadhaar1Et.getText().toString().trim();
                    String a2 = aadhaar2Et.getText().toString().trim();
                    String a3 = aadhaar3Et.getText().toString().trim();
                    String email = emailEt.getText().toString().trim();

                    // The checks run in a fixed order and stop at the first failure, showing only
                    // its alert. For example, a mobile entry of "98765" has length 5 and gives the
                    // valid_mobile alert even if every other field is also empty.
                    if (Utils.isValidString(mobile) && (mobile.length()==10)){
                        if (Utils.isValidString(a1) && (a1.length() == 4) && Utils.isValidString(a2)
                                && (a2.length() == 4) && Utils.isValidString(a3) && (a3.length() == 4)){

                            String adhaar= a1+a2+a3;

                            // Repeats the watcher's check, because the watcher only warns and
                            // never blocks an invalid number from reaching this point.
                            boolean isValidAa = VerhoeffAlgorithm.validateVerhoeff(adhaar);
                            if (isValidAa){
                                if (Utils.isValidString(email) && Utils.isEmailValid(email)){
                                    // These two checks only test that a path was recorded; whether
                                    // the file can still be read is found out below, when it is
                                    // encoded.
                                    if (Utils.isValidString(frontPath)){
                                        if (Utils.isValidString(backPath)){
                                            // Hides the keyboard before the progress dialog from
                                            // SubmitTask appears.
                                            Utils.dissmissKeyboard(mobileEt);
                                            RegistrationDataModel registrationData = new RegistrationDataModel();
                                            registrationData.setUserMobileNumber(mobile);
                                            registrationData.setUserEmailId(email);
                                            registrationData.setAadhaarNumber(adhaar);
                                            // The loader is created here only to reach its
                                            // fileCache, which turns each stored path into encoded
                                            // content.
                                            ImageLoader iLoader = new ImageLoader(context, "IMAGES");
                                            List<String> frontImages = new ArrayList<>();
                                            try {
                                                // The stored file path is turned into Base64 content
                                                // for the JSON request. On any failure the list
                                                // stays empty, and the image is asked for again.
                                                String frontImage = iLoader.fileCache.getBase64StringToName(frontPath, false);
                                                if(Utils.isValidString(frontImage)){
                                                    frontImages.add(frontImage);
                                                }
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            registrationData.setAadhaarFrontImage(frontImages);
                                            // The back image follows the same steps: any failure
                                            // leaves the list empty rather than ending the click.
                                            List<String> backImages = new ArrayList<>();
                                            try {
                                                String backImage = iLoader.fileCache.getBase64StringToName(backPath, false);
                                                if(Utils.isValidString(backImage)){
                                                    backImages.add(backImage);
                                                }
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            registrationData.setAadhaarBackImage(backImages);
                                            // When both lists are empty, the front message is the
                                            // one shown, because the ternary tests frontImages
                                            // first.
                                            if (frontImages.isEmpty() || backImages.isEmpty()) {
                                                Utils.showSimpleAlert(RetailRegAadhaarScreen.this, getString(frontImages.isEmpty()
                                                        ? R.string.valid_front_image : R.string.valid_back_image));
                                                return;
                                            }
                                            // An empty list is sent for the shop and PAN images,
                                            // since this screen collects only the Aadhaar photos.
                                            registrationData.setShopAndPanImage(new ArrayList<String>());
                                            // The model is also kept globally, so the bank details and
                                            // password screens can add to it.
                                            Globals.registrationModel = registrationData;
                                            // The task gets the same model object that was stored
                                            // in Globals, so both refer to one instance.
                                            new SubmitTask().execute(registrationData);
                                        }else{
                                            Utils.showSimpleAlert(RetailRegAadhaarScreen.this, getString(R.string.valid_back_image));
                                        }
                                    }else{
                                        Utils.showSimpleAlert(RetailRegAadhaarScreen.this, getString(R.string.valid_front_image));
                                    }

                                }else{
                                    Utils.showSimpleAlert(RetailRegAadhaarScreen.this, getString(R.string.valid_email));
                                }

                            }else {
                                Utils.showSimpleAlert(RetailRegAadhaarScreen.this, getString(R.string.not_valid_adh));
                            }

                        }else {
                            Utils.showSimpleAlert(RetailRegAadhaarScreen.this, getString(R.string.valid_aadhaar));
                        }
                    }else {
                        Utils.showSimpleAlert(RetailRegAadhaarScreen.this, getString(R.string.valid_mobile));
                    }
                    break;
            }
        }
    };

    /**
     * Returns true when no error is pending, so the caller can go on. Otherwise it shows a
     * non-cancellable dialog with the message and returns false.
     */
    private boolean showErrorDialog() {
        boolean isNotErr = true;
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
            errDlg = new CustomDialog(RetailRegAadhaarScreen.this, Globals.lastErrMsg, false, false);
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            // Clearing the shared message here, before the dialog is shown, stops the same error
            // from showing again on the next submit.
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            isNotErr = false;
            errDlg.show();
        }
        return isNotErr;
    }

    /**
     * Runs the registration request off the UI thread. Errors pass back through
     * Globals.lastErrMsg, and a success leaves its result in otpId.
     */
    class SubmitTask extends AsyncTask<RegistrationDataModel, Object, Object> {
        @Override
        protected void onPreExecute() {
            // Closes any progress dialog that is still open and clears an earlier error before a
            // new one is shown, so every run starts with an empty message.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        protected Object doInBackground(RegistrationDataModel... params) {
            try {
                String url = FingPayUtils.getEKycRegUrl();
                RegistrationDataModel model = params[0];

                // The request is only sent when the URL is a valid string and a model was passed
                // in.
                if(Utils.isValidString(url) && (null != model)) {
                    // Converting Object to Json
                    String data = gson.toJson(model);
                    HttpResponse response = null;
                    if(Utils.isValidString(data)) {
                        response = HttpRequest.postEkycData(url, data, context);
                        if (null != response) {
                            // The HTTP response is parsed into RegResponse. A null from the parser
                            // is reported the same way as a null response.
                            RegResponse result = (RegResponse) Utils.parseResponse(response, RegResponse.class);
                            if (null != result) {
                                // A true status carries the OTP id in its data field; a false
                                // status passes the server's message on to the error dialog.
                                if(result.isStatus()){
                                    otpId = result.getData();
                                }else{
                                    Globals.lastErrMsg = result.getMessage();
                                }
                            } else {
                                Globals.lastErrMsg = "Response is null";
                            }
                        } else {
                            Globals.lastErrMsg = "Response is null";
                        }
                    }
                }
            } catch (Exception e) {
                // An error message set before the exception is kept; only when none exists does
                // the exception's text become the message.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object s) {
            // Reached on the UI thread after doInBackground. The next screen opens only when
            // showErrorDialog finds no pending message.
            if (showErrorDialog()) {
                goNext();
            }

            // Dismissed again here because the success path through goNext does not close the
            // progress dialog.
            Utils.dismissProgressDialog();
            super.onPostExecute(s);
        }

    }

    private void goNext() {
        // Opens the OTP step and passes on the id received from the server.
        Intent intent = new Intent(context, RetailRegOtpMobileScreen.class);
        intent.putExtra("OTP_ID",otpId);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the OTP screen
        // does not return to a form that was already submitted.
        finish();
    }

    /**
     * Opens a content picker for images. The result arrives in onActivityResult under SELECT_FILE,
     * with the picked content Uri in data.getData().
     */
    private void galleryIntent(){
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Launches the app's own CameraActivity. The result is read from the EXTRA_STREAM extra of the
     * returned Intent, not from getData().
     */
    private void takePicture(int requestCode) {
        Intent takePicIntent = new Intent(this,CameraActivity.class);
        startActivityForResult(takePicIntent,requestCode);
    }



    /**
     * Position 0 of the list starts the camera and any other position opens the gallery. Which
     * side gets the picture was already fixed by isFront.
     */
    public void showImageChooserPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final String[] arr = new String[]{ "Take Picture", "Choose Image"};

        builder.setItems(arr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int pos) {

                if (pos == 0) {
                    takePicture(REQUEST_CAMERA);
                } else {
                    galleryIntent();
                }

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result changes nothing: the paths, previews and isFront keep their
        // values.
        if (resultCode == Activity.RESULT_OK) {
            // Both branches save into the same "IMAGES" cache, and the path that comes back is
            // what frontPath or backPath records.
            FileCache fc = new FileCache(context, "IMAGES", "image");
            switch (requestCode){
                case REQUEST_CAMERA:
                    try {
                        // The camera screen returns its picture as a Uri in the EXTRA_STREAM
                        // extra, which is read back into a bitmap here.
                        Uri uri = (Uri)data.getExtras().get(Intent.EXTRA_STREAM);
                        String imageFilePath = uri.toString();
                        Bitmap bitmap = BitmapScalingUtil.bitmapFromUri(context, Uri.parse(imageFilePath));
                        if (bitmap != null) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            Matrix mat = new Matrix();
                            // Turn landscape captures to portrait
                            if (w > h) {
                                mat.postRotate(90);
                            }
                            // For a 4000 by 3000 capture, w > h adds a 90 degree rotation, so the
                            // new bitmap is 3000 by 4000. A portrait capture gets an identity
                            // matrix and keeps its size.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mat, true);

                            // The current time in milliseconds is used as the file name, so each
                            // capture gets its own file in the cache.
                            String filename = ""+System.currentTimeMillis();

                            Uri path = fc.saveBitmapFile(bitmap, filename);
                            // The rotated bitmap is both saved and shown in the preview, so the
                            // preview matches what will be uploaded.
                            if (isFront) {
                                frontPath = path.getPath();
                                frontIv.setImageBitmap(bitmap);
                                frontIv.setVisibility(View.VISIBLE);
                                isFront = false;
                            } else {
                                backPath = path.getPath();
                                backIv.setImageBitmap(bitmap);
                                backIv.setVisibility(View.VISIBLE);
                                isFront = false;
                            }
                        }

                    }

                    catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case SELECT_FILE:
                    try {
                        Uri selectedImageUri = data.getData();
                        // A picture the decoder can't read (null) changes nothing.
                        Bitmap bitmap = BitmapScalingUtil.bitmapFromUri(context, Uri.parse(selectedImageUri.toString()));
                        // The break leaves the switch case, so the paths and previews stay as they
                        // were.
                        if (bitmap == null) {
                            break;
                        }

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes);

                        String filename = ""+System.currentTimeMillis();

                        // A gallery pick is saved without the rotation applied to camera captures,
                        // so its orientation is kept as decoded.
                        Uri path = fc.saveBitmapFile(bitmap, filename);
                        // Same slot choice as for the camera: isFront picks the field and preview,
                        // and is then reset to false.
                        if (isFront){
                            frontPath = path.getPath();
                            frontIv.setImageBitmap(bitmap);
                            frontIv.setVisibility(View.VISIBLE);
                            isFront = false;
                        }else{
                            backPath = path.getPath();
                            backIv.setImageBitmap(bitmap);
                            backIv.setVisibility(View.VISIBLE);
                            isFront = false;
                        }

                    }
                    catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
