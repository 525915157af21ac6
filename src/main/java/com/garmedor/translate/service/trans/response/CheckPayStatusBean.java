/*
 * Holds one payment status code and moves it through a Parcel as a single int. The three static
 * ints give the codes 0, 1 and 2 names, and pstatus stays 0, the NO_PAY value, until it is set or
 * unparceled.
 */
package com.garmedor.translate.service.trans.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckPayStatusBean implements Parcelable {


    public static int NO_PAY = 0;  //未支付
    public static int SUCCESS_PAY = 1;  //支付成功
    public static int TIMEOUT_PAY = 2;  //超时

    /**
     * The only value written to and read from the Parcel.
     */
    private int pstatus;

    public CheckPayStatusBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPstatus() {
        return pstatus;
    }

    public void setPstatus(int pstatus) {
        this.pstatus = pstatus;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pstatus);
    }

    protected CheckPayStatusBean(Parcel in) {
        this.pstatus = in.readInt();
    }

    public static final Parcelable.Creator<CheckPayStatusBean> CREATOR = new Parcelable.Creator<CheckPayStatusBean>() {
        @Override
        public CheckPayStatusBean createFromParcel(Parcel source) {
            return new CheckPayStatusBean(source);
        }

        @Override
        public CheckPayStatusBean[] newArray(int size) {
            return new CheckPayStatusBean[size];
        }
    };
}
