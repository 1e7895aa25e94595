/*
 * Stand-in for Baidu Frontia's push receiver (the push service is not rebuilt here): it turns the
 * PushManager stand-in's broadcasts into the push callbacks.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	/**
	 * Only bind and set_tags are dispatched, with no failed tags; Baidu's receiver also delivers
	 * messages, clicks and unbinds.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra("method");
		int errorCode = intent.getIntExtra("error_code", 0);
		String requestId = intent.getStringExtra("request_id");
		if ("bind".equals(method)) {
			onBind(context, errorCode, intent.getStringExtra("appid"),
					intent.getStringExtra("user_id"),
					intent.getStringExtra("channel_id"), requestId);
		} else if ("set_tags".equals(method)) {
			onSetTags(context, errorCode, intent.getStringArrayListExtra("tags"),
					new ArrayList<String>(), requestId);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onMessage(Context context, String message,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title,
			String description, String customContentString);

	public abstract void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode,
			List<String> tags, String requestId);
}
