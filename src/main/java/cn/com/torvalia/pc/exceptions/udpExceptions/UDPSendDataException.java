/*
 * A checked exception that is also its own handler: dealWithException prints a fixed console line
 * through showInfo, then returns the stored handling code, which starts at 1.
 */
package cn.com.torvalia.pc.exceptions.udpExceptions;

public class UDPSendDataException extends Exception implements IExceptionDealing {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 异常处理方式，默认为重新发送，直至发送成功
	 */
	private int exceptionWays=1;
	
	public UDPSendDataException() {
		super();
	}
	
	public int getExceptionWays() {
		return exceptionWays;
	}

	/**
	 * Any int is stored as given. The meaning of 1 to 6 comes only from the handling contract this
	 * class implements.
	 */
	public void setExceptionWays(int exceptionWays) {
		this.exceptionWays = exceptionWays;
	}

	@Override
	public int dealWithException() {
		showInfo();
		int i=0;
		i=exceptionWays;
		return i;
	}

	@Override
	public void showInfo() {
		System.out.println("UDPDataSendException.dealWithException!!!");
	}	
}
