/*
 * Gives every string resource of the com.garmedor.translate package a named int constant, so Java
 * code can pass a name such as app_name to Android calls like Context.getString or
 * Resources.getString instead of a raw number. The class has no state and no behavior beyond 840
 * public static final int fields and a private constructor. Every value has the form 0x7f11xxxx:
 * the top two bytes are the same throughout, and only the low 16 bits, the entry index, change.
 * Values rise by one as the field names rise in byte order, with one jump among the tt_ entries,
 * so a field's position and its index match only up to that point. Callers only read the
 * constants, so no setup or call order is needed.
 */
package com.garmedor.translate;

/**
 * Marked final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated and serves only as a namespace for the constants. A dollar sign is a legal Java
 * identifier character, so code refers to the fields as R$string.app_name and so on.
 */
public final class R$string {
  /**
   * Each field is a compile-time constant, so javac copies its value into every class that reads
   * it instead of loading the field at run time. If a value here changes, any class compiled
   * against the old value keeps the old number until it is recompiled too. The entry index of any
   * field is its value masked with 0xffff, so this first field, 0x7f110000, has index 0.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  /**
   * Index 1. After the shared prefix abc_action_bar_, this name has 'u' where the previous one has
   * 'h', and 'h' sorts first, which is why this value is one higher. The same byte-by-byte
   * comparison orders every other pair in the class.
   */
  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  /**
   * The names abc_capital_off and abc_capital_on first differ at 'f' (0x66) and 'n' (0x6e). That
   * gives off index 6 and on index 7.
   */
  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  /**
   * Last of the 27 abc_ fields, with index 0x1a = 26. Indexes 0 through 26 all go to that prefix
   * with no gap, because 'b' in "abc" sorts before the 'c' of the next name, "access".
   */
  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * Opens a run of five access_permission_ fields, indexes 0x1b to 0x1f (27 to 31). The three
   * hint_ names come first because 'h' sorts before the 's' of subtitle and the 't' of title.
   */
  public static final int access_permission_hint_bubble = 0x7f11001b;

  public static final int access_permission_hint_off = 0x7f11001c;

  public static final int access_permission_hint_service = 0x7f11001d;

  public static final int access_permission_subtitle = 0x7f11001e;

  public static final int access_permission_title = 0x7f11001f;

  /**
   * Index 0x20 = 32. "ads" follows every "acc..." name because 'd' (0x64) sorts after 'c' (0x63),
   * so it takes the slot right after access_permission_title at 31.
   */
  public static final int ads_title = 0x7f110020;

  /**
   * The name is used as it stands. It sorts before androidx_startup because 'l' (0x6c) comes
   * before 'n' (0x6e), and after ads_title because 'l' comes after 'd'.
   */
  public static final int al = 0x7f110021;

  public static final int androidx_startup = 0x7f110022;

  public static final int anything_can_be_entered = 0x7f110023;

  /**
   * Starts the longest single-prefix run in the class: 122 fields from index 0x24 (36) through
   * 0x9d (157). Every index in that range belongs to the run, so any new name sorting inside it
   * would fall between two existing values.
   */
  public static final int anythink_basead_ad_text = 0x7f110024;

  public static final int anythink_basead_click_empty = 0x7f110025;

  public static final int anythink_basead_click_fail = 0x7f110026;

  public static final int anythink_cm_app_info_app_label = 0x7f110027;

  public static final int anythink_cm_app_info_app_name = 0x7f110028;

  public static final int anythink_cm_app_info_publish = 0x7f110029;

  public static final int anythink_cm_app_info_update_time = 0x7f11002a;

  public static final int anythink_cm_app_info_version = 0x7f11002b;

  public static final int anythink_cm_click_for_detail = 0x7f11002c;

  public static final int anythink_cm_dialog_alert_cancel_close = 0x7f11002d;

  public static final int anythink_cm_dialog_alert_confim_close = 0x7f11002e;

  public static final int anythink_cm_dialog_alert_confim_close_cancel = 0x7f11002f;

  public static final int anythink_cm_dialog_alert_confim_close_continue = 0x7f110030;

  public static final int anythink_cm_dialog_alert_confim_close_desc = 0x7f110031;

  public static final int anythink_cm_dialog_alert_confim_close_warn = 0x7f110032;

  public static final int anythink_cm_dialog_alert_confim_close_warn_close = 0x7f110033;

  public static final int anythink_cm_dialog_alert_confim_close_warn_continue = 0x7f110034;

  public static final int anythink_cm_dialog_alert_confim_close_warn_tips = 0x7f110035;

  public static final int anythink_cm_dialog_alert_continue_to_play = 0x7f110036;

  public static final int anythink_cm_feedback_btn_text = 0x7f110037;

  public static final int anythink_cm_feedback_dialog_close_close = 0x7f110038;

  public static final int anythink_cm_feedback_dialog_close_submit = 0x7f110039;

  public static final int anythink_cm_feedback_dialog_content_balck_screen = 0x7f11003a;

  public static final int anythink_cm_feedback_dialog_content_cnr = 0x7f11003b;

  public static final int anythink_cm_feedback_dialog_content_other = 0x7f11003c;

  public static final int anythink_cm_feedback_dialog_content_stuck = 0x7f11003d;

  public static final int anythink_cm_feedback_dialog_title = 0x7f11003e;

  public static final int anythink_cm_segment_process_bar_hint_text = 0x7f11003f;

  public static final int anythink_cm_segment_process_bar_hint_text_lite = 0x7f110040;

  public static final int anythink_cm_shake_view_click_default_inst = 0x7f110041;

  public static final int anythink_cm_shake_view_click_default_open = 0x7f110042;

  public static final int anythink_cm_shake_view_click_default_view = 0x7f110043;

  public static final int anythink_cm_shake_view_hint_text = 0x7f110044;

  public static final int anythink_cm_shake_view_view_other_app = 0x7f110045;

  public static final int anythink_cm_video_auto_play_after = 0x7f110046;

  public static final int anythink_default_question_title_text = 0x7f110047;

  public static final int anythink_fail_tip_text = 0x7f110048;

  public static final int anythink_fail_title_text = 0x7f110049;

  public static final int anythink_interstitial_text_loading_default = 0x7f11004a;

  public static final int anythink_location_allow = 0x7f11004b;

  public static final int anythink_location_ask_title = 0x7f11004c;

  public static final int anythink_location_deny = 0x7f11004d;

  public static final int anythink_myoffer_anim_reward_exit_confirm_continue = 0x7f11004e;

  public static final int anythink_myoffer_anim_reward_exit_confirm_msg = 0x7f11004f;

  public static final int anythink_myoffer_confirm_msg = 0x7f110050;

  public static final int anythink_myoffer_continue = 0x7f110051;

  public static final int anythink_myoffer_count_down_finish_rewarded = 0x7f110052;

  public static final int anythink_myoffer_count_down_to_rewarded = 0x7f110053;

  public static final int anythink_myoffer_cta_install_now = 0x7f110054;

  public static final int anythink_myoffer_cta_learn_more = 0x7f110055;

  public static final int anythink_myoffer_feedback_abnormal = 0x7f110056;

  public static final int anythink_myoffer_feedback_black_white_screen = 0x7f110057;

  public static final int anythink_myoffer_feedback_can_not_close = 0x7f110058;

  public static final int anythink_myoffer_feedback_fraud_ads = 0x7f110059;

  public static final int anythink_myoffer_feedback_hint = 0x7f11005a;

  public static final int anythink_myoffer_feedback_induce_click = 0x7f11005b;

  public static final int anythink_myoffer_feedback_not_interesting = 0x7f11005c;

  public static final int anythink_myoffer_feedback_plagiarism = 0x7f11005d;

  public static final int anythink_myoffer_feedback_report = 0x7f11005e;

  public static final int anythink_myoffer_feedback_submit = 0x7f11005f;

