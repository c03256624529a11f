/*
 * Checks that the launcher screen swaps its fragment container to the right fragment for each tab.
 * It also checks that the two banner screens lead back to ContentPage on the home tab and finish
 * themselves.
 */
package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valmetro.Activity.BarnerAc;
import com.valmetro.Activity.BarnerAc3;
import com.valmetro.Activity.ContentPage;
import com.valmetro.Activity.R;
import com.valmetro.fragment.HomeFragment;
import com.valmetro.fragment.IndexFragmentf;
import com.valmetro.fragment.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher and its three tabs; the two banner screens that nothing else starts. */
public class AppStartTest extends ServerTest {

	@Test
	public void eachTabShowsItsFragment() throws Exception {
		// Built without extras, ContentPage must start on HomeFragment.
		ContentPage page = Robolectric.buildActivity(ContentPage.class).setup().get();
		settle();
		assertTrue(page.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
		page.index.performClick();
		settle();
		assertTrue(page.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof IndexFragmentf);
		page.me.performClick();
		settle();
		assertTrue(page.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof MeFragment);
	}

	@Test
	public void bannerScreensReturnToHomeTab() {
		// Each banner screen's back_btn must start ContentPage with judgment "1" and finish the
		// banner screen.
		for (Class<? extends Activity> screen : new Class[] {BarnerAc.class, BarnerAc3.class}) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			activity.findViewById(R.id.back_btn).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(ContentPage.class.getName(), next.getComponent().getClassName());
			assertEquals("1", next.getStringExtra("judgment"));
			assertTrue(activity.isFinishing());
		}
	}
}
