/*
 * Writes the Windows batch scripts that drive client and server updates and runs the update
 * scripts. Each script goes into the directory from FileUtil.getProjectPath4Bat, except Start.bat
 * and Stop.bat, which go one level above it. A script that already exists is never rewritten, so
 * changing a script's text only affects fresh installs. startUpdate and startServerUpdate only run
 * updateBat.bat or serverUpdateBat.bat, so the matching create method must have run first. Callers
 * share one lazily created instance through getInstance.
 */
package cn.com.torvalia.pc.modules.update;

import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.log4j.Logger;

public class UpdateEntrance {
	private Logger log = LoggerUtil.getLogger(UpdateEntrance.class);
	private UpdateEntrance() {};
	private static UpdateEntrance instance = null;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static UpdateEntrance getInstance() {
		if(instance == null) {
			instance = new UpdateEntrance();
		}
		return instance;
	}
	/**
	 * Writes updateBat.bat, which runs ClientUpdateExecutor from the current directory, and
	 * startClient.bat, which relaunches torvalia.exe. Files that already exist are left untouched.
	 */
	public void createUpdateBat() {
		String fileName = "updateBat.bat"; 
		String batInfo = 
			new StringBuilder("cd .")
				.append(File.separator)
				.append(" \n")
				.append("java cn.com.torvalia.pc.modules.update.ClientUpdateExecutor \n")
				.append("exit")
			.toString();
		this.createUpdateBat(fileName, batInfo);

		String fileName1 = "startClient.bat";
		// On Windows this yields "..\", so the script reads "start /d ..\ ..\torvalia.exe", which
		// sets the working directory to the parent of the script's current directory and launches
		// the exe from there.
		String clientStartPath = new StringBuilder("..").append(File.separator).toString();
		String clientAppName = "torvalia.exe";
		String batInfo1 = 
			new StringBuilder("start /d ")
				.append(clientStartPath)
				.append(" ")
				.append(clientStartPath).append(clientAppName)
				.append(" \n\r")
				.append("exit")
			.toString();
		this.createUpdateBat(fileName1, batInfo1);
	}


	/**
	 * Server counterpart of createUpdateBat: serverUpdateBat.bat runs ServerUpdateExecutor, and
	 * startServer.bat starts the TorvaLiaServer Windows service with net start.
	 */
	public void createServerUpdateBat() {
		String fileName = "serverUpdateBat.bat"; 
		String batInfo = 
			new StringBuilder("cd .")
				.append(File.separator)
				.append(" \n")
				.append("java cn.com.torvalia.pc.modules.update.ServerUpdateExecutor \n")
				.append("exit")
			.toString();
		this.createUpdateBat(fileName, batInfo);

		String fileName1 = "startServer.bat";
		String batInfo1 = 
			"@echo off \n" 
				+"net start TorvaLiaServer \n"
				+"exit";
		this.createUpdateBat(fileName1, batInfo1);
		
		// Start.bat and Stop.bat go one level above the bat directory, with a hard-coded "..\\".
		// Start.bat reuses the startServer.bat text to start the TorvaLiaServer service.
		String filePath = 
			new StringBuilder(String.valueOf(FileUtil.getProjectPath4Bat())).append("..\\").toString();
		String startBatInfo = batInfo1;
		String start_bat = "Start.bat";
		this.createUpdateBat(filePath, start_bat, startBatInfo);
		String stopBatInfo = 
				 "@echo off \n"
				+"net stop TorvaLiaServer";
		String stop_bat = "Stop.bat";
		this.createUpdateBat(filePath, stop_bat, stopBatInfo);
	}



	/**
	 * Writes into the getProjectPath4Bat directory, and the name is appended with no separator in
	 * between. Writing happens only when FileUtil.createFile returns true. No charset is given, so
	 * the text is encoded with the platform default. Exceptions are printed and not rethrown, so
	 * the caller cannot tell whether the file was written.
	 */
	public void createUpdateBat(String fileName, String batInfo) {
		String path = FileUtil.getProjectPath4Bat();
		if(FileUtil.isFileExist(new StringBuilder(String.valueOf(path)).append(fileName).toString())) {
			log.info("文件"+path+fileName+"已存在");
			return;
		}
		log.info("文件"+path+fileName+"不存在，准备创建");
		if(FileUtil.createFile(path, fileName)) 
		{
			File file = new File(new StringBuilder(String.valueOf(path)).append(fileName).toString());
			try {
				FileOutputStream out = new FileOutputStream(file);
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));
				log.info("batInfo : "+batInfo);
				bw.write(batInfo.toCharArray());
				bw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
	}
	/**
	 * Same steps as the two-argument overload, but the directory comes from the caller and is
	 * joined to fileName by plain concatenation, so filePath must end with a separator.
	 */
	public void createUpdateBat(String filePath, String fileName, String batInfo) {
		String path = filePath;
		if(FileUtil.isFileExist(new StringBuilder(String.valueOf(path)).append(fileName).toString())) {
			log.info("文件"+path+fileName+"已存在");
			return;
		}
		log.info("文件"+path+fileName+"不存在，准备创建");
		if(FileUtil.createFile(path, fileName)) 
		{
			File file = new File(new StringBuilder(String.valueOf(path)).append(fileName).toString());
			try {
				FileOutputStream out = new FileOutputStream(file);
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));
				log.info("batInfo : "+batInfo);
				bw.write(batInfo.toCharArray());
				bw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
	}
	
	//启动bat
	public void startUpdate() {  
		
			// Only builds the path and hands it to ExecuteBat; nothing here checks that
			// updateBat.bat exists.
			String batPath = 
				new StringBuilder(String.valueOf(FileUtil.getProjectPath4Bat()))
				.append("updateBat.bat")
				.toString();

			ExecuteBat execute = new ExecuteBat();
			execute.executeBat(batPath);  
		 }
	public void startServerUpdate() {  
		
		// Runs serverUpdateBat.bat, which createServerUpdateBat writes.
		String batPath = 
			new StringBuilder(String.valueOf(FileUtil.getProjectPath4Bat()))
			.append("serverUpdateBat.bat")
			.toString();

		ExecuteBat execute = new ExecuteBat();
		execute.executeBat(batPath);  
	 }
}
