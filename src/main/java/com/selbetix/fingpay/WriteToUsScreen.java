/*
 * Collects a prospective distributor's details from seven text fields, checks that each one has a
 * value, and hands the combined text to an email app. Checks run in form order and stop at the
 * first field that fails, showing an alert for that field alone. Once every field passes, the
 * values are joined into labelled lines and sent through a share chooser, and the screen closes.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.fingpay.utils.Utils;

public class WriteToUsScreen extends Activity {

    private Context context;

    private TextView screenTv;

    private EditText nameEt;

    private EditText addEt;

    private EditText occEt;

    private EditText whtUDoEt;

    private EditText numRetEt;

    private EditText revenueEt;

    private EditText areaEt;

    private Button sendBtn;

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch(id) {
                case R.id.btn_send:
                    // Every entry is trimmed before validation, so leading and trailing spaces
                    // never reach the message body.
                    String name = nameEt.getText().toString().trim();
                    String add = addEt.getText().toString().trim();
                    String occ = occEt.getText().toString().trim();
                    String whtUDo = whtUDoEt.getText().toString().trim();
                    String num = numRetEt.getText().toString().trim();
                    String revenue = revenueEt.getText().toString().trim();
                    String area = areaEt.getText().toString().trim();
                    // The nested checks keep form order: name, address, occupation, what you do,
                    // number of retailers, revenue, area; only the first field that fails is
                    // reported.
                    if (Utils.isValidString(name)) {
                        if (Utils.isValidString(add)) {
                            if (Utils.isValidString(occ)) {
                                if (Utils.isValidString(whtUDo)) {
                                    if (Utils.isValidString(num)) {
                                        if (Utils.isValidString(revenue)) {
                                            if (Utils.isValidString(area)) {
                                                // Each line of the body is a localized label, a
                                                // colon and the value, for example "Name : value",
                                                // with lines joined by newlines.
                                                String data = getString(R.string.name) + " : " + name;
                                                data += "\n" + getString(R.string.address) + " : " + add;
                                                data += "\n" +  getString(R.string.occupation) + " : " + occ;
                                                data += "\n" +  getString(R.string.what_you_do) + " : " + whtUDo;
                                                data += "\n" + getString(R.string.num_retailers) + " : " + num;
                                                data += "\n" + getString(R.string.revenue) + " : " + revenue;
                                                data += "\n" + getString(R.string.area) + " : " + area;
                                                sendEmail(data);
                                            } else {
                                                Utils.showSimpleAlert(WriteToUsScreen.this, getString(R.string.valid_area));
                                            }
                                        } else {
                                            Utils.showSimpleAlert(WriteToUsScreen.this, getString(R.string.valid_revenue));
                                        }
                                    } else {
                                        Utils.showSimpleAlert(WriteToUsScreen.this,
                                                getString(R.string.valid_num_retailers));
                                    }
                                } else {
                                    Utils.showSimpleAlert(WriteToUsScreen.this, getString(R.string.valid_what_udo));
                                }
                            } else {
                                Utils.showSimpleAlert(WriteToUsScreen.this, getString(R.string.valid_occ));
                            }
                        } else {
                            Utils.showSimpleAlert(WriteToUsScreen.this, getString(R.string.valid_add));
                        }
                    } else {
                        Utils.showSimpleAlert(WriteToUsScreen.this, getString(R.string.valid_name));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and title are those of the become-distributor form, matching the email
        // subject used in sendEmail.
        setContentView(R.layout.become_distributor_screen);
        context = this;
        screenTv = (TextView) findViewById(R.id.tv_screen_name);
        screenTv.setText(getString(R.string.become_distributor));
        nameEt = (EditText) findViewById(R.id.et_name);
        addEt = (EditText) findViewById(R.id.et_address);
        occEt = (EditText) findViewById(R.id.et_occupation);
        whtUDoEt = (EditText) findViewById(R.id.et_what_you_do);
        numRetEt = (EditText) findViewById(R.id.et_num_retailers);
        revenueEt = (EditText) findViewById(R.id.et_revenue);
        areaEt = (EditText) findViewById(R.id.et_area);
        sendBtn = (Button) findViewById(R.id.btn_send);
        sendBtn.setOnClickListener(listener);
    }

    private void sendEmail(String body) {
        // ACTION_SEND with a plain-text type lets any app that accepts shared text handle the
        // message, and EXTRA_EMAIL takes an array of recipient addresses.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Become Distributor");

        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        emailIntent.setType("text/plain");

        // The chooser makes the user pick an app each time instead of relying on a default.
        startActivity(Intent.createChooser(emailIntent, "Select Email Sending App :"));
        // The screen closes right after the chooser opens, whether or not the user sends the
        // message, so the typed entries are discarded.
        finish();

    }
}
