package com.velvovio.linksmspayment;

import android.app.Activity;
import android.os.Bundle;

import com.velvovio.linksmspayment.utiltools.ResourceTool;
import com.velvovio.linksmspayment.utiltools.UiFunctions;

/** The timeout screen: says that the carrier did not answer, and returns to LinkSMSMainActivity. */
public class LinkSMSTimeOutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiFunctions.exitDialog(this, getString(ResourceTool.GetResourceId(this, "linkpay_timeout", "string")),
                getString(ResourceTool.GetResourceId(this, "linkpay_exit", "string")), 1);
    }
}
