/*
 * Keeps one shared CalendarUtil holding a Calendar plus a year, a 1-based month and a day, and
 * builds from them a 42-cell month grid for display. setYear, setMonth, setDate, setTime and
 * getInstance(year, month, date) update the fields, move the Calendar and set flag, so the next
 * getDates call rebuilds the grid; later calls reuse the cached list until one of these runs
 * again. Static state built when the class loads supplies the month numbers 1 to 12, a year list
 * filled through addYear, and "year/month" labels for FieldConstant.MONTH_SIZE months starting at
 * the current one. The weekday names in dateSrc begin with Sunday, matching the grid's first
 * column.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.dao.FieldConstant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class CalendarUtil {

	private Calendar calendar;

	private static String[] dateSrc = new String[] { "日", "一", "二", "三", "四",
			"五", "六" };

	public static String[] getDateSrc() {
		return dateSrc;
	}

	private int year, month, date;
	private List<String> dates = new ArrayList<String>();
	/**
	 * True means dates is stale and must be rebuilt on the next getDates call.
	 */
	private boolean flag = true;
	private static CalendarUtil instance = null;

	private static List<Integer> months = new ArrayList<Integer>();
	/**
	 * Starts empty when the class loads and grows only through addYear.
	 */
	private static List<Integer> years;
	private static List<String> now2twelveMonths;
	public static String YEAR = "YEAR";

	/**
	 * Captured when the instance is created and replaced only by setTime.
	 */
	private Date time;

	private Logger log = LoggerUtil.getLogger(getClass());
	
	public static List<Integer> getAllMonths() {
		return months;
	}

	public static List<Integer> getYears() {
		return years;
	}

	public List<String> getDates() {
		initDatesOFMonth();
		return dates;
	}

	public static void addYear(Integer year) {
		years.add(year);
	}

	/**
	 * Reconfigures the single shared instance rather than making a new one, so every holder of it
	 * sees the new date; the 1-based month is shifted to Calendar's 0-based form.
	 */
	public static synchronized CalendarUtil getInstance(int year, int month,
			int date) {
		if (instance == null) {
			instance = new CalendarUtil();
		}
		instance.year = year;
		instance.month = month;
		instance.date = date;
		instance.calendar.set(year, month - 1, date);
		instance.flag = true;
		return instance;
	}

	static {
		for (int i = 1; i <= 12; i++) {
			months.add(i);
		}
		now2twelveMonths = new ArrayList<String>();
		Calendar now = Calendar.getInstance();
		years = new ArrayList<Integer>();
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH);
		for (int i = 0; i < FieldConstant.MONTH_SIZE; i++) {
			// nowMonth is 0-based; with nowMonth 10 (November), i = 1 gives nowYear + 12/13 = the
			// same year and month 12, while i = 2 gives nowYear + 13/13 = the next year and month
			// 1.
			int year = nowYear + (nowMonth + i + 1) / 13;
			int month = (nowMonth + i) % 12 + 1;
			now2twelveMonths.add(year + "/" + month);
		}
	}

	private void initDatesOFMonth() {
		if (flag) {
			flag = false;
		} else {
			return;
		}
		int daysOfMonth = getDaysOfMonth();
		// DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 puts the first day in the
		// Sunday-first column; a 31-day month starting on Tuesday fills cells 2 through 32.
		int dayOfWeekIndex = getFirstWeekOfMonth() - 1;
		log.info(daysOfMonth);
		boolean[] dateBooleans = new boolean[42];// 正好凑齐6行*7列个格子
		for (int index = 0; index < daysOfMonth; index++) {
			dateBooleans[dayOfWeekIndex + index] = true;
		}
		int number = 1;
		dates.clear();
		log.info("日期个数: " + dates.size());
		// Marked cells get consecutive day numbers from 1 and the rest get empty strings, so the
		// list always ends up with 42 entries.
		for (int index = 0; index < dateBooleans.length; index++) {
			if (dateBooleans[index]) {
				dates.add("" + number);
				number++;
			} else {
				dates.add("");
			}
		}
	}

	public static synchronized CalendarUtil getInstance() {
		if (instance == null) {
			instance = new CalendarUtil();
		}
		return instance;
	}

	private CalendarUtil() {
		calendar = Calendar.getInstance();
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		date = calendar.get(Calendar.DATE);
		time = calendar.getTime();
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
		flag = true;
		calendar.set(year, month - 1, date);
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
		flag = true;
		// Moving to day 1 first lets getActualMaximum read the new month's length; clamping keeps
		// a day such as 31 from rolling into the next month, so March 31 set to February in a
		// non-leap year becomes February 28.
		calendar.set(year, month - 1, 1);
		date = Math.min(date, calendar.getActualMaximum(Calendar.DATE));
		calendar.set(year, month - 1, date);
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
		flag = true;
		calendar.set(year, month - 1, date);
	}

	/**
	 * 得到所在月的1号是星期几
	 */
	public Integer getFirstWeekOfMonth() {
		// The Calendar moves to day 1 only to read its weekday, then returns to the stored date.
		calendar.set(year, month - 1, 1);
		Integer index = calendar.get(Calendar.DAY_OF_WEEK);
		calendar.set(year, month - 1, date);
		return index;
	}

	/**
	 * 得到所在月的天数
	 */
	public Integer getDaysOfMonth() {
		return calendar.getActualMaximum(Calendar.DATE);
	}

	/**
	 * 得到当前日期是星期几
	 */
	public Integer getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	public static List<String> getNow2TwelveMonths(){
		return now2twelveMonths;
	}
	
	/**
	 * Builds a Date for a 1-based month; the time of day stays at the moment Calendar.getInstance
	 * was called.
	 */
	public static Date getDate(int year, int month, int date) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, date);
		Date d = calendar.getTime();
		return d;
	}

	

	public static void main(String[] args) {
		System.out.println(CalendarUtil.getInstance().getDates().size());
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
		// Year, month and day are re-derived from the new Date so the fields and the Calendar
		// agree.
		calendar.setTime(time);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		date = calendar.get(Calendar.DATE);
		flag = true;
	}
}
