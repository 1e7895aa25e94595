/*
 * Full-screen text-entry screen that collects one string and hands it to the native side through
 * AEEJNIBridge. onCreate reads the type, length limit, initial text, title, orientation and
 * single-line flag from the intent, then builds the landscape or portrait layout. Both layouts
 * route Done, their confirm button and the back key (while the keyboard is up) into procInputText,
 * which sends the text and finishes. The landscape layout starts with the window fully
 * transparent; a delayed runnable later posts message 1 to mHandler, which makes it opaque once
 * the keyboard has been requested.
 */
package com.zm.offlineppl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.umeng.analytics.MobclickAgent;
import com.zm.aee.AEEJNIBridge;

public class InputActivity extends Activity {

	private LinearLayout mLayout = null;
	private EditText mEditText = null;
	private long mDismissBeginTick = 0;
	/**
	 * Handles message 1 from SoftInputDelayPopEx. It is created at the end of onCreate, which has
	 * returned before that delayed runnable can run.
	 */
	private Handler mHandler = null;
	/**
	 * 1 means single-line; the extra reads as 0 when absent.
	 */
	private int mSingleLine = 0;
	private String mText=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Bundle bundle = getIntent().getExtras();
		int type = bundle.getInt("type");
		int maxlen = bundle.getInt("maxlen");
		int ownerOrientation = bundle.getInt("orientation");
		String strInit = bundle.getString("strInit");
		String strTitle = bundle.getString("title");
		mSingleLine = bundle.getInt("singleLine");
		int nOrientation = getResources().getConfiguration().orientation;
		
		Log.i("aee", "InputActivity  orientation" +  nOrientation);
		

		// An explicit landscape or portrait orientation from the caller wins over the current
		// configuration, and its theme is set before super.onCreate.
		if (ownerOrientation == Configuration.ORIENTATION_LANDSCAPE
				|| ownerOrientation == Configuration.ORIENTATION_PORTRAIT) {
			setTheme(android.R.style.Theme_Black_NoTitleBar);
			super.onCreate(savedInstanceState);
			nOrientation = ownerOrientation;
		} else {
			Log.i("aee", "InputActivity  begin setTheme Transparent ");
			super.onCreate(savedInstanceState);

		}

