/*
 * Holds one int setting, showad, and carries it through a Parcel as a single int.
 */
package com.garmedor.translate.service.trans.response;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadconfBean  implements Parcelable {

    private int showad;

    /**
     * The only public constructor needs a value; unlike the other beans in this package, there is
     * no no-argument constructor.
     */
    public LoadconfBean(int showad) {
        this.showad = showad;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getShowad() {
        return showad;
    }

    public void setShowad(int showad) {
        this.showad = showad;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showad);
    }

    /**
     * Reads back the single int that writeToParcel writes.
     */
    protected LoadconfBean(Parcel in) {
        this.showad = in.readInt();
    }

    public static final Parcelable.Creator<LoadconfBean> CREATOR = new Parcelable.Creator<LoadconfBean>() {
        @Override
        public LoadconfBean createFromParcel(Parcel source) {
            return new LoadconfBean(source);
        }

        @Override
        public LoadconfBean[] newArray(int size) {
            return new LoadconfBean[size];
        }
    };
}
