/*
 * Records in Shift.properties whether each month's data has been shifted, keyed by yyyy-MM with
 * the value yes or no. It starts a ShiftHandler on the TCP thread pool for the month two before
 * the current one. getValue and containsKey read the Properties loaded once in the static block,
 * while setValue writes through PropertiesUtil by file name without touching that field.
 */
package cn.com.torvalia.pc.utils.shift;

import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 对转移标记属性文件的操作，以及启动数据转移
 */
public class ShiftUtil {

	private static Logger log = LoggerUtil.getLogger(ShiftUtil.class);
	
	private static final String fileName = "Shift.properties";
	
	private static Properties property = null;
	
	public static String HAS_SHIFT = "yes";
	
	public static String HAS_NOT_SHIFT = "no";
	
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
	
	static{
		property = PropertiesUtil.loadProperties(fileName);
	}
	private ShiftUtil(){
		
	}
	/**
	 * 获得一个配置项的值
	 * @param key
	 * @return
	 */
	public static String getValue(String key){
		return property.getProperty(key);
	}
	/**
	 * 为某一个配置项赋值
	 * @param key
	 * @param value
	 */
	public static void setValue(String key, String value){
		PropertiesUtil.setProperty(fileName, key, value);
	}
	/**
	 * 是否包含某一个配置项
	 * @param key
	 * @return
	 */
	public static boolean containsKey(String key){
		return property.containsKey(key);
	}
	/**
	 * 启动数据的迁移
	 */
	public static void shift(){
		Calendar begin = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		begin.add(Calendar.MONTH, -2);
		begin.set(Calendar.DAY_OF_MONTH, 1);
		end.add(Calendar.MONTH, -2);
		// Both ends keep the current time of day; for a month two back with 30 days, the range
		// runs from the 1st to the 30th at the present clock time.
		end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date startDate = begin.getTime();
		Date endDate = end.getTime();
		String time = dateFormat.format(startDate);
		if(containsKey(time)){
			String flag = ShiftUtil.getValue(time);
			// A value other than no, empty or yes matches neither branch, so nothing is started.
			if(flag.equals(HAS_NOT_SHIFT) || flag.equals("")){
				log.info("(" + time + ")还没有转移数据，即将进行转移");
				ShiftUtil.startShift(startDate, endDate);
			}
			else if(flag.equals(HAS_SHIFT)){
				log.info("(" + time + ")已转移过数据，无需再转移");
			}
		}else{
			// A month not yet in the file is recorded as no before the handler starts; the handler
			// sets it to yes when it finishes.
			ShiftUtil.setValue(time, HAS_NOT_SHIFT);
			log.info("(" + time + ")还没有转移数据，即将进行转移");
			ShiftUtil.startShift(startDate, endDate);
		}
	}
	
	private static void startShift(Date startDate, Date endDate){
		ShiftHandler shiftHandler = new ShiftHandler();
		shiftHandler.setStartDate(startDate);
		shiftHandler.setEndDate(endDate);
		shiftHandler.setDateformat(dateFormat);
		TCPThreadPool.getInstance().createThread("shiftHandler", shiftHandler);
	}
	
}
