/*
 * Builds SQL condition fragments that compare a column with epoch-millisecond values quoted as
 * strings, covering whole calendar days in the default time zone. It also saves CREATE TABLE
 * statements to a file under the project path through GsonUtil so they can be replayed.
 * saveTabCreSql2File writes database/db.txt and createTabByFile reads that same path, so the save
 * must come first.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.sqlImp.ISqlBaseDao;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SQLHelper {

	/**
	 * Builds a range from the start to the end of the given day.
	 * @param date
	 * @return
	 */
	public static String createSqlByDate(Date date){
		String result = null;
		
		// Formatting to yyyy-MM-dd and parsing again drops the time of day, so any moment within a
		// day yields the same bounds.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = dateformat.format(date);
		dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date start = null;
		Date end = null;
		long start_long = 0;
		long end_long = 0;
		try {
			start = dateformat.parse(dateStr + " 00:00:00");
			end = dateformat.parse(dateStr + " 23:59:59");
			start_long = start.getTime();
			// Adding 999 ms moves the upper bound to the day's last millisecond, so the inclusive
			// SQL between also catches a time such as 23:59:59.500.
			end_long = end.getTime() + 999;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing failed, both bounds stay 0.
		result = " between '" + start_long +"' and '"+end_long + "' ";
		
		return result;
	}
	
	public static String sqlBeforeDate(Date date){
		String result = null;
		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = dateformat.format(date);
		dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date start = null;
		long start_long = 0;
		try {
			start = dateformat.parse(dateStr + " 00:00:00");
			start_long = start.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Means strictly before midnight at the start of the given day, so that day's own records
		// are excluded.
		result = " < '" + start_long + "' ";
		
		return result;
	}
	
	public static String createSqlByDate(Date startDate, Date endDate){
		String result = null;
		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		String startDateStr = dateformat.format(startDate);
		String endDateStr = dateformat.format(endDate);
		dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date start = null;
		Date end = null;
		long start_long = 0;
		long end_long = 0;
		try {
			start = dateformat.parse(startDateStr + " 00:00:00");
			// The end bound comes from endDate's own day, so the range runs from the start of the
			// first day to the end of the last day, inclusive.
			end = dateformat.parse(endDateStr + " 23:59:59");
			start_long = start.getTime();
			end_long = end.getTime() + 999;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		result = " between '" + start_long +"' and '"+end_long + "' ";
		
		return result;
	}
	
	public static String createSqlByDateBean(DateBean dateBean){
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		// With only endDate set, or with neither date, the result is an empty string and no date
		// condition is produced.
		if(startDate != null && endDate != null){
			dateSql = createSqlByDate(startDate, endDate); 
		}else if(startDate != null){
			dateSql = createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		return dateSql;
	}
	
	public static void saveTabCreSql2File(List<String> fieldDef){
		String prefix = "CREATE TABLE IF NOT EXISTS ";
		List<String> strs = new ArrayList<String>();
		for(String str : fieldDef){
			// Each entry must hold the table name and column list; the prefix turns it into a
			// complete statement.
			strs.add(prefix + str);
		}
		
		try {
			String path = FileUtil.getProjectPath() + "database/db.txt";
			GsonUtil.save2File(path, strs);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	public static void createTabByFile(){
		String path = FileUtil.getProjectPath() + "database/db.txt";
		ISqlBaseDao sqlBaseDao = (ISqlBaseDao) SpringFactory.getBean("serverSqlBaseDao");
		// Reads back the list that saveTabCreSql2File wrote and runs the statements, in stored
		// order, through the serverSqlBaseDao bean.
		List<String> sqlFromFile = (List<String>) GsonUtil.getObjectFromFile(path, new TypeToken<List<String>>(){}.getType());
		for(String sql : sqlFromFile){
			sqlBaseDao.executeSql(sql);
		}
	}
	
	public static void main(String[] args) {
		List<String> list = new ArrayList<String>();
		String sql1 = "t_TTest1 ("
				+ "TTestID  INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "TTestSN integer,"
				+ "Title varchar,"
				+ "Name varchar,"
				+ "Detail varchar,"
				+ "Flag integer,"
				+ "Sync varchar);";
		String sql2 = "t_Ta ("
				+ "TTestID  INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "TTestSN integer,"
				+ "Title varchar,"
				+ "Name varchar,"
				+ "Detail varchar,"
				+ "Flag integer,"
				+ "Sync varchar);";
		list.add(sql1);
		list.add(sql2);
		saveTabCreSql2File(list);
		// This must run after the save, because createTabByFile reads the file that the previous
		// call wrote.
		createTabByFile();
	}
}
