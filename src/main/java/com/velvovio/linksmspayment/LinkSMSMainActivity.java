/*
 * Runs one carrier SMS payment. On creation it shows a non-cancellable progress dialog built from
 * the intent's goods, price and seller extras, checks the SIM, sends the payment SMS and arms a
 * delayed message 2 as the timeout. The sent-report broadcast then cancels that message and closes
 * the screen with "result" 0 or 1, unless setTimedOut(true) came first. Numbered messages to
 * MainActivityHandler stand for the other cases: 3 for no SIM, 1 for request 4000's return.
 */
package com.velvovio.linksmspayment;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.velvovio.linksmspayment.utiltools.ResourceTool;

/**
 * The SMS payment screen: sends the payment SMS to the carrier and closes with "result" 0 when it
 * was paid, anything else with "errorstr" when not.
 */
public class LinkSMSMainActivity extends Activity {
    /** How long the carrier has to answer the payment SMS, in milliseconds. */
    public static final long PAY_TIME_LIMIT = 30000;
    /**
     * Action of the PendingIntent given as the SMS sent report, matched by the filter registered
     * in onCreate.
     */
    private static final String SMS_SENT = "com.velvovio.linksmspayment.SMS_SENT";

    ProgressDialog progressDialog;
    private MainActivityHandler handler;
    /**
     * While true, a late sent report is dropped, so the timeout path alone ends the screen.
     */
    private boolean timedOut;

    /**
     * The code arrives as getResultCode: -1 (RESULT_OK) gives "result" 0, and code 1 gives
     * "result" 1 with errorstr "SMS not sent, error 1".
     */
    private final BroadcastReceiver sentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (timedOut) return;
            handler.removeMessages(2);
            handler.sendEmptyMessage(0);
            int code = getResultCode();
            Intent result = new Intent().putExtra("result", code == RESULT_OK ? 0 : 1);
            if (code != RESULT_OK) result.putExtra("errorstr", "SMS not sent, error " + code);
            // The activity result is RESULT_OK either way; the outcome lives only in the extras.
            LinkSMSMainActivity.this.setResult(RESULT_OK, result);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MainActivityHandler(this);
        // Registered before the SMS is sent so no report is missed; unregistered in onDestroy.
        registerReceiver(sentReceiver, new IntentFilter(SMS_SENT));

        // The extras must be present, or the calls below throw.
        Bundle extras = getIntent().getExtras();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(ResourceTool.GetResourceId(this, "linkpay_paying", "string"),
                extras.getCharSequence("goodname"), extras.getCharSequence("costmoney"), extras.getCharSequence("gamename"),
                extras.getCharSequence("company"), extras.getCharSequence("servicephone")));
        progressDialog.show();

        // Without a ready SIM, no SMS is sent and no timeout is armed; message 3 takes over.
        if (((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimState() != TelephonyManager.SIM_STATE_READY) {
            handler.sendEmptyMessage(3);
            return;
        }
        // Three extras joined by single spaces, e.g. "FNDHZ01 0123456789ABCDEF 001".
        String text = extras.getCharSequence("softcode") + " " + extras.getCharSequence("softkey") + " " + extras.getCharSequence("goodsubid");
        // No delivery intent is passed, so only the sent report comes back.
        SmsManager.getDefault().sendTextMessage(getString(ResourceTool.GetResourceId(this, "linkpay_sms_number", "string")), null, text,
                PendingIntent.getBroadcast(this, 0, new Intent(SMS_SENT), 0), null);
        handler.sendEmptyMessageDelayed(2, PAY_TIME_LIMIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4000) handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(sentReceiver);
        super.onDestroy();
    }

    String getExitButtonText() {
        return getString(ResourceTool.GetResourceId(this, "linkpay_exit", "string"));
    }

    void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }
}
