/*
 * Maps each drawable resource name to the integer ID that Android resource lookups take, as public
 * static final int constants in a final class with no methods. Code elsewhere reads a field such
 * as bg_focus and passes the number to a call like setBackgroundResource or
 * ContextCompat.getDrawable, which resolves it against the packaged resources. Every value here
 * has top byte 0x7f and second byte 0x07, following Android's package, type, entry layout, with
 * the low 16 bits as the entry index. Nothing changes at run time and no call order matters, since
 * each field is fixed when the class is defined.
 */
package com.evvidor.newtv.liveplugin.play;

/**
 * Each field is a static final int set from a literal. Java therefore copies the value into any
 * class that reads it, so changing a number here without recompiling those readers leaves them
 * using the old ID.
 */
public final class R$drawable {
  /**
   * Lowest entry is index 0x0028, or 40. As an int it is 2131165184 plus 40, or 2131165224. The
   * top byte 0x7f is below 0x80, so this and every other value here is positive.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070028;
  
  public static final int abc_action_bar_item_background_material = 0x7f070029;
  
  public static final int abc_btn_borderless_material = 0x7f07002a;
  
  public static final int abc_btn_check_material = 0x7f07002b;
  
  public static final int abc_btn_check_material_anim = 0x7f07002c;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07002d;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07002e;
  
  public static final int abc_btn_colored_material = 0x7f07002f;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f070030;
  
  public static final int abc_btn_radio_material = 0x7f070031;
  
  public static final int abc_btn_radio_material_anim = 0x7f070032;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070033;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070034;
  
  /**
   * From 0x7f070028 through 0x7f070076 the values step by exactly one. For example 0x35 minus 0x28
   * is 13, and this field is thirteen places after the first.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070035;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070036;
  
  public static final int abc_cab_background_internal_bg = 0x7f070037;
  
  public static final int abc_cab_background_top_material = 0x7f070038;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070039;
  
  public static final int abc_control_background_material = 0x7f07003a;
  
  public static final int abc_dialog_material_background = 0x7f07003b;
  
  public static final int abc_edit_text_material = 0x7f07003c;
  
  public static final int abc_ic_ab_back_material = 0x7f07003d;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07003e;
  
  public static final int abc_ic_clear_material = 0x7f07003f;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070040;
  
  public static final int abc_ic_go_search_api_material = 0x7f070041;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070042;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070043;
  
  public static final int abc_ic_menu_overflow_material = 0x7f070044;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070045;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070046;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070047;
  
  public static final int abc_ic_search_api_material = 0x7f070048;
  
  public static final int abc_ic_voice_search_api_material = 0x7f070049;
  
  public static final int abc_item_background_holo_dark = 0x7f07004a;
  
  public static final int abc_item_background_holo_light = 0x7f07004b;
  
  public static final int abc_list_divider_material = 0x7f07004c;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f07004d;
  
  public static final int abc_list_focused_holo = 0x7f07004e;
  
  public static final int abc_list_longpressed_holo = 0x7f07004f;
  
  public static final int abc_list_pressed_holo_dark = 0x7f070050;
  
  public static final int abc_list_pressed_holo_light = 0x7f070051;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070052;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070053;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070054;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070055;
  
  public static final int abc_list_selector_holo_dark = 0x7f070056;
  
  public static final int abc_list_selector_holo_light = 0x7f070057;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070058;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f070059;
  
  public static final int abc_ratingbar_indicator_material = 0x7f07005a;
  
  public static final int abc_ratingbar_material = 0x7f07005b;
  
  public static final int abc_ratingbar_small_material = 0x7f07005c;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07005d;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07005e;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07005f;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070060;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070061;
  
  public static final int abc_seekbar_thumb_material = 0x7f070062;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f070063;
  
  public static final int abc_seekbar_track_material = 0x7f070064;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070065;
  
  public static final int abc_spinner_textfield_background_material = 0x7f070066;
  
  public static final int abc_star_black_48dp = 0x7f070067;
  
  public static final int abc_star_half_black_48dp = 0x7f070068;
  
  public static final int abc_switch_thumb_material = 0x7f070069;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f07006a;
  
  public static final int abc_tab_indicator_material = 0x7f07006b;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006c;
  
  public static final int abc_text_cursor_material = 0x7f07006d;
  
  public static final int abc_text_select_handle_left_mtrl = 0x7f07006e;
  
  public static final int abc_text_select_handle_middle_mtrl = 0x7f07006f;
  
  public static final int abc_text_select_handle_right_mtrl = 0x7f070070;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070071;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070072;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070073;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070074;
  
  public static final int abc_textfield_search_material = 0x7f070075;
  
  public static final int abc_vector_test = 0x7f070076;
  
  /**
   * The step from 0x7f070076 to 0x7f070078 shows the values are not contiguous across the class.
   * No code may derive one drawable's ID by adding an offset to another's; each must be read from
   * its own field.
   */
  public static final int avd_hide_password = 0x7f070078;
  
