/*
 * Standalone entry point that parses a fixed timestamp with the yyyy-MM-dd HH:mm:ss pattern, fills
 * one Command with a demo author, a module name and that date, and saves it through a CmdDaoImp.
 * If parsing fails, the stack trace is printed and the command is saved with a null publish date.
 */
package cn.com.torvalia.pc.cloudDao;

import cn.com.torvalia.pc.cloudBean.Command;
import cn.com.torvalia.pc.cloudDao.beanDao.ICmdDao;
import cn.com.torvalia.pc.cloudDao.beanDaoImp.CmdDaoImp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CloudDataImport {
	public static void main(String[] args) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse("2013-02-02 11:07:22");
			System.out.println(new StringBuilder("date : ").append(date).toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		ICmdDao cmdDao = new CmdDaoImp();
		ArrayList<Command> liCmd = new ArrayList<Command>();
		Command cmd = new Command();
		cmd.setCmdAuthor("demoAuthor");
		cmd.setModuleName("updateModule");
		cmd.setPublishDate(date);
		cmdDao.saveCommand(cmd);
	}

}
