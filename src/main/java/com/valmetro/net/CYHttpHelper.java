/*
 * Builds JSON requests for a REST service and delivers each reply asynchronously to a handler that
 * the caller supplies. Every public request method follows the same path. It fills a fresh entity
 * such as Person, PayCourse or UserComment from its arguments and wraps it in a new PackageDto. It
 * serializes that DTO with the shared Gson instance, appends an endpoint path to the base returned
 * by CYHttpConstant.server(), and passes body and URL to the private POST helper. No method
 * returns data: results arrive only through the AsyncHttpResponseHandler, and no request method
 * depends on an earlier call having been made.
 */
package com.valmetro.net;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valmetro.entity.AppUpdate;
import com.valmetro.entity.ByIdData;
import com.valmetro.entity.CataData;
import com.valmetro.entity.ClientMessage;
import com.valmetro.entity.CollectCourse;
import com.valmetro.entity.LClassify;
import com.valmetro.entity.OnlineMessage;
import com.valmetro.entity.PackageDto;
import com.valmetro.entity.PackageLess;
import com.valmetro.entity.PayCourse;
import com.valmetro.entity.Person;
import com.valmetro.entity.SClassify;
import com.valmetro.entity.SpecialSubject;
import com.valmetro.entity.TaskInformation;
import com.valmetro.entity.UserComment;

import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * Keeps no state that one request needs from another. The entity fields below are scratch slots
 * that each request method overwrites, so one instance can serve any sequence of calls.
 */
public class CYHttpHelper {

	/**
	 * The following three functions are the low-level HTTP helpers.
	 */
	
