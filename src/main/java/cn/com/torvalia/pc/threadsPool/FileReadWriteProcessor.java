/*
 * Moves a file in fixed-size chunks. readFile maps one slice of a source file into a byte array
 * and records that slice's MD5. writeFile writes such a slice into a target file at the matching
 * offset, but only if the slice's MD5 still matches. A FileInfo carries all position state between
 * calls: start, end, bufSize, last, file length and the whole-file MD5. The first read is the one
 * where start, length or bufSize is zero; it fills in that state, and each later read moves start
 * forward by the chunk just read. After the final chunk is written and the whole-file MD5 matches,
 * the target's name is restored and the info is marked finished.
 */
package cn.com.torvalia.pc.threadsPool;

import cn.com.torvalia.pc.beans.FileInfo;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.PianoMD5Util;
import cn.com.torvalia.pc.utils.UDPInfoReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

public class FileReadWriteProcessor {
	/**
	 * Largest source length accepted, 512 MiB; setFirstFileInfo rejects anything longer.
	 */
	private int fileSize = 512*1024*1024;
	private Logger log = Logger.getLogger("FileReadWriteProcessorLog.properties");
	private void showInfo(String info){
		log.info("FileReadWriteProcessor . " + info);
	}
	/**
	 * The raf, fileName and md5 fields are overwritten on every read or write, so they are shared
	 * by all calls on one instance.
	 */
	private RandomAccessFile raf = null;
	private String fileName = null;
	private MessageDigest md5 = null;
	/**
	 * Chunk size in bytes used for every read except the last.
	 */
	private int size = 1024;
	private String emptyStr = "";
	
