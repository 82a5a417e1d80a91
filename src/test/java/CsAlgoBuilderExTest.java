/*
 * Drives the SDK's public jobs the way an app would, under Robolectric with its application as the
 * context. Body figures from CsAlgoBuilderEx are checked against direct CSStandardAlgorithm calls,
 * and impedance smoothing against worked readings. The trial count is kept in com.solbevio.a.a's
 * SharedPreferences, so writing "UseCount" there moves the builder's count. Authorize is checked
 * against a server on this machine, reached through a system property, and its callbacks arrive on
 * another thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solbevio.health.CSStandardAlgorithm;
import com.solbevio.healthscale.CsAlgoBuilderEx;
import com.solbevio.healthscale.ScaleActivateStatusEvent;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's jobs as an app calls them. One class, so that the native library loads into one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class CsAlgoBuilderExTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void bodyCompositionMatchesTheNativeCallsInTheirArgumentOrder() throws Exception {
		CsAlgoBuilderEx builder = new CsAlgoBuilderEx(context);
		builder.setUserInfo(90, (byte) 1, 35, 175, 480);
		CSStandardAlgorithm algo = new CSStandardAlgorithm();
		for (String name : new String[] {"EXF", "InF", "TF", "TFR", "LBM", "SLM", "SMM", "PM", "FM", "BFR", "EE",
				"OD", "MC", "FC", "WC", "BMR", "MSW", "VFR", "BodyAge", "Score"}) {
			float figure = (Float) CsAlgoBuilderEx.class.getMethod("get" + name).invoke(builder);
			// The native calls take height before age, while setUserInfo takes age before height;
			// the invoke below passes 175 then 35 to match the builder's 35, 175.
			Method nativeCall = CSStandardAlgorithm.class.getMethod("get" + name, float.class, byte.class, float.class,
					int.class, float.class, int.class);
			assertNotEquals(name, 0, figure, 0);
			assertEquals(name, ((Number) nativeCall.invoke(algo, 90f, (byte) 1, 175f, 35, 480f, 2017)).floatValue(),
					figure, 0);
		}
		// The lean percentage is the lean mass divided by the 90 kg weight, times 100.
		assertEquals(builder.getSLM() / 90 * 100, builder.getSLMPercent(), 0);
		assertEquals(7, builder.getBW(), 1e-4);

		float fatMass = builder.getFM();
		// Re-calling setUserInfo recomputes the figures: with the same inputs, 10 kg more weight
		// must give more fat mass.
		builder.setUserInfo(100, (byte) 1, 35, 175, 480);
		assertTrue(builder.getFM() > fatMass);
	}

	@Test
	public void impedanceSmoothingBlendsReadingsWithinThirtyMinutes() {
		CsAlgoBuilderEx builder = new CsAlgoBuilderEx(context);
		Date now = new Date();
		Date tenMinutesAgo = new Date(now.getTime() - 10 * 60 * 1000);
		assertEquals(279, builder.setUserInfo(70, (byte) 1, 30, 175, 300, now, 272, tenMinutesAgo), 0);
		assertEquals(275, builder.setUserInfo(70, (byte) 1, 30, 175, 300, now, 250, tenMinutesAgo), 0);
		assertEquals(252.5f, builder.setUserInfo(70, (byte) 1, 30, 175, 270, now, 200, tenMinutesAgo), 0);
		assertEquals(301, builder.setUserInfo(70, (byte) 1, 30, 175, 316, now, 300, tenMinutesAgo), 0);
		// A previous reading 31 minutes old is past the thirty-minute window, so the current 300
		// is returned unchanged.
		assertEquals(300, builder.setUserInfo(70, (byte) 1, 30, 175, 300, now, 272,
				new Date(now.getTime() - 31 * 60 * 1000)), 0);
		// A zero previous reading leaves the current 300 as it is, and a zero current reading
		// below gives 0.
		assertEquals(300, builder.setUserInfo(70, (byte) 1, 30, 175, 300, now, 0, tenMinutesAgo), 0);
		assertEquals(0, builder.setUserInfo(70, (byte) 1, 30, 175, 0, now, 272, tenMinutesAgo), 0);
	}

	@Test
	public void trialCountsEachUseAndBlocksPastFiveHundred() {
		CsAlgoBuilderEx builder = new CsAlgoBuilderEx(context);
		builder.setUserInfo(70, (byte) 1, 30, 175, 500);
		builder.setUserInfo(70, (byte) 1, 30, 175, 500);
		assertEquals(2, builder.getUsedCount());

		// Setting the stored count to 500 puts the next use at the trial's edge: use 501 still
		// gets figures, the one after is blocked and the count stays at 501.
		com.solbevio.a.a.a("UseCount", 500);
		builder.setUserInfo(70, (byte) 1, 30, 175, 500);
		assertEquals(501, builder.getUsedCount());
		assertNotEquals(0, builder.getFM(), 0);

		builder.setUserInfo(70, (byte) 1, 30, 175, 500);
		assertEquals(501, builder.getUsedCount());
		assertEquals(0, builder.getFM(), 0);
		assertFalse(builder.getAuthStatus());
	}

	@Test
	public void authorizeReportsTheLicenceServersReply() throws Exception {
		CsAlgoBuilderEx builder = new CsAlgoBuilderEx(context);
		builder.setUserInfo(70, (byte) 1, 30, 175, 500);

		// A server stopped at once leaves a port with nothing listening, so the request fails with
		// no answer and comes back as onHttpError. Status and figures are then unchanged.
		HttpServer gone = LicenceServer.start(0);
		gone.stop(0);
		assertEquals(List.of("onHttpError"), authorize(builder, gone.getAddress().getPort()));
		assertFalse(builder.getAuthStatus());
		assertNotEquals(0, builder.getFM(), 0);

		// This server answers the activation address with "1", so onActivateFailed follows, and
		// after that the gated getters return 0.
		HttpServer server = LicenceServer.start(0);
		try {
			assertEquals(List.of("onActivateFailed"), authorize(builder, server.getAddress().getPort()));
		} finally {
			server.stop(0);
		}
		assertFalse(builder.getAuthStatus());
		assertEquals(0, builder.getFM(), 0);
	}

	private static List<String> authorize(CsAlgoBuilderEx builder, int port) throws InterruptedException {
		// The licence address is read from this property on each Authorize call, so setting it
		// here redirects only that call.
		System.setProperty("solbevio.licence.url", "http://localhost:" + port);
		// The callback runs on the request's own thread, so the list is synchronized and the latch
		// makes this thread wait, up to ten seconds, for the one reply.
		List<String> calls = Collections.synchronizedList(new ArrayList<>());
		CountDownLatch replied = new CountDownLatch(1);
		builder.Authorize("code", new ScaleActivateStatusEvent() {
			public void onActivateSuccess() { calls.add("onActivateSuccess"); replied.countDown(); }
			public void onActivateFailed() { calls.add("onActivateFailed"); replied.countDown(); }
			public void onHttpError(int statusCode, String errMsg) { calls.add("onHttpError"); replied.countDown(); }
		});
		assertTrue(replied.await(10, TimeUnit.SECONDS));
		return calls;
	}

	@Test
	public void segmentFiguresReadTheirOwnImpedanceAndDecodeUndoesEncode() {
		CSStandardAlgorithm algo = new CSStandardAlgorithm();
		float rightArm = algo.getRASLM(70, (byte) 1, 175, 30, 25, 300, 220, 220, 300, 300, 2017);
		// Only the tenth argument is the same as in the call above, and the figure is the same
		// too; lowering it from 300 to 250 raises the figure.
		assertEquals(rightArm, algo.getRASLM(70, (byte) 1, 175, 30, 30, 280, 200, 240, 280, 300, 2017), 0);
		assertTrue(algo.getRASLM(70, (byte) 1, 175, 30, 25, 300, 220, 220, 300, 250, 2017) > rightArm);

		float encoded = algo.encode(62.5f, 17.25f);
		assertNotEquals(62.5f, encoded, 0);
		assertEquals(62.5f, algo.decode(encoded, 17.25f), 1e-4);
	}
}
