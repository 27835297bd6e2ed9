package org.cocos2dx.FishingJoy2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import stubs.server.StubServer;

/** The update and customer-service tests' game, started with the server stand-in. */
abstract class ShellCase {
	FishingJoyWrapper game;

	@Before
	public void startGame() throws Exception {
		StubServer.start();
		// Each test starts with no recorded requests and no recorded engine calls.
		StubServer.received.clear();
		System.clearProperty("engine.calls");
		game = Robolectric.buildActivity(FishingJoyWrapper.class).setup().get();
	}

	@After
	public void engineOn() {
		System.clearProperty("engine.off");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the UI thread until the condition holds (at most 5 s). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// 250 tries of 20 ms: about 5 s.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Idles between checks because answers from other threads are handed to the main
			// looper.
			idle();
		}
		// Fails the test if the time ran out.
		assertTrue(condition.getAsBoolean());
	}

	/** The requests the server received that hold the text. */
	static List<String> requests(String part) {
		// Another thread adds to received; the lock keeps it from changing during the stream.
		synchronized (StubServer.received) {
			return StubServer.received.stream().filter(r -> r.contains(part)).collect(Collectors.toList());
		}
	}

	static String engine() {
		// Runs posted work first so its engine calls are recorded.
		idle();
		return System.getProperty("engine.calls", "");
	}
}
