/*
 * Holds two parts of the config: a game entry (switch, page link, icon) and an update prompt
 * (switch, version, link, title, text). There are only getters, so all values come from parsing.
 */
package com.zk.libthirdsdk.bean;

/**
 * Remote "ads_config" JSON, read with Gson.
 */
public class AdsConfigEntity {
    /**
     * Starts true, so a config without show_game still shows the game; the other fields default to
     * null, false or 0.
     */
    private boolean show_game = true;
    private String game_url;
    private String game_icon;
    private boolean update_show;
    private int update_version;
    private String update_url;
    private String update_title;
    private String update_content;

    public boolean isShow_game() {
        return show_game;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public boolean isUpdate_show() {
        return update_show;
    }

    public int getUpdate_version() {
        return update_version;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getUpdate_title() {
        return update_title;
    }

    public String getUpdate_content() {
        return update_content;
    }

    @Override
    public String toString() {
        // Leaves out game_icon, update_title and update_content.
        return "AdsConfigEntity{show_game=" + show_game + ", game_url='" + game_url + "', update_show=" + update_show
                + ", update_version=" + update_version + ", update_url='" + update_url + "'}";
    }
}
