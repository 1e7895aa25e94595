/*
 * Stand-in for Baidu cloud push's PushManager (the push service is not rebuilt here): it keeps
 * push's enabled state and answers startWork and setTags through the app's push receiver, as the
 * service would.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PushManager {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	private static boolean sEnabled = false;

	public static void activityStarted(Context ctx) {
		Log.i("push", "activityStarted " + ctx);
	}

	public static void activityStoped(Context ctx) {
		Log.i("push", "activityStoped " + ctx);
	}

	public static boolean isPushEnabled(Context ctx) {
		return sEnabled;
	}

	/**
	 * Here startWork reports success at once with random ids and contacts no server, unlike
	 * Baidu's service, which returns its assigned ids through onBind.
	 */
	public static void startWork(Context ctx, int loginType, String apiKey) {
		sEnabled = true;
		Random random = new Random();
		Intent intent = answer(ctx, "bind");
		intent.putExtra("appid", apiKey);
		intent.putExtra("user_id", Long.toString(random.nextLong() & Long.MAX_VALUE));
		intent.putExtra("channel_id", Long.toString(random.nextLong() & Long.MAX_VALUE));
		ctx.sendBroadcast(intent);
	}

	public static void enableLbs(Context ctx) {
		Log.i("push", "enableLbs");
	}

	public static void setTags(Context ctx, List<String> tags) {
		Intent intent = answer(ctx, "set_tags");
		intent.putStringArrayListExtra("tags", new ArrayList<String>(tags));
		ctx.sendBroadcast(intent);
	}

	private static Intent answer(Context ctx, String method) {
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(ctx.getPackageName());
		intent.putExtra("method", method);
		intent.putExtra("error_code", 0);
		intent.putExtra("request_id", Long.toString(System.currentTimeMillis()));
		return intent;
	}
}
