/*
 * Converts between Date and text in three fixed patterns and reads calendar fields of the current
 * moment in the default time zone. parser and format share the second-level "yyyy-MM-dd HH:mm:ss"
 * formatter, which maxDay and lastDay also reach through parser. The range checks compare epoch
 * milliseconds in isDateBetween or an HHMMSS integer in isDateInCategory, and createDateByMonth
 * changes the Date it is given.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.dao.pojo.Category;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
	private static SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy/MM/dd");

	/**
	 * Returns null when the text does not match the pattern; the stack trace is printed and the
	 * exception is not rethrown.
	 */
	public static Date parser(String dateStr) {
		Date date = null;
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Any exception, such as one for a null date, is turned into a fixed marker string instead of
	 * being thrown.
	 */
	public static String format(Date date) {
		try {
			String dateStr = null;
			dateStr = dateFormat.format(date);
			return dateStr;
		} catch (Exception e) {
			return "异常";
		}
	}

	public static String formatHourMinute(Date date) {
		String hourMinute = "";
		hourMinute = hourMinuteFormat.format(date);
		return hourMinute;
	}

	public static String formatYearMonthDay(Date date) {
		String yearMonthDay = "";
		yearMonthDay = yearMonthDayFormat.format(date);
		return yearMonthDay;
	}

	public static void main(String[] args) {
		System.out.println(yesterday() + "->yesterday");
		System.out.println(today() + "->today");
		String dateStr = format(new Date());
		System.out.println(dateStr);
		System.out.println(PianoMD5Util.encodeByMD5(dateStr));
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			System.out.println(isDateBetween(today(), dateformat.parse("2013-07-31"), dateformat.parse("2013-08-31")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println(maxDay());
	}

	public static Date today() {
		return new Date();
	}

	/**
	 * Moves the current moment back one calendar day and keeps the time of day; twoDaysAgo does
	 * the same with two days.
	 */
	public static Date yesterday() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		return calendar.getTime();
	}

	public static Date maxDay() {
		return parser("9999-12-31 23:59:59");
	}

	/**
	 * Gives December 31 at 23:59:59 of the current year, in the default time zone.
	 */
	public static Date lastDay() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		return parser(year + "-12-31 23:59:59");
	}

	public static Date twoDaysAgo(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -2);
		return calendar.getTime();
	}

	/**
	 * The check is inclusive and works by whole days. Start is cut to 00:00:00.000 of its day, end
	 * is pushed to 23:59:59.999 of its day, and their own times of day are ignored. The +999 adds
	 * back the milliseconds that the second-level pattern cannot express.
	 */
	public static boolean isDateBetween(Date date, Date startDate, Date endDate) {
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
			end = dateformat.parse(endDateStr + " 23:59:59");
			start_long = start.getTime();
			end_long = end.getTime() + 999;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long time = date.getTime();
		if (time >= start_long && time <= end_long)
			return true;
		return false;
	}

	/**
	 * Hour is 0–23. The minute and second getters each read a fresh Calendar, so separate calls
	 * can straddle a boundary.
	 */
	public static int getCurrentHour() {
		Calendar calendar = Calendar.getInstance();
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		return curHour;
	}

	public static int getCurrentMinute() {
		Calendar calendar = Calendar.getInstance();
		int curMinute = calendar.get(Calendar.MINUTE);
		return curMinute;
	}

	public static int getCurrentSecond() {
		Calendar calendar = Calendar.getInstance();
		int curSecond = calendar.get(Calendar.SECOND);
		return curSecond;
	}

	public static boolean isDateInCategory(Date date, Category category) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		int curMinute = calendar.get(Calendar.MINUTE);
		int curSecond = calendar.get(Calendar.SECOND);
		// Packs the clock time as HHMMSS, e.g. 08:30:15 becomes 83015, so integer order matches
		// time order within one day.
		int curTime = curHour * 10000 + curMinute * 100 + curSecond;

		int startHour = category.getStartHour();
		int startMinute = category.getStartMinute();
		int endHour = category.getEndHour();
		int endMinute = category.getEndMinute();
		// Category bounds carry no seconds. With start 8:00 (80000) and end 8:30 (83000), the time
		// 08:30:00 is inside and 08:30:15 (83015) is outside.
		int startTime = startHour * 10000 + startMinute * 100;
		int endTime = endHour * 10000 + endMinute * 100;
		if (curTime >= startTime && curTime <= endTime) {
			return true;
		} else
			return false;
	}

	// 根据概念时间创建实际的时间
	public static Date createDateByMonth(Date date, int monthCount) {
		// Whole years and leftover months are added separately, and setMonth rolls a month past 11
		// into the next year. For example, November (10) plus 14 gives _year 1 and month 12, which
		// lands in January two years on. Time goes to midnight; milliseconds are left as they
		// were.
		int month = date.getMonth();
		int year = date.getYear();
		int _month = monthCount % 12;
		int _year = monthCount / 12;
		year += _year;
		month += _month;
		date.setYear(year);
		date.setMonth(month);
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);
		return date;
	}
}
