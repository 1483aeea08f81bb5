/*
 * Holds the app's billing settings, read from Android resources, and starts a purchase for one
 * billing point. initApp fills static parallel arrays indexed by billing point and opens the flag
 * store bsave. Billing reads one index, passes its values as Intent extras to BillingActivity and
 * registers the result callback statically there. BillingActivity and checkBilling share bsave to
 * remember which non-repeatable points were paid. freeApp drops all of it, so initApp must run
 * again before Billing.
 */
package cn.prinezo.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.prinezo.sdk.BillingActivity;
import cn.prinezo.sdk.BillingSave;

public final class Interface_CU
{
	private static String company;//1.公司简称.
	private static String gamename;//2.游戏名称.
	private static String servicephone;//3.客服电话.
	private static String softcode;//4.软件型号.
	private static String softkey;//5.软件密匙.
	private static String[] goodname;//6.计费点名称.
	private static String[] costmoney;//7.放所有计费点的价格.
	private static String[] goodsubid;//8.计费点ID.
	private static boolean[] isRepeated;//9.是否可重复.
	public static BillingSave bsave;
	
	/**
	 * Must run before Billing or checkBilling. Each value is found by resource name in the app's
	 * own package, so the app must define string resources company, gamename, servicephone,
	 * softcode and softkey, and array resources goodname, costmoney, goodsubid and isRepeated.
	 */
	public static void initApp(Context _context)
	{
		//按名称查找资源ID
		company = _context.getString(_context.getResources().getIdentifier("company", "string", _context.getPackageName()));
		gamename = _context.getString(_context.getResources().getIdentifier("gamename", "string", _context.getPackageName()));
		servicephone = _context.getString(_context.getResources().getIdentifier("servicephone", "string", _context.getPackageName()));
		softcode = _context.getString(_context.getResources().getIdentifier("softcode", "string", _context.getPackageName()));
		softkey = _context.getString(_context.getResources().getIdentifier("softkey", "string", _context.getPackageName()));
		// The four arrays are parallel: entry i of each describes billing point i, which is the
		// index later passed as payType.
		goodname = _context.getResources().getStringArray(_context.getResources().getIdentifier("goodname", "array", _context.getPackageName()));
		costmoney = _context.getResources().getStringArray(_context.getResources().getIdentifier("costmoney", "array", _context.getPackageName()));
		goodsubid = _context.getResources().getStringArray(_context.getResources().getIdentifier("goodsubid", "array", _context.getPackageName()));
		
		String[] tempRepeated = _context.getResources().getStringArray(_context.getResources().getIdentifier("isRepeated", "array", _context.getPackageName()));
		isRepeated = new boolean[tempRepeated.length];
		// Only the exact lowercase text "true" gives true; "True", "1" or any other text gives
		// false.
		for(byte i=0;i<isRepeated.length;i++)//将String型的boolean数转换成boolean型的boolean数;
			isRepeated[i] = tempRepeated[i].equals("true");
		tempRepeated = null;
		
		// BillingActivity records paid non-repeatable points through this same bsave instance, and
		// checkBilling reads them back.
		bsave = new BillingSave();
		bsave.init(_context, "cu_yynet");
		
		System.out.println("initApp初始化成功");
	}

	/**
	 * 计费入口方法.
	 * context 启动计费界面的Activity.
	 * payType 计费点索引编号,从0开始.
	 * callBack 计费结果回调对象.
	 * 返回false表示该计费点不可重复且已计费成功过.
	 */
	public static boolean Billing(final Activity context,final byte payType,final CallBack callBack)
	{
		// A non-repeatable point already recorded as paid is refused without opening any screen.
		// For a repeatable point checkBilling is not even called, so it is always launched.
		if(!isRepeated[payType] && checkBilling(payType)) {
			return false;
		}

		// The callback is kept in a static field because an Intent cannot carry the object. Each
		// call replaces the previous one, so only the latest caller is notified.
		BillingActivity.setCallBack(null);
		BillingActivity.setCallBack(callBack);
		
		Intent wbridge = new Intent(context,BillingActivity.class);
		Bundle bundle = new Bundle();
		// Only the chosen point's entries are sent. BillingActivity forwards this same Intent,
		// extras included, to the payment screen.
		bundle.putCharSequence("company", getCompany());
		bundle.putCharSequence("gamename", getGameName());
		bundle.putCharSequence("servicephone", getServicePhone());
		bundle.putCharSequence("softcode", getSoftCode());
		bundle.putCharSequence("softkey", getSoftKey());
		bundle.putCharSequence("goodname", getGoodName()[payType]);
		bundle.putCharSequence("costmoney", getCostMoney()[payType]);
		bundle.putCharSequence("goodsubid", getGoodSubid()[payType]);
		// These two go straight onto the Intent while the strings go into the bundle. putExtras
		// below merges the bundle in, so BillingActivity reads everything from one Intent.
		wbridge.putExtra("isRepeated", getIsRepeated()[payType]);
		wbridge.putExtra("payType",payType);

		wbridge.putExtras(bundle);
		context.startActivity(wbridge);
		
		System.out.println("启动计费点"+payType);
		return true;
	}

	/**
	 * 该计费点是否已计费成功过.
	 */
	public static boolean checkBilling(byte payType){
		// Keys look like save_paytype3 for payType 3. A point never paid, or a repeatable one,
		// which is never written, reads as false.
		return bsave.get(BillingActivity.getSavePayName(payType));
	}

    /**
     * Clears every field, including bsave. Billing and checkBilling read these fields, so initApp
     * is needed again afterwards.
     */
    public static void freeApp()
    {
    	company = null;//1.公司简称.
    	gamename = null;//2.游戏名称.
    	servicephone = null;//3.客服电话.
    	softcode = null;//4.软件型号.
    	softkey = null;//5.软件密匙.
    	
    	if(goodname != null) {
    		for(byte i=0;i<goodname.length;i++)
    			goodname[i] = null;
    		goodname = null;
    	}
    	if(costmoney != null) {
    		for(byte i=0;i<costmoney.length;i++)
    			costmoney[i] = null;
    		costmoney = null;
    	}
    	if(goodsubid != null) {
    		for(byte i=0;i<goodsubid.length;i++)
    			goodsubid[i] = null;
    		goodsubid = null;
    	}
    	if(isRepeated != null) {
    		isRepeated = null;
    	}
    	
    	if(bsave != null) {
    		bsave.free();
    		bsave = null;
    	}
    	
    	System.out.println("freeApp释放成功");
	}
    
	public static String getCompany() {//1.公司简称.
		return company;
	}
	public static String getGameName() {//2.游戏名称.
		return gamename;
	}
	public static String getServicePhone() {//3.客服电话.
		return servicephone;
	}
	public static String getSoftCode() {//4.软件型号.
		return softcode;
	}
	public static String getSoftKey() {//5.软件密匙.
		return softkey;
	}
	public static String[] getGoodName() {//6.计费点名称.
		return goodname;
	}
	public static String[] getCostMoney() {//7.放所有计费点的价格.
		return costmoney;
	}
	public static String[] getGoodSubid() {//8.计费点ID.
		return goodsubid;
	}
	public static boolean[] getIsRepeated() {//9.是否可重复.
		return isRepeated;
	}

    /**
     * BillingActivity calls Success when the payment screen reports result 0 and Failure for any
     * other result. UserCancel is not called by the shown code.
     */
    public interface CallBack
    {//定义回调方法.
		public abstract void Success();
		public abstract void Failure();
		public abstract void UserCancel();
	}
}
