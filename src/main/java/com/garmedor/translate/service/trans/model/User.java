/*
 * Carries a user's profile, device code, token, phone and VIP fields, and flattens them into a
 * Parcel and back. The sex field takes its values from the three SEX_ constants. writeToParcel and
 * the Parcel constructor walk the ten fields in one fixed order, so the two must change together,
 * because a field added to one side only shifts every later read.
 */
package com.garmedor.translate.service.trans.model;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    public static final int SEX_UNKNOW = 0; //保密
    public static final int SEX_BOY = 1; //男
    public static final int SEX_GIRL = 2; //女
    private String userid; //用户ID
    private String faceurl; //头像URL
    private String nickname; //昵称
    /**
     * Meant to hold SEX_UNKNOW, SEX_BOY or SEX_GIRL, though the setter accepts any int.
     */
    private int sex; //性别
    private int isdev; //状态s
    private String devcode; //设备码
    private String utoken; //临时token
    private String uphone; //手机号
    private int isvip;  //是否VIP
    private long viptime; //到期时间


    public User() {
    }

    public String getDevcode() {
        return devcode;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public int getIsdev() {
        return isdev;
    }

    public int getIsvip() {
        return isvip;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getUphone() {
        return uphone;
    }

    public String getUserid() {
        return userid;
    }

    public String getUtoken() {
        return utoken;
    }

    public long getViptime() {
        return viptime;
    }

    public void setDevcode(String devcode) {
        this.devcode = devcode;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setIsdev(int isdev) {
        this.isdev = isdev;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public void setViptime(long viptime) {
        this.viptime = viptime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is userid, faceurl, nickname, sex, isdev, devcode, utoken, uphone, isvip,
     * viptime; any string may be null, since writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.faceurl);
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
        dest.writeInt(this.isdev);
        dest.writeString(this.devcode);
        dest.writeString(this.utoken);
        dest.writeString(this.uphone);
        dest.writeInt(this.isvip);
        dest.writeLong(this.viptime);
    }

    /**
     * Reads in exactly the order writeToParcel writes, with each readInt and readLong lining up
     * with the matching writeInt and writeLong.
     */
    protected User(Parcel in) {
        this.userid = in.readString();
        this.faceurl = in.readString();
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.isdev = in.readInt();
        this.devcode = in.readString();
        this.utoken = in.readString();
        this.uphone = in.readString();
        this.isvip = in.readInt();
        this.viptime = in.readLong();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