  public static final int avd_show_password = 0x7f070079;
  
  /**
   * Values rise strictly down the class while names run in character-code order. For example
   * bg_focus at 0x7f07007f comes before bg_focus_selector at 0x7f070081.
   */
  public static final int bg_focus = 0x7f07007f;
  
  public static final int bg_focus_selector = 0x7f070081;
  
  public static final int bg_focus_selector_vip = 0x7f070082;
  
  public static final int bg_image_default = 0x7f070083;
  
  public static final int bg_live_channel_focus = 0x7f070086;
  
  public static final int bg_live_channel_normal = 0x7f070087;
  
  public static final int bg_live_channel_vip = 0x7f070088;
  
  public static final int bg_live_channel_vip_focus = 0x7f070089;
  
  /**
   * Because '_' sorts below 'b', bg_live_seek_bg (0x7f07008b) precedes bg_live_seekbar_process
   * (0x7f07008c) in both name and value.
   */
  public static final int bg_live_seek_bg = 0x7f07008b;
  
  public static final int bg_live_seekbar_process = 0x7f07008c;
  
  public static final int bg_live_seekbar_process_focus = 0x7f07008d;
  
  public static final int bg_network_info = 0x7f070090;
  
  public static final int bg_no_focus = 0x7f070091;
  
  /**
   * From bg_no_focus at 0x7f070091 to 0x7f0700a6 is a step of 0x15, or 21 indices.
   */
  public static final int bg_upgrade = 0x7f0700a6;
  
  public static final int bg_upgrade_bottom = 0x7f0700a7;
  
  /**
   * The digit '1' sorts below 'r', which puts bg_white_10_radius_10 at 0x7f0700aa ahead of this
   * field.
   */
  public static final int bg_white_10_radius_10 = 0x7f0700aa;
  
  public static final int bg_white_radius_10 = 0x7f0700ab;
  
  public static final int bottom_left_shadow_bg = 0x7f0700ac;
  
  public static final int bottom_shadow_bg = 0x7f0700af;
  
  public static final int bottom_top_shadow_bg = 0x7f0700b0;
  
  public static final int bottom_txt_normal = 0x7f0700b1;
  
  /**
   * A consecutive run starts here: 0x7f0700b2 through 0x7f0700c2 are seventeen indices, 0xc2 minus
   * 0xb2 plus one.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0700b2;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700b3;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700b4;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700b5;
  
  public static final int btn_radio_off_mtrl = 0x7f0700b6;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700b7;
  
  public static final int btn_radio_on_mtrl = 0x7f0700b8;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700b9;
  
  /**
   * The common_ names sort before core_bg_dialog_feedback because 'm' is below 'r'. They take
   * 0x7f0700ba through 0x7f0700bc, and core takes 0x7f0700bd.
   */
  public static final int common_dialog_selector_btn_text = 0x7f0700ba;
  
  public static final int common_progress_loading = 0x7f0700bb;
  
  public static final int common_round5_withe_bg = 0x7f0700bc;
  
  public static final int core_bg_dialog_feedback = 0x7f0700bd;
  
  public static final int design_fab_background = 0x7f0700be;
  
  public static final int design_ic_visibility = 0x7f0700bf;
  
  public static final int design_ic_visibility_off = 0x7f0700c0;
  
  public static final int design_password_eye = 0x7f0700c1;
  
  public static final int design_snackbar_background = 0x7f0700c2;
  
