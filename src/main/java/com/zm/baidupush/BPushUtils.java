package com.zm.baidupush;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Push state kept in the app's SharedPreferences, manifest meta-data, and the binding report to the
 * ZM server.
 */
public class BPushUtils {

	private static final String TAG = "aee";

	/** Push log text, saved by setLogText when the activity ends. */
	public static String logStringCache = "";

	/**
	 * All keys live in the app's default preferences file, so their names must not clash with
	 * other settings stored there.
	 */
	private static SharedPreferences getPrefs(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static boolean hasBind(Context ctx) {
		return getPrefs(ctx).getBoolean("bind_flag", false);
	}

	public static void setBind(Context ctx, boolean flag) {
		// commit writes before it returns, so a read straight after, as in the tests, sees the new
		// flag.
		getPrefs(ctx).edit().putBoolean("bind_flag", flag).commit();
	}

	public static void setIMUserid(Context ctx, int imuid) {
		getPrefs(ctx).edit().putInt("im_userid", imuid).commit();
	}

	public static void saveTransmissionParams(Context ctx, String params) {
		getPrefs(ctx).edit().putString("trans_params", params).commit();
	}

	/**
	 * With clear set the saved parameters are removed once read, so they are handed on only once.
	 */
	public static String getTransmissionParams(Context ctx, boolean clear) {
		// A missing key gives "", not null, and that is what a read after a clearing read returns.
		String params = getPrefs(ctx).getString("trans_params", "");
		if (clear) {
			// The key is removed only after it has been read, so the caller still gets the stored
			// value.
			getPrefs(ctx).edit().remove("trans_params").commit();
		}
		return params;
	}

	public static void setLogText(Context ctx, String text) {
		getPrefs(ctx).edit().putString("log_text", text).commit();
	}

	/**
	 * The application's manifest meta-data value for key, or null.
	 */
	public static String getMetaValue(Context ctx, String key) {
		try {
			// Without GET_META_DATA the returned metaData is null.
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				// Bundle.getString gives null for a missing key and for a value that is not a
				// String, such as a numeric meta-data value.
				return ai.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.i(TAG, "getMetaValue " + key + " " + e);
		}
		return null;
	}

	/**
	 * The tags in text, split on commas and spaces.
	 */
	public static List<String> getTagsList(String text) {
		List<String> tags = new ArrayList<String>();
		// Runs of commas and whitespace count as one separator. A leading separator gives an empty
		// first part, which is dropped, so " a, b" gives [a, b]. Empty text gives an empty list.
		for (String tag : text.split("[,\\s]+")) {
			if (tag.length() > 0) {
				tags.add(tag);
			}
		}
		return tags;
	}

	/**
	 * Reports a push binding, with the saved IM user id, to the ZM server named by the ZM_SERVER
	 * meta-data, off the main thread.
	 */
	public static void sendMsgToZMServer(Context ctx, String appid, String userId,
			String channelId, String requestId) {
		String server = getMetaValue(ctx, "ZM_SERVER");
		// Without ZM_SERVER nothing is reported.
		if (server == null) {
			Log.i(TAG, "sendMsgToZMServer no ZM_SERVER");
			return;
		}
		final String url;
		try {
			// The server value is used as it stands, so it must not already hold a query. If
			// setIMUserid was never called, imuid is 0.
			url = server + "?appid=" + encode(appid) + "&userid=" + encode(userId)
					+ "&channelid=" + encode(channelId) + "&requestid=" + encode(requestId)
					+ "&imuid=" + getPrefs(ctx).getInt("im_userid", 0);
		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this is never reached in practice.
			throw new IllegalStateException(e);
		}
		// Android forbids network calls on the main thread. The thread is not waited for, and a
		// failure is only logged.
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// getResponseCode sends the request. The body is never read.
					Log.i(TAG, "sendMsgToZMServer " + url + " : " + conn.getResponseCode());
					conn.disconnect();
				} catch (IOException e) {
					Log.i(TAG, "sendMsgToZMServer " + url + " failed: " + e);
				}
			}
		}.start();
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		// String.valueOf turns null into "null", so a null id is sent as that text rather than
		// throwing.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
