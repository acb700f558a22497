/*
 * Holds the start time and the recording app, device and OS details, set one by one and sent as
 * JSON under the snake_case keys named below.
 */
package com.rennetix.models.wrappers;

import com.google.gson.annotations.SerializedName;

/**
 * Body for checkActivityStatus. The server looks the activity up by its start time and the
 * device it was recorded on.
 */
public class CheckStatusWrapper {
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("os_type")
    private String osType;
    /**
     * A primitive, so it is sent as 0 when setVersionCode is never called, while the unset string
     * fields stay null.
     */
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("os_version")
    private String osVersion;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