  public static final int anythink_myoffer_feedback_suggestion = 0x7f110060;

  public static final int anythink_myoffer_feedback_text = 0x7f110061;

  public static final int anythink_myoffer_feedback_video_freeze = 0x7f110062;

  public static final int anythink_myoffer_feedback_violation_of_laws = 0x7f110063;

  public static final int anythink_myoffer_feedback_vulgar_porn = 0x7f110064;

  public static final int anythink_myoffer_g2c_fuu_ori_hint = 0x7f110065;

  public static final int anythink_myoffer_g2c_hint_text = 0x7f110066;

  public static final int anythink_myoffer_g2c_jump_confirm_hint_text1 = 0x7f110067;

  public static final int anythink_myoffer_g2c_jump_confirm_hint_text2 = 0x7f110068;

  public static final int anythink_myoffer_g2c_jump_confirm_ignore = 0x7f110069;

  public static final int anythink_myoffer_g2c_question_dialog_default_answer = 0x7f11006a;

  public static final int anythink_myoffer_g2c_question_dialog_hint = 0x7f11006b;

  public static final int anythink_myoffer_g2c_question_dialog_title = 0x7f11006c;

  public static final int anythink_myoffer_g2c_seek_to_click = 0x7f11006d;

  public static final int anythink_myoffer_g2c_slide_to_click = 0x7f11006e;

  public static final int anythink_myoffer_give_up = 0x7f11006f;

  public static final int anythink_myoffer_next_step = 0x7f110070;

  public static final int anythink_myoffer_panel_funtion = 0x7f110071;

  public static final int anythink_myoffer_panel_permission = 0x7f110072;

  public static final int anythink_myoffer_panel_privacy = 0x7f110073;

  public static final int anythink_myoffer_panel_version = 0x7f110074;

  public static final int anythink_myoffer_reward_exit_confirm_continue = 0x7f110075;

  public static final int anythink_myoffer_reward_exit_confirm_give_up = 0x7f110076;

  public static final int anythink_myoffer_reward_exit_confirm_msg = 0x7f110077;

  public static final int anythink_myoffer_reward_exit_tips_msg = 0x7f110078;

  public static final int anythink_myoffer_shake_desc = 0x7f110079;

  public static final int anythink_myoffer_shake_full_title = 0x7f11007a;

  public static final int anythink_myoffer_shake_full_title2 = 0x7f11007b;

  public static final int anythink_myoffer_shake_simple_title = 0x7f11007c;

  public static final int anythink_myoffer_shake_simple_title2 = 0x7f11007d;

  public static final int anythink_myoffer_shake_title = 0x7f11007e;

  public static final int anythink_myoffer_slide_hint = 0x7f11007f;

  public static final int anythink_myoffer_special_note_cancel = 0x7f110080;

  public static final int anythink_myoffer_special_note_delay_click = 0x7f110081;

  public static final int anythink_myoffer_special_note_delay_click_simple = 0x7f110082;

  public static final int anythink_myoffer_splash_skip_text = 0x7f110083;

  public static final int anythink_myoffer_tap_for_detail = 0x7f110084;

  public static final int anythink_myoffer_video_paly_fail_tips = 0x7f110085;

  public static final int anythink_myoffer_webview_reload = 0x7f110086;

  public static final int anythink_question_tip_text = 0x7f110087;

  public static final int anythink_reward_appdesc = 0x7f110088;

  public static final int anythink_reward_apptitle = 0x7f110089;

  public static final int anythink_reward_clickable_cta_btntext = 0x7f11008a;

  public static final int anythink_reward_endcard_ad = 0x7f11008b;

  public static final int anythink_reward_endcard_vast_notice = 0x7f11008c;

  public static final int anythink_reward_install = 0x7f11008d;

  public static final int anythink_reward_video_view_reward_time_complete = 0x7f11008e;

  public static final int anythink_reward_video_view_reward_time_left = 0x7f11008f;

  public static final int anythink_slide_success_text = 0x7f110090;

  public static final int anythink_slide_tip_text = 0x7f110091;

  public static final int anythink_slide_title_text = 0x7f110092;

  public static final int anythink_splash_ad_text = 0x7f110093;

  public static final int anythink_splash_count_time_can_skip = 0x7f110094;

  public static final int anythink_splash_count_time_can_skip_not = 0x7f110095;

  public static final int anythink_splash_count_time_can_skip_s = 0x7f110096;

  public static final int anythink_success_tip_text = 0x7f110097;

  public static final int anythink_success_title_text = 0x7f110098;

  public static final int anythink_web_land_page_dialog_stay = 0x7f110099;

  public static final int anythink_web_land_page_dialog_title = 0x7f11009a;

  public static final int anythink_web_land_page_dialog_yes = 0x7f11009b;

  public static final int anythink_web_load_fail_hint = 0x7f11009c;

  public static final int anythink_web_load_fail_refresh = 0x7f11009d;

  /**
   * Index 0x9e = 158, the first slot after the long run that ends at 157. Resources.getString
   * throws Resources.NotFoundException if an id has no entry in the resource table loaded at run
   * time. These numbers are therefore only meaningful against the table they were generated with.
   */
  public static final int app_name = 0x7f11009e;

  /**
   * Sorts after app_name because the fourth byte is '_' (0x5f) in app_name and 'b' (0x62) here. A
   * shorter name whose next byte is an underscore lands before longer names that continue with a
   * letter.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f11009f;

  public static final int application = 0x7f1100a0;

  public static final int application_to_recommend = 0x7f1100a1;

  /**
   * Index 0xa2 = 162. "ar" follows every "app..." name because 'r' (0x72) sorts after 'p' (0x70),
   * even though "application_to_recommend" is longer.
   */
  public static final int ar_trans = 0x7f1100a2;

  public static final int audio_listenr = 0x7f1100a3;

  public static final int bing_content_failed = 0x7f1100a4;

  public static final int bing_get_cookie_error = 0x7f1100a5;

  public static final int bottom_sheet_behavior = 0x7f1100a6;

  public static final int campaign_appName = 0x7f1100a7;

  public static final int campaign_iconUrl = 0x7f1100a8;

  public static final int campaign_imageUrl = 0x7f1100a9;

  public static final int change_url = 0x7f1100aa;

  public static final int character_counter_content_description = 0x7f1100ab;

  public static final int character_counter_overflowed_content_description = 0x7f1100ac;

  /**
   * Whether a string takes format arguments is decided by the resource text, not by this constant.
   * The same int goes to getString(id) and to getString(id, formatArgs), and the constant itself
   * says nothing about which one applies.
   */
  public static final int character_counter_pattern = 0x7f1100ad;

  public static final int chip_text = 0x7f1100ae;

  public static final int clear_text_end_icon_content_description = 0x7f1100af;

  public static final int click_record_start = 0x7f1100b0;

  /**
   * Begins a run of 23 fields sharing the com_ prefix, indexes 0xb1 to 0xc7 (177 to 199). Counting
   * lines gives the same 23, so this run has no gap.
   */
  public static final int com_facebook_device_auth_instructions = 0x7f1100b1;

  public static final int com_facebook_image_download_unknown_error = 0x7f1100b2;

  public static final int com_facebook_internet_permission_error_message = 0x7f1100b3;

  public static final int com_facebook_internet_permission_error_title = 0x7f1100b4;

  public static final int com_facebook_like_button_liked = 0x7f1100b5;

  public static final int com_facebook_like_button_not_liked = 0x7f1100b6;

  public static final int com_facebook_loading = 0x7f1100b7;

  public static final int com_facebook_loginview_cancel_action = 0x7f1100b8;

  public static final int com_facebook_loginview_log_in_button = 0x7f1100b9;

  public static final int com_facebook_loginview_log_in_button_continue = 0x7f1100ba;

  public static final int com_facebook_loginview_log_in_button_long = 0x7f1100bb;

  public static final int com_facebook_loginview_log_out_action = 0x7f1100bc;

