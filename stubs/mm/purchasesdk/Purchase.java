/*
 * Stand-in for China Mobile MM billing's Purchase (the MM SDK and its billing service are not
 * rebuilt here): init answers whether app info was given; nothing is ever charged.
 */
package mm.purchasesdk;

import android.content.Context;
import android.text.TextUtils;

public class Purchase {

	private static Purchase mInstance = null;
	private String mAppId = null;
	private String mAppKey = null;

	public static Purchase getInstance() {
		if (mInstance == null) {
			mInstance = new Purchase();
		}
		return mInstance;
	}

	public void setAppInfo(String appId, String appKey) {
		mAppId = appId;
		mAppKey = appKey;
	}

	public void init(Context ctx, OnPurchaseListener listener) {
		boolean ready = !TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey);
		listener.onInitFinish(ready ? "init ok, appid " + mAppId : "init failed: no app info");
	}
}
