/*
 * Holds the colors, resource ids, map style URLs and two Drawables that screens read to paint
 * themselves in the light or dark look. get creates one shared instance lazily, and its fields
 * stay at zero and null until loadTheme reads the theme setting from DataSingleton and writes the
 * values in one of two branches. Screens read the public fields directly, so loadTheme must run
 * before they are first used.
 */
package com.rennetix.pro;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.utils.DataSingleton;

/**
 * Class contain data for light/dark theme.
 */
public class Theme {

    /**
     * Values of the theme setting kept in DataSingleton. loadTheme tests only for LIGHT, so DARK
     * and AUTOMATIC both receive the dark values.
     */
    public static final int LIGHT = 0;
    public static final int DARK = 1;
    public static final int AUTOMATIC = 2;

    /**
     * Built on the first call to get; later calls return this same object.
     */
    private static Theme instance;

    /**
     * The int fields hold two kinds of value that the type does not tell apart: packed ARGB colors
     * from Color constants or Color.parseColor, such as backgroundColorMain, and resource ids from
     * R, such as settingsDrawable. Passing one where the other is expected compiles but shows the
     * wrong thing.
     */
    public int backgroundColorMain;
    public int valueColorsMain;
    public int labelColorsMain;
    public int settingsDrawable;
    public int stopDrawable;
    /**
     * Unlike most fields, this holds a Drawable object fetched from the app's resources inside
     * loadTheme, not an id; lceTabBackground works the same way.
     */
    public Drawable switchDrawable;
    public int switchActiveColor;
    public int leftArrow;
    public int rightArrow;
    public int lineColor;
    public int navigationBackground;
    public int mapIcon;
    public int recordIcon;
    public int mainDisplayIcon;
    public int pauseIcon;
    public int feedIcon;
    public int finishIcon;
    public int highlightDrawable;
    /**
     * Plain style URL strings rather than resource ids, switched per theme like the other values.
     */
    public String mapStyleUrl;
    public String emptyMapStyleUrl;
    public int liveTrackingTitleColor;
    public int friendsDrawable;
    public int friendsExceptDrawable;
    public int publicDrawable;
    public int backDrawable;
    public int deleteDrawable;
    public int deleteActivityDrawable;
    public int syncDrawable;
    public int shareDrawable;
    public int moreDrawable;
    public int gpxDrawable;
    public int moreDrawableActive;
    public int facebookButtonBackground;
    public int fbAdDrawable;
    public int instagramAdDrawable;
    public int settingsIcon;
    public int profileIcon;
    public int syncSuccessIcon;
    public int syncFailedIcon;
    public int syncingIcon;
    public int feedUserIcon;
    public int feedRoutePlaceholder;
    public int feedPlaceholder;
    /**
     * feedPlaceholder is a drawable id, while this field is a color for the same placeholder role.
     */
    public int feedPlaceholderColor;
    public int fallAlertDescriptionColor;
    public int faqQuestionColor;
    public int settingsDividerDrawable;
    public int deviceListItemColor;
    public int premiumPlanItemBackground;
    public int howToUseDrawable;
    /**
     * howToUseTitle and howToUseText hold colors, although they sit beside the id field
     * howToUseDrawable.
     */
    public int howToUseTitle;
    public int howToUseText;
    public int settingsDivider;
    public int detailsOverlay;
    public int statsTabsBackground;
    public int statsTabsDisabledBackground;
    public int profileBikeIcon;
    public int profileActivitiesIcon;
    public int emptyBarDrawable;
    public int chartYearBackground;
    public int circleDayOfMonth;
    public int circleDayOfMonthRed;
    public int circleDayOfMonthGrey;
    public int verticalBarYearly;
    public int verticalBarMonthly;
    public int profileGrey;
    public int barEmptyGrey;
    public Drawable lceTabBackground;
    public int leaderboardPlaceholder;
    public int eventsRightDrawable;
    public int challengesEmptyCircle;
    public int challengesRoundedButton;
    public int leaderboardDivider;
    public int challengeBorder;
    public int colorTextChallenge;
    public int distanceDrawable;