  public static final int com_facebook_loginview_log_out_button = 0x7f1100bd;

  public static final int com_facebook_loginview_logged_in_as = 0x7f1100be;

  public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f1100bf;

  public static final int com_facebook_send_button_text = 0x7f1100c0;

  public static final int com_facebook_share_button_text = 0x7f1100c1;

  public static final int com_facebook_smart_device_instructions = 0x7f1100c2;

  public static final int com_facebook_smart_device_instructions_or = 0x7f1100c3;

  public static final int com_facebook_smart_login_confirmation_cancel = 0x7f1100c4;

  public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f1100c5;

  public static final int com_facebook_smart_login_confirmation_title = 0x7f1100c6;

  public static final int com_facebook_tooltip_default = 0x7f1100c7;

  /**
   * Sorts after every com_ name because the fourth byte is 'm' (0x6d) here and '_' (0x5f) there.
   * That is why the common_ block starts at 0xc8, one above the last com_ field at 0xc7.
   */
  public static final int common_google_play_services_enable_button = 0x7f1100c8;

  public static final int common_google_play_services_enable_text = 0x7f1100c9;

  public static final int common_google_play_services_enable_title = 0x7f1100ca;

  public static final int common_google_play_services_install_button = 0x7f1100cb;

  public static final int common_google_play_services_install_text = 0x7f1100cc;

  public static final int common_google_play_services_install_title = 0x7f1100cd;

  public static final int common_google_play_services_notification_channel_name = 0x7f1100ce;

  public static final int common_google_play_services_notification_ticker = 0x7f1100cf;

  public static final int common_google_play_services_unknown_issue = 0x7f1100d0;

  public static final int common_google_play_services_unsupported_text = 0x7f1100d1;

  public static final int common_google_play_services_update_button = 0x7f1100d2;

  public static final int common_google_play_services_update_text = 0x7f1100d3;

  public static final int common_google_play_services_update_title = 0x7f1100d4;

  public static final int common_google_play_services_updating_text = 0x7f1100d5;

  public static final int common_google_play_services_wear_update_text = 0x7f1100d6;

  public static final int common_open_on_phone = 0x7f1100d7;

  public static final int common_signin_button_text = 0x7f1100d8;

  public static final int common_signin_button_text_long = 0x7f1100d9;

  /**
   * "configuration" follows "common_..." because at the third byte 'n' (0x6e) comes after 'm'
   * (0x6d). The two configuration_ fields then take 0xda and 0xdb.
   */
  public static final int configuration_access_permission_title = 0x7f1100da;

  public static final int configuration_float_permission_title = 0x7f1100db;

  public static final int copied_toast = 0x7f1100dc;

  public static final int copy_btn = 0x7f1100dd;

  public static final int copy_toast_msg = 0x7f1100de;

  public static final int current_url_title = 0x7f1100df;

  public static final int default_web_client_id = 0x7f1100e0;

  /**
   * Sorts after default_web_client_id because the eighth byte is 's' (0x73) here and '_' (0x5f)
   * there, which puts the plain plural one index higher at 0xe1.
   */
  public static final int defaults = 0x7f1100e1;

  public static final int dialog_more_features = 0x7f1100e2;

  public static final int dialog_teaching = 0x7f1100e3;

  public static final int dialog_teaching_introduction = 0x7f1100e4;

  public static final int dialog_text_art_word = 0x7f1100e5;

  public static final int dialog_text_off = 0x7f1100e6;

  public static final int dialog_text_on = 0x7f1100e7;

  /**
   * Names with capitals mid-name still follow byte order. The groups run dyAction_, then
   * dyEffect_, then dyStrategy_, since 'A' (0x41) < 'E' (0x45) < 'S' (0x53). All three come after
   * the dialog_ names because 'i' sorts before 'y'.
   */
  public static final int dyAction_getClick = 0x7f1100e8;

  public static final int dyAction_getLogicClick = 0x7f1100e9;

  public static final int dyAction_getLongClick = 0x7f1100ea;

  public static final int dyAction_getMove = 0x7f1100eb;

  public static final int dyAction_getWobble = 0x7f1100ec;

  public static final int dyEffect_getCountDown = 0x7f1100ed;

  public static final int dyEffect_getVisible = 0x7f1100ee;

  public static final int dyEffect_getVisibleParam = 0x7f1100ef;

  public static final int dyEffect_getWobble = 0x7f1100f0;

  public static final int dyStrategy_feedback = 0x7f1100f1;

  /**
   * Within dyStrategy_, feedback comes before getActivity because 'f' < 'g'. The getX names then
   * order by their capital, A, C, D and D again, broken at the next bytes "eeplink" versus
   * "ownload".
   */
  public static final int dyStrategy_getActivity = 0x7f1100f2;

  public static final int dyStrategy_getClose = 0x7f1100f3;

  public static final int dyStrategy_getDeeplink = 0x7f1100f4;

  public static final int dyStrategy_getDownload = 0x7f1100f5;

  public static final int dyStrategy_notice = 0x7f1100f6;

  public static final int dyStrategy_permissionInfo = 0x7f1100f7;

  public static final int dyStrategy_privateAddress = 0x7f1100f8;

  public static final int error_icon_content_description = 0x7f1100f9;

  public static final int exposed_dropdown_menu_content_description = 0x7f1100fa;

  public static final int fab_transformation_scrim_behavior = 0x7f1100fb;

  public static final int fab_transformation_sheet_behavior = 0x7f1100fc;

  public static final int facebook = 0x7f1100fd;

  public static final int facebook_app_id = 0x7f1100fe;

  public static final int facebook_client_token = 0x7f1100ff;

  public static final int fallback_menu_item_copy_link = 0x7f110100;

  public static final int fallback_menu_item_open_in_browser = 0x7f110101;

  public static final int fallback_menu_item_share_link = 0x7f110102;

  public static final int fb_login_protocol_scheme = 0x7f110103;

  public static final int fcm_fallback_notification_channel_label = 0x7f110104;

  public static final int feedback_contact = 0x7f110105;

  public static final int feedback_contact_error = 0x7f110106;

  public static final int feedback_contact_hint = 0x7f110107;

  public static final int feedback_contact_tips = 0x7f110108;

  public static final int feedback_contact_whatsapp = 0x7f110109;

  public static final int feedback_content_hint = 0x7f11010a;

  public static final int feedback_invalid_content = 0x7f11010b;

  public static final int feedback_no_content = 0x7f11010c;

  public static final int feedback_no_network = 0x7f11010d;

  public static final int feedback_send = 0x7f11010e;

  public static final int feedback_send_fail = 0x7f11010f;

  public static final int feedback_send_ok = 0x7f110110;

  /**
   * The name is used as it stands. It follows feedback_send_ok because the first three bytes "fee"
   * match and the fourth is 'd' (0x64) there and 'k' (0x6b) here. That gives index 0x111 = 273,
   * right after 0x110.
   */
  public static final int feekback_input_textlength = 0x7f110111;

  /**
   * Index 0x112 = 274. "fi" follows every "fe..." name because 'i' (0x69) sorts after 'e' (0x65),
   * whatever the lengths of the other names.
   */
  public static final int finished = 0x7f110112;

  public static final int firebase_database_url = 0x7f110113;

  public static final int float_permission_subtitle = 0x7f110114;

  public static final int float_permission_title = 0x7f110115;

  public static final int gcm_defaultSenderId = 0x7f110116;

  public static final int go_notify_content = 0x7f110117;

  public static final int go_notify_title = 0x7f110118;

  /**
   * Sorts ahead of google_api_key and the other lowercase google_ names because 'T' (0x54) is
   * below every lowercase letter (0x61 and up). A capital right after a shared prefix pulls a name
   * forward in the sequence.
   */
  public static final int google_Trans_Url_failed = 0x7f110119;

  public static final int google_api_key = 0x7f11011a;

  public static final int google_app_id = 0x7f11011b;

