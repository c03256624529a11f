/*
 * Checks the profile screens against the seeded user 13800000001: PersonData shows the server's
 * fields, PerfectData links to one editor per field (NiCheng_Ac, Xinbie_Ac, DiZhi_Activity,
 * GongSi_Ac), each editor's save returns to a new PerfectData, and PerfectData itself saves the
 * e-mail and company phone and uploads an avatar. editProfile walks that whole chain with next(),
 * building each screen from the intent the one before it started. refused and assertChosen are the
 * shared checks for empty-field refusals and for which sex is marked.
 */
package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmetro.Activity.DiZhi_Activity;
import com.valmetro.Activity.GongSi_Ac;
import com.valmetro.Activity.NiCheng_Ac;
import com.valmetro.Activity.PerfectData;
import com.valmetro.Activity.PersonData;
import com.valmetro.Activity.R;
import com.valmetro.Activity.Xinbie_Ac;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The personal data, its editors, the e-mail and company phone, and the avatar. */
public class ProfileTest extends ServerTest {

	/** A 1x1 PNG. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	@Test
	public void personDataShowsServerData() throws Exception {
		loginAs("13800000001");
		PersonData data = Robolectric.buildActivity(PersonData.class).setup().get();
		// The data loads asynchronously; once the name shows, the other fields are filled too.
		waitFor(() -> "张晓明".equals(data.x_data_name.getText().toString()));
		assertEquals("13800000001", data.phone_num.getText().toString());
		assertEquals("zhangxm@example.com", data.x_data_ema.getText().toString());
		assertEquals("陕西省西安市雁塔区", data.x_data_di.getText().toString());
		assertEquals("华信通讯", data.x_data_company.getText().toString());
		assertEquals("029-88880001", data.x_company_pho.getText().toString());
		// The seeded user is marked male, not female.
		assertChosen(data.x_sex_nan, true);
		assertChosen(data.x_sex_nv, false);
	}

	@Test
	public void editProfile() throws Exception {
		loginAs("13800000001");
		PersonData data = Robolectric.buildActivity(PersonData.class).setup().get();
		data.x_con_tijiao.performClick();
		PerfectData pd = next(data, PerfectData.class);
		waitFor(() -> "张晓明".equals(pd.pd_nicheng.getText().toString()));

		pd.pd_nicheng_row.performClick();
		NiCheng_Ac nicheng = next(pd, NiCheng_Ac.class);
		nicheng.edit_nicheng.setText("王小明");
		nicheng.baocun_s.performClick();
		// Each save starts a new PerfectData, and the test carries on with that instance, not with
		// pd.
		PerfectData pd2 = next(nicheng, PerfectData.class);

		pd2.pd_sex_row.performClick();
		Xinbie_Ac xb = next(pd2, Xinbie_Ac.class);
		xb.xingbie_z_nv.performClick();
		xb.baocun_s.performClick();
		PerfectData pd3 = next(xb, PerfectData.class);

		pd3.pd_dizhi_row.performClick();
		DiZhi_Activity dizhi = next(pd3, DiZhi_Activity.class);
		dizhi.edit_dizhi.setText("北京市海淀区");
		dizhi.baocun_s.performClick();
		PerfectData pd4 = next(dizhi, PerfectData.class);

		pd4.pd_gongsi_row.performClick();
		GongSi_Ac gongsi = next(pd4, GongSi_Ac.class);
		gongsi.edit_gongsi.setText("新华公司");
		gongsi.baocun_s.performClick();
		PerfectData pd5 = next(gongsi, PerfectData.class);
		// Waiting for the loaded company name means a late answer cannot overwrite the e-mail and
		// phone typed next.
		waitFor(() -> "新华公司".equals(pd5.pd_gongsi.getText().toString()));
		pd5.pd_email.setText("wxm@example.com");
		pd5.pd_tel.setText("010-66660000");
		// The save is asynchronous, so the success toast is awaited before leaving.
		pd5.pd_baocun.performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

		pd5.back_btn.performClick();
		// Back from PerfectData opens PersonData, which must show all the changes, with the sex
		// now female.
		PersonData shown = next(pd5, PersonData.class);
		waitFor(() -> "王小明".equals(shown.x_data_name.getText().toString()));
		assertEquals("wxm@example.com", shown.x_data_ema.getText().toString());
		assertEquals("北京市海淀区", shown.x_data_di.getText().toString());
		assertEquals("新华公司", shown.x_data_company.getText().toString());
		assertEquals("010-66660000", shown.x_company_pho.getText().toString());
		assertChosen(shown.x_sex_nan, false);
		assertChosen(shown.x_sex_nv, true);
	}

	@Test
	public void emptyFieldsAreRefusedBeforeSending() throws Exception {
		loginAs("13800000001");
		// Snapshot of the stored user; equality at the end shows that none of the four refusals
		// sent an update.
		JsonObject before = user("13800000001");
		NiCheng_Ac nicheng = Robolectric.buildActivity(NiCheng_Ac.class).setup().get();
		refused(nicheng, nicheng.baocun_s, "请输入您的昵称");
		DiZhi_Activity dizhi = Robolectric.buildActivity(DiZhi_Activity.class).setup().get();
		refused(dizhi, dizhi.baocun_s, "请输入您的地址");
		GongSi_Ac gongsi = Robolectric.buildActivity(GongSi_Ac.class).setup().get();
		refused(gongsi, gongsi.baocun_s, "请输入您的公司名称");
		PerfectData pd = Robolectric.buildActivity(PerfectData.class).setup().get();
		// Waiting for the seeded phone in pd_tel ensures a later load does not refill the fields
		// cleared below.
		waitFor(() -> "029-88880001".equals(pd.pd_tel.getText().toString()));
		pd.pd_email.setText("");
		pd.pd_tel.setText("");
		// With both e-mail and company phone empty, the save must be refused.
		refused(pd, pd.pd_baocun, "请输入邮箱或公司电话");
		assertEquals(before, user("13800000001"));
	}

	@Test
	public void chosenAvatarReachesServer() throws Exception {
		loginAs("13800000001");
		PerfectData pd = Robolectric.buildActivity(PerfectData.class).setup().get();
		settle();
		pd.pd_touxiang.performClick();
		// The avatar tap starts a content pick for any image type.
		Intent pick = shadowOf(pd).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// A temp file holds the PNG bytes, and its file URI comes back as the pick's result.
		File png = File.createTempFile("avatar", ".png");
		png.deleteOnExit();
		Files.write(png.toPath(), Base64.decode(PNG, Base64.DEFAULT));
		shadowOf(pd).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// The upload is asynchronous, so the success toast is awaited before the image view is
		// checked.
		waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(pd.pd_touxiang.getDrawable());

		JsonArray pictures = server.state().getAsJsonArray("pictures");
		assertEquals(1, pictures.size());
		JsonObject picture = pictures.get(0).getAsJsonObject();
		// The server keeps the upload as the same Base64 text, and the user's image field must
		// name the stored picture.
		assertEquals(PNG, picture.get("data").getAsString());
		assertEquals(picture.get("name").getAsString(), user("13800000001").get("image").getAsString());
	}

	/** Pressing save with the field empty shows the refusal and sends nothing. */
	private void refused(Activity screen, View save, String toast) throws Exception {
		// The toast is checked right after the click and again after settle, so a late answer
		// cannot have replaced it, and no screen may have been started.
		save.performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** PersonData marks the chosen sex with tuijianr_btn and the other with tuijianr. */
	private static void assertChosen(TextView sex, boolean chosen) {
		// Comparing constant states compares the drawable resources rather than the Drawable
		// objects, since each getDrawable call returns a new object.
		assertSame(sex.getResources().getDrawable(chosen ? R.drawable.tuijianr_btn : R.drawable.tuijianr)
				.getConstantState(), sex.getBackground().getConstantState());
	}
}
