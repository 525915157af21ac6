/*
 * An entity for one language row, holding a display name, a shorthand, a resource string, an
 * orderId, an int resId and the row id. DBHelper stores these rows as a list and reads them back
 * sorted by orderId. The class also implements Parcelable, so instances can be written to and
 * restored from an Android Parcel.
 */
package com.garmedor.translatelib.db;

import android.os.Parcel;
import android.os.Parcelable;

public class TranslationLanguage implements Parcelable {

    private Long id;
    private String language;
    private String shorthand;
    private String resource;
    /**
     * This is the sort key: quateTranslationLanguage returns the rows ordered by this value,
     * ascending.
     */
    private int orderId;
    private int resId;

    public TranslationLanguage() {
    }

    public TranslationLanguage(Long id, String language, String shorthand, String resource, int orderId, int resId) {
        this.id = id;
        this.language = language;
        this.shorthand = shorthand;
        this.resource = resource;
        this.orderId = orderId;
        this.resId = resId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getResId() {
        return resId;
    }

    public String getResource() {
        return resource;
    }

    public String getShorthand() {
        return shorthand;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setShorthand(String shorthand) {
        this.shorthand = shorthand;
    }

    @Override
    public String toString() {
        return "TranslationLanguage{" +
                "id=" + id +
                ", language='" + language + '\'' +
                ", shorthand='" + shorthand + '\'' +
                ", resource='" + resource + '\'' +
                ", orderId=" + orderId +
                ", resId=" + resId +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written with writeValue so that a null id survives. The other fields are
        // written as strings and ints, in the same order the Parcel constructor reads them.
        dest.writeValue(this.id);
        dest.writeString(this.language);
        dest.writeString(this.shorthand);
        dest.writeString(this.resource);
        dest.writeInt(this.orderId);
        dest.writeInt(this.resId);

    }

    /**
     * Fields are read in exactly the write order: id, language, shorthand, resource, orderId,
     * resId. Swapping any two reads would shift every later value.
     */
    protected TranslationLanguage(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.language = in.readString();
        this.shorthand = in.readString();
        this.resource = in.readString();
        this.orderId = in.readInt();
        this.resId = in.readInt();
    }

    /**
     * This creator is used by the Android framework to rebuild single instances, and arrays of
     * them, from a Parcel.
     */
    public static final Parcelable.Creator<TranslationLanguage> CREATOR = new Parcelable.Creator<TranslationLanguage>() {
        @Override
        public TranslationLanguage createFromParcel(Parcel source) {
            return new TranslationLanguage(source);
        }

        @Override
        public TranslationLanguage[] newArray(int size) {
            return new TranslationLanguage[size];
        }
    };
}
