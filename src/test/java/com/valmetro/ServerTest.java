/*
 * Base for the Robolectric screen tests: before each test it starts CicadaServer on a free port
 * and points the app at it through the cicada.server system property, and after the test it stops
 * it. Waiting helpers (waitFor, settle) pump the main looper while answers come in on other
 * threads. Chaining helpers (start, started, next, course, loginAs) build activities from the
 * intents their predecessors queued. Reading helpers (names, text, touch, pullUp, user) drive
 * views and read server state. Every change of server rewrites the property, so later requests go
 * to the new address.
 */
package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;
import com.valmetro.Activity.ContentPage;
import com.valmetro.Activity.Play_movies;
import com.valmetro.Activity.R;
import com.valmetro.stub.CicadaServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Base of the screen tests: a fresh CicadaWS replacement on 127.0.0.1 for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	/**
	 * Replaced by restartWith, so tests read this field when they need the server rather than
	 * keeping their own copy.
	 */
	protected CicadaServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and port() reports the one bound.
		server = CicadaServer.start(0);
		System.setProperty("cicada.server", "http://127.0.0.1:" + server.port() + "/");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The stub's seed data as text. */
	protected static String seedText() throws Exception {
		// DEFAULT_SEED as UTF-8 text, for tests that edit it and pass the result to restartWith.
		return new String(Files.readAllBytes(Paths.get(CicadaServer.DEFAULT_SEED)), StandardCharsets.UTF_8);
	}

	/** Restarts the stub on other seed data and points the app at it. */
	protected void restartWith(String seed) throws Exception {
		// The file is deleted as soon as start returns, so start must have read it by then.
		Path file = Files.createTempFile("seed", ".json");
		Files.write(file, seed.getBytes(StandardCharsets.UTF_8));
		// The old server stops before the new one starts, and the property is rewritten only once
		// the new port is known.
		server.stop();
		server = CicadaServer.start(0, file.toString());
		Files.delete(file);
		System.setProperty("cicada.server", "http://127.0.0.1:" + server.port() + "/");
	}

	/** Runs the main looper until the condition holds (answers arrive on a pool thread). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Ten-second limit on the wait.
		long end = System.currentTimeMillis() + 10000;
		// One idle before the first check runs callbacks already posted, so a condition that
		// already holds costs no sleep.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// Polls every 20 ms, idling each time so answers posted from pool threads run on the
			// main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserted once more after the loop, so a timeout fails the test with "timed out" instead
		// of returning quietly.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Lets pending answers arrive when there is nothing visible to wait for. */
	protected static void settle() throws InterruptedException {
		// 25 rounds of 20 ms each, about half a second of real time with the looper drained after
		// each.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Opens ContentPage against a server that holds its answers, taps the view given, which leaves
	 * the page, lets the page be destroyed, then fails every call and waits for the toast.
	 */
	protected static void failAfterLeaving(Intent intent, int leave, String toast) throws Exception {
		// The latch holds every request until the page is destroyed, so its failure arrives only
		// after the user has left.
		CountDownLatch answer = new CountDownLatch(1);
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.setExecutor(Executors.newCachedThreadPool());
		// Every path answers status 500 with the two-byte body "{}", matching the declared length.
		failing.createContext("/", exchange -> {
			try {
				answer.await();
			} catch (InterruptedException e) {
				// Restores the interrupt flag; the request then goes on to its failing answer at
				// once.
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(500, 2);
			exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		failing.start();
		// Left pointing at this server; the next test's startServer sets the property again.
		System.setProperty("cicada.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
		ActivityController<ContentPage> page = Robolectric.buildActivity(ContentPage.class, intent).setup();
		page.get().findViewById(leave).performClick();
		// pause, stop and destroy take the page through its lifecycle before any answer is
		// released.
		page.pause().stop().destroy();
		// Releases the held requests so their failures arrive now.
		answer.countDown();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// Stops with no delay once the toast has appeared.
		failing.stop(0);
	}

	/** Saves the login as the Login screen does. */
	protected static void loginAs(String phone) {
		// commit writes synchronously, so the login flag and LoginPhone in the "count" preferences
		// are in place before the next screen is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE).edit()
				.putBoolean("login", true).putString("LoginPhone", phone).commit();
	}

	/** Opens a screen with the intent given. */
	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens a course as the home tab does. */
	protected static Play_movies course(String packageid, String name, String money) {
		// No fd extra, an empty image and mcataid "0".
		return start(Play_movies.class, new Intent().putExtra("packageid", packageid).putExtra("classname", name)
				.putExtra("classImg", "").putExtra("classmoney", money).putExtra("mcataid", "0"));
	}

	/** Waits for the next screen the activity starts and takes it. */
	protected static Intent started(Activity from) throws InterruptedException {
		// Waits for the intent, then takes it off the queue, so each started intent is consumed
		// only once.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the screen that the given one starts next, with its intent. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
		Intent intent = started(from);
		// The target class is checked before the screen is built, so a wrong hop fails here.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The course names of a list's rows, joined by commas, once it shows some. */
	protected static String names(ListView list) throws InterruptedException {
		// getCount includes header views, so rows must outnumber the headers before there is any
		// course to read.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		StringBuilder out = new StringBuilder();
		Adapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			// Rows without kechengming, such as headers, are skipped; names are joined with commas
			// and no leading separator.
			if (row.findViewById(R.id.kechengming) != null) {
				out.append(out.length() == 0 ? "" : ",").append(text(row, R.id.kechengming));
			}
		}
		return out.toString();
	}

	/** A user as the stub keeps it. */
	protected JsonObject user(String phone) {
		// Returns the first stored user with this phone and fails the test with an AssertionError
		// if there is none.
		for (JsonElement u : server.state().getAsJsonArray("users")) {
			if (phone.equals(u.getAsJsonObject().get("phone").getAsString())) {
				return u.getAsJsonObject();
			}
		}
		throw new AssertionError("no user " + phone);
	}

	protected static void touch(View view, int action, float x, float y) {
		// Down time and event time are both now, with meta state 0.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool after dispatch, and idling runs anything the view posted
		// in reaction.
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls a course list to its end and drags it up there, as a finger does. */
	protected static void pullUp(PullToRefreshListView list) {
		// Scrolling by its own height brings the list to its end; the drag then moves up from y
		// 300 through 280 and 260 to -200, a 500 px pull.
		list.getRefreshableView().scrollListBy(list.getHeight());
		touch(list, MotionEvent.ACTION_DOWN, 100, 300);
		touch(list, MotionEvent.ACTION_MOVE, 100, 280);
		touch(list, MotionEvent.ACTION_MOVE, 100, 260);
		touch(list, MotionEvent.ACTION_MOVE, 100, -200);
		touch(list, MotionEvent.ACTION_UP, 100, -200);
	}
}
