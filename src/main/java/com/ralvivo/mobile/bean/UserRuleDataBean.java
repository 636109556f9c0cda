/*
 * Holds one usage-rule entry as a name and an address, and implements Parcelable so it can travel
 * through an Intent or Bundle.
 */
package com.ralvivo.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :使用说明缓存bean
 */
public class UserRuleDataBean implements Parcelable {
    private String ruleName;
    private String url;

    public UserRuleDataBean() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them; changing or adding a
     * field needs the same change in both places, or values land in the wrong fields.
     */
    protected UserRuleDataBean(Parcel in) {
        ruleName = in.readString();
        url = in.readString();
    }

    public UserRuleDataBean(String ruleName, String url) {
        this.ruleName = ruleName;
        this.url = url;
    }

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR field.
     */
    public static final Creator<UserRuleDataBean> CREATOR = new Creator<UserRuleDataBean>() {
        @Override
        public UserRuleDataBean createFromParcel(Parcel in) {
            return new UserRuleDataBean(in);
        }

        @Override
        public UserRuleDataBean[] newArray(int size) {
            return new UserRuleDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getUrl() {
        return url;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ruleName);
        dest.writeString(url);
    }
}
