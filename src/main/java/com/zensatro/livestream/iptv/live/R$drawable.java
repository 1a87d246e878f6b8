/*
 * Maps drawable resource names to the fixed int IDs Android uses to look them up. Each name gets
 * one public static final int, and the class has no methods, state or behavior beyond these
 * constants. Each value is a compile-time constant, so Java copies the literal into every class
 * that reads it instead of loading this class at run time. Changing a number here therefore only
 * takes effect in callers that are recompiled with it. The names are in alphabetical order and the
 * values strictly ascend with them, so no two names here share an ID. Every value lies between
 * 0x7F070028 and 0x7F070218, and all share the same upper sixteen bits.
 */
package com.zensatro.livestream.iptv.live;

/**
 * The class is final and declares no constructor, so Java supplies an implicit public no-argument
 * one. An instance would carry no fields of its own because every member is static, so code reads
 * the constants through the class name.
 */
public final class R$drawable {
    /**
     * Values follow the packed Android resource ID layout: the package in the top byte, the
     * resource type in the next byte and an entry index in the low sixteen bits. Here 0x7F070000
     * is 2131165184, and the remaining 40 is 0x28, so 2131165224 is 0x7F070028. The top bit is
     * clear, so every ID in this class is a positive int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165224;
    public static final int abc_action_bar_item_background_material = 2131165225;
    public static final int abc_btn_borderless_material = 2131165226;
    public static final int abc_btn_check_material = 2131165227;
    public static final int abc_btn_check_material_anim = 2131165228;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165229;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165230;
    public static final int abc_btn_colored_material = 2131165231;
    public static final int abc_btn_default_mtrl_shape = 2131165232;
    public static final int abc_btn_radio_material = 2131165233;
    public static final int abc_btn_radio_material_anim = 2131165234;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165235;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165236;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165237;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165238;
    public static final int abc_cab_background_internal_bg = 2131165239;
    public static final int abc_cab_background_top_material = 2131165240;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165241;
    public static final int abc_control_background_material = 2131165242;
    public static final int abc_dialog_material_background = 2131165243;
    public static final int abc_edit_text_material = 2131165244;
    public static final int abc_ic_ab_back_material = 2131165245;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165246;
    public static final int abc_ic_clear_material = 2131165247;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165248;
    public static final int abc_ic_go_search_api_material = 2131165249;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165250;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165251;
    public static final int abc_ic_menu_overflow_material = 2131165252;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165253;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165254;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165255;
    public static final int abc_ic_search_api_material = 2131165256;
    public static final int abc_ic_voice_search_api_material = 2131165257;
    public static final int abc_item_background_holo_dark = 2131165258;
    public static final int abc_item_background_holo_light = 2131165259;
    public static final int abc_list_divider_material = 2131165260;
    public static final int abc_list_divider_mtrl_alpha = 2131165261;
    public static final int abc_list_focused_holo = 2131165262;
    public static final int abc_list_longpressed_holo = 2131165263;
    public static final int abc_list_pressed_holo_dark = 2131165264;
    public static final int abc_list_pressed_holo_light = 2131165265;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165266;
    public static final int abc_list_selector_background_transition_holo_light = 2131165267;
    public static final int abc_list_selector_disabled_holo_dark = 2131165268;
    public static final int abc_list_selector_disabled_holo_light = 2131165269;
    public static final int abc_list_selector_holo_dark = 2131165270;
    public static final int abc_list_selector_holo_light = 2131165271;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165272;
    public static final int abc_popup_background_mtrl_mult = 2131165273;
    public static final int abc_ratingbar_indicator_material = 2131165274;
    public static final int abc_ratingbar_material = 2131165275;
    public static final int abc_ratingbar_small_material = 2131165276;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165277;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165280;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165281;
    public static final int abc_seekbar_thumb_material = 2131165282;
    public static final int abc_seekbar_tick_mark_material = 2131165283;
    public static final int abc_seekbar_track_material = 2131165284;
    public static final int abc_spinner_mtrl_am_alpha = 2131165285;
    public static final int abc_spinner_textfield_background_material = 2131165286;
    public static final int abc_star_black_48dp = 2131165287;
    public static final int abc_star_half_black_48dp = 2131165288;
    public static final int abc_switch_thumb_material = 2131165289;
    public static final int abc_switch_track_mtrl_alpha = 2131165290;
    public static final int abc_tab_indicator_material = 2131165291;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165292;
    public static final int abc_text_cursor_material = 2131165293;
    public static final int abc_text_select_handle_left_mtrl = 2131165294;
    public static final int abc_text_select_handle_middle_mtrl = 2131165295;
    public static final int abc_text_select_handle_right_mtrl = 2131165296;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165297;
    public static final int abc_textfield_default_mtrl_alpha = 2131165298;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165299;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165300;
    public static final int abc_textfield_search_material = 2131165301;
    /**
     * From the first field to here the IDs run without a break, 2131165224 up to 2131165302
     * (0x7F070076), giving 79 names across 79 consecutive values.
     */
    public static final int abc_vector_test = 2131165302;
    /**
     * The sequence jumps from 2131165302 to 2131165304 here, so the values are not contiguous.
     * Code must never derive one ID by adding an offset to another, and must take each one by
     * name.
     */
    public static final int avd_hide_password = 2131165304;
    public static final int avd_show_password = 2131165305;
    /**
     * bg_focus is 2131165311, which is 0x7F07007F. The low sixteen bits are the entry index 0x7F,
     * equal to 127, while the upper half 0x7F07 matches every other field.
     */
    public static final int bg_focus = 2131165311;
    public static final int bg_focus_selector = 2131165313;
    public static final int bg_focus_selector_vip = 2131165314;
    public static final int bg_image_default = 2131165315;
    public static final int bg_live_channel_focus = 2131165318;
    public static final int bg_live_channel_normal = 2131165319;
    public static final int bg_live_channel_vip = 2131165320;
    public static final int bg_live_channel_vip_focus = 2131165321;
    public static final int bg_live_playbill = 2131165322;
    public static final int bg_live_seek_bg = 2131165323;
    public static final int bg_live_seekbar_process = 2131165324;
    public static final int bg_live_seekbar_process_focus = 2131165325;
    public static final int bg_network_info = 2131165328;
    public static final int bg_no_focus = 2131165329;
    /**
     * bg_no_focus above ends at 2131165329 and bg_upgrade starts at 2131165350 (0x7F0700A6), a
     * step of 21. Ordering by value matches ordering by name, but the distance between two IDs
     * tells nothing about the distance between their names.
     */
    public static final int bg_upgrade = 2131165350;
    public static final int bg_upgrade_bottom = 2131165351;
    public static final int bg_white_10_radius_10 = 2131165354;
    public static final int bg_white_radius_10 = 2131165355;
    public static final int bottom_left_shadow_bg = 2131165356;
    public static final int bottom_shadow_bg = 2131165359;
    public static final int bottom_top_shadow_bg = 2131165360;
    public static final int bottom_txt_normal = 2131165361;
    /**
     * The btn_ run from 2131165362 (0x7F0700B2) to 2131165369 is again unbroken, with eight names
     * across eight consecutive IDs.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165362;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165363;
    public static final int btn_checkbox_unchecked_mtrl = 2131165364;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165365;
    public static final int btn_radio_off_mtrl = 2131165366;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165367;
    public static final int btn_radio_on_mtrl = 2131165368;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165369;
    public static final int common_dialog_selector_btn_text = 2131165370;
    public static final int common_progress_loading = 2131165371;
    public static final int common_round5_withe_bg = 2131165372;
    public static final int core_bg_dialog_feedback = 2131165373;
    /**
     * The design_ entries, 2131165374 to 2131165378, follow core_bg_dialog_feedback at 2131165373
     * with no step. The alphabetical order therefore carries across prefixes as well as within
     * them.
     */
    public static final int design_fab_background = 2131165374;
    public static final int design_ic_visibility = 2131165375;
    public static final int design_ic_visibility_off = 2131165376;
    public static final int design_password_eye = 2131165377;
    public static final int design_snackbar_background = 2131165378;
    /**
     * ic_arrow_back_black_24 starts at 2131165382 (0x7F0700C6), four above
     * design_snackbar_background. Larger steps appear within the ic_ group, such as 2131165394 to
     * 2131165416 at ic_horizontal_placeholder.
     */
    public static final int ic_arrow_back_black_24 = 2131165382;
    public static final int ic_clear_black_24 = 2131165383;
    public static final int ic_clock_black_24dp = 2131165384;
    public static final int ic_collection_empty = 2131165388;
    public static final int ic_common_item_selected = 2131165389;
    public static final int ic_default_horizontal = 2131165392;
    public static final int ic_default_vertical = 2131165393;
    public static final int ic_dialog_menu_item_more = 2131165394;
    public static final int ic_horizontal_placeholder = 2131165416;
    public static final int ic_keyboard_black_24dp = 2131165428;
    public static final int ic_live_control_bar_tips = 2131165432;
    public static final int ic_m3_chip_check = 2131165436;
    public static final int ic_m3_chip_checked_circle = 2131165437;
    public static final int ic_m3_chip_close = 2131165438;
    public static final int ic_more_focus = 2131165439;
    public static final int ic_more_normal = 2131165440;
    public static final int ic_mtrl_checked_circle = 2131165441;
    public static final int ic_mtrl_chip_checked_black = 2131165442;
    public static final int ic_mtrl_chip_checked_circle = 2131165443;
    public static final int ic_mtrl_chip_close_circle = 2131165444;
    public static final int ic_no_data = 2131165446;
    public static final int ic_no_pic = 2131165447;
    public static final int ic_num_keyboard_del = 2131165448;
    public static final int ic_num_keyboard_del_focus = 2131165449;
    /**
     * ic_play_btn is 2131165456, which is 0x7F070110. The entry index has passed 255 and now uses
     * the second byte of the low half, while the 0x7F07 prefix stays unchanged.
     */
    public static final int ic_play_btn = 2131165456;
    public static final int ic_player_need_vip_desc = 2131165457;
    public static final int ic_search_black_24 = 2131165461;
    public static final int ic_seek_logo = 2131165468;
    public static final int ic_self_build_default_icon = 2131165471;
    public static final int ic_to_pause = 2131165482;
    public static final int ic_to_play = 2131165483;
    public static final int ic_vertical_placeholder = 2131165501;
    /**
     * The ic_vod_play_control_ names run consecutively from 2131165507 (0x7F070143) to 2131165522,
     * sixteen IDs for sixteen names. Variants that differ only by a _focus, _selected or _white
     * suffix still get separate IDs.
     */
    public static final int ic_vod_play_control_collect = 2131165507;
    public static final int ic_vod_play_control_collect_focus = 2131165508;
    public static final int ic_vod_play_control_collect_selected = 2131165509;
    public static final int ic_vod_play_control_collect_white = 2131165510;
    public static final int ic_vod_play_control_decode_white = 2131165511;
    public static final int ic_vod_play_control_feedback = 2131165512;
    public static final int ic_vod_play_control_feedback_focus = 2131165513;
    public static final int ic_vod_play_control_feedback_white = 2131165514;
    public static final int ic_vod_play_control_line = 2131165515;
    public static final int ic_vod_play_control_line_focus = 2131165516;
    public static final int ic_vod_play_control_quality = 2131165517;
    public static final int ic_vod_play_control_quality_white = 2131165518;
    public static final int ic_vod_play_control_speed = 2131165519;
    public static final int ic_vod_play_control_speed_focus = 2131165520;
    public static final int ic_vod_play_control_subtitle = 2131165521;
    public static final int ic_vod_play_control_subtitle_focus = 2131165522;
    public static final int ic_vod_title_history = 2131165524;
    public static final int ic_vod_title_hot = 2131165525;
    public static final int ic_vod_title_new = 2131165526;
    public static final int icon_episode_select = 2131165529;
    /**
     * icon_exispode_select is a distinct name from icon_episode_select above, with its own ID:
     * 2131165530 against 2131165529. Callers must use the exact name they mean.
     */
    public static final int icon_exispode_select = 2131165530;
    public static final int icon_seek_top = 2131165532;
    /**
     * light is the only name shown without an underscore; its ID 2131165540 is 0x7F070164.
     */
    public static final int light = 2131165540;
    public static final int live_activity_need_vip_bg = 2131165541;
    public static final int live_control_bottom_shadow_bg = 2131165542;
    public static final int live_control_right_shadow_bg = 2131165543;
    public static final int live_fragment_no_vip_bg = 2131165544;
    public static final int loading_style = 2131165546;
    public static final int loading_white = 2131165547;
    /**
     * The m3_ entries from 2131165550 (0x7F07016E) run through the material_, mobile_, mtrl_ and
     * notification_ names to official_source_fail_bg at 2131165622. Together they form one
     * unbroken run of 73 values across 73 names.
     */
    public static final int m3_appbar_background = 2131165550;
    public static final int m3_avd_hide_password = 2131165551;
    public static final int m3_avd_show_password = 2131165552;
    public static final int m3_password_eye = 2131165553;
    public static final int m3_popupmenu_background_overlay = 2131165554;
    public static final int m3_radiobutton_ripple = 2131165555;
    public static final int m3_selection_control_ripple = 2131165556;
    public static final int m3_tabs_background = 2131165557;
    public static final int m3_tabs_line_indicator = 2131165558;
    public static final int m3_tabs_rounded_line_indicator = 2131165559;
    public static final int m3_tabs_transparent_background = 2131165560;
    public static final int material_cursor_drawable = 2131165561;
    public static final int material_ic_calendar_black_24dp = 2131165562;
    public static final int material_ic_clear_black_24dp = 2131165563;
    public static final int material_ic_edit_black_24dp = 2131165564;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165565;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165566;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165567;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165568;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165569;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165570;
    /**
     * mobile_download_qr_code, 2131165571 (0x7F070183), sorts between the material_ and mtrl_
     * names, and its ID falls between theirs. IDs here follow the sort order of the whole name
     * rather than being grouped by prefix.
     */
    public static final int mobile_download_qr_code = 2131165571;
    public static final int mtrl_bottomsheet_drag_handle = 2131165572;
    public static final int mtrl_checkbox_button = 2131165573;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131165574;
    public static final int mtrl_checkbox_button_icon = 2131165575;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131165576;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131165577;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131165578;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165579;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131165580;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165581;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131165582;
    public static final int mtrl_dialog_background = 2131165583;
    public static final int mtrl_dropdown_arrow = 2131165584;
    public static final int mtrl_ic_arrow_drop_down = 2131165585;
    public static final int mtrl_ic_arrow_drop_up = 2131165586;
    public static final int mtrl_ic_cancel = 2131165587;
    public static final int mtrl_ic_check_mark = 2131165588;
    public static final int mtrl_ic_checkbox_checked = 2131165589;
    public static final int mtrl_ic_checkbox_unchecked = 2131165590;
    public static final int mtrl_ic_error = 2131165591;
    public static final int mtrl_ic_indeterminate = 2131165592;
    public static final int mtrl_navigation_bar_item_background = 2131165593;
    public static final int mtrl_popupmenu_background = 2131165594;
    public static final int mtrl_popupmenu_background_overlay = 2131165595;
    /**
     * The mtrl_switch_thumb_ names list the same words in different orders, such as
     * _checked_pressed and _pressed_checked. Each order is a separate constant with its own ID,
     * 2131165598 versus 2131165601, so swapping them in a caller yields a different resource ID.
     */
    public static final int mtrl_switch_thumb = 2131165596;
    public static final int mtrl_switch_thumb_checked = 2131165597;
    public static final int mtrl_switch_thumb_checked_pressed = 2131165598;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131165599;
    public static final int mtrl_switch_thumb_pressed = 2131165600;
    public static final int mtrl_switch_thumb_pressed_checked = 2131165601;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131165602;
    public static final int mtrl_switch_thumb_unchecked = 2131165603;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131165604;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131165605;
    public static final int mtrl_switch_track = 2131165606;
    public static final int mtrl_switch_track_decoration = 2131165607;
    public static final int mtrl_tabs_default_indicator = 2131165608;
    public static final int navigation_empty_icon = 2131165609;
    /**
     * The notification_ entries run from 2131165610 (0x7F0701AA) to 2131165620, eleven consecutive
     * IDs for eleven names.
     */
    public static final int notification_action_background = 2131165610;
    public static final int notification_bg = 2131165611;
    public static final int notification_bg_low = 2131165612;
    public static final int notification_bg_low_normal = 2131165613;
    public static final int notification_bg_low_pressed = 2131165614;
    public static final int notification_bg_normal = 2131165615;
    public static final int notification_bg_normal_pressed = 2131165616;
    public static final int notification_icon_background = 2131165617;
    public static final int notification_template_icon_bg = 2131165618;
    public static final int notification_template_icon_low_bg = 2131165619;
    public static final int notification_tile_bg = 2131165620;
    public static final int notify_panel_notification_icon_bg = 2131165621;
    public static final int official_source_fail_bg = 2131165622;
    /**
     * The next value after official_source_fail_bg at 2131165622 is 2131165637 (0x7F0701C5), a
     * step of 15. The selector_ entries then advance in steps of one to three: 637, 638, 639, 641,
     * 644, 645, 648, 649, 650.
     */
    public static final int selector_common_button_bg = 2131165637;
    public static final int selector_common_dialog_btn_bg = 2131165638;
    public static final int selector_common_login_button_bg = 2131165639;
    public static final int selector_common_vip_button_bg = 2131165641;
    public static final int selector_left_menu_item_bg = 2131165644;
    public static final int selector_left_menu_item_selected_bg = 2131165645;
    public static final int selector_menu_bg = 2131165648;
    public static final int selector_more_info_bg = 2131165649;
    public static final int selector_number_keyboard_item_bg = 2131165650;
    /**
     * self_build_source_fail_bg is 2131165665 (0x7F0701E1), 15 above
     * selector_number_keyboard_item_bg. A name later in the alphabet still always gets a larger
     * ID.
     */
    public static final int self_build_source_fail_bg = 2131165665;
    public static final int shape_common_login_tv_button_bg = 2131165669;
    public static final int shape_common_open_vip_tv_button_bg = 2131165670;
    public static final int shape_item_vip_desc_bg = 2131165673;
    public static final int shape_menu_select_bg = 2131165677;
    public static final int shape_more_btn_selector_bg = 2131165678;
    public static final int shape_play_normal = 2131165682;
    public static final int shape_retry_bg = 2131165685;
    /**
     * test_level_drawable at 2131165705 is 0x7F070209, a jump of 20 from shape_retry_bg. It is a
     * plain int constant like every other field.
     */
    public static final int test_level_drawable = 2131165705;
    public static final int tooltip_frame_dark = 2131165706;
    public static final int tooltip_frame_light = 2131165707;
    public static final int upgrade_btn_selector = 2131165708;
    /**
     * vod_no_vip_mask_bg is 2131165717 (0x7F070215), nine above upgrade_btn_selector.
     */
    public static final int vod_no_vip_mask_bg = 2131165717;
    /**
     * xupdate_icon_app_update, 2131165720 or 0x7F070218, is the last and largest ID in the class.
     * With the smallest at 0x7F070028, every value here lies in that range, far below
     * Integer.MAX_VALUE of 2147483647.
     */
    public static final int xupdate_icon_app_update = 2131165720;
}
