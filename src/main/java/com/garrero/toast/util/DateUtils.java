package com.garrero.toast.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Generic static utility class containing a variety of helpful date-related methods
 */
public class DateUtils {
	
	/**
	 * Returns the day of the week for a given locale and abbreviated day name,
	 * for example Mon Tue
	 */
	public static int parseDayOfWeek(String day, Locale locale) throws ParseException {
		
		// "E" reads a day name in the locale's language, such as "Mon" in English. DAY_OF_WEEK
		// counts from Sunday as 1, so Monday gives 2. Unparsable input throws ParseException.
		final SimpleDateFormat sdf = new SimpleDateFormat("E", locale);
		Date d = sdf.parse(day);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * Parses a string in the form of 12:30 into an integer representing minutes
	 * @param format a string in the form of 12:30
	 * @param locale the Locale of the user
	 * @return a representation in minutes of the time passed in
	 * @throws ParseException
	 */
    public static int parseMinutes(String format, Locale locale) throws ParseException {
		final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", locale);

		Date d = sdf.parse(format);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		// Only the minute field is returned: "12:30" gives 30.
		return calendar.get(Calendar.MINUTE);
	}

	/**
	 * Parses a string in the form of 12:30 into an integer representing hours
	 * @param format a string in the form of 12:30
	 * @param locale the Locale of the user
	 * @return a representation in hours of the time passed in
	 * @throws ParseException
	 */
	public static int parseHours(String format, Locale locale) throws ParseException {
		final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", locale);

		Date d = sdf.parse(format);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		// HOUR_OF_DAY runs from 0 to 23, so "00:15" gives 0 and "12:30" gives 12.
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Formats the date according to the format and locale
	 * @param date The date to format
	 * @param format The DateFormat string, as defined by simple date format
	 * @param locale The locale to use
	 * @return The formatted date as a String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date, String format, Locale locale) {
		SimpleDateFormat sdf;
		// A null locale falls back to the device default, which is why the lint warning is
		// suppressed.
		if(locale == null) {
			sdf = new SimpleDateFormat(format);
		} else {
			sdf = new SimpleDateFormat(format, locale);
		}
        return sdf.format(date);
	}
}