  public static final int ic_arrow_back_black_24 = 0x7f0700c6;
  
  public static final int ic_clear_black_24 = 0x7f0700c7;
  
  public static final int ic_clock_black_24dp = 0x7f0700c8;
  
  /**
   * From ic_clock_black_24dp at 0x7f0700c8 to here, indices 0xc9 through 0xcb are skipped. Each
   * field is a constant variable and can serve as a switch case label, but a switch or map keyed
   * by these IDs must name each value it handles.
   */
  public static final int ic_collection_empty = 0x7f0700cc;
  
  public static final int ic_common_item_selected = 0x7f0700cd;
  
  public static final int ic_default_horizontal = 0x7f0700d0;
  
  public static final int ic_default_vertical = 0x7f0700d1;
  
  public static final int ic_dialog_menu_item_more = 0x7f0700d2;
  
  /**
   * This field is 22 indices above ic_dialog_menu_item_more (0xe8 minus 0xd2), so neighbouring
   * fields can be far apart in value.
   */
  public static final int ic_horizontal_placeholder = 0x7f0700e8;
  
  public static final int ic_keyboard_black_24dp = 0x7f0700f4;
  
  public static final int ic_m3_chip_check = 0x7f0700fc;
  
  public static final int ic_m3_chip_checked_circle = 0x7f0700fd;
  
  public static final int ic_m3_chip_close = 0x7f0700fe;
  
  /**
   * The ic_m3_chip fields come before this one because '3' is below 'o'. The next field, at
   * 0x7f070100, shows the index carrying from 0xff to 0x100 in a single step.
   */
  public static final int ic_more_focus = 0x7f0700ff;
  
  public static final int ic_more_normal = 0x7f070100;
  
  public static final int ic_mtrl_checked_circle = 0x7f070101;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f070102;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f070103;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f070104;
  
  public static final int ic_no_data = 0x7f070106;
  
  public static final int ic_no_pic = 0x7f070107;
  
  public static final int ic_num_keyboard_del = 0x7f070108;
  
  public static final int ic_num_keyboard_del_focus = 0x7f070109;
  
  /**
   * This field is 7 above ic_num_keyboard_del_focus, not 1, because 0x110 minus 0x109 is 0x7.
   */
  public static final int ic_play_btn = 0x7f070110;
  
  public static final int ic_player_need_vip_desc = 0x7f070111;
  
  public static final int ic_search_black_24 = 0x7f070115;
  
  public static final int ic_seek_logo = 0x7f07011c;
  
  /**
   * Comparing IDs numerically only orders them within this type. A value such as 0x7f07012a
   * carries type byte 0x07, so it never equals an ID with another second byte, such as the 0x08
   * values in R$fraction.
   */
  public static final int ic_to_pause = 0x7f07012a;
  
  public static final int ic_to_play = 0x7f07012b;
  
  public static final int ic_vertical_placeholder = 0x7f07013d;
  
  /**
   * Indices 0x143 through 0x152 are consecutive: sixteen entries from here to
   * ic_vod_play_control_subtitle_focus.
   */
  public static final int ic_vod_play_control_collect = 0x7f070143;
  
  public static final int ic_vod_play_control_collect_focus = 0x7f070144;
  
  public static final int ic_vod_play_control_collect_selected = 0x7f070145;
  
  public static final int ic_vod_play_control_collect_white = 0x7f070146;
  
  public static final int ic_vod_play_control_decode_white = 0x7f070147;
  
  public static final int ic_vod_play_control_feedback = 0x7f070148;
  
  public static final int ic_vod_play_control_feedback_focus = 0x7f070149;
  
  public static final int ic_vod_play_control_feedback_white = 0x7f07014a;
  
  public static final int ic_vod_play_control_line = 0x7f07014b;
  
  public static final int ic_vod_play_control_line_focus = 0x7f07014c;
  
  public static final int ic_vod_play_control_quality = 0x7f07014d;
  
  public static final int ic_vod_play_control_quality_white = 0x7f07014e;
  
  public static final int ic_vod_play_control_speed = 0x7f07014f;
  
  public static final int ic_vod_play_control_speed_focus = 0x7f070150;
  
