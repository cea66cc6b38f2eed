/*
 * Maps each drawable resource name to the int ID Android uses to look that drawable up, one public
 * static final field per resource, for code to pass to calls such as Resources.getDrawable or
 * View.setBackgroundResource. The class has no methods and no changing state, so callers only read
 * its fields in any order. Each field is a constant variable set from an int literal, so javac
 * copies the number into every class that names it instead of reading the field at run time. In
 * listed order the 340 IDs rise by exactly one, from 2131230726 to 2131231065.
 */
package com.tx.txalmanac;

/**
 * Being final only stops subclassing. No constructor is declared, so the implicit public one still
 * exists, but an instance would carry nothing because every member is static. Because the values
 * are inlined where they are used, editing a number here changes behaviour only in classes
 * compiled afterwards; classes already compiled keep the old ID.
 */
public final class R$drawable {
  /**
   * 2131230726 is 0x7F080006 in hex. Android packs a resource ID as 0xPPTTEEEE: a package byte, a
   * type byte, then a 16-bit entry. This ID therefore has package 0x7F, type 0x08 and entry
   * 0x0006, and every value down to 0x7F080159 at the end keeps the same 0x7F08 top half.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
  
  /**
   * The field holds only a handle, not a Drawable; the image is obtained by resolving the ID
   * through the platform. Android reserves 0 as the no-resource value, and none of the IDs here is
   * 0, so a 0 arriving where one of these is expected did not come from this class.
   */
  public static final int abc_action_bar_item_background_material = 2131230727;

  public static final int abc_btn_borderless_material = 2131230728;

  public static final int abc_btn_check_material = 2131230729;

  /**
   * The _000 and _015 suffixes do not show up in the numbers: this ID is 2131230730 and the next
   * is 2131230731, one apart rather than fifteen, so no arithmetic on a suffix yields a valid ID.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;

  public static final int abc_btn_colored_material = 2131230732;

  public static final int abc_btn_default_mtrl_shape = 2131230733;

  public static final int abc_btn_radio_material = 2131230734;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;

  /**
   * Likewise the suffixes 00001 and 00012 give 2131230737 and 2131230738; only the listed literal
   * is the ID.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;

  public static final int abc_cab_background_internal_bg = 2131230739;

  public static final int abc_cab_background_top_material = 2131230740;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230741;

  public static final int abc_control_background_material = 2131230742;

  public static final int abc_dialog_material_background = 2131230743;

  public static final int abc_edit_text_material = 2131230744;

  public static final int abc_ic_ab_back_material = 2131230745;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;

  public static final int abc_ic_clear_material = 2131230747;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;

  public static final int abc_ic_go_search_api_material = 2131230749;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;

  public static final int abc_ic_menu_overflow_material = 2131230752;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;

  public static final int abc_ic_search_api_material = 2131230756;

  /**
   * The 16dp, 36dp and 48dp stars take 2131230757, 2131230758 and 2131230759, and the half stars
   * follow at 2131230760 to 2131230762; the size in a name has no bearing on its ID.
   */
  public static final int abc_ic_star_black_16dp = 2131230757;

  public static final int abc_ic_star_black_36dp = 2131230758;

  public static final int abc_ic_star_black_48dp = 2131230759;

  public static final int abc_ic_star_half_black_16dp = 2131230760;

  public static final int abc_ic_star_half_black_36dp = 2131230761;

  public static final int abc_ic_star_half_black_48dp = 2131230762;

  public static final int abc_ic_voice_search_api_material = 2131230763;

  public static final int abc_item_background_holo_dark = 2131230764;

  public static final int abc_item_background_holo_light = 2131230765;

  public static final int abc_list_divider_mtrl_alpha = 2131230766;

  public static final int abc_list_focused_holo = 2131230767;

  public static final int abc_list_longpressed_holo = 2131230768;

  public static final int abc_list_pressed_holo_dark = 2131230769;

