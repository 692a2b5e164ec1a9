/*
 * Checked exception that only passes an optional message or cause on to Exception's constructors.
 */
package cn.com.torvalia.pc.ui.crc32Exception;

public class crc32Exception extends Exception{
	public crc32Exception() {
		super();
	}
	 public crc32Exception(String message) {
	        super(message);
	    }
	 public crc32Exception(Throwable cause) {
		 super(cause);
	 }
}
