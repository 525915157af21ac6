/*
 * Holds a login result, a token string and a User, and lets it travel through Android Parcels.
 * writeToParcel and the Parcel constructor must handle the two fields in the same order, token
 * first.
 */
package com.garmedor.translate.service.trans.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginUser implements Parcelable {

    private String utoken;
    private User uinfo;

    public LoginUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public User getUinfo() {
        return uinfo;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUinfo(User uinfo) {
        this.uinfo = uinfo;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.utoken);
        dest.writeParcelable(this.uinfo, flags);
    }

    protected LoginUser(Parcel in) {
        this.utoken = in.readString();
        // User's class loader is passed so the nested User can be found when unparceling; a null
        // uinfo written by writeParcelable reads back as null.
        this.uinfo = in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<LoginUser> CREATOR = new Parcelable.Creator<LoginUser>() {
        @Override
        public LoginUser createFromParcel(Parcel source) {
            return new LoginUser(source);
        }

        @Override
        public LoginUser[] newArray(int size) {
            return new LoginUser[size];
        }
    };
}
