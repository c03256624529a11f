package com.valmetro.util;

import android.content.SharedPreferences;

/**
 * String values kept in one named SharedPreferences file of MainApplication.context.
 */
public class SpUtil {
	private SharedPreferences sp;

	private SpUtil(SharedPreferences sp) {
		this.sp = sp;
	}

	/**
	 * @param fileName the preferences file
	 * @param mode Context.MODE_PRIVATE and the like
	 */
	public static SpUtil getSpUtil(String fileName, int mode) {
		return new SpUtil(MainApplication.context.getSharedPreferences(fileName, mode));
	}

	public void putSPValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Returns the value saved under key, or defValue when none was saved.
	 */
	public String getSPValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}
}
