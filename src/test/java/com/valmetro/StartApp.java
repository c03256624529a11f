/*
 * Starts the server replacement on a free port and points the app at it before ContentPage is
 * built, then pumps the main looper until all four grids show views or the time runs out.
 * Afterwards the texts in each grid are printed as one line, and the whole decor view is drawn
 * into a PNG. The finally block stops the server even when building, waiting or writing fails.
 */
package com.valmetro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmetro.Activity.ContentPage;
import com.valmetro.Activity.R;
import com.valmetro.stub.CicadaServer;
import com.valmetro.util.MyGridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q -Pstart test): starts the CicadaWS replacement on 127.0.0.1, opens the
 * app's launcher ContentPage under Robolectric, waits for the home tab's four course grids, prints
 * what they show and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		CicadaServer server = CicadaServer.start(0);
		// The property must be set before the activity is built, so that the app's first requests
		// already go to this port.
		System.setProperty("cicada.server", "http://127.0.0.1:" + server.port() + "/");
		try {
			ContentPage page = Robolectric.buildActivity(ContentPage.class).setup().get();
			int[] grids = {R.id.remen_grid, R.id.xiaoshou_grid, R.id.yunying_grid, R.id.hulianwang_grid};
			long end = System.currentTimeMillis() + 20000;
			// Each turn sleeps briefly, then idles the main looper so results posted back to the
			// UI thread actually run. After 20 seconds the loop gives up quietly, and any grid
			// still empty prints as a blank line.
			while (System.currentTimeMillis() < end && !filled(page, grids)) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View root = page.getWindow().getDecorView();
			for (int id : grids) {
				StringBuilder texts = new StringBuilder();
				collect(page.findViewById(id), texts);
				System.out.println(texts);
			}
			// createBitmap throws on a zero width or height, so this needs the decor view to have
			// been laid out. The NATIVE graphics mode on the class is what lets draw produce real
			// pixels.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and the target folder must already
			// exist for the stream to open.
			File png = new File("target/home.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	private static boolean filled(ContentPage page, int[] grids) {
		for (int id : grids) {
			MyGridView grid = (MyGridView) page.findViewById(id);
			// One missing, adapterless or childless grid is enough to keep waiting.
			if (grid == null || grid.getAdapter() == null || grid.getChildCount() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Depth-first walk that appends each TextView's text (buttons included) followed by two
	 * spaces. Views that are neither a TextView nor a ViewGroup add nothing.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append("  ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