  public static final int google_content_failed = 0x7f11011c;

  public static final int google_crash_reporting_api_key = 0x7f11011d;

  public static final int google_page_failed = 0x7f11011e;

  public static final int google_storage_bucket = 0x7f11011f;

  public static final int google_tkcode_failed = 0x7f110120;

  public static final int google_tkkcode_failed = 0x7f110121;

  public static final int google_tkkjs_failed = 0x7f110122;

  public static final int guide_title = 0x7f110123;

  public static final int hello_blank_fragment = 0x7f110124;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110125;

  public static final int icon_content_description = 0x7f110126;

  public static final int install_speed_comp = 0x7f110127;

  public static final int introduction = 0x7f110128;

  public static final int is_playing = 0x7f110129;

  public static final int just_try = 0x7f11012a;

  public static final int just_try_1 = 0x7f11012b;

  public static final int just_try_2 = 0x7f11012c;

  public static final int known = 0x7f11012d;

  /**
   * Opens the 88 lang_ fields, indexes 0x12e (302) through 0x185 (389). The line count, (783 −
   * 609) / 2 + 1 = 88, matches the index span 0x185 − 0x12e + 1 = 88, so the run has no gap.
   */
  public static final int lang_af = 0x7f11012e;

  public static final int lang_am = 0x7f11012f;

  public static final int lang_ar = 0x7f110130;

  /**
   * Falls between lang_ar and lang_az. A name sorts directly after its own prefix, and '_' (0x5f)
   * is below 'z' (0x7a), so lang_ar = 0x130, lang_ar_MA = 0x131 and lang_az = 0x132.
   */
  public static final int lang_ar_MA = 0x7f110131;

  public static final int lang_az = 0x7f110132;

  public static final int lang_be = 0x7f110133;

  public static final int lang_bg = 0x7f110134;

  public static final int lang_bn = 0x7f110135;

  public static final int lang_bs = 0x7f110136;

  public static final int lang_ca = 0x7f110137;

  public static final int lang_cs = 0x7f110138;

  public static final int lang_cy = 0x7f110139;

  public static final int lang_da = 0x7f11013a;

  public static final int lang_de = 0x7f11013b;

  /**
   * Same rule as the other suffixed codes: lang_de is 0x13b, this one 0x13c, and lang_el 0x13d.
   * The uppercase suffix plays no part here because the earlier underscore already decides the
   * order.
   */
  public static final int lang_de_CH = 0x7f11013c;

  public static final int lang_el = 0x7f11013d;

  public static final int lang_en = 0x7f11013e;

  public static final int lang_eo = 0x7f11013f;

  public static final int lang_es = 0x7f110140;

  public static final int lang_et = 0x7f110141;

  public static final int lang_eu = 0x7f110142;

  public static final int lang_fa = 0x7f110143;

  public static final int lang_fi = 0x7f110144;

  public static final int lang_fr = 0x7f110145;

  public static final int lang_fy = 0x7f110146;

  public static final int lang_ga = 0x7f110147;

  public static final int lang_gl = 0x7f110148;

  public static final int lang_gu = 0x7f110149;

  public static final int lang_ha = 0x7f11014a;

  /**
   * Three-letter codes fit in by the same comparison. "ha" is a prefix of "haw", so lang_ha comes
   * first, and "haw" comes before "hi" because 'a' < 'i'. That gives 0x14a, 0x14b and 0x14c.
   */
  public static final int lang_haw = 0x7f11014b;

  public static final int lang_hi = 0x7f11014c;

  public static final int lang_hr = 0x7f11014d;

  public static final int lang_ht = 0x7f11014e;

  public static final int lang_hu = 0x7f11014f;

  public static final int lang_id = 0x7f110150;

  public static final int lang_ig = 0x7f110151;

  public static final int lang_is = 0x7f110152;

  public static final int lang_it = 0x7f110153;

  public static final int lang_iw = 0x7f110154;

  public static final int lang_ja = 0x7f110155;

  public static final int lang_jw = 0x7f110156;

  public static final int lang_ka = 0x7f110157;

  public static final int lang_km = 0x7f110158;

  public static final int lang_kn = 0x7f110159;

  public static final int lang_ko = 0x7f11015a;

  public static final int lang_ku = 0x7f11015b;

  public static final int lang_la = 0x7f11015c;

  public static final int lang_lb = 0x7f11015d;

  public static final int lang_lt = 0x7f11015e;

  public static final int lang_lv = 0x7f11015f;

  public static final int lang_mk = 0x7f110160;

  public static final int lang_ml = 0x7f110161;

  public static final int lang_mn = 0x7f110162;

  public static final int lang_mr = 0x7f110163;

  public static final int lang_ms = 0x7f110164;

  public static final int lang_mt = 0x7f110165;

  public static final int lang_ne = 0x7f110166;

  public static final int lang_nl = 0x7f110167;

  public static final int lang_no = 0x7f110168;

  /**
   * Falls between lang_no (0x168) and lang_or (0x16a). "no" is a prefix of "nosupport", and 'n' <
   * 'o' at the first byte after lang_. Code that walks the lang_ ids in order meets this field
   * among the two-letter codes.
   */
  public static final int lang_nosupport = 0x7f110169;

  public static final int lang_or = 0x7f11016a;

  public static final int lang_pa = 0x7f11016b;

  public static final int lang_pl = 0x7f11016c;

  public static final int lang_ps = 0x7f11016d;

  public static final int lang_pt = 0x7f11016e;

  public static final int lang_ro = 0x7f11016f;

  public static final int lang_ru = 0x7f110170;

  public static final int lang_si = 0x7f110171;

  public static final int lang_sk = 0x7f110172;

  public static final int lang_sl = 0x7f110173;

  public static final int lang_so = 0x7f110174;

  public static final int lang_sq = 0x7f110175;

  public static final int lang_sr = 0x7f110176;

  public static final int lang_st = 0x7f110177;

  public static final int lang_sv = 0x7f110178;

  public static final int lang_sw = 0x7f110179;

  public static final int lang_ta = 0x7f11017a;

  public static final int lang_te = 0x7f11017b;

  public static final int lang_th = 0x7f11017c;

  public static final int lang_tl = 0x7f11017d;

  public static final int lang_tr = 0x7f11017e;

  public static final int lang_uk = 0x7f11017f;

  public static final int lang_ur = 0x7f110180;

  public static final int lang_vi = 0x7f110181;

  public static final int lang_xh = 0x7f110182;

  public static final int lang_yo = 0x7f110183;

  /**
   * Index 0x184 = 388, one below lang_zu, because 'h' (0x68) < 'u' (0x75). The suffix does not
   * change the order here, since the names already differ at the second letter of the code.
   */
  public static final int lang_zh_CN = 0x7f110184;

  public static final int lang_zu = 0x7f110185;

  /**
   * Follows every lang_ field because the fifth byte is 'u' (0x75) here and '_' (0x5f) in lang_.
   * This is why the language_ names start right after lang_zu at 0x186 instead of mixing into the
   * codes.
   */
  public static final int language_inusing_subtitle = 0x7f110186;

  public static final int language_inusing_title = 0x7f110187;

  public static final int language_setting = 0x7f110188;

  public static final int language_to_send_subtitle = 0x7f110189;

  public static final int language_to_send_title = 0x7f11018a;

  public static final int last_userguide_video = 0x7f11018b;

  /**
   * Comes before liblauncher_app even though 'A' and 'a' are the same letter: 'A' is 0x41 and 'a'
   * is 0x61. The eleven liblauncher_ fields fill 0x18c to 0x196, and libtcl_ follows at 0x197
   * because 'l' < 't'.
   */
  public static final int liblauncher_Application = 0x7f11018c;

  public static final int liblauncher_app = 0x7f11018d;

  public static final int liblauncher_common = 0x7f11018e;

  public static final int liblauncher_download = 0x7f11018f;

