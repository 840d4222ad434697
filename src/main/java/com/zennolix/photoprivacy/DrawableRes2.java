/*
 * Holds named int values for drawables (backgrounds, buttons, icons and vector images), each a
 * public static int with a preset literal, grouped by comments into feature blocks. The fields are
 * not final, so callers read them at run time instead of inlining them, none can be used as a
 * switch case label or annotation value, and any code may overwrite one for every later reader in
 * the same class loader. All fields get their values in textual order when the class is first
 * initialized, and none depends on another.
 */
package com.zennolix.photoprivacy;

public final class DrawableRes2 {
  /**
   * From here down to xl_svg_unlock the fields follow the character order of their names, and each
   * value is larger than the one before it, with gaps: btn_1677ff_corner_1in is 0x7f070097 and
   * btn_delete is 0x7f07009c. Inside the run of svg_ names the step is exactly one, from
   * svg_apk_big at 0x7f070130 to svg_video_big at 0x7f070178, 73 fields.
   */
  public static int bg_b7c7ff_corner_10dp = 0x7f07008b;

  public static int bg_d3fff0_corner_10dp = 0x7f07008c;

  public static int bg_ffe4ca_corner_10dp = 0x7f07008d;

  public static int bg_gas = 0x7f07008e;

  public static int bg_line_gray_corner_5dp = 0x7f07008f;

  public static int bg_line_primary_corner_24dp = 0x7f070090;

  public static int bg_line_primary_corner_5dp = 0x7f070091;

  public static int bg_oval_secondary = 0x7f070092;

  public static int bg_placeholder = 0x7f070093;

  public static int bg_white_corner_10dp = 0x7f070094;

  public static int bg_white_top_corner_10dp = 0x7f070095;

  public static int btn_00b578_corner_1in = 0x7f070096;

  public static int btn_1677ff_corner_1in = 0x7f070097;

  public static int btn_delete = 0x7f07009c;

  public static int btn_ff8f1f_corner_1in = 0x7f07009d;

  public static int btn_primary = 0x7f07009e;

  public static int btn_primary_1in = 0x7f07009f;

  public static int btn_primary_corner_10dp = 0x7f0700a0;

  public static int btn_primary_corner_24dp = 0x7f0700a1;

  public static int btn_primary_with_disable = 0x7f0700a2;

  public static int btn_restore = 0x7f0700a7;

  public static int cb_select = 0x7f0700a8;

  public static int cp_oval_9b = 0x7f0700bc;

  public static int cp_oval_fff = 0x7f0700bd;

  public static int cx_line_frame_bg = 0x7f0700be;

  public static int dialog_top_bg = 0x7f0700c4;

  public static int ic_addtion_white = 0x7f0700c7;

  public static int ic_launcher_foreground = 0x7f0700d4;

  public static int ic_launcher_monochrome = 0x7f0700d5;

  public static int ic_select_all_bg = 0x7f0700de;

  public static int ic_xl_more = 0x7f0700df;

  public static int ic_xl_music_big = 0x7f0700e0;

  public static int ic_xl_nothing_xt = 0x7f0700e1;

  public static int music_playing = 0x7f07011e;

  public static int progress_drawer = 0x7f07012d;

  public static int selector_list_item = 0x7f07012e;

  public static int selector_list_item_line_corner_10dp = 0x7f07012f;

  public static int svg_apk_big = 0x7f070130;

  public static int svg_bottom_ic_large_file = 0x7f070131;

  public static int svg_bottom_ic_safe = 0x7f070132;

  public static int svg_bottom_ic_similar = 0x7f070133;

  public static int svg_file_recycle_no = 0x7f070134;

  public static int svg_guide1 = 0x7f070135;

  public static int svg_guide2 = 0x7f070136;

  public static int svg_guide3 = 0x7f070137;

  public static int svg_ic_back = 0x7f070138;

  public static int svg_ic_check = 0x7f070139;

  public static int svg_ic_clear_tips = 0x7f07013a;

  public static int svg_ic_delete = 0x7f07013b;

  public static int svg_ic_doc = 0x7f07013c;

  public static int svg_ic_down_arrow = 0x7f07013d;

  public static int svg_ic_edit = 0x7f07013e;

  public static int svg_ic_emigration = 0x7f07013f;

  public static int svg_ic_immigration = 0x7f070140;

  public static int svg_ic_lock = 0x7f070141;

