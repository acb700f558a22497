/*
 * One dated distance point, stored as separate day, month and year ints. Items sort by year, then
 * month, then day through compareTo, and can format a month label and a rounded distance for
 * display.
 */
package com.rennetix.models.profile;

import android.support.annotation.NonNull;

import com.rennetix.utils.MetricUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimelineItem implements Comparable<TimelineItem> {

	private int day;
	private int month;
	private int year;
	private float distance;

	/**
	 * Reports a day of 0 as 7, so compareTo, which calls this getter, sorts day 0 after day 6.
	 */
	public int getDay() {
		return day == 0 ? 7 : day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public int getDistanceRounded() {
		return Math.round(distance);
	}

	/**
	 * Formats only the abbreviated month name, upper-cased, in the device locale. The month goes
	 * to Calendar unchanged, and Calendar counts months from 0. On any exception it falls back to
	 * the month number as text.
	 */
	public String getLocalizedTime() {
		String localizedTime;

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("MMM", Locale.getDefault());
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month, day);
			localizedTime = formatter.format(calendar.getTime()).toUpperCase();
		} catch (Exception e) {
			localizedTime = "" + this.month;
		}

		return localizedTime;
	}

	/**
	 * Converts through MetricUtils, then rounds to a whole number with no unit attached.
	 */
	public String getDistanceInPreferredMetric() {
		return "" + Math.round(MetricUtils.getDistanceValue(distance));
    }

	@Override
	public int compareTo(@NonNull TimelineItem o) {
		if (this.year < o.getYear()) {
			return -1;
		} else if (this.year > o.getYear()) {
			return 1;
		} else if (this.month < o.getMonth()) {
			return -1;
		} else if (this.month > o.getMonth()) {
			return 1;
		} else if (this.getDay() < o.getDay()) {
			return -1;
		} else if (this.getDay() > o.getDay()) {
			return 1;
		} else {
			return 0;
		}
	}


}
