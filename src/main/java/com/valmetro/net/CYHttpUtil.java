/*
 * Turns server responses, already parsed into org.json JSONObject values, into the app's entity
 * objects, status codes and counts using Gson. Status methods bind the whole response to
 * PackageDto and return the returncode of its nested ResultDto. List, single-object and count
 * methods first pull the nested "resultDto" value out as text, then read a named array or object,
 * or the totalCount or totalPage number, from it. No method lets an Exception escape: each catches
 * it and returns an empty string, null, zero or whatever list it had built so far. All methods
 * share one Gson instance and entity fields that each call overwrites.
 */
package com.valmetro.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmetro.entity.AppUpdate;
import com.valmetro.entity.ByIdData;
import com.valmetro.entity.ClientMessage;
import com.valmetro.entity.CollectCourse;
import com.valmetro.entity.CourseLess;
import com.valmetro.entity.LClassify;
import com.valmetro.entity.NewListData;
import com.valmetro.entity.PackageDto;
import com.valmetro.entity.PackageLess;
import com.valmetro.entity.PayCourse;
import com.valmetro.entity.ResultDto;
import com.valmetro.entity.SClassify;
import com.valmetro.entity.SpecialSubject;
import com.valmetro.entity.SuitableCrowd;
import com.valmetro.entity.TaskInformation;
import com.valmetro.entity.TeacherData;
import com.valmetro.entity.UserComment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 提供Json解析工具
 * 
 * 
 */
public class CYHttpUtil {

	/**
	 * The parse methods store their latest result in these fields, overwriting the previous one;
	 * callers should use the value the method returns.
	 */
	ResultDto reDto;
	/**
	 * Envelope from the most recent status parse. Every returncode method and GainUserBuslistUtil
	 * replace it, so it holds only the last response parsed.
	 */
	PackageDto pDto;
	/**
	 * One Gson instance serves every method. Each call binds a Gson tree onto an entity class by
	 * matching JSON keys to field names.
	 */
	Gson gson = new Gson();
	/**
	 * Each entity field is reassigned by the list or single-object method for its type. After a
	 * call it holds the last element added to the returned list, or is left unchanged if parsing
	 * failed before the first element.
	 */
	SuitableCrowd suitableCrowd;
	PayCourse payCourse;
	LClassify lClassify;
	SClassify sClassify;
	CollectCourse collectCourse;
	ClientMessage clientMessage;
	PackageLess packageLess;
	CourseLess courseLess;
	UserComment userComment;
	ResultDto resultDto;
	NewListData newListData;// 最新推荐
	ByIdData byIdData;// 查询课程信息
	SpecialSubject specialSubject;
	TaskInformation taskInformation;// 用户任务信息
	AppUpdate appUpdate;// 存储apk更新信息
	TeacherData teacherData;// 教师信息

