/*
 * Groups ride statistics by period as Gson reads them from one JSON object. The week, month_daily
 * and timeline keys hold lists of TimelineItem points, one distance per date. The week_total,
 * month, year and all keys hold lists of Statistics totals. Keys without an annotation match the
 * field names directly. Any list missing from the JSON stays null, so each getter's result must be
 * null-checked before it is iterated.
 */
package com.rennetix.models.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatisticsWrapper {


    private List<TimelineItem> week;

    @SerializedName("week_total")
    private List<Statistics> weekTotal;

    private List<Statistics> month;

    @SerializedName("month_daily")
    private List<TimelineItem> monthDaily;

    private List<Statistics> year;

    private List<Statistics> all;

    private List<TimelineItem> timeline;

    public List<TimelineItem> getWeek() {
        return week;
    }

    public void setWeek(List<TimelineItem> week) {
        this.week = week;
    }

    public List<Statistics> getWeekTotal() {
        return weekTotal;
    }

    public void setWeekTotal(List<Statistics> weekTotal) {
        this.weekTotal = weekTotal;
    }

    public List<Statistics> getMonth() {
        return month;
    }

    public void setMonth(List<Statistics> month) {
        this.month = month;
    }

    public List<TimelineItem> getMonthDaily() {
        return monthDaily;
    }

    public void setMonthDaily(List<TimelineItem> monthDaily) {
        this.monthDaily = monthDaily;
    }

    public List<Statistics> getYear() {
        return year;
    }

    public void setYear(List<Statistics> year) {
        this.year = year;
    }

    public List<Statistics> getAll() {
        return all;
    }

    public void setAll(List<Statistics> all) {
        this.all = all;
    }

    public List<TimelineItem> getTimeline() {
        return timeline;
    }

    public void setTimeline(List<TimelineItem> timeline) {
        this.timeline = timeline;
    }
}
