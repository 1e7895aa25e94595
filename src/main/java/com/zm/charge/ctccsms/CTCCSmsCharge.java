/*
 * Routes a charge request through the EgamePay SDK. pay stores the handler and pay code in fields,
 * then posts to the context's UI thread, where EgamePay.pay runs and its listener reports success,
 * failure or cancel to the stored handler as 0, -1 or -2. getInstance keeps one shared instance
 * and swaps in the caller's context each time. A null context or empty pay code is reported as -1
 * straight away.
 */
package com.zm.charge.ctccsms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.zm.charge.ExtendCharge;
import com.zm.charge.ICharge3th;

public class CTCCSmsCharge implements ICharge3th {
	private static CTCCSmsCharge mInstance = null;
	private Context mCtx = null;
	private ExtendCharge.ExtendChargeHandler mPayHandler = null;
	
	private String mReportUrl = "http://imorder.example:8989/imorder/paycallback";
	
	/** imgameid */
	private String mIMAppID = "";
	private String mPaycode = "";
	
	protected CTCCSmsCharge(Context ctx) {
		mCtx = ctx;
	}

	/**
	 * Creates the instance only on the first call, but sets the context on every call, so pay uses
	 * whichever context was passed last.
	 */
	public static CTCCSmsCharge getInstance(Context ctx) { 
		if(mInstance == null) {
			mInstance = new CTCCSmsCharge(ctx);
		} 
		if(mInstance != null) {
			mInstance.setContext(ctx);
		}
		return mInstance;
	}
	
	public void setContext(Context ctx) {
		mCtx = ctx;
	}
	
	@Override
	public void initSDK(Context ctx) {
	}
	
	@Override
	public void deInit(Context ctx) {
		
	}
	
	@Override
	public void setNotifyUrl(String Url) {
	}
	
	@Override
	public void pay(Bundle data, ExtendCharge.ExtendChargeHandler handler) {

	}

	@Override
	public void pay(int price, String payCode, String oderID, String expandJSON, ExtendCharge.ExtendChargeHandler handler) {
		// Kept in a field, so a second pay call before the first callback arrives sends the
		// earlier result to the newer handler.
		mPayHandler = handler;
		mPaycode = payCode;
		
		if(mCtx != null && !TextUtils.isEmpty(payCode)) {
			((Activity)mCtx).runOnUiThread(new Runnable() {

                // Copied when the Runnable is built, before it is posted, so it holds this call's
                // pay code.
                String payAlias = mPaycode;// 计费点别名

                @Override
                public void run() {

                    EgamePay.pay(mCtx, payAlias, new EgamePayListener() {

                        @Override
                        public void paySuccess(String payCode) {
                            if(mPayHandler != null) {
                            	mPayHandler.result(0, "支付成功");
                            }
                        }

                        @Override
                        public void payFailed(String payCode, int errorInt) {
                        	 if(mPayHandler != null) {
                             	mPayHandler.result(-1, "支付失败");
                             } 
                        }

                        @Override
                        public void payCancel(String payCode) {
                        	 if(mPayHandler != null) {
                             	mPayHandler.result(-2, "支付被取消");
                             } 
                        }
                    });
                }
            });
		} else {
			// Puts both the pay code and the context in the message so the caller can see which
			// check failed.
			String retmsg = "支付参数错误  paycode:" + payCode +" context:"+mCtx;
			if(handler != null) {
				handler.result(-1, retmsg);
			}
		}
		
	}

	
	private void report2zm() {
		// Appends the type and app id query parameters to the report base URL.
		String url = mReportUrl + "?type=UUC&appid=" + mIMAppID;
	}

}
