/*
 * Carries a created payment order: an order number, its creation time and two optional payloads,
 * WXInfo with seven string fields and AlInfo with a single pay string. All three classes are
 * Parcelable. The outer writeToParcel writes both payloads with writeParcelable, which records
 * each one's class so the Parcel constructor can rebuild it with the matching class loader. Either
 * payload may be null and then reads back as null, and in each class the write and read orders
 * must match field for field.
 */
package com.garmedor.translate.service.trans.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateorderPayBean implements Parcelable {

    private String orderno;
    private long addtime;  //订单生成时间
    private WXInfo wxinfo;
    private AlInfo alinfo;

    public CreateorderPayBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getAddtime() {
        return addtime;
    }

    public AlInfo getAlinfo() {
        return alinfo;
    }

    public String getOrderno() {
        return orderno;
    }

    public WXInfo getWxinfo() {
        return wxinfo;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setAlinfo(AlInfo alinfo) {
        this.alinfo = alinfo;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setWxinfo(WXInfo wxinfo) {
        this.wxinfo = wxinfo;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderno);
        dest.writeLong(this.addtime);
        // writeParcelable writes the class name before each payload, and the constructor reads
        // them back in the same order, wxinfo then alinfo.
        dest.writeParcelable(this.wxinfo, flags);
        dest.writeParcelable(this.alinfo, flags);
    }

    protected CreateorderPayBean(Parcel in) {
        this.orderno = in.readString();
        this.addtime = in.readLong();
        // Each payload's own class loader is passed so its CREATOR can be found; a payload that
        // was null comes back null.
        this.wxinfo = in.readParcelable(WXInfo.class.getClassLoader());
        this.alinfo = in.readParcelable(AlInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<CreateorderPayBean> CREATOR = new Parcelable.Creator<CreateorderPayBean>() {
        @Override
        public CreateorderPayBean createFromParcel(Parcel source) {
            return new CreateorderPayBean(source);
        }

        @Override
        public CreateorderPayBean[] newArray(int size) {
            return new CreateorderPayBean[size];
        }
    };

    /**
     * A static nested class, so it can be parceled on its own and built without an outer instance;
     * every field is a String that is passed through unchanged.
     */
    public static class WXInfo implements Parcelable {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String pkgnameval;
        private String noncestr;
        private String timestamp;
        private String sign;


        public WXInfo() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPkgnameval() {
            return pkgnameval;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPkgnameval(String pkgnameval) {
            this.pkgnameval = pkgnameval;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Seven strings in a fixed order, appid through sign, which the constructor below must
         * read in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.appid);
            dest.writeString(this.partnerid);
            dest.writeString(this.prepayid);
            dest.writeString(this.pkgnameval);
            dest.writeString(this.noncestr);
            dest.writeString(this.timestamp);
            dest.writeString(this.sign);
        }

        protected WXInfo(Parcel in) {
            this.appid = in.readString();
            this.partnerid = in.readString();
            this.prepayid = in.readString();
            this.pkgnameval = in.readString();
            this.noncestr = in.readString();
            this.timestamp = in.readString();
            this.sign = in.readString();
        }

        public static final Parcelable.Creator<WXInfo> CREATOR = new Parcelable.Creator<WXInfo>() {
            @Override
            public WXInfo createFromParcel(Parcel source) {
                return new WXInfo(source);
            }

            @Override
            public WXInfo[] newArray(int size) {
                return new WXInfo[size];
            }
        };
    }


    /**
     * Holds a single string, paystr, which this class stores and parcels without parsing.
     */
    public static class AlInfo implements Parcelable {
        private String paystr;

        public AlInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getPaystr() {
            return paystr;
        }

        public void setPaystr(String paystr) {
            this.paystr = paystr;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.paystr);
        }

        protected AlInfo(Parcel in) {
            this.paystr = in.readString();
        }

        public static final Parcelable.Creator<AlInfo> CREATOR = new Parcelable.Creator<AlInfo>() {
            @Override
            public AlInfo createFromParcel(Parcel source) {
                return new AlInfo(source);
            }

            @Override
            public AlInfo[] newArray(int size) {
                return new AlInfo[size];
            }
        };
    }
}
