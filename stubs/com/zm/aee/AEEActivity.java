/*
 * Stand-in for the Java side of the AEE engine (the maker's native game engine, not rebuilt here):
 * the activity that hosts the engine and declares the hooks the engine calls.
 */
package com.zm.aee;

import android.app.Activity;
import android.os.Bundle;

public abstract class AEEActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AEEJNIBridge.start(this);
	}

	@Override
	protected void onDestroy() {
		AEEJNIBridge.stop();
		super.onDestroy();
	}

	public abstract int getInteger(String name);

	public abstract int getAppIcon(int id);

	public abstract int getAppIconID();

	public abstract String getAppName();

	public abstract String getChargeCpKey();

	public abstract void showInputDialog(Bundle data);

	public abstract void showCustomWaitDialog(String title, String msg);

	public abstract void hideCustomWaitDialog();

	public abstract void startBaiduPushWork(int imuid);

	public abstract void sendTransParamToCApp();
}
