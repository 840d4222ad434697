/*
 * Gives layout ids names as public static int fields that other code reads by name, for example
 * LayoutRes.fragment_main. As in IdRes2, the fields are not final, so reads happen at run time,
 * they cannot be switch case labels, and an assignment changes what later readers see. Up to
 * xl_admob_native_list_ad, values follow the character-code order of the names. The commented
 * blocks after that count upward in declaration order and appear in the same sequence as the
 * matching blocks of IdRes2.
 */
package com.zennolix.photoprivacy;

public final class LayoutRes {
    /**
     * fragment_guide is 2131427395 because, in name order, it falls between
     * fragment_dialog_single_list (2131427394) and fragment_large (2131427396). The fragment_ run
     * spans 2131427391 to 2131427416.
     */
    public static int fragment_guide = 2131427395;
    // privacy ui
    public static int cp_guide_item = 2131427362;
    /**
     * a03_guide (2131427328) and a03_guide_item (2131427329) are the lowest values here because 0
     * sorts before c, which puts them ahead of activity_main (2131427358).
     */
    public static int a03_guide = 2131427328;
    public static int a03_guide_item = 2131427329;

    public static int fragment_similar_home = 2131427411;
    public static int fragment_similar_browser = 2131427409;
    public static int fragment_similar_detail = 2131427410;
    public static int screenshots_item = 2131427503;

    public static int  activity_main = 2131427358;

    public static int fragment_large = 2131427396;
    public static int fragment_large_home = 2131427397;
    public static int fragment_similar = 2131427408;

    public static int fragment_delete_finish = 2131427393;
    public static int fragment_restore_finish = 2131427405;
    public static int fragment_recycle_finish = 2131427404;

    // lockset
    public static int fragment_lock_nav_set = 2131427399;

    public static int fragment_single_list = 2131427412;

    /**
     * local_apk_item (2131427426) and local_music_item (2131427427) are the last values below a
     * jump. The next value in name order, recycle_item_dir, is 2131427496.
     */
    public static int local_apk_item = 2131427426;
    public static int item_pop = 2131427420;

    public static int fragment_sort = 2131427415;
    public static int fragment_recycle_bin = 2131427403;

    public static int fragment_about = 2131427391;
    public static int fragment_work_finished = 2131427416;

    public static int dlg_common = 2131427380;
    /**
     * The four recycle_item_ layouts take 2131427496 to 2131427499 in name order: dir, dir_play,
     * photo, video.
     */
    public static int recycle_item_dir = 2131427496;
    public static int recycle_item_dir_play = 2131427497;
    public static int recycle_item_photo = 2131427498;

    public static int recycle_item_video = 2131427499;

    public static int fragment_dialog_single_list = 2131427394;
    public static int dialog_exit_app = 2131427379;
    public static int dlg_progress = 2131427387;
    public static int dlg_delete = 2131427381;

    public static int dlg_recycle = 2131427388;

    /**
     * xl_admob_native_ad (2131427513) and xl_admob_native_list_ad (2131427514) are the highest
     * values of the name-ordered part.
     */
    public static int xl_admob_native_ad = 2131427513;

    public static int xl_admob_native_list_ad = 2131427514;

    public static int large_item = 2131427423;

    public static int large_item_recycle_bin = 2131427424;

    public static int share_dialog_layout = 2131427507;
    public static int similar_group_item = 2131427510;
    public static int similar_item = 2131427511;
    public static int similar_browser_item = 2131427509;

    public static int share_item = 2131427508;

    // update version
    public static int dlg_update_version = 2131427389;

    public static int doc_item = 2131427390;
    public static int local_music_item = 2131427427;
    public static int fragment_local_res = 2131427398;

    public static int activity_manage_space = 2131427359;
    public static int fragment_manage_space = 2131427401;

    public static int fragment_main = 2131427400;

    public static int fragment_box_dir_res = 2131427392;

    public static int keyboard_item = 2131427421;
    public static int keyboard_iv_item = 2131427422;

