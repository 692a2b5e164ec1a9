/*
 * Size limits kept as shared int constants.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class FileReadWriteConstants implements Serializable {
	private static final long serialVersionUID = 2603281166411065077L;

	/**
	 * 512 * 1024 * 1024 = 536,870,912, which still fits in an int.
	 */
	public static final int FILE_SIZE = 512 * 1024 * 1024;

	public static final int BUF_SIZE = 1024;
}
