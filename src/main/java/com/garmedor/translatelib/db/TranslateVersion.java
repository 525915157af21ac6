/*
 * An entity that holds the stored translation version: a version name, an update step size, the
 * time the version was last set, and the row id. formatTranslateVersion fills it from a parsed
 * TranslateVersionBean and stamps the current time. isNull reports whether the entity lacks a
 * usable name or time. As a Parcelable, it writes the id, name, step size and time in that order
 * and reads them back in the same order.
 */
package com.garmedor.translatelib.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmedor.translatelib.json.TranslateVersionBean;

public class TranslateVersion implements Parcelable {

    private Long id;
    private String versionName;
    private int updateStepSize;
    private Long updateTime;

    public TranslateVersion() {
    }

    public TranslateVersion(Long id, String versionName, int updateStepSize, Long updateTime) {
        this.id = id;
        this.versionName = versionName;
        this.updateStepSize = updateStepSize;
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null bean, or a bean with no data, leaves every field unchanged. Otherwise the id is kept
     * and updateTime becomes the current epoch time in milliseconds.
     */
    public void formatTranslateVersion(TranslateVersionBean versionBean) {
        if (null != versionBean && null != versionBean.getData()) {
            this.versionName = versionBean.getData().getVersion();
            this.updateStepSize = versionBean.getData().getUpdate_step_size();
            this.updateTime = System.currentTimeMillis();
        }
    }

    public Long getId() {
        return id;
    }

    public int getUpdateStepSize() {
        return updateStepSize;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Returns true when versionName is null or empty, or when no update time is set, as in a fresh
     * no-argument instance. updateStepSize is not checked.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(this.versionName) || null == this.updateTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUpdateStepSize(int updateStepSize) {
        this.updateStepSize = updateStepSize;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "TranslateVersion{" +
                "id=" + id +
                ", versionName='" + versionName + '\'' +
                ", updateStepSize=" + updateStepSize +
                ", updateTime=" + updateTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.versionName);
        // The int is boxed and written with writeValue, so the reader has to use readValue and
        // unbox the result; reading it with readInt would misalign the data.
        dest.writeValue(this.updateStepSize);
        dest.writeValue(this.updateTime);
    }

    protected TranslateVersion(Parcel in) {
        // The reads must follow the order used in writeToParcel exactly. id and updateTime may be
        // null, and readValue restores them as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.versionName = in.readString();
        // Unboxing is safe here because the value was written from the primitive updateStepSize,
        // so it is never null.
        this.updateStepSize = (Integer) in.readValue(int.class.getClassLoader());
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<TranslateVersion> CREATOR = new Parcelable.Creator<TranslateVersion>() {
        @Override
        public TranslateVersion createFromParcel(Parcel source) {
            return new TranslateVersion(source);
        }

        @Override
        public TranslateVersion[] newArray(int size) {
            return new TranslateVersion[size];
        }
    };
}
