/*
 * CicadaStore: the state of the CicadaWS replacement (see CicadaServer) and its answer to each
 * call. The state is the seed's JSON tables, kept in memory and changed by the calls (users,
 * collections, comments, messages' read state, task progress, purchase records, feedback,
 * pictures). Lists follow the count rule CYHttpUtil reads: totalCount is the list's length, and
 * the list key holds an array above 1, one object at 1, nothing at 0.
 */
package com.valmetro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

class CicadaStore {
	/** A purchase lets the user study the course for this many days from its paytime. */
	static final int PAY_PERIOD_DAYS = 365;
	/** Task packages carry their picture as a full address (XxRw_xx_Adapter shows it as given). */
	static final String CLASS_IMAGES = "http://www.courses.example/updir/classimages/";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final String SALES = "1440206809387", OPERATIONS = "1440206827578", INTERNET = "1442286278651";
	static final String SUCCESS = "success", FAILURE = "failure", EXISTING = "existing", UNEXISTING = "UnExisting";
	static final String[] PROFILE = {"username", "sex", "email", "address", "company", "tel"};

	private final JsonObject db;

	CicadaStore(JsonObject seed) {
		db = seed.deepCopy();
		LocalDate today = LocalDate.now();
		// Task periods are seeded relative to the day the server starts.
		for (JsonObject t : rows("tasks")) {
			if (t.has("startDays")) {
				t.addProperty("starttime", today.plusDays(t.remove("startDays").getAsLong()).toString());
			}
			if (t.has("endDays")) {
				t.addProperty("endtime", today.plusDays(t.remove("endDays").getAsLong()).toString());
			}
		}
	}

	synchronized JsonObject snapshot() {
		return db.deepCopy();
	}