    /**
     * The safebox_ apk, doc and music layouts fill 2131427500 to 2131427502, right after
     * recycle_item_video and before screenshots_item (2131427503).
     */
    public static int safebox_apk_item = 2131427500;
    public static int safebox_doc_item = 2131427501;
    public static int safebox_music_item = 2131427502;

    public static int list_dir_item = 2131427425;
    public static int fragment_media_browser = 2131427402;

    public static int fragment_safe = 2131427406;
    public static int fragment_safe_nav = 2131427407;

    public static int fragment_single_list_has_toolbar = 2131427413;
    public static int head_item_checkbox = 2131427417;

    public static int dlg_lock_app_permission = 2131427384;
    public static int dlg_lock_app_card_part = 2131427383;
    public static int dlg_post_notification_permission = 2131427386;
    public static int dlg_post_notification_card_part = 2131427385;
    public static int fragment_single_list_has_toolbar_floating = 2131427414;
    public static int dlg_loading = 2131427382;

    // drive
    public static int drive_close_layout = 2131431168;
    public static int drive_setup_dialog_layout = 2131431169;
    public static int drive_test_item = 2131431170;
    // fixes: safe-box category list (ui/adapter/SafeAdapter)
    public static int recycle_adapter_safe_header_layout = 2131431424;
    public static int safe_category_list_item = 2131431425;

    // share
    public static int fragment_share = 2131432448;
    public static int share_fragment_list = 2131432449;
    public static int share_item_photo = 2131432450;
    public static int share_music_item = 2131432451;
    public static int fragment_near_by = 2131432452;

    // Wi-Fi transfer (history screen)
    public static int fragment_history_manage = 2131432704;
    public static int history_list_item = 2131432705;
    public static int order_layout_item = 2131432706;
    public static int recycle_adapter_common_header_layout = 2131432707;

    // app lock (lock list, search, lock permissions, tip)
    public static int common_header_search_layout = 2131431680;
    public static int recycle_adapter_common_item_layout = 2131431681;
    public static int activity_tip_layuot = 2131431682;

    // Me screen, visitor mode and icon camouflage
    public static int fragment_me = 2131432192;
    public static int fragment_visitor_mode = 2131432193;
    public static int fragment_icon_camouflage = 2131432194;
    public static int tp_native_banner_ad_unit = 2131432195;
    // app lock (lock service, unlock windows)
    public static int window_unlock = 2131431936;
    public static int window_pattern_unlock = 2131431937;
    public static int activity_unlock_app = 2131431938;
    // Wi-Fi transfer, parts 2 and 3 (create a group, preconditions, QR code, join)
    public static int activity_qr_scan = 2131433216;
    public static int activity_qr_scan_new = 2131433217;
    public static int camera_broken_layout = 2131433218;
    public static int connect_precondition_des_item = 2131433219;
    public static int connect_precondition_header_des = 2131433220;
    public static int connect_precondition_item = 2131433221;
    public static int create_failed = 2131433222;
    public static int dlg_interrupt_when_task_doing = 2131433223;
    public static int fragment_join = 2131433224;
    public static int fragment_send = 2131433225;
    public static int fragment_transfer_entrance = 2131433226;
    // Wi-Fi transfer (session, progress, installing received apps)
    public static int fragment_dialog_send_list = 2131433729;
    public static int fragment_friend_res = 2131433730;
    public static int fragment_transfer = 2131433731;
    public static int history_progress_item = 2131433732;
    public static int history_progress_sender_item = 2131433733;
    public static int speed_tips_item = 2131433734;
    public static int transfer_progress = 2131433735;
    public static int transfer_res_detail_list = 2131433736;
    public static int transfer_res_gride = 2131433737;
    public static int transfer_res_list = 2131433738;
    public static int transfer_speed_low = 2131433739;
    public static int transfer_total_progress = 2131433740;
    public static int transfer_total_title = 2131433741;

    private LayoutRes() {}
}
