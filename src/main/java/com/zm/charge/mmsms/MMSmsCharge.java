package com.zm.charge.mmsms;

import android.content.Context;
import android.util.Log;

import com.zm.offlineppl.R;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMSmsCharge {
	private static MMSmsCharge mInstance = null;
	private Context mCtx = null;

	protected MMSmsCharge(Context ctx) {
		mCtx = ctx;
	}

	/**
	 * Created once; every call rebinds the context to the caller's.
	 */
	public static MMSmsCharge getInstance(Context ctx) {
		if(mInstance == null) {
			mInstance = new MMSmsCharge(ctx);
		}
		mInstance.setContext(ctx);
		return mInstance;
	}

	public void setContext(Context ctx) {
		mCtx = ctx;
	}

	/**
	 * Initialises China Mobile's MM SDK with the app's mm_appid and mm_appkey.
	 */
	public void initSDK(Context ctx) {
		Purchase purchase = Purchase.getInstance();
		// The id and key come from string resources and are set before init.
		purchase.setAppInfo(ctx.getString(R.string.mm_appid), ctx.getString(R.string.mm_appkey));
		purchase.init(ctx, new OnPurchaseListener() {

			@Override
			public void onInitFinish(String code) {
				// StartTest looks for a line starting "MMSmsCharge initSDK finish:init ok", so the
				// wording here is relied on.
				Log.i("aee", "MMSmsCharge initSDK finish:" + code);
			}
		});
	}
}
