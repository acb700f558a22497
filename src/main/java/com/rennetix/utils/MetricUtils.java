/*
 * Static helpers that parse and format date strings, turn seconds into clock text and back,
 * compute great-circle distance, and convert measurements into the user's chosen units. Most
 * conversion methods read a unit flag from DataSingleton.get() on every call, so the same input
 * can give a different result after that preference changes. Each getXValue method and its
 * getXUnitSymbol partner read the same flag, which keeps a number and its label in step. The
 * getXIn methods go the other way, from the chosen unit toward metric. Date helpers build a new
 * SimpleDateFormat per call and return a default value instead of throwing when parsing fails.
 */
package com.rennetix.utils;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MetricUtils {

    /**
     * Returns whole seconds from dateStart to dateStop, negative when stop is earlier. If either
     * string fails to parse, it returns 0. The 'Z' is matched as literal text and no time zone is
     * set on the format, so both strings are read in the device's default zone.
     */
    public static int calculateTimeDifference(String dateStart, String dateStop) {
        String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);

        int diffInSec = 0;
        try {
            Date d1 = format.parse(dateStart);
            Date d2 = format.parse(dateStop);

            // Get msec from each, and subtract.
            long diff = d2.getTime() - d1.getTime();
            // Integer division truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1.
            diffInSec = (int) (diff / 1000);

        } catch (ParseException e) {
        }
        return diffInSec;
    }

    /**
     * Parses the end date with the default locale and zone and counts whole days from now until
     * it, truncated, so 36 hours ahead gives 1. Past dates, anything under one day and any
     * exception all give 0.
     */
    public static int getDaysLeft(String strDate) {
        int noDays = 0;
        try {
            final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            Date endDate = sdf.parse(strDate);
            Calendar cal = Calendar.getInstance();
            long diff = endDate.getTime() - cal.getTime().getTime();
            noDays = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            if (noDays <= 0) {
                noDays = 0;
            }
        } catch (Exception e) {
        }
        return noDays;
    }

    /**
     * Takes meters and returns truncated feet when the meters flag is off, for example 100 becomes
     * 328.
     */
    public static int calculateElevation(int value) {
        if (!DataSingleton.get().isMeters()) {
            value = (int) (value * 3.28);
        }
        return value;
    }

    /**
     * Accepts exactly three colon-separated parts, so "01:30:15" gives 3600 + 1800 + 15 = 5415.
     * Empty input or any other part count gives 0. A non-numeric part throws
     * NumberFormatException, because nothing here catches it.
     */
    public static int convertToSeconds(String time) {
        int timeInSeconds = 0;
        if (!TextUtils.isEmpty(time)) {
            String[] str = time.split(":");
            if (str.length == 3) {
                int hours = Integer.parseInt(str[0]);
                int minutes = Integer.parseInt(str[1]);
                int seconds = Integer.parseInt(str[2]);

                return hours * 3600 + minutes * 60 + seconds;
            }
        }
        return timeInSeconds;
    }

    /**
     * Hours wrap at 24, so 93784 seconds (1 d 2 h 3 min 4 s) formats as "02:03:04". Negative input
     * gives negative fields.
     */
    public static String convertSecondsToHMmSs(int seconds) {
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60)) % 24;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Formats days, hours and minutes and drops the seconds, so 93784 gives "01:02:03". Days are
     * not capped.
     */
    public static String convertSecondsToDHhMm(int seconds) {
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60)) % 24;
        long d = seconds / (60 * 60 * 24);
        return String.format("%02d:%02d:%02d", d, h, m);
    }

    /**
     * Current local time in the default zone, using the same pattern StatisticsUtils parses.
     */
    public static String getDisplayTimeInFormat() {
        String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        Calendar calTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);

        return sdf.format(calTime.getTime());
    }

    /**
     * Current instant in GMT with milliseconds and a literal Z. This is the form
     * calculateTimeDifference parses.
     */
    public static String getUtcTimeInFormat() {
        String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        Calendar calTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        return sdf.format(calTime.getTime());
    }

    /**
     * Unlike the no-argument overload, this pattern has no 'T', milliseconds or Z. The given Date
     * is formatted in GMT and must be non-null.
     */
    public static String getUtcTimeInFormat(Date date) {
        String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        return sdf.format(date);
    }

    public static String getCurrentTime() {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();

        // %k gives a space-padded 24-hour hour and no date part.
        return time.format("%k:%M:%S");
    }

    /**
     * Haversine formula on a sphere with a mean radius of 6,371,000 m. It takes degrees and
     * returns meters, so one degree of latitude along a meridian comes to about 111,195 m.
     */
    public static float distance(double lat1, double lon1, double lat2, double lon2) {
        double R = 6371000; // m
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(lat1) * Math.cos(lat2) *
                        Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (float) (R * c);
    }

    public static float getAngle(float acceleration) {
        final float SENSOR_MAX_VALUE = (float) 9.81;
        // Linear and unclamped: 4.905 gives 45, 9.81 gives 90, larger readings exceed 90 and
        // negative ones give negative angles.
        return (acceleration / SENSOR_MAX_VALUE) * 90;
    }

    public static int feetInchesToCm(int feet, int inches) {
        int height = 0;
        // Feet and inches are each truncated before summing, so 5 ft 10 in gives 152 + 25 = 177.
        height += (int) (feet * 30.48);
        height += (int) (inches * 2.54);
        return height;
    }

    public static float convertSpeed(float speedKmH) {
        // Zero is returned as is. Otherwise the value is multiplied by 3.6, treating it as meters
        // per second per the note below. The miles branch uses 1.6 km per mile, so 10 gives 36 or
        // 22.5.
        if (speedKmH != 0) {
            // 1m/s= 3.6km/h = 3.6/1.6mph
            if (DataSingleton.get().isKilometers()) {
                speedKmH = speedKmH * 3.6f;
            } else {
                speedKmH = speedKmH * 3.6f / 1.6f;
            }
        }
        return speedKmH;
    }

    public static String calculateDistance(double distance) {
        // Returns zero before the unit branch, so it prints as "0.0" in either unit.
        if (distance == 0) {
            return "0.0";
        }
        float dist;
        // Input is meters. 1610 m stands in for a mile, so 12345 gives "12.3" km or "7.7" miles.
        // Locale.US keeps a dot as the decimal mark.
        if (DataSingleton.get().isKilometers()) {
            dist = (float) (distance / 1000);
        } else {
            dist = (float) (distance / 1610);
        }

        return String.format(Locale.US, "%.1f", dist);
    }

    /**
     * Input is kilometers, and miles use a factor of 0.62, so 10 gives "6.2 miles". The label here
     * is "miles", while getDistanceUnitSymbol returns "mi".
     */
    public static String getDistanceAndMetric(double distance) {
        if (DataSingleton.get().isKilometers()) {
            return String.format(Locale.US, "%.1f", distance) + " km";
        } else {
            distance = 0.62f * distance;
            return String.format(Locale.US, "%.1f", distance) + " miles";
        }
    }

    public static float getDistanceValue(float distanceInKm) {
        return DataSingleton.get().isKilometers() ? distanceInKm : distanceInKm / 1.60934f;
    }

    public static float getElevationValue(float elevation) {
        return DataSingleton.get().isMeters() ? elevation : elevation * 3.28084f;
    }

    /**
     * isMetersPerSecond picks the source unit: 10 m/s gives 36 km/h or about 22.37 mph, and 10
     * km/h gives about 6.21 mph.
     */
    public static float getSpeedValue(float speed, boolean isMetersPerSecond) {
        if (DataSingleton.get().isKilometers()) {
            return isMetersPerSecond ? speed * 3.6f : speed;
        } else {
            return isMetersPerSecond ? speed * 2.23694f : speed * 0.62137f;
        }
    }

    public static int getTemperatureValue(float temp) {
        // The int casts truncate, so 21.7 gives 21 °C, or 71 °F from 39.06 + 32.
        return DataSingleton.get().isCelsius() ? (int) temp : (int) ((9 * temp) / 5 + 32);
    }

    public static int getWeightValue(float weight) {
        return DataSingleton.get().isKilograms() ? Math.round(weight) : Math.round(weight * 2.20462f);
    }

    public static int getHeightValue(float height) {
        return DataSingleton.get().isCentimeters() ? Math.round(height) : Math.round(height / 2.54f);
    }

    public static String getDistanceUnitSymbol() {
        return DataSingleton.get().isKilometers() ? "km" : "mi";
    }

    public static String getElevationUnitSymbol() {
        return DataSingleton.get().isMeters() ? "m" : "ft";
    }

    public static String getSpeedUnitSymbol() {
        return DataSingleton.get().isKilometers() ? "km/h" : "mph";
    }

    public static String getTemperatureUnitSymbol() {
        return DataSingleton.get().isCelsius() ? "°C" : "°F";
    }

    public static String getWeightUnitSymbol() {
        return DataSingleton.get().isKilograms() ? "kg" : "lbs";
    }

    public static String getHeightUnitSymbol() {
        return DataSingleton.get().isCentimeters() ? "cm" : "in";
    }

    public static float getDistanceInKilometers(float distance) {
        return DataSingleton.get().isKilometers() ? distance : distance * 1.60934f;
    }

    public static int getElevationInMeters(int elevation) {
        // Truncates after dividing, so 1000 ft gives 304.8, which becomes 304.
        return DataSingleton.get().isMeters() ? elevation : (int) (elevation / 3.28084f);
    }

    public static float getSpeedInMetersPerSecond(float speed) {
        // With the kilometers flag the value comes back unchanged. Otherwise it is divided by
        // 0.62137, so 10 gives about 16.09.
        return DataSingleton.get().isKilometers() ? speed : speed / 0.62137f;
    }

    public static int getTemperatureInCelsius(int temp) {
        // Rounds to nearest, so 100 °F gives 37.78, which becomes 38.
        return DataSingleton.get().isCelsius() ? temp : Math.round((temp - 32) * 5f / 9f);
    }

    public static float getWeightInKg(float weight) {
        return DataSingleton.get().isKilograms() ? weight : weight / 2.20462f;
    }

    public static int getHeightInCentimeters(int height) {
        return DataSingleton.get().isCentimeters() ? height : Math.round(height * 2.54f);
    }

    /**
     * 180 cm gives "180cm" with no space, or 71 inches after rounding, shown as 5' 11".
     */
    public static String getHeightWithMetric(int heightInCentimeters){
        String result;
        int heightValue = MetricUtils.getHeightValue(heightInCentimeters);
        if (DataSingleton.get().isCentimeters()) {
            result = heightValue + MetricUtils.getHeightUnitSymbol();
        } else {
            int feet = heightValue / 12;
            int inches = heightValue % 12;
            result = feet + "' " + inches + "\"";
        }
        return result;
    }

    public static int getAge(int year, int month, int day) {
        int ageInYears;
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, so month is passed as 1 to 12. Both calendars keep the
        // current time of day, and only the year, month and day are compared.
        dob.set(year, month - 1, day);

        ageInYears = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Subtract a year when today's month and day are still before the birthday's.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            ageInYears--;
        }
        return ageInYears;
    }
}