  public static final int liblauncher_downloaded = 0x7f110190;

  public static final int liblauncher_downloading = 0x7f110191;

  public static final int liblauncher_game = 0x7f110192;

  public static final int liblauncher_games = 0x7f110193;

  public static final int liblauncher_played = 0x7f110194;

  public static final int liblauncher_recommend = 0x7f110195;

  public static final int liblauncher_search = 0x7f110196;

  public static final int libtcl_app = 0x7f110197;

  public static final int libtcl_app_name = 0x7f110198;

  public static final int libtcl_game = 0x7f110199;

  public static final int libtcl_install = 0x7f11019a;

  public static final int libtcl_market = 0x7f11019b;

  public static final int libtcl_more = 0x7f11019c;

  public static final int libtcl_news = 0x7f11019d;

  /**
   * The names are used as they stand. The five fields order as title, usage, usage_sub, window,
   * window_sub, since 't' < 'u' < 'w' and each bare name comes before its _sub form.
   */
  public static final int libtcl_perssmion_title = 0x7f11019e;

  public static final int libtcl_perssmion_usage = 0x7f11019f;

  public static final int libtcl_perssmion_usage_sub = 0x7f1101a0;

  public static final int libtcl_perssmion_window = 0x7f1101a1;

  public static final int libtcl_perssmion_window_sub = 0x7f1101a2;

  public static final int libtcl_play = 0x7f1101a3;

  public static final int libtcl_recommend = 0x7f1101a4;

  public static final int libtcl_trending = 0x7f1101a5;

  public static final int loading = 0x7f1101a6;

  public static final int logging_in = 0x7f1101a7;

  public static final int login_agree_content = 0x7f1101a8;

  public static final int long_press_to_move = 0x7f1101a9;

  /**
   * The mSplashData_ names come before main_page because 'S' (0x53) is below 'a' (0x61). The
   * capital at the second byte puts these six fields, 0x1aa to 0x1af, ahead of every lowercase
   * "ma..." name.
   */
  public static final int mSplashData_setAdClickText = 0x7f1101aa;

  public static final int mSplashData_setAppInfo = 0x7f1101ab;

  public static final int mSplashData_setCountDownText = 0x7f1101ac;

  public static final int mSplashData_setLogoImage = 0x7f1101ad;

  public static final int mSplashData_setLogoText = 0x7f1101ae;

  public static final int mSplashData_setNoticeImage = 0x7f1101af;

  public static final int main_page = 0x7f1101b0;

  public static final int messenger_send_button_text = 0x7f1101b1;

  public static final int more = 0x7f1101b2;

  /**
   * Opens 34 mtrl_ fields, indexes 0x1b3 to 0x1d4. Both the index span (0x1d4 − 0x1b3 + 1 = 34)
   * and the line count ((941 − 875) / 2 + 1 = 34) agree.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1101b3;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1101b4;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101b5;

  public static final int mtrl_picker_a11y_next_month = 0x7f1101b6;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1101b7;

  public static final int mtrl_picker_announce_current_selection = 0x7f1101b8;

  public static final int mtrl_picker_cancel = 0x7f1101b9;

  public static final int mtrl_picker_confirm = 0x7f1101ba;

  public static final int mtrl_picker_date_header_selected = 0x7f1101bb;

  public static final int mtrl_picker_date_header_title = 0x7f1101bc;

  public static final int mtrl_picker_date_header_unselected = 0x7f1101bd;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1101be;

  public static final int mtrl_picker_invalid_format = 0x7f1101bf;

  public static final int mtrl_picker_invalid_format_example = 0x7f1101c0;

  public static final int mtrl_picker_invalid_format_use = 0x7f1101c1;

  public static final int mtrl_picker_invalid_range = 0x7f1101c2;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1101c3;

  public static final int mtrl_picker_out_of_range = 0x7f1101c4;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101c5;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101c6;

  public static final int mtrl_picker_range_header_selected = 0x7f1101c7;

  public static final int mtrl_picker_range_header_title = 0x7f1101c8;

  public static final int mtrl_picker_range_header_unselected = 0x7f1101c9;

  public static final int mtrl_picker_save = 0x7f1101ca;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1101cb;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1101cc;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1101cd;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1101ce;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1101cf;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1101d0;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1101d1;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1101d2;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1101d3;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1101d4;

  /**
   * Index 0x1d5 = 469, first after the mtrl_ run, because 'n' (0x6e) follows 'm' (0x6d). The three
   * native_ fields take 0x1d5 to 0x1d7.
   */
  public static final int native_body = 0x7f1101d5;

  public static final int native_headline = 0x7f1101d6;

  public static final int native_media_view = 0x7f1101d7;

  public static final int need_network = 0x7f1101d8;

  public static final int need_permission = 0x7f1101d9;

  public static final int next_step = 0x7f1101da;

  public static final int next_userguide_video = 0x7f1101db;

  public static final int no_gp_notice = 0x7f1101dc;

  public static final int no_network = 0x7f1101dd;

  public static final int no_play_content = 0x7f1101de;

  public static final int no_translate = 0x7f1101df;

  public static final int no_translate_content = 0x7f1101e0;

  public static final int no_translate_result = 0x7f1101e1;

  public static final int offline_notification_text = 0x7f1101e2;

  public static final int offline_notification_title = 0x7f1101e3;

  public static final int offline_opt_in_confirm = 0x7f1101e4;

  public static final int offline_opt_in_confirmation = 0x7f1101e5;

  public static final int offline_opt_in_decline = 0x7f1101e6;

  public static final int offline_opt_in_message = 0x7f1101e7;

  public static final int offline_opt_in_title = 0x7f1101e8;

  /**
   * "open" follows every "offline" name because the second byte is 'p' (0x70) here and 'f' (0x66)
   * there. That places open_access_permission_failed at 0x1e9, right after offline_opt_in_title at
   * 0x1e8.
   */
  public static final int open_access_permission_failed = 0x7f1101e9;

  public static final int open_overlay_permission_failed = 0x7f1101ea;

  public static final int password_toggle_content_description = 0x7f1101eb;

  public static final int path_password_eye = 0x7f1101ec;

  /**
   * The four path_password_ names show nesting by prefix. "eye" comes before
   * "eye_mask_strike_through", then "eye_mask_visible" ('s' < 'v'), and last "strike_through" ('e'
   * < 's'). That gives 0x1ec to 0x1ef.
   */
  public static final int path_password_eye_mask_strike_through = 0x7f1101ed;

  public static final int path_password_eye_mask_visible = 0x7f1101ee;

  public static final int path_password_strike_through = 0x7f1101ef;

  public static final int permission_guide_finish_content = 0x7f1101f0;

  public static final int play = 0x7f1101f1;

  public static final int please_enter_english_words_sentences = 0x7f1101f2;

  public static final int please_enter_number = 0x7f1101f3;

  public static final int presentation = 0x7f1101f4;

  public static final int project_id = 0x7f1101f5;

  public static final int push_message_center = 0x7f1101f6;

  public static final int push_message_detail = 0x7f1101f7;

  public static final int quick_translate = 0x7f1101f8;

  public static final int quick_translate_clipboard_subtitle = 0x7f1101f9;

  public static final int quick_translate_clipboard_title = 0x7f1101fa;

  /**
   * The seven refresh_footer_ fields, 0x1fb to 0x201, come before the six refresh_header_ fields,
   * 0x202 to 0x207, because 'f' (0x66) < 'h' (0x68) at the first differing byte.
   */
  public static final int refresh_footer_failed = 0x7f1101fb;

  public static final int refresh_footer_finish = 0x7f1101fc;

  public static final int refresh_footer_loading = 0x7f1101fd;

  public static final int refresh_footer_nothing = 0x7f1101fe;

  public static final int refresh_footer_pulling = 0x7f1101ff;

  public static final int refresh_footer_refreshing = 0x7f110200;

  public static final int refresh_footer_release = 0x7f110201;

