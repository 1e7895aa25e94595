package mm.purchasesdk;

/**
 * Stand-in for China Mobile MM billing's listener (the MM SDK is not rebuilt here).
 */
public interface OnPurchaseListener {

	void onInitFinish(String code);
}
