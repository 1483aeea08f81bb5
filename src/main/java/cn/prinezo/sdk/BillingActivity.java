/*
 * Sits between Interface_CU.Billing and the SMS payment screen. It forwards the launching Intent,
 * waits for the result, reports it through the statically stored callback and finishes. On success
 * for a non-repeatable point it records the payment in Interface_CU.bsave, so later Billing calls
 * for that point return false.
 */
package cn.prinezo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.prinezo.api.Interface_CU;

import com.velvovio.linksmspayment.LinkSMSMainActivity;
import com.velvovio.linksmspayment.utiltools.ResourceTool;

/**
 * 自己的计费平台方法Activity
 */
public class BillingActivity extends Activity
{	
	private boolean isRepeated;
	/**
	 * Static, so a second launch before the first returns overwrites it; it is -1 when the extra
	 * is missing.
	 */
	private static byte payType;
	private static Interface_CU.CallBack callBack;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Reuses the incoming Intent with only its target changed, so every extra set by Billing
		// reaches the payment screen.
		Intent bridge = getIntent().setClass(this,LinkSMSMainActivity.class);
		
		isRepeated = bridge.getBooleanExtra("isRepeated", false);
		payType = bridge.getByteExtra("payType", (byte)-1);

		startActivityForResult(bridge,ResourceTool.SDK_DATA_REQ);
    }
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		
		if(requestCode == ResourceTool.SDK_DATA_REQ){//判断 请求码，
            // A missing result extra defaults to 1 and so counts as a failure.
            int nBack = data.getIntExtra("result", 1);
            switch (nBack) {
            case 0:
        		if(getCallBack() != null) getCallBack().Success();
        		// Repeatable points are never saved, so checkBilling keeps returning false for
        		// them.
        		if(!isRepeated) Interface_CU.bsave.add(getSavePayName(payType), true);
                break;
            default:
        		if(getCallBack() != null) getCallBack().Failure();
                data.getStringExtra("errorstr");
                break;
            }
            
            finish();
		}
	}
	public static void setCallBack(Interface_CU.CallBack _callBack) {
		callBack = _callBack;
	}
	public static Interface_CU.CallBack getCallBack() {
		return callBack;
	}
	
	/**
	 * The key format for saved flags, used both here when writing and by checkBilling when
	 * reading.
	 */
	public static String getSavePayName(int payType){
		return "save_paytype"+payType;
	}
}
