/*
 * Holds integer handles for drawable resources: each field maps a drawable name to a fixed int
 * that code can pass to Android resource lookups such as Resources.getDrawable or
 * ContextCompat.getDrawable. There is no logic, state or call order, only constants. Fields are
 * listed in ascending alphabetical order of name, and their values rise in the same order, so the
 * sort by name and the sort by value agree. Every value shares the same upper sixteen bits,
 * 0x7f07, and only the low bits differ between entries.
 */
package com.google.android.material;

/**
 * The class is final, so it cannot be subclassed. All members are static, so callers read them as
 * R$drawable.name and never need an instance. Because each field is a static final int set to a
 * literal, it is a compile-time constant that the Java compiler copies into every class that reads
 * it. Changing a value here therefore does not reach code that was built against the old value
 * until that code is rebuilt.
 */
public final class R$drawable {
    /**
     * This is the smallest value in the class. Each following field is larger than the one before
     * it, so a lookup keyed on these ints can rely on a strictly increasing, duplicate-free set.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070028;
    public static final int abc_action_bar_item_background_material = 0x7f070029;
    public static final int abc_btn_borderless_material = 0x7f07002a;
    public static final int abc_btn_check_material = 0x7f07002b;
    /**
     * Names ending in _anim sit directly after their non-anim counterpart, and the values are
     * adjacent: 0x7f07002b then 0x7f07002c, a step of one.
     */
    public static final int abc_btn_check_material_anim = 0x7f07002c;
    /**
     * The numeric suffixes such as _000 and _015 are part of the name only. The values still
     * follow name order: _000 is 0x7f07002d and _015 is 0x7f07002e.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07002d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07002e;
    public static final int abc_btn_colored_material = 0x7f07002f;
    public static final int abc_btn_default_mtrl_shape = 0x7f070030;
    public static final int abc_btn_radio_material = 0x7f070031;
    public static final int abc_btn_radio_material_anim = 0x7f070032;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070033;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070034;
    /**
     * The two entries here end in _00001 and _00012. Their values, 0x7f070035 and 0x7f070036,
     * follow the same name ordering as every other field.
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
    /**
     * The longest names in the class still take single consecutive values. The dark variant is
     * 0x7f070052 and the light variant is 0x7f070053.
     */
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
    /**
     * This is the last entry of the contiguous abc_ run, from 0x7f070028 to 0x7f070076. Counting
     * inclusively gives 0x76 - 0x28 + 1 = 79 values, which matches the 79 fields from
     * abc_ab_share_pack_mtrl_alpha through this one.
     */
    public static final int abc_vector_test = 0x7f070076;
    /**
     * The value jumps from 0x7f070076 to 0x7f070078, skipping 0x7f070077. Values are not dense, so
     * code must never derive one handle by adding an offset to a neighbour; always read the named
     * field.
     */
    public static final int avd_hide_password = 0x7f070078;
    public static final int avd_show_password = 0x7f070079;
    /**
     * Another gap appears here: 0x7f070079 is followed by 0x7f0700b2, a difference of 0x39, or 57.
     * Neighbouring names in this list do not imply neighbouring values.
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
     * The previous field is 0x7f0700b9 and this one is 0x7f0700be. The difference of five again
     * shows that values between listed names are unused in this class.
     */
    public static final int design_fab_background = 0x7f0700be;
    public static final int design_ic_visibility = 0x7f0700bf;
    public static final int design_ic_visibility_off = 0x7f0700c0;
    public static final int design_password_eye = 0x7f0700c1;
    public static final int design_snackbar_background = 0x7f0700c2;
    /**
     * This field follows 0x7f0700c2 with 0x7f0700c6, a gap of four.
     */
    public static final int ic_arrow_back_black_24 = 0x7f0700c6;
    public static final int ic_clear_black_24 = 0x7f0700c7;
    public static final int ic_clock_black_24dp = 0x7f0700c8;
    /**
     * This field jumps from 0x7f0700c8 to 0x7f0700f4, a difference of 0x2c, or 44, between two
     * names that sit next to each other here.
     */
    public static final int ic_keyboard_black_24dp = 0x7f0700f4;
    /**
     * The three ic_m3_chip_ fields take consecutive values 0x7f0700fc, 0x7f0700fd and 0x7f0700fe.
     * Names that share a prefix tend to form an unbroken run.
     */
    public static final int ic_m3_chip_check = 0x7f0700fc;
    public static final int ic_m3_chip_checked_circle = 0x7f0700fd;
    public static final int ic_m3_chip_close = 0x7f0700fe;
    public static final int ic_mtrl_checked_circle = 0x7f070101;
    public static final int ic_mtrl_chip_checked_black = 0x7f070102;
    public static final int ic_mtrl_chip_checked_circle = 0x7f070103;
    public static final int ic_mtrl_chip_close_circle = 0x7f070104;
    /**
     * The previous value is 0x7f070104 and this one is 0x7f070115, a gap of 0x11, or 17.
     */
    public static final int ic_search_black_24 = 0x7f070115;
    /**
     * The value rises from 0x7f070115 to 0x7f07016e, the largest single step among the ic_ and m3_
     * fields. The m3_ run that starts here stays contiguous up to 0x7f070178.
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
     * The material_ fields run without a gap from 0x7f070179 to 0x7f070182, so the ten fields hold
     * ten consecutive values.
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
    /**
     * A single value, 0x7f070183, is skipped between the material_ and mtrl_ runs.
     */
    public static final int mtrl_bottomsheet_drag_handle = 0x7f070184;
    /**
     * The checkbox names are ordered by plain character comparison. That is why the version ending
     * in _checked_unchecked comes right after the base name and before the _icon variants, with
     * values 0x7f070185, 0x7f070186 and 0x7f070187.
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
    /**
     * The mtrl_switch_thumb_ fields follow the same character ordering. The base name comes first,
     * then the _checked, _pressed and _unchecked families, and each takes the next value from
     * 0x7f07019c to 0x7f0701a5.
     */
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
     * The switch track and its _decoration variant continue the same run at 0x7f0701a6 and
     * 0x7f0701a7.
     */
    public static final int mtrl_switch_track = 0x7f0701a6;
    public static final int mtrl_switch_track_decoration = 0x7f0701a7;
    public static final int mtrl_tabs_default_indicator = 0x7f0701a8;
    /**
     * The single navigation_ field fills 0x7f0701a9 directly after mtrl_tabs_default_indicator. It
     * keeps the run unbroken into the notification_ fields.
     */
    public static final int navigation_empty_icon = 0x7f0701a9;
    /**
     * The notification_ and notify_ fields form one contiguous run from 0x7f0701aa to 0x7f0701b5.
     */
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
    public static final int notify_panel_notification_icon_bg = 0x7f0701b5;
    /**
     * The value jumps from 0x7f0701b5 to 0x7f070209, a difference of 0x54, or 84. It is the
     * largest gap in the class.
     */
    public static final int test_level_drawable = 0x7f070209;
    public static final int tooltip_frame_dark = 0x7f07020a;
    /**
     * This is the highest value in the class. Together with the lowest, 0x7f070028, it bounds
     * every handle listed here, though many ints inside that range have no field.
     */
    public static final int tooltip_frame_light = 0x7f07020b;
}