  public static final int abc_list_pressed_holo_light = 2131230770;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230771;

  public static final int abc_list_selector_background_transition_holo_light = 2131230772;

  public static final int abc_list_selector_disabled_holo_dark = 2131230773;

  public static final int abc_list_selector_disabled_holo_light = 2131230774;

  public static final int abc_list_selector_holo_dark = 2131230775;

  public static final int abc_list_selector_holo_light = 2131230776;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;

  public static final int abc_popup_background_mtrl_mult = 2131230778;

  /**
   * The three ratingbar entries sit at 2131230779, 2131230780 and 2131230781, each a separate
   * resource even though their names differ only by a middle word.
   */
  public static final int abc_ratingbar_indicator_material = 2131230779;

  public static final int abc_ratingbar_material = 2131230780;

  public static final int abc_ratingbar_small_material = 2131230781;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230786;

  public static final int abc_seekbar_thumb_material = 2131230787;

  public static final int abc_seekbar_tick_mark_material = 2131230788;

  public static final int abc_seekbar_track_material = 2131230789;

  public static final int abc_spinner_mtrl_am_alpha = 2131230790;

  public static final int abc_spinner_textfield_background_material = 2131230791;

  public static final int abc_switch_thumb_material = 2131230792;

  public static final int abc_switch_track_mtrl_alpha = 2131230793;

  public static final int abc_tab_indicator_material = 2131230794;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

  public static final int abc_text_cursor_material = 2131230796;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230798;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230802;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230803;

  public static final int abc_textfield_default_mtrl_alpha = 2131230804;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;

  public static final int abc_textfield_search_material = 2131230807;

  /**
   * abc_vector_test is 0x7F080058, the last abc_ entry; the abc_ run covers entries 0x0006 to
   * 0x0058, that is 88 - 6 + 1 = 83 fields.
   */
  public static final int abc_vector_test = 2131230808;

  /**
   * anim_loading and anim_loading_view carry anim_ in their names yet sit here with type byte 0x08
   * like every other field, so the class a field belongs to, not its prefix, tells which resource
   * type its ID refers to.
   */
  public static final int anim_loading = 2131230809;

  public static final int anim_loading_view = 2131230810;

  public static final int avd_hide_password = 2131230811;

  public static final int avd_show_password = 2131230812;

  public static final int bg_material = 2131230813;

  /**
   * The design_ group runs from 2131230814 (0x7F08005E) to 2131230819 (0x7F080063), six
   * consecutive IDs.
   */
  public static final int design_bottom_navigation_item_background = 2131230814;

  public static final int design_fab_background = 2131230815;

  /**
   * Because each field is a constant variable, it may serve as a case label in a switch over an
   * int ID, which a plain static field could not.
   */
  public static final int design_ic_visibility = 2131230816;

  public static final int design_ic_visibility_off = 2131230817;

  public static final int design_password_eye = 2131230818;

  public static final int design_snackbar_background = 2131230819;

  public static final int example_appwidget_preview = 2131230820;

  public static final int gallery_rectangle_default = 2131230821;

  public static final int ic_arrow = 2131230822;

  public static final int icon_close = 2131230823;

  public static final int icon_close_version = 2131230824;

  public static final int icon_progress_audio = 2131230825;

  public static final int icon_progress_bg = 2131230826;

  public static final int icon_progress_looked = 2131230827;

  public static final int icon_push = 2131230828;

  public static final int icon_ys = 2131230829;

  public static final int img_load_fail = 2131230830;

  public static final int layer_almanac = 2131230831;

  public static final int layer_shadow = 2131230832;

  /**
   * loading through loading6 take seven IDs in a row, 2131230833 (0x7F080071) to 2131230839
   * (0x7F080077). loading1 equals loading + 1 only because of the literals below; each field is
   * defined on its own and nothing ties one value to another, so naming the field is what keeps a
   * lookup correct if the numbers change.
   */
  public static final int loading = 2131230833;

