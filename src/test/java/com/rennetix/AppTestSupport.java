package com.rennetix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import replacement.ReplacementServer;

/**
 * Test helpers: a JUnit rule that runs the replacement server on a free port and points the app
 * at it (the "rennetix.server" setting), and a wait that keeps the main looper turning until
 * asynchronous work (Retrofit callbacks, posted runnables) has produced a result.
 */
public class AppTestSupport {

	/** Starts the replacement server before each test and stops it after. */
	public static class ServerRule extends ExternalResource {
		public ReplacementServer server;

		@Override
		protected void before() {
			server = ReplacementServer.start(0);
			System.setProperty("rennetix.server", server.url());
		}

		@Override
		protected void after() {
			System.clearProperty("rennetix.server");
			server.stop();
		}
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
			Thread.sleep(10);
		}
	}
}
