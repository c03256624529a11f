/*
 * Application subclass that, on creation, stores itself and the application context in static
 * fields that CYUtil reads. It also holds shared constants: storage paths, activity request codes,
 * Handler message codes, status strings and server endpoints. Its static helpers download a bitmap
 * over HTTP, check whether any network is connected, and read the version name and code. The
 * storage paths are fixed once, when the class loads.
 */
package com.valmetro.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.valmetro.Activity.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainApplication extends Application {
	
	private List<Activity> activityList = new LinkedList<Activity>();
	
	/** 应用程序实例 */
	private static MainApplication instance;
	
	/** SP文件名 */
	public static final String params = "qinxin";
	
	/** 存储主路径 */
	public static final String RESOURCE_NAME = "QINXIN";
	
	/** 消息类型 */
	public static final String MESSAGE_TYPE = "message_type";
	/** 文本消息 */
	public static final String TYPE_ISFONT = "1";
	/** 音频消息 */
	public static final String TYPE_ISSOUND = "2";
	/** 图片 */
	public static final String TYPE_ISIMAGE = "3";
	/** 视频 */
	public static final String TYPE_ISVIDEO = "4";
	/** 移除 */
	public static final String TYPE_REMOVE = "5";
	/**
	 * Fixed status strings for outcomes such as failure, success and existence checks.
	 */
	public static final String FAILURE = "failure";
	public static final String SUCCESS = "success";
	public static final String IMAGEFAILURE = "ImageFailure";
	public static final String EXISTING = "existing";
	public static final String UNEXISTING = "UnExisting";
	
	/** 临时路径 */
	public static String PATH_USER_FILE = "";
	/**
	 * These user paths start empty, and nothing in this class assigns them.
	 */
	public static String PATH_USER_IMAGE = "";
	public static String PATH_USER_THUMBNAIL = "";
	public static String PATH_USER_AUDIO = "";
	public static String PATH_USER_VIDEO = "";
	public static String PATH_USER_FAVORITES = "";
	
	public static String UPLOAD_FILE_NAME = "";
	
	/** 存储主目录 */
	public static final String PATH_BASE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QQCY/";
	/** 日志文件存储路径 */
	public static final String PATH_LOG = PATH_BASE + "Log/";
	/** HTML文件存储路径 */
	public static final String PATH_HTML = PATH_BASE + "Html/";
	/** HTML临时文件路径 */
	public static final String PATH_HTML_TEMP = PATH_HTML + "temp.html";
	/** 拍照缓存路径 */
	public static final String PATH_CAMERA = PATH_BASE + "Camera/";
	/** 图片存储路径 */
	public static final String PATH_IMAGES = PATH_BASE + "Image/";
	/** 下载文件存储路径 */
	public static final String PATH_DOWNLOAD = PATH_BASE + "Download/";
	/**保存图片存储路径*/
	public static final String PATH_PHOTOS = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/QQCY/";
	/** 临时图片文件路径 */
	public static final String PATH_IMAGE_TEMP = PATH_CAMERA + "temp.jpg";
	
	/** 请求码 */
	// 拍照
	public static final int REQUEST_CODE_SELECT_PHOTOGRAPH = 10;
	// 图片本地
	public static final int REQUEST_CODE_SELECT_LOCAL = 11;
	// 裁剪图片
	public static final int REQUEST_CODE_CROP_ICON = 12;
	// 选择视频
	public static final int REQUEST_CODE_SELECT_VIDEO = 13;
	// 本地视频
	public static final int REQUEST_CODE_SELECT_LOCALVIDEO = 14;
	// 预览图片
	public static final int REQUEST_CODE_IMAGE_PREVIEW = 15;
	//选择图片
	public static final int REQUEST_CODE_SELECT_IMAGE = 16;
	//评论
	public static final int REQUEST_CODE_COMMRNT = 27;
	// 老师删除组（群）
	public static final int REQUEST_CODE_DELETE_GROUP = 32;
	//个人相册浏览
	public static final int REQUEST_CODE_PERSONALALBUM = 31;
	
	/** handler不同分支识别码 */
	// 压缩图片结束
	public static final int WHAT_COMPRESS_IMAGE_RESPONSE = 17;
	/**
	 * The what values overlap: WHAT_COMPRESS_IMAGE_FINISH and WHAT_DELETE_COMMENT_RESPONSE are
	 * both 18, so a Handler receiving both cannot tell them apart by what alone.
	 */
	public static final int WHAT_COMPRESS_IMAGE_FINISH = 18;
	public static final int WHAT_DELETE_SIGNUP_RESPONSE = 16;
	public static final int WHAT_DELETE_COMMENT_RESPONSE = 18;
	public static final int WHAT_DELETE_PRAISE_RESPONSE = 20;
	/** 下拉刷新 */
	public static final int WHAT_PULL_DOWN_REFRESH = 2;
	/** 上拉刷新 */
	public static final int WHAT_PULL_UP_REFRESH = 3;
	/** 发送消息完成 */
	public static final int WHAT_SEND_MESSAGE_FINISH = 4;
	/** 获取消息列表完成 */
	public static final int WHAT_GET_MESSAGE_LIST_FINISH = 3;
	/** 获取资源文件完成 */
	public static final int WHAT_GET_CONTANT_FINISH = 7;
	/**获取群资源文件完成*/
	public static final int WHAT_GET_GROUP_FINISH = 10;
	/**获取群列表*/
	public static final int WHAT_GET_GROUP_RESPONSE = 11;
	/** 获取消息完成 */
	public static final int WHAT_GET_MESSAGE_FINISH = 6;
	/** 显示评论列表完成 */
	public static final int WHAT_SHOW_CMONENT_VIEW = 12;
	/** 朋友圈消息发送完成 */
	public static final int WHAT_CRICLE_MESSAGE_FINISH = 21;
	/** 从本地获取朋友圈*/
	public static final int WHAT_GET_CIRCLE_FROM_LOCAL = 22;
	/**ImageLoader上次加载图片错误 **/
	public static final int WHAT_ASYN_LOADIMAGE_ERROR = 1;
	/**ImageLoader上次加载图片成功 **/
	public static final int WHAT_ASYN_LOADIMAGE_SUCCESS = 2;
	/**朋友圈点赞**/
	public static final int WHAT_PRAISE_RESPONSE = 23;
	/**获取朋友圈信息 **/
	public static final int WHAT_GET_CIRCLE_MESSAGE_RESPONSE = 40;
	/**获取评论信息 **/
	public static final int WHAT_COMMENT_RESPONSE = 41;
	/**获取报名信息**/
	public static final int WHAT_SIGNUP_RESPONSE = 42;
	/**更新个人信息**/
	public static final int WHAT_UPDATE_USERINFO_RESPONSE = 12;
	//获取个人相册
	public static final int WHAT_GET_PERSONAL_ALBUM_RESPONSE = 43;
	/** 配置文件相关 */
	public static final int DATA_BASE_VERSION = 1;
	/**
	 * The database name is paired with DATA_BASE_VERSION, which is 1.
	 */
	public static final String DATA_BASE_NAME = "Qqcy_DataBase";

	/** 请求成功ID */
	public static final String RESPONSE_STATUS_SUCCESS = "10000";
	/** 服务器API */
	public static final String SERVER_API_URL = "http://192.168.1.14:8080/";
	/** 服务器CHAT */
	public static final String SERVER_CHAT_URL = "192.168.1.107";
	/**
	 * These are full URLs with a scheme, unlike SERVER_CHAT_URL above, which is a bare host.
	 */
	public static final String SERVER_FILE_UPLOAD_URL = "http://192.168.1.14:8080/qqcym/file/upload";
	public static final String SERVER_FILE_DOWNLOAD_URL = "http://192.168.1.15/";

	/** Server Name */
	public static final String SERVICE_GROUP_NAME = "@conference.";
	
	/** 文件上传失败异常状态码 */
	public static final String EXCEPTION_UPLOAD_ERROR_STATUS = "805";
	
	/** OpenFire 服务器端口 */
	public static final int SERVER_CHAT_PORT = 5222;
	
	/**超时*/
	public static final int TIME_OUT=15000;
	
	/**密码错误*/
	public static final String PASSWORD_ERROR="password_error";
	
	/**移除组（群）*/
	public static final String REMOVE = "307";
	
	/**用户退群*/
	public static final String LEAVE = "321";
	
	/**get助理版本是否为最新*/
	public static final String TRUE = "1";
	/**get助理版本是否为最新*/
	public static final String FALSE = "0";
	
	/**登录未支付*/
	public static final String APPUSERNOPAY = "nonPayment";
	
	 /***登录无话费****/
	public static final  String APPUSERNOBUYDUE="noBuyDue";
	
	 /***登录有话费****/
	public static final  String APPUSERBUYDUE="buyDue";
	 /****登录已支付**/
	public static final  String APPUSERYESPAY="havePay";
	/**点赞评论没到好友圈**/
	public static final String APPUSERCOMMENTSUCCESS = "commentSuccess";
	/**评论数据库添加失败**/
	public static final String APPUSERCOMMENTFAILURE = "commentfailure";
	/**报名查询失败**/
	public static final String APPUSERQUERYFAILS = "queryfails";
	/**请选择图片修改个人形象**/
	public static final String Pleaseselectpicture = "pleaseselectpicture";
	
	public static Map<String, Long> map;
	
	/** Context */
	public static Context context;
	
    /**
     * Request codes for signing up with text only (19) or with an image (20).
     */
    public static final int REQUEST_SIGNUP_ONLYTEXT = 19;
    public static final int REQUEST_SIGNUP_IMAGE = 20;

	@Override
	public void onCreate() {
		// The instance and the application context are stored statically before any activity is
		// created. CYUtil.convertDIP2PX and formatString depend on this, and keeping the
		// application context avoids holding an activity.
		super.onCreate();
		instance = this;
		context = getApplicationContext();
	}
	
	/**
	 * Performs a blocking HTTP fetch, so on Android it cannot run on the main thread. Any failure
	 * returns null. A malformed URL leaves myFileUrl null, and the NullPointerException from
	 * openConnection is caught by the second block, as are I/O errors. Data that BitmapFactory
	 * cannot decode also yields null.
	 */
	public static Bitmap returnBitMap(String url) {  
	    URL myFileUrl = null;  
	    Bitmap bitmap = null;  
	  
	    try {  
	        myFileUrl = new URL(url);  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	    try {  
	        HttpURLConnection conn = (HttpURLConnection) myFileUrl  
	                .openConnection();  
	        conn.setDoInput(true);  
	        conn.connect();  
	        InputStream is = conn.getInputStream();  
	        bitmap = BitmapFactory.decodeStream(is);  
	        is.close();  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	  
	    return bitmap; 
	}
	/**
	 * 判断网络是否可用
	 * 
	 * @param activity
	 * @return 有处于连接状态的网络时返回true
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		// The application context is taken so the system service lookup does not keep a reference
		// to the activity.
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			// Returns true at the first network found in the CONNECTED state. A missing service, a
			// null or empty list, or no connected entry all give false. Each entry checked is
			// printed to standard output first.
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					System.out.println(i + "===状态===" + info[i].getState());
					System.out.println(i + "===类型===" + info[i].getTypeName());
					// 判断当前网络状态是否为连接状态
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
    
	/**
	 * 获取当前版本名称
	 * @param context
	 * @return
	 */
	public static String getVerName(Context context) {
		// The name comes from a string resource, not from the package manifest, so it can differ
		// from the manifest's versionName.
		String verName = context.getResources().getText(R.string.app_versionName).toString();
		return verName;
	}
	
	
	
	public static final int getVerCode(Context context) {
		// -1 marks failure: any exception from the package lookup is printed, and -1 is returned.
		int verCode =-1;
		try {
			String pkName = context.getPackageName();
			verCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		return verCode;
	}
}
