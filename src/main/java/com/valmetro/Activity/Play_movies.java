/*
 * Shows the detail page of one course package and lets the user collect it, comment on it or start
 * a lesson. init reads the package id, name, image, price and navigation keys from the launching
 * intent, then fires several requests whose handler inner classes fill the intro, catalog and
 * comment tabs, the two rating bars, the collect icon and the start button label. The lesson list
 * set by MyListView is shared state: the collect, comment, start-button and row-tap paths all read
 * it and do nothing until it has arrived. Paid lessons go through checkPayRecord and MyData, which
 * either opens PlayActivity with the lesson's mp4 or, after a short wait, hands off to
 * PayActivity. Leaving the page, by the back button or system back, picks the previous screen from
 * mFilter.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.adapter.AllClass_Item_Adapter;
import com.valmetro.adapter.CommentAdapter;
import com.valmetro.adapter.JJ_ListView;
import com.valmetro.adapter.ZhePer_Adapter;
import com.valmetro.entity.CourseLess;
import com.valmetro.entity.PackageLess;
import com.valmetro.entity.PayCourse;
import com.valmetro.entity.SuitableCrowd;
import com.valmetro.entity.TeacherData;
import com.valmetro.entity.UserComment;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.CYUtil;
import com.valmetro.util.CircleImageView;
import com.valmetro.util.MainApplication;
import com.valmetro.util.NormalLoadPictrue;
import com.valmetro.util.ScrollViewWithListView;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One onClick handles every view registered with this, dispatching on the view id, so a new
 * clickable view needs both a setOnClickListener call and a case here.
 */
