/*
 * Runs the settings screen, which shows the app version, a Wi-Fi on/off toggle, entries that open
 * the feedback and about screens, and a logout entry for a logged-in user. init reads the "count"
 * preferences, finds the views and registers this activity as their click listener, so onClick
 * dispatches every tap by view id. Logout goes through a dialog built by showDialog and stored in
 * the dialog field, which Tuichu and QuXiao then dismiss, so showDialog must run before either of
 * them.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmetro.util.MainApplication;

public class Settings extends Activity implements View.OnClickListener {
    public TextView tuichu;
    public TextView wlan_btn;
    public LinearLayout back_btn;
    public TextView bbh;

    public LinearLayout yijianfankuiset;

    public LinearLayout guanyuwomenset;

    WifiManager wifiManager = null;

    /**
     * Holds 1 while the toggle shows Wi-Fi on and 0 while it shows off; onClick flips on this
     * value alone and does not re-read the adapter state.
     */
    public int wcode;

    /**
     * Assigned only in showDialog, so Tuichu and QuXiao need that method to have run before they
     * dismiss it.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        init();
    }

    public void init() {
        // The "login" key here is the same one Tuichu() clears.
        SharedPreferences share = Settings.this.getSharedPreferences("count",
                MODE_PRIVATE);
        boolean loggedIn = share.getBoolean("login", false);
        wlan_btn = (TextView) findViewById(R.id.wlan_btn);
        bbh = (TextView) findViewById(R.id.bbh);
        bbh.setText("版本号："+MainApplication.getVerName(this));
        // The same WifiManager is used for the initial state here and for the switching in
        // onClick.
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // The starting icon and wcode follow whether Wi-Fi is switched on, as the toggle does.
        if(wifiManager.isWifiEnabled()){
            wlan_btn.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.wifi_true));
            wcode=1;
        }else {
            wlan_btn.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.wifi_false));
            wcode=0;
        }

        wlan_btn.setOnClickListener(this);
        back_btn = (LinearLayout) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tuichu = (TextView) findViewById(R.id.tuichu_s);
        tuichu.setOnClickListener(this);

        // The logout entry appears only for a logged-in user.
        if (loggedIn) {
            tuichu.setVisibility(View.VISIBLE);
        } else {
            tuichu.setVisibility(View.GONE);
        }
        yijianfankuiset= (LinearLayout) findViewById(R.id.yijianfankuiset);
        yijianfankuiset.setOnClickListener(this);
        guanyuwomenset= (LinearLayout) findViewById(R.id.guanyuwomenset);
        guanyuwomenset.setOnClickListener(this);
    }

    public boolean isWifiConnect() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Does the same as the on-screen back button, so system back and back_btn both reach
        // ContentPage with the extra "judgment" set to "3".
        Intent intent = new Intent(Settings.this, ContentPage.class);
        intent.putExtra("judgment", "3");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_btn:
                Intent intent = new Intent(Settings.this, ContentPage.class);
                intent.putExtra("judgment", "3");
                startActivity(intent);
                finish();
                break;
            case R.id.wlan_btn:
                // Example: Wi-Fi was off at start, so wcode is 0; a tap shows wifi_true, asks the
                // adapter to enable Wi-Fi and sets wcode to 1, and the next tap reverses all
                // three.
                if (wcode==0) {
                    wlan_btn.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.wifi_true));
                    wifiManager.setWifiEnabled(true);
                    wcode=1;
                } else {
                    wlan_btn.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.wifi_false));
                    wifiManager.setWifiEnabled(false);
                    wcode=0;
                }

                break;

            case R.id.yijianfankuiset:
                Intent intent2=new Intent(Settings.this,Opinions.class);
                startActivity(intent2);
                // Settings finishes after starting the next screen, so it does not stay on the
                // back stack; the about entry below does the same.
                finish();
                break;

            case R.id.guanyuwomenset:
                Intent intent3=new Intent(Settings.this,GuanYuWActivity.class);
                startActivity(intent3);
                finish();
                break;
            case R.id.tuichu_s:
                // Logout does not happen here; it waits for Tuichu to run while the dialog is
                // showing.
                showDialog();
                break;
            default:
                break;
        }

    }

    /**
     * 退出登录弹框
     */
    private void showDialog() {
        final View dialogviews = getLayoutInflater().inflate(
                R.layout.tuichudenglu_dialog, null);

        // The dialog spans the full width and wraps its height, using the transparent frame style.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogviews, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // 获取对话框当前的参值
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0; // 新位置X坐标
        // The y offset is set to the display height in pixels, for example 1920 on a 1080x1920
        // screen, which pushes the window toward the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes only take effect once they are handed back to the dialog here.
        dialog.onWindowAttributesChanged(wl);
        // A tap outside closes the dialog without logging out, the same result as QuXiao.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void Tuichu(View view) {
        SharedPreferences sharedPreferences = Settings.this.getSharedPreferences("count", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clearing the "login" flag hides the logout entry the next time init runs; a null string
        // removes the LoginPhone key.
        editor.putBoolean("login", false);
        editor.putString("LoginPhone",null);
        // commit writes synchronously, so the cleared values are stored before ContentPage starts.
        editor.commit();
        dialog.dismiss();
        // Unlike the back paths, this intent carries no "judgment" extra.
        Intent intent1 = new Intent(Settings.this,
                ContentPage.class);
        startActivity(intent1);
        finish();
    }

    public void QuXiao(View view) {
        dialog.dismiss();
    }


}
