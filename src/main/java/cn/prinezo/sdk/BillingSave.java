/*
 * Keeps boolean flags by key in one private SharedPreferences file. init must run before add or
 * get. commit writes synchronously, so a flag is stored before add returns.
 */
package cn.prinezo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class BillingSave
{
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	
	public void add(String key,boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public boolean get(String key){
		// Unknown keys read as false.
		return sp.getBoolean(key, false);
	}

	public void init(Context context,String _name) {
		sp = context.getSharedPreferences(_name,Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	public void free() {
		sp = null;
		editor = null;
	}
}