	/**
	 * Returns false when start, length or bufSize is zero, and readFile then treats the request as
	 * the first one for this file.
	 */
	private boolean readCheck(FileInfo fileInfo){
		boolean flag = true;
		readInfo(fileInfo,"readCheck");
		int startIndex = fileInfo.getStart();
		long byteLength = fileInfo.getFileLength();
		int bufSize = fileInfo.getBufSize();
		if(startIndex == 0){
			flag = false;
		}
		if(byteLength == 0){
			flag = false;
		}
		if(bufSize == 0){
			flag = false;
		}
		return flag;
	}
	public FileInfo readFile(FileInfo fileInfo){
		FileChannel fc = null;
		MappedByteBuffer mbi = null;
		
		boolean firstReq = false;
		int startIndex = 0;
		long byteLength = 0;
		int last = 0;
		int bufSize = 0;
		bufSize = size;
		if(fileInfo.getFileName() == null 
				|| emptyStr.equals(fileInfo.getFileName())){
			showInfo("request is invalid");
		}else{
			fileName = fileInfo.getFileName();
			
			raf = getRAF(fileName, "r");
			if(raf == null){
				return null;
			}
			md5 = getMD5Instance("MD5");
			
			if(!readCheck(fileInfo)){
				firstReq = true;
				
			}
			if(firstReq){
				boolean available = setFirstFileInfo(fileInfo, raf);
				if(!available){
					closeRAF(raf);
					try {
						throw new Exception("the specified file is too large!!!文件太大了！！！");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					return null;
				}
			}
			startIndex = fileInfo.getStart();
			byteLength = fileInfo.getFileLength();
			bufSize = fileInfo.getBufSize();
			last = fileInfo.getLast();
			
			
			readInfo(fileInfo,"readFile . b4 read ");
			
			//实现截取size以后的文件并转换为byte[]
			
			if(startIndex + bufSize > byteLength){
				bufSize = last;
			}
			byte[] bytes = new byte[bufSize];
			try {
				raf.seek(startIndex);
				fc = raf.getChannel();
			    mbi = fc.map(FileChannel.MapMode.READ_ONLY, startIndex, bufSize);
			    // A fresh mapping's limit equals bufSize, so the whole array is filled.
			    mbi.get(bytes, 0, mbi.limit());
			    fc.close();
				raf.close();
				
			} catch (IOException ex) {
				showInfo("file doesn't exist!!!");
				ex.printStackTrace();
				closeRAF(raf);
				return null;
			}
			// Hex MD5 of this chunk; writeByte2File recomputes it on the received bytes and
			// compares.
			String md5Value = PianoMD5Util.byteArrayToHexString(md5.digest(bytes));
			
			fileInfo.setBytes(bytes);
			//设置start，end
			fileInfo.setStart(startIndex + bufSize);
			fileInfo.setEnd(startIndex + bufSize);
			fileInfo.setMd5Value(md5Value);
			fileInfo.setBufSize(bufSize);
			//设置是否finished
			if(last == bufSize){
				fileInfo.setFinished(true);
			}
			
			readInfo(fileInfo,"readFile . after read");
			
		}
		return fileInfo;
	}
	private boolean setFirstFileInfo(FileInfo fileInfo, RandomAccessFile raf){
		boolean flag = false;
		int startIndex = 0;
		long byteLength = 0;
		
		try {
			// If length() throws, byteLength stays 0 and setup continues with last set to 0.
			byteLength = raf.length();
			if(byteLength > fileSize){
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		String fileMd5Value = null;
		try {
			// Whole-file MD5, kept on the info so the writer can check the complete copy after its
			// last chunk.
			fileMd5Value = PianoMD5Util.getFileMD5Value(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		int bufSize = 0;
		int last = 0;
		
		bufSize = this.size;
		// The 512 MiB limit above keeps the length within int range for these casts.
		if((int)byteLength <= bufSize){
			last = (int)byteLength;
		}else{
			last = ((int)byteLength) % bufSize;
		}
		
		fileInfo.setFileMd5Value(fileMd5Value);
		fileInfo.setStart(startIndex);
		fileInfo.setBufSize(bufSize);
		fileInfo.setLast(last);
		fileInfo.setFileLength(byteLength);
		flag = true;
		readInfo(fileInfo, "readFile");
		return flag;
	}
	private boolean writeCheck(FileInfo fileInfo){
		boolean flag = true;
		String fileName = fileInfo.getFileName();
		byte[] bytes = fileInfo.getBytes();
		int bufSize = fileInfo.getBufSize();
		int end = fileInfo.getEnd();
		long byteLength = fileInfo.getFileLength();
		// Non-short-circuit |, but equals(null) returns false, so a null name still just clears
		// the flag.
		if(fileName == null | emptyStr.equals(fileName)){
			flag = false;
		}
		if(bytes == null){
			flag = false;
		}
		if(bufSize == 0){
			flag = false;
		}
		if(end == 0){
			flag = false;
		}
		if(byteLength == 0){
			flag = false;
		}
		
		return flag;
	}
	
	public boolean writeFile(FileInfo fileInfo){
		boolean flag = false;
		if(writeCheck(fileInfo)){
			flag = writeByte2File(fileInfo);
		}else{
			showInfo("response is invalid!!!");
		}
		
		return flag;
	}
	private boolean writeByte2File(FileInfo fileInfo) {
		boolean flag = false;
		byte[] newBytes;
		String currentMd5Value,oldMd5Value;
		
		String fileName = fileInfo.getFileName();
		boolean finished = false;
		int bufSize = 0;
		int startIndex = 0;
		int end = 0;
		long byteLength = 0;
		raf = getRAF(fileName, "rw");
		if(raf == null){
			return flag;
		}
		md5 = getMD5Instance("MD5");
		
		bufSize = fileInfo.getBufSize();
		startIndex = fileInfo.getStart();
		end = fileInfo.getEnd();
		byteLength = fileInfo.getFileLength();
		readInfo(fileInfo,"writeByte2File");
		newBytes = fileInfo.getBytes();
		currentMd5Value = PianoMD5Util.byteArrayToHexString(md5.digest(newBytes));
		oldMd5Value = fileInfo.getMd5Value();
		showInfo("writeFile currentMd5Value :" + currentMd5Value 
				+ " and oldMd5Value : " + oldMd5Value);
		// Recovers where the chunk begins: after the tail of the 2500-byte example, start is 2500
		// and bufSize 452, giving offset 2048.
		int offset = 0;
		if(startIndex > 0){
			offset = startIndex - bufSize;
		}else{
			offset = startIndex;
		}
		// A chunk whose MD5 differs from the carried value is not written, and the method returns
		// false.
		if(currentMd5Value.equals(oldMd5Value)){
			try {
				raf.seek(offset);
				raf.write(newBytes);
				raf.close();
				flag = true;
			} catch (IOException ex) {
				showInfo("file written error!!!");
				ex.printStackTrace();
				closeRAF(raf);
			}
			// Only the last chunk ends at the file length, as with end 2500 for a 2500-byte file;
			// the whole file is then re-hashed and compared.
			if(end == (int)byteLength){
				String oldFileMd5Value = fileInfo.getFileMd5Value();
				String currentFileMd5Value = this.getFileMD5Value(fileName);
				showInfo("writeFile currentFileMd5Value :" + currentFileMd5Value 
						+ " , oldFileMd5Value : "+oldFileMd5Value);
				showInfo("writeFile---- end : " + fileInfo.getEnd());
				showInfo("writeFile---- fileLength : " + fileInfo.getFileLength());
				if(oldFileMd5Value.equals(currentFileMd5Value)){
					FileUtil.restoreFileName(fileInfo.getFileName());
					finished = true;
				}
			}
			// The info no longer carries chunk data after a matching write, whether or not the
			// write succeeded.
			fileInfo.setBytes(null);
			showInfo("writeFile----finished---" + finished);
			fileInfo.setFinished(finished);
		}else{
			showInfo("bytes has been modified !!!!!");
			closeRAF(raf);
		}
		
		return flag;
	}
	/**
	 * Returns null when the file cannot be opened; readFile and writeByte2File stop on null.
	 */
	private RandomAccessFile getRAF(String fileName, String operation){
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, operation);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return raf;
	}
	private void closeRAF(RandomAccessFile raf){
		try {
			if(raf != null){
				raf.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns null if the algorithm is unavailable.
	 */
	private MessageDigest getMD5Instance(String algorithm){
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}
	private String getFileMD5Value(String fileName){
		String currentFileMd5Value = null;
		try {
			currentFileMd5Value = PianoMD5Util.getFileMD5Value(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return currentFileMd5Value;
	}
	private void readInfo(FileInfo fileInfo,String methodName){
		UDPInfoReader.readFileInfo(fileInfo, methodName);
	}
	
}
