/*
 * Lists special subjects. init requests them through CYHttpHelper.gainSpecialSubject, and the
 * nested MyListView handler parses the reply with CYHttpUtil into the list field and binds it to
 * the ListView. Tapping a row opens ZhuanTi_Class_Activity with that subject's id in the "fd"
 * extra and finishes this screen. The back button and the system back key both start ContentPage
 * with the extra "judgment" set to "1" and finish.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.R;
import com.valmetro.adapter.Zhuan_ListAdapter;
import com.valmetro.entity.SpecialSubject;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class ZhuanTi_Activity extends Activity implements android.widget.AdapterView.OnItemClickListener{
    /**
     * Null until the first successful response; rows can only be tapped after that, because the
     * item listener is attached together with the adapter.
     */
    ArrayList<SpecialSubject> list;
    public ListView zhuan_listview;

    public LinearLayout back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuanti_activity);
        init();
    }

    public void init() {
        back_btn=(LinearLayout)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ZhuanTi_Activity.this,ContentPage.class);
                // Same extra as in onBackPressed, so both exits pass ContentPage the same judgment
                // value.
                intent.putExtra("judgment","1");
                startActivity(intent);
                finish();
            }
        });
        zhuan_listview = (ListView) findViewById(R.id.zhuan_listview);
        new CYHttpHelper().gainSpecialSubject(this, new MyListView());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(ZhuanTi_Activity.this, ZhuanTi_Class_Activity.class);
        Bundle fd = new Bundle();
        // The row id is used as the index into list; ZhuanTi_Class_Activity reads this value back
        // from the "fd" key as its filter.
        fd.putString("fd", list.get((int) id).getSpecialid());
        intent.putExtras(fd);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(ZhuanTi_Activity.this,ContentPage.class);
        intent.putExtra("judgment","1");
        startActivity(intent);
        finish();
    }


    class MyListView extends JsonHttpResponseHandler{

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers,
                              Throwable throwable, JSONObject errorResponse) {
            Toast.makeText(ZhuanTi_Activity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
            try {
                CYHttpUtil mHttpUtil = new CYHttpUtil();
                // A null code makes the String switch throw, and the catch only prints the
                // exception, so nothing is shown to the user.
                String code = mHttpUtil.pds(response);
                switch (code) {
                    case "success":{
                        list= new CYHttpUtil().gainSpecialSubject(response);
                        Zhuan_ListAdapter adapter=new Zhuan_ListAdapter(ZhuanTi_Activity.this, list);
                        zhuan_listview.setAdapter(adapter);
                        // Set here rather than in init, so no click can reach onItemClick while
                        // list is still null.
                        zhuan_listview.setOnItemClickListener(ZhuanTi_Activity.this);
                        break;
                    }
                    case "failure":
                        Toast.makeText(ZhuanTi_Activity.this, "获取专题更多失败｀｀｀", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called after the try, so the base handler runs whatever the outcome of parsing.
            super.onSuccess(statusCode, headers, response);
        }

    }
}
