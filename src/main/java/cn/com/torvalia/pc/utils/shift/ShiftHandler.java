/*
 * Archives one period of data for each configured table. Rows whose date field lies between
 * startDate and endDate are fetched, written with GsonUtil.save2File to shift/<table>/<formatted
 * start>.txt under the project path, and then deleted. The table-to-date-field map comes from the
 * table2DateField bean, and each table's DAO comes from the bean named after the table plus "Dao".
 * startDate, endDate and dateformat have no defaults, so their setters must be called before run.
 * Tables that fail with an I/O or data access error are collected in failureTab and processed once
 * more, after which the month is flagged as shifted in ShiftUtil.
 */
package cn.com.torvalia.pc.utils.shift;

import cn.com.torvalia.pc.beans.Map4Config;
import cn.com.torvalia.pc.dao.hqlImp.BaseDaoImp;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;

public class ShiftHandler implements Runnable{

	private Logger log = LoggerUtil.getLogger(ShiftHandler.class);
	
	private Map<String,String> map = null;
	/**
	 * Maps each table whose first pass failed to its date field; process fills it and
	 * handleFailure reads it.
	 */
	private Map<String,String> failureTab = new HashMap<String,String>();
	
	private SimpleDateFormat dateformat = null;
	private Date startDate = null;
	private Date endDate = null;
	
	public ShiftHandler(){
		Map4Config m4c = (Map4Config) SpringFactory.getBean("table2DateField");
		map = m4c.getMap();
	}
	@Override
	public void run() {
		process(map, startDate, endDate);
		handleFailure(failureTab, startDate, endDate);
		// The flag is set after the retry whatever its outcome, keyed by the formatted start date.
		ShiftUtil.setValue(dateformat.format(startDate), ShiftUtil.HAS_SHIFT);
		log.info("数据转移处理结束，将" + dateformat.format(startDate) + "标记为已转移数据");
	}
	
	private void process(Map<String,String> map, Date startDate, Date endDate){
		String time = dateformat.format(startDate);
		Set<String> keySet = map.keySet();
		Iterator<String> it = keySet.iterator();
		String tableName = null;
		String dateField = null;
		BaseDaoImp daoImp = null;
		List list = null;
		String fileName = null;
		while(it.hasNext()){
			tableName = it.next();
			dateField = map.get(tableName);
			daoImp = (BaseDaoImp) SpringFactory.getBean(tableName + "Dao");
			// With ShiftUtil's yyyy-MM format, each table gets one file per month, named after the
			// month of startDate.
			fileName = FileUtil.getProjectPath() + "shift/" + tableName + "/" + time + ".txt";
			try {
				long start = System.currentTimeMillis();
				log.info("开始查询" + time + "的" + tableName + "表已同步的记录");
				list = daoImp.getDataBetween(startDate, endDate, dateField);
				if(list.size() != 0){
					log.info("查询到" + time + "的" + tableName + "表已同步的记录" + list.size() + "条,耗时" + (System.currentTimeMillis() - start)  + "ms");
					// Rows are written before they are deleted, so an IOException from saving
					// skips the delete and queues the table for the retry.
					GsonUtil.save2File(fileName, list);
					log.info("成功转移" + time + "的" + tableName + "表已同步的记录" + list.size() + "条");
					start = System.currentTimeMillis();
					int row = daoImp.deleteList(list);
					log.info("成功删除" + tableName + "表" + row + "条数据,耗时"+ (System.currentTimeMillis() - start) + "ms");
				}
				else{
					log.info(tableName + "无数据需要转移");
				}
			} catch (IOException e) {
				failureTab.put(tableName, dateField);
				log.info("转移" + tableName + "数据时出错");
				log.info(e);
			} catch (Exception e) {
				// A data access error, checked or as Spring's DataAccessException, queues a retry;
				// other exceptions are logged nowhere and the table is skipped.
				if(e instanceof SQLException || e instanceof DataAccessException){
					failureTab.put(tableName, dateField);
					log.info("查询或删除" + tableName + "数据时出错");
					log.info(e);
				}
			}
		}
	}
	/**
	 * 对第一次处理出错的表再处理一次
	 * @param map
	 */
	public void handleFailure(Map<String,String> map, Date startDate, Date endDate){
		// Passing failureTab as the map limits the retry to failed tables; a table that fails
		// again is put under the same key, leaving the map unchanged.
		process(map, startDate, endDate);
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public SimpleDateFormat getDateformat() {
		return dateformat;
	}

	public void setDateformat(SimpleDateFormat dateformat) {
		this.dateformat = dateformat;
	}
	public static void main(String[] args){
		Calendar begin = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		// Prints the first and last day of the month two before the current one, the same range
		// that ShiftUtil.shift computes.
		begin.add(Calendar.MONTH, -2);
		begin.set(Calendar.DAY_OF_MONTH, 1);
		end.add(Calendar.MONTH, -2);
		end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
		int start_year = begin.get(Calendar.YEAR);
		int start_month = begin.get(Calendar.MONTH) + 1;
		int start_date = begin.get(Calendar.DAY_OF_MONTH);
		System.out.println(start_year + "-" + start_month + "-" + start_date);
		int end_year = end.get(Calendar.YEAR);
		int end_month = end.get(Calendar.MONTH) + 1;
		int end_date = end.get(Calendar.DAY_OF_MONTH);
		System.out.println(end_year + "-" + end_month + "-" + end_date);
		TCPThreadPool.getInstance().createThread("", new ShiftHandler());
		System.out.println("main执行完毕");
	}
}
