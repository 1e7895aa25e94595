/*
 * Stand-in for China Mobile MM billing's listener (the MM SDK is not rebuilt here).
 */
package mm.purchasesdk;

public interface OnPurchaseListener {

	void onInitFinish(String code);
}