  public static final int loading1 = 2131230834;

  public static final int loading2 = 2131230835;

  public static final int loading3 = 2131230836;

  public static final int loading4 = 2131230837;

  public static final int loading5 = 2131230838;

  public static final int loading6 = 2131230839;

  /**
   * The md_ entries span 0x7F080078 to 0x7F080084, thirteen IDs; md_btn_selected and
   * md_btn_selected_dark are separate resources with IDs 2131230840 and 2131230841.
   */
  public static final int md_btn_selected = 2131230840;

  public static final int md_btn_selected_dark = 2131230841;

  public static final int md_btn_selector = 2131230842;

  public static final int md_btn_selector_dark = 2131230843;

  public static final int md_btn_selector_ripple = 2131230844;

  public static final int md_btn_selector_ripple_dark = 2131230845;

  public static final int md_btn_shape = 2131230846;

  public static final int md_item_selected = 2131230847;

  public static final int md_item_selected_dark = 2131230848;

  public static final int md_nav_back = 2131230849;

  public static final int md_selector = 2131230850;

  public static final int md_selector_dark = 2131230851;

  public static final int md_transparent = 2131230852;

  public static final int navigation_empty_icon = 2131230853;

  /**
   * The notification_ names take 2131230854 to 2131230864, eleven IDs, and
   * notify_panel_notification_icon_bg follows at 2131230865 as a separate entry despite its
   * similar name.
   */
  public static final int notification_action_background = 2131230854;

  public static final int notification_bg = 2131230855;

  public static final int notification_bg_low = 2131230856;

  public static final int notification_bg_low_normal = 2131230857;

  public static final int notification_bg_low_pressed = 2131230858;

  public static final int notification_bg_normal = 2131230859;

  public static final int notification_bg_normal_pressed = 2131230860;

  public static final int notification_icon_background = 2131230861;

  public static final int notification_template_icon_bg = 2131230862;

  public static final int notification_template_icon_low_bg = 2131230863;

  public static final int notification_tile_bg = 2131230864;

  public static final int notify_panel_notification_icon_bg = 2131230865;

  public static final int path_fill_red = 2131230866;

  public static final int position_content_bg = 2131230867;

  /**
   * The progress_ fields take nine IDs in a row, 0x7F080094 to 0x7F08009C.
   */
  public static final int progress_audio = 2131230868;

  public static final int progress_data_upgrade = 2131230869;

  public static final int progress_drawable_looked = 2131230870;

  public static final int progress_fortune = 2131230871;

  public static final int progress_health = 2131230872;

  public static final int progress_love = 2131230873;

  public static final int progress_web = 2131230874;

  public static final int progress_web_loading = 2131230875;

  public static final int progress_work = 2131230876;

  /**
   * push and push_small are 2131230877 and 2131230878, and icon_push earlier is 2131230828; three
   * distinct resources that share a word.
   */
  public static final int push = 2131230877;

  public static final int push_small = 2131230878;

  public static final int rectangle_default = 2131230879;

  /**
   * retry_btn_default, retry_btn_press and retry_btn_selector (2131230880 to 2131230882) are
   * distinct from selector_retry, shape_retry and shape_retry_press further down. Overlapping
   * words never make two fields share an ID, since all 340 values differ.
   */
  public static final int retry_btn_default = 2131230880;

  public static final int retry_btn_press = 2131230881;

  public static final int retry_btn_selector = 2131230882;

  public static final int seekbar_shape = 2131230883;

  /**
   * The selector_ fields take nine IDs, 0x7F0800A4 to 0x7F0800AC.
   */
  public static final int selector_bg = 2131230884;

  public static final int selector_checkbox = 2131230885;

  public static final int selector_guide_enter = 2131230886;

  public static final int selector_login_btn = 2131230887;

  public static final int selector_pickerview_btn = 2131230888;

