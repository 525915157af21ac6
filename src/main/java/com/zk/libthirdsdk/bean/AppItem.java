/*
 * Holds one promoted app entry: text, icon and creative URLs, tracking URL lists, click and store
 * targets, a package name, local paths for downloaded images and a star rating. Any field may be
 * null, and the list setters and getters store and return the same list objects.
 */
package com.zk.libthirdsdk.bean;

import java.util.List;

public class AppItem {
    private List<String> creatives;

    private String source;
    private String app_desc;
    private String title;
    private String btn_text;
    private String icon;
    private List<String> impress_url;
    private List<String> notice_url;
    private String click_url;
    private String pack_name;
    private String market_url;
    private String app_type;
    /**
     * Starts at 0 and changes only through setExposure.
     */
    private int exposure = 0;

    /**
     * Kept apart from the remote icon and creatives, and null until set.
     */
    private String imgLocalPath;
    private String iconLocalPath;

    public String getApp_desc() {
        return app_desc;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getClick_url() {
        return click_url;
    }

    public List<String> getCreatives() {
        return creatives;
    }

    public int getExposure() {
        return exposure;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public List<String> getImpress_url() {
        return impress_url;
    }

    public String getMarket_url() {
        return market_url;
    }

    public List<String> getNotice_url() {
        return notice_url;
    }

    public String getPack_name() {
        return pack_name;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setCreatives(List<String> creatives) {
        this.creatives = creatives;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconLocalPath(String iconLocalPath) {
        this.iconLocalPath = iconLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public void setImpress_url(List<String> impress_url) {
        this.impress_url = impress_url;
    }

    public void setMarket_url(String market_url) {
        this.market_url = market_url;
    }

    public void setNotice_url(List<String> notice_url) {
        this.notice_url = notice_url;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * -1 marks a rating not yet chosen; any other value, including one passed to setStar_count, is
     * returned as is.
     */
    private int star_count = -1;

    public void setStar_count(int star_count) {
        this.star_count = star_count;
    }

    /**
     * The rating is chosen on first read and cached, so one item keeps the same stars for its
     * lifetime.
     */
    public int getStar_count() {
        if(star_count == -1){
            // Math.random() * 100 cast to int gives 0 to 99; the 20 values below 20 yield 4 stars
            // and the other 80 yield 5, so about one item in five shows 4.
            int per = (int) (Math.random() * 100);
            if(per < 20){
                star_count = 4;
            }else{
                star_count = 5;
            }
        }
        return  star_count;
    }
}
