/*
 * Stand-in for China Mobile MM billing's application base (the MM SDK is not rebuilt here).
 */
package mm.purchasesdk;

import android.app.Application;

public class MMApplication extends Application {

	private static MMApplication mInstance = null;

	public static MMApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}
}
