/*
 * Stores and reads two string values in the app's private preference file, through the SpUtil
 * helper. The file name comes from the spkey_file_userinfo string resource. Each save and get pair
 * shares one key resource, so the value written by saveCarType is the one getCarType later reads
 * back. MainApplication.context must be set before any call, because every method resolves both
 * the file name and the key through it.
 */
package com.valmetro.db.sharedpreferences;

import android.content.Context;

import com.valmetro.Activity.R;
import com.valmetro.util.MainApplication;
import com.valmetro.util.SpUtil;

public class CYSharedPreferences {

    /**
     * The key is the text of R.string.moni, so changing that resource leaves values already saved
     * under the old text unreachable by getCarType.
     */
    public static void saveCarType(String type) {
        SpUtil spUtil = SpUtil.getSpUtil(
                MainApplication.context
                        .getString(R.string.spkey_file_userinfo),
                Context.MODE_PRIVATE);
        spUtil.putSPValue(
                MainApplication.context.getString(
                        R.string.moni),
                type);
    }
    public static void savePdInitial(String pd) {
        SpUtil spUtil = SpUtil.getSpUtil(
                MainApplication.context
                        .getString(R.string.spkey_file_userinfo),
                Context.MODE_PRIVATE);
        spUtil.putSPValue(
                MainApplication.context.getString(
                        R.string.judge),
                pd);
    }
    /**
     * Passes an empty string as the fallback value for a key that has never been saved.
     */
    public static String getCarType() {
        SpUtil spUtil = SpUtil.getSpUtil(
                MainApplication.context
                        .getString(R.string.spkey_file_userinfo),
                Context.MODE_PRIVATE);
        return spUtil
                .getSPValue(
                        MainApplication.context.getString(
                                R.string.moni),"");
    }
    /**
     * Reads the key that savePdInitial writes, with the same empty-string fallback.
     */
    public static String getPdInitial() {
        SpUtil spUtil = SpUtil.getSpUtil(
                MainApplication.context
                        .getString(R.string.spkey_file_userinfo),
                Context.MODE_PRIVATE);
        return spUtil
                .getSPValue(
                        MainApplication.context.getString(
                                R.string.judge),"");
    }




}
