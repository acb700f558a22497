/*
 * Parses activity timestamps of the form "yyyy-MM-dd HH:mm:ss" and merges locally stored Activity
 * records into a StatisticsWrapper of statistics. addLocalDataToStatistics drives the merge. For
 * every Activity loaded through SugarRecord, it adds distance, elevation gain and moving time to
 * the all-time, current-year and current-month totals. It also adds distance to a per-weekday
 * entry for the current week and to a per-month timeline entry. The date helpers parse in the
 * default time zone and return -1 or false for strings that do not parse. They read fields through
 * the legacy Date getters, so years are offsets from 1900 and months and weekdays start at zero
 * before any adjustment.
 */
package com.rennetix.utils;

import android.text.format.DateUtils;

import com.orm.SugarRecord;
import com.rennetix.models.profile.Statistics;
import com.rennetix.models.profile.StatisticsWrapper;
import com.rennetix.models.profile.TimelineItem;
import com.rennetix.models.v2.Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StatisticsUtils {

    /**
     * Compares WEEK_OF_YEAR of the parsed date with the current one, and requires the two dates to
     * be less than eight days apart so the same week of another year does not match. Returns false
     * if the string does not parse.
     */
    public static boolean isInCurrentWeek(String strDate) {
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        boolean isInCurrentWeek = false;

        Calendar c = Calendar.getInstance();
        int currentWeek = c.get(Calendar.WEEK_OF_YEAR);
        long now = c.getTimeInMillis();
        try {
            Date date = sdf.parse(strDate);
            c.setTime(date);
            int weekOfDate = c.get(Calendar.WEEK_OF_YEAR);
            isInCurrentWeek = (currentWeek == weekOfDate)
                    && Math.abs(now - date.getTime()) < 8 * DateUtils.DAY_IN_MILLIS;
        } catch (ParseException e) {
        }

        return isInCurrentWeek;
    }

    /**
     * True only when both month and year match now, so the same month of last year gives false. A
     * parse failure gives false.
     */
    public static boolean isInCurrentMonth(String strDate) {
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        boolean isInCurrentMonth = false;

        Calendar c = Calendar.getInstance();
        Date currentDate = c.getTime();
        try {
            Date date = sdf.parse(strDate);
            int monthOfDate = date.getMonth();
            int currentMonth = currentDate.getMonth();
            isInCurrentMonth = (currentMonth == monthOfDate) && (date.getYear() == currentDate.getYear());
        } catch (ParseException e) {
        }
        return isInCurrentMonth;
    }

    /**
     * Compares the two 1900-based year offsets, both taken in the default zone.
     */
    public static boolean isInCurrentYear(String strDate) {
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        boolean isInCurrentYear = false;

        Calendar c = Calendar.getInstance();
        Date currentDate = c.getTime();
        try {
            Date date = sdf.parse(strDate);
            int yearOfDate = date.getYear();
            int currentYear = currentDate.getYear();
            isInCurrentYear = (yearOfDate == currentYear);
        } catch (ParseException e) {
        }

        return isInCurrentYear;
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday, or -1 when parsing fails.
     * addLocalDataToStatistics uses -1 to skip the week update.
     */
    public static int getDayOfWeek(String strDate) {
        int dayOfWeek = -1;
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            Date date = sdf.parse(strDate);
            dayOfWeek = date.getDay();
        } catch (ParseException e) {
        }

        return dayOfWeek;
    }

    /**
     * Adds one to the zero-based month to give 1 to 12, or -1 when parsing fails.
     */
    public static int getMonth(String strDate) {
        int month = -1;
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            Date date = sdf.parse(strDate);
            month = date.getMonth() + 1;
        } catch (ParseException e) {
        }

        return month;
    }

    /**
     * Returns the 1900-based offset, so 2024 gives 124, or -1 when parsing fails. compareMonths
     * compares years in this same form.
     */
    public static int getYear(String strDate) {
        int year = -1;
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            Date date = sdf.parse(strDate);
            year = date.getYear();
        } catch (ParseException e) {
        }

        return year;
    }

    /**
     * month is 1-based and year uses the getYear offset form, so "2024-03-05 10:00:00" matches (3,
     * 124).
     */
    public static boolean compareMonths(String strDate, int month, int year) {
        boolean isSameInterval = false;
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            Date date = sdf.parse(strDate);
            if (date.getYear() == year) {
                if (date.getMonth() == (month - 1)) {
                    isSameInterval = true;
                }
            }
        } catch (ParseException e) {
        }

        return isSameInterval;
    }

    /**
     * Mutates and returns the same wrapper. Each call adds every stored activity again, so calling
     * it twice on one wrapper counts each activity twice.
     */
    public static StatisticsWrapper addLocalDataToStatistics(StatisticsWrapper locWrapper) {
        List<Activity> activitiesList = SugarRecord.listAll(Activity.class);

        if (activitiesList != null) {
            for (int i = 0; i < activitiesList.size(); i++) {
                // All-time totals change only when getAll() and its first element are non-null,
                // and a non-null list must be non-empty because get(0) is called directly. Unlike
                // the year and month totals, no new Statistics is created here.
                if (locWrapper.getAll() != null) {
                    if (locWrapper.getAll().get(0) != null) {
                        Statistics stat = locWrapper.getAll().get(0);

                        float distance = stat.getDistance();
                        stat.setDistance(distance + activitiesList.get(i).getDistance());

                        int elevation = stat.getElevation();
                        stat.setElevation(elevation + activitiesList.get(i).getElevationGain());

                        int timeMoving = stat.getTime();
                        stat.setTime(timeMoving + activitiesList.get(i).getTimeMoving());

                        // Each activity counts as one ride. Longest ride is compared by moving
                        // time and highest climb by elevation gain.
                        stat.setNoRides(stat.getNoRides() + 1);

                        if (stat.getLongestRide() < activitiesList.get(i).getTimeMoving()) {
                            stat.setLongestRide(activitiesList.get(i).getTimeMoving());
                        }

                        if (stat.getHighestClimb() < activitiesList.get(i).getElevationGain()) {
                            stat.setHighestClimb(activitiesList.get(i).getElevationGain());
                        }

                        locWrapper.getAll().set(0, stat);
                    }
                }

                if (StatisticsUtils.isInCurrentYear(activitiesList.get(i).getCreatedAt())) {
                    // Creates a one-element list with a fresh Statistics when none exists. A
                    // non-null year list must be non-empty, because get(0) is read first.
                    if (locWrapper.getYear() == null || locWrapper.getYear().get(0) == null) {
                        List<Statistics> year = new ArrayList<>();
                        Statistics stat = new Statistics();
                        year.add(stat);
                        locWrapper.setYear(year);
                    }

                    Statistics stat = locWrapper.getYear().get(0);

                    float distance = stat.getDistance();
                    stat.setDistance(distance + activitiesList.get(i).getDistance());

                    int elevation = stat.getElevation();
                    stat.setElevation(elevation + activitiesList.get(i).getElevationGain());

                    int timeMoving = stat.getTime();
                    stat.setTime(timeMoving + activitiesList.get(i).getTimeMoving());

                    stat.setNoRides(stat.getNoRides() + 1);

                    if (stat.getLongestRide() < activitiesList.get(i).getTimeMoving()) {
                        stat.setLongestRide(activitiesList.get(i).getTimeMoving());
                    }

                    if (stat.getHighestClimb() < activitiesList.get(i).getElevationGain()) {
                        stat.setHighestClimb(activitiesList.get(i).getElevationGain());
                    }

                    locWrapper.getYear().set(0, stat);
                }

                // Month totals follow the same create-then-accumulate steps as the year totals.
                if (isInCurrentMonth(activitiesList.get(i).getCreatedAt())) {
                    if (locWrapper.getMonth() == null || locWrapper.getMonth().get(0) == null) {
                        List<Statistics> month = new ArrayList<>();
                        Statistics stat = new Statistics();
                        month.add(stat);
                        locWrapper.setMonth(month);
                    }

                    Statistics stat = locWrapper.getMonth().get(0);

                    float distance = stat.getDistance();
                    stat.setDistance(distance + activitiesList.get(i).getDistance());

                    int elevation = stat.getElevation();
                    stat.setElevation(elevation + activitiesList.get(i).getElevationGain());

                    int timeMoving = stat.getTime();
                    stat.setTime(timeMoving + activitiesList.get(i).getTimeMoving());

                    stat.setNoRides(stat.getNoRides() + 1);

                    if (stat.getLongestRide() < activitiesList.get(i).getTimeMoving()) {
                        stat.setLongestRide(activitiesList.get(i).getTimeMoving());
                    }

                    if (stat.getHighestClimb() < activitiesList.get(i).getElevationGain()) {
                        stat.setHighestClimb(activitiesList.get(i).getElevationGain());
                    }

                    locWrapper.getMonth().set(0, stat);
                }

                int day = StatisticsUtils.getDayOfWeek(activitiesList.get(i).getCreatedAt());
                // Skips activities whose timestamp did not parse, since getDayOfWeek returns -1
                // for them.
                if (day >= 0) {
                    if (isInCurrentWeek(activitiesList.get(i).getCreatedAt())) {
                        boolean added = false;
                        // The week list is used without a null check, so it must exist. Distance
                        // is added to every entry with a matching day. Otherwise a new entry is
                        // appended, so days appear in the order they are first seen.
                        List<TimelineItem> week = locWrapper.getWeek();
                        for (int j = 0; j < week.size(); j++) {
                            if (day == week.get(j).getDay()) {
                                TimelineItem item = week.get(j);
                                float tempDist = week.get(j).getDistance();
                                item.setDistance(tempDist + activitiesList.get(i).getDistance());
                                added = true;
                            }
                        }

                        if (!added) {
                            TimelineItem item = new TimelineItem();
                            item.setDay(day);
                            item.setDistance(activitiesList.get(i).getDistance());
                            week.add(item);
                        }

                        locWrapper.setWeek(week);
                    }
                }

                // Timeline entries are merged only when the wrapper already has a timeline list.
                if (locWrapper.getTimeline() != null) {
                    boolean added = false;
                    List<TimelineItem> timeline = locWrapper.getTimeline();
                    for (int j = 0; j < timeline.size(); j++) {
                        // An activity is added to each entry whose month and year match, using the
                        // same year offset form that getYear returns.
                        if (compareMonths(activitiesList.get(i).getCreatedAt(), timeline.get(j).getMonth(),
                                timeline.get(j).getYear())) {
                            TimelineItem timelineItem = timeline.get(j);
                            float tempDist = timeline.get(j).getDistance();
                            timelineItem.setDistance(tempDist + activitiesList.get(i).getDistance());
                            added = true;
                        }
                    }
                    if (!added) {
                        TimelineItem timelineItem = new TimelineItem();
                        timelineItem.setMonth(getMonth(activitiesList.get(i).getCreatedAt()));
                        timelineItem.setYear(getYear(activitiesList.get(i).getCreatedAt()));
                        timelineItem.setDistance(activitiesList.get(i).getDistance());
                        added = false;
                        // Keeps the timeline ordered newest first. A new item goes before the
                        // first same-year entry with an earlier month, or before the first entry
                        // from the previous year. For a year holding [Mar, Jan], a new Feb skips
                        // Mar (3 < 2 is false) and goes before Jan, giving [Mar, Feb, Jan].
                        for (int j = 0; j < timeline.size(); j++) {
                            if (timeline.get(j).getYear() == timelineItem.getYear()) {
                                if (timeline.get(j).getMonth() < timelineItem.getMonth()) {
                                    //Insert timeline item;
                                    timeline.add(j, timelineItem);
                                    added = true;
                                    break;
                                }
                            } else if (timeline.get(j).getYear() == timelineItem.getYear() - 1) {
                                timeline.add(j, timelineItem);
                                added = true;
                                break;
                            }
                        }
                        // Appends when no slot was found, as with an empty timeline or one holding
                        // only newer months.
                        if (!added) {
                            timeline.add(timelineItem);
                        }
                    }
                    locWrapper.setTimeline(timeline);
                }
            }
        }
        return locWrapper;
    }
}
