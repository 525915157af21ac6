/*
 * Holds one devcode string and moves it through a Parcel as a single string value, which may be
 * null.
 */
package com.garmedor.translate.service.trans.response;

import android.os.Parcel;
import android.os.Parcelable;

public class InitdevcodeBean implements Parcelable {

    /**
     * A null value survives parceling, since writeString and readString both carry null.
     */
    private String devcode;

    public InitdevcodeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDevcode() {
        return devcode;
    }

    public void setDevcode(String devcode) {
        this.devcode = devcode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.devcode);
    }

    protected InitdevcodeBean(Parcel in) {
        this.devcode = in.readString();
    }

    public static final Parcelable.Creator<InitdevcodeBean> CREATOR = new Parcelable.Creator<InitdevcodeBean>() {
        @Override
        public InitdevcodeBean createFromParcel(Parcel source) {
            return new InitdevcodeBean(source);
        }

        @Override
        public InitdevcodeBean[] newArray(int size) {
            return new InitdevcodeBean[size];
        }
    };
}
