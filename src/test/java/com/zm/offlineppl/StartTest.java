/*
 * Checks that launching NewpplActivity starts the engine thread, MM billing and the status
 * service, and that ending it closes the wait dialog and stops the engine. The two static helpers
 * read the log under tag aee, where the AEEJNIBridge stub records each engine message; the other
 * test classes import them.
 */
package com.zm.offlineppl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zm.aee.AEEJNIBridge;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** What the app sent to the engine, as "code,sub text". */
	static List<String> engineMessages() {
		// Each message is logged as this prefix followed by code,sub and the text, so stripping
		// the prefix leaves, for example, 20,1 secret.
		String prefix = "AEEJNIBridge.sendMessage ";
		return ShadowLog.getLogsForTag("aee").stream().filter(l -> l.msg.startsWith(prefix))
				.map(l -> l.msg.substring(prefix.length())).collect(Collectors.toList());
	}

	/** Whether the app logged a line starting with text under its tag. */
	static boolean logged(String text) {
		return ShadowLog.getLogsForTag("aee").stream().anyMatch(l -> l.msg.startsWith(text));
	}

	@Test
	public void startsEngineBillingAndStatusServiceAndEndsCleanly() {
		// The runner creates the manifest's application class, so the app starts as it would on a
		// device.
		assertTrue(RuntimeEnvironment.getApplication() instanceof NewpplApplication);
		ActivityController<NewpplActivity> controller = Robolectric.buildActivity(NewpplActivity.class).setup();

		assertTrue(AEEJNIBridge.mThread.isAlive());
		// The billing stub reports init ok only when both app id and key are non-empty, so this
		// also checks the mm_appid and mm_appkey strings.
		assertTrue(logged("MMSmsCharge initSDK finish:init ok"));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NewpplStatusService.class.getName(), service.getComponent().getClassName());

		controller.get().showCustomWaitDialog("Loading", "wait");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Pause, stop and destroy, in that order, must dismiss the wait dialog and clear the
		// engine thread.
		controller.pause().stop().destroy();
		assertFalse(dialog.isShowing());
		assertNull(AEEJNIBridge.mThread);
	}
}