  public static int svg_ic_menu_upgrade = 0x7f070142;

  public static int svg_ic_no_files = 0x7f070143;

  public static int svg_ic_notification_small = 0x7f070144;

  public static int svg_ic_other = 0x7f070145;

  public static int svg_ic_play = 0x7f070146;

  public static int svg_ic_play_big = 0x7f070147;

  public static int svg_ic_play_next = 0x7f070148;

  public static int svg_ic_play_pause = 0x7f070149;

  public static int svg_ic_play_previous = 0x7f07014a;

  public static int svg_ic_play_small = 0x7f07014b;

  public static int svg_ic_play_start = 0x7f07014c;

  public static int svg_ic_playing_1 = 0x7f07014d;

  public static int svg_ic_playing_2 = 0x7f07014e;

  public static int svg_ic_playing_3 = 0x7f07014f;

  public static int svg_ic_playing_4 = 0x7f070150;

  public static int svg_ic_playing_5 = 0x7f070151;

  public static int svg_ic_right = 0x7f070152;

  public static int svg_ic_right_arrow = 0x7f070153;

  public static int svg_ic_sdcard = 0x7f070154;

  public static int svg_ic_select_all = 0x7f070155;

  public static int svg_ic_selected_all = 0x7f070156;

  public static int svg_ic_share_blue = 0x7f070157;

  public static int svg_ic_uncheck = 0x7f070158;

  public static int svg_ic_work_finished = 0x7f070159;

  public static int svg_image_big = 0x7f07015a;

  public static int svg_image_recycle_no = 0x7f07015b;

  public static int svg_keyboard_back = 0x7f07015c;

  public static int svg_keyboard_delete = 0x7f07015d;

  public static int svg_large = 0x7f07015e;

  public static int svg_lock_mode_change = 0x7f07015f;

  public static int svg_me_about_icon = 0x7f070160;

  public static int svg_menu_recycle_bin = 0x7f070161;

  public static int svg_none_similar = 0x7f070162;

  public static int svg_photos_duplicates = 0x7f070163;

  public static int svg_photos_screenshots = 0x7f070164;

  public static int svg_photos_similar = 0x7f070165;

  public static int svg_progress_bar = 0x7f070166;

  public static int svg_recycle_finish = 0x7f070167;

  public static int svg_recycling = 0x7f070168;

  public static int svg_restore = 0x7f070169;

  public static int svg_safe_ic_apk = 0x7f07016a;

  public static int svg_safe_ic_doc = 0x7f07016b;

  public static int svg_safe_ic_music = 0x7f07016c;

  public static int svg_safe_ic_photo = 0x7f07016d;

  public static int svg_safe_ic_video = 0x7f07016e;

  public static int svg_setting = 0x7f07016f;

  public static int svg_share_icon = 0x7f070170;

  public static int svg_share_wa = 0x7f070171;

  public static int svg_sort_asc = 0x7f070172;

  public static int svg_sort_desc = 0x7f070173;

  public static int svg_transfer_history = 0x7f070174;

  public static int svg_triangle_up = 0x7f070175;

  public static int svg_unlock_pattern = 0x7f070176;

  public static int svg_unlock_pin = 0x7f070177;

  public static int svg_video_big = 0x7f070178;

  public static int toolbar_icon_click = 0x7f07017a;

  public static int xl_a03_01 = 0x7f0701d5;

  public static int xl_a03_02 = 0x7f0701d6;

  public static int xl_a03_03 = 0x7f0701d7;

  public static int xl_guide_a03_dot = 0x7f0701d8;

  public static int xl_keyboard_button_bg = 0x7f0701d9;

  public static int xl_keyboard_dot_bg = 0x7f0701da;

  public static int xl_keyboard_step_bg = 0x7f0701db;

  public static int xl_launcher = 0x7f0701dc;

  public static int xl_svg_unlock = 0x7f0701dd;

