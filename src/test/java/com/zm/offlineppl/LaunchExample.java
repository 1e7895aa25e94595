package com.zm.offlineppl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's launch example: Robolectric plays the host, creates NewpplApplication and starts
 * NewpplActivity as the launcher would, then the app's log is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	@Test
	public void launch() {
		// setup runs create, start and resume.
		Robolectric.buildActivity(NewpplActivity.class).setup();
		// ShadowLog keeps every log line of every tag written since the test began.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
	}
}