  public static final int selector_remind_item = 2131230889;

  public static final int selector_retry = 2131230890;

  public static final int selector_thumb_bar = 2131230891;

  public static final int selector_web_btn = 2131230892;

  public static final int shadow_bottom = 2131230893;

  public static final int shadow_left = 2131230894;

  public static final int shadow_right = 2131230895;

  /**
   * The shape_ run is the largest: 140 fields from 2131230896 (0x7F0800B0) to 2131231035
   * (0x7F08013B), that is 315 - 176 + 1 = 140 entries.
   */
  public static final int shape_20dp_f1f1f1 = 2131230896;

  public static final int shape_30black_10dp = 2131230897;

  public static final int shape_4a80dd = 2131230898;

  public static final int shape_5dp_f1f1f1 = 2131230899;

  public static final int shape_6dp_gray = 2131230900;

  public static final int shape_6dp_green = 2131230901;

  public static final int shape_6dp_red = 2131230902;

  public static final int shape_6dp_search = 2131230903;

  public static final int shape_6dp_white = 2131230904;

  public static final int shape_76c49e = 2131230905;

  public static final int shape_7da9df = 2131230906;

  public static final int shape_8dp_f1f1f1 = 2131230907;

  public static final int shape_almanac_circle_green = 2131230908;

  public static final int shape_almanac_circle_red = 2131230909;

  public static final int shape_almanac_dialog_bottom = 2131230910;

  public static final int shape_almanac_dialog_button = 2131230911;

  public static final int shape_almanac_dialog_button_green = 2131230912;

  public static final int shape_almanac_dialog_header = 2131230913;

  public static final int shape_almanac_dialog_header_green = 2131230914;

  public static final int shape_bianqian_audio = 2131230915;

  public static final int shape_big_corner_red = 2131230916;

  public static final int shape_big_corner_red_18 = 2131230917;

  public static final int shape_big_corner_stroke_red = 2131230918;

  public static final int shape_big_corner_stroke_red_18 = 2131230919;

  public static final int shape_big_corner_stroke_white = 2131230920;

  public static final int shape_big_corner_white = 2131230921;

  public static final int shape_button_blue = 2131230922;

  public static final int shape_category_item = 2131230923;

  public static final int shape_circle_compass = 2131230924;

  public static final int shape_circle_compass_deep = 2131230925;

  public static final int shape_circle_dazhong = 2131230926;

  public static final int shape_circle_dot = 2131230927;

  public static final int shape_circle_e35c57 = 2131230928;

  public static final int shape_circle_f0f0f0 = 2131230929;

  public static final int shape_circle_fcdddb = 2131230930;

  public static final int shape_circle_gray = 2131230931;

  public static final int shape_circle_green = 2131230932;

  /**
   * shape_circle_green_today is 2131230933 and shape_circle_green is 2131230932; a suffix on a
   * name always marks a separate resource with its own ID.
   */
  public static final int shape_circle_green_today = 2131230933;

  public static final int shape_circle_red_deep = 2131230934;

  public static final int shape_circle_red_today = 2131230935;

  public static final int shape_circle_white = 2131230936;

  public static final int shape_circle_white_fill = 2131230937;

  public static final int shape_common_dialog = 2131230938;

  public static final int shape_complete_button_red = 2131230939;

  public static final int shape_corner_6dp = 2131230940;

  public static final int shape_corner_6dp_gray_stroke = 2131230941;

  public static final int shape_corner_6dp_red_stroke = 2131230942;

  public static final int shape_corner_bottom_left_right = 2131230943;

  public static final int shape_corner_top_left_right = 2131230944;

  public static final int shape_corner_white = 2131230945;

  public static final int shape_cursor_drawable = 2131230946;

  public static final int shape_cursor_drawable_gray = 2131230947;

  public static final int shape_day_msg_transparent = 2131230948;