  // drive
  public static int svg_blue_cloud = 0x7f070f00;
  /**
   * In this block the values go up by one per line, from svg_blue_cloud at 0x7f070f00 to
   * svg_xl_yun_open at 0x7f070f0c, and the fields are not in name order.
   */
  public static int svg_cloud_big = 0x7f070f01;
  public static int svg_cloud_blue_uploading = 0x7f070f02;
  public static int svg_cloud_loading = 0x7f070f03;
  public static int svg_down = 0x7f070f04;
  public static int svg_up = 0x7f070f05;
  public static int svg_drive_download = 0x7f070f06;
  public static int svg_drive_me = 0x7f070f07;
  public static int svg_drive_snyc_done = 0x7f070f08;
  public static int svg_drive_state_download = 0x7f070f09;
  public static int svg_drive_state_upload = 0x7f070f0a;
  public static int svg_drive_wifi = 0x7f070f0b;
  public static int svg_xl_yun_open = 0x7f070f0c;
  public static int svg_warning = 0x7f070b00;
  // share
  public static int share_more_btn = 0x7f071400;
  /**
   * The share block holds three consecutive values, share_more_btn at 0x7f071400 through
   * ic_xl_share_grey at 0x7f071402.
   */
  public static int ic_xl_share = 0x7f071401;
  public static int ic_xl_share_grey = 0x7f071402;

  // Wi-Fi transfer
  public static int btn_white_line_corner_16dp = 0x7f071500;
  /**
   * The three Wi-Fi transfer fields here take consecutive values from 0x7f071500 to 0x7f071502.
   */
  public static int svg_transfer_avatar = 0x7f071501;
  public static int xl_svg_tra_bundle = 0x7f071502;

  // Wi-Fi transfer (session, progress, installing received apps)
  public static int ic_transmission_icon = 0x7f071901;
  public static int svg_transfer_delete = 0x7f071903;
  public static int x_too_close = 0x7f071904;
  public static int x_too_far = 0x7f071905;
  public static int xl_ic_transfer_arrow_down = 0x7f071907;
  public static int xl_speed_dot = 0x7f071908;
  public static int xl_svg_ic_problem_tips = 0x7f071909;
  public static int xl_transfer_bottom_bg = 0x7f07190a;


  /**
   * The only constructor is private, so the class cannot be instantiated from outside. Its place
   * in the body has no effect; the fields declared after it are static members of the same class
   * and are set during the same class initialization as those above.
   */
  private DrawableRes2() {
  }

    // app lock (lock list, search, lock permissions, tip)
    public static int cb_lock = 2131169536;
    /**
     * This block uses decimal literals and steps by one, from cb_lock at 2131169536 to
     * svg_permission_allow at 2131169542, seven fields.
     */
    public static int svg_ic_search = 2131169537;
    public static int bg_grey_corner_10dp = 2131169538;
    public static int bg_bubble_corner = 2131169539;
    public static int triangle_down_bubble = 2131169540;
    public static int xl_finger_tip = 2131169541;
    public static int svg_permission_allow = 2131169542;

    // Me screen, visitor mode and icon camouflage
    public static int svg_me_icon_camouflage = 2131170048;
    /**
     * Values here step by one as well, from svg_me_icon_camouflage at 2131170048 to triangle_up at
     * 2131170052.
     */
    public static int svg_me_unlock_all = 2131170049;
    public static int svg_me_visitor_mode = 2131170050;
    public static int svg_ic_edit_black = 2131170051;
    public static int triangle_up = 2131170052;
  // Wi-Fi transfer, parts 2 and 3 (create a group, preconditions, QR code, join)
  public static int bg_create_failed = 2131171072;
  /**
   * This block is in character order of names (svg_creat_primary comes before svg_create_ic
   * because '_' sorts before 'e') and steps by one, from bg_create_failed at 2131171072 to
   * xl_ic_transfer_banner at 2131171092, 21 fields.
   */
  public static int friends_list_item_bg = 2131171073;
  public static int ic_camera_bg = 2131171074;
  public static int ic_precondition_flag = 2131171075;
  public static int svg_camera_broken_tips = 2131171076;
  public static int svg_creat_primary = 2131171077;
  public static int svg_creat_retry = 2131171078;
  public static int svg_creat_secondary = 2131171079;
  public static int svg_create_ic = 2131171080;
  public static int svg_ic_close = 2131171081;
  public static int svg_qr_line = 2131171082;
  public static int svg_receive = 2131171083;
  public static int svg_send = 2131171084;
  public static int svg_transfer_flame = 2131171085;
  public static int svg_transfer_rocket = 2131171086;
  public static int xl_bg_connect = 2131171087;
  public static int xl_bottom_send_bg = 2131171088;
  public static int xl_capture = 2131171089;
  public static int xl_circle_primary = 2131171090;
  public static int xl_flashlight_switch = 2131171091;
  public static int xl_ic_transfer_banner = 2131171092;
}
