/*
 * Runs in the background and, once a second, checks whether this app's process is in the
 * foreground, posting a launcher notification while it is not and removing it when it is.
 * onStartCommand starts the polling thread, and onDestroy sets the shared volatile isStop flag so
 * the loop ends and any notification is cancelled. showNotification and hideNotification are
 * synchronized because the polling thread and onDestroy both read and reset mNotification,
 * mNotificationMgr and mNotificationID.
 */
package com.zm.offlineppl;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.util.Log;

import com.zm.aee.AEEJNIBridge;

import java.util.List;

public class NewpplStatusService extends Service {

	private ActivityManager activityManager;

	private volatile boolean isStop = false;

	private String packageName;

	private static final String TAG = "aee";

	private Notification mNotification = null;

	private int mNotificationID = -1;

	private PendingIntent m_pendingIT = null;

	NotificationManager mNotificationMgr = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		packageName = getPackageName();
		// The thread sleeps before each check, so the first check runs about one second after
		// start, and an interruption or any other exception ends the loop for good.
		new Thread() {
			public void run() {
				try {
					while (!isStop) {
						Thread.sleep(1000);
						if (isAppOnForeground()) {
							hideNotification();
						} else { // 应用程序运行在后台
							showNotification();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
		// The polling thread does not change the start mode; whatever the base Service returns is
		// passed on.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 判断应用程序是否运行于前台，根据package name
	 */
	public boolean isAppOnForeground() {
		boolean ret = false;
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();

		// A null process list counts as not in the foreground, so the notification is shown.
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// A match needs both the process name equal to the package name and foreground
				// importance; a visible but unfocused process still counts as background.
				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	@Override
	public void onDestroy() {
		isStop = true;
		hideNotification();
		Log.i(TAG, "service onDestory");
		super.onDestroy();
	}

	public synchronized void showNotification() {
		Context ctx = AEEJNIBridge.getActivityCtx();
		// A non-null mNotification means one is already posted, so each background tick after the
		// first returns here until hideNotification clears it.
		if (mNotification != null || isStop || ctx == null) {
			return;
		}
		mNotificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// 通知
		mNotification = new Notification();
		mNotification.icon = R.drawable.ic_launcher;
		mNotification.when = System.currentTimeMillis();
		// 设置为点击后自动清除
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 持续显示的通知
		mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		// 显示指示灯
		mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// 默认指示灯
		mNotification.defaults = Notification.DEFAULT_LIGHTS;
		mNotification.ledARGB = Color.BLUE;
		mNotification.ledOnMS = 5000;
		// The id is the current time in milliseconds cast to int, keeping only its low 32 bits.
		mNotificationID = (int) System.currentTimeMillis();
		// The PendingIntent is built once and then reused for every notification this service
		// shows later.
		if (m_pendingIT == null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClass(ctx, NewpplActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			m_pendingIT = PendingIntent.getActivity(ctx, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		String title = ctx.getApplicationContext().getString(R.string.app_name);

		if (mNotificationID != -1) {
			mNotificationMgr.cancel(mNotificationID);
		}
		mNotificationID = (int) System.currentTimeMillis();
		mNotification.setLatestEventInfo(ctx, title, "", m_pendingIT);
		mNotificationMgr.notify(mNotificationID, mNotification);

	}

	private synchronized void hideNotification() {
		if (mNotification != null && mNotificationMgr != null
				&& mNotificationID != -1) {
			mNotificationMgr.cancel(mNotificationID);
		}
		// Resetting both fields makes the next background tick build and post a new notification.
		mNotificationID = -1;
		mNotification = null;
	}
}
