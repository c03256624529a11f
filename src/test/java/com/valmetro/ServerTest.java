package com.valmetro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valmetro.stub.CicadaServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the screen tests: a fresh CicadaWS replacement on 127.0.0.1 for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected CicadaServer server;

	@Before
	public void startServer() throws Exception {
		server = CicadaServer.start(0);
		System.setProperty("cicada.server", "http://127.0.0.1:" + server.port() + "/");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The stub's seed data as text. */
	protected static String seedText() throws Exception {
		return new String(Files.readAllBytes(Paths.get(CicadaServer.DEFAULT_SEED)), StandardCharsets.UTF_8);
	}

	/** Restarts the stub on other seed data and points the app at it. */
	protected void restartWith(String seed) throws Exception {
		Path file = Files.createTempFile("seed", ".json");
		Files.write(file, seed.getBytes(StandardCharsets.UTF_8));
		server.stop();
		server = CicadaServer.start(0, file.toString());
		Files.delete(file);
		System.setProperty("cicada.server", "http://127.0.0.1:" + server.port() + "/");
	}

	/** Runs the main looper until the condition holds (answers arrive on a pool thread). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Lets pending answers arrive when there is nothing visible to wait for. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Saves the login as the Login screen does. */
	protected static void loginAs(String phone) {
		RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE).edit()
				.putBoolean("login", true).putString("LoginPhone", phone).commit();
	}
}
