/*
 * Converts between epoch milliseconds, Date objects and formatted strings, and turns dates into
 * Chinese labels such as relative days, weekdays, day periods and ages. Nearly every method builds
 * a new SimpleDateFormat or Calendar per call in the device's default zone, so the methods share
 * no formatter state. Server strings follow one path: string2Date with UTC_FORMAT, then utc2Local
 * to add the device offset, then a display pattern. string2Date falls back to the current time,
 * and date2String falls back to an empty string, so most callers never see a parse or format
 * exception. The week helpers fill a list of DateBean items from Monday to Sunday.
 */
package com.tellelix.babylon.util;

import android.annotation.SuppressLint;

import com.tellelix.babylon.bean.DateBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * <p>
 * Description: 主要功能包括： 1.比较日期 2.获取系统时间 3.时间格式转换
 * String-long,Date-string,long-Date
 * </p>
 * */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	public static final String DEFAULT_FORMAT = "yyyy-MM-dd";
	public static final String BLOG_FORMAT = "yyyy-MM-dd HH:mm";
	public static final String BLOGTIME_FORMAT = "MM.dd HH:mm";
	public static final String BLOGSHARETIME_FORMAT = "MM月dd日";
	public static final String CLASSRECORD_FORMAT = "yyyy.MM.dd";
	public static final String CHAT_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	
	public static String[] weekDays = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	public static String[] months = new String[] { "01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月",
			"10月", "11月", "12月" };
	public static final String UTC_FORMAT4NOTIFICATION = "yyyy-MM-dd'T'HH:mm";

	/**
	 * 将时间的时、分、秒设置为指定值
	 */
	public static long changeTime(long time, int hour, int min, int sec) {
		// Keeps the calendar day of time in the default zone and replaces only hour, minute and
		// second, while milliseconds stay as they were. Because Calendar is lenient by default,
		// hour 24 rolls over to 00 on the next day.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
		c.set(Calendar.SECOND, sec);

		return c.getTimeInMillis();
	}

	// long类型转换为String类型
	// time要转换的long类型的时间
	public static String long2Date(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat(BLOG_FORMAT);
		return sdf.format(date);
	}

	/**
	 * 将yyyy-MM-dd格式的日期设置时、分、秒后转为UTC格式的字符串
	 */
	public static String changeUtcTimeString(String time, int hour, int min, int sec) {
		Calendar c = Calendar.getInstance();
		// An input that does not match yyyy-MM-dd falls back to the current day inside
		// string2Date. The output has no zone suffix and is written in the default zone, so hour 8
		// gives a string ending in T08:00:00.
		c.setTimeInMillis(string2Date(time, DEFAULT_FORMAT).getTime());
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
		c.set(Calendar.SECOND, sec);

		return new SimpleDateFormat(UTC_FORMAT).format(c.getTime());
	}

	/*
	 * 将字符串转为Date，解析失败时返回当前时间
	 */
	public static Date string2Date(String dateString, String format) {
		Date date;
		try {
			DateFormat dateFormat = new java.text.SimpleDateFormat(format);
			// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
			// over, so those inputs also reach the fallback below.
			dateFormat.setLenient(false);
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			// Callers cannot tell a bad string from the present moment, because both return a Date
			// near now.
			date = new Date();
		}
		return date;
	}

	/**
	 * 将date转换成 多少天前，即如果是今天转化为时间，今天以前转换为"***--日" 如果是昨天将datetime 转换成昨天-时间
	 * 如果是前天将datetime 转换成前天-时间 如果是本周以内，将datetime 转换成周几-时间 如果是本周以外，告诉 X
	 * 月X日 另外：今天以前的分为 当年只显示日期，往年显示 年-月-日
	 * 
	 * @param date
	 * @return
	 */
	public static String toDateString(Date date) {
		String result = "";
		if (date != null) {
			Calendar curCalendar = Calendar.getInstance();
			Calendar anotherCalendar = Calendar.getInstance();
			anotherCalendar.setTime(date);

			if (curCalendar.get(Calendar.YEAR) == anotherCalendar.get(Calendar.YEAR)) {
				// The day-of-year difference is only compared inside the same year. A later date
				// in the same week gives a negative count, which matches none of the three cases
				// below, so the result stays empty. "Same week" means the same Monday-to-Sunday
				// span, as set by getWeekOfYear.
				int days = curCalendar.get(Calendar.DAY_OF_YEAR) - anotherCalendar.get(Calendar.DAY_OF_YEAR);
				// 是否在同一周
				if (getWeekOfYear(curCalendar) == getWeekOfYear(anotherCalendar)) {
					// 是否在三天以内
					if (days < 3) {
						if (days == 0) {
							// Today gives the period label with the clock time, for example 14:30
							// gives 下午14:30.
							result = toTimeString(anotherCalendar, true);
						} else if (days == 1) {
							result = "昨天" + toTimeString(anotherCalendar, false);
						} else if (days == 2) {
							result = "前天" + toTimeString(anotherCalendar, false);
						}
					} else {
						// Three or more days back in the same week gives the weekday with only the
						// period, for example Thursday 09:00 gives 星期四早上.
						result = toWeekDay(anotherCalendar) + toTimeString(anotherCalendar, false);
					}
				} else {
					// Other weeks of this year use month and day without leading zeros.
					result = date2String(anotherCalendar.getTime(), "M月d日");
				}
			} else {
				// Any other year, earlier or later, gives the full yyyy-MM-dd date.
				result = date2String(date, DEFAULT_FORMAT);
			}
		}
		return result;
	}

	public static String toTimeString(Calendar c, boolean withTime) {
		String str = "";
		int hour = c.get(Calendar.HOUR_OF_DAY);
		String time = "";
		// Only when withTime is true is HH:mm appended; otherwise just the period label is returned.
		if (withTime) {
			time = date2String(c.getTime(), "HH:mm");
		}
		// Hour ranges map as follows: 0–3 is 凌晨, 4–9 is 早上, 10–11 is 上午, 12 is 中午, 13–18 is 下午,
		// and 19–23 is 晚上.
		if (hour < 4) {
			str = "凌晨" + time;
		} else if (hour <= 9) {
			str = "早上" + time;
		} else if (hour <= 11) {
			str = "上午" + time;
		} else if (hour == 12) {
			str = "中午" + time;
		} else if (hour <= 18) {
			str = "下午" + time;
		} else {
			str = "晚上" + time;
		}
		return str;
	}

	public static String toWeekDay(Calendar c) {
		String str = "";
		int dayFlag = c.get(Calendar.DAY_OF_WEEK);
		switch (dayFlag) {
		case 1:
			str = "星期天";
			break;
		case 2:
			str = "星期一";
			break;
		case 3:
			str = "星期二";
			break;
		case 4:
			str = "星期三";
			break;
		case 5:
			str = "星期四";
			break;
		case 6:
			str = "星期五";
			break;
		case 7:
			str = "星期六";
			break;
		default:
			str = "";
		}
		return str;
	}

	public static int getWeekOfYear(Calendar calendar) {
		// These calls change the week settings of the passed calendar itself. With seven minimal
		// days, week 1 is the first full Monday-started week, and earlier January days count in
		// the last week of the previous year.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setMinimalDaysInFirstWeek(7);
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * 获取一周7天的时间
	 * 
	 * @param dd
	 * @return
	 */
	public static ArrayList<DateBean> getWeekDays(Date dd) {
		Calendar c = Calendar.getInstance();
		c.setTime(dd);
		int week = getWeek(dd);
		ArrayList<DateBean> days = new ArrayList<DateBean>();
		// This relies on DAY_OF_WEEK moving within the calendar's own week. In a Sunday-first
		// week, a Sunday input would map Monday to the next day, so the calendar first steps back
		// one week. After the step, Monday to Saturday come from that earlier week, and the +7
		// makes Sunday land on the input day.
		if (week == Calendar.SUNDAY) {
			c.add(Calendar.DAY_OF_MONTH, -7);
		}
		// Each call moves c in place, so the order Monday to Saturday, then +7, then Sunday
		// decides which dates are produced.
		getWeekDays(Calendar.MONDAY, c, days);
		getWeekDays(Calendar.TUESDAY, c, days);
		getWeekDays(Calendar.WEDNESDAY, c, days);
		getWeekDays(Calendar.THURSDAY, c, days);
		getWeekDays(Calendar.FRIDAY, c, days);
		getWeekDays(Calendar.SATURDAY, c, days);
		c.add(Calendar.DAY_OF_MONTH, 7);
		getWeekDays(Calendar.SUNDAY, c, days);
		return days;
	}

	/**
	 * 获取这一周的
	 * 
	 * @param day
	 * @param c
	 * @param days
	 * @return
	 */
	public static ArrayList<DateBean> getWeekDays(int day, Calendar c, ArrayList<DateBean> days) {
		// Only the weekday changes, within the calendar's current week. day2 is the day of month
		// without zero padding.
		c.set(Calendar.DAY_OF_WEEK, day);
		int day2 = c.get(Calendar.DATE);
		days.add(new DateBean(new SimpleDateFormat(DEFAULT_FORMAT).format(c.getTime()), String.valueOf(day2),
				getMonthStr(c)));
		return days;
	}

	/**
	 * 根据一个日期，返回Calendar中的星期几
	 * 
	 * @param date
	 * @return
	 */
	public static int getWeek(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int day = c.get(Calendar.DAY_OF_WEEK);
		return day;
	}

	/**
	 * 获预定一月内的日期
	 * 
	 * @param date
	 * @return
	 */
	public static Date getOneMonthDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar clamps to the end of the shorter month, so the 31st plus one month into a
		// 30-day month gives the 30th.
		c.add(Calendar.MONTH, 1);
		return c.getTime();
	}

	/**
	 * 根据一个日期，返回是星期几
	 * 
	 * @param date
	 * @return
	 */
	public static int getWeekNew(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int day = c.get(Calendar.DAY_OF_WEEK);
		// Maps Calendar's Sunday=1…Saturday=7 to Monday=1…Sunday=7, so Sunday 1 becomes 7 and
		// Monday 2 becomes 1.
		day = day == 1 ? 7 : day - 1;
		return day;
	}
	/**
	 * 将字符串转为long
	 * 
	 * @param dateStr
	 * @param format
	 * @return
	 * @throws ParseException
	 */
	public static long date2long(String dateStr, String format) throws ParseException {
		// Unlike string2Date, this parser is lenient and passes ParseException on to the caller.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		long time = sdf.parse(dateStr).getTime();
		return time;
	}

	public static Date getNowUtcTime() {
		Calendar cal = Calendar.getInstance();
		int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
		int dstOffset = cal.get(Calendar.DST_OFFSET);
		// Shifts the instant back by the current zone and daylight offsets, so that formatting in
		// the default zone shows the UTC wall clock. At UTC+8, local 10:00 gives a Date that
		// formats as 02:00.
		cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
		return new Date(cal.getTimeInMillis());
	}

	public static Date getMonthUtcTime(int month) {
		Calendar cal = Calendar.getInstance();
		int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
		int dstOffset = cal.get(Calendar.DST_OFFSET);
		cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
		// The month is added after the shift, so it clamps the same way as getOneMonthDay.
		cal.add(Calendar.MONTH, month);
		return new Date(cal.getTimeInMillis());
	}

	public static String getNowUtcTimeStr() {
		// Gives the UTC calendar day, so at UTC+8, local 07:00 yields the previous day.
		return date2String(getNowUtcTime(), DEFAULT_FORMAT);
	}

	public static String getLastUtcTimeStr() {
		return date2String(getMonthUtcTime(-1), DEFAULT_FORMAT);
	}

	public static String getMonthStr(Calendar c) {
		int month = c.get(Calendar.MONTH);
		// MONTH is zero-based, so index 0 maps to 01月.
		return months[month];
	}

	/**
	 * 将本地时间按GMT+8时区转换后格式化
	 * 
	 * @param localTime
	 * @param FORMAT
	 * @return 格式化后的时间
	 */
	public static String local2Utc(Date localTime, String FORMAT) {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// Re-parses the GMT+8 text with FORMAT in the default zone, so the result reads the GMT+8
		// wall-clock time.
		Date gmtTime = string2Date(sdf.format(localTime), FORMAT);
		return new SimpleDateFormat(FORMAT).format(gmtTime);
	}

	/**
	 * 时间转换，将UTC时间转换成设备local时间
	 * 
	 * @param gmtTime
	 *            GMT时间
	 * @return 本地时间的毫秒数
	 */
	public static long utc2Local(Date gmtTime) {
		long ts = System.currentTimeMillis();
		Date localTime = new Date(ts);
		// Adds the default zone's offset as it stands now, not as it stood at gmtTime. This
		// reverses getNowUtcTime: at UTC+8, a Date reading 02:00 becomes 10:00.
		Date fromGmt = new Date(gmtTime.getTime() + TimeZone.getDefault().getOffset(localTime.getTime()));
		return fromGmt.getTime();
	}

	/**
	 * 返回课程时间的字符串
	 * 
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	public static String getCourseDateStr(Date beginTime, Date endTime) {
		String s = "";
		try {
			StringBuilder sb = new StringBuilder();
			SimpleDateFormat dateformat = new SimpleDateFormat("MM.dd");
			// format accepts the long from utc2Local as a Number. The result has the shape MM.dd,
			// two spaces, then HH:mm-HH:mm, and any exception gives an empty string.
			String date = dateformat.format(utc2Local(beginTime));
			sb.append(date).append("  ");
			SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
			String btime = timeformat.format(utc2Local(beginTime));
			sb.append(btime).append("-");
			String etime = timeformat.format(utc2Local(endTime));
			sb.append(etime);
			s = sb.toString();
		} catch (Exception e) {

		}
		return s;
	}

	/**
	 * 将date 转为制定格式的字符串
	 * 
	 * @param time
	 * @param format
	 * @return
	 */
	public static String date2String(Date time, String format) {
		String s = "";
		try {
			SimpleDateFormat dateformat = new SimpleDateFormat(format);
			// Any exception, for example from an invalid pattern, leaves the empty string.
			s = dateformat.format(time);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 根据月份，获得显示的年龄
	 * 
	 * @param months
	 * @return
	 */
	public static String getAge(String months) {
		String age = "";
		try {
			// For example, 8 gives 8个月, 24 gives 2岁 and 30 gives 2岁6个月. Zero, or text that is not
			// a number, gives an empty string.
			int month = Integer.valueOf(months);
			if (month == 0) {
				age = "";
			} else {
				if (month / 12 == 0) {
					age = (month % 12) + "个月";
				} else {
					if (month % 12 == 0) {
						age = (month / 12) + "岁";
					} else {
						age = (month / 12) + "岁" + (month % 12) + "个月";
					}
				}
			}
		} catch (Exception e) {

		}
		return age;
	}

	/**
	 * 将服务器时间转换为制定格式的时间
	 * 
	 * @param timeStr
	 * @return
	 */
	public static String utc2BlogTime(String timeStr) {
		// A string that does not parse becomes the current time and is still shifted by the device
		// offset.
		return new SimpleDateFormat(BLOGTIME_FORMAT).format(utc2Local(string2Date(timeStr, UTC_FORMAT)));
	}

	/**
	 * 将服务器时间转换为制定日志分享的时间
	 * 
	 * @param timeStr
	 * @return
	 */
	public static String utc2BlogShareTime(String timeStr) {
		return new SimpleDateFormat(BLOGSHARETIME_FORMAT).format(utc2Local(string2Date(timeStr, UTC_FORMAT)));
	}

	/**
	 * UTC转local
	 * 
	 * @param timeStr
	 * @param format
	 * @return
	 */
	public static String getUtc2LocalFormat(String timeStr, String format) {
		return new SimpleDateFormat(format).format(utc2Local(string2Date(timeStr, UTC_FORMAT)));
	}

}