  public static final int refresh_header_failed = 0x7f110202;

  public static final int refresh_header_finish = 0x7f110203;

  public static final int refresh_header_loading = 0x7f110204;

  public static final int refresh_header_pulldown = 0x7f110205;

  public static final int refresh_header_refreshing = 0x7f110206;

  public static final int refresh_header_release = 0x7f110207;

  public static final int remind = 0x7f110208;

  public static final int remind_network = 0x7f110209;

  public static final int replace = 0x7f11020a;

  public static final int request_access_permission_toast = 0x7f11020b;

  public static final int request_network = 0x7f11020c;

  public static final int request_overlay_permission_toast = 0x7f11020d;

  public static final int retake_photo_trans = 0x7f11020e;

  /**
   * The names s1 to s7 are used as they stand. They sit between retake_photo_trans and score_title
   * because 'e' < 's' at the first byte, and each digit (0x31 to 0x37) is below 'c' (0x63). That
   * gives indexes 0x20f to 0x215.
   */
  public static final int s1 = 0x7f11020f;

  public static final int s2 = 0x7f110210;

  public static final int s3 = 0x7f110211;

  public static final int s4 = 0x7f110212;

  public static final int s5 = 0x7f110213;

  public static final int s6 = 0x7f110214;

  public static final int s7 = 0x7f110215;

  public static final int score_title = 0x7f110216;

  public static final int search = 0x7f110217;

  public static final int search_menu_title = 0x7f110218;

  public static final int select_language_to_send_dialog_title = 0x7f110219;

  public static final int set_permission = 0x7f11021a;

  public static final int setup_app_rating = 0x7f11021b;

  public static final int setup_become_vip = 0x7f11021c;

  public static final int setup_feedback = 0x7f11021d;

  public static final int setup_free_trial = 0x7f11021e;

  public static final int setup_function_guide = 0x7f11021f;

  public static final int setup_like = 0x7f110220;

  public static final int setup_more_applications = 0x7f110221;

  public static final int setup_offline_mode = 0x7f110222;

  public static final int setup_privacy_policy = 0x7f110223;

  public static final int setup_share_app = 0x7f110224;

  public static final int setup_vip_member = 0x7f110225;

  public static final int setup_vip_set_meal = 0x7f110226;

  public static final int setup_vip_title = 0x7f110227;

  public static final int share_title = 0x7f110228;

  public static final int share_with_friends = 0x7f110229;

  public static final int show_trans_result = 0x7f11022a;

  public static final int start_use = 0x7f11022b;

  public static final int status_bar_notification_info_overflow = 0x7f11022c;

  public static final int systemui_go_dialog_cancle = 0x7f11022d;

  public static final int systemui_go_dialog_create_shortcut = 0x7f11022e;

  public static final int systemui_go_dialog_first_open_message = 0x7f11022f;

  public static final int systemui_go_dialog_not_drawoverlays_message = 0x7f110230;

  public static final int systemui_go_dialog_start_repair = 0x7f110231;

  public static final int systemui_go_dialog_start_use = 0x7f110232;

  public static final int systemui_go_dialog_title = 0x7f110233;

  public static final int take_photo = 0x7f110234;

  public static final int take_photo_permisson_tip = 0x7f110235;

  public static final int take_photo_trans = 0x7f110236;

  public static final int take_sdcard_permisson_tip = 0x7f110237;

  public static final int target_language = 0x7f110238;

  /**
   * Opens the 77 text_ fields, 0x239 (569) to 0x285 (645). The index span 0x285 − 0x239 + 1 = 77
   * equals the line count (1295 − 1143) / 2 + 1, so the run has no gap.
   */
  public static final int text_all_supported_languages = 0x7f110239;

  public static final int text_art_word = 0x7f11023a;

  public static final int text_art_word_context = 0x7f11023b;

  public static final int text_art_word_description = 0x7f11023c;

  public static final int text_art_word_effect = 0x7f11023d;

  public static final int text_authority = 0x7f11023e;

  public static final int text_authority_title = 0x7f11023f;

  public static final int text_barrier_free = 0x7f110240;

  public static final int text_barrier_free_description = 0x7f110241;

  public static final int text_comment = 0x7f110242;

  public static final int text_consent_content = 0x7f110243;

  public static final int text_disclaimer = 0x7f110244;

  public static final int text_downloaded_languages = 0x7f110245;

  public static final int text_experience_now = 0x7f110246;

  public static final int text_feedback = 0x7f110247;

  public static final int text_font = 0x7f110248;

  public static final int text_function_guide = 0x7f110249;

  public static final int text_global_trans = 0x7f11024a;

  public static final int text_have_paid_check_result = 0x7f11024b;

  public static final int text_hxw = 0x7f11024c;

  public static final int text_life_member = 0x7f11024d;

  public static final int text_login = 0x7f11024e;

  public static final int text_login_auth_error_tip = 0x7f11024f;

  public static final int text_login_facebook = 0x7f110250;

  public static final int text_login_google = 0x7f110251;

  public static final int text_login_to_continue = 0x7f110252;

  public static final int text_month = 0x7f110253;

  public static final int text_more = 0x7f110254;

  public static final int text_more_app = 0x7f110255;

  public static final int text_move = 0x7f110256;

  public static final int text_no_login = 0x7f110257;

  public static final int text_no_vip_title = 0x7f110258;

  public static final int text_offline_content = 0x7f110259;

  public static final int text_offline_download = 0x7f11025a;

  public static final int text_offline_size = 0x7f11025b;

  public static final int text_payment_result_query = 0x7f11025c;

  public static final int text_payment_successful = 0x7f11025d;

  public static final int text_payresult = 0x7f11025e;

  public static final int text_quarter = 0x7f11025f;

  public static final int text_recognize_description = 0x7f110260;

  public static final int text_search_friend_title = 0x7f110261;

  public static final int text_search_no_result = 0x7f110262;

  public static final int text_search_title = 0x7f110263;

  public static final int text_selection_title = 0x7f110264;

  public static final int text_setting = 0x7f110265;

  public static final int text_status_bar_prompt = 0x7f110266;

  public static final int text_sub_month_des = 0x7f110267;

  public static final int text_sub_month_fee = 0x7f110268;

  public static final int text_sub_month_prompt = 0x7f110269;

  public static final int text_sub_onetime_fee = 0x7f11026a;

  public static final int text_sub_six_month_des = 0x7f11026b;

  public static final int text_sub_six_month_fee = 0x7f11026c;

  public static final int text_sub_six_month_prompt = 0x7f11026d;

  public static final int text_sub_year_des = 0x7f11026e;

  public static final int text_sub_year_fee = 0x7f11026f;

  public static final int text_sub_year_prompt = 0x7f110270;

  public static final int text_suspended = 0x7f110271;

  public static final int text_suspended_description = 0x7f110272;

  public static final int text_toolbar_quick = 0x7f110273;

  public static final int text_trans = 0x7f110274;

  public static final int text_trans_slogan = 0x7f110275;

  public static final int text_user_accept = 0x7f110276;

  public static final int text_user_consent = 0x7f110277;

  public static final int text_user_deny = 0x7f110278;

  public static final int text_vip = 0x7f110279;

  public static final int text_vip_privilege = 0x7f11027a;

  /**
   * With single digits, byte order and numeric order agree, so _1 to _6 take 0x27b to 0x280 in
   * counting order after the bare text_vip_privilege at 0x27a. A two-digit suffix would break that
   * agreement, because '1' sorts before '2' whatever follows it.
   */
  public static final int text_vip_privilege_1 = 0x7f11027b;

  public static final int text_vip_privilege_2 = 0x7f11027c;

  public static final int text_vip_privilege_3 = 0x7f11027d;

  public static final int text_vip_privilege_4 = 0x7f11027e;

  public static final int text_vip_privilege_5 = 0x7f11027f;

  public static final int text_vip_privilege_6 = 0x7f110280;

