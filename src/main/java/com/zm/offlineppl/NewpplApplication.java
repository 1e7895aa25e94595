/*
 * Initializes the purchase SDK's application base first, then passes the Frontia SDK the context
 * from MMApplication.getInstance(), or null when no instance exists.
 */
package com.zm.offlineppl;

import android.content.Context;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;

import mm.purchasesdk.MMApplication;

public class NewpplApplication extends MMApplication {
	
	@Override
	public void onCreate() {
		
		 super.onCreate(); 
		 
		 Context ctx = null;
		 if(MMApplication.getInstance()!= null){
			 ctx =MMApplication.getInstance().getApplicationContext() ;
		 }
		Log.i("aee", "offlinepplApplication Create :" + ctx);
		
		FrontiaApplication.initFrontiaApplication(ctx);
		
	}
}
