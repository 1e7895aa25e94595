/*
 * Stand-in for the AEE engine's JNI bridge (the native engine is not rebuilt here): it keeps the
 * engine's activity and thread, and logs each message under tag "aee" where the engine would take
 * it.
 */
package com.zm.aee;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AEEJNIBridge {

	public static Thread mThread = null;

	private static Activity mActivity = null;

	public static Context getActivityCtx() {
		return mActivity;
	}

	static void start(Activity activity) {
		mActivity = activity;
		mThread = new Thread("aee-engine") {
			public void run() {
				try {
					Thread.sleep(Long.MAX_VALUE);
				} catch (InterruptedException e) {
					// the engine ends with its activity
				}
			}
		};
		mThread.setDaemon(true);
		mThread.start();
	}

	static void stop() {
		if (mThread != null) {
			mThread.interrupt();
		}
		mThread = null;
		mActivity = null;
	}

	public static void sendMessage(int code, int sub, String text) {
		Log.i("aee", "AEEJNIBridge.sendMessage " + code + "," + sub + " " + text);
	}
}
