/*
 * Entry screen of retail registration: the proceed button opens RetailRegAadhaarScreen, and
 * tapping the terms text opens FaqScreen with the terms page address in its URL extra.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class RetailRegTermsScreen extends Activity {

    private Context context;
    private TextView screenTv, termsTv;
    /**
     * Both views share one listener; a click from any other view leaves intent null, so nothing
     * starts. This screen is not finished, so Back from either target returns here.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent = null;
            switch (view.getId()) {
                case R.id.btn_proceed:
                    intent = new Intent(context, RetailRegAadhaarScreen.class);
                    break;
                case R.id.tv_terms:
                    intent = new Intent(context, FaqScreen.class);
                    intent.putExtra("URL", "http://www.terms-host.example/tnc.html");
                    break;
            }

            if (intent != null)
                startActivity(intent);
        }
    };
    private Button proceedBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retail_reg_terms_screen);

        context = this;
        screenTv = (TextView) findViewById(R.id.tv_screen_name);
        screenTv.setText(getString(R.string.become_retail));

        termsTv = (TextView) findViewById(R.id.tv_terms);
        termsTv.setOnClickListener(listener);

        proceedBtn = (Button) findViewById(R.id.btn_proceed);
        proceedBtn.setOnClickListener(listener);
    }
}