public class Play_movies extends Activity implements View.OnClickListener{
    public CircleImageView pp_touxiang;
    public ImageView q_img_s;
    public TextView q_classname,plclass_money;
    public RatingBar q_app_ratingbar,pl_ratingbar;
    public LinearLayout back_btn,pinglun_re;
    public RelativeLayout mulu_re;
    public ScrollView jj_btn;
    /**
     * mFilter is read from the "mcataid" extra and fan from the "mFilter" extra; every hand-off
     * writes them back under those same keys, so the pairing has to be kept when either side
     * changes.
     */
    public String mFilter,packageid, classname,classImg,classmoney,fd,fan;
    public ScrollViewWithListView jj_listview;
    public GridView jj_grid;
    public TextView jj_teaname,jj_teacont,jj_teajj,xq_jianjie,shoucang_b,pl_num,setpl;
    public ListView plclass_list,class_pp;
    public RelativeLayout plclass_jj_btn,plclass_mu_btn,plclass_pl_btn;
    public TextView plclass_jj_text,plclass_jj_biao,plclass_mu_text,plclass_mu_biao,plclass_pl_text,plclass_pl_biao;
    /**
     * Static, so one value is shared by every instance; it is set from a lesson's teaname just
     * before collecting, commenting, starting or paying, and MyData reads it later when building
     * the payment extras.
     */
    public static  String teacher;
    /**
     * Null until MyListView succeeds, which is why each tap path that reads it first checks for
     * null or empty.
     */
    public ArrayList<CourseLess> list;
    public Button ck_btn;
    public CommentAdapter commentAdapter;
    /**
     * Re-read from preferences on every start tap and row tap rather than cached, so a login made
     * elsewhere is seen on the next tap.
     */
    boolean loggedIn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen once: when offline only the error layout is set and init is never
        // run, so no views are bound, no fields are filled and no requests go out.
        boolean networkAvailable = MainApplication.isNetworkAvailable(this);
        if (networkAvailable){
            setContentView(R.layout.play_movies);
            init();
        }else {
            setContentView(R.layout.network_error);
        }
    }

    /**
     * 组件初始化
     */
    public void init() {
        // The "count" preferences hold the login phone and the login flag; phone is null when no
        // one has logged in and is passed on to the requests as it is.
        SharedPreferences sharedPreferences=getSharedPreferences("count", Context.MODE_PRIVATE);
        String phone = sharedPreferences.getString("LoginPhone", null);
        Bundle extras = getIntent().getExtras();
        // Each extra is optional and a missing key leaves its field null.
        if (extras != null && extras.containsKey("packageid")) {
            packageid = extras.getString("packageid");
        }
        if (extras != null && extras.containsKey("classname")) {
            classname = extras.getString("classname");
        }
        if (extras != null && extras.containsKey("classImg")) {
            classImg = extras.getString("classImg");
        }
        if (extras != null && extras.containsKey("classmoney")) {
            classmoney = extras.getString("classmoney");
        }
        if (extras != null && extras.containsKey("mcataid")) {
            mFilter = extras.getString("mcataid");
        }
        if (extras != null && extras.containsKey("fd")) {
            fd = extras.getString("fd");
        }
        // The extra named "mFilter" goes into fan, not into the field mFilter.
        if (extras != null && extras.containsKey("mFilter")) {
            fan = extras.getString("mFilter");
        }
        plclass_jj_btn=(RelativeLayout) findViewById(R.id.plclass_jj_btn);
        plclass_jj_btn.setOnClickListener(this);
        plclass_jj_text=(TextView) findViewById(R.id.plclass_jj_text);
        plclass_jj_biao=(TextView) findViewById(R.id.plclass_jj_biao);
        plclass_mu_btn=(RelativeLayout) findViewById(R.id.plclass_mu_btn);
        plclass_mu_btn.setOnClickListener(this);
        plclass_mu_text=(TextView) findViewById(R.id.plclass_mu_text);
        plclass_mu_biao=(TextView) findViewById(R.id.plclass_mu_biao);
        plclass_pl_btn=(RelativeLayout) findViewById(R.id.plclass_pl_btn);
        plclass_pl_btn.setOnClickListener(this);
        plclass_pl_text=(TextView) findViewById(R.id.plclass_pl_text);
        plclass_pl_biao=(TextView) findViewById(R.id.plclass_pl_biao);
        back_btn=(LinearLayout) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        q_img_s=(ImageView) findViewById(R.id.q_img_s);
        new NormalLoadPictrue().getPicture(classImg,q_img_s);
        // No click listener is set on shoucang_b here; MySC adds one only when the server reports
        // the package as not yet collected.
        shoucang_b=(TextView) findViewById(R.id.shoucang_b);
        q_app_ratingbar=(RatingBar) findViewById(R.id.q_app_ratingbar);
        setpl=(TextView) findViewById(R.id.setpl);
        setpl.setOnClickListener(this);
        plclass_list=(ListView) findViewById(R.id.plclass_list);
        plclass_money=(TextView) findViewById(R.id.plclass_money);
        // The price text is shown with a leading yuan sign and trailing slash, e.g. classmoney
        // "99" shows "¥99/".
        plclass_money.setText("¥"+classmoney+"/");
        q_classname=(TextView) findViewById(R.id.q_classname);
        q_classname.setText(classname);
        pinglun_re=(LinearLayout) findViewById(R.id.pinglun_re);
        mulu_re=(RelativeLayout) findViewById(R.id.mulu_re);
        jj_btn=(ScrollView) findViewById(R.id.jj_btn);
        jj_listview=(ScrollViewWithListView) findViewById(R.id.jj_listview);
        xq_jianjie=(TextView) findViewById(R.id.xq_jianjie);
        pp_touxiang=(CircleImageView) findViewById(R.id.pp_touxiang);
        jj_teaname=(TextView) findViewById(R.id.jj_teaname);
        jj_teajj=(TextView) findViewById(R.id.jj_teajj);
        jj_teacont=(TextView)findViewById(R.id.jj_teacont);
        jj_grid=(GridView) findViewById(R.id.jj_grid);
        ck_btn=(Button) findViewById(R.id.ck_btn);
        ck_btn.setOnClickListener(this);
        // When the price text equals "免费" the start label is set at once; otherwise the label is
        // left to MyDateclass, which compares the user's paid courses against classname.
        if (classmoney.equals("免费")){
            ck_btn.setText("开始学习");
        }else {
            CYHttpHelper cyHttpHelper =new CYHttpHelper();
            cyHttpHelper.gainUserCourse(Play_movies.this,phone, "1",new MyDateclass());
        }
        // All the requests below are keyed by packageid and each has its own handler; MyListView
        // is the only one that sets shared state, the others only touch their own views.
        CYHttpHelper cyHttpHelper =new CYHttpHelper();
        cyHttpHelper.gainUserCommentByPackageLess(Play_movies.this,phone,packageid,new MySC());
        cyHttpHelper.gainPackagesLessCourse(Play_movies.this,packageid,new MyListView());
        pl_num=(TextView) findViewById(R.id.pl_num);
        pl_ratingbar=(RatingBar) findViewById(R.id.pl_ratingbar);
        class_pp=(ListView) findViewById(R.id.class_pp);
        cyHttpHelper.GainUserComment(Play_movies.this,packageid,new MyPLListView());
        cyHttpHelper.gainPackagesCourseOutline(Play_movies.this,packageid,new MyJJData());
        cyHttpHelper.gainPackagesSuitableCrowd(Play_movies.this,packageid,new MyZhedui());
    }

    @Override
    public void onClick(View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("count", Context.MODE_PRIVATE);
        switch (view.getId()){
            // Same routing as onBackPressed, so the two must be changed together; for example
            // mFilter "6" returns to Search_Class_Activity with fd and fan, and any value not
            // listed, such as "2", goes to AllClass_Activity with it passed as mcataid.
            case R.id.back_btn:
                if (mFilter.equals("0")){
                    Intent intent = new Intent(Play_movies.this, ContentPage.class);
                    intent.putExtra("judgment", "1");
                    startActivity(intent);
                    // Each branch finishes this page after starting the target, so it does not
                    // stay under the screen it returns to.
                    this.finish();
                }else if (mFilter.equals("1")){
                    Intent intent = new Intent(Play_movies.this, SyClassActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fd", fd);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    this.finish();
                }else if (mFilter.equals("3")){
                    Intent intent = new Intent(Play_movies.this, MyPayClass.class);
                    startActivity(intent);
                    this.finish();
                }else if (mFilter.equals("4")){
                    Intent intent = new Intent(Play_movies.this, MCollection.class);
                    startActivity(intent);
                    this.finish();
                }else if (mFilter.equals("5")){
                    Intent intent = new Intent(Play_movies.this, ZhuanTi_Class_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fd", fd);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    this.finish();
                }else if (mFilter.equals("6")) {
                    Intent intent = new Intent(Play_movies.this, Search_Class_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fd", fd);
                    bundle.putString("mFilter", fan);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    this.finish();
                }else if (mFilter.equals("7")){
                    Intent intent = new Intent(Play_movies.this, ContentPage.class);
                    intent.putExtra("judgment", "1");
                    startActivity(intent);
                    this.finish();
                }else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(Play_movies.this, AllClass_Activity.class);
                    bundle.putString("mcataid", mFilter);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    this.finish();
                }
                break;
            case R.id.shoucang_b:
                // The teacher comes from the first lesson, so taps wait until there is one.
                if (list == null || list.isEmpty()) break;
                // The phone is read fresh, and the request sends package id, phone, price, the
                // first lesson's teacher, the current time from CYUtil.getTimes and the class
                // name.
                String s = sharedPreferences.getString("LoginPhone", null);
                teacher = list.get(0).getTeaname();
                CYHttpHelper cyHttpHelper =new CYHttpHelper();
                cyHttpHelper.goCollectCourse(Play_movies.this,packageid,s,classmoney,teacher,new CYUtil().getTimes(),classname,new MyChcang());
                break;
            case R.id.setpl:
                // Same guard as collecting, since the teacher passed on is taken from the first
                // lesson.
                if (list == null || list.isEmpty()) break;
                // PlActivity gets every extra this page was built from plus tea, so it can rebuild
                // this page when it comes back; this page is finished meanwhile.
                Intent intent=new Intent(Play_movies.this, PlActivity.class);
                Bundle bundle=new Bundle();
                teacher = list.get(0).getTeaname();
                bundle.putString("packageid",packageid);
                bundle.putString("classname",classname);
                bundle.putString("classImg",classImg);
                bundle.putString("classmoney",classmoney);
                bundle.putString("mcataid", mFilter);
                bundle.putString("tea",teacher);
                bundle.putString("fd", fd);
                bundle.putString("mFilter", fan);
                intent.putExtras(bundle);
                startActivity(intent);
                this.finish();
                break;
            // Tab switching: the chosen tab label turns #1aaba9 with its marker VISIBLE, the other
            // two turn #333333 with markers INVISIBLE so the header keeps its spacing, while the
            // content panels use GONE so only one takes space; jj_btn is the intro panel, mulu_re
            // the catalog, pinglun_re the comments.
            case R.id.plclass_jj_btn:
                plclass_jj_text.setTextColor(Color.parseColor("#1aaba9"));
                plclass_jj_biao.setVisibility(View.VISIBLE);
                plclass_mu_text.setTextColor(Color.parseColor("#333333"));
                plclass_mu_biao.setVisibility(View.INVISIBLE);
                plclass_pl_text.setTextColor(Color.parseColor("#333333"));
                plclass_pl_biao.setVisibility(View.INVISIBLE);
                mulu_re.setVisibility(View.GONE);
                pinglun_re.setVisibility(View.GONE);
                jj_btn.setVisibility(View.VISIBLE);
                break;
            case R.id.plclass_mu_btn:
                plclass_jj_text.setTextColor(Color.parseColor("#333333"));
                plclass_jj_biao.setVisibility(View.INVISIBLE);
                plclass_mu_text.setTextColor(Color.parseColor("#1aaba9"));
                plclass_mu_biao.setVisibility(View.VISIBLE);
                plclass_pl_text.setTextColor(Color.parseColor("#333333"));
                plclass_pl_biao.setVisibility(View.INVISIBLE);
                mulu_re.setVisibility(View.VISIBLE);
                pinglun_re.setVisibility(View.GONE);
                jj_btn.setVisibility(View.GONE);
                break;
            case R.id.plclass_pl_btn:
                plclass_jj_text.setTextColor(Color.parseColor("#333333"));
                plclass_jj_biao.setVisibility(View.INVISIBLE);
                plclass_mu_text.setTextColor(Color.parseColor("#333333"));
                plclass_mu_biao.setVisibility(View.INVISIBLE);
                plclass_pl_text.setTextColor(Color.parseColor("#1aaba9"));
                plclass_pl_biao.setVisibility(View.VISIBLE);
                mulu_re.setVisibility(View.GONE);
                pinglun_re.setVisibility(View.VISIBLE);
                jj_btn.setVisibility(View.GONE);
                break;
            // The start button always plays the first lesson of the list; other lessons are
            // started from catalog rows.
            case R.id.ck_btn:
                loggedIn = sharedPreferences.getBoolean("login", false);
                if (loggedIn){
                    if (list == null || list.isEmpty()) break;
                    teacher = list.get(0).getTeaname();
                    String phone = sharedPreferences.getString("LoginPhone", null);//购买记录判断
                    // Free packages play directly with no payment check; paid ones ask
                    // checkPayRecord and let MyData decide, carrying the first lesson's mp4 along.
                    if (classmoney.equals("免费")){
                        Intent in = new Intent(Play_movies.this,PlayActivity.class);
                        Bundle bun = new Bundle();
                        bun.putString("mp4",list.get(0).getMp4());//获取视频地址
                        in.putExtras(bun);
                        startActivity(in);
                    }else {
                        new CYHttpHelper().checkPayRecord(Play_movies.this,packageid,phone,new MyData(list.get(0).getMp4()));
                    }
                }else{
                    // When not logged in, a toast shows and a separate thread waits three seconds
                    // before opening Login with the full set of extras plus code "1", then
                    // finishes this page.
                    Toast.makeText(Play_movies.this, "您尚未登录，正在跳转登录页面···", Toast.LENGTH_LONG).show();
                    //开启线程
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(3000);//休眠3秒
                                Bundle bundle = new Bundle();
                                bundle.putString("packageid",packageid);
                                bundle.putString("classname",classname);
                                bundle.putString("classImg",classImg);
                                bundle.putString("classmoney",classmoney);
                                bundle.putString("mcataid", mFilter);
                                bundle.putString("code", "1");
                                bundle.putString("fd", fd);
                                bundle.putString("mFilter", fan);
                                Intent intent=new Intent(Play_movies.this,Login.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                Play_movies.this.finish();//销毁当前页面
                            } catch (Exception e) {

                            }
                        };
                    }.start();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mFilter.equals("0")){
            Intent intent = new Intent(Play_movies.this, ContentPage.class);
            intent.putExtra("judgment", "1");
            startActivity(intent);
            this.finish();
        }else if (mFilter.equals("1")){
            Intent intent = new Intent(Play_movies.this, SyClassActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fd", fd);
            intent.putExtras(bundle);
            startActivity(intent);
            this.finish();
        }else if (mFilter.equals("3")){
            Intent intent = new Intent(Play_movies.this, MyPayClass.class);
            startActivity(intent);
            this.finish();
        }else if (mFilter.equals("4")){
            Intent intent = new Intent(Play_movies.this, MCollection.class);
            startActivity(intent);
            this.finish();
        }else if (mFilter.equals("5")){
            Intent intent = new Intent(Play_movies.this, ZhuanTi_Class_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fd", fd);
            intent.putExtras(bundle);
            startActivity(intent);
            this.finish();
        }else if (mFilter.equals("6")) {
            Intent intent = new Intent(Play_movies.this, Search_Class_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fd", fd);
            bundle.putString("mFilter", fan);
            intent.putExtras(bundle);
            startActivity(intent);
            this.finish();
        }else if (mFilter.equals("7")){
            Intent intent = new Intent(Play_movies.this, ContentPage.class);
            intent.putExtra("judgment", "1");
            startActivity(intent);
            this.finish();
        }else {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(Play_movies.this, AllClass_Activity.class);
            bundle.putString("mcataid", mFilter);
            intent.putExtras(bundle);
            startActivity(intent);
            this.finish();
        }
    }


    /**
     * Sets the start label for paid packages from the user's course list requested with "1". A
     * first entry with vid "0" means the buy label; otherwise titles are scanned for classname,
     * e.g. titles ["A","B"] with classname "B" set the buy label on "A", then the start label on
     * "B" and stop. Any exception is printed and leaves the label as it was.
     */
    class MyDateclass extends JsonHttpResponseHandler{
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            try {
                // The toast is shown before super.onFailure, and a failure inside either is caught
                // and shown as a second toast.
                Toast.makeText(Play_movies.this, "网络访问失败",Toast.LENGTH_LONG).show();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(Play_movies.this, "网络访问异常",Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {

                ArrayList<PayCourse> list= new CYHttpUtil().gainUserCourseUtil(response);
                if (list.get(0).getVid().equals("0")) {
                    ck_btn.setText("立即购买");
                }else {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getPaytitle().equals(classname)) {
                            ck_btn.setText("开始学习");
                            break;
                        }else {
                            ck_btn.setText("立即购买");
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onSuccess(statusCode, headers, response);
        }
    }



    /**
     * Fills jj_grid with the suitable-crowd items when pds reports "success", toasts on "failure"
     * and does nothing for any other status.
     */
    class MyZhedui  extends JsonHttpResponseHandler{
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            Toast.makeText(Play_movies.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            String s = new CYHttpUtil().pds(response);
            switch (s){
                case "success":
                    ArrayList<SuitableCrowd>sc_list= new CYHttpUtil().gainPackagesSuitableCrowdUtil(response);
                    ZhePer_Adapter zhePer_adapter = new ZhePer_Adapter(Play_movies.this,sc_list);
                    jj_grid.setAdapter(zhePer_adapter);
                    break;
                case "failure":
                    Toast.makeText(Play_movies.this,"获取针对人群失败，请重新进入详情页面",Toast.LENGTH_SHORT).show();
                    break;
            }
            super.onSuccess(statusCode, headers, response);
        }
    }
    /**
     * One outline response carries three lists: lessons for the intro list view, package data and
     * teacher data, of which only the first entries are used. Teacher fields that come back empty
     * leave the layout's own text, while an empty package text falls back to a placeholder.
     */
    class MyJJData extends JsonHttpResponseHandler{
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            Toast.makeText(Play_movies.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            String s = new CYHttpUtil().pds(response);
            switch (s){
                case "success":
                    ArrayList<CourseLess> listall = new CYHttpUtil().gainPackagesLessCourseUtil(response);
                    // Logs the lesson count to standard output.
                    System.out.println("111111111111111111111="+listall.size());
                    ArrayList<PackageLess> listP = new CYHttpUtil().getpackageLesses(response);
                    ArrayList<TeacherData> listT = new CYHttpUtil().getteacherDatas(response);
                    JJ_ListView jj_listView = new JJ_ListView(Play_movies.this,listall);
                    jj_listview.setAdapter(jj_listView);
                    if (!TextUtils.isEmpty(listP.get(0).getPackageContext())) {
                        // Two leading tabs indent the intro text; the teacher intro below gets
                        // one.
                        xq_jianjie.setText("\t\t" + listP.get(0).getPackageContext());
                    }else {
                        xq_jianjie.setText("\t\t此课程暂无简介");
                    }
                    if (!TextUtils.isEmpty(listT.get(0).getHeadString())) {
                        new NormalLoadPictrue().getPicture(listT.get(0).getHeadString(), pp_touxiang);
                    }
                    if (!TextUtils.isEmpty(listT.get(0).getNameString())) {
                        jj_teaname.setText(listT.get(0).getNameString());
                    }
                    if (!TextUtils.isEmpty(listT.get(0).getCourseType())) {
                        jj_teajj.setText(listT.get(0).getCourseType());
                    }
                    if (!TextUtils.isEmpty(listT.get(0).getPersonalIntroduction())){
                        jj_teacont.setText("\t"+ listT.get(0).getPersonalIntroduction());
                    }
                    break;
                case "failure":
                    Toast.makeText(Play_movies.this,"获取简介内容失败，请重新进入详情页面",Toast.LENGTH_SHORT).show();
                    break;
            }
            super.onSuccess(statusCode, headers, response);
        }
    }


    /**
     * Handles checkPayRecord for one lesson; the mp4 is captured when the request is made because
     * the response only reports payment status. "noBuyDue" and "havePay" play the lesson, "buyDue"
     * and "nonPayment" go to payment, "queryfails" toasts, and any other status does nothing.
     */
    class MyData extends JsonHttpResponseHandler {
        public String mp4;
        public MyData(String mp4) {
            this.mp4 = mp4;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            Toast.makeText(Play_movies.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                String s = new CYHttpUtil().checkPayRecordUtil(response);
                switch (s){
                    case "noBuyDue": //未到期点击播放
                        //判断视频未到期，进行视频播放
                        Intent intent = new Intent(Play_movies.this, PlayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("mp4", mp4);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "buyDue": //到期点击播放
                        // The progress dialog stays up while a background thread waits two
                        // seconds, starts PayActivity with the full extras including the static
                        // teacher, finishes this page and then dismisses the dialog.
                        final ProgressDialog progressDialog_05 = ProgressDialog.show(Play_movies.this, "", "您对视频购买到期正在跳转支付···");//对话框显示
                        new Thread() {
                            public void run() {
                                try {
                                    sleep(2000);//休眠2秒钟
                                    Bundle bundle = new Bundle();
                                    bundle.putString("packageid",packageid);
                                    bundle.putString("classname",classname);
                                    bundle.putString("classImg",classImg);
                                    bundle.putString("classmoney",classmoney);
                                    bundle.putString("tea",teacher);
                                    bundle.putString("mcataid", mFilter);
                                    bundle.putString("fd", fd);
                                    bundle.putString("mFilter", fan);
                                    Intent intent=new Intent(Play_movies.this, PayActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    Play_movies.this.finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                progressDialog_05.dismiss();
                            };
                        }.start();
                        break;
                    case "nonPayment": //未支付点击播放
                        // Same hand-off as the expired case; only the dialog text differs.
                        final ProgressDialog progressDialog = ProgressDialog.show(Play_movies.this, "", "您尚未支付此页面正在跳转支付···");//对话框显示
                        new Thread() {
                            public void run() {
                                try {
                                    sleep(2000);//休眠2秒钟
                                    Bundle bundle = new Bundle();
                                    bundle.putString("packageid",packageid);
                                    bundle.putString("classname",classname);
                                    bundle.putString("classImg",classImg);
                                    bundle.putString("classmoney",classmoney);
                                    bundle.putString("tea",teacher);
                                    bundle.putString("mcataid", mFilter);
                                    bundle.putString("fd", fd);
                                    bundle.putString("mFilter", fan);
                                    Intent intent=new Intent(Play_movies.this, PayActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    Play_movies.this.finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                progressDialog.dismiss();
                            };
                        }.start();
                        break;
                    case "havePay": //已支付点击播放
                        Intent in = new Intent(Play_movies.this, PlayActivity.class);
                        Bundle bun = new Bundle();
                        bun.putString("mp4", mp4);
                        in.putExtras(bun);
                        startActivity(in);
                        break;
                    case "queryfails"://网络异常
                        Toast.makeText(Play_movies.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(Play_movies.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            super.onSuccess(statusCode, headers, response);
        }
    }

    /**
     * Both "existing" and "UnExisting" carry the package score, which is cast to float and shown
     * on both rating bars, e.g. score 4 shows 4.0 stars; only "UnExisting" shows the empty icon
     * and enables the collect tap, and "failure" leaves icon and ratings unchanged.
     */
    class MySC extends JsonHttpResponseHandler{
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            Toast.makeText(Play_movies.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            String s = new CYHttpUtil().pds(response);
            switch (s){
                case "existing":
                    shoucang_b.setBackgroundResource(R.drawable.sc_true);
                    int score = new CYHttpUtil().gainUserCommentByPackageLessUtil(response);
                    float f = score;
                    q_app_ratingbar.setRating(f);
                    pl_ratingbar.setRating(f);
                    break;
                case "UnExisting":
                    shoucang_b.setBackgroundResource(R.drawable.sc_false);
                    shoucang_b.setOnClickListener(Play_movies.this);
                    int f_socre = new CYHttpUtil().gainUserCommentByPackageLessUtil(response);
                    float fl = f_socre;
                    q_app_ratingbar.setRating(fl);
                    pl_ratingbar.setRating(fl);
                    break;
                case "failure":
                    break;
            }
            super.onSuccess(statusCode, headers, response);
        }
    }

    /**
     * Shows the comment count even when it is zero, but only sets an adapter when there are
     * comments; the list is reversed first, so the last comment in the response is shown at the
     * top.
     */
    class MyPLListView extends JsonHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            Toast.makeText(Play_movies.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            ArrayList<UserComment>lists = new CYHttpUtil().GainUserCommentUtil(response);
            pl_num.setText("评论数量("+lists.size()+")");
            if (lists.size() > 0) {
                Collections.reverse(lists);
                commentAdapter = new CommentAdapter(Play_movies.this, lists);
                class_pp.setAdapter(commentAdapter);
            }
            super.onSuccess(statusCode, headers, response);
        }
    }

    /**
     * On "success" the icon switches to collected; the click listener stays registered, so a later
     * tap sends the collect request again.
     */
    class MyChcang extends JsonHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            Toast.makeText(Play_movies.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            String code = new CYHttpUtil().pds(response);
            switch (code){
                case "failure":
                    Toast.makeText(Play_movies.this, "收藏课程失败", Toast.LENGTH_SHORT).show();
                    break;
                case "success":
                    Toast.makeText(Play_movies.this, "收藏课程成功", Toast.LENGTH_SHORT).show();
                    shoucang_b.setBackgroundResource(R.drawable.sc_true);
                    break;
            }
            super.onSuccess(statusCode, headers, response);
        }
    }

    /**
     * The only place list is assigned; it feeds the catalog adapter and every tap path that reads
     * list elsewhere.
     */
    class MyListView extends JsonHttpResponseHandler{
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            Toast.makeText(Play_movies.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                list = new CYHttpUtil().gainPackagesLessCourseUtil(response);
                AllClass_Item_Adapter allClass_item_adapter = new AllClass_Item_Adapter(Play_movies.this, list);
                plclass_list.setAdapter(allClass_item_adapter);
                plclass_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SharedPreferences sharedPreferences = getSharedPreferences("count", Context.MODE_PRIVATE);
                        loggedIn = sharedPreferences.getBoolean("login", false);
                        if (loggedIn){
                            // The row id is used as the index into list, so the adapter's item ids
                            // must match lesson positions for the right lesson to play.
                            teacher = list.get((int) id).getTeaname();
                            String s = sharedPreferences.getString("LoginPhone", null);//购买记录判断
                            if (classmoney.equals("免费")){
                                Intent in = new Intent(Play_movies.this,PlayActivity.class);
                                Bundle bun = new Bundle();
                                bun.putString("mp4",list.get((int) id).getMp4());//获取视频地址
                                in.putExtras(bun);
                                startActivity(in);
                            }else {
                                CYHttpHelper cyHttpHelper =new CYHttpHelper();
                                cyHttpHelper.checkPayRecord(Play_movies.this,packageid,s,new MyData(list.get((int) id).getMp4()));
                            }
                        }else{
                            // Unlike the start button, this redirect passes only package id, name,
                            // image and price to Login, without mcataid, fd, mFilter or code.
                            Toast.makeText(Play_movies.this, "您尚未登录，正在跳转登录页面···", Toast.LENGTH_LONG).show();
                            //开启线程
                            Thread thread = new Thread() {
                                public void run() {
                                    try {
                                        Thread.sleep(3000);//休眠3秒
                                        Bundle bundle = new Bundle();
                                        bundle.putString("packageid",packageid);
                                        bundle.putString("classname",classname);
                                        bundle.putString("classImg",classImg);
                                        bundle.putString("classmoney",classmoney);
                                        Intent intent=new Intent(Play_movies.this,Login.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        Play_movies.this.finish();//销毁当前页面
                                    } catch (Exception e) {

                                    }
                                };
                            };
                            thread.start();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onSuccess(statusCode, headers, response);
        }
    }
}