	/** The resultDto for one call, or null for a path the server doesn't have. */
	synchronized JsonObject answer(String path, JsonObject in) {
		JsonObject r = new JsonObject();
		JsonObject person = obj(in, "person");
		String phone = s(person, "phone");
		JsonObject user = user(phone);
		JsonObject pl = obj(in, "packageLess");
		JsonObject uc = obj(in, "userComment");
		JsonObject pc = obj(in, "payCourse");
		JsonObject ti = obj(in, "taskInformation");
		switch (path) {
		case "personService/user/addUser":
			if (phone.isEmpty() || s(person, "password").isEmpty()) {
				return code(r, FAILURE);
			}
			if (user != null) {
				return code(r, EXISTING);
			}
			table("users").add(copy(person, "phone", "password", "referee", "belonging"));
			return code(r, SUCCESS);
		case "personService/user/userLogin":
			if (user == null) {
				return code(r, UNEXISTING);
			}
			return code(r, s(user, "password").equals(s(person, "password")) ? SUCCESS : "password_error");
		case "personService/user/updateUserPass":
			if (user == null) {
				return code(r, UNEXISTING);
			}
			if (person.has("o_password") && !s(user, "password").equals(s(person, "o_password"))) {
				return code(r, "password_error");
			}
			if (s(person, "password").isEmpty()) {
				return code(r, FAILURE);
			}
			user.addProperty("password", s(person, "password"));
			return code(r, SUCCESS);
		case "personService/user/updateUserData":
			if (user == null) {
				return code(r, UNEXISTING);
			}
			for (String k : PROFILE) {
				if (!s(person, k).isEmpty()) {
					user.addProperty(k, s(person, k));
				}
			}
			return code(r, SUCCESS);
		case "personService/user/getUserData": {
			if (user == null) {
				return code(r, UNEXISTING);
			}
			JsonObject p = user.deepCopy();
			p.remove("password");
			return code(list(r, "persons", List.of(p)), SUCCESS);
		}
		case "personService/user/checkUserExist":
			return code(r, user == null ? UNEXISTING : EXISTING);
		case "personService/user/updateUserHeadImg":
			return headImage(r, user, s(person, "image"));
		case "personService/user/updateUserNickName":
			return setField(r, user, person, "username");
		case "personService/user/updateUserAddress":
			return setField(r, user, person, "address");
		case "personService/user/updateUserCompayn":
			return setField(r, user, person, "company");
		case "personService/user/updateUserSex":
			return setField(r, user, person, "sex");

		case "personService/user/gainUserCollectCorse": {
			List<JsonObject> mine = where("collections", "phone", phone);
			return code(list(r, "collectCourses", mine), mine.isEmpty() ? FAILURE : SUCCESS);
		}
		case "personService/user/delUserCollectCorse": {
			JsonObject cc = obj(in, "collectCourse");
			JsonObject row = collected(s(cc, "phone"), s(cc, "vid"));
			if (row == null) {
				return code(r, FAILURE);
			}
			table("collections").remove(row);
			bump(pack(s(cc, "vid")), "collections", -1);
			return code(r, SUCCESS);
		}
		case "courseService/course/goCollectCourse": {
			JsonObject cc = obj(in, "collectCourse");
			if (user(s(cc, "phone")) == null || collected(s(cc, "phone"), s(cc, "vid")) != null) {
				return code(r, FAILURE);
			}
			JsonObject row = copy(cc, "vid", "phone", "price", "teacher", "times", "title");
			JsonObject p = pack(s(cc, "vid"));
			row.addProperty("imageString", s(p, "packageimg"));
			table("collections").add(row);
			bump(p, "collections", 1);
			return code(r, SUCCESS);
		}

		case "personService/user/gainUserClientMessage":
			return code(list(r, "clientMessages", messages(s(obj(in, "clientMessage"), "recipients"))), SUCCESS);
		case "personService/user/gainUnreadClientMessage": {
			int unread = 0;
			for (JsonObject m : messages(s(obj(in, "clientMessage"), "recipients"))) {
				if (!"已阅读".equals(s(m, "newslist"))) {
					unread++;
				}
			}
			r.addProperty("totalCount", unread);
			return code(r, SUCCESS);
		}
		case "personService/user/updateUserClientMessage": {
			JsonObject cm = obj(in, "clientMessage");
			List<JsonObject> mine = messages(s(cm, "recipients"));
			for (JsonObject m : mine) {
				m.addProperty("newslist", s(cm, "newslist"));
			}
			return code(r, user(s(cm, "recipients")) == null ? FAILURE : SUCCESS);
		}

		case "personService/user/gainNewTask": {
			int fresh = 0;
			for (JsonObject t : where("tasks", "phone", phone)) {
				if (daysLeft(t) >= 0 && schedule(t) == 0) {
					fresh++;
				}
			}
			r.addProperty("totalCount", fresh);
			return code(r, SUCCESS);
		}
		case "personService/user/gainUserTask": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject t : where("tasks", "phone", phone)) {
				out.add(taskOut(t));
			}
			return code(list(r, "taskInformations", out), SUCCESS);
		}
		case "personService/user/gainSingleUserTask": {
			JsonObject t = task(s(ti, "phone"), s(ti, "planid"));
			if (t == null) {
				return code(r, FAILURE);
			}
			List<JsonObject> packs = new ArrayList<JsonObject>();
			for (JsonObject p : packs(array(t, "packages"))) {
				JsonObject o = packOut(p);
				o.addProperty("packageimg", CLASS_IMAGES + s(p, "packageimg"));
				packs.add(o);
			}
			list(r, "packageLesses", packs);
			r.addProperty("totalPage", packs.size());
			r.add("taskInformations", taskOut(t));
			return code(r, SUCCESS);
		}
		case "courseService/course/goAddPlaysAndTaskSchedule": {
			JsonObject t = task(s(ti, "phone"), s(ti, "planid"));
			int step = num(s(ti, "scheduleString"));
			if (t == null || step <= 0) {
				return code(r, FAILURE);
			}
			// The step counts once per lesson; progress stops at 100.
			JsonPrimitive lesson = new JsonPrimitive(s(ti, "packageid"));
			if (!array(t, "played").contains(lesson)) {
				array(t, "played").add(lesson);
				t.addProperty("scheduleString", String.valueOf(Math.min(100, schedule(t) + step)));
			}
			bump(packOfLesson(lesson.getAsString()), "playnum", 1);
			return code(r, SUCCESS);
		}

