/*
 * Feeds hand-made JSON straight to CYHttpUtil's parsers, with no server involved, to pin down how
 * each answer shape is read. answer wraps the given text under "resultDto", the key the parsers
 * read from.
 */
package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmetro.entity.PackageLess;
import com.valmetro.entity.PayCourse;
import com.valmetro.net.CYHttpUtil;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How CYHttpUtil reads the server's answers (org.json comes from android-all, hence Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class CYHttpUtilTest {

	private static JSONObject answer(String resultDto) throws Exception {
		return new JSONObject("{\"resultDto\":" + resultDto + "}");
	}

	/**
	 * Joins the package names with commas, so that one string comparison checks both the order and
	 * the count.
	 */
	private static String names(ArrayList<PackageLess> packages) {
		StringBuilder out = new StringBuilder();
		for (PackageLess p : packages) {
			out.append(out.length() == 0 ? "" : ",").append(p.getPackageName());
		}
		return out.toString();
	}

	@Test
	public void listsAreAnArrayOneObjectOrNoneByTotalCount() throws Exception {
		CYHttpUtil util = new CYHttpUtil();
		assertEquals("甲,乙", names(util.ClassifyCourseUitl(answer(
				"{\"returncode\":\"success\",\"totalCount\":2,\"packageLesses\":[{\"packageName\":\"甲\"},{\"packageName\":\"乙\"}]}"))));
		assertEquals("甲", names(util.ClassifyCourseUitl(answer(
				"{\"returncode\":\"success\",\"totalCount\":1,\"packageLesses\":{\"packageName\":\"甲\"}}"))));
		assertTrue(util.ClassifyCourseUitl(answer("{\"returncode\":\"success\",\"totalCount\":0}")).isEmpty());
	}

	@Test
	public void userCoursesCountIsCarriedInReturncode() throws Exception {
		CYHttpUtil util = new CYHttpUtil();
		ArrayList<PayCourse> two = util.gainUserCourseUtil(answer(
				"{\"returncode\":\"2\",\"totalCount\":0,\"payCourses\":[{\"vid\":\"a\",\"paytitle\":\"甲\"},{\"vid\":\"b\"}]}"));
		assertEquals(2, two.size());
		assertEquals("甲", two.get(0).getPaytitle());
		ArrayList<PayCourse> one = util.gainUserCourseUtil(answer("{\"returncode\":\"1\",\"payCourses\":{\"vid\":\"a\"}}"));
		assertEquals(1, one.size());
		assertEquals("a", one.get(0).getVid());
		// None: one placeholder with vid "0", which MyPayClass and Play_movies read as "no record".
		ArrayList<PayCourse> none = util.gainUserCourseUtil(answer("{\"returncode\":\"0\",\"totalCount\":0}"));
		assertEquals(1, none.size());
		assertEquals("0", none.get(0).getVid());
		// A non-numeric returncode such as "failure" gives an empty list, not the placeholder.
		assertTrue(util.gainUserCourseUtil(answer("{\"returncode\":\"failure\"}")).isEmpty());
	}

	@Test
	public void brokenAnswerGivesEmptyCode() throws Exception {
		CYHttpUtil util = new CYHttpUtil();
		assertEquals("success", util.pds(answer("{\"returncode\":\"success\",\"totalCount\":0}")));
		assertEquals("", util.pds(new JSONObject("{}")));
		assertEquals("", util.pds(answer("\"oops\"")));
		assertEquals("", util.LoginUtil(answer("[1,2]")));
		assertTrue(util.ClassifyCourseUitl(new JSONObject("{}")).isEmpty());
	}
}
