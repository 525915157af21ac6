/*
 * Describes one banner item (an id, a title, a picture URL, a go type and a go URL) and carries it
 * across Parcels. A View can be attached through setView for display code to reuse, but it is
 * transient and writeToParcel leaves it out, so it is not part of the parceled data.
 */
package com.garmedor.translate.service.trans.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class BannerListBean implements Parcelable {

    private int bid;
    private String btitle;
    private String picurl;
    private int gotype;
    private String gourl;

    /**
     * Being transient also keeps Gson from reading or writing it, and a copy made from a Parcel
     * has a null view.
     */
    private transient View view;

    public BannerListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBid() {
        return bid;
    }

    public String getBtitle() {
        return btitle;
    }

    public int getGotype() {
        return gotype;
    }

    public String getGourl() {
        return gourl;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setBtitle(String btitle) {
        this.btitle = btitle;
    }

    public void setGotype(int gotype) {
        this.gotype = gotype;
    }

    public void setGourl(String gourl) {
        this.gourl = gourl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }


    /**
     * Writes five fields in the order the Parcel constructor reads them: bid, btitle, picurl,
     * gotype, gourl.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bid);
        dest.writeString(this.btitle);
        dest.writeString(this.picurl);
        dest.writeInt(this.gotype);
        dest.writeString(this.gourl);
    }

    protected BannerListBean(Parcel in) {
        this.bid = in.readInt();
        this.btitle = in.readString();
        this.picurl = in.readString();
        this.gotype = in.readInt();
        this.gourl = in.readString();
    }

    public static final Creator<BannerListBean> CREATOR = new Creator<BannerListBean>() {
        @Override
        public BannerListBean createFromParcel(Parcel source) {
            return new BannerListBean(source);
        }

        @Override
        public BannerListBean[] newArray(int size) {
            return new BannerListBean[size];
        }
    };

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