  public static final int ic_vod_play_control_subtitle = 0x7f070151;
  
  public static final int ic_vod_play_control_subtitle_focus = 0x7f070152;
  
  public static final int ic_vod_title_history = 0x7f070154;
  
  public static final int ic_vod_title_hot = 0x7f070155;
  
  public static final int ic_vod_title_new = 0x7f070156;
  
  public static final int icon_episode_select = 0x7f070159;
  
  /**
   * Because 'p' is below 'x', icon_episode_select (0x7f070159) comes before this field at
   * 0x7f07015a.
   */
  public static final int icon_exispode_select = 0x7f07015a;
  
  public static final int icon_seek_top = 0x7f07015c;
  
  public static final int light = 0x7f070164;
  
  public static final int live_activity_need_vip_bg = 0x7f070165;
  
  public static final int live_fragment_no_vip_bg = 0x7f070168;
  
  public static final int loading_style = 0x7f07016a;
  
  public static final int loading_white = 0x7f07016b;
  
  /**
   * Seventy-three consecutive indices begin here and end at official_source_fail_bg: 0x1b6 minus
   * 0x16e is 72, plus one.
   */
  public static final int m3_appbar_background = 0x7f07016e;
  
  public static final int m3_avd_hide_password = 0x7f07016f;
  
  public static final int m3_avd_show_password = 0x7f070170;
  
  public static final int m3_password_eye = 0x7f070171;
  
  public static final int m3_popupmenu_background_overlay = 0x7f070172;
  
  public static final int m3_radiobutton_ripple = 0x7f070173;
  
  public static final int m3_selection_control_ripple = 0x7f070174;
  
  public static final int m3_tabs_background = 0x7f070175;
  
  public static final int m3_tabs_line_indicator = 0x7f070176;
  
  public static final int m3_tabs_rounded_line_indicator = 0x7f070177;
  
  public static final int m3_tabs_transparent_background = 0x7f070178;
  
  /**
   * Every m3_ field precedes this one because '3' sorts below 'a'.
   */
  public static final int material_cursor_drawable = 0x7f070179;
  
  public static final int material_ic_calendar_black_24dp = 0x7f07017a;
  
  public static final int material_ic_clear_black_24dp = 0x7f07017b;
  
  public static final int material_ic_edit_black_24dp = 0x7f07017c;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f07017d;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f07017e;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f07017f;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070180;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070181;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070182;
  
  public static final int mobile_download_qr_code = 0x7f070183;
  
  public static final int mtrl_bottomsheet_drag_handle = 0x7f070184;
  
  /**
   * A name that is a prefix of another sorts first, so this field precedes its longer variants.
   * The _checked_unchecked name then precedes the _icon names because 'c' is below 'i'.
   */
  public static final int mtrl_checkbox_button = 0x7f070185;
  
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f070186;
  
  public static final int mtrl_checkbox_button_icon = 0x7f070187;
  
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f070188;
  
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f070189;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f07018a;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f07018b;
  
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f07018c;
  
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f07018d;
  
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f07018e;
  
  /**
   * The next field, 0x7f070190, is again a single step across a hex carry.
   */
  public static final int mtrl_dialog_background = 0x7f07018f;
  
  public static final int mtrl_dropdown_arrow = 0x7f070190;
  
  public static final int mtrl_ic_arrow_drop_down = 0x7f070191;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f070192;
  
  public static final int mtrl_ic_cancel = 0x7f070193;
  
  public static final int mtrl_ic_check_mark = 0x7f070194;
  
  public static final int mtrl_ic_checkbox_checked = 0x7f070195;
  
  public static final int mtrl_ic_checkbox_unchecked = 0x7f070196;
  
  public static final int mtrl_ic_error = 0x7f070197;
  
  public static final int mtrl_ic_indeterminate = 0x7f070198;
  
  public static final int mtrl_navigation_bar_item_background = 0x7f070199;
  
  public static final int mtrl_popupmenu_background = 0x7f07019a;
  
  public static final int mtrl_popupmenu_background_overlay = 0x7f07019b;
  
  public static final int mtrl_switch_thumb = 0x7f07019c;
  
  public static final int mtrl_switch_thumb_checked = 0x7f07019d;
  
