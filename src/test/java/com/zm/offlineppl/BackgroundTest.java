/*
 * Robolectric checks of two background behaviours. The first is the status service posting a
 * notification that reopens NewpplActivity while this app's process is reported as background,
 * then withdrawing it once the process is foreground. The second is the package-replaced receiver
 * deleting the extracted game.so only when the replaced package is this app's. setImportance
 * decides the process state the service sees, and waitFor polls because the service's reaction is
 * awaited rather than immediate.
 */
package com.zm.offlineppl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Replaces the shadow ActivityManager's running processes with one entry for this package at
	 * the given importance, so any state the service reads comes from here.
	 */
	private void setImportance(int importance) {
		RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(List.of(process));
	}

	/**
	 * Checks condition up to 50 times, 100 ms apart (about 5 seconds), then asserts it once more,
	 * so a condition that never holds fails the test instead of hanging it.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void notificationWhileInBackgroundReopensActivity() throws Exception {
		Robolectric.buildActivity(NewpplActivity.class).setup();
		// Background importance is set before the service is started, so the service finds the app
		// backgrounded from its first check.
		setImportance(RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		NewpplStatusService service = Robolectric.buildService(NewpplStatusService.class)
				.create().startCommand(0, 1).get();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			waitFor(() -> shadowOf(manager).size() == 1);
			// Waiting 1.5 s more and counting again checks that no second notification is posted
			// while the app stays in background.
			Thread.sleep(1500);
			assertEquals(1, shadowOf(manager).size());
			Notification notification = shadowOf(manager).getAllNotifications().get(0);
			// The saved intent behind the notification must name NewpplActivity, so tapping it
			// brings the game back.
			Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(NewpplActivity.class.getName(), reopen.getComponent().getClassName());

			setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
			waitFor(() -> shadowOf(manager).size() == 0);
		} finally {
			// Runs even when an assertion fails, so the service is torn down in every outcome.
			service.onDestroy();
		}
	}

	/** Robolectric registers manifest receivers without their data schemes: resolve them as the system would. */
	private void packageReplaced(String packageName) throws Exception {
		Intent intent = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + packageName));
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Exactly one receiver must match; it is built by class name and given the same intent,
		// whose package: URI carries the replaced package's name.
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
				.getDeclaredConstructor().newInstance()).onReceive(app, intent);
	}

	@Test
	public void packageReplacedRemovesExtractedSoOfThisPackageOnly() throws Exception {
		// game/game.so is placed beside the files directory, inside the app's data directory,
		// where the receiver removes it.
		File so = new File(app.getFilesDir().getParentFile(), "game/game.so");
		so.getParentFile().mkdirs();
		assertTrue(so.createNewFile());

		// Another package's replacement must leave the file; only this app's own name deletes it.
		packageReplaced("com.other.game");
		assertTrue(so.exists());
		packageReplaced("com.zm.offlineppl");
		assertFalse(so.exists());
	}
}