  public static final int shape_day_msg_transparent2 = 2131230949;

  public static final int shape_delete_dialog = 2131230950;

  public static final int shape_dialog = 2131230951;

  public static final int shape_dialog_10dp = 2131230952;

  public static final int shape_dialog_bazi = 2131230953;

  public static final int shape_dialog_common = 2131230954;

  public static final int shape_dialog_shichen_outer = 2131230955;

  public static final int shape_dialog_yj_selected = 2131230956;

  public static final int shape_dialog_yj_selected_green = 2131230957;

  public static final int shape_dialog_yj_unselected = 2131230958;

  public static final int shape_e35c57_1dp = 2131230959;

  public static final int shape_e35c57_bc_stroke = 2131230960;

  public static final int shape_e35c57_nocorner_stroke = 2131230961;

  public static final int shape_e35c57_solid = 2131230962;

  public static final int shape_e35c57_solid_nocorner = 2131230963;

  public static final int shape_f3b8b8_stroke_nocorner = 2131230964;

  public static final int shape_f9d37a = 2131230965;

  public static final int shape_fcdddb = 2131230966;

  public static final int shape_fcdddb_15dp = 2131230967;

  public static final int shape_fcdddb_5dp = 2131230968;

  public static final int shape_fee1e0_bc = 2131230969;

  public static final int shape_ffefee_solid_nocorner = 2131230970;

  public static final int shape_file_mask = 2131230971;

  public static final int shape_green = 2131230972;

  public static final int shape_guide_enter = 2131230973;

  public static final int shape_guide_enter_press = 2131230974;

  public static final int shape_hint_dialog = 2131230975;

  public static final int shape_home_shichen_selected = 2131230976;

  public static final int shape_jieqi_item = 2131230977;

  public static final int shape_loading_bg = 2131230978;

  public static final int shape_login_btn = 2131230979;

  public static final int shape_login_btn_disable = 2131230980;

  public static final int shape_modify_info_btn = 2131230981;

  public static final int shape_msg = 2131230982;

  public static final int shape_notify_point = 2131230983;

  public static final int shape_pickerview_custom_header = 2131230984;

  public static final int shape_pickerview_header_end = 2131230985;

  public static final int shape_pickerview_header_lunar = 2131230986;

  public static final int shape_pickerview_header_solar = 2131230987;

  public static final int shape_pickerview_header_start = 2131230988;

  public static final int shape_recyclerview_divider = 2131230989;

  public static final int shape_red_2dp = 2131230990;

  public static final int shape_red_dark = 2131230991;

  public static final int shape_remind_colse_btn = 2131230992;

  public static final int shape_remind_common_list = 2131230993;

  public static final int shape_remind_detail_white = 2131230994;

  public static final int shape_remind_item_selected = 2131230995;

  public static final int shape_remind_left = 2131230996;

  public static final int shape_remind_left_bottom = 2131230997;

  public static final int shape_remind_left_top = 2131230998;

  public static final int shape_remind_title = 2131230999;

  /**
   * For example, shape_retry is 2131231000. Subtracting 0x7F080000 (2131230720) leaves 280, which
   * is entry 0x0118; shape_retry_press follows at entry 0x0119.
   */
  public static final int shape_retry = 2131231000;

  public static final int shape_retry_press = 2131231001;

  public static final int shape_richeng_bg = 2131231002;

  public static final int shape_schedule_add_file = 2131231003;

  public static final int shape_seekbar_btn = 2131231004;

  public static final int shape_selected_calendar = 2131231005;

  public static final int shape_selected_calendar_today = 2131231006;

  public static final int shape_solid_orange_stroke_trans_25radius = 2131231007;

  public static final int shape_time_dialog_stoke = 2131231008;

  public static final int shape_to_pay = 2131231009;

  public static final int shape_unread = 2131231010;

  public static final int shape_version_25dp = 2131231011;

