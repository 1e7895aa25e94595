/*
 * Shows a full-screen progress dialog that cannot be cancelled, with a message and a bar running
 * from 0 to 100. The static show stores the title and message before showing, because onCreate
 * runs on the first show and reads mStrMsg to fill the text view. While the dialog is up,
 * updateProgressPercent changes the bar and the text.
 */
package com.zm.offlineppl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomProgressDialog extends ProgressDialog {

	private String mStrTitle = "";
	private String mStrMsg = "";
	private TextView mTextView = null;
	private ProgressBar mProgressBar = null;

	public CustomProgressDialog(Context context) {
		super(context);

	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);

		mTextView = (TextView) findViewById(R.id.dlgMsgTextView);
		Log.i("aee", "onCreate  title:" + mStrTitle + " msg:" + mStrMsg
				+ " mWaitMsgView:" + mTextView);
		if (mStrMsg != null && mStrMsg.length() > 0 && mTextView != null) {
			mTextView.setText(mStrMsg);
		}

		// With no message, the background drawable of the dialog's layout is removed.
		if (TextUtils.isEmpty(mStrMsg)) {
			Log.i("aee", "CustomProgressDialog no title:");
			LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayout01);
			if (layout != null)
				layout.setBackgroundDrawable(null);
			if (mStrMsg != null)
				mTextView.setText(mStrMsg);
		}

		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		if (mProgressBar != null) {
			// A max of 100 lets updateProgressPercent pass a percent straight to the bar.
			mProgressBar.setMax(100);
		}
	}

	private void setText(String title, String msg) {

		mStrTitle = title;
		mStrMsg = msg;
	}

	public void updateProgressPercent(int percent, String msg) {

		// A null or empty message keeps the current text, and a percent outside 0 to 100 is
		// ignored, so 150 leaves the bar where it was.
		if (mTextView != null && msg != null && !TextUtils.isEmpty(msg)) {
			mTextView.setText(msg);
		}
		if (mProgressBar != null && percent >= 0 && percent <= 100) {
			Log.i("aee", "updateProgressPercent: " + percent);
			mProgressBar.setProgress(percent);
		}

	}

	public static CustomProgressDialog show(Context ctx, String title,
			String msg) {
		CustomProgressDialog d = new CustomProgressDialog(ctx,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Must come before show, because onCreate reads the stored message; the title is only
		// logged.
		d.setText(title, msg);
		d.show();
		d.setCancelable(false);

		return d;
	}

}
