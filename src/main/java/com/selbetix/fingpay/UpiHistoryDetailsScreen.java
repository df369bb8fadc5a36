/*
 * Shows the details of the UPI transaction held in Globals.selectedUpiHistory and lets the user
 * ask the server for its status or for a refund. onCreate fills the views once from that shared
 * record, derives the MDR, incentive and net amounts for successful transactions, and decides
 * whether the refund button is shown. Each button builds a request from the same record and runs
 * an AsyncTask that posts it as JSON. Results reach the screen only through the shared
 * Globals.lastErrMsg, which each task clears before the request, fills on failure, and shows as a
 * dialog afterwards.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarel.custom.CustomDialog;
import com.google.gson.Gson;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.UpiRefundRequestData;
import com.selbetix.fingpay.data.UpiRefundResponse;
import com.selbetix.fingpay.data.UpiStatusCheckResponse;
import com.selbetix.fingpay.data.UpiTransactionStatusCheckModel;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;

public class UpiHistoryDetailsScreen extends Activity {

    private Context context;

    private DataSource dataSource;

    private CustomDialog errDlg;

    private Gson gson;

    private TextView vpaTv;

    private TextView idTv;

    private TextView amountTv;

    private TextView statusTv;

    private TextView timeTv;

    private TextView bankRrnTv;

    private Button statusBtn;

    private Button refundBtn;

    private TextView mdrTv;

    private TextView vasTv;

    private TextView incentiveTv;

    private LinearLayout mdrVasLayout;

    /**
     * Both buttons share this listener and tell themselves apart by view id; each click starts a
     * new task, so repeated taps send repeated requests.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case (R.id.btn_check_status):
                    UpiTransactionStatusCheckModel reqModel = new UpiTransactionStatusCheckModel();
                    // The history record keeps merchant, terminal and sub-merchant ids as strings,
                    // while the status model takes ints, so they are parsed here.
                    reqModel.setMerchantId(Integer.parseInt(Globals.selectedUpiHistory.getMerchantId()));
                    reqModel.setMerchantTranId(Globals.selectedUpiHistory.getMerchantTranId());
                    reqModel.setTerminalId(Integer.parseInt(Globals.selectedUpiHistory.getTerminalId()));
                    reqModel.setSubMerchantId(Integer.parseInt(Globals.selectedUpiHistory.getSubMerchantId()));
                    new StatusTask().execute(reqModel);
                    break;
                case(R.id.btn_refund):
                    UpiRefundRequestData refundRequestData = new UpiRefundRequestData();
                    refundRequestData.setMerchantId(Globals.selectedUpiHistory.getMerchantId());
                    refundRequestData.setSubMerchantId(Globals.selectedUpiHistory.getSubMerchantId());
                    refundRequestData.setTerminalId(Globals.selectedUpiHistory.getTerminalId());
                    refundRequestData.setOriginalBankRRN(Globals.selectedUpiHistory.getBankRRN());
                    refundRequestData.setOriginalmerchantTranId(Globals.selectedUpiHistory.getMerchantTranId());
                    refundRequestData.setPayeeVA(Globals.selectedUpiHistory.getPayeeVA());
                    // The refund asks for the full recorded amount, turned into its plain string
                    // form.
                    refundRequestData.setRefundAmount(String.valueOf(Globals.selectedUpiHistory.getAmount()));
                    refundRequestData.setNote("refund-request");
                    refundRequestData.setOnlineRefund(Globals.selectedUpiHistory.getOnlineRefund());
                    // The refund gets a fresh merchant transaction id from the current epoch
                    // milliseconds, while the id of the transaction being refunded travels
                    // separately as the original id.
                    refundRequestData.setMerchantTranId(String.valueOf(new Date().getTime()));
                    new RefundTask().execute(refundRequestData);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upi_history_details_screen);
        context = this;
        dataSource = new DataSource(context);
        gson = new Gson();
        vpaTv = (TextView) findViewById(R.id.tv_vpa);
        idTv = (TextView) findViewById(R.id.tv_tr_id);
        amountTv = (TextView) findViewById(R.id.tv_amount);
        statusTv = (TextView) findViewById(R.id.tv_status);
        timeTv = (TextView) findViewById(R.id.tv_trans_time);
        bankRrnTv = (TextView) findViewById(R.id.tv_bank_rrn);
        mdrTv = (TextView) findViewById(R.id.tv_mdr);
        vasTv = (TextView) findViewById(R.id.tv_vas);
        incentiveTv = (TextView) findViewById(R.id.tv_incentive);
        mdrVasLayout = (LinearLayout) findViewById(R.id.layout_mdr_vas);
        statusBtn = (Button) findViewById(R.id.btn_check_status);
        // The status button is hidden on every open, though its listener is still attached below.
        statusBtn.setVisibility(View.GONE);
        statusBtn.setOnClickListener(listener);
        refundBtn = (Button) findViewById(R.id.btn_refund);
        refundBtn.setOnClickListener(listener);
        // With no selected record the views keep their layout defaults and both buttons keep the
        // visibility set above.
        if (Globals.selectedUpiHistory != null) {
            String transactionTimestamp = Globals.selectedUpiHistory.getTransactionTimestamp();
            if (Utils.isValidString(transactionTimestamp)) {
                timeTv.setText(transactionTimestamp);
            }
            String status = Globals.selectedUpiHistory.getTransactionStatus();
            if (Utils.isValidString(status)) {
                statusTv.setText(status);
                if (status.equalsIgnoreCase("PENDING")) {
                    if (Utils.isValidString(transactionTimestamp)) {
                        // The timestamp must match day/month/year and 24-hour time; if parsing
                        // fails, fromDate stays null and the refund button keeps the visibility
                        // the layout gave it.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        Date fromDate = null;
                        try {
                            fromDate = simpleDateFormat.parse(transactionTimestamp);
                        } catch (Exception e) {

                        }
                        Date currentDate = new Date();
                        if (fromDate != null && currentDate != null) {
                            long different = currentDate.getTime() - fromDate.getTime();

                            long HOUR = 3600 * 1000;

                            // Integer division drops partial hours, so a transaction 6 h 59 min
                            // old counts as 6 hours and still hides the button; refund appears
                            // only from 7 whole hours on.
                            long elapsedHours = different / HOUR;

                            // refund is offered once a pending transaction is older than 6 hours
                            if (elapsedHours > 6) {
                                refundBtn.setVisibility(View.VISIBLE);
                            } else {
                                refundBtn.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    refundBtn.setVisibility(View.GONE);
                }
            } else {
                refundBtn.setVisibility(View.GONE);
            }
            String id = Globals.selectedUpiHistory.getMerchantTranId();
            if (Utils.isValidString(id)) {
                idTv.setText(id);
            }
            String vpa = Globals.selectedUpiHistory.getPayeeVA();
            if (Utils.isValidString(vpa)) {
                vpaTv.setText(vpa);
            }
            double amount = Globals.selectedUpiHistory.getAmount();
            amountTv.setText(Utils.getFormattedPrice(amount));
            String rrn = Globals.selectedUpiHistory.getBankRRN();
            if (Utils.isValidString(rrn)) {
                bankRrnTv.setText(rrn);
            }
            boolean isSuccess = Globals.selectedUpiHistory.isSuccess();
            if (isSuccess) {
                // MDR is zero up to an amount of 2000; above that it is 0.25% plus 18% tax on it,
                // capped at 29.5. For 4000: 10 + 1.8 = 11.8. The cap is reached at 10000, where 25
                // + 4.5 = 29.5.
                double mdr = 0;
                if (amount > 2000) {
                    double value = 0.25 * amount / 100;
                    double tax = 18 * value / 100;
                    value += tax;
                    mdr = Math.min(value, 29.5);
                }
                mdrTv.setText(Utils.getFormattedPrice(mdr));
                // The incentive is 0.5% of the amount capped at 50, and the net value shown below
                // is incentive minus MDR. For 4000: incentive 20, net 20 - 11.8 = 8.2. For 2000 or
                // less the net equals the incentive.
                double vas = 0.5 * amount / 100;
                vas = Math.min(vas, 50);
                incentiveTv.setText(Utils.getFormattedPrice(vas));
                vas = vas - mdr;
                vasTv.setText(Utils.getFormattedPrice(vas));
                mdrVasLayout.setVisibility(View.VISIBLE);
            } else {
                mdrVasLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show error dialog if Globals.lastErrMsg is
     * not null or empty.
     * @return true if no error is present, else false.
     */
    private boolean showErrorDialog() {
        boolean isNotErr = true;
        // Clearing lastErrMsg before showing keeps the same message from appearing again on the
        // next check, and the progress dialog is dismissed so it doesn't sit over the error
        // dialog.
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
            //display the error dialog
            errDlg = new CustomDialog(this, Globals.lastErrMsg, false, false);
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            isNotErr = false;
            errDlg.show();
        }
        return isNotErr;
    }

    /**
     * Posts the refund request and reports only failure; on success nothing is shown beyond the
     * progress dialog closing.
     */
    class RefundTask extends AsyncTask<UpiRefundRequestData, Object, Object> {

        @Override
        protected void onPreExecute() {
            //reset the last error message
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        protected Object doInBackground(UpiRefundRequestData... params) {
            try {
                String url = FingPayUtils.getRefundUrl();
                UpiRefundRequestData model = params[0];
                // If the URL or serialized request is not valid, no request is sent and no error
                // is recorded, so the task ends silently.
                if (Utils.isValidString(url) && model != null) {
                    String data = gson.toJson(model);
                    if (Utils.isValidString(data)) {
                        HttpResponse resp = HttpRequest.postData(url, data, context);
                        if (resp != null) {
                            UpiRefundResponse refundResponse = (UpiRefundResponse) Utils.parseResponse(resp, UpiRefundResponse.class);
                            if (refundResponse != null) {
                                // A parsed response with a false status supplies the server's own
                                // message as the error.
                                if (!refundResponse.isStatus()) {
                                    Globals.lastErrMsg = refundResponse.getMessage();
                                }
                            } else {
                                Globals.lastErrMsg = "Response is null";
                            }
                        } else {
                            Globals.lastErrMsg = "Response is null";
                        }
                    }
                }
            } catch (Exception ex) {
                // An error message already set before the exception is kept, so the exception text
                // only fills an empty slot.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = ex.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the UI thread after the request, so the dialog can be shown here.
            showErrorDialog();
            Utils.dismissProgressDialog();
            super.onPostExecute(o);
        }
    }

    /**
     * Same flow as RefundTask but posts the status-check model to the status URL; the returned
     * status is not shown, only a failure message.
     */
    class StatusTask extends AsyncTask<UpiTransactionStatusCheckModel, Object, Object> {

        @Override
        protected void onPreExecute() {
            //reset the last error message
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        protected Object doInBackground(UpiTransactionStatusCheckModel... params) {
            try {
                String url = FingPayUtils.getStatusCheckUrl();
                UpiTransactionStatusCheckModel model = params[0];
                if (Utils.isValidString(url) && model != null) {
                    String data = gson.toJson(model);
                    if (Utils.isValidString(data)) {
                        HttpResponse resp = HttpRequest.postData(url, data, context);
                        if (resp != null) {
                            UpiStatusCheckResponse statusCheckResponse = (UpiStatusCheckResponse) Utils.parseResponse(resp, UpiStatusCheckResponse.class);
                            if (statusCheckResponse != null) {
                                // Only a false status leads to a dialog; a successful check
                                // changes nothing on screen.
                                if (!statusCheckResponse.isStatus()) {
                                    Globals.lastErrMsg = statusCheckResponse.getMessage();
                                }
                            } else {
                                Globals.lastErrMsg = "Response is null";
                            }
                        } else {
                            Globals.lastErrMsg = "Response is null";
                        }
                    }
                }
            } catch (Exception ex) {
                // As in RefundTask, the exception text is used only when no message was set
                // earlier.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = ex.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // showErrorDialog already dismisses the progress dialog when it shows an error; this
            // dismiss covers the success case.
            showErrorDialog();
            Utils.dismissProgressDialog();
            super.onPostExecute(o);
        }
    }

}
