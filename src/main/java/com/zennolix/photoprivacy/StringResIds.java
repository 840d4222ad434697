/*
 * Holds named int values in public static fields, grouped under the feature comments, on a final
 * class that only ever serves static reads. The values are written as hexadecimal or decimal
 * literals, and the base makes no difference to the stored int. Several groups, such as drive,
 * share and the last Wi-Fi transfer group, assign consecutive values in declaration order.
 */
package com.zennolix.photoprivacy;

/**
 * final plus the private constructor below means the class can be neither subclassed nor
 * instantiated.
 */
public final class StringResIds {

    // drive
    public static int xl_menu_drive = 0x7f120f00;
    /**
     * None of these fields are final, so they are not compile-time constants. They cannot be
     * switch case labels, each read fetches the current value at run time, and any code in the app
     * may overwrite one for every later reader.
     */
    public static int xl_drive_close_state = 0x7f120f01;
    public static int xl_drive_open_state = 0x7f120f02;
    public static int xl_drive_sync_1 = 0x7f120f03;
    public static int xl_drive_sync_2 = 0x7f120f04;
    public static int xl_drive_sync_3 = 0x7f120f05;
    public static int xl_drive_sync_4 = 0x7f120f06;
    public static int xl_image_drive = 0x7f120f07;
    public static int xl_image_local = 0x7f120f08;
    public static int xl_music_drive = 0x7f120f09;
    public static int xl_music_local = 0x7f120f0a;
    public static int xl_drive_space = 0x7f120f0b;
    public static int xl_drive_state = 0x7f120f0c;
    public static int xl_drive_done = 0x7f120f0d;
    public static int xl_drive_ding = 0x7f120f0e;
    public static int xl_drive_detail = 0x7f120f0f;
    public static int xl_invalid_token = 0x7f120f10;
    /**
     * check_network and login_failed lack the xl_ prefix but continue the same consecutive run,
     * which ends at xl_drive_sync_wifi with 0x7f120f18.
     */
    public static int check_network = 0x7f120f11;
    public static int login_failed = 0x7f120f12;
    public static int xl_drive_cancel = 0x7f120f13;
    public static int xl_drive_close = 0x7f120f14;
    public static int xl_drive_close_tips = 0x7f120f15;
    public static int xl_drive_setting = 0x7f120f16;
    public static int xl_drive_sync_download = 0x7f120f17;
    public static int xl_drive_sync_wifi = 0x7f120f18;

    // app lock (lock list, search, lock permissions, tip)
    public static int nav_title_lock = 2131890432;
    /**
     * This group uses decimal literals that rise by one from nav_title_lock through
     * xl_permission_move_to at 2131890447, in declaration order rather than name order.
     */
    public static int xl_app_system = 2131890433;
    public static int xl_app_third = 2131890434;
    public static int lock_app_permission_dlg_title = 2131890435;
    public static int lock_app_permission_use_stats_des = 2131890436;
    public static int lock_app_permission_over_draw_des = 2131890437;
    public static int lock_app_permission_auto_start_des = 2131890438;
    public static int xl_grant_auto_start_permission_title = 2131890439;
    public static int xl_grant_auto_start_permission_des = 2131890440;
    public static int xl_opened = 2131890441;
    public static int xl_not_opened = 2131890442;
    public static int xl_permission_usage_access = 2131890443;
    public static int xl_permission_over_draw = 2131890444;
    public static int xl_lock_app_permission_autostart_des = 2131890445;
    public static int xl_permission_not_allow = 2131890446;
    public static int xl_permission_move_to = 2131890447;

