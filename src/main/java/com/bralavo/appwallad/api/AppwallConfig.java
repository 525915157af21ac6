/*
 * Holds eleven int settings for an app wall, set through plain getters and setters and carried
 * between components as a Parcelable. Any value not set stays 0. The parcel holds no field names,
 * so the fixed order shared by writeToParcel and CREATOR is the only link between writer and
 * reader.
 */
package com.bralavo.appwallad.api;

import android.os.Parcel;
import android.os.Parcelable;

public class AppwallConfig implements Parcelable {
    private int mTitleColor;
    private int mTitleText;
    private int mBackRes;
    private int mDownloadColor;

    private int mTitleBackgroundColor;
    private int mTabBackgroundColor;
    private int mAppwallMainBackgroundColor;

    private int mTabTextColor;
    private int mTabTextColorNormal;
    private int mUnderLineColor;

    private int mOrientation;

    public int getmTitleBackgroundColor() {
        return mTitleBackgroundColor;
    }

    public void setmTitleBackgroundColor(int mTitleBackgroundColor) {
        this.mTitleBackgroundColor = mTitleBackgroundColor;
    }

    public int getmTabBackgroundColor() {
        return mTabBackgroundColor;
    }

    public void setmTabBackgroundColor(int mTabBackgroundColor) {
        this.mTabBackgroundColor = mTabBackgroundColor;
    }

    public int getmTabTextColor() {
        return mTabTextColor;
    }

    public void setmTabTextColor(int mTabTextColor) {
        this.mTabTextColor = mTabTextColor;
    }

    public int getmTitleColor() {
        return mTitleColor;
    }

    public void setmTitleColor(int mTitleColor) {
        this.mTitleColor = mTitleColor;
    }

    public int getmBackRes() {
        return mBackRes;
    }

    public void setmBackRes(int mBackRes) {
        this.mBackRes = mBackRes;
    }

    public int getmDownloadColor() {
        return mDownloadColor;
    }

    public void setmDownloadColor(int mDownloadColor) {
        this.mDownloadColor = mDownloadColor;
    }

    /**
     * Returns 0 because the parcel carries only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven fields in a fixed order. A new field has to be added here and in
     * createFromParcel at the same position; otherwise every later readInt lands in the wrong
     * field, and no error is raised.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mTitleColor);
        parcel.writeInt(mTitleText);
        parcel.writeInt(mBackRes);
        parcel.writeInt(mDownloadColor);
        parcel.writeInt(mTitleBackgroundColor);
        parcel.writeInt(mTabBackgroundColor);
        parcel.writeInt(mAppwallMainBackgroundColor);
        parcel.writeInt(mTabTextColor);
        parcel.writeInt(mTabTextColorNormal);
        parcel.writeInt(mUnderLineColor);
        parcel.writeInt(mOrientation);
    }

    /**
     * Android looks this up by reflection under the exact name CREATOR, so it must stay public,
     * static and so named for AppwallConfig to be read back from a Parcel.
     */
    public static final Creator<AppwallConfig> CREATOR = new Creator<AppwallConfig>() {

        @Override
        public final AppwallConfig createFromParcel(Parcel parcel) {
            // Starts from a default instance and sets the private fields directly, which the
            // nested class can reach. Reads mirror writeToParcel one for one: the third int read
            // is mBackRes because the third int written is mBackRes.
            AppwallConfig config = new AppwallConfig();

            config.mTitleColor = parcel.readInt();
            config.mTitleText = parcel.readInt();
            config.mBackRes = parcel.readInt();
            config.mDownloadColor = parcel.readInt();

            config.mTitleBackgroundColor = parcel.readInt();
            config.mTabBackgroundColor = parcel.readInt();
            config.mAppwallMainBackgroundColor = parcel.readInt();

            config.mTabTextColor = parcel.readInt();
            config.mTabTextColorNormal = parcel.readInt();
            config.mUnderLineColor = parcel.readInt();

            config.mOrientation = parcel.readInt();

            return config;
        }

        // Parcel uses this to allocate arrays when an array of configs is read back; every slot
        // starts as null.
        @Override
        public final AppwallConfig[] newArray(int size) {

            return new AppwallConfig[size];
        }
    };

    public int getmTitleText() {
        return mTitleText;
    }

    public void setmTitleText(int mTitleText) {
        this.mTitleText = mTitleText;
    }

    public int getmTabTextColorNormal() {
        return mTabTextColorNormal;
    }

    public void setmTabTextColorNormal(int mTabTextColorNormal) {
        this.mTabTextColorNormal = mTabTextColorNormal;
    }

    public int getmUnderLineColor() {
        return mUnderLineColor;
    }

    public void setmUnderLineColor(int mUnderLineColor) {
        this.mUnderLineColor = mUnderLineColor;
    }

    public int getmOrientation() {
        return mOrientation;
    }

    public void setmOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }
}
