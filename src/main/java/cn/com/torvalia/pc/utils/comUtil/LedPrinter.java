/*
 * Shows a number on the LED display off the caller's thread. Each print overload turns its value
 * into text and hands LoaderThreadPool a task that opens COM1 through one shared COMConnectUtil,
 * sends the digits, waits 200 ms, lights the indicator chosen by type and closes the port in a
 * finally block.
 */
package cn.com.torvalia.pc.utils.comUtil;

import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;

public class LedPrinter {
	
	public static int UNIT_PRICE = 1;
	public static int TOTAL_PRICE = 2;
	public static int RECEIVE_MONEY = 3;
	public static int GIVE_CHANGE = 4;

	private static COMConnectUtil comConnectUtil = new COMConnectUtil();

	/**
	 * 输入打印内容
	 * @param number
	 * @param type 类型：单价：1	总价：2	实收：3		找零：4
	 */
	public static void print(final float number, final int type) {
		// Concatenation uses the float's string form, so 3f is shown as "3.0".
		LedPrinter.print(""+number, type);
	}
	
	/**
	 * 输入打印内容
	 * @param number
	 * @param type 类型：单价：1	总价：2	实收：3		找零：4
	 */
	public static void print(final int number, final int type) {
		LedPrinter.print(""+number, type);
	}
	
	/**
	 * 输入打印内容
	 * @param number
	 * @param type 类型：单价：1	总价：2	实收：3		找零：4
	 */
	public static void print(final String number, final int type) {
		LoaderThreadPool.getInstance().createThread("printToLed",
				new Runnable() {
					@Override
					public void run() {
						try {
							//获取config中的信息
							if (comConnectUtil.getCOMConnectUtil("COM1")) {
								comConnectUtil.orderSendNumber(number+"");
								
								try {
									Thread.sleep(200);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								// A type outside 1 to 4 still sends the number but lights no
								// indicator.
								if (type == UNIT_PRICE) {
									comConnectUtil.orderPriceLight();
								} else if (type == TOTAL_PRICE) {
									comConnectUtil.orderTotalPriceLight();
								} else if (type == RECEIVE_MONEY) {
									comConnectUtil.orderReceivablesLight();
								} else if (type == GIVE_CHANGE) {
									comConnectUtil.orderGiveChangeLight();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								// Runs even when the open failed or a command threw, so every
								// print ends by closing the port if one was opened.
								comConnectUtil.closePort();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				});
	}
}