		case "courseService/course/gainSingleCourse": {
			String vid = s(obj(in, "byIdData"), "vid");
			JsonObject p = packOfLesson(vid);
			if (p == null) {
				return code(r, FAILURE);
			}
			return code(list(r, "byIdDatas", List.of(copy(find(array(p, "lessons"), "vid", vid), "vid"))), SUCCESS);
		}
		case "courseService/course/gainLargeCategories":
			return code(list(r, "lClassifies", rows("largeCategories")), SUCCESS);
		case "courseService/course/gainSmallCategories":
			return code(list(r, "sClassifies", where("smallCategories", "l_cataid", s(obj(in, "lClassify"), "l_cataid"))), SUCCESS);
		case "courseService/course/gainSmalPackagesLess":
			return packages(r, where("packages", "mcataid", s(pl, "mcataid")));
		case "courseService/course/gainLClassCourse":
			return packages(r, where("packages", "lcataid", s(pl, "lcataid")));
		case "courseService/course/gainSalesService":
			return packages(r, where("packages", "lcataid", SALES));
		case "courseService/course/gainOperationsManagement":
			return packages(r, where("packages", "lcataid", OPERATIONS));
		case "courseService/course/gainInternetUse":
			return packages(r, where("packages", "lcataid", INTERNET));
		case "courseService/course/gainPopularCourse": {
			List<JsonObject> all = rows("packages");
			all.sort(Comparator.comparingInt((JsonObject p) -> num(s(p, "playnum"))).reversed());
			return packages(r, all);
		}
		case "courseService/course/gainSearchCourses": {
			String text = s(pl, "packageName");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject p : rows("packages")) {
				if (!text.isEmpty() && s(p, "packageName").contains(text)) {
					found.add(p);
				}
			}
			return packages(r, found);
		}
		case "courseService/course/gainSpecialSubject": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject sp : rows("specialSubjects")) {
				JsonObject o = sp.deepCopy();
				o.remove("packages");
				out.add(o);
			}
			return code(list(r, "specialSubjects", out), SUCCESS);
		}
		case "courseService/course/gainSpecialCourse": {
			JsonObject sp = find(table("specialSubjects"), "specialid", s(obj(in, "specialSubject"), "specialid"));
			return packages(r, sp == null ? new ArrayList<JsonObject>() : packs(array(sp, "packages")));
		}
		case "courseService/course/gainPackagesLessCourse": {
			JsonObject p = pack(s(pl, "packageId"));
			return p == null ? code(r, FAILURE) : code(list(r, "courseLesses", lessons(p)), SUCCESS);
		}
		case "courseService/course/gainPackagesCourseOutline": {
			JsonObject p = pack(s(pl, "packageId"));
			if (p == null) {
				return code(r, FAILURE);
			}
			list(r, "courseLesses", lessons(p));
			r.add("packageLesses", packOut(p));
			JsonObject teacher = find(table("teachers"), "id", s(p, "teacher"));
			JsonObject t = teacher == null ? new JsonObject() : teacher.deepCopy();
			t.remove("id");
			r.add("teacherDatas", t);
			return code(r, SUCCESS);
		}
		case "courseService/course/gainPackagesSuitableCrowd": {
			JsonObject p = pack(s(pl, "packageId"));
			List<JsonObject> crowds = new ArrayList<JsonObject>();
			for (JsonElement name : array(p, "crowds")) {
				JsonObject c = new JsonObject();
				c.addProperty("id", crowds.size() + 1);
				c.addProperty("packageid", s(p, "packageId"));
				c.addProperty("associatedname", name.getAsString());
				crowds.add(c);
			}
			return code(list(r, "suitableCrowds", crowds), crowds.isEmpty() ? FAILURE : SUCCESS);
		}

		case "userCommentService/userCommentPort/gainUserComment":
			return code(list(r, "userComments", where("comments", "vid", s(uc, "vid"))), SUCCESS);
		case "userCommentService/userCommentPort/addComment": {
			JsonObject author = user(s(uc, "name"));
			if (author == null || s(uc, "comment").isEmpty()) {
				return code(r, FAILURE);
			}
			JsonObject c = copy(uc, "vid", "name", "fraction", "comment", "times", "title", "teacharname");
			c.addProperty("userimg", s(author, "image"));
			table("comments").add(c);
			return code(r, SUCCESS);
		}
		case "userCommentService/userCommentPort/gainUserCommentByPackageLess": {
			String vid = s(uc, "vid");
			if (vid.isEmpty()) {
				return code(r, FAILURE);
			}
			// totalCount carries the package's mean score; the code tells whether the user
			// collected it.
			double sum = 0;
			int n = 0;
			for (JsonObject c : where("comments", "vid", vid)) {
				try {
					sum += Double.parseDouble(s(c, "fraction"));
					n++;
				} catch (NumberFormatException e) {
					// a comment without a score doesn't count
				}
			}
			r.addProperty("totalCount", n == 0 ? 0 : Math.round(sum / n));
			return code(r, collected(s(uc, "name"), vid) != null ? EXISTING : UNEXISTING);
		}

		case "onlineMessageService/onlineMessage/addOnlineMessage": {
			JsonObject om = obj(in, "onlineMessage");
			if (s(om, "onlineContent").isEmpty()) {
				return code(r, FAILURE);
			}
			table("onlineMessages").add(om.deepCopy());
			return code(r, SUCCESS);
		}
		case "appUpdateService/appUpdate/gainSingleAppUpdate": {
			JsonObject newest = null;
			for (JsonObject a : rows("appUpdates")) {
				if (newest == null || num(s(a, "versionCode")) > num(s(newest, "versionCode"))) {
					newest = a;
				}
			}
			return newest == null ? code(r, FAILURE) : code(list(r, "appUpdates", List.of(newest)), SUCCESS);
		}

		case "payCourseRecordsService/payCourseRecords/checkPayRecords": {
			String buyer = s(pc, "userphone");
			if (buyer.isEmpty()) {
				return code(r, "queryfails");
			}
			List<JsonObject> records = where(where("payCourses", "userphone", buyer), "vid", s(pc, "vid"));
			if (records.isEmpty()) {
				return code(r, "nonPayment");
			}
			for (JsonObject rec : records) {
				if (inPeriod(rec)) {
					return code(r, "noBuyDue");
				}
			}
			return code(r, "buyDue");
		}
		case "payCourseRecordsService/payCourseRecords/insertPayRecords": {
			JsonObject p = pack(s(pc, "vid"));
			if (user(s(pc, "userphone")) == null || p == null || paytime(pc) == null) {
				return code(r, FAILURE);
			}
			JsonObject rec = copy(pc, "vid", "userphone", "paymoney", "paytitle", "paylist", "paytime", "teacher");
			rec.addProperty("payimg", s(p, "packageimg"));
			table("payCourses").add(rec);
			return code(r, SUCCESS);
		}
		case "payCourseRecordsService/payCourseRecords/gainUserCourse": {
			// lastime "1": courses inside their period, "2": past it. The count goes in returncode.
			boolean past = "2".equals(s(pc, "lastime"));
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject rec : where("payCourses", "userphone", s(pc, "userphone"))) {
				if (inPeriod(rec) != past) {
					JsonObject o = rec.deepCopy();
					o.addProperty("lastime", String.valueOf(past ? 0 : ChronoUnit.DAYS.between(LocalDate.now(),
							paytime(rec).toLocalDate().plusDays(PAY_PERIOD_DAYS))));
					out.add(o);
				}
			}
			return code(list(r, "payCourses", out), String.valueOf(out.size()));
		}
		case "companyService/companyCourse/gainUserBuslist":
			return code(r, phone.isEmpty() || where("busLists", "phone", phone).isEmpty() ? UNEXISTING : SUCCESS);
		default:
			return null;
		}
	}

	// ---- answers shared by several calls ----

	private JsonObject setField(JsonObject r, JsonObject user, JsonObject person, String key) {
		if (user == null) {
			return code(r, UNEXISTING);
		}
		if (s(person, key).isEmpty()) {
			return code(r, FAILURE);
		}
		user.addProperty(key, s(person, key));
		return code(r, SUCCESS);
	}

	/** Keeps the picture (Base64 text of an image file) and names it in the user's image. */
	private JsonObject headImage(JsonObject r, JsonObject user, String image) {
		if (user == null) {
			return code(r, UNEXISTING);
		}
		String type;
		try {
			byte[] bytes = Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
			type = imageType(bytes);
			if (type == null) {
				return code(r, FAILURE);
			}
		} catch (RuntimeException | IOException e) {
			return code(r, FAILURE);
		}
		String name = s(user, "phone") + "_" + System.currentTimeMillis() + "." + type;
		JsonObject picture = new JsonObject();
		picture.addProperty("name", name);
		picture.addProperty("data", image.substring(image.indexOf(',') + 1));
		table("pictures").add(picture);
		user.addProperty("image", name);
		return code(r, SUCCESS);
	}

	/** The file type of a readable picture, or null. */
	private static String imageType(byte[] bytes) throws IOException {
		ImageInputStream in = new MemoryCacheImageInputStream(new ByteArrayInputStream(bytes));
		Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
		if (!readers.hasNext()) {
			return null;
		}
		ImageReader reader = readers.next();
		reader.setInput(in);
		reader.read(0);
		String type = reader.getFormatName().toLowerCase();
		reader.dispose();
		return type.equals("jpeg") ? "jpg" : type;
	}

	private JsonObject packages(JsonObject r, List<JsonObject> packs) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject p : packs) {
			out.add(packOut(p));
		}
		return code(list(r, "packageLesses", out), SUCCESS);
	}

	/** A package as PackageLess: its own fields, its teacher's name and its number of lessons. */
	private JsonObject packOut(JsonObject p) {
		JsonObject o = p.deepCopy();
		o.remove("lessons");
		o.remove("crowds");
		o.remove("teacher");
		o.addProperty("teaname", s(find(table("teachers"), "id", s(p, "teacher")), "nameString"));
		o.addProperty("nums", String.valueOf(array(p, "lessons").size()));
		return o;
	}

	private List<JsonObject> lessons(JsonObject p) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement l : array(p, "lessons")) {
			out.add(lessonOut(p, l.getAsJsonObject()));
		}
		return out;
	}

	/** A lesson as CourseLess: its own fields and those of its package. */
	private JsonObject lessonOut(JsonObject p, JsonObject lesson) {
		JsonObject o = lesson.deepCopy();
		o.addProperty("packageid", s(p, "packageId"));
		o.addProperty("packagename", s(p, "packageName"));
		o.addProperty("packagemoney", s(p, "packageMoney"));
		o.addProperty("lcataid", s(p, "lcataid"));
		o.addProperty("mcataid", s(p, "mcataid"));
		o.addProperty("teaname", s(find(table("teachers"), "id", s(p, "teacher")), "nameString"));
		return o;
	}

	/** A task as TaskInformation, with its days left and its state. */
	private JsonObject taskOut(JsonObject t) {
		JsonObject o = t.deepCopy();
		o.remove("packages");
		o.remove("played");
		long left = daysLeft(t);
		boolean done = schedule(t) >= 100;
		o.addProperty("scheduleString", String.valueOf(schedule(t)));
		o.addProperty("daysString", String.valueOf(Math.max(0, left)));
		o.addProperty("signString", left >= 0 ? (done ? "未过期已完成" : "未过期未完成") : (done ? "已完成" : "未完成"));
		return o;
	}

	// ---- state look-ups ----

	private JsonObject user(String phone) {
		return phone.isEmpty() ? null : find(table("users"), "phone", phone);
	}

	private JsonObject pack(String id) {
		return find(table("packages"), "packageId", id);
	}

	private JsonObject packOfLesson(String vid) {
		for (JsonObject p : rows("packages")) {
			if (find(array(p, "lessons"), "vid", vid) != null) {
				return p;
			}
		}
		return null;
	}

	private List<JsonObject> packs(JsonArray ids) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement id : ids) {
			JsonObject p = pack(id.getAsString());
			if (p != null) {
				out.add(p);
			}
		}
		return out;
	}

	private JsonObject collected(String phone, String vid) {
		return phone.isEmpty() ? null : find(table("collections"), "phone", phone, "vid", vid);
	}

	private JsonObject task(String phone, String planid) {
		return phone.isEmpty() ? null : find(table("tasks"), "phone", phone, "planid", planid);
	}

	/** A user's messages, oldest first (the app reverses them). */
	private List<JsonObject> messages(String recipient) {
		List<JsonObject> mine = recipient.isEmpty() ? new ArrayList<JsonObject>() : where("messages", "recipients", recipient);
		mine.sort(Comparator.comparing((JsonObject m) -> s(m, "times")));
		return mine;
	}

	private static long daysLeft(JsonObject task) {
		return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s(task, "endtime")));
	}

	private static int schedule(JsonObject task) {
		return num(s(task, "scheduleString"));
	}

	private static LocalDateTime paytime(JsonObject record) {
		try {
			return LocalDateTime.parse(s(record, "paytime"), TIME);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	private static boolean inPeriod(JsonObject record) {
		return LocalDateTime.now().isBefore(paytime(record).plusDays(PAY_PERIOD_DAYS));
	}

	// ---- JSON helpers ----

	/** Puts a list by the count rule. */
	private static JsonObject list(JsonObject r, String key, List<JsonObject> rows) {
		r.addProperty("totalCount", rows.size());
		if (rows.size() == 1) {
			r.add(key, rows.get(0).deepCopy());
		} else if (rows.size() > 1) {
			JsonArray a = new JsonArray();
			for (JsonObject row : rows) {
				a.add(row.deepCopy());
			}
			r.add(key, a);
		}
		return r;
	}

	private static JsonObject code(JsonObject r, String returncode) {
		r.addProperty("returncode", returncode);
		if (!r.has("totalCount")) {
			r.addProperty("totalCount", 0);
		}
		return r;
	}

	private JsonArray table(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	private List<JsonObject> rows(String name) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : table(name)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private List<JsonObject> where(String name, String key, String value) {
		return where(rows(name), key, value);
	}

	private static List<JsonObject> where(List<JsonObject> rows, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject row : rows) {
			if (s(row, key).equals(value)) {
				out.add(row);
			}
		}
		return out;
	}

	/** The first row whose fields hold the given key/value pairs, or null. */
	private static JsonObject find(JsonArray rows, String... pairs) {
		for (JsonElement e : rows) {
			boolean match = true;
			for (int i = 0; i < pairs.length; i += 2) {
				match &= s(e.getAsJsonObject(), pairs[i]).equals(pairs[i + 1]);
			}
			if (match) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray array(JsonObject o, String key) {
		if (o == null) {
			return new JsonArray();
		}
		if (!(o.get(key) instanceof JsonArray)) {
			o.add(key, new JsonArray());
		}
		return o.getAsJsonArray(key);
	}

	private static JsonObject obj(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	private static JsonObject copy(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			o.addProperty(k, s(from, k));
		}
		return o;
	}

	/** A field as text, "" when absent. */
	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static int num(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void bump(JsonObject o, String key, int by) {
		if (o != null) {
			o.addProperty(key, String.valueOf(Math.max(0, num(s(o, key)) + by)));
		}
	}
}
