/*
 * Hosts the native app as an AEEActivity subclass and answers its callbacks: integer and icon
 * resources, the text-input screen, the progress dialog, push registration, and delayed forwarding
 * of push transmission data to native code. onCreate starts the SMS charge SDK and the status
 * service. onDestroy dismisses the dialog and cancels any forward still pending on mTransHandler.
 */
package com.zm.offlineppl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.zm.aee.AEEActivity;
import com.zm.aee.AEEJNIBridge;
import com.zm.baidupush.BPushUtils;
import com.zm.charge.mmsms.MMSmsCharge;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewpplActivity extends AEEActivity {

	/**
	 * The single progress dialog currently open, or null.
	 */
	CustomProgressDialog mCustromDlg = null;
	/**
	 * Set by sendTransParamToCApp before the delayed send reads it.
	 */
	private Context mCtx =null;
	private Handler mTransHandler = new Handler();
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        MMSmsCharge.getInstance(this).initSDK(this);
        startService(new Intent(this, NewpplStatusService.class));
 
    }

	@Override
	protected void onDestroy() {
		hideCustomWaitDialog();
		// Drops any forward still waiting out its delay.
		mTransHandler.removeCallbacksAndMessages(null);
		BPushUtils.setLogText(getApplicationContext(), BPushUtils.logStringCache);
		super.onDestroy();
		
		
	}
	
	@Override protected void onStart() {
	super.onStart();
	PushManager.activityStarted(this);
		}

	@Override protected void onStop() {
		super.onStop();
		PushManager.activityStoped(this);
	}	
    
	@Override
	public int getInteger(String name) {
		int id;

		// Known names map to compiled ids, and any other name is looked up at runtime.
		// getIdentifier returns 0 when no such integer exists, so the method returns -1 instead of
		// throwing.
		if (name.compareTo("app_id") == 0) {
			id = R.integer.app_id;
		} else if (name.compareTo("screen_width") == 0) {
			id = R.integer.screen_width;
		} else if (name.compareTo("screen_height") == 0) {
			id = R.integer.screen_height;
		} else if (name.compareTo("screen_depth") == 0) {
			id = R.integer.screen_depth;
		} else if (name.compareTo("font_small") == 0) {
			id = R.integer.font_small;
		} else if (name.compareTo("font_normal") == 0) {
			id = R.integer.font_normal;
		} else if (name.compareTo("font_large") == 0) {
			id = R.integer.font_large;
		} else if (name.compareTo("price") == 0) {
			id = R.integer.price;
		} else {

			id = getApplicationContext().getResources().getIdentifier(name, "integer",
					getApplicationContext().getPackageName());

			if (id <= 0)
				return -1;
		}

		return getApplicationContext().getResources().getInteger(id);
	}

	@Override
	public int getAppIcon(int id) {
		// The id argument is ignored.
		return R.drawable.ic_launcher;
	}

	@Override
	public void showInputDialog(Bundle data) {

		// Renames inittext to strInit for InputActivity. No singleLine extra is passed, so
		// InputActivity reads 0 for it.
		String strTitle = data.getString("title");
		String strInit = data.getString("inittext");
		int nType = data.getInt("type");
		int nMaxLen = data.getInt("maxlen");
		int nOrientation = data.getInt("orientation");

		Intent intent = new Intent(this, InputActivity.class);

		Bundle bundle = new Bundle();
		bundle.putInt("type", nType);
		bundle.putInt("maxlen", nMaxLen);
		bundle.putString("strInit", strInit);
		bundle.putString("title", strTitle);
		bundle.putInt("orientation", nOrientation);
		intent.putExtras(bundle);

		startActivity(intent);
		Log.i("aee", "startActivity showInputDialogEx");

	}
	
	@Override
	public int getAppIconID() {
		return R.drawable.apk;
	}

	@Override
	public String getAppName() {
		return getApplicationContext().getString(R.string.app_name);
	}

	@Override
	public String getChargeCpKey(){

		return "YOUR_CHARGE_CP_KEY";
	}
		
	@Override
	public void showCustomWaitDialog(String title, String msg) {
		
		// A title such as percent=40 updates the open dialog: the text after the first = is
		// parsed, giving 40, and passed along with msg. A non-numeric remainder makes parseInt
		// throw, and with no dialog open the update is dropped. Any other title replaces the
		// current dialog with a new one.
		if(title != null && title.contains("percent=")){
			if(mCustromDlg != null){
				int idx= title.indexOf("=");
				if(idx >= 0){
					String strPercent = title.substring(idx + 1, title.length());
					mCustromDlg.updateProgressPercent(Integer.parseInt(strPercent), msg);
				}
			}
		}else{
			hideCustomWaitDialog();
			mCustromDlg = CustomProgressDialog.show(this, title, msg);
			Log.i("aee", "show custom progress");
		}
	}

	@Override
	public void hideCustomWaitDialog() {

		if (mCustromDlg != null) {
			// The dialog is dismissed and the field cleared only while it is showing.
			if (mCustromDlg.isShowing()) {
				mCustromDlg.dismiss();
				mCustromDlg = null;
			}
		}
	}

	@Override
	public void startBaiduPushWork(int imuid) {
		Context ctx = getApplicationContext();
		Log.i("aee", "startBaiduPushWork  imuid:" + imuid + " pushEnabled:" + PushManager.isPushEnabled(ctx));

		BPushUtils.setIMUserid(this, imuid);
		// Registers with the push service only when it is not yet bound or push is off, using the
		// api_key meta-data. It then enables location-based push and sets the channel tags.
		if (!BPushUtils.hasBind(ctx) || !PushManager.isPushEnabled(ctx)) {
			Log.i("aee", "baidupush startwork");
			PushManager.startWork(getApplicationContext(),
					0,
					BPushUtils.getMetaValue(this, "api_key"));
			PushManager.enableLbs(getApplicationContext());
			settag();
		}
	}
	
	private void settag() {
		String channel = BPushUtils.getMetaValue(this, "UMENG_CHANNEL");
		// Tags come from the UMENG_CHANNEL meta-data; a missing or empty channel sets none.
		if (channel != null && channel.length() > 0) {
			List<String> tags = BPushUtils.getTagsList(channel);
			Log.i("aee", "AEEActivity settag:" + channel);
			PushManager.setTags(getApplicationContext(), tags);
		}
	}
    
	private void sendMsgToCpp() {
		// Runs on the UI thread and sends only when the native bridge thread exists; otherwise it
		// just logs.
		NewpplActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AEEJNIBridge.mThread != null) {

					String strMsg;
					String transParam = BPushUtils.getTransmissionParams(mCtx, true);
					Log.i("aee", "offlinepplActivity sendTransParamToCApp :" + transParam);
					if (!TextUtils.isEmpty(transParam)) {

						strMsg = "";
						try {
							// Wraps the parameter JSON, so {"id":5} becomes
							// {"type":1,"content":{"id":5}}, and sends it with codes 27 and 2. A
							// parameter that is not a JSON object throws JSONException here.
							JSONObject msgObj = new JSONObject();
							msgObj.put("type", 1);
							msgObj.put("content", new JSONObject(transParam));
							strMsg = msgObj.toString();
						} catch (JSONException e) {
							Log.i("aee", "sendTransParamToCApp  Exception");
							e.printStackTrace();
						}

						if (strMsg != null) {
							Log.i("aee", "sendTransParamToCApp  msg:" + strMsg);
							AEEJNIBridge.sendMessage(27, 2, strMsg);
						}
					}
				} else {
					Log.i("aee", "offlinepplActivity sendTransParamToCApp AEEJNIBridge.mThread == NULL");
				}
			}
		});

	}

	
	@Override
	public void sendTransParamToCApp(){
		this.mCtx = this;
		// Sends after a 5 second delay, unless the activity is destroyed first.
		mTransHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendMsgToCpp();
			}
		}, 5000);
		
	}
		
			
}
