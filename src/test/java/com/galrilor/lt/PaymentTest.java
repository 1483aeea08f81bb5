package com.galrilor.lt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import cn.prinezo.api.Interface_CU;

import com.velvovio.linksmspayment.utiltools.ResourceTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The last Unity log lines for a paid and an unpaid point, matched exactly.
     */
    private static final String OK = "UnitySendMessage(bill, message, ok)";
    private static final String FAILED = "UnitySendMessage(bill, message, faild)";
    private Activity game;

    @Before
    public void startGame() throws Exception {
        Host.said.clear();
        game = Host.start();
        ltInterface.initApp(game);
    }

    private String string(String name) {
        return game.getString(ResourceTool.GetResourceId(game, name, "string"));
    }

    private String lastSaid() {
        return Host.said.get(Host.said.size() - 1);
    }

    @Test
    public void paidPointsAreRecordedUnlessRepeatable() throws Exception {
        // Point 0 paid once stays recorded, so a second setPay(0) starts no screen.
        assertTrue(Host.pay(game, 0, Activity.RESULT_OK));
        assertEquals(OK, lastSaid());
        assertTrue(Host.said.contains("SMS to 10660000: FNDHZ01 0123456789ABCDEF 001"));
        // Once paid, no progress dialog may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        assertTrue(Interface_CU.checkBilling((byte) 0));
        assertFalse(Host.pay(game, 0, Activity.RESULT_OK));

        // Point 1 is paid but not recorded, so it can be paid again.
        assertTrue(Host.pay(game, 1, Activity.RESULT_OK));
        assertEquals(OK, lastSaid());
        assertFalse(Interface_CU.checkBilling((byte) 1));
        assertTrue(Host.pay(game, 1, Activity.RESULT_OK));

        // The record of point 0 outlives freeApp and initApp: setPay(0) still starts nothing.
        Interface_CU.freeApp();
        ltInterface.initApp(game);
        assertTrue(Interface_CU.checkBilling((byte) 0));
        assertFalse(Host.pay(game, 0, null));
    }

    @Test
    public void noAnswerTimesOutAndFails() throws Exception {
        // A null code sends no report, so Host waits PAY_TIME_LIMIT for the timeout screen.
        assertTrue(Host.pay(game, 0, null));
        assertTrue(Host.said.contains("screen LinkSMSTimeOutActivity"));
        assertTrue(Host.said.contains("dialog: " + string("linkpay_timeout")));
        // The timeout is followed by a second dialog on the payment screen.
        assertTrue(Host.said.contains("dialog: " + string("linkpay_product_expired")));
        assertEquals(FAILED, lastSaid());
        assertFalse(Interface_CU.checkBilling((byte) 0));
    }

    @Test
    public void noSimFailsWithoutSms() throws Exception {
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // pay still returns true, since the payment screen opens before the SIM check.
        assertTrue(Host.pay(game, 0, Activity.RESULT_OK));
        assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertTrue(Host.said.contains("dialog: " + string("linkpay_wrong_getsim")));
        assertEquals(FAILED, lastSaid());
    }

    @Test
    public void carrierErrorFails() throws Exception {
        // Any code other than RESULT_OK counts as unpaid.
        assertTrue(Host.pay(game, 0, SmsManager.RESULT_ERROR_GENERIC_FAILURE));
        assertEquals(FAILED, lastSaid());
        assertFalse(Interface_CU.checkBilling((byte) 0));
    }
}