	/**
	 * 解析返回码
	 * 
	 * @param jr
	 * @return
	 */
	public String pds(JSONObject jr) {
		// The empty string stays the result whenever any step below throws, because the catch
		// block neither logs nor rethrows.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			// The org.json object is written out as text and parsed again by Gson, since Gson
			// binds its own tree types and not org.json ones. The whole response is bound here,
			// not just its resultDto part.
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			// The code is read through the nested ResultDto. Any exception in this chain is
			// swallowed, and the method returns the initial empty string.
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
		}
		return returncode;
	}

	/**
	 * 添加用户信息
	 * 
	 * @param jr
	 * @return
	 */
	public String AddUserUtil(JSONObject jr) {
		// Same steps as pds: bind the full response to PackageDto and return its returncode,
		// giving a silent empty string on any failure.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
		}
		return returncode;
	}

	/**
	 * 登录
	 * 
	 * @param jr
	 * @return
	 */
	public String LoginUtil(JSONObject jr) {
		// Login uses the same envelope parse, so the caller only gets the returncode text and no
		// user data.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
		}
		return returncode;
	}

	/**
	 * 更新密码
	 * 
	 * @param jr
	 * @return
	 */
	public String UpdatePassUtil(JSONObject jr) {
		// Same status parse as pds. A failure is indistinguishable from a response whose code is
		// empty.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
		}
		return returncode;
	}

	/**
	 * 添加内容
	 * 
	 * @param jr
	 * @return
	 */
	public String AddContentUtil(JSONObject jr) {
		// Same status parse as pds, with exceptions discarded without a trace.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
		}
		return returncode;
	}

	/**
	 * 解析用户数据
	 * 
	 * @param jr
	 * @return
	 */
	public ResultDto UserDataUtil(JSONObject jr) {
		// This local shadows the field of the same name, so the field is never written here and
		// the result reaches the caller only through the return value.
		ResultDto reDto = null;
		try {
			// Unlike the status methods, only the nested resultDto value is taken. optString
			// renders it as JSON text, which Gson parses again. If that text is not a JSON object,
			// getAsJsonObject throws, the stack trace is printed and null is returned.
			String str = jr.optString("resultDto");
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(str).getAsJsonObject();
			reDto = gson.fromJson(jsons, ResultDto.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return reDto;

	}

	/**
	 * 单个课程查询
	 * 
	 * @param jr
	 * @return
	 */
	public ResultDto SingleCourseUtil(JSONObject jr) {
		// Identical to UserDataUtil: binds only resultDto to ResultDto and returns null on any
		// failure.
		ResultDto reDto = null;
		try {
			String str = jr.optString("resultDto");
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(str).getAsJsonObject();
			reDto = gson.fromJson(jsons, ResultDto.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return reDto;

	}

	/**
	 * 分类课程列表
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<PackageLess> ClassifyCourseUitl(JSONObject jr) {
		ArrayList<PackageLess> array = new ArrayList<PackageLess>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// The code expects packageLesses to be an array when totalCount is above one, and a
			// single object otherwise. optInt gives 0 for a missing or non-numeric count, so that
			// case also takes the single-object branch. Example: totalCount 3 parses a
			// three-element array into three items, while totalCount 1 yields a one-item list.
			if (jb.optInt("totalCount") > 1) {
				String obj = jb.optString("packageLesses");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					// The packageLess field is reassigned per element and ends as the last one
					// parsed.
					packageLess = gson.fromJson(jsons, PackageLess.class);
					array.add(packageLess);
				}
			} else {
				// If packageLesses is not a single JSON object here, for instance an array sent
				// with totalCount 1, getAsJsonObject throws. The catch then leaves the list empty.
				String obj = jb.optString("packageLesses");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				packageLess = gson.fromJson(Jobject, PackageLess.class);
				array.add(packageLess);
			}
		} catch (Exception ex) {
			// The list built so far is still returned. A failure mid-loop gives a partial list,
			// and a failure before the loop gives an empty one.
			ex.printStackTrace();
		}
		return array;
	}

	/**
	 * 添加到客户端信息表
	 * 
	 * @param jr
	 * @return
	 */
	public String AddMessageUtil(JSONObject jr) {
		// Same status parse as pds, with no logging on failure.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
		}
		return returncode;
	}

	/**
	 * APK更新操作 处理逻辑
	 * 
	 * @param jr
	 * @return
	 */
	public AppUpdate AddUpdateUtil(JSONObject jr) {
		// This local shadows the appUpdate field, so the field is not updated by this method.
		AppUpdate appUpdate = null;
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			String msg = jb.optString("returncode");// 请求码
			// optString yields a non-null default when returncode is missing, so equals can be
			// called directly. Any value other than exactly "success" makes the method return
			// null.
			if (!msg.equals("success")) {// 错误或者没有数据
				appUpdate = null;
			} else {
				// appUpdates must be a single object. A non-object value throws, and the result
				// stays null.
				String obj = jb.optString("appUpdates");
				JsonParser Jparser = new JsonParser();
				JsonObject jsons = Jparser.parse(obj).getAsJsonObject();
				appUpdate = gson.fromJson(jsons, AppUpdate.class);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return appUpdate;

	}
	/**
	 * 判断用户信息是否已经存在
	 * @return
	 */
	public String UserExistUtil(JSONObject jr) {
		// Same status parse as pds, but failures print a stack trace before the empty string is
		// returned.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return returncode;
	}
	/**
	 * 检验用户是否有付费记录
	 * @param jr
	 * @return
	 */
	public String checkPayRecordUtil(JSONObject jr){
		// Same status parse. The caller must interpret the returncode itself, since no boolean is
		// derived here.
		String returncode="";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returncode;
	}
	/**
	 * 插入支付记录
	 * @param jr
	 * @return
	 */
	public String insertPayRecordUtil(JSONObject jr){
		// Same status parse as checkPayRecordUtil, returning the empty string when parsing fails.
		String returncode="";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returncode;
	}
	/**
	 * 获取用户的支付列表
	 * 
	 * @param jr
	 * @return
	 */
	public ResultDto GainUserBuslistUtil(JSONObject jr) {
		// This local shadows the resultDto field. The method returns the whole nested ResultDto
		// instead of just its code, or null on failure.
		ResultDto resultDto = null;
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			// The full ResultDto is handed back, so the caller gets every field Gson bound and not
			// only returncode.
			resultDto = pDto.getResultDto();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultDto;
	}

	/**
	 * 课程评论列表
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<UserComment> GainUserCommentUtil(JSONObject jr) {
		// Follows the same totalCount rule as ClassifyCourseUitl, reading the userComments key.
		ArrayList<UserComment> array = new ArrayList<UserComment>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// totalCount above one means an array of comments; otherwise exactly one object is
			// expected. A count of 0 with no comment object leads to an exception and an empty
			// list.
			if (jb.optInt("totalCount") > 1) {
				String obj = jb.optString("userComments");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					// The userComment field is overwritten on each pass and ends as the last
					// comment in the list.
					userComment = gson.fromJson(jsons, UserComment.class);
					array.add(userComment);
				}
			} else {
				String obj = jb.optString("userComments");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				userComment = gson.fromJson(Jobject, UserComment.class);
				array.add(userComment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * 用户评论添加
	 * 
	 * @param jr
	 * @return
	 */
	public String AddCommentUtil(JSONObject jr) {
		// Same status parse as pds, printing the stack trace on failure.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returncode;
	}

	/**
	 * 用户头像上传
	 * 
	 * @param jr
	 * @return
	 */
	public String UserHeadImgUtil(JSONObject jr) {
		// Same status parse as pds. Upload failures and parse failures both return the empty
		// string with nothing logged.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
		}
		return returncode;
	}

	/**
	 * 用户昵称修改
	 * 
	 * @param jr
	 * @return
	 */
	public String UserNickNameUtil(JSONObject jr) {
		// Same status parse as pds, with exceptions discarded.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
		}
		return returncode;
	}

	/**
	 * 用户课程
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<PayCourse> gainUserCourseUtil(JSONObject jr) {
		ArrayList<PayCourse> array = new ArrayList<PayCourse>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// returncode 在此处表示课程数量
			String code = jb.optString("returncode");
			// parseInt throws NumberFormatException for a non-numeric code such as "success" or an
			// empty value. The catch turns that into an empty list.
			int code1 = Integer.parseInt(code);
			// The count picks the shape of payCourses. For example, "3" parses an array of three,
			// "1" parses a single object, and "0" adds a placeholder. A negative count matches no
			// branch and returns an empty list.
			if (code1 > 1) {
				String obj = jb.optString("payCourses");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					payCourse = gson.fromJson(jsons, PayCourse.class);
					array.add(payCourse);
				}
			} else if (code1 == 1) {
				String obj = jb.optString("payCourses");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				payCourse = gson.fromJson(Jobject, PayCourse.class);
				array.add(payCourse);
			} else if (code1 == 0) {
				// For zero courses, a PayCourse with vid "0" is added. Callers therefore get one
				// item rather than an empty list, and they can tell "no courses" apart from a
				// parse failure, which leaves the list empty.
				payCourse = new PayCourse();
				payCourse.setVid("0");
				array.add(payCourse);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return array;
	}

	/**
	 * 用户收藏课程
	 * 
	 * @param jr
	 * @return
	 */
	public String gainUserCollectCorseUtil1(JSONObject jr) {
		// Same status parse as pds. Only the returncode comes back, not the collected courses
		// themselves.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
		}
		return returncode;
	}

	/**
	 * 用户获取收藏的课程
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<CollectCourse> gainUserCollectCorseUtil2(JSONObject jr) {
		// Same totalCount rule as the other list methods, applied to the collectCourses key.
		ArrayList<CollectCourse> array = new ArrayList<CollectCourse>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// Above one the value must be an array. At one or below a single object is expected,
			// so an empty collection usually ends in an exception and an empty list.
			if (jb.optInt("totalCount") > 1) {
				String obj = jb.optString("collectCourses");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					collectCourse = gson.fromJson(jsons, CollectCourse.class);
					array.add(collectCourse);
				}
			} else {
				String obj = jb.optString("collectCourses");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				collectCourse = gson.fromJson(Jobject, CollectCourse.class);
				array.add(collectCourse);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * 删除收藏课程
	 * 
	 * @param jr
	 * @return
	 */
	public String delUserCollectCorse(JSONObject jr) {
		// Same status parse as pds, with a silent empty string on failure.
		String returncode = "";
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsons = parser.parse(jr.toString()).getAsJsonObject();
			pDto = gson.fromJson(jsons, PackageDto.class);
			returncode = pDto.getResultDto().getReturncode();

		} catch (Exception e) {
		}
		return returncode;
	}

	/**
	 * 获取用户消息
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<ClientMessage> gainUserClientMessageUtil(JSONObject jr) {
		// Same totalCount rule, applied to the clientMessages key.
		ArrayList<ClientMessage> array = new ArrayList<ClientMessage>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// A count above one parses the array element by element. Otherwise one object is
			// parsed, and an array there throws and returns an empty list.
			if (jb.optInt("totalCount") > 1) {
				String obj = jb.optString("clientMessages");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					clientMessage = gson.fromJson(jsons, ClientMessage.class);
					array.add(clientMessage);
				}
			} else {
				String obj = jb.optString("clientMessages");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				clientMessage = gson.fromJson(Jobject, ClientMessage.class);
				array.add(clientMessage);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return array;

	}

	/**
	 * 未读消息总量查询
	 * 
	 * @param jr
	 * @return
	 */
	public int gainUnreadClientMessageUtil(JSONObject jr) {
		// Only the count is read, with no entity parsing.
		int nu = 0;
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// optInt returns 0 when totalCount is missing or non-numeric, and the catch also
			// leaves 0. A result of 0 therefore covers both "no unread messages" and "unreadable
			// response".
			nu = jb.optInt("totalCount");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return nu;
	}

	/**
	 * 获取大分类类型
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<LClassify> gainLargeCategoriesUtil(JSONObject jr) {
		// Same totalCount rule, applied to the lClassifies key.
		ArrayList<LClassify> array = new ArrayList<LClassify>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// The branch choice relies on totalCount matching the JSON shape. A count of 2 with a
			// single object throws in getAsJsonArray and returns an empty list.
			if (jb.optInt("totalCount") > 1) {
				String obj = jb.optString("lClassifies");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					lClassify = gson.fromJson(jsons, LClassify.class);
					array.add(lClassify);
				}
			} else {
				String obj = jb.optString("lClassifies");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				lClassify = gson.fromJson(Jobject, LClassify.class);
				array.add(lClassify);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * 获取小分类类型
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<SClassify> gainSmallCategoriesUtil(JSONObject jr) {
		// Same totalCount rule, applied to the sClassifies key.
		ArrayList<SClassify> array = new ArrayList<SClassify>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// Above one the value is treated as an array, otherwise as a single object. A mismatch
			// throws and the list stays empty.
			if (jb.optInt("totalCount") > 1) {
				String obj = jb.optString("sClassifies");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					sClassify = gson.fromJson(jsons, SClassify.class);
					array.add(sClassify);
				}
			} else {
				String obj = jb.optString("sClassifies");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				sClassify = gson.fromJson(Jobject, SClassify.class);
				array.add(sClassify);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * 获取课程的评论数目
	 * 
	 * @param jr
	 * @return
	 */
	public int gainUserCommentByPackageLessUtil(JSONObject jr) {
		// Returns totalCount as the comment count, or 0 when it is absent or the response fails to
		// parse.
		int nu = 0;
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			nu = jb.optInt("totalCount");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return nu;
	}

	/**
	 * 获取课程 分类课表
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<CourseLess> gainPackagesLessCourseUtil(JSONObject jr) {
		// Same totalCount rule, applied to the courseLesses key.
		ArrayList<CourseLess> array = new ArrayList<CourseLess>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// Each array element becomes one CourseLess in server order. The single-object branch
			// yields at most one.
			if (jb.optInt("totalCount") > 1) {
				String obj = jb.optString("courseLesses");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					courseLess = gson.fromJson(jsons, CourseLess.class);
					array.add(courseLess);
				}
			} else {
				String obj = jb.optString("courseLesses");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				courseLess = gson.fromJson(Jobject, CourseLess.class);
				array.add(courseLess);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * 获取专辑（packageLess）信息
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<PackageLess> getpackageLesses(JSONObject jr) {
		// No totalCount check here: packageLesses is always parsed as one object, so the list
		// holds at most one element. An array value throws and returns an empty list.
		ArrayList<PackageLess> array = new ArrayList<PackageLess>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			String obj = jb.optString("packageLesses");
			JsonParser Jparser = new JsonParser();
			JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
			packageLess = gson.fromJson(Jobject, PackageLess.class);
			array.add(packageLess);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * 获取教师信息
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<TeacherData> getteacherDatas(JSONObject jr) {
		// Like getpackageLesses, teacherDatas is read as one object. The list holds zero or one
		// TeacherData.
		ArrayList<TeacherData> array = new ArrayList<TeacherData>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			String obj = jb.optString("teacherDatas");
			JsonParser Jparser = new JsonParser();
			JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
			teacherData = gson.fromJson(Jobject, TeacherData.class);
			array.add(teacherData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * 获取适合人群
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<SuitableCrowd> gainPackagesSuitableCrowdUtil(JSONObject jr) {
		// Same totalCount rule, applied to the suitableCrowds key.
		ArrayList<SuitableCrowd> array = new ArrayList<SuitableCrowd>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// A count above one parses an array. Otherwise a single object is required, and a
			// failure leaves the list empty.
			if (jb.optInt("totalCount") > 1) {
				String obj = jb.optString("suitableCrowds");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					suitableCrowd = gson.fromJson(jsons, SuitableCrowd.class);
					array.add(suitableCrowd);
				}
			} else {
				String obj = jb.optString("suitableCrowds");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				suitableCrowd = gson.fromJson(Jobject, SuitableCrowd.class);
				array.add(suitableCrowd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * 获取最新的任务数量
	 * 
	 * @param jr
	 * @return
	 */
	public int gainNewTaskUtil(JSONObject jr) {
		// Reads totalCount as the new-task count, with 0 standing for both none and failure.
		int nu = 0;
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			nu = jb.optInt("totalCount");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return nu;
	}

	/**
	 * 获取用户任务列表
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<TaskInformation> gainUserTaskUtil(JSONObject jr) {
		// Same totalCount rule, applied to the taskInformations key.
		ArrayList<TaskInformation> array = new ArrayList<TaskInformation>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// Example: totalCount 5 parses five array elements into five items in order.
			// totalCount 1 expects a bare object.
			if (jb.optInt("totalCount") > 1) {
				String obj = jb.optString("taskInformations");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					// The taskInformation field ends as the last element parsed.
					taskInformation = gson.fromJson(jsons,
							TaskInformation.class);
					array.add(taskInformation);
				}
			} else {
				String obj = jb.optString("taskInformations");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				taskInformation = gson.fromJson(Jobject, TaskInformation.class);
				array.add(taskInformation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * 解析单个用户任务信息
	 * 
	 * @param jr
	 * @return
	 */
	public ArrayList<TaskInformation> gainSingleUserTask(JSONObject jr) {
		// Always treats taskInformations as one object, so the list has zero or one element,
		// whatever totalCount says.
		ArrayList<TaskInformation> array = new ArrayList<TaskInformation>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			String obj = jb.optString("taskInformations");
			JsonParser Jparser = new JsonParser();
			JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
			taskInformation = gson.fromJson(Jobject, TaskInformation.class);
			array.add(taskInformation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * 获取用户任务总页数
	 * 
	 * @param jr
	 * @return
	 */
	public int gainSingleUserTaskNum(JSONObject jr) {
		int nu = 0;
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			// Reads totalPage rather than totalCount, so the result is a page count. It is 0 when
			// the key is missing or parsing fails.
			nu = jb.optInt("totalPage");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return nu;
	}

	/**
	 * Parses specialSubjects from resultDto using the same totalCount rule: above one, an array of
	 * elements; otherwise one object. Any exception is printed, and the list built so far is
	 * returned, possibly empty.
	 */
	public ArrayList<SpecialSubject> gainSpecialSubject(JSONObject jr) {
		ArrayList<SpecialSubject> array = new ArrayList<SpecialSubject>();
		try {
			String str = jr.optString("resultDto");
			JSONObject jb = new JSONObject(str);
			if (jb.optInt("totalCount") > 1) {
				String obj = jb.optString("specialSubjects");
				JsonParser Jparser = new JsonParser();
				JsonArray Jarray = Jparser.parse(obj).getAsJsonArray();
				for (JsonElement jsons : Jarray) {
					specialSubject = gson.fromJson(jsons,
							SpecialSubject.class);
					array.add(specialSubject);
				}
			} else {
				String obj = jb.optString("specialSubjects");
				JsonParser Jparser = new JsonParser();
				JsonObject Jobject = Jparser.parse(obj).getAsJsonObject();
				specialSubject = gson.fromJson(Jobject,
						SpecialSubject.class);
				array.add(specialSubject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;

	}

}