  public static final int mtrl_switch_thumb_checked_pressed = 0x7f07019e;
  
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f07019f;
  
  public static final int mtrl_switch_thumb_pressed = 0x7f0701a0;
  
  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0701a1;
  
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0701a2;
  
  public static final int mtrl_switch_thumb_unchecked = 0x7f0701a3;
  
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0701a4;
  
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0701a5;
  
  /**
   * This field follows every mtrl_switch_thumb name because 'h' is below 'r' where thumb and track
   * differ.
   */
  public static final int mtrl_switch_track = 0x7f0701a6;
  
  public static final int mtrl_switch_track_decoration = 0x7f0701a7;
  
  public static final int mtrl_tabs_default_indicator = 0x7f0701a8;
  
  public static final int navigation_empty_icon = 0x7f0701a9;
  
  public static final int notification_action_background = 0x7f0701aa;
  
  public static final int notification_bg = 0x7f0701ab;
  
  public static final int notification_bg_low = 0x7f0701ac;
  
  public static final int notification_bg_low_normal = 0x7f0701ad;
  
  public static final int notification_bg_low_pressed = 0x7f0701ae;
  
  public static final int notification_bg_normal = 0x7f0701af;
  
  public static final int notification_bg_normal_pressed = 0x7f0701b0;
  
  public static final int notification_icon_background = 0x7f0701b1;
  
  public static final int notification_template_icon_bg = 0x7f0701b2;
  
  public static final int notification_template_icon_low_bg = 0x7f0701b3;
  
  public static final int notification_tile_bg = 0x7f0701b4;
  
  /**
   * This field follows all notification_ names because 'y' sorts above 'i' at the sixth character.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f0701b5;
  
  public static final int official_source_fail_bg = 0x7f0701b6;
  
  /**
   * After official_source_fail_bg the values jump from 0x7f0701b6 to here, a step of 15 indices.
   */
  public static final int selector_common_button_bg = 0x7f0701c5;
  
  public static final int selector_common_dialog_btn_bg = 0x7f0701c6;
  
  public static final int selector_common_login_button_bg = 0x7f0701c7;
  
  public static final int selector_common_vip_button_bg = 0x7f0701c9;
  
  public static final int selector_left_menu_item_bg = 0x7f0701cc;
  
  public static final int selector_left_menu_item_selected_bg = 0x7f0701cd;
  
  public static final int selector_menu_bg = 0x7f0701d0;
  
  public static final int selector_more_info_bg = 0x7f0701d1;
  
  public static final int selector_number_keyboard_item_bg = 0x7f0701d2;
  
  /**
   * This field lands after every selector_ name because 'e' is below 'f' at the fourth character.
   * That places it 15 indices above selector_number_keyboard_item_bg.
   */
  public static final int self_build_source_fail_bg = 0x7f0701e1;
  
  public static final int shape_common_login_tv_button_bg = 0x7f0701e5;
  
  public static final int shape_common_open_vip_tv_button_bg = 0x7f0701e6;
  
  public static final int shape_item_vip_desc_bg = 0x7f0701e9;
  
  public static final int shape_menu_select_bg = 0x7f0701ed;
  
  public static final int shape_more_btn_selector_bg = 0x7f0701ee;
  
  public static final int shape_play_normal = 0x7f0701f2;
  
  public static final int shape_retry_bg = 0x7f0701f5;
  
  /**
   * From shape_retry_bg at 0x7f0701f5 to here is a step of 0x14, or 20 indices.
   */
  public static final int test_level_drawable = 0x7f070209;
  
  public static final int tooltip_frame_dark = 0x7f07020a;
  
  public static final int tooltip_frame_light = 0x7f07020b;
  
  public static final int upgrade_btn_selector = 0x7f07020c;
  
  /**
   * This field sits 9 indices above upgrade_btn_selector at 0x7f07020c.
   */
  public static final int vod_no_vip_mask_bg = 0x7f070215;
  
  /**
   * Highest value: entry index 0x0218 is 536, well inside the 16 bits the layout allows. The whole
   * constant is 2131165184 plus 536, or 2131165720.
   */
  public static final int xupdate_icon_app_update = 0x7f070218;
}