    // Me screen, visitor mode and icon camouflage
    public static int nav_title_me = 2131890944;
    /**
     * Continues a consecutive run that begins at nav_title_me (2131890944) and ends at
     * visitor_mode_success (2131890951).
     */
    public static int icon_camouflage = 2131890945;
    public static int icon_camouflage_des = 2131890946;
    public static int unlock_all = 2131890947;
    public static int unlock_all_success = 2131890948;
    public static int visitor_mode = 2131890949;
    public static int visitor_mode_des = 2131890950;
    public static int visitor_mode_success = 2131890951;
    // app lock (lock service, unlock windows)
    public static int lock_service_running = 2131890688;
    // Wi-Fi transfer (session, progress, installing received apps)
    public static int app_bundle_install_failure = 0x7f121900;
    /**
     * This run climbs by one from 0x7f121900 to transfer_error at 0x7f12190d. The values
     * 0x7f12190e to 0x7f121910 are not used here, and xl_send_btn resumes at 0x7f121911.
     */
    public static int app_bundle_install_failure_bu_user = 0x7f121901;
    public static int app_bundle_install_request_permission = 0x7f121902;
    public static int app_bundle_install_settings = 0x7f121903;
    public static int connect_retry_text = 0x7f121904;
    public static int distance_close = 0x7f121905;
    public static int distance_far = 0x7f121906;
    public static int item_pause = 0x7f121907;
    public static int item_resume = 0x7f121908;
    public static int lining_up = 0x7f121909;
    public static int no_space_left = 0x7f12190a;
    public static int speed_slow_for_close = 0x7f12190b;
    public static int speed_slow_for_far = 0x7f12190c;
    public static int transfer_error = 0x7f12190d;
    public static int xl_send_btn = 0x7f121911;
    public static int xl_send_res = 0x7f121912;
    public static int xl_send_size_count = 0x7f121913;
    public static int xl_waiting = 0x7f121914;


    /**
     * Private and empty, so no instance can be created from outside the class.
     */
    private StringResIds() {}

