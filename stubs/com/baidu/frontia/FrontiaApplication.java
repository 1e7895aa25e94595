/*
 * Stand-in for Baidu Frontia's application set-up (the Frontia services are not rebuilt here).
 */
package com.baidu.frontia;

import android.content.Context;
import android.util.Log;

public class FrontiaApplication {

	public static void initFrontiaApplication(Context ctx) {
		Log.i("push", "initFrontiaApplication " + ctx);
	}
}
