/*
 * Shows a UPI QR code and its amount. onCreate empties Globals.amountList, formats the "AMOUNT"
 * extra and turns the string data of Globals.upiResponseQr into a bitmap through encode. A missing
 * or empty payload, or a failed encode, leaves the image view empty. Done only finishes.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.Utils;

import java.util.ArrayList;

/**
 * Shows the UPI payment payload of Globals.upiResponseQr as a QR code for the payer to scan, with
 * the "AMOUNT" extra.
 */
public class UpiQrScreen extends Activity {
	/**
	 * Width and height of the QR image in pixels.
	 */
	private static final int QR_SIZE = 512;

	private ImageView qrIv;
	private TextView amountTv;
	private Button doneBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upi_qr_screen);

		qrIv = (ImageView) findViewById(R.id.iv_qr);
		amountTv = (TextView) findViewById(R.id.tv_amount);

		doneBtn = (Button) findViewById(R.id.btn_done);
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The shared amount list is emptied once the QR screen opens.
		if (Utils.isValidArrayList((ArrayList) Globals.amountList)) {
			Globals.amountList.clear();
		}

		Intent intent = getIntent();
		if (intent != null) {
			String amount = intent.getStringExtra("AMOUNT");
			if (Utils.isValidString(amount)) {
				// UPIScreen has already read this amount as a number.
				amountTv.setText(Utils.getFormattedPrice(Double.parseDouble(amount)));
			}
		}

		// A null response or empty payload draws nothing. An encode failure is logged, not shown.
		if (Globals.upiResponseQr != null) {
			String payload = Globals.upiResponseQr.getData();
			if (Utils.isValidString(payload)) {
				try {
					qrIv.setImageBitmap(encode(payload));
				} catch (Exception e) {
					Utils.logE(e.toString());
				}
			}
		}
	}

	/**
	 * ZXing builds a BitMatrix of the requested size. Each set cell becomes a black pixel and each
	 * clear cell a white one, in row-major order. For example, with w 512, cell x 3, y 2 goes to
	 * index 2*512+3 = 1027.
	 */
	private Bitmap encode(String payload) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The stride equals the width because the array holds rows back to back with no padding.
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