  public static final int shape_version_25dp_comm = 2131231012;

  public static final int shape_version_5dp = 2131231013;

  public static final int shape_version_top = 2131231014;

  public static final int shape_white_10dp = 2131231015;

  public static final int shape_white_2dp = 2131231016;

  public static final int shape_white_6_corner_solid = 2131231017;

  public static final int shape_white_my = 2131231018;

  public static final int shape_xingzuo_card_left1 = 2131231019;

  public static final int shape_xingzuo_card_left2 = 2131231020;

  public static final int shape_xingzuo_card_middle = 2131231021;

  public static final int shape_yj_bottom = 2131231022;

  public static final int shape_yj_category_btn_dae7fd = 2131231023;

  public static final int shape_yj_category_btn_fce9e8 = 2131231024;

  public static final int shape_yj_category_btn_fff3e5 = 2131231025;

  public static final int shape_yj_start = 2131231026;

  public static final int shape_yj_top = 2131231027;

  public static final int shape_ys_xingzuo_bg_white = 2131231028;

  public static final int shape_ys_xingzuo_item_bg1 = 2131231029;

  public static final int shape_ys_xingzuo_item_bg2 = 2131231030;

  public static final int shape_ys_xingzuo_item_bg3 = 2131231031;

  public static final int shape_yuncheng_10dp_bottomcorner = 2131231032;

  public static final int shape_yuncheng_10dp_topcorner = 2131231033;

  public static final int shape_zonghe = 2131231034;

  public static final int shape_zonghe_outer = 2131231035;

  /**
   * tab_alarm through tab_zx take 2131231036 to 2131231041 (entries 0x013C to 0x0141), six IDs in
   * listed order.
   */
  public static final int tab_alarm = 2131231036;

  public static final int tab_calendar = 2131231037;

  public static final int tab_cs = 2131231038;

  public static final int tab_home = 2131231039;

  public static final int tab_lecture = 2131231040;

  public static final int tab_zx = 2131231041;

  public static final int toast_shape = 2131231042;

  public static final int tooltip_frame_dark = 2131231043;

  public static final int tooltip_frame_light = 2131231044;

  /**
   * The umcsdk_ fields take nineteen consecutive IDs, 0x7F080145 to 0x7F080157.
   */
  public static final int umcsdk_back = 2131231045;

  public static final int umcsdk_check_image = 2131231046;

  public static final int umcsdk_exception_bg = 2131231047;

  public static final int umcsdk_exception_icon = 2131231048;

  public static final int umcsdk_get_smscode_btn_bg = 2131231049;

  public static final int umcsdk_load_complete_w = 2131231050;

  public static final int umcsdk_load_dot_white = 2131231051;

  public static final int umcsdk_login_btn_bg = 2131231052;

  public static final int umcsdk_login_btn_normal = 2131231053;

  public static final int umcsdk_login_btn_press = 2131231054;

  public static final int umcsdk_login_btn_unable = 2131231055;

  public static final int umcsdk_mobile_logo = 2131231056;

  public static final int umcsdk_return_bg = 2131231057;

  public static final int umcsdk_shape_input = 2131231058;

  public static final int umcsdk_sms_normal = 2131231059;

  public static final int umcsdk_sms_press = 2131231060;

  public static final int umcsdk_sms_unable = 2131231061;

  public static final int umcsdk_toast_bg = 2131231062;

  public static final int umcsdk_uncheck_image = 2131231063;

  /**
   * The two weibosdk_ entries close the list at 2131231064 and 2131231065.
   */
  public static final int weibosdk_common_shadow_top = 2131231064;

  /**
   * This holds the highest value, 2131231065 = 0x7F080159. Since the first entry is 0x0006, the
   * class spans 0x0159 - 0x0006 + 1 = 340 entries, matching its 340 fields, so the listed IDs have
   * no gaps.
   */
  public static final int weibosdk_empty_failed = 2131231065;
}