    /**
     * From about_des through xl_unlock_change the names are in name order and the values rise
     * along with them, with gaps. For example, all_video_dir_name is 0x7f12001f and the next
     * entry, app_name, is 0x7f120021.
     */
    public static int about_des = 0x7f12001c;
    public static int about_title = 0x7f12001d;
    public static int all_photo_dir_name = 0x7f12001e;
    public static int all_video_dir_name = 0x7f12001f;
    public static int app_name = 0x7f120021;
    public static int appsflyer_key = 0x7f120023;
    /**
     * The names in this block are used as they stand; each field still holds only an int, not the
     * text it is named after.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120038;
    public static int com_google_firebase_crashlytics_version_control_info = 0x7f120039;
    public static int cp_all_files_explain = 0x7f12004d;
    public static int cp_clean = 0x7f12004e;
    public static int cp_duplicates = 0x7f12004f;
    public static int cp_function_disclosure_all_files = 0x7f120050;
    public static int cp_function_disclosure_des1 = 0x7f120051;
    public static int cp_function_disclosure_title = 0x7f120052;
    public static int cp_guide_accept = 0x7f120053;
    public static int cp_guide_des1 = 0x7f120054;
    public static int cp_guide_des2 = 0x7f120055;
    public static int cp_guide_des3 = 0x7f120056;
    public static int cp_permission_required = 0x7f120057;
    public static int cp_screenshot_none = 0x7f120058;
    public static int cp_screenshots = 0x7f120059;
    public static int cp_similar_none = 0x7f12005a;
    public static int cp_start = 0x7f12005b;
    public static int default_web_client_id = 0x7f12005e;
    public static int delete_file_confirm_des = 0x7f12005f;
    public static int delete_file_confirm_title = 0x7f120060;
    public static int gcm_defaultSenderId = 0x7f12006b;
    public static int google_api_key = 0x7f12006d;
    public static int google_app_id = 0x7f12006e;
    public static int google_crash_reporting_api_key = 0x7f12006f;
    public static int google_storage_bucket = 0x7f120070;
    public static int join_to_box_success = 0x7f120076;
    public static int lock_apk_to_box_confirm_des = 0x7f120077;
    public static int lock_app_permission_dlg_btn_txt = 0x7f120078;
    public static int lock_audio_to_box_confirm_des = 0x7f120079;
    public static int lock_doc_to_box_confirm_des = 0x7f12007a;
    public static int lock_photo_to_box_confirm_des = 0x7f12007b;
    public static int lock_video_to_box_confirm_des = 0x7f12007c;
    public static int nav_title_large = 0x7f120135;
    public static int nav_title_safe = 0x7f120136;
    public static int nav_title_safe_large = 0x7f120137;
    public static int nav_title_similar = 0x7f120138;
    public static int pop_delete = 0x7f120140;
    public static int pop_remove = 0x7f120141;
    public static int post_notification_permission_des = 0x7f120142;
    public static int project_id = 0x7f120143;
    public static int remove_box_success = 0x7f120146;
    public static int safe_box_cate_name_apk = 0x7f120147;
    public static int safe_box_cate_name_doc = 0x7f120148;
    public static int safe_box_cate_name_music = 0x7f120149;
    public static int safe_box_cate_name_photo = 0x7f12014a;
    public static int safe_box_cate_name_video = 0x7f12014b;
    public static int safe_box_click_add_apk = 0x7f12014c;
    public static int safe_box_click_add_audio = 0x7f12014d;
    public static int safe_box_click_add_doc = 0x7f12014e;
    public static int safe_box_click_add_photo = 0x7f12014f;
    public static int safe_box_click_add_video = 0x7f120150;
    public static int safe_box_no_apk = 0x7f120151;
    public static int safe_box_no_audio = 0x7f120152;
    public static int safe_box_no_doc = 0x7f120153;
    public static int safe_box_no_photo = 0x7f120154;
    public static int safe_box_no_video = 0x7f120155;
    public static int share = 0x7f12015b;
    public static int share_with_other = 0x7f12015c;
    public static int uninstalled_app = 0x7f1201e8;
    public static int unlock_apk_confirm_des = 0x7f1201e9;
    public static int unlock_audio_confirm_des = 0x7f1201ea;
    public static int unlock_doc_confirm_des = 0x7f1201eb;
    public static int unlock_photo_confirm_des = 0x7f1201ec;
    public static int unlock_video_confirm_des = 0x7f1201ed;
    public static int update_downloading = 0x7f1201ee;
    public static int xl_ad = 0x7f1201ef;
    public static int xl_authorize = 0x7f1201f0;
    public static int xl_browser = 0x7f1201f1;
    public static int xl_btn_allow = 0x7f1201f2;
    public static int xl_btn_deny = 0x7f1201f3;
    public static int xl_cache = 0x7f1201f4;
    public static int xl_cancel = 0x7f1201f5;
    public static int xl_clean_delete = 0x7f1201f6;
    public static int xl_clean_file_tips = 0x7f1201f7;
    public static int xl_clean_image_tips = 0x7f1201f8;
    public static int xl_clean_left = 0x7f1201f9;
    public static int xl_cleaning = 0x7f1201fa;
    public static int xl_clear_cache = 0x7f1201fb;
    public static int xl_clear_data = 0x7f1201fc;
    public static int xl_clear_data_confirm_des = 0x7f1201fd;
    public static int xl_clear_data_confirm_title = 0x7f1201fe;
    public static int xl_confirm_password = 0x7f1201ff;
    public static int xl_confirm_password_error = 0x7f120200;
    public static int xl_connect_pwd_error = 0x7f120201;
    public static int xl_data = 0x7f120202;
    public static int xl_data_loading = 0x7f120203;
    public static int xl_delete = 0x7f120204;
    public static int xl_delete_result_tips = 0x7f120205;
    public static int xl_deleting_really = 0x7f120206;
    public static int xl_dlg_title1 = 0x7f120207;
    public static int xl_dlg_title2 = 0x7f120208;
    public static int xl_done = 0x7f120209;
    public static int xl_exit = 0x7f12020a;
    public static int xl_exit_app_tips = 0x7f12020b;
    public static int xl_exit_app_title = 0x7f12020c;
    public static int xl_go = 0x7f12020d;
    public static int xl_guide_affirm_new_des5 = 0x7f12020e;
    public static int xl_history = 0x7f12020f;
    public static int xl_large_home = 0x7f120210;
    public static int xl_large_home_btn_clean = 0x7f120211;
    public static int xl_large_none = 0x7f120212;
    public static int xl_lockset_reset = 0x7f120213;
    public static int xl_manage_space = 0x7f120214;
    public static int xl_me_password_mode_des = 0x7f120215;
    public static int xl_menu_upgrade = 0x7f120216;
    public static int xl_modify_password_title = 0x7f120217;
    public static int xl_move_file_failed = 0x7f120218;
    public static int xl_need_sdcard_permission = 0x7f120219;
    public static int xl_ok = 0x7f12021a;
    public static int xl_open_file_failed = 0x7f12021b;
    public static int xl_pattern_unlock = 0x7f12021c;
    public static int xl_pattern_unlock_confirm = 0x7f12021d;
    public static int xl_pattern_unlock_confirm_try = 0x7f12021e;
    public static int xl_pattern_unlock_done = 0x7f12021f;
    public static int xl_pattern_unlock_limit = 0x7f120220;
    public static int xl_pattern_visible = 0x7f120221;
    public static int xl_pattern_wrong = 0x7f120222;
    public static int xl_photos = 0x7f120223;
    public static int xl_play_failed = 0x7f120224;
    public static int xl_previews = 0x7f120225;
    public static int xl_privacy_policy = 0x7f120226;
    public static int xl_really_delete = 0x7f120227;
    public static int xl_really_delete_tips = 0x7f120228;
    public static int xl_really_delete_tips2 = 0x7f120229;
    public static int xl_recycle_bin = 0x7f12022a;
    public static int xl_recycle_bin_no = 0x7f12022b;
    public static int xl_recycle_finish_back = 0x7f12022c;
    public static int xl_recycle_finish_recycle = 0x7f12022d;
    public static int xl_recycle_finish_tv = 0x7f12022e;
    public static int xl_restore = 0x7f12022f;
    public static int xl_restore_confirm = 0x7f120230;
    public static int xl_restore_result_tips = 0x7f120231;
    public static int xl_restoring = 0x7f120232;
    public static int xl_set_password = 0x7f120233;
    public static int xl_setting = 0x7f120234;
    public static int xl_similar_all = 0x7f120235;
    public static int xl_similar_delete = 0x7f120236;
    public static int xl_similar_none = 0x7f120237;
    public static int xl_sort_date = 0x7f120238;
    public static int xl_sort_date_asc = 0x7f120239;
    public static int xl_sort_date_desc = 0x7f12023a;
    public static int xl_sort_size = 0x7f12023b;
    public static int xl_sort_size_asc = 0x7f12023c;
    public static int xl_sort_size_desc = 0x7f12023d;
    public static int xl_success = 0x7f12023e;
    public static int xl_sure = 0x7f12023f;
    public static int xl_unlock = 0x7f120240;
    public static int xl_unlock_change = 0x7f120241;
    /**
     * These two stand outside the name-ordered block above and hold the consecutive pair
     * 0x7f120b00 and 0x7f120b01.
     */
    public static int cloud_storage_warning_des = 0x7f120b00;
    public static int cloud_storage_start = 0x7f120b01;
    // share
    public static int nav_title_share = 0x7f121400;
    /**
     * Share entries take consecutive values from nav_title_share at 0x7f121400 to xl_failed at
     * 0x7f121405.
     */
    public static int xl_x_url = 0x7f121401;
    public static int xl_g_url = 0x7f121402;
    public static int share_limit = 0x7f121403;
    public static int xl_share_nearby_title = 0x7f121404;
    public static int xl_failed = 0x7f121405;
    // Wi-Fi transfer
    public static int receive_data_text = 0x7f121500;
    /**
     * Consecutive from receive_data_text at 0x7f121500 to notification_text_hotspot_created at
     * 0x7f12150b.
     */
    public static int sent_data_text = 0x7f121501;
    public static int file_not_found = 0x7f121502;
    public static int item_browse = 0x7f121503;
    public static int item_installed = 0x7f121504;
    public static int item_open = 0x7f121505;
    public static int item_play = 0x7f121506;
    public static int item_update = 0x7f121507;
    public static int messenger_open_apk = 0x7f121508;
    public static int messenger_app_start_failure = 0x7f121509;
    public static int notification_text_connected = 0x7f12150a;
    public static int notification_text_hotspot_created = 0x7f12150b;

