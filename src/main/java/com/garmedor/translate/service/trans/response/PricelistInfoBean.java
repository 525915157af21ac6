/*
 * Holds a price list response: a list of integer pay settings plus a list of price entries, each
 * of which is itself Parcelable so the whole bean can be passed between Android components in a
 * Parcel. Writing and reading must follow the same order. The outer bean writes the integer list
 * and then the typed entry list. Each entry writes its six fields in a fixed order that its Parcel
 * constructor reads back.
 */
package com.garmedor.translate.service.trans.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PricelistInfoBean implements Parcelable {

    private List<Integer> payconf;
    private List<PriceItem> pricelist;

    public PricelistInfoBean() {
    }

    public List<Integer> getPayconf() {
        return payconf;
    }

    public List<PriceItem> getPricelist() {
        return pricelist;
    }

    public void setPayconf(List<Integer> payconf) {
        this.payconf = payconf;
    }

    public void setPricelist(List<PriceItem> pricelist) {
        this.pricelist = pricelist;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: the integer list first, then the typed
        // entries.
        dest.writeList(this.payconf);
        // writeTypedList writes each PriceItem through its own writeToParcel without class names,
        // so the reader must supply PriceItem.CREATOR.
        dest.writeTypedList(this.pricelist);
    }

    protected PricelistInfoBean(Parcel in) {
        // readList appends into an existing list, so an empty one is created first.
        this.payconf = new ArrayList<>();
        // The Integer class loader is used to unmarshal the boxed list elements.
        in.readList(this.payconf, Integer.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so pricelist can be null
        // after unparceling.
        this.pricelist = in.createTypedArrayList(PriceItem.CREATOR);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PricelistInfoBean> CREATOR = new Parcelable.Creator<PricelistInfoBean>() {
        @Override
        public PricelistInfoBean createFromParcel(Parcel source) { return new PricelistInfoBean(source); }

        @Override
        public PricelistInfoBean[] newArray(int size) { return new PricelistInfoBean[size]; }
    };

    /**
     * One price entry. The prices are plain ints and isdefault is an int flag rather than a
     * boolean.
     */
    public static class PriceItem implements Parcelable {

        private int proid;
        private String ptitle;
        private int price;
        private int saleprice;
        private String taginfo;
        private int isdefault;

        public PriceItem() {
        }

        public int getIsdefault() {
            return isdefault;
        }

        public int getPrice() {
            return price;
        }

        public int getProid() {
            return proid;
        }

        public String getPtitle() {
            return ptitle;
        }

        public int getSaleprice() {
            return saleprice;
        }

        public String getTaginfo() {
            return taginfo;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setProid(int proid) {
            this.proid = proid;
        }

        public void setPtitle(String ptitle) {
            this.ptitle = ptitle;
        }

        public void setSaleprice(int saleprice) {
            this.saleprice = saleprice;
        }

        public void setTaginfo(String taginfo) {
            this.taginfo = taginfo;
        }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order proid, ptitle, price, saleprice, taginfo, isdefault;
            // reading in any other order would shift values into the wrong fields.
            dest.writeInt(this.proid);
            dest.writeString(this.ptitle);
            dest.writeInt(this.price);
            dest.writeInt(this.saleprice);
            dest.writeString(this.taginfo);
            dest.writeInt(this.isdefault);
        }

        /**
         * Reads in exactly the order writeToParcel writes.
         */
        protected PriceItem(Parcel in) {
            this.proid = in.readInt();
            this.ptitle = in.readString();
            this.price = in.readInt();
            this.saleprice = in.readInt();
            this.taginfo = in.readString();
            this.isdefault = in.readInt();
        }

        /**
         * The outer bean's createTypedArrayList uses this CREATOR to build each entry.
         */
        public static final Parcelable.Creator<PriceItem> CREATOR = new Parcelable.Creator<PriceItem>() {
            @Override
            public PriceItem createFromParcel(Parcel source) { return new PriceItem(source); }

            @Override
            public PriceItem[] newArray(int size) { return new PriceItem[size]; }
        };
    }

}
