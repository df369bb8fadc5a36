/*
 * Collects a retailer's bank account number, IFSC, firm name, PAN number and a PAN card picture,
 * writes them onto the shared Globals.registrationModel and opens RetailRegSetPasswordScreen with
 * the same OTP_ID it received. The upload button opens a chooser that starts CameraActivity or the
 * system picker. onActivityResult saves the returned bitmap through a FileCache and records the
 * file's path in panPath, which the proceed button requires before it reads the picture back and
 * attaches it to the model. BanksTask fetches a bank list into Globals.banksList and reports
 * failures through Globals.lastErrMsg, which showTaskErrorDialog displays and then clears.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarel.custom.BitmapScalingUtil;
import com.selsarel.custom.CustomDialog;
import com.selsarel.custom.CustomDialog2;
import com.selsarel.fileutils.FileCache;
import com.selsarel.fileutils.ImageLoader;
import com.selbetix.fingpay.data.BankDetailsMasterDataModel;
import com.selbetix.fingpay.data.BanksResponse;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RetailRegBankDetailsScreen extends Activity {

	private Context context;
	private TextView screenTv;
	private EditText accEt,reAccEt,ifscEt,firmNameEt,panEt;
	private ImageView panIv;
	private Button uploadBtn,proceedBtn;

	private MyAdapter adapter,banksAdapter;

	/**
	 * OTP_ID from the launching intent, or 0 when the extra is absent; it is only forwarded to the
	 * next screen.
	 */
	private int otpId;
	/**
	 * Path of the saved PAN picture. It stays empty until a camera or gallery result has been
	 * saved, and proceed stops with the valid_pan_image alert while it fails Utils.isValidString.
	 */
	private  String panPath="";
	/**
	 * Request codes that onActivityResult switches on to tell a camera result from a gallery
	 * result, so the two values must differ.
	 */
	private final int REQUEST_CAMERA = 0;
	private final int SELECT_FILE = 1;

	/**
	 * The error dialog
	 */
	private CustomDialog errDlg;

	private List<BankDetailsMasterDataModel> list = new ArrayList<BankDetailsMasterDataModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retail_reg_bank_details_screen);

		context=this;

		// Keeps the soft keyboard closed when the screen opens, even though the form starts with
		// text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = getIntent();
		if (intent != null) {
			otpId = intent.getIntExtra("OTP_ID",0);
		}

		screenTv = (TextView)findViewById(R.id.tv_screen_name);
		screenTv.setText(getString(R.string.become_retail));
		accEt = (EditText) findViewById(R.id.et_benf_acc_num);
		reAccEt = (EditText) findViewById(R.id.et_retype_benf_acc_num);
		ifscEt = (EditText) findViewById(R.id.et_ifsc);
		firmNameEt = (EditText) findViewById(R.id.et_firm_name);
		panEt = (EditText) findViewById(R.id.et_pan_number);
		panIv = (ImageView) findViewById(R.id.iv_pan);
		uploadBtn = (Button) findViewById(R.id.btn_upload_pan);
		uploadBtn.setOnClickListener(listener);
		proceedBtn = (Button) findViewById(R.id.btn_proceed);
		proceedBtn.setOnClickListener(listener);
	}

	/**
	 * Each check in the proceed branch stops at the first failure with its own alert, so nothing
	 * is written to the model until every check has passed.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.btn_proceed: {
					String acc = accEt.getText().toString().trim();
					String reAcc = reAccEt.getText().toString().trim();
					String ifsc = ifscEt.getText().toString().trim();
					String firm = firmNameEt.getText().toString().trim();
					String pan = panEt.getText().toString().trim();

					if(!Utils.isValidString(acc)){
						Utils.showSimpleAlert(RetailRegBankDetailsScreen.this,getString(R.string.valid_ben_acc));
						return;
					}
					if(!Utils.isValidString(reAcc)){
						Utils.showSimpleAlert(RetailRegBankDetailsScreen.this,getString(R.string.valid_ben_re_acc));
						return;
					}
					if(!(acc.equals(reAcc))){
						Utils.showSimpleAlert(RetailRegBankDetailsScreen.this,getString(R.string.acc_reacc));
						return;
					}
					if(!Utils.isValidString(ifsc)){
						Utils.showSimpleAlert(RetailRegBankDetailsScreen.this,getString(R.string.valid_ifsc));
						return;
					}
					if(!Utils.isValidString(firm)){
						Utils.showSimpleAlert(RetailRegBankDetailsScreen.this,getString(R.string.valid_firm_name));
						return;
					}
					// The PAN must be exactly 10 characters before the format check in
					// Utils.validPan runs; for example, a 9-character entry gets valid_pan rather
					// than invalid_pan.
					if(!Utils.isValidString(pan) || pan.length()!=10){
						Utils.showSimpleAlert(RetailRegBankDetailsScreen.this,getString(R.string.valid_pan));
						return;
					}

					if(!Utils.validPan(pan)){
						Utils.showSimpleAlert(RetailRegBankDetailsScreen.this,getString(R.string.invalid_pan));
						return;
					}
					if(!Utils.isValidString(panPath)){
						Utils.showSimpleAlert(RetailRegBankDetailsScreen.this,getString(R.string.valid_pan_image));
						return;
					}
					// The model lives in a static Globals field shared by the registration
					// screens. If it is null, the entered data has nowhere to go, so the user is
					// told the details were lost.
					if(Globals.registrationModel == null){
						Utils.showSimpleAlert(RetailRegBankDetailsScreen.this,getString(R.string.reg_details_lost));
						return;
					}
					Utils.dissmissKeyboard(accEt);
					Globals.registrationModel.setCompanyBankAccountNumber(acc);
					Globals.registrationModel.setCompanyIfscCode(ifsc);
					Globals.registrationModel.setCompanyOrShopPan(pan);

					// The picture at panPath is read back through this loader's fileCache, built
					// with the same IMAGES argument that onActivityResult passes to its FileCache
					// when saving.
					ImageLoader imageLoader=new ImageLoader(context, "IMAGES");

					List<String> panImages=new ArrayList<String>();
					// If encoding the image fails, the error is printed and the image is asked for
					// again.
					try {
						String img = imageLoader.fileCache.getBase64StringToName(panPath,false);
						panImages.add(img);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					if(panImages.isEmpty()){
						Utils.showSimpleAlert(RetailRegBankDetailsScreen.this,getString(R.string.valid_pan_image));
						return;
					}
					// Only the image and firm name are set after the image read. An image failure
					// therefore leaves the account, IFSC and PAN already written on the model.
					Globals.registrationModel.setShopAndPanImage(panImages);
					Globals.registrationModel.setCompanyLegalName(firm);
					// This activity is not finished here, so Back from the password screen returns
					// to this form with its fields still filled.
					goNext();
				}
					break;

				case R.id.btn_upload_pan: {
					Utils.dissmissKeyboard(accEt);
					// A non-empty panPath means an earlier picture was saved. In that case a
					// CustomDialog2 with the replace message is shown instead of the chooser.
					if(Utils.isValidString(panPath)){
						CustomDialog2 customDialog2 = new CustomDialog2(RetailRegBankDetailsScreen.this,getString(R.string.replace), false, true);
						customDialog2.show();
					}else{
						showImageChooserPopUp();
					}

				}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Checks if there was an error in task execution and displays the error in a dialog if required
	 *
	 * @return false if there was an error else true
	 */
	private boolean showTaskErrorDialog() {

		boolean isNotErr = true;
		if (Globals.lastErrMsg!=null && Globals.lastErrMsg.length() > 0) {

			// Display the error
			errDlg = new CustomDialog(RetailRegBankDetailsScreen.this, Globals.lastErrMsg, true, false);
			errDlg.setTitle(getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);

			// Clearing the shared message keeps a later call, from this or another screen, from
			// showing the same error twice.
			Globals.lastErrMsg = "";

			Utils.dismissProgressDialog();

			isNotErr = false;
			errDlg.show();

		}

		return isNotErr;
	}

	/**
	 * Carries otpId down the chain RetailRegOtpAadhaarScreen, RetailRegDistributorScreen, this
	 * screen, and then RetailRegSetPasswordScreen, each forwarding the same OTP_ID extra.
	 */
	private void goNext(){
		Intent intent=new Intent(context, RetailRegSetPasswordScreen.class);
		intent.putExtra("OTP_ID",otpId);
		startActivity(intent);
	}

	/**
	 * Shows BankDetailsMasterDataModel items by bank name in rows inflated from the layout passed
	 * to the constructor.
	 */
	public class MyAdapter extends ArrayAdapter<BankDetailsMasterDataModel>{

		private LayoutInflater inflater;

		private int layoutId;

		public MyAdapter(Context context,int resourceId,List<BankDetailsMasterDataModel> list) {

			// The base class gets resource 0 because getView below inflates layoutId itself.
			super(context,0,list);

			layoutId=resourceId;

			inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row and a new ViewHolder are built on every call; the row's tag holds the
			// holder for its bank text view.
			View view=inflater.inflate(layoutId, parent, false);

			ViewHolder holder=new ViewHolder();

			holder.bank_tv=(TextView)view.findViewById(R.id.tv_bank);

			view.setTag(holder);


			BankDetailsMasterDataModel item=getItem(position);
			holder.bank_tv.setText(item.getBankName());

			return view;
		}

	}
	class ViewHolder{
		public TextView bank_tv;
	}

	/**
	 * Asks any app that can return image content for one picture. The result arrives in
	 * onActivityResult under SELECT_FILE, and its Uri is read with getData.
	 */
	private void galleryIntent()
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
	}

	/**
	 * The REQUEST_CAMERA branch of onActivityResult reads the picture's Uri from the EXTRA_STREAM
	 * extra in CameraActivity's result.
	 */
	private void takePicture(int requestCode) {

		Intent takePicIntent = new Intent(context,CameraActivity.class);
		startActivityForResult(takePicIntent, requestCode);
	}


	public void showImageChooserPopUp() {

		AlertDialog.Builder imageChooserDlgBuilder = new AlertDialog.Builder(context);

		// Item order matters, because position 0 starts the camera and position 1 opens the
		// gallery in the click handler below.
		final CharSequence[] items = new CharSequence[] { "Take Picture", "Choose Image" };


		imageChooserDlgBuilder.setItems(items , new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int pos) {

				switch (pos) {

					case 0:
						takePicture(REQUEST_CAMERA);
						break;

					case 1:
						galleryIntent();
						break;

					default:
						break;
				}

			}
		});

		AlertDialog alertDialog = imageChooserDlgBuilder.create();

		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so panPath and the preview keep any earlier
		// picture.
		if (resultCode==RESULT_OK){

			FileCache fileCache = new FileCache(context, "IMAGES","image");
			switch (requestCode) {
				case REQUEST_CAMERA:
					try
					{
						Uri uri=(Uri) data.getExtras().get(Intent.EXTRA_STREAM);
						String imageUri=uri.toString();

						Bitmap bmp =BitmapScalingUtil.bitmapFromUri(context, Uri.parse(imageUri));

						if (bmp!=null){
							int w=bmp.getWidth();
							int h=bmp.getHeight();
							Matrix mat = new Matrix();
							// Landscape pictures get a quarter turn; for example, a 1600x1200
							// bitmap becomes 1200x1600. Square and portrait pictures keep their
							// shape through the identity matrix.
							if(w>h){
								mat.postRotate(90);
							}
							bmp = Bitmap.createBitmap(bmp, 0, 0, w, h,mat, true);
							// A millisecond timestamp names the file, so each new picture goes to
							// a new file and panPath moves to it.
							String filename =  ""+System.currentTimeMillis();
							Uri path=fileCache.saveBitmapFile(bmp, filename);
							panPath =path.getPath();

							panIv.setImageBitmap(bmp);
							panIv.setVisibility(View.VISIBLE);
						}

					}
					catch(FileNotFoundException e)
					{
						// A failed read or save leaves panPath as it was, so proceed still sees
						// the previous picture or none.
						e.printStackTrace();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}

					break;
				case SELECT_FILE:
					try
					{
						Uri uri=data.getData();
						// Unlike the camera branch, bm is not rotated before saving. A picture the
						// decoder can't read (null) changes nothing.
						Bitmap bm =BitmapScalingUtil.bitmapFromUri(context, Uri.parse(uri.toString()));
						if (bm == null) {
							break;
						}

						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						bm.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
						String filename =  ""+System.currentTimeMillis();
						Uri path=fileCache.saveBitmapFile(bm, filename);
						panPath =path.getPath();

						panIv.setImageBitmap(bm);
						panIv.setVisibility(View.VISIBLE);

					}
					catch(FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}


					break;
			}

		}
	}

	/**
	 * Loads the bank list off the main thread. onPreExecute clears the shared error and shows
	 * progress. doInBackground stores either the list in Globals.banksList or a message in
	 * Globals.lastErrMsg. onPostExecute then shows that message or updates the timestamp.
	 */
	public class BanksTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			Utils.getProgressDialog(context);
		}

		@Override
		protected Void doInBackground(Object... params) {

			try {

				String url = FingPayUtils.getBankListUrl();

				// When the URL fails this check, nothing is fetched and no error is set, so
				// onPostExecute treats the run as a success.
				if (Utils.isValidString(url)) {

					InputStream is = HttpRequest.getInputStreamFromUrl(url, "", context);

					if(is != null) {

						BanksResponse response = (BanksResponse) Utils.parseResponse(is,BanksResponse.class);

						if(response != null) {

							Utils.logD(response.toString());

							if (response.isStatus()) {
								List<BankDetailsMasterDataModel> l = response.getData();

								// When Utils.isValidArrayList rejects the list, the run fails with
								// No Banks and Globals.banksList keeps its earlier value.
								if (Utils.isValidArrayList((ArrayList<BankDetailsMasterDataModel>) l)) {

									Globals.banksList = (ArrayList<BankDetailsMasterDataModel>) l;

								} else {
									Globals.lastErrMsg = "No Banks";
								}
							} else {
								Globals.lastErrMsg = response.getMessage();
							}
						} else {
							Globals.lastErrMsg = "Response is null";
						}
					} else {
						Globals.lastErrMsg = "Input Stream is null";
					}
				}
			}catch (Exception e) {
				// A message set earlier in the run is kept. Only an otherwise unexplained
				// exception is reported through its toString.
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			if (showTaskErrorDialog()) {

				Utils.updateTimeStamp(context);
			}

			// On error, showTaskErrorDialog has already closed the progress dialog; this call also
			// closes it on success.
			Utils.dismissProgressDialog();

			super.onPostExecute(result);
		}
	}
}