		// Any orientation other than landscape or portrait builds no layout.
		if (nOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			CreateLandscapeStyleEx(type, maxlen, strInit);

		} else if (nOrientation == Configuration.ORIENTATION_PORTRAIT) {

			CreatePortraitStyle(type, maxlen, strInit, strTitle);

		}

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Paints an opaque grey background and restores full alpha, undoing the
				// SetViewAlpha(0) applied while the landscape layout was built.
				if (msg.what == 1) {
					getWindow().setBackgroundDrawable(
							new ColorDrawable(0xFFC3C0C0));
					SetViewAlpha(1.0f);
				}
			}
		};

	}

	private void SetViewAlpha(float alpha) {
		Window window = getWindow();

		WindowManager.LayoutParams wl = window.getAttributes();
		// Also keeps the screen on while this window is shown. Alpha 0 hides the whole window and
		// 1 shows it.
		wl.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		wl.alpha = alpha;
		window.setAttributes(wl);
	}

	private void CreateLayout() {
		// 建立Layout，用户存放EditText
		mLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		setContentView(mLayout, layParam);
	}

	/**
	 * Puts the edit text directly into a bare full-screen layout with no buttons. Unlike the Ex
	 * variant, it clears IME_FLAG_NO_EXTRACT_UI, so the keyboard may use its own full-screen
	 * extract view.
	 */
	private void CreateLandscapeStyle(int type, int maxlen, String strInit) {
		CreateLayout();

		mEditText = new InputEditText(this);

		SetViewAlpha(0);

		mLayout.addView(mEditText);
		// The cap is one below maxlen, so maxlen 32 allows 31 characters.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxlen - 1) });
		mEditText.setText(strInit);
		// Type 2 masks input as a password, and type 1 accepts only digits with an optional sign
		// and decimal point; any other type is plain text.
		if (type == 2) {
			mEditText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else if (type == 1) {
			mEditText.setKeyListener(new DigitsKeyListener(true, true));
		}

		mEditText.requestFocus();

		// 需要设置，才能收到ACTION_DONE事件
		mEditText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_DONE) {

					procInputText();
				}
				// Returning false leaves the default editor-action handling in place after the
				// text is sent.
				return false;
			}

		});

		mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		int options = mEditText.getImeOptions();
		mEditText.setImeOptions(options & (~EditorInfo.IME_FLAG_NO_EXTRACT_UI));

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
		SoftInputDelayPop();

	}

	/**
	 * Builds the landscape layout from input_landscape. The edit text is inserted as the first
	 * child of edit_layout with weight 1, and the Finish button hides the keyboard before
	 * submitting.
	 */
	private void CreateLandscapeStyleEx(int type, int maxlen,
			String strInit) {

		setContentView(R.layout.input_landscape);
		LinearLayout layout = (LinearLayout) findViewById(R.id.edit_layout);

		mEditText = new InputEditText(this);
		
		if(mSingleLine == 1){
			// InputEditText already calls setSingleLine(true) in its constructor; this call also
			// fixes the line count at 1.
			setSingleLine();
		}
		
		SetViewAlpha(0);

		LinearLayout.LayoutParams textLayParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		textLayParams.weight = 1.0f;

		mEditText.setGravity(Gravity.TOP | Gravity.LEFT);
		mEditText.setEms(10);

		layout.addView(mEditText, 0,
				textLayParams);

		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxlen - 1) });
		mEditText.setText(strInit);
		 if (type == 2) {
		 mEditText.setTransformationMethod(PasswordTransformationMethod
		 .getInstance());
		 } else if (type == 1) {
		 mEditText.setKeyListener(new DigitsKeyListener(true, true));
		 }

		// 需要设置，才能收到ACTION_DONE事件
		mEditText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_DONE) {

					procInputText();
				}
				return false;
			}

		});

		Button btnOK = (Button) findViewById(R.id.mybuttonFinish);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				closeKeyboard();
				procInputText();
			}

		});

		mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Adding IME_FLAG_NO_EXTRACT_UI keeps the keyboard from replacing the field with its own
		// full-screen extract view.
		mEditText.setImeOptions(mEditText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		CharSequence text = mEditText.getText();

		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			// Places the cursor at the end of the initial text, clamped to maxlen - 1; ten initial
			// characters with maxlen 8 put it at 7.
			int pos = text.length();
			if (pos >= maxlen - 1)
				pos = maxlen - 1;

			Selection.setSelection(spanText, pos);
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
		// The window is still transparent at this point; SoftInputDelayPopEx makes it visible.
		SoftInputDelayPopEx();

	}

	/**
	 * Builds the portrait layout from input. The edit text goes in at index 1 of input_layout,
	 * after the title view, with weight 2. OK submits the text, while Cancel finishes without
	 * sending anything.
	 */
	private void CreatePortraitStyle(int type, int maxlen,
			String strInit, String strTitle) {

		setContentView(R.layout.input);

		LinearLayout layout = (LinearLayout) findViewById(R.id.input_layout);

		mEditText = new InputEditText(this);
		
		if(mSingleLine == 1){
			setSingleLine();
		}
		
		LinearLayout.LayoutParams textLayParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		textLayParams.weight = 2.0f;

		mEditText.setGravity(Gravity.TOP | Gravity.LEFT);

		mEditText.setScrollContainer(true);
		mEditText.setVerticalScrollBarEnabled(true);
		layout.addView(mEditText, 1, textLayParams);

		TextView textTitle = (TextView) findViewById(R.id.myTextView);
		if (textTitle != null) {
			// A null or empty title falls back to the built-in prompt.
			strTitle = ((strTitle == null) || (strTitle.length() == 0)) ? "请输入"
					: strTitle;
			textTitle.setText(strTitle);
		}

		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxlen - 1) });
		mEditText.setText(strInit);
		 if (type == 2) {
		 mEditText.setTransformationMethod(PasswordTransformationMethod
		 .getInstance());
		 } else if (type == 1) {
		 mEditText.setKeyListener(new DigitsKeyListener(true, true));
		 }

		// 需要设置，才能收到ACTION_DONE事件
		mEditText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_DONE) {

					procInputText();
				}
				return false;
			}

		});

		Button btnOK = (Button) findViewById(R.id.myButtonOK);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				procInputText();
			}

		});

		Button btnCancel = (Button) findViewById(R.id.myButtonCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				InputActivity.this.finish();
			}

		});

		mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);

		CharSequence text = mEditText.getText();

		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			int pos = text.length();
			if (pos >= maxlen - 1)
				pos = maxlen - 1;

			Selection.setSelection(spanText, pos);
		}
		
		mEditText.requestFocus();
		SoftInputDelayPop();

	}

	/**
	 * Asks for the keyboard again 500 ms later, with no flags, on top of the immediate forced
	 * request.
	 */
	private void SoftInputDelayPop() {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				openKeyboard();

			}

		}, 500);
	}

	private void SoftInputDelayPopEx(){
		Handler initHandler = new Handler();  
		// After 500 ms this focuses the field, opens the keyboard, then sends message 1 to reveal
		// the window; it does nothing if no edit text was created.
		initHandler.postDelayed(new Runnable() {  
            public void run() {
            	
            	if(mEditText != null){
            		mEditText.requestFocus();
            		openKeyboard();
            		 Message msg = Message.obtain();
					 msg.what = 1;
					 if(mHandler != null){
						 mHandler.sendMessage(msg);
					 }
            	}
            }  
        }, 500);
	}
	
	/**
	 * Sends the current text over the native bridge with codes 20 and 1, then closes the screen.
	 * It is reached from Done, OK, Finish, and back while the keyboard is showing.
	 */
	private void procInputText() {
		Log.i("aee", "procInputText");
		mText = mEditText.getText().toString();
		AEEJNIBridge.sendMessage(20, 1, mText);

		finish();
	}

	private void openKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		if (mEditText != null) {
			imm.showSoftInput(mEditText, 0);
		}
	}

	private void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		if (mEditText != null) {
			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		}
	}
	
	/**
	 * Does nothing while mEditText is null, so callers create the edit text first.
	 */
	private void setSingleLine(){

		if (mEditText != null) {
			mEditText.setLines(1);
			mEditText.setSingleLine(true);
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this); // 友盟计数统计
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	/**
	 * Edit text that turns the back key into a submit while the soft keyboard is showing.
	 */
	public class InputEditText extends EditText {

		/**
		 * Because this is an inner class, the call resolves to the activity's getSystemService.
		 */
		InputMethodManager mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		private boolean mBackKeyProcess = false;

		public InputEditText(Context context) {

			super(context);
			setSingleLine(true);
		}

		@Override
		public boolean dispatchKeyEventPreIme(KeyEvent event) {

			// This check runs before the keyboard sees the key. If hiding the keyboard succeeds,
			// the text is sent and the key consumed. If the keyboard was already hidden, back
			// continues to normal handling and the screen closes without sending.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				mBackKeyProcess = false;
				if (SoftInputIsShow()) {
					procInputText();
					return true;
				}
			}

			return false;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				mBackKeyProcess = true;
			}

			return super.onKeyUp(keyCode, event);
		}

		private boolean SoftInputIsShow() {
			// hides the soft keyboard; true means it was showing
			return mImm.hideSoftInputFromWindow(getWindowToken(), 0);

		}
	}

}
