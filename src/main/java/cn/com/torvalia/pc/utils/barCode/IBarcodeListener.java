package cn.com.torvalia.pc.utils.barCode;

/**
 * Callback for code that needs each recognized barcode string.
 */
public interface IBarcodeListener {

	/**
	 * 当识别到 barcode 时通知外部的方法
	 */
	public void onScanning(String barCode);

}
