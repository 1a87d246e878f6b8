/*
 * Gives each text name a distinct public int constant; the class has no state or methods, so other
 * code passes these numbers around in place of the text itself. Each field is a static final
 * literal, so the Java compiler inlines its value into every class that uses it, and a changed
 * value reaches those classes only after they are recompiled. Values rise in declaration order,
 * and names are sorted character by character, with uppercase letters before lowercase ones. The
 * numbers come in contiguous runs separated by gaps, so no value can be computed from another
 * outside a run.
 */
package com.zensatro.livestream.iptv.resource;

public final class R$string {
    /**
     * account_full_out holds 2131689499 and the next entry, area_info, holds 2131689503, so the
     * values skip numbers from the very first step.
     */
    public static final int account_full_out = 2131689499;
    public static final int area_info = 2131689503;
    public static final int back_looking = 2131689504;
    public static final int background_download = 2131689505;
    public static final int best_line_adding = 2131689506;
    public static final int cancel = 2131689513;
    public static final int cancel_collect = 2131689514;
    public static final int clear_all = 2131689518;
    public static final int collect_cancel = 2131689520;
    public static final int collect_success = 2131689521;
    public static final int collected = 2131689522;
    public static final int collection = 2131689523;
    public static final int collection_empty = 2131689524;
    public static final int create_order_fail = 2131689525;
    public static final int create_self_build_channel_group = 2131689526;
    public static final int cur_line_need_vip = 2131689527;
    public static final int cur_no_normal_line_tips = 2131689528;
    public static final int cur_only_best_line = 2131689529;
    public static final int device_info = 2131689530;
    public static final int diff_line_progress_diff = 2131689531;
    public static final int director = 2131689532;
    public static final int download_fail = 2131689533;
    public static final int episode_list = 2131689534;
    /**
     * exception_network (2131689537) is followed by feedback at 2131689550, a jump of 13.
     */
    public static final int exception_network = 2131689537;
    public static final int feedback = 2131689550;
    public static final int feedback_success = 2131689551;
    public static final int filter_no_data = 2131689552;
    public static final int first_login = 2131689553;
    public static final int go_explore = 2131689554;
    public static final int go_import = 2131689555;
    public static final int go_login = 2131689556;
    public static final int hot_search = 2131689558;
    public static final int iknow = 2131689561;
    public static final int import_self_build_channel_group = 2131689562;
    /**
     * From jf_history_empty (2131689564) through logout_tips (2131689610), the values rise by
     * exactly one per line. That makes 47 constants in a row, so key_ok_login, three entries
     * later, holds 2131689567.
     */
    public static final int jf_history_empty = 2131689564;
    public static final int key_back_close_jf_dialog = 2131689565;
    public static final int key_back_tips = 2131689566;
    public static final int key_ok_login = 2131689567;
    public static final int key_ok_open_vip = 2131689568;
    public static final int key_right_play_normal_line = 2131689569;
    public static final int last_look = 2131689570;
    public static final int line_error_switch_new = 2131689571;
    /**
     * liva_switch_already_first sorts before liveing and the live_ names because 'a' comes before
     * 'e' after the shared "liv".
     */
    public static final int liva_switch_already_first = 2131689572;
    public static final int liva_switch_already_last = 2131689573;
    /**
     * live_Invalid_tips sorts ahead of live_back_look_fail because the uppercase 'I' has a lower
     * character code than the lowercase 'b'.
     */
    public static final int live_Invalid_tips = 2131689574;
    public static final int live_back_look_fail = 2131689575;
    public static final int live_shift_out3_day = 2131689576;
    public static final int live_time_shift_not_support = 2131689577;
    public static final int liveing = 2131689578;
    public static final int loading = 2131689579;
    public static final int local_ip = 2131689580;
    public static final int log_report_start = 2131689581;
    public static final int log_report_success = 2131689582;
    public static final int login = 2131689583;
    public static final int login_again_input_pwd = 2131689584;
    public static final int login_code_already_send = 2131689585;
    public static final int login_dialog_tips = 2131689586;
    public static final int login_first_login_sendvip = 2131689587;
    public static final int login_first_register_tips = 2131689588;
    public static final int login_forget_pwd = 2131689589;
    public static final int login_get_vip = 2131689590;
    public static final int login_input_code = 2131689591;
    public static final int login_input_email = 2131689592;
    public static final int login_input_pwd = 2131689593;
    public static final int login_pre_step = 2131689594;
    public static final int login_pwd_set_tips = 2131689595;
    public static final int login_qr_5minute_expire = 2131689596;
    public static final int login_resend = 2131689597;
    public static final int login_scan_big_tips = 2131689598;
    public static final int login_scan_refresh = 2131689599;
    public static final int login_set_account = 2131689600;
    public static final int login_step1 = 2131689601;
    public static final int login_step1_tips = 2131689602;
    public static final int login_step2 = 2131689603;
    public static final int login_step2_tips = 2131689604;
    public static final int login_step3 = 2131689605;
    public static final int login_step3_tips = 2131689606;
    public static final int login_type_mobile = 2131689607;
    public static final int login_type_tv = 2131689608;
    public static final int logout = 2131689609;
    public static final int logout_tips = 2131689610;
    /**
     * The values jump from 2131689610 to 2131689622 here. The main_tab_ names then run without
     * gaps up to manage_self_build_channel at 2131689629.
     */
    public static final int main_tab_collect = 2131689622;
    public static final int main_tab_exit = 2131689623;
    public static final int main_tab_home = 2131689624;
    public static final int main_tab_live = 2131689625;
    public static final int main_tab_login = 2131689626;
    public static final int main_tab_search = 2131689627;
    public static final int main_tab_sport = 2131689628;
    public static final int manage_self_build_channel = 2131689629;
    /**
     * mine jumps to 2131689652, 23 above the entry before it.
     */
    public static final int mine = 2131689652;
    public static final int mine_jf = 2131689653;
    public static final int more_detail = 2131689654;
    /**
     * net_chaeck jumps to 2131689717, 63 above more_detail. From here to out_ip at 2131689729 the
     * values rise by one per line.
     */
    public static final int net_chaeck = 2131689717;
    public static final int next_notice = 2131689718;
    public static final int no_import_self_build_channel = 2131689719;
    public static final int no_login = 2131689720;
    public static final int no_search_result = 2131689721;
    public static final int not_find_your_like = 2131689722;
    public static final int not_support = 2131689723;
    public static final int num_episode = 2131689724;
    public static final int ok_go = 2131689725;
    public static final int open = 2131689726;
    public static final int open_vip = 2131689727;
    public static final int open_vip_enjoy = 2131689728;
    public static final int out_ip = 2131689729;
    /**
     * pay_success starts a new run at 2131689735 that climbs by one per line to search_edit_hint
     * at 2131689756.
     */
    public static final int pay_success = 2131689735;
    public static final int per_import_self_build_error = 2131689736;
    public static final int performer = 2131689737;
    public static final int play_complete = 2131689738;
    public static final int playbill_program_placeholder = 2131689739;
    public static final int please_go_web_look = 2131689740;
    public static final int please_input_6code = 2131689741;
    public static final int please_input_self_build_code = 2131689742;
    public static final int please_modify_pwd = 2131689743;
    public static final int qiupian = 2131689744;
    public static final int qiupian_submited = 2131689745;
    public static final int qiupianed = 2131689746;
    public static final int receive_your_urge = 2131689747;
    public static final int register_enjoy_best_player = 2131689748;
    public static final int register_free_look_best_line = 2131689749;
    public static final int reload = 2131689750;
    public static final int remove_channel = 2131689751;
    public static final int reset_login = 2131689752;
    public static final int retry = 2131689753;
    public static final int scan_jion_tg = 2131689754;
    public static final int scan_or_lookurl = 2131689755;
    public static final int search_edit_hint = 2131689756;
    /**
     * self_build_chose_handle starts a run at 2131689761 that ends at shift_get_fail, 2131689771.
     */
    public static final int self_build_chose_handle = 2131689761;
    public static final int self_build_code_tips = 2131689762;
    public static final int self_build_live = 2131689763;
    public static final int self_build_manage_top_tips = 2131689764;
    public static final int self_build_nofun = 2131689765;
    public static final int self_build_scan_qr_create = 2131689766;
    public static final int self_build_web_create = 2131689767;
    public static final int self_import_success_tips = 2131689768;
    public static final int setting = 2131689769;
    public static final int shield = 2131689770;
    public static final int shift_get_fail = 2131689771;
    /**
     * sport_video_play_error holds 2131689774, after a gap of three, and subtitle_loading on the
     * next line holds 2131689776, after a gap of two.
     */
    public static final int sport_video_play_error = 2131689774;
    /**
     * From subtitle_loading (2131689776) to the last entry, the values rise by one per line with
     * no gaps. For example, video_decode_ijly, 21 entries later, holds 2131689797.
     */
    public static final int subtitle_loading = 2131689776;
    public static final int sure = 2131689777;
    public static final int sure_reset_self_build = 2131689778;
    public static final int switch_line = 2131689779;
    public static final int syncing_self_buld_channel = 2131689780;
    public static final int tab_filter = 2131689781;
    public static final int tab_live = 2131689782;
    public static final int tab_movie = 2131689783;
    public static final int tab_search = 2131689784;
    public static final int text_live = 2131689785;
    public static final int text_null = 2131689786;
    public static final int text_vod = 2131689787;
    public static final int timeout_network = 2131689788;
    public static final int try_go_explore = 2131689789;
    public static final int unknow = 2131689790;
    public static final int update_now = 2131689791;
    public static final int urge = 2131689792;
    public static final int user_info_login_sendvip = 2131689793;
    public static final int user_info_tips = 2131689794;
    public static final int version_info = 2131689795;
    public static final int video_decode_ijkr = 2131689796;
    public static final int video_decode_ijly = 2131689797;
    public static final int video_decode_switching = 2131689798;
    public static final int video_decode_sys = 2131689799;
    public static final int video_decode_tips = 2131689800;
    public static final int video_decode_type = 2131689801;
    public static final int vip_can_play_cur_line = 2131689802;
    public static final int vip_label_text_logined = 2131689803;
    public static final int vip_label_text_no_login = 2131689804;
    public static final int vip_switch_auto_best_line = 2131689805;
    public static final int vip_text = 2131689806;
    public static final int vod_bottom_tips_vip_fun = 2131689807;
    public static final int vod_float_login_get_vip = 2131689808;
    public static final int vod_menu_line = 2131689809;
    public static final int vod_menu_quality = 2131689810;
    public static final int vod_menu_speed = 2131689811;
    public static final int vod_menu_subtitle = 2131689812;
    public static final int vod_no_any_line = 2131689813;
    public static final int vod_no_bastline_switch_normal = 2131689814;
    public static final int vod_no_remove_ad_title_tips = 2131689815;
    public static final int vod_play_error_tips = 2131689816;
    public static final int vod_recommend = 2131689817;
    /**
     * This last entry holds the class's highest value, 2131689818, which closes a run of 43
     * consecutive constants.
     */
    public static final int what_self_build_channel = 2131689818;
}