	private void CYAsyncHttpClientPost(Context context,String URL,String params,
			AsyncHttpResponseHandler responseHandler){
		// Encodes the JSON body as UTF-8 and marks it application/json twice, once on the entity
		// and once as the post call's content type argument. A new AsyncHttpClient is created for
		// every request, so no client settings carry over between calls.
		try{
			AsyncHttpClient client=new AsyncHttpClient();
			StringEntity stringEntity=new StringEntity(params, "UTF-8"); 
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
			// The library queues the request and this method returns at once, before any reply.
			// Success or failure reaches responseHandler later, and the request is tied to the
			// given Context.
			client.post(context,URL,stringEntity,"application/json",responseHandler);
		}catch(Exception e){
			// If building the entity or queuing the request throws, the exception is only printed.
			// In that case responseHandler is never invoked, so the caller gets neither a success
			// nor a failure callback.
			e.printStackTrace();
		}
	}
	/**
	 * Issues a GET in which the library appends the RequestParams to the URL as a query string.
	 * Unlike the POST and PUT helpers, it takes no Context and sends no JSON body. An exception
	 * raised while starting the request is printed and swallowed, so the handler may never fire.
	 */
	public void CYAsyncHttpClientGet(String URL,RequestParams params,
			AsyncHttpResponseHandler responseHandler){
		try{
			AsyncHttpClient client=new AsyncHttpClient();
			client.get(URL,params,responseHandler);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Mirrors the POST helper but sends an HTTP PUT. It uses the same UTF-8 JSON entity and
	 * content type, a fresh client per call, and the same print-and-continue handling of
	 * exceptions raised before the request is queued.
	 */
	public void CYAsyncHttpClientPut(Context context,String URL,String params,
			AsyncHttpResponseHandler responseHandler){
		try{
			AsyncHttpClient client=new AsyncHttpClient();
			StringEntity stringEntity=new StringEntity(params, "UTF-8"); 
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
			client.put(context, URL, stringEntity,"application/json", responseHandler);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * One Gson instance serializes every request. With default settings Gson omits null fields, so
	 * each body carries only the members that the calling method set.
	 */
	Gson gson=new Gson();
	RequestParams params;
	Map<String, Object> map;
	/**
	 * Each request method replaces pDto and the one entity field it uses with new objects before
	 * serializing, so nothing from a previous request leaks into the next. After a call, these
	 * fields still hold the objects from the last request that was built.
	 */
	PackageDto pDto;
	Person person;
	CataData cataData;
	PackageLess packageLess;
	OnlineMessage onlineMessage;
	AppUpdate appUpdate;
	PayCourse payCourse;
	UserComment userComment;
	ByIdData byIdData;
	ClientMessage clientMessage;
	LClassify lClassify;
	SClassify sClassify;
	CollectCourse collectCourse;
	TaskInformation taskInformation;
	SpecialSubject specialSubject;
	
	/**
	 * 注册的时候调用
	 * @param context
	 * @param Phone_num
	 * @param pass
	 * @param referee
	 * @param belonging
	 * @param responseHandler
	 */
	public void AddUser(Context context,String Phone_num,String pass,String referee,String belonging,
			AsyncHttpResponseHandler responseHandler){
		// Registration body: a Person carrying phone, password, referee and belonging, nested in
		// the DTO. Because Gson drops nulls, any argument passed as null is simply absent from the
		// JSON rather than sent as an explicit null.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(Phone_num);
		person.setPassword(pass);
		person.setReferee(referee);
		person.setBelonging(belonging);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/addUser";
        System.out.println("111111="+URL);
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 登陆的时候调用
	 * @param context
	 * @param Phone_num
	 * @param pass
	 * @param responseHandler
	 */
	public void Login(Context context,String Phone_num,String pass,
			AsyncHttpResponseHandler responseHandler){
		// Uses the same Person shape as registration but sets only phone and password. The login
		// body therefore differs from the AddUser body only by the missing referee and belonging.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(Phone_num);
		person.setPassword(pass);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/userLogin";
		System.out.println("111111="+URL);
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 忘记密码的时候调用
	 * @param context
	 * @param Phone_num
	 * @param pass
	 * @param responseHandler
	 */
	public void UpdatePass(Context context,String Phone_num,String pass,
			AsyncHttpResponseHandler responseHandler){
		// Sends the phone and the new password to updateUserPass. UpdatePass2 posts to the same
		// endpoint and also sets O_password, so the server receives an old password only from that
		// variant.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(Phone_num);
		person.setPassword(pass);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/updateUserPass";
		System.out.println("111111="+URL);
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	
	/**
	 * 更新用户资料
	 * @param context
	 * @param pDto
	 * @param responseHandler
	 */
	public void AddContent(Context context,PackageDto pDto,AsyncHttpResponseHandler responseHandler){
		// Serializes the caller's PackageDto exactly as given. The parameter shadows the pDto
		// field, which this method leaves untouched, so the caller decides which entities the
		// update carries.
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/updateUserData";	
		System.out.println("111111="+params);
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	
	/**
	 * 获取用户信息
	 * @param context
	 * @param Phone_num
	 * @param responseHandler
	 */
	public void UserData(Context context,String Phone_num,AsyncHttpResponseHandler responseHandler){
		// Looks up a profile by phone alone. The Person carries no other field, so the phone
		// number is the only key the body supplies.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(Phone_num);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/getUserData";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);		
	}
	
	/**
	 * 查询单个课程
	 * @param context
	 * @param vid
	 * @param responseHandler
	 */
	public void SingleCourse(Context context,String vid,AsyncHttpResponseHandler responseHandler){
		// Sends the course id inside a ByIdData object rather than in PackageLess or PayCourse,
		// which the other course calls use.
		pDto=new PackageDto();
		byIdData=new ByIdData();
		byIdData.setVid(vid);
		pDto.setByIdData(byIdData);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainSingleCourse";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 查看课程分类所包含的小课程
	 * @param context
	 * @param catatree
	 * @param responseHandler
	 */
	public void ClassifyCourse(Context context,String catatree,AsyncHttpResponseHandler responseHandler){
		// Stores the catatree argument as the PackageLess mcataid, the only field set, and posts
		// it to the small-package listing endpoint.
		pDto=new PackageDto();
		packageLess=new PackageLess();
		packageLess.setMcataid(catatree);
		pDto.setPackageLess(packageLess);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainSmalPackagesLess";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
		
	}
	/**
	 * 意见反馈时调用
	 * @param context
	 * @param phone
	 * @param mail
	 * @param cont
	 * @param responseHandler
	 */
	public void AddMessage(Context context,String phone,String mail,String cont,AsyncHttpResponseHandler responseHandler){
		// Puts the feedback phone, email and content into an OnlineMessage and posts to a separate
		// onlineMessage service. No user identity is attached beyond the phone passed in.
		pDto=new PackageDto();
		onlineMessage=new OnlineMessage();
		onlineMessage.setOnlinePhone(phone);
		onlineMessage.setOnlineEmail(mail);
		onlineMessage.setOnlineContent(cont);
		pDto.setOnlineMessage(onlineMessage);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/onlineMessageService/onlineMessage/addOnlineMessage";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
		
	}
	/**
	 * 版本更新
	 * @param context
	 * @param responseHandler
	 */
	public void AddUpdate(Context context,AsyncHttpResponseHandler responseHandler){
		// Posts a DTO holding an AppUpdate on which this method sets no field. The request is
		// therefore identified by its endpoint rather than by any value in the body.
		pDto=new PackageDto();
		appUpdate=new AppUpdate();
		pDto.setAppUpdate(appUpdate);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/appUpdateService/appUpdate/gainSingleAppUpdate";
		System.out.println("11111111="+params);
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 判断该用户是否存在
	 * @param context
	 * @param phone_num
	 * @param responseHandler
	 */
	public void UserExist(Context context,String phone_num,AsyncHttpResponseHandler responseHandler){
		// Checks for an existing account by phone only, using the same one-field Person body as
		// UserData but a different endpoint.
		pDto=new PackageDto();
		person=new Person();	
		person.setPhone(phone_num);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/checkUserExist";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 判断用户是否已经购买
	 * @param context
	 * @param vid
	 * @param userphone
	 * @param responseHandler
	 */
	public void checkPayRecord(Context context,String vid,String userphone,AsyncHttpResponseHandler responseHandler){
		// Asks whether a purchase exists for a pair: the course vid and the buyer's userphone.
		// Both go into PayCourse, and the endpoint matches on both.
		pDto=new PackageDto();
		payCourse=new PayCourse();
		payCourse.setVid(vid);
		payCourse.setUserphone(userphone);
		pDto.setPayCourse(payCourse);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/payCourseRecordsService/payCourseRecords/checkPayRecords";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 支付记录表中插入一条数据
	 * @param context
	 * @param vid
	 * @param userphone
	 * @param paymoney
	 * @param paytitle
	 * @param paylist
	 * @param paytime
	 * @param teacher
	 * @param responseHandler
	 */
	public void insertPayRecord(Context context,String vid,String userphone,String paymoney,String paytitle,String paylist,String paytime,String teacher,AsyncHttpResponseHandler responseHandler){
		// Passes every payment field, including amount and time, as a string straight to the
		// PayCourse setters. The method does no parsing or validation, so the caller must supply
		// values already in the format the server expects.
		pDto=new PackageDto();
		payCourse=new PayCourse();
		payCourse.setVid(vid);
		payCourse.setUserphone(userphone);
		payCourse.setPaylist(paylist);
		payCourse.setPaymoney(paymoney);
		payCourse.setPaytime(paytime);
		payCourse.setTeacher(teacher);
		payCourse.setPaytitle(paytitle);
		pDto.setPayCourse(payCourse);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/payCourseRecordsService/payCourseRecords/insertPayRecords";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取用户的业务列表
	 * @param context
	 * @param phone
	 * @param responseHandler
	 */
	public void GainUserBuslist(Context context,String phone,AsyncHttpResponseHandler responseHandler){
		// Sends the user's phone in a Person but posts to companyService. This is the only request
		// that pairs a Person body with that service.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(phone);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/companyService/companyCourse/gainUserBuslist";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
		
	}
	/**
	 * 获取用户评论
	 * @param context
	 * @param vid
	 * @param responseHandler
	 */
	public void GainUserComment(Context context,String vid,AsyncHttpResponseHandler responseHandler){
		// Fetches the comments for one course by putting only its vid into UserComment.
		pDto=new PackageDto();
		userComment=new UserComment();
		userComment.setVid(vid);
		pDto.setUserComment(userComment);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/userCommentService/userCommentPort/gainUserComment";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 课程评分，添加评论
	 * @param context
	 * @param vid
	 * @param phone
	 * @param fraction
	 * @param comment
	 * @param times
	 * @param title
	 * @param teacharname
	 * @param responseHandler
	 */
	public void AddComment(Context context,String vid,String phone,String fraction,String comment,String times,String title,String teacharname,AsyncHttpResponseHandler responseHandler){
		// Stores the phone argument in the UserComment name field, not in a phone field, and sends
		// the score in fraction as a string. gainUserCommentByPackageLess later reads the name and
		// vid slots, so the two calls must agree on what name holds.
		pDto=new PackageDto();
		userComment=new UserComment();
		userComment.setComment(comment);
		userComment.setFraction(fraction);
		userComment.setName(phone);
		userComment.setTeacharname(teacharname);
		userComment.setTimes(times);
		userComment.setTitle(title);
		userComment.setVid(vid);
		pDto.setUserComment(userComment);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/userCommentService/userCommentPort/addComment";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	
	/**
	 * 更新用户头像
	 * @param context
	 * @param img
	 * @param phone_num
	 * @param responseHandler
	 */
	public void UserHeadImg(Context context,String img,String phone_num,AsyncHttpResponseHandler responseHandler){
		// Updates the avatar by sending img as the Person image value, with the phone as the key.
		// This and the next four updaters each set the phone plus exactly one changed field, print
		// the body, and post to their own endpoint.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(phone_num);
		person.setImage(img);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		System.out.println("devlog+"+params);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/updateUserHeadImg";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 更新用户昵称
	 * @param context
	 * @param name
	 * @param phone_num
	 * @param responseHandler
	 */
	public void UserNickName(Context context,String name,String phone_num,AsyncHttpResponseHandler responseHandler){
		// Sends the new nickname as the Person username, keyed by phone.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(phone_num);
		person.setUsername(name);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		System.out.println("devlog+"+params);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/updateUserNickName";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	
	/**
	 * 更改用户家庭地址
	 * @param context
	 * @param Address
	 * @param phone_num
	 * @param responseHandler
	 */
	public void UserAddress(Context context,String Address,String phone_num,AsyncHttpResponseHandler responseHandler){
		// Sends the new home address as the Person address, keyed by phone.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(phone_num);
		person.setAddress(Address);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		System.out.println("devlog+"+params);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/updateUserAddress";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 设置用户公司信息
	 * @param context
	 * @param comp
	 * @param phone_num
	 * @param responseHandler
	 */
	public void UserCompayn(Context context,String comp,String phone_num,AsyncHttpResponseHandler responseHandler){
		// Sends the company value as the Person company, keyed by phone, to updateUserCompayn,
		// spelled as it stands.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(phone_num);
		person.setCompany(comp);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		System.out.println("devlog+"+params);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/updateUserCompayn";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 更新用户性别
	 * @param context
	 * @param xb
	 * @param phone_num
	 * @param responseHandler
	 */
	public void UserSex(Context context,String xb,String phone_num,AsyncHttpResponseHandler responseHandler){
		// Sends the xb argument as the Person sex value, keyed by phone. The value is passed
		// through without checking what it contains.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(phone_num);
		person.setSex(xb);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		System.out.println("devlog+"+params);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/updateUserSex";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 修改用户密码
	 * @param context
	 * @param phone_num
	 * @param pass
	 * @param o_pass
	 * @param responseHandler
	 */
	public void UpdatePass2(Context context,String phone_num,String pass,String o_pass,AsyncHttpResponseHandler responseHandler){
		// Uses the same updateUserPass endpoint as UpdatePass but adds the old password through
		// setO_password. This lets the server tell this change-password request apart from the
		// reset flow.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(phone_num);
		person.setPassword(pass);
		person.setO_password(o_pass);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/updateUserPass";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取用户的课程
	 * @param context
	 * @param phone
	 * @param li
	 * @param responseHandler
	 */
	public void gainUserCourse(Context context,String phone,String li,AsyncHttpResponseHandler responseHandler){
		// Sends the buyer's phone plus the li argument stored as the PayCourse lastime. The second
		// value is passed unchanged, so its format is whatever the caller supplies.
		pDto=new PackageDto();
		payCourse=new PayCourse();
		payCourse.setUserphone(phone);
		payCourse.setLastime(li);
		pDto.setPayCourse(payCourse);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/payCourseRecordsService/payCourseRecords/gainUserCourse";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取用户收藏课程
	 * @param context
	 * @param phone
	 * @param responseHandler
	 */
	public void gainUserCollectCorse(Context context,String phone,AsyncHttpResponseHandler responseHandler){
		// Reads the favourites list with a Person keyed by phone, whereas adding and removing
		// favourites use a CollectCourse body.
		pDto=new PackageDto();
		person=new Person(); 
		person.setPhone(phone);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/gainUserCollectCorse";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 删除收藏的课程
	 * @param context
	 * @param phone
	 * @param packid
	 * @param responseHandler
	 */
	public void delUserCollectCorse(Context context,String phone,String packid,AsyncHttpResponseHandler responseHandler){
		// Removes one favourite by phone and course, with packid sent in the CollectCourse vid
		// slot, the same slot goCollectCourse fills when adding.
		pDto=new PackageDto();
		collectCourse=new CollectCourse();
		collectCourse.setPhone(phone);
		collectCourse.setVid(packid);
		pDto.setCollectCourse(collectCourse);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/delUserCollectCorse";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 中心消息，获取用户的消息
	 * @param context
	 * @param phone
	 * @param responseHandler
	 */
	public void gainUserClientMessage(Context context,String phone,AsyncHttpResponseHandler responseHandler){
		// Uses the phone as the ClientMessage recipients value, so the server selects messages by
		// recipient.
		pDto=new PackageDto();
		clientMessage=new ClientMessage();
		clientMessage.setRecipients(phone);
		pDto.setClientMessage(clientMessage);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/gainUserClientMessage";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 中心消息，获取未读的消息
	 * @param context
	 * @param phone
	 * @param responseHandler
	 */
	public void gainUnreadClientMessage(Context context,String phone,AsyncHttpResponseHandler responseHandler){
		// Uses the same recipients-only body as gainUserClientMessage; only the endpoint differs,
		// and that endpoint limits the result to unread messages.
		pDto=new PackageDto();
		clientMessage=new ClientMessage();
		clientMessage.setRecipients(phone);
		pDto.setClientMessage(clientMessage);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/gainUnreadClientMessage";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 中心消息，更新消息已读状态
	 * @param context
	 * @param phone
	 * @param responseHandler
	 */
	public void updateUserClientMessage(Context context,String phone,AsyncHttpResponseHandler responseHandler){
		// Sends the recipient phone plus a fixed status literal in newslist, the same on every
		// call. No message id is included, so the body names only a recipient.
		pDto=new PackageDto();
		clientMessage=new ClientMessage();
		clientMessage.setRecipients(phone);
		clientMessage.setNewslist("已阅读");
		pDto.setClientMessage(clientMessage);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/updateUserClientMessage";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取大课程分类
	 * @param context
	 * @param responseHandler
	 */
	public void gainLargeCategories(Context context,AsyncHttpResponseHandler responseHandler){
		// Wraps an LClassify on which no field is set. The body therefore holds no filter, and the
		// endpoint alone decides what is returned.
		pDto=new PackageDto();
		lClassify=new LClassify();
		pDto.setlClassify(lClassify);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainLargeCategories";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取小课程分类
	 * @param context
	 * @param l_cataid
	 * @param responseHandler
	 */
	public void gainSmallCategories(Context context,String l_cataid,AsyncHttpResponseHandler responseHandler){
		// Sets only L_cataid, so the small categories requested are those under the given large
		// category id.
		pDto=new PackageDto();
		lClassify=new LClassify();
		lClassify.setL_cataid(l_cataid);
		pDto.setlClassify(lClassify);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainSmallCategories";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 查询用户对小课程的评论
	 * @param context
	 * @param userid
	 * @param packid
	 * @param responseHandler
	 */
	public void gainUserCommentByPackageLess(Context context,String userid,String packid,AsyncHttpResponseHandler responseHandler){
		// Fills the same two UserComment slots that AddComment fills: userid into name and packid
		// into vid. This selects one user's comment on one course.
		pDto=new PackageDto();
		userComment=new UserComment();
		userComment.setName(userid);
		userComment.setVid(packid);
		pDto.setUserComment(userComment);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/userCommentService/userCommentPort/gainUserCommentByPackageLess";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获得小课程单元列表
	 * @param context
	 * @param packid
	 * @param responseHandler
	 */
	public void gainPackagesLessCourse(Context context,String packid,AsyncHttpResponseHandler responseHandler){
		// Sends only the PackageLess packageId. The outline and suitable-crowd requests below
		// build the identical body and differ only in the endpoint path.
		pDto=new PackageDto();
		packageLess=new PackageLess();
		packageLess.setPackageId(packid);
		pDto.setPackageLess(packageLess);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainPackagesLessCourse";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取小课程的课程大纲
	 * @param context
	 * @param packid
	 * @param responseHandler
	 */
	public void gainPackagesCourseOutline(Context context,String packid,AsyncHttpResponseHandler responseHandler){
		// Sends the same packageId-only body as gainPackagesLessCourse to the course outline
		// endpoint.
		pDto=new PackageDto();
		packageLess=new PackageLess();
		packageLess.setPackageId(packid);
		pDto.setPackageLess(packageLess);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainPackagesCourseOutline";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 *　获取适合该课程学习的人群
	 * @param context
	 * @param packid
	 * @param responseHandler
	 */
	public void gainPackagesSuitableCrowd(Context context,String packid,AsyncHttpResponseHandler responseHandler){
		// Sends the same packageId-only body as gainPackagesLessCourse to the suitable-crowd
		// endpoint.
		pDto=new PackageDto();
		packageLess=new PackageLess();
		packageLess.setPackageId(packid);
		pDto.setPackageLess(packageLess);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainPackagesSuitableCrowd";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 添加课程到收藏列表
	 * @param context
	 * @param packid
	 * @param phone
	 * @param price
	 * @param teacher
	 * @param times
	 * @param packname
	 * @param responseHandler
	 */
	public void goCollectCourse(Context context,String packid,String phone,String price,String teacher,String times,String packname,AsyncHttpResponseHandler responseHandler){
		// Copies the course summary into CollectCourse along with the user's phone. packid goes
		// into vid and packname into title, and price and times travel as strings.
		pDto=new PackageDto();
		collectCourse=new CollectCourse();
		collectCourse.setVid(packid);
		collectCourse.setPhone(phone);
		collectCourse.setPrice(price);
		collectCourse.setTeacher(teacher);
		collectCourse.setTimes(times);
		collectCourse.setTitle(packname);
		pDto.setCollectCourse(collectCourse);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/goCollectCourse";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取热门课程
	 * @param context
	 * @param responseHandler
	 */
	public void gainPopularCourse(Context context,AsyncHttpResponseHandler responseHandler){
		// Sends an empty PackageLess, so no filter is carried. The sales, operations and
		// internet-course lists below build the same body and are told apart only by their
		// endpoint paths.
		pDto=new PackageDto();
		packageLess=new PackageLess();
		pDto.setPackageLess(packageLess);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainPopularCourse";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取销售服务课程列表
	 * @param context
	 * @param responseHandler
	 */
	public void gainSalesService(Context context,AsyncHttpResponseHandler responseHandler){
		pDto=new PackageDto();
		packageLess=new PackageLess();
		pDto.setPackageLess(packageLess);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainSalesService";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取运营管理课程列表
	 * @param context
	 * @param responseHandler
	 */
	public void gainOperationsManagement(Context context,AsyncHttpResponseHandler responseHandler){
		pDto=new PackageDto();
		packageLess=new PackageLess();
		pDto.setPackageLess(packageLess);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainOperationsManagement";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
		
	}
	/**
	 * 获取互联网应用课程列表
	 * @param context
	 * @param responseHandler
	 */
	public void gainInternetUse(Context context,AsyncHttpResponseHandler responseHandler){
		pDto=new PackageDto();
		packageLess=new PackageLess();
		pDto.setPackageLess(packageLess);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainInternetUse";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
		
	}
	/**
	 * 获取每个课程分类id的全部课程
	 * @param context
	 * @param lcataid
	 * @param responseHandler
	 */
	public void gainLClassCourse(Context context,String lcataid,AsyncHttpResponseHandler responseHandler){
		// Filters courses by large category through the PackageLess lcataid. This is a different
		// field from the mcataid that ClassifyCourse sets.
		pDto=new PackageDto();
		packageLess=new PackageLess();
		packageLess.setLcataid(lcataid);
		pDto.setPackageLess(packageLess);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainLClassCourse";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取新手任务
	 * @param context
	 * @param phone
	 * @param responseHandler
	 */
	public void gainNewTask(Context context,String phone,AsyncHttpResponseHandler responseHandler){
		// Sends the same phone-only Person body as gainUserTask; only the endpoint path separates
		// the beginner tasks from the user's own plans.
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(phone);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/gainNewTask";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
		
	}
	/**
	 * 获取自定义的计划列表
	 * @param context
	 * @param phone
	 * @param responseHandler
	 */
	public void gainUserTask(Context context,String phone,AsyncHttpResponseHandler responseHandler){
		pDto=new PackageDto();
		person=new Person();
		person.setPhone(phone);
		pDto.setPerson(person);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/gainUserTask";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取单个用户自定义的课程表
	 * @param context
	 * @param phone
	 * @param planid
	 * @param responseHandler
	 */
	public void gainSingleUserTask(Context context,String phone,String planid,AsyncHttpResponseHandler responseHandler){
		// Selects one plan by the pair of phone and planid, both set on TaskInformation.
		pDto=new PackageDto();
		taskInformation=new TaskInformation();
		taskInformation.setPhone(phone);
		taskInformation.setPlanid(planid);
		pDto.setTaskInformation(taskInformation);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/personService/user/gainSingleUserTask";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 添加任务计划表
	 * @param context
	 * @param phone
	 * @param planid
	 * @param scheduleString
	 * @param packageid
	 * @param responseHandler
	 */
	public void goAddPlaysAndTaskSchedule(Context context,String phone,String planid,String scheduleString,String packageid,AsyncHttpResponseHandler responseHandler){
		// Sends the whole schedule as one scheduleString together with phone, planid and
		// packageid. It posts to courseService, whereas the plan-reading calls above use
		// personService.
		pDto=new PackageDto();
		taskInformation=new TaskInformation();
		taskInformation.setPackageid(packageid);
		taskInformation.setPhone(phone);
		taskInformation.setScheduleString(scheduleString);
		taskInformation.setPlanid(planid);
		pDto.setTaskInformation(taskInformation);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/goAddPlaysAndTaskSchedule";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);	
	}
	/**
	 * 获取专题
	 * @param context
	 * @param responseHandler
	 */
	public void gainSpecialSubject(Context context,AsyncHttpResponseHandler responseHandler){
		// Sends a PackageDto with no entity attached at all, so the body carries nothing this
		// method set.
		pDto=new PackageDto();
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainSpecialSubject";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 获取专题的课程
	 * @param context
	 * @param specialid
	 * @param responseHandler
	 */
	public void gainSpecialCourse(Context context,String specialid,AsyncHttpResponseHandler responseHandler){
		// Selects the courses of one topic through the SpecialSubject specialid, the only field
		// set.
		pDto=new PackageDto();
		specialSubject=new SpecialSubject();
		specialSubject.setSpecialid(specialid);
		pDto.setSpecialSubject(specialSubject);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainSpecialCourse";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	/**
	 * 通过课程名称模糊查询课程
	 * @param context
	 * @param packageName
	 * @param responseHandler
	 */
	public void gainSearchCourses(Context context,String packageName,AsyncHttpResponseHandler responseHandler){
		// Places the search text in the JSON body as the PackageLess packageName. Gson escapes
		// quotes and other special characters, so the text needs no URL encoding.
		pDto=new PackageDto();
		packageLess=new PackageLess();
		packageLess.setPackageName(packageName);
		pDto.setPackageLess(packageLess);
		String params=gson.toJson(pDto);
		String URL=CYHttpConstant.server()+"CicadaWS/rest/courseService/course/gainSearchCourses";
		CYAsyncHttpClientPost(context, URL, params, responseHandler);
	}
	
}
