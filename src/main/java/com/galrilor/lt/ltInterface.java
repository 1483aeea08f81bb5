/*
 * Static bridge between Unity script calls and Interface_CU. initApp stores the context and a
 * callback, setPay starts billing for a point, and results go back to Unity as text messages.
 */
package com.galrilor.lt;

import android.app.Activity;
import android.content.Context;

import cn.prinezo.api.Interface_CU;

import com.unity3d.player.UnityPlayer;

public class ltInterface {
    private static Context context;
    private static Interface_CU.CallBack callBack;

    /**
     * The context must be an Activity, since setPay casts it for Billing.
     */
    public static void initApp(Context yContext)
    {
        context = yContext;
        callBack = getCallBack();
       
        Interface_CU.initApp(context);
    }
    public static void setPay(int Index){
    	System.out.println("jintu ji fei le ===== "+Index);
    	// Index is narrowed to byte. Billing's false result for an already-paid point is ignored,
    	// so Unity gets no message then.
    	Interface_CU.Billing((Activity)context,(byte)Index,callBack);
    }
    private static Interface_CU.CallBack getCallBack(){
    	return new Interface_CU.CallBack(){
			@Override
			public void UserCancel() {
			}
			@Override
			public void Success() {
				// Sends "ok" to method message on the Unity object named bill. Failure sends
				// "faild" to the same method, and cancel sends nothing.
				UnityPlayer.UnitySendMessage("bill", "message", "ok");
			}
			@Override
			public void Failure() {
				UnityPlayer.UnitySendMessage("bill", "message", "faild");
			}
		};
    }
}