    /**
     * @return {@link Theme}
     */
    public static Theme get() {
        // The first call returns a Theme whose fields are still defaults; only loadTheme fills
        // them.
        if (instance == null)
            instance = new Theme();
        return instance;
    }

    /**
     * Fills all fields for the theme stored in DataSingleton. It overwrites this shared instance
     * in place, so it must be called again after the theme setting changes, and code that copied a
     * value earlier keeps the old one. It needs the RenneTix application instance for resources.
     */
    public void loadTheme() {
        // Only an exact LIGHT selects this branch. Any other stored value, including AUTOMATIC or
        // an unknown number, falls to the dark branch below.
        if (DataSingleton.get().getTheme() == Theme.LIGHT) {
            // Color.WHITE and the parsed hex strings become packed ARGB ints. A six-digit string,
            // such as the one on the next line, is given full opacity.
            backgroundColorMain = Color.WHITE;
            // In the light theme values and labels share one color; the dark branch gives them
            // different ones.
            valueColorsMain = Color.parseColor("#1C1C1C");
            labelColorsMain = Color.parseColor("#1C1C1C");
            settingsDrawable = R.mipmap.btn_settings;
            stopDrawable = R.mipmap.btn_stop;
            // getDrawable depends on RenneTix.get() returning the running application, so
            // loadTheme cannot run before that object exists.
            switchDrawable = RenneTix.get().getResources().getDrawable(R.drawable.switch_track);
            switchActiveColor = Color.parseColor("#1C1C1C");
            leftArrow = R.mipmap.arrow_left;
            lineColor = Color.parseColor("#C9CCD7");
            navigationBackground = R.mipmap.gradient_white;
            mapIcon = R.mipmap.icn_ride_map;
            recordIcon = R.mipmap.btn_record_red;
            mainDisplayIcon = R.mipmap.btn_record_black;
            pauseIcon = R.mipmap.btn_stop;
            feedIcon = R.mipmap.icn_activity_feed;
            finishIcon = R.mipmap.btn_finish;
            highlightDrawable = R.drawable.metric_display_background_light;
            rightArrow = R.mipmap.arrow_right;
            // These URLs are hard-coded strings, so changing a map style means changing code here
            // in both branches.
            mapStyleUrl = "mapbox://styles/exampleaccount/cj0s169bd00a72rtaxvvct7yx";
            emptyMapStyleUrl = "mapbox://styles/exampleaccount/cj6xj13cp1c7q2spen9zealen";
            liveTrackingTitleColor = Color.BLACK;
            publicDrawable = R.mipmap.icn_public;
            friendsDrawable = R.mipmap.icn_friends;
            friendsExceptDrawable = R.mipmap.icn_friends_except;
            backDrawable = R.mipmap.icn_back;
            deleteDrawable = R.mipmap.icn_delete;
            deleteActivityDrawable = R.mipmap.icn_delete_activity;
            syncDrawable = R.mipmap.icn_sync;
            shareDrawable = R.mipmap.icn_share;
            moreDrawable = R.mipmap.icn_more;
            gpxDrawable = R.mipmap.icn_gpx;
            moreDrawableActive = R.mipmap.icn_more_active;
            // facebookButtonBackground gets the same color in both branches, while
            // faqQuestionColor matches it here but becomes white in the dark branch.
            facebookButtonBackground = Color.parseColor("#ed1b2e");
            fbAdDrawable = R.mipmap.fb;
            instagramAdDrawable = R.mipmap.instagram;
            // In each branch settingsIcon and settingsDrawable point at the same resource, as do
            // settingsDivider and settingsDividerDrawable. Changing one without the other makes
            // screens that read different fields disagree.
            settingsIcon = R.mipmap.btn_settings;
            profileIcon = R.mipmap.btn_profile;
            syncingIcon = R.drawable.syncing_animation;
            syncSuccessIcon = R.mipmap.img_sync_sucess;
            syncFailedIcon = R.mipmap.img_sync_failed;
            feedUserIcon = R.mipmap.icn_gray_circle2;
            feedRoutePlaceholder = R.mipmap.map_empty_state;
            feedPlaceholder = R.drawable.rounded_rectangle_grey;
            feedPlaceholderColor = Color.parseColor("#e5e5e5");
            fallAlertDescriptionColor = Color.parseColor("#7b808e");
            faqQuestionColor = Color.parseColor("#ed1b2e");
            settingsDividerDrawable = R.drawable.settings_divider;
            deviceListItemColor = Color.BLACK;
            premiumPlanItemBackground = Color.parseColor("#C9CCD7");
            howToUseTitle = Color.parseColor("#1c1c1c");
            howToUseText = Color.parseColor("#7b808e");
            settingsDivider = R.drawable.settings_divider;
            // An eight-digit string is read as #AARRGGBB, so detailsOverlay carries its own alpha
            // and draws partly see-through. The dark value uses the same alpha with a different
            // base color.
            detailsOverlay = Color.parseColor("#b2ffffff");
            statsTabsBackground = R.drawable.statistics_tabs_background;
            statsTabsDisabledBackground = R.drawable.statistics_tabs_background_grey;
            profileBikeIcon = R.mipmap.icn_profile_bike;
            profileActivitiesIcon = R.mipmap.icn_profile_activities;
            emptyBarDrawable = R.drawable.vertical_bar_empty_black;
            chartYearBackground = R.mipmap.chart_year_background;
            circleDayOfMonth = R.drawable.circle_black;
            circleDayOfMonthRed = R.drawable.circle_red;
            circleDayOfMonthGrey = R.drawable.circle_grey;
            verticalBarYearly = R.drawable.vertical_bar_black;
            verticalBarMonthly = R.drawable.vertical_bar_grey;
            profileGrey = Color.parseColor("#BDC0C5");
            barEmptyGrey = R.drawable.vertical_bar_empty_grey;
            lceTabBackground = RenneTix.get().getResources().getDrawable(R.drawable.leaderboard_tabs_background);
            leaderboardPlaceholder = R.drawable.empty_placeholder;
            eventsRightDrawable  = R.drawable.events_right_background;
            challengesEmptyCircle = R.drawable.challenges_empty_circle;
            challengesRoundedButton = R.drawable.rounded_gray_button_challenges;
            leaderboardDivider =  R.drawable.leaderboard_divider;
            challengeBorder =  R.drawable.challenge_border;
            colorTextChallenge = Color.BLACK;
            distanceDrawable = R.mipmap.icn_bike_small_dark;
        } else {
            backgroundColorMain = Color.BLACK;
            valueColorsMain = Color.WHITE;
            labelColorsMain = Color.parseColor("#7B808E");
            settingsDrawable = R.mipmap.btn_settings_dark;
            stopDrawable = R.mipmap.btn_stop_dark;
            switchDrawable = RenneTix.get().getResources().getDrawable(R.drawable.switch_track_dark);
            switchActiveColor = Color.parseColor("#ED1B2E");
            leftArrow = R.mipmap.arrow_left_white;
            rightArrow = R.mipmap.arrow_right_white;
            lineColor = Color.parseColor("#2E2C36");
            navigationBackground = R.mipmap.gradient_black;
            mapIcon = R.mipmap.btn_map_dark;
            recordIcon = R.mipmap.btn_record_red_dark;
            mainDisplayIcon = R.mipmap.btn_record_dark;
            pauseIcon = R.mipmap.btn_pause_dark;
            feedIcon = R.mipmap.btn_activity_feed_dark;
            finishIcon = R.mipmap.btn_finish_dark;
            highlightDrawable = R.drawable.metric_display_background_dark;
            mapStyleUrl = "mapbox://styles/exampleaccount/cj0s17h3500a82rta1wff4hfn";
            emptyMapStyleUrl = "mapbox://styles/exampleaccount/cj70cii0s6jik2qmnxwy5uk1o";
            liveTrackingTitleColor = Color.WHITE;
            publicDrawable = R.mipmap.icn_public_dark;
            friendsDrawable = R.mipmap.icn_friends_dark;
            friendsExceptDrawable = R.mipmap.icn_friends_except_dark;
            backDrawable = R.mipmap.icn_back_dark;
            deleteDrawable = R.mipmap.icn_delete_dark;
            deleteActivityDrawable = R.mipmap.icn_delete_activity_dark;
            syncDrawable = R.mipmap.icn_sync_dark;
            shareDrawable = R.mipmap.icn_share_dark;
            moreDrawable = R.mipmap.icn_more_active;
            gpxDrawable = R.mipmap.icn_gpx_dark;
            moreDrawableActive = R.mipmap.icn_more;
            facebookButtonBackground = Color.parseColor("#ed1b2e");
            fbAdDrawable = R.mipmap.fb_dark;
            instagramAdDrawable = R.mipmap.instagram_dark;
            settingsIcon = R.mipmap.btn_settings_dark;
            profileIcon = R.mipmap.btn_profile_dark;
            syncingIcon = R.drawable.syncing_animation_dark;
            syncSuccessIcon = R.mipmap.img_sync_sucess_dark;
            syncFailedIcon = R.mipmap.img_sync_failed_dark;
            feedUserIcon = R.mipmap.icn_gray_circle2_dark;
            feedRoutePlaceholder = R.mipmap.map_empty_state_dark;
            feedPlaceholder = R.drawable.rounded_rectangle_grey_dark;
            feedPlaceholderColor = Color.parseColor("#1a1a1a");
            // In the dark theme several text colors that differ in the light one all become white:
            // fallAlertDescriptionColor, faqQuestionColor, howToUseTitle and howToUseText.
            fallAlertDescriptionColor = Color.WHITE;
            faqQuestionColor = Color.WHITE;
            settingsDividerDrawable = R.drawable.settings_divider_dark;
            deviceListItemColor = Color.WHITE;
            premiumPlanItemBackground = Color.parseColor("#7B808E");
            howToUseDrawable = R.mipmap.how_to_use_it_illo_dark;
            howToUseTitle = Color.WHITE;
            howToUseText = Color.WHITE;
            settingsDivider = R.drawable.settings_divider_dark;
            detailsOverlay = Color.parseColor("#b2000000");
            statsTabsBackground = R.drawable.statistics_tabs_background_dark;
            statsTabsDisabledBackground = R.drawable.statistics_tabs_background_grey_dark;
            profileBikeIcon = R.mipmap.icn_profile_bike_dark;
            profileActivitiesIcon = R.mipmap.icn_profile_activities_dark;
            emptyBarDrawable = R.drawable.vertical_bar_empty_white;
            chartYearBackground = R.mipmap.chart_year_background_dark;
            circleDayOfMonth = R.drawable.circle_white;
            circleDayOfMonthRed = R.drawable.circle_red_dark;
            circleDayOfMonthGrey = R.drawable.circle_grey_dark;
            verticalBarYearly = R.drawable.vertical_bar_white;
            verticalBarMonthly = R.drawable.vertical_bar_grey_dark;
            profileGrey = Color.parseColor("#7B808F");
            barEmptyGrey = R.drawable.vertical_bar_empty_grey_dark;
            lceTabBackground = RenneTix.get().getResources().getDrawable(R.drawable.leaderboard_tabs_background_dark);
            leaderboardPlaceholder = R.drawable.empty_placeholder_dark;
            eventsRightDrawable  = R.drawable.events_right_background_dark;
            challengesEmptyCircle = R.drawable.challenges_empty_circle_dark;
            challengesRoundedButton = R.drawable.rounded_dark_button_challenges;
            leaderboardDivider =  R.drawable.leaderboard_divider_dark;
            challengeBorder =  R.drawable.challenge_border_dark;
            colorTextChallenge = Color.WHITE;
            distanceDrawable = R.mipmap.icn_bike_small;
        }
    }
}
