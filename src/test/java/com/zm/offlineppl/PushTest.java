/*
 * Robolectric checks of Baidu push handling. They cover NewpplActivity's start of push work,
 * MyPushMessageReceiver's callbacks, the binding report BPushUtils sends over HTTP, and the
 * delayed hand-over of saved notification parameters to the engine. The PushManager stub answers
 * through broadcasts, so tests idle the main looper before checking. Engine messages and log lines
 * are read from ShadowLog through StartTest's helpers.
 */
package com.zm.offlineppl;

import static com.zm.offlineppl.StartTest.engineMessages;
import static com.zm.offlineppl.StartTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zm.baidupush.BPushUtils;
import com.zm.offlineppl.baidupush.MyPushMessageReceiver;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Application app;
	private NewpplActivity activity;
	private final MyPushMessageReceiver receiver = new MyPushMessageReceiver();

	@Before
	public void start() {
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(NewpplActivity.class).setup().get();
	}

	@Test
	public void pushStartBindsAndSetsChannelTagOnce() {
		activity.startBaiduPushWork(7);
		// Idling delivers the stub's bind and set_tags broadcasts to the receiver; the tag set is
		// the app's name alone.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BPushUtils.hasBind(app));
		assertTrue(logged("onSetTags errorCode=0 sucessTags=[offlineppl]"));

		// Clearing the log lets the second call be judged alone: with bind_flag saved it must
		// neither start work nor bind again.
		ShadowLog.clear();
		activity.startBaiduPushWork(7);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(logged("baidupush startwork"));
		assertFalse(logged("onBind"));
	}

	@Test
	public void onMessageForwardsJsonCustomContentOnly() {
		// Only custom content that parses as JSON is forwarded, wrapped as type 0 under code 27,
		// sub 2; plain text and null send nothing.
		receiver.onMessage(app, "hello", "{\"a\":1}");
		receiver.onMessage(app, "hello", "not json");
		receiver.onMessage(app, "hello", null);
		assertEquals(List.of("27,2 {\"type\":0,\"content\":{\"a\":1}}"), engineMessages());
	}

	@Test
	public void notificationClickSavesContentAndBringsActivityToFront() {
		// A click saves the custom content for later hand-over and starts NewpplActivity with
		// REORDER_TO_FRONT, bringing a running instance forward.
		receiver.onNotificationClicked(app, "title", "text", "{\"k\":\"v\"}");
		assertEquals("{\"k\":\"v\"}", BPushUtils.getTransmissionParams(app, false));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(NewpplActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
	}

	@Test
	public void bindIsReportedToZmServerAndUnbindClearsOnSuccessOnly() throws Exception {
		BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18000), 0);
		server.createContext("/", exchange -> {
			reports.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			BPushUtils.setIMUserid(app, 42);
			// With error 0 the ids and the saved IM user id 42 are reported from a background
			// thread, so the test waits up to 10 seconds for the request.
			receiver.onBind(app, 0, "app1", "user1", "chan1", "req1");
			assertEquals("/pushbind?appid=app1&userid=user1&channelid=chan1&requestid=req1&imuid=42",
					reports.poll(10, TimeUnit.SECONDS));
			assertTrue(BPushUtils.hasBind(app));

			// An unbind failing with error 1 keeps the bind flag; only error 0 clears it.
			receiver.onUnbind(app, 1, "req2");
			assertTrue(BPushUtils.hasBind(app));
			receiver.onUnbind(app, 0, "req3");
			assertFalse(BPushUtils.hasBind(app));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void savedParametersReachEngineOnceAfterFiveSeconds() {
		BPushUtils.saveTransmissionParams(app, "{\"k\":\"v\"}");
		activity.sendTransParamToCApp();
		// Nothing reaches the engine after plain idling, so the hand-over is delayed.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(engineMessages().isEmpty());

		// Advancing 5.5 s, past a five-second delay, delivers the parameters as type 1, and they
		// are then removed from preferences, so they are sent once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		assertEquals(List.of("27,2 {\"type\":1,\"content\":{\"k\":\"v\"}}"), engineMessages());
		assertEquals("", BPushUtils.getTransmissionParams(app, false));
	}
}
