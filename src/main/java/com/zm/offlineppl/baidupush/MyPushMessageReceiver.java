/*
 * Receives Baidu Frontia push callbacks: bind and unbind results update a bound flag through
 * BPushUtils, and pass-through messages have their custom JSON wrapped and handed to native code
 * through AEEJNIBridge. A tapped notification saves its custom content and brings NewpplActivity
 * to the front. The tag callbacks only log their results.
 */
package com.zm.offlineppl.baidupush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.zm.aee.AEEJNIBridge;
import com.zm.baidupush.BPushUtils;
import com.zm.offlineppl.NewpplActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = "aee";
	private String mToastMsg = "";
	private Context mCtx = null;

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.i(TAG, responseString);
		// The ids are sent to the server whatever errorCode is, but the bound flag below is set
		// only when errorCode is 0.
		BPushUtils.sendMsgToZMServer(context, appid, userId, channelId,
				requestId);
		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			BPushUtils.setBind(context, true);
		}
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "this 透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.i(TAG, messageString + "customContentString :"
				+ customContentString);
		// Only the custom content is forwarded; the message text itself is just logged, and
		// content that is not valid JSON is logged and dropped.
		if (customContentString != null
				&& !TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				Log.i(TAG, " onDispatchMsg begin");
				dispatchMessageToCApp(context, 0, customJson);
			} catch (JSONException e) {
				Log.i(TAG, "onMessage JSONException");
				e.printStackTrace();
			}
		} else {
			Log.i(TAG, "onMessage null");
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.i(TAG, notifyString);
		// 保存通知中的自定义内容
		if (customContentString != null && !TextUtils.isEmpty(customContentString)) {
			// Empty or null custom content is not saved, but the app is still opened.
			BPushUtils.saveTransmissionParams(context, customContentString);
		}
		// 点击通知后打开应用
		onActiveActivity(context, "");
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.i(TAG, responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.i(TAG, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.i(TAG, responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.i(TAG, responseString);
		// 解绑定成功，设置未绑定flag，
		if (errorCode == 0) {
			BPushUtils.setBind(context, false);
		}
	}

	/**
	 * 触发打开App
	 * 
	 * @param context
	 */
	private void onActiveActivity(Context context, String content) {
		Log.i(TAG, "onActiveActivity  :" + content);
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context.getApplicationContext(), NewpplActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

	private void showToast(Context ctx, String text) {
		// The text and context are kept in fields before the toast is built from them.
		mToastMsg = text;
		mCtx = ctx;
		Toast toast = Toast.makeText(mCtx, mToastMsg, Toast.LENGTH_SHORT);
		toast.show();
	}

	private void onDispatchMsg(Context ctx, String msg, JSONObject msgObj) {
		Log.i(TAG, " onDispatchMsg begin :" + msg + "obj:" + msgObj);

		if (msgObj == null) {
			return;
		}
		Log.i(TAG, " onDispatchMsg begin2");
		try {
			// A missing "type" key leaves msgType empty, so neither branch runs; "toast" shows msg
			// as a toast and "appdata" does nothing.
			String msgType = "";
			if (msgObj.has("type")) {
				msgType = msgObj.getString("type");
			}
			Log.i(TAG, "onDispatchMsg  :" + msgType);
			if (msgType.equals("toast")) {
				Log.i(TAG, "onDispatchMsg  show toast :" + msg);
				showToast(ctx, msg);
			} else if (msgType.equals("appdata")) {

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 派发给C程序
	 * 
	 * @param obj
	 */
	private void dispatchMessageToCApp(Context ctx, int type, JSONObject obj) {
		// For type 0 and obj {"a":1} the text sent is {"type":0,"content":{"a":1}}; a null obj
		// gives {"type":0}. If put throws, strMsg stays empty and that empty text is still sent.
		String strMsg = "";
		try {
			JSONObject msgObj = new JSONObject();
			msgObj.put("type", type);
			if (obj != null)
				msgObj.put("content", obj);
			strMsg = msgObj.toString();
		} catch (JSONException e) {
			Log.i(TAG, "onDispatchToCApp  Exception");
			e.printStackTrace();
		}
		if (strMsg != null) {
			Log.i(TAG, "onDispatchToCApp  msg:" + strMsg);
			AEEJNIBridge.sendMessage(27, 2, strMsg);
		}
	}

}
