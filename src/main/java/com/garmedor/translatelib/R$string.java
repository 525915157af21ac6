/*
 * Holds int constants for string resources, one field per name. Fields appear in name order and
 * their values climb in that same order, so each value is unique. Text is fetched by passing one
 * of these numbers to the platform's string lookup; as compile-time constants the values are
 * inlined into callers, so changing one requires recompiling every user.
 */
package com.garmedor.translatelib;

public final class R$string
{
    public static final int app_name = 2131820702;
    /**
     * bing_content_failed is 2131820708, six above app_name at 2131820702, so consecutive fields
     * can leave gaps and IDs must come from the fields.
     */
    public static final int bing_content_failed = 2131820708;
    public static final int bing_get_cookie_error = 2131820709;
    /**
     * The common_google_play_services_ and common_ entries form one run of 18 consecutive values,
     * 2131820744 to 2131820761.
     */
    public static final int common_google_play_services_enable_button = 2131820744;
    public static final int common_google_play_services_enable_text = 2131820745;
    public static final int common_google_play_services_enable_title = 2131820746;
    public static final int common_google_play_services_install_button = 2131820747;
    public static final int common_google_play_services_install_text = 2131820748;
    public static final int common_google_play_services_install_title = 2131820749;
    public static final int common_google_play_services_notification_channel_name = 2131820750;
    public static final int common_google_play_services_notification_ticker = 2131820751;
    public static final int common_google_play_services_unknown_issue = 2131820752;
    public static final int common_google_play_services_unsupported_text = 2131820753;
    public static final int common_google_play_services_update_button = 2131820754;
    public static final int common_google_play_services_update_text = 2131820755;
    public static final int common_google_play_services_update_title = 2131820756;
    public static final int common_google_play_services_updating_text = 2131820757;
    public static final int common_google_play_services_wear_update_text = 2131820758;
    public static final int common_open_on_phone = 2131820759;
    public static final int common_signin_button_text = 2131820760;
    public static final int common_signin_button_text_long = 2131820761;
    /**
     * google_Trans_Url_failed sorts ahead of google_content_failed because uppercase T orders
     * before lowercase c in plain string comparison, and its value 2131820825 is accordingly the
     * smaller.
     */
    public static final int google_Trans_Url_failed = 2131820825;
    public static final int google_content_failed = 2131820828;
    public static final int google_page_failed = 2131820830;
    /**
     * google_tkcode_failed (2131820832) is followed by google_tkkcode_failed and
     * google_tkkjs_failed at the next two values, 2131820833 and 2131820834.
     */
    public static final int google_tkcode_failed = 2131820832;
    public static final int google_tkkcode_failed = 2131820833;
    public static final int google_tkkjs_failed = 2131820834;
    /**
     * The lang_ entries, one per tag in the name, are numbered from 2131820846 upward; a
     * region-qualified tag such as ar_MA gets its own field right after the plain one, here
     * 2131820849 after lang_ar at 2131820848.
     */
    public static final int lang_af = 2131820846;
    public static final int lang_am = 2131820847;
    public static final int lang_ar = 2131820848;
    public static final int lang_ar_MA = 2131820849;
    public static final int lang_az = 2131820850;
    public static final int lang_be = 2131820851;
    public static final int lang_bg = 2131820852;
    public static final int lang_bn = 2131820853;
    public static final int lang_bs = 2131820854;
    public static final int lang_ca = 2131820855;
    public static final int lang_cs = 2131820856;
    public static final int lang_cy = 2131820857;
    public static final int lang_da = 2131820858;
    public static final int lang_de = 2131820859;
    public static final int lang_de_CH = 2131820860;
    public static final int lang_el = 2131820861;
    public static final int lang_en = 2131820862;
    public static final int lang_eo = 2131820863;
    public static final int lang_es = 2131820864;
    public static final int lang_et = 2131820865;
    public static final int lang_eu = 2131820866;
    public static final int lang_fa = 2131820867;
    public static final int lang_fi = 2131820868;
    public static final int lang_fr = 2131820869;
    public static final int lang_fy = 2131820870;
    public static final int lang_ga = 2131820871;
    public static final int lang_gl = 2131820872;
    public static final int lang_gu = 2131820873;
    public static final int lang_ha = 2131820874;
    public static final int lang_haw = 2131820875;
    public static final int lang_hi = 2131820876;
    public static final int lang_hr = 2131820877;
    public static final int lang_ht = 2131820878;
    public static final int lang_hu = 2131820879;
    public static final int lang_id = 2131820880;
    public static final int lang_ig = 2131820881;
    public static final int lang_is = 2131820882;
    public static final int lang_it = 2131820883;
    /**
     * lang_iw sorts between lang_it and lang_ja by plain text order, and its value 2131820884 sits
     * between theirs.
     */
    public static final int lang_iw = 2131820884;
    public static final int lang_ja = 2131820885;
    public static final int lang_jw = 2131820886;
    public static final int lang_ka = 2131820887;
    public static final int lang_km = 2131820888;
    public static final int lang_kn = 2131820889;
    public static final int lang_ko = 2131820890;
    public static final int lang_ku = 2131820891;
    public static final int lang_la = 2131820892;
    public static final int lang_lb = 2131820893;
    public static final int lang_lt = 2131820894;
    public static final int lang_lv = 2131820895;
    public static final int lang_mk = 2131820896;
    public static final int lang_ml = 2131820897;
    public static final int lang_mn = 2131820898;
    public static final int lang_mr = 2131820899;
    public static final int lang_ms = 2131820900;
    public static final int lang_mt = 2131820901;
    public static final int lang_ne = 2131820902;
    public static final int lang_nl = 2131820903;
    /**
     * lang_no is 2131820904 and lang_or on the next line is 2131820906, so the lang_ run is broken
     * exactly once; code mapping a language code to its field must use the names, not an offset
     * from lang_af.
     */
    public static final int lang_no = 2131820904;
    public static final int lang_or = 2131820906;
    public static final int lang_pa = 2131820907;
    public static final int lang_pl = 2131820908;
    public static final int lang_ps = 2131820909;
    public static final int lang_pt = 2131820910;
    public static final int lang_ro = 2131820911;
    public static final int lang_ru = 2131820912;
    public static final int lang_si = 2131820913;
    public static final int lang_sk = 2131820914;
    public static final int lang_sl = 2131820915;
    public static final int lang_so = 2131820916;
    public static final int lang_sq = 2131820917;
    public static final int lang_sr = 2131820918;
    public static final int lang_st = 2131820919;
    public static final int lang_sv = 2131820920;
    public static final int lang_sw = 2131820921;
    public static final int lang_ta = 2131820922;
    public static final int lang_te = 2131820923;
    public static final int lang_th = 2131820924;
    public static final int lang_tl = 2131820925;
    public static final int lang_tr = 2131820926;
    public static final int lang_uk = 2131820927;
    public static final int lang_ur = 2131820928;
    public static final int lang_vi = 2131820929;
    public static final int lang_xh = 2131820930;
    public static final int lang_yo = 2131820931;
    public static final int lang_zh_CN = 2131820932;
    public static final int lang_zu = 2131820933;
    /**
     * no_play_content through no_translate_result take four consecutive values, 2131821022 to
     * 2131821025, well above lang_zu at 2131820933.
     */
    public static final int no_play_content = 2131821022;
    public static final int no_translate = 2131821023;
    public static final int no_translate_content = 2131821024;
    public static final int no_translate_result = 2131821025;
    public static final int play = 2131821041;
    public static final int replace = 2131821066;
    public static final int status_bar_notification_info_overflow = 2131821100;
    public static final int translate = 2131821202;
    /**
     * translate_in_progress is 2131821208, six above translate at 2131821202, the last gap between
     * neighbouring fields in the class.
     */
    public static final int translate_in_progress = 2131821208;

    /**
     * Only the static fields are meant for use; the private constructor means the class cannot be
     * instantiated from outside.
     */
    private R$string() {}
}
