/*
 * Static helpers that convert dp to pixels, fill resource format strings, format dates, start
 * system downloads and read the external storage root. The dp and string helpers read
 * MainApplication.context, so they work only after MainApplication.onCreate has run. downloadFile
 * passes a request to the system DownloadManager and keeps the returned id in shared preferences
 * under ASSESS_DOC_DOWNLOAD_ID.
 */
package com.valmetro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CYUtil{
	/**
	 * 下载信息SP文件名
	 */
	public static final String DOWNLOAD_FILE = "downLoadFile";
	/**
	 * 考核文档下载id
	 */
	public static final String ASSESS_DOC_DOWNLOAD_ID = "assessDocDownLoadId";
	
	/**
	 * DP转PX
	 * @param value
	 * @return
	 */
	public static int convertDIP2PX(int value) {
		// Density is pixels per dp. For example, value 10 at density 1.5 gives 0.5 + 15 = 15.5,
		// which casts to 15. Value -10 gives -0.5 - 15 = -15.5, which casts to -15. The signed 0.5
		// therefore rounds halves away from zero.
		float scale = MainApplication.context.getResources().getDisplayMetrics().density;
		return (int) ((value >= 0 ? 1 : -1) * 0.5f + value * scale);
	}
	
	/**
	 * 对字符串进行格式化
	 * @param stringId 格式化的字符串
	 * @param value 要填充的参数们
	 * @return 格式化后的字符串 */
	public static String formatString(int stringId, Object...value){
		// The arguments fill the resource's format specifiers in order, and an unknown stringId
		// makes getString throw.
		String info = MainApplication.context.getResources().getString(stringId);
		return String.format(info, value);
	}
	
	/**
	 * 获取yyyy-MM-dd格式时间
	 * @param times
	 * @return
	 */
	public static String getTimeFormats(Date times){
		String s ;
		if (times == null) {
			// A null date returns a fixed placeholder text instead of throwing.
			s = "暂无";
		}else {
			SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd");
			s = sDateFormat.format(times);
		}
		return s;
	}
	
	/**
	 * 文件下载
	 */
	@TargetApi(9)
	@SuppressLint("NewApi")
	public static void downloadFile(Context context,String url,String fileName){
		// Without mounted storage only a toast is shown: nothing is enqueued, and the id saved
		// earlier stays as it was.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, "SD卡异常，请检查SD卡是否正常插入", Toast.LENGTH_SHORT).show();
		}else {
			// Android 10 and later take only a standard public folder for setDestinationInExternalPublicDir.
			String dir = Environment.DIRECTORY_DOWNLOADS;
			Uri uri = Uri.parse(url);
			Log.i("CHECKupdate", "uri:"+uri.toString());
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Request request = new Request(uri);
			Log.i("CHECKupdate", "downloadRequest:"+request.toString());
			request.setAllowedNetworkTypes(Request.NETWORK_MOBILE|Request.NETWORK_WIFI);
			request.setVisibleInDownloadsUi(true);
			request.setTitle(fileName);
			// The target folder is created ahead of the request if it is missing, but mkdir
			// creates only the last level.
			File directory = Environment.getExternalStoragePublicDirectory(dir);
			  if (!directory.exists()) {
				  directory.mkdir();
			}
			request.setDestinationInExternalPublicDir(dir, fileName);
			Editor edit = context.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE).edit();
			// 将该id保存到sp
			edit.putLong(ASSESS_DOC_DOWNLOAD_ID, downloadManager.enqueue(request)).commit();
		}
	}
	
	/**
	 * 获取SDCard根目录路径
	 * @return
	 */
	public static String getSDBootPath() {
		File SDCardRoot = Environment.getExternalStorageDirectory();
		return SDCardRoot.toString();
	}
	/**
	 * 获取当前时间 格式 ：yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getTimes(){
		// A new formatter is built on each call, so no formatter state is shared between calls or
		// threads.
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(now);
	}
}