  public static final int text_vip_sub_notice = 0x7f110281;

  public static final int text_vip_subscribe = 0x7f110282;

  public static final int text_vip_title = 0x7f110283;

  public static final int text_vip_user = 0x7f110284;

  public static final int text_year = 0x7f110285;

  /**
   * "toast" follows every "text" name because the second byte is 'o' (0x6f) here and 'e' (0x65)
   * there. The five toast_ fields therefore start at 0x286, right after text_year.
   */
  public static final int toast_copy_content_to_clipboard = 0x7f110286;

  public static final int toast_copy_successfully = 0x7f110287;

  public static final int toast_cut_content_to_clipboard = 0x7f110288;

  public static final int toast_select_all = 0x7f110289;

  public static final int toast_translation_failed = 0x7f11028a;

  public static final int trans_audio = 0x7f11028b;

  public static final int trans_camera = 0x7f11028c;

  public static final int trans_document = 0x7f11028d;

  public static final int trans_result = 0x7f11028e;

  public static final int trans_state = 0x7f11028f;

  public static final int transacto_error = 0x7f110290;

  /**
   * The name is used as it stands. It follows transacto_error because after "transacto" the next
   * byte is 'n' (0x6e) here and '_' (0x5f) there, giving 0x291 after 0x290.
   */
  public static final int transactoning = 0x7f110291;

  /**
   * Follows both "transacto..." names because "transl" beats "transa" at the sixth byte ('l' >
   * 'a'). The translate_ entries then fill 0x292 to 0x2a1.
   */
  public static final int translate = 0x7f110292;

  public static final int translate_all_description_text = 0x7f110293;

  public static final int translate_close_button = 0x7f110294;

  public static final int translate_edit_description_text = 0x7f110295;

  public static final int translate_feedback = 0x7f110296;

  public static final int translate_feedback_content = 0x7f110297;

  public static final int translate_in_progress = 0x7f110298;

  public static final int translate_no_result = 0x7f110299;

  public static final int translate_part_description_text = 0x7f11029a;

  public static final int translate_result = 0x7f11029b;

  public static final int translate_select_description_text = 0x7f11029c;

  public static final int translate_source = 0x7f11029d;

  public static final int translate_switch_title = 0x7f11029e;

  public static final int translate_target = 0x7f11029f;

  public static final int translate_type_cn = 0x7f1102a0;

  /**
   * translate_type_cn comes before translate_type_com because "cn" and "co" differ at the second
   * byte, and 'n' (0x6e) < 'o' (0x6f). Length does not matter here.
   */
  public static final int translate_type_com = 0x7f1102a1;

  /**
   * Index 0x2a2 follows every translate_ name because the ninth byte is 'i' here and 'e' there. A
   * name that diverges early sorts after an entire block that shares a longer prefix.
   */
  public static final int translating = 0x7f1102a2;

  /**
   * First of the 148 tt_ fields, because the digit '0' (0x30) is below every letter. The run
   * covers indexes 0x2a3 (675) to 0x339 (825). That span holds 151 slots against 148 fields, and
   * the three unused slots are explained further down.
   */
  public static final int tt_00_00 = 0x7f1102a3;

  public static final int tt_ad_clicked_text = 0x7f1102a4;

  public static final int tt_ad_close_text = 0x7f1102a5;

  public static final int tt_ad_data_error = 0x7f1102a6;

  public static final int tt_ad_is_closed = 0x7f1102a7;

  public static final int tt_ad_logo_txt = 0x7f1102a8;

  public static final int tt_ad_showed_text = 0x7f1102a9;

  public static final int tt_adslot_empty = 0x7f1102aa;

  public static final int tt_adslot_id_error = 0x7f1102ab;

  public static final int tt_adslot_size_empty = 0x7f1102ac;

  public static final int tt_adtype_not_match_rit = 0x7f1102ad;

  public static final int tt_app_empty = 0x7f1102ae;

  public static final int tt_app_name = 0x7f1102af;

  public static final int tt_auto_play_cancel_text = 0x7f1102b0;

  public static final int tt_banner_ad_load_image_error = 0x7f1102b1;

  public static final int tt_cancel = 0x7f1102b2;

  public static final int tt_choose_language = 0x7f1102b3;

  public static final int tt_click_to_replay = 0x7f1102b4;

  public static final int tt_comment_num = 0x7f1102b5;

  public static final int tt_comment_num_backup = 0x7f1102b6;

  public static final int tt_comment_score = 0x7f1102b7;

  public static final int tt_confirm_download = 0x7f1102b8;

  public static final int tt_confirm_download_have_app_name = 0x7f1102b9;

  public static final int tt_content_type = 0x7f1102ba;

  public static final int tt_count_down_view = 0x7f1102bb;

  public static final int tt_dislike_header_tv_back = 0x7f1102bc;

  public static final int tt_dislike_header_tv_title = 0x7f1102bd;

  public static final int tt_display_error = 0x7f1102be;

  /**
   * Opens the tt_error_ fields. They stay in one block because "error_" is shared and ends in '_',
   * but the later tt_frequent_... and tt_get_... names sort after them on their first letters.
   */
  public static final int tt_error_access_method_pass = 0x7f1102bf;

  public static final int tt_error_ad_able_false_msg = 0x7f1102c0;

  public static final int tt_error_ad_sec_false_msg = 0x7f1102c1;

  public static final int tt_error_ad_type = 0x7f1102c2;

  public static final int tt_error_adtype_differ = 0x7f1102c3;

  public static final int tt_error_apk_sign_check_error = 0x7f1102c4;

  public static final int tt_error_bidding_type = 0x7f1102c5;

  public static final int tt_error_code_adcount_error = 0x7f1102c6;

  public static final int tt_error_code_click_event_error = 0x7f1102c7;

  public static final int tt_error_device_ip = 0x7f1102c8;

  public static final int tt_error_empty_content = 0x7f1102c9;

  public static final int tt_error_image_size = 0x7f1102ca;

  public static final int tt_error_interstitial_version = 0x7f1102cb;

  public static final int tt_error_media_id = 0x7f1102cc;

  public static final int tt_error_media_type = 0x7f1102cd;

  public static final int tt_error_new_register_limit = 0x7f1102ce;

  public static final int tt_error_origin_ad_error = 0x7f1102cf;

  public static final int tt_error_package_name = 0x7f1102d0;

  public static final int tt_error_redirect = 0x7f1102d1;

  public static final int tt_error_request_invalid = 0x7f1102d2;

  public static final int tt_error_slot_id_app_id_differ = 0x7f1102d3;

  public static final int tt_error_splash_ad_type = 0x7f1102d4;

  public static final int tt_error_union_os_error = 0x7f1102d5;

  public static final int tt_error_union_sdk_too_old = 0x7f1102d6;

  public static final int tt_error_unknow = 0x7f1102d7;

  public static final int tt_error_update_version = 0x7f1102d8;

  public static final int tt_error_verify_reward = 0x7f1102d9;

  public static final int tt_feedback_experience_text = 0x7f1102da;

  public static final int tt_feedback_submit_text = 0x7f1102db;

  public static final int tt_feedback_thank_text = 0x7f1102dc;

  public static final int tt_frequent_call_erroe = 0x7f1102dd;

  public static final int tt_full_screen_skip_tx = 0x7f1102de;

  public static final int tt_get_reward = 0x7f1102df;

  public static final int tt_init_setting_config_not_complete = 0x7f1102e0;

  public static final int tt_insert_ad_load_image_error = 0x7f1102e1;

  public static final int tt_label_cancel = 0x7f1102e2;

  public static final int tt_label_ok = 0x7f1102e3;

  public static final int tt_lack_android_manifest_configuration = 0x7f1102e4;

  public static final int tt_load_creative_icon_error = 0x7f1102e5;

  public static final int tt_load_creative_icon_response_error = 0x7f1102e6;

