/*
 * Shows a message that the player can only dismiss with its one button, which ends the activity
 * with the given outcome.
 */
package com.velvovio.linksmspayment.utiltools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

public final class UiFunctions {
    /** Shows the message with one button, which closes the activity with "result" and "errorstr" = message. */
    public static void exitDialog(final Activity activity, final String message, String buttonText, final int result) {
        // Not cancellable, so back cannot close the activity without a result.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // E.g. LinkSMSTimeOutActivity passes 1, giving "result" 1 and errorstr the
                        // timeout text.
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", result).putExtra("errorstr", message));
                        activity.finish();
                    }
                }).show();
    }
}
