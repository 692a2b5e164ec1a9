/*
 * Serializable carrier for a block of bytes and its surroundings: start and end positions, the
 * full file length, a last value, the file name, two MD5 strings, a buffer size and a finished
 * flag, all set and read through plain accessors with no checks.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class FileInfo implements Serializable {
	private static final long serialVersionUID = -3358735822436964497L;

	/**
	 * Positions are int while fileLength is long, so offsets past Integer.MAX_VALUE
	 * (2,147,483,647) cannot be stored here.
	 */
	private int start = 0;

	private int end = 0;

	private long fileLength = 0L;

	private int last = 0;

	private String fileName = null;

	private String fileMd5Value = null;

	private int bufSize = 0;

	private String md5Value = null;

	private byte[] bytes = null;

	private boolean finished = false;

	public FileInfo() {

	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public byte[] getBytes() {
		return bytes;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through getBytes.
	 */
	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public int getLast() {
		return last;
	}

	public void setLast(int last) {
		this.last = last;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean getFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public String getMd5Value() {
		return md5Value;
	}

	public void setMd5Value(String md5Value) {
		this.md5Value = md5Value;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileMd5Value() {
		return fileMd5Value;
	}

	public void setFileMd5Value(String fileMd5Value) {
		this.fileMd5Value = fileMd5Value;
	}

	public int getBufSize() {
		return bufSize;
	}

	public void setBufSize(int bufSize) {
		this.bufSize = bufSize;
	}
}