    // Wi-Fi transfer, parts 2 and 3 (create a group, preconditions, QR code, join)
    public static int create_failed_error_code = 2131891968;
    /**
     * Sixty decimal values run by one from create_failed_error_code (2131891968) to xl_stop
     * (2131892027). The names follow name order, so declaration order and value order coincide in
     * this group.
     */
    public static int join_step_connecting_wifi = 2131891969;
    public static int join_step_opening_wifi = 2131891970;
    public static int join_step_start_server = 2131891971;
    public static int join_step_wrong_ssid = 2131891972;
    public static int nav_title_transfer = 2131891973;
    public static int permission_camera_info = 2131891974;
    public static int precondition_airplane_mode_des = 2131891975;
    public static int precondition_airplane_mode_name = 2131891976;
    public static int precondition_ap_state_des = 2131891977;
    public static int precondition_ap_state_name = 2131891978;
    public static int precondition_battery_des = 2131891979;
    public static int precondition_battery_name = 2131891980;
    public static int precondition_bluetooth_des = 2131891981;
    public static int precondition_bluetooth_name = 2131891982;
    public static int precondition_channel_des = 2131891983;
    public static int precondition_channel_name = 2131891984;
    public static int precondition_completed_des = 2131891985;
    public static int precondition_completed_name = 2131891986;
    public static int precondition_connect_des = 2131891987;
    public static int precondition_connect_name = 2131891988;
    public static int precondition_group_des = 2131891989;
    public static int precondition_group_name = 2131891990;
    public static int precondition_header_des = 2131891991;
    public static int precondition_hotspot_des = 2131891992;
    public static int precondition_hotspot_name = 2131891993;
    public static int precondition_hotspot_password_des = 2131891994;
    public static int precondition_hotspot_password_name = 2131891995;
    public static int precondition_location_permission_des = 2131891996;
    public static int precondition_location_permission_name = 2131891997;
    public static int precondition_location_service_des = 2131891998;
    public static int precondition_location_service_name = 2131891999;
    public static int precondition_opt_allow = 2131892000;
    public static int precondition_opt_settings = 2131892001;
    public static int precondition_opt_turn_off = 2131892002;
    public static int precondition_opt_turn_on = 2131892003;
    public static int precondition_opt_unsupported = 2131892004;
    public static int precondition_p2p_group_des = 2131892005;
    public static int precondition_p2p_group_name = 2131892006;
    public static int precondition_vpn_des = 2131892007;
    public static int precondition_vpn_name = 2131892008;
    public static int precondition_wifi_des = 2131892009;
    public static int precondition_wifi_name = 2131892010;
    public static int xl_camera_bad = 2131892011;
    public static int xl_camera_broken = 2131892012;
    public static int xl_camera_broken_transfer = 2131892013;
    public static int xl_close_connection = 2131892014;
    public static int xl_connect_failure = 2131892015;
    public static int xl_create_hotspot_failed = 2131892016;
    public static int xl_creating_ap = 2131892017;
    public static int xl_creating_ap_success = 2131892018;
    public static int xl_disconnect = 2131892019;
    public static int xl_dlg_interrupt_content = 2131892020;
    public static int xl_go_settings = 2131892021;
    public static int xl_lock_navigator_tip = 2131892022;
    public static int xl_quit_connection = 2131892023;
    public static int xl_scan_qr_for_connect = 2131892024;
    public static int xl_step1 = 2131892025;
    public static int xl_step2 = 2131892026;
    public static int xl_stop = 2131892027;
}