  public static final int tt_load_failed_text = 0x7f1102e7;

  public static final int tt_load_success_text = 0x7f1102e8;

  public static final int tt_loading_language = 0x7f1102e9;

  public static final int tt_logo_cn = 0x7f1102ea;

  public static final int tt_logo_en = 0x7f1102eb;

  public static final int tt_msgPlayable = 0x7f1102ec;

  public static final int tt_negtiveBtnBtnText = 0x7f1102ed;

  public static final int tt_negtive_txt = 0x7f1102ee;

  public static final int tt_net_error = 0x7f1102ef;

  public static final int tt_no_ad = 0x7f1102f0;

  public static final int tt_no_ad_parse = 0x7f1102f1;

  public static final int tt_no_network = 0x7f1102f2;

  public static final int tt_no_thank_you = 0x7f1102f3;

  public static final int tt_parse_fail = 0x7f1102f4;

  public static final int tt_permission_denied = 0x7f1102f5;

  public static final int tt_playable_btn_play = 0x7f1102f6;

  public static final int tt_postiveBtnText = 0x7f1102f7;

  public static final int tt_postiveBtnTextPlayable = 0x7f1102f8;

  public static final int tt_postive_txt = 0x7f1102f9;

  public static final int tt_privacy_title = 0x7f1102fa;

  public static final int tt_reder_ad_load_timeout = 0x7f1102fb;

  public static final int tt_render_diff_template_invalid = 0x7f1102fc;

  public static final int tt_render_fail_meta_invalid = 0x7f1102fd;

  public static final int tt_render_fail_template_parse_error = 0x7f1102fe;

  public static final int tt_render_fail_timeout = 0x7f1102ff;

  public static final int tt_render_fail_unknown = 0x7f110300;

  public static final int tt_render_main_template_invalid = 0x7f110301;

  public static final int tt_render_render_parse_error = 0x7f110302;

  public static final int tt_request_body_error = 0x7f110303;

  public static final int tt_request_pb_error = 0x7f110304;

  /**
   * The value jumps by four, from tt_request_pb_error at 0x7f110304 to 0x7f110308, so from here on
   * a field's position no longer equals its index. This is the field at 0-based position 773
   * ((1551 − 5) / 2), but its index is 0x308 = 776, an offset of 3.
   */
  public static final int tt_reward_feedback = 0x7f110308;

  public static final int tt_reward_full_skip = 0x7f110309;

  public static final int tt_reward_msg = 0x7f11030a;

  public static final int tt_reward_screen_skip_tx = 0x7f11030b;

  public static final int tt_reward_video_show_error = 0x7f11030c;

  public static final int tt_ror_code_show_event_error = 0x7f11030d;

  public static final int tt_skip_ad_time_text = 0x7f11030e;

  public static final int tt_slide_up_3d = 0x7f11030f;

  public static final int tt_splash_ad_load_image_error = 0x7f110310;

  public static final int tt_splash_brush_mask_hint = 0x7f110311;

  public static final int tt_splash_brush_mask_title = 0x7f110312;

  public static final int tt_splash_cache_expired_error = 0x7f110313;

  public static final int tt_splash_cache_parse_error = 0x7f110314;

  public static final int tt_splash_default_click_shake = 0x7f110315;

  public static final int tt_splash_not_have_cache_error = 0x7f110316;

  public static final int tt_splash_rock_text = 0x7f110317;

  public static final int tt_splash_rock_top_text = 0x7f110318;

  public static final int tt_splash_skip_tv = 0x7f110319;

  public static final int tt_splash_wriggle_text = 0x7f11031a;

  public static final int tt_splash_wriggle_top_text = 0x7f11031b;

  public static final int tt_splash_wriggle_top_text_style_17 = 0x7f11031c;

  public static final int tt_suggestion_commit = 0x7f11031d;

  public static final int tt_suggestion_description = 0x7f11031e;

  public static final int tt_sys_error = 0x7f11031f;

  public static final int tt_template_load_fail = 0x7f110320;

  public static final int tt_text_privacy_app_version = 0x7f110321;

  public static final int tt_text_privacy_development = 0x7f110322;

  public static final int tt_tip = 0x7f110323;

  public static final int tt_toast_ad_on_rewarded = 0x7f110324;

  public static final int tt_toast_later_download = 0x7f110325;

  public static final int tt_toast_no_ad = 0x7f110326;

  public static final int tt_toast_start_loading = 0x7f110327;

  public static final int tt_toast_tiktok_ad_failed = 0x7f110328;

  public static final int tt_try_now = 0x7f110329;

  public static final int tt_txt_skip = 0x7f11032a;

  public static final int tt_unlike = 0x7f11032b;

  public static final int tt_video_bytesize = 0x7f11032c;

  /**
   * Three nested names order by length once the prefix matches: tt_video_bytesize (0x32c), then _M
   * (0x32d), then _MB (0x32e). Each shorter name is a prefix of the next.
   */
  public static final int tt_video_bytesize_M = 0x7f11032d;

  public static final int tt_video_bytesize_MB = 0x7f11032e;

  public static final int tt_video_continue_play = 0x7f11032f;

  public static final int tt_video_dial_phone = 0x7f110330;

  public static final int tt_video_download_apk = 0x7f110331;

  public static final int tt_video_mobile_go_detail = 0x7f110332;

  public static final int tt_video_retry_des = 0x7f110333;

  public static final int tt_video_retry_des_txt = 0x7f110334;

  public static final int tt_video_without_wifi_tips = 0x7f110335;

  public static final int tt_wap_empty = 0x7f110336;

  public static final int tt_web_title_default = 0x7f110337;

  public static final int tt_will_play = 0x7f110338;

  public static final int tt_yes_i_agree = 0x7f110339;

  /**
   * Follows every tt_ field because the second byte is 'u' (0x75) here and 't' (0x74) there. It
   * takes 0x33a, right after tt_yes_i_agree at 0x339.
   */
  public static final int tutorial_entrance_text = 0x7f11033a;

  public static final int useinfo_label = 0x7f11033b;

  /**
   * The userguide_ names follow useinfo_label because "usei" and "user" differ at the fourth byte,
   * with 'i' (0x69) < 'r' (0x72). The ten userguide_ fields fill 0x33c to 0x345.
   */
  public static final int userguide_access_permission_notice = 0x7f11033c;

  public static final int userguide_access_permission_ok = 0x7f11033d;

  public static final int userguide_all_translate_notice = 0x7f11033e;

  public static final int userguide_finish_notice = 0x7f11033f;

  public static final int userguide_float_permission_notice = 0x7f110340;

  public static final int userguide_float_permission_ok = 0x7f110341;

  public static final int userguide_input_translate_notice = 0x7f110342;

  public static final int userguide_part_translate_notice = 0x7f110343;

  public static final int userguide_progress_in_function_title = 0x7f110344;

  /**
   * Sorts after userguide_progress_in_function_title because the names diverge after
   * "progress_in_" at 'f' (0x66) versus 'p' (0x70), whatever their lengths.
   */
  public static final int userguide_progress_in_permission_configuration_title = 0x7f110345;

  public static final int vip_continue = 0x7f110346;

  public static final int vip_end_time = 0x7f110347;

  public static final int watermark_label_prefix = 0x7f110348;

  /**
   * "wh" follows "wa" because 'h' (0x68) > 'a' (0x61). That gives 0x349, right after
   * watermark_label_prefix at 0x348.
   */
  public static final int whole = 0x7f110349;

  /**
   * Highest value in the class, 0x7f11034a, index 0x34a = 842. As the last of 840 fields it sits
   * at 0-based position 839, so its index is 3 above its position, the same offset as after the
   * tt_ jump.
   */
  public static final int ysz_state = 0x7f11034a;

  /**
   * The only constructor, and it is private, so no instance can be created. Callers can use the
   * constants only through static access, such as R$string.ysz_state.
   */
  private R$string() {}
}
