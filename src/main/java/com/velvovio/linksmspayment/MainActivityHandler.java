/*
 * Turns numbered messages into UI actions on the payment activity: code 0 closes its progress
 * dialog, codes 1 and 3 show an exit dialog with one of two error strings, and code 2 marks a
 * timeout and opens the timeout screen.
 */
package com.velvovio.linksmspayment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velvovio.linksmspayment.utiltools.ResourceTool;
import com.velvovio.linksmspayment.utiltools.UiFunctions;

final class MainActivityHandler extends Handler {
    private LinkSMSMainActivity activity;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on a thread that has one.
     */
    MainActivityHandler(LinkSMSMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.progressDialog.dismiss();
                return;
            case 1:
                UiFunctions.exitDialog(activity, activity.getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_product_expired", "string")), activity.getExitButtonText(), 1);
                return;
            case 2:
                // The timeout flag is set before the timeout activity starts, and its result comes
                // back under request code 4000.
                activity.setTimedOut(true);
                activity.startActivityForResult(new Intent(activity, LinkSMSTimeOutActivity.class), 4000);
                return;
            case 3:
                UiFunctions.exitDialog(activity, activity.getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_wrong_getsim", "string")), activity.getExitButtonText(), 1);
                return;
            // Any code other than 0 to 3 is ignored.
            default:
                return;
        }
    }
}
