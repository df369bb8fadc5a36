package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selbetix.fingpay.utils.Utils;

/**
 * Shows the page named by the "URL" extra: the FAQ, the how-to-pay video or the terms.
 */
public class FaqScreen extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_screen);

		webView = (WebView) findViewById(R.id.wv_faq);
		// Links open in this view rather than in the browser.
		webView.setWebViewClient(new WebViewClient());
		// JavaScript is enabled so scripted pages such as the video page can run.
		webView.getSettings().setJavaScriptEnabled(true);

		Intent intent = getIntent();
		if (intent != null) {
			String url = intent.getStringExtra("URL");
			// A missing or empty URL extra leaves the view blank.
			if (Utils.isValidString(url)) {
				webView.loadUrl(url);
			}
		}
	}
}
