/*
 * Gives integer ids names as public static fields, so other code can write IdRes2.large_list
 * instead of a number, and every reader shares one table of values. In the part above the drive
 * block, sorting the field names by character code gives the same order as sorting their values,
 * so declaration order says nothing about which value a field holds. Each later commented block
 * starts at a multiple of 256 and counts up by one per field in declaration order.
 */
package com.zennolix.photoprivacy;

/**
 * The fields are static but not final, so they are not compile-time constants. javac does not
 * inline them into callers, each read fetches the current value when it runs, and they cannot be
 * used as case labels in a switch. An assignment from any code changes what every later reader
 * gets. The starting values are set once, when the class is first initialized.
 */
public final class IdRes2 {
    /**
     * guide_viewpager (2131231028) sits one above guide_to_splash (2131231027) because sorting by
     * name puts guide_iv, guide_parent_layer, guide_to_splash and guide_viewpager at 2131231025 to
     * 2131231028 in turn, even though the first two are declared far below.
     */
    public static int guide_viewpager = 2131231028;
    public static int guide_to_splash = 2131231027;
    // main -- privacy ui
    public static int cp_guide_vp = 2131230916;
    public static int cp_guide_iv = 2131230912;
    public static int cp_guide_tv = 2131230915;
    public static int cp_guide_privacy_tv = 2131230913;
    public static int cp_guide_start = 2131230914;

    // 菜单主界面：包含底部的菜单栏
    public static int main_navigation_large = 2131231105;
    public static int main_navigation_safe = 2131231106;
    public static int main_navigation_similar = 2131231107;

    // 菜单界面
    public static int toolbar_upgrade = 2131231508;
    public static int toolbar_recycle_bin = 2131231507;

    public static int tool_bar_edit = 2131231505;
    public static int tool_bar_history = 2131231506;

    /**
     * From large2FinishAction (2131231063) to large_toolbar (2131231085), the large fields
     * declared here and just below fill every value with no gap, so large_loading is 2131231077,
     * between large_list and large_loading_group.
     */
    public static int large_loading = 2131231077;
    public static int large_loading_group = 2131231078;
    public static int large_loading_tv = 2131231079;
    public static int large_data_group = 2131231068;
    public static int large_toolbar = 2131231085;
    public static int large_home_btn = 2131231073;
    public static int large_home_iv = 2131231074;
    public static int large_home_tv = 2131231075;
    public static int large_sort_iv = 2131231083;
    public static int large_sort_tv = 2131231084;
    public static int large_list = 2131231076;
    public static int large_all = 2131231066;
    public static int large_all_cb = 2131231067;
    public static int large_delete_layout = 2131231070;

    public static int large_delete_iv = 2131231069;
    public static int large_delete_tv = 2131231071;
    public static int large_dividing = 2131231072;
    public static int large_none_group = 2131231080;
    public static int large_none_iv = 2131231081;
    public static int large_none_tv = 2131231082;

    // large file action
    public static int large2FinishAction = 2131231063;
    public static int largeRecycleBin2DeleteFinish = 2131231064;
    public static int largeRecycleBin2RestoreFinish = 2131231065;

    // duplicates action
    public static int duplicates2FinishAction = 2131230975;
    // screenshots action
    public static int screenshots2FinishAction = 2131231353;
    // similar
    public static int similar = 2131231380;
    /**
     * similar (2131231380) and similar2FinishAction (2131231381) open the similar run. The bare
     * name sorts first because it is a prefix of every other name in the run. The run continues
     * through the similar_browser_ fields declared further down and ends at similar_toolbar
     * (2131231420).
     */
    public static int similar2FinishAction = 2131231381;

    /**
     * The twelve similar_home_ fields take 2131231398 to 2131231409 in three groups of four,
     * duplicates, screenshots and similar. Within each group the order is the bare name, then
     * _btn, _iv and _tv.
     */
    public static int similar_home_duplicates = 2131231398;
    public static int similar_home_duplicates_btn = 2131231399;
    public static int similar_home_duplicates_iv = 2131231400;
    public static int similar_home_duplicates_tv = 2131231401;

    public static int similar_home_screenshots = 2131231402;
    public static int similar_home_screenshots_btn = 2131231403;
    public static int similar_home_screenshots_iv = 2131231404;
    public static int similar_home_screenshots_tv = 2131231405;

    public static int similar_home_similar = 2131231406;
    public static int similar_home_similar_btn = 2131231407;
    public static int similar_home_similar_iv = 2131231408;
    public static int similar_home_similar_tv = 2131231409;

    public static int similar_data_group = 2131231391;
    public static int similar_toolbar = 2131231420;
    public static int similar_list = 2131231410;

    public static int similar_group_cb = 2131231396;
    public static int similar_group_tv = 2131231397;

    public static int similar_all_cb = 2131231382;
    public static int similar_delete_layout = 2131231393;

    public static int similar_delete_iv = 2131231392;
    public static int similar_delete_tv = 2131231394;

    public static int similar_dividing = 2131231395;
    /**
     * similar_no_group (2131231416) falls between similar_loading_tv (2131231415) and
     * similar_none_group (2131231417), since no_ sorts before none_ at the underscore.
     */
    public static int similar_loading_group = 2131231414;
    public static int similar_loading = 2131231413;
    public static int similar_loading_tv = 2131231415;
    public static int similar_none_group = 2131231417;
    public static int similar_none_iv = 2131231418;
    public static int similar_none_tv = 2131231419;
    public static int similar_no_group = 2131231416;

    /**
     * similar_list (2131231410), similar_list_cb (2131231411) and similar_list_iv (2131231412) are
     * consecutive, so these two fields take the two values just above similar_list.
     */
    public static int similar_list_iv = 2131231412;
    public static int similar_list_cb = 2131231411;

    // file large 入口
    public static int navLargeRecycleBin = 2131231182;
    public static int navLarge = 2131231181;
    //others
    public static int navSimilar = 2131231227;
    public static int navDuplicates = 2131231178;
    public static int navScreenshots = 2131231225;

    // similar browser
    public static int similar_browser_toolbar = 2131231389;

    /**
     * The similar_browser_ fields fill 2131231383 to 2131231390 in name order, complete first and
     * view_pager last, inside the larger similar run.
     */
    public static int similar_browser_list_cb = 2131231387;
    public static int similar_browser_list = 2131231386;

    // delete finished
    public static int delete_finish_iv = 2131230933;
    public static int delete_finish_toolbar = 2131230935;
    public static int delete_finish_tv = 2131230936;
    public static int delete_finish_to_back = 2131230934;
    /**
     * RecycleBin2DeleteFinish (2131230727) and RecycleBin2RestoreFinish (2131230728) hold the two
     * lowest values in the class, because names that start with a capital letter sort before all
     * lower-case ones.
     */
    public static int RecycleBin2DeleteFinish = 2131230727;

    // restore finished
    public static int restore_finish_iv = 2131231332;
    public static int restore_finish_toolbar = 2131231335;
    public static int restore_finish_tv = 2131231336;
    public static int restore_finish_to_back = 2131231333;
    public static int restore_finish_to_home = 2131231334;
    public static int RecycleBin2RestoreFinish = 2131230728;

    // recycle finished
    public static int recycle_finish_iv = 2131231325;
    public static int recycle_finish_toolbar = 2131231328;
    public static int recycle_finish_tv = 2131231329;
    public static int recycle_finish_to_back = 2131231326;
    public static int recycle_finish_to_recycle = 2131231327;
    public static int recycleLargeFinish2RecycleBin = 2131231311;
    public static int recycleFinish2RecycleBin = 2131231310;

    // lockset
    public static int xl_lockset_change = 2131231588;
    public static int xl_lockset_pattern = 2131231589;
    public static int xl_lockset_pin = 2131231590;

    public static int xl_keyboard_iv = 2131231586;
    public static int xl_keyboard_tv = 2131231587;

    public static int xl_opt_remove = 2131231597;
    public static int xl_opt_delete = 2131231596;

    public static int xl_big_file_layout = 2131231572;
    public static int xl_big_file_cb = 2131231570;
    public static int xl_big_file_iv = 2131231571;
    public static int xl_big_file_name = 2131231573;
    public static int xl_big_file_size = 2131231574;

    public static int xl_exit_loading = 2131231582;
    public static int xl_exit = 2131231581;
    public static int xl_exit_title = 2131231583;

    public static int xl_cancel = 2131231575;

    /**
     * The five about_ fields fill 2131230736 to 2131230740 in name order. about_privacy_policy_tv
     * is 2131230739 even though it is declared first.
     */
    public static int about_privacy_policy_tv = 2131230739;
    public static int about_version_tv = 2131230740;
    public static int about_build_time_tv = 2131230736;
    public static int about_logo_ic_iv = 2131230738;
    public static int about_debug_model_view = 2131230737;

    // new version xiazai
    public static int new_version_download_pb = 2131231248;
    public static int new_version_download_tv = 2131231249;

    /**
     * The xl_safebox_ fields (2131231601 to 2131231610) all come before the xl_savebox_ ones
     * (2131231611 to 2131231618) because f sorts before v, even though the declarations interleave
     * the two prefixes.
     */
    public static int xl_savebox_apk_layout = 2131231612;
    public static int xl_savebox_apk_iv = 2131231611;
    public static int xl_savebox_apk_name = 2131231613;

    public static int xl_apk_layout = 2131231567;
    public static int xl_apk_cb = 2131231565;
    public static int xl_apk_iv = 2131231566;
    public static int xl_apk_name = 2131231568;
    public static int xl_apk_size = 2131231569;

    public static int xl_safebox_apk_more = 2131231602;
    public static int xl_safebox_apk_cb = 2131231601;
    public static int xl_safebox_apk_size = 2131231603;

    public static int xl_savebox_doc_layout = 2131231615;
    public static int xl_savebox_doc_iv = 2131231614;
    public static int xl_savebox_doc_name = 2131231616;
    public static int xl_doc_layout = 2131231578;
    public static int xl_doc_cb = 2131231576;
    public static int xl_doc_iv = 2131231577;
    public static int xl_doc_name = 2131231579;
    public static int xl_doc_size = 2131231580;
    public static int xl_safebox_doc_more = 2131231605;
    public static int xl_safebox_doc_cb = 2131231604;
    public static int xl_safebox_doc_size = 2131231606;

    public static int xl_savebox_music_layout = 2131231617;
    public static int xl_savebox_music_name = 2131231618;
    public static int xl_music_layout = 2131231594;
    public static int xl_music_iv = 2131231593;
    public static int xl_music_cb = 2131231591;
    public static int xl_music_name = 2131231595;
    public static int xl_music_duration = 2131231592;
    public static int xl_safebox_music_more = 2131231610;
    public static int xl_safebox_music_iv = 2131231609;
    public static int xl_safebox_music_cb = 2131231607;
    public static int xl_safebox_music_duration = 2131231608;

    public static int xl_a03_toolbar = 2131231564;
    public static int xl_a03_parent = 2131231563;

    public static int xl_recycle_pb = 2131231598;
    public static int xl_recycle_tips_tv = 2131231600;
    public static int xl_recycle_tips_iv = 2131231599;

    public static int xl_share_layout = 2131231619;

// navigation 菜单界面
    public static int navMain = 2131231195;
    public static int navMainToSafeBoxPhoto = 2131231199;
    public static int navMainToSafeBoxVideo = 2131231200;
    public static int navMainToSafeBoxDoc = 2131231197;
    public static int navMainToSafeBoxApk = 2131231196;
    public static int navMainToSafeBoxMusic = 2131231198;

// navigation box
    public static int navSafeBoxPhoto = 2131231219;
    public static int navSafeBoxVideo = 2131231220;
    public static int navSafeBoxDoc = 2131231215;
    public static int navSafeBoxApk = 2131231210;
    public static int navSafeBoxMusic = 2131231217;
    public static int navSafeBoxDirResToVideoBrowser = 2131231213;
    public static int navSafeBoxDirResToPhotoBrowser = 2131231212;
    public static int navSafeDirRes = 2131231221;
    public static int navSafeBoxDirResToWorkFinished = 2131231214;
    public static int navBoxDocToLocalDoc = 2131231171;
    public static int navBoxApkToLocalApk = 2131231170;
    public static int navBoxMusicToLocalMusic = 2131231172;
    public static int navBoxPhotoToSafeDirRes = 2131231174;
    public static int navBoxVideoToSafeDirRes = 2131231176;
    public static int navBoxVideoToLocalVideo = 2131231175;
    public static int navBoxPhotoToLocalPhoto = 2131231173;

    public static int navTransfer = 2131231229;
    public static int navLocalPhoto = 2131231190;
    public static int navLocalVideo = 2131231192;
    public static int navLocalDoc = 2131231186;
    public static int navLocalApk = 2131231184;
    public static int navLocalMusic = 2131231188;
    public static int navLockSet = 2131231194;

    public static int navPhotoBrowserToWorkFinished = 2131231206;
    public static int navPhotoBrowser = 2131231205;
    public static int navVideoBrowser = 2131231230;
    public static int navLocalPhotoToWorkFinished = 2131231191;
    public static int navLocalVideoToWorkFinished = 2131231193;
    public static int navLocalDocToWorkFinished = 2131231187;
    public static int navLocalApkToWorkFinished = 2131231185;
    public static int navLocalMusicToWorkFinished = 2131231189;
    public static int navSafeBoxApkToWorkFinished = 2131231211;
    public static int navSafeBoxDocToWorkFinished = 2131231216;
    public static int navSafeBoxMusicToWorkFinished = 2131231218;
    public static int navWorkFinished = 2131231232;

    public static int navSplash = 2131231228;
    public static int navGuide = 2131231179;
    public static int xl_head_tv = 2131231585;
    public static int xl_head_checkbox = 2131231584;

    public static int guide_parent_layer = 2131231026;

    public static int browser_iv = 2131230858;
    /**
     * The four boxNav fields fill 2131230848 to 2131230851. The digit in boxNav2Main sorts before
     * any letter, so it takes the lowest value, and UnlockPattern comes before UnlockPin because a
     * sorts before i.
     */
    public static int boxNav2Main = 2131230848;

    // 切换至setting
    public static int navSettingFragment = 2131231226;

    // lock set
    public static int navSafePinLockSelfToMain = 2131231224;
    /**
     * navSafePatternLockSelfToMain (2131231223) is one below navSafePinLockSelfToMain (2131231224)
     * because a sorts before i. Both sit between navSafeLockSet2SafeBox (2131231222) and
     * navScreenshots (2131231225).
     */
    public static int navSafePatternLockSelfToMain = 2131231223;
    public static int lockset_nav_fragment_container = 2131231098;
    public static int boxNavLockSet = 2131230849;
    public static int boxNavUnlockPin = 2131230851;
    public static int boxNavUnlockPattern = 2131230850;

    public static int main_fragment_nav_bottom_bar = 2131231101;
    public static int main_fragment_nav_container = 2131231102;
    public static int main_fragment_toolbar = 2131231103;
    // setting

    public static int navHistory = 2131231180;
    public static int navAbout = 2131231169;
    public static int top_line = 2131231512;
    public static int exit_layout = 2131230993;

    public static int main_nav_fragment_container = 2131231104;
    public static int recycle_bin_list = 2131231318;

    /**
     * The four progress_dlg_ fields take 2131231302 to 2131231305 in name order: finish,
     * separation, title, total. So the title field declared first is third.
     */
    public static int progress_dlg_title_tv = 2131231304;
    public static int progress_dlg_finish_tv = 2131231302;
    public static int progress_dlg_separation = 2131231303;
    public static int progress_dlg_total_tv = 2131231305;

    public static int similar_browser_view_pager = 2131231390;
    public static int similar_browser_position = 2131231388;
    public static int similar_browser_current = 2131231384;
    public static int similar_browser_complete = 2131231383;

    // 弹出dlg
    public static int delete_dlg_title_tv = 2131230932;
    public static int delete_dlg_message_tv = 2131230930;
    public static int delete_dlg_tips_tv = 2131230931;
    public static int delete_dlg_icon_iv = 2131230929;

// 弹出common_dlg
    public static int common_dlg_icon_iv = 2131230893;
    /**
     * The common_dlg_ fields fill 2131230893 to 2131230897 in name order, so common_dlg_title_tv
     * is the last value (2131230897) even though it is declared second.
     */
    public static int common_dlg_title_tv = 2131230897;
    public static int common_dlg_message_tv = 2131230894;
    public static int common_dlg_negative_btn = 2131230895;
    public static int common_dlg_positive_btn = 2131230896;

    public static int file_data_size_tv = 2131230997;
    public static int cache_data_size_tv = 2131230862;
    public static int clear_data_layer = 2131230882;
    public static int clear_cache_layer = 2131230881;

// 使用统计界面
    public static int use_stats_inflated = 2131231530;
    /**
     * viewstub_over_draw (2131231543), viewstub_post_notification (2131231544) and
     * viewstub_use_stats (2131231545) are consecutive. viewstub_auto_start, declared in the app
     * lock block, lies outside this run at 2131235072.
     */
    public static int viewstub_use_stats = 2131231545;

    public static int guide_iv = 2131231025;

    public static int play_icon_iv = 2131231296;
    public static int video_duration_tv = 2131231533;

    public static int over_draw_inflated = 2131231282;
    public static int viewstub_over_draw = 2131231543;

    /**
     * The dir_ fields here and the dir_item_ ones further down fill 2131230948 to 2131230954 in
     * name order. So dir_name_tv, although declared first, holds the highest value.
     */
    public static int  dir_name_tv= 2131230954;
    public static int  dir_contains_count_tv= 2131230948;
    public static int  dir_icon_iv= 2131230949;

    public static int   browser_checkbox = 2131230857;

    public static int dialog_share_container = 2131230945;
    public static int dialog_title = 2131230946;

    public static int item_iv = 2131231057;
    public static int item_tv = 2131231059;

    public static int safe_category_list = 2131231346;

    public static int work_finished_button = 2131231553;
    public static int work_finished_icon_iv = 2131231555;
    public static int work_finished_des = 2131231554;
    public static int work_finished_toolbar = 2131231556;
    public static int single_list_toolbar = 2131231422;

    public static int dir_item_selected = 2131230953;

    /**
     * dlg_title_tv (2131230965) closes the run that starts at dlg_lock_app_btn (2131230961), even
     * though the other four fields of that run are declared after it.
     */
    public static int dlg_title_tv = 2131230965;
    public static int dlg_lock_app_reason_tv = 2131230962;
    public static int dlg_lock_app_btn = 2131230961;
    public static int go_permission = 2131231018;
    public static int dlg_post_notification_reason_tv= 2131230964;
    public static int dlg_post_notification_btn= 2131230963;
    public static int bottom_space = 2131230843;
    public static int video_holder = 2131231534;
    /**
     * The ten ad_ fields fill 2131230799 to 2131230808 in name order, advertiser first and store
     * last. icon_iv, which is declared among them, belongs elsewhere in the order at 2131231042.
     */
    public static int ad_stars = 2131230807;
    public static int ad_store = 2131230808;
    public static int ad_price= 2131230806;
    public static int ad_advertiser = 2131230799;
    public static int icon_iv = 2131231042;
    public static int ad_container = 2131230802;
    public static int ad_icon = 2131230804;
    public static int ad_headline = 2131230803;
    public static int ad_body = 2131230800;
    public static int ad_call_to_action = 2131230801;
    public static int ad_media = 2131230805;

    public static int lock_btn = 2131231097;

    public static int select_cb= 2131231370;
    public static int select_all_btn= 2131231369;

    public static int circles= 2131230880;

    public static int  dir_item_count_tv= 2131230950;
    public static int  dir_item_name_tv= 2131230952;
    public static int  dir_item_icon_iv= 2131230951;

    public static int browser_toolbar = 2131230859;
    public static int browser_view_pager = 2131230860;
    public static int cloud_storage_layer = 2131230888;
    public static int cloud_storage_start_btn = 2131230889;
    public static int cloud_storage_warning_des_tv = 2131230890;
    public static int cloud_storage_warning_icon_iv = 2131230891;
    public static int floating_action_btn = 2131231010;
    public static int manage_space_fragment_container = 2131231108;
    public static int manage_space_toolbar = 2131231109;
    /**
     * The nav fields in this list, such as navDeleteFinishFragment (2131231177) and navRecycleBin
     * (2131231207), belong to the same unbroken nav run as the nav declarations above, not to a
     * separate range.
     */
    public static int navDeleteFinishFragment = 2131231177;
    public static int navLargeRecycleFinishFragment = 2131231183;
    public static int navManageSpaceLockSelf = 2131231201;
    public static int navManageSpaceLockSelfToManageSpaceMain = 2131231202;
    public static int navManageSpaceMain = 2131231203;
    public static int navManageSpacePatternLockSelf = 2131231204;
    public static int navRecycleBin = 2131231207;
    public static int navRecycleFinishFragment = 2131231208;
    public static int navRestoreFinishFragment = 2131231209;
    public static int navSafeLockSet2SafeBox = 2131231222;
    public static int navVideoBrowserToWorkFinished = 2131231231;
    public static int recycle_bin_all = 2131231312;
    public static int recycle_bin_all_cb = 2131231313;
    public static int recycle_bin_delete_iv = 2131231314;
    public static int recycle_bin_delete_layout = 2131231315;
    public static int recycle_bin_delete_tv = 2131231316;
    public static int recycle_bin_dividing = 2131231317;
    public static int recycle_bin_no_result_iv = 2131231319;
    public static int recycle_bin_no_result_tv = 2131231320;
    public static int recycle_bin_restore_iv = 2131231321;
    public static int recycle_bin_restore_layout = 2131231322;
    public static int recycle_bin_restore_tv = 2131231323;
    public static int recycle_bin_toolbar = 2131231324;
    public static int recycler_list = 2131231330;
    public static int safe_nav_fragment_container = 2131231347;
    public static int similar_browser_iv = 2131231385;
    /**
     * Each sort_ option and its _cb field take two adjacent values, the option first. The run
     * starts at 2131231432 for sort_date_asc and ends at 2131231439 for sort_size_desc_cb.
     */
    public static int sort_date_asc = 2131231432;
    public static int sort_date_asc_cb = 2131231433;
    public static int sort_date_desc = 2131231434;
    public static int sort_date_desc_cb = 2131231435;
    public static int sort_size_asc = 2131231436;
    public static int sort_size_asc_cb = 2131231437;
    public static int sort_size_desc = 2131231438;
    public static int sort_size_desc_cb = 2131231439;
    public static int splash_to_main = 2131231443;
    public static int viewstub_post_notification = 2131231544;

    // drive: sheets, test list rows, destinations and actions
    public static int xl_drive_close_layout = 2131234560;
    public static int xl_cloud_close_title = 2131234561;
    public static int xl_cloud_close = 2131234562;
    public static int xl_cloud_cancel = 2131234563;
    public static int xl_drive_setup_layout = 2131234564;
    public static int xl_cloud_setup = 2131234565;
    public static int xl_cloud_wifi_iv = 2131234566;
    public static int xl_cloud_wifi_sc = 2131234567;
    public static int xl_cloud_wifi_name = 2131234568;
    public static int xl_cloud_download_iv = 2131234569;
    public static int xl_cloud_download_sc = 2131234570;
    public static int xl_cloud_download_name = 2131234571;
    public static int drive_name = 2131234572;
    public static int drive_id = 2131234573;
    public static int navDrive = 2131234574;
    public static int navDriveTest = 2131234575;
    public static int navDriveToDriveTest = 2131234576;
    public static int navMainToDrive = 2131234577;
    // fixes: safe-box category list rows (ui/adapter/SafeAdapter)
    public static int title_tv = 2131234816;
    public static int category_name_tv = 2131234817;
    public static int category_count_tv = 2131234818;

    // share: pages, list bar, nearby page, music rows
    public static int share_tabs = 2131235840;
    public static int share_vp = 2131235841;
    public static int title = 2131235842;
    public static int title_check = 2131235844;
    public static int share_btn = 2131235845;
    public static int share_send = 2131235846;
    public static int share_receive = 2131235847;
    public static int xd_icon = 2131235848;
    public static int xl_share_music_layout = 2131235849;
    public static int xl_share_music_iv = 2131235850;
    public static int xl_share_music_name = 2131235851;
    public static int xl_share_music_duration = 2131235852;
    public static int xl_share_music_cb = 2131235853;

    // Wi-Fi transfer (history screen)
    public static int common_header = 2131236096;
    public static int history_btn = 2131236097;
    public static int history_bundle_flag = 2131236098;
    public static int history_checkbox = 2131236099;
    public static int history_item_avatar_iv = 2131236100;
    public static int history_item_file_icon_iv = 2131236101;
    public static int history_item_file_name_tv = 2131236102;
    public static int history_item_file_size_tv = 2131236103;
    public static int order_title_tv = 2131236104;
    public static int xl_history_fragment_container = 2131236105;
    public static int xl_history_sent_fragment = 2131236106;
    public static int xl_history_toolbar = 2131236107;
    public static int xl_order_layout = 2131236108;

    // app lock (lock list, search, lock permissions, tip)
    public static int viewstub_auto_start = 2131235072;
    public static int header_layout = 2131235073;
    public static int search_btn = 2131235075;
    public static int name_tv = 2131235076;
    public static int des_tv = 2131235077;
    public static int lock_cb = 2131235078;
    public static int tip_layout = 2131235079;
    public static int tip_cs_layout = 2131235080;
    public static int tip_title_tv = 2131235081;
    public static int tip_title_des = 2131235082;
    public static int tip_app_layout = 2131235083;
    public static int tip_app_iv = 2131235084;
    public static int tip_bubble = 2131235085;
    public static int tip_app_switch = 2131235086;
    public static int tip_app_name = 2131235087;
    public static int tip_app_not_allow = 2131235088;
    public static int app_moveto = 2131235089;
    public static int tip_finger = 2131235090;
    public static int navMainToSearchApp = 2131235091;

    // Me screen, visitor mode and icon camouflage
    public static int navMainToIconCamouflage = 2131235584;
    public static int navMainToVisitorMode = 2131235585;
    public static int navMainToAbout = 2131235586;
    public static int icon_camouflage_layer = 2131235587;
    public static int icon_camouflage_icon_iv = 2131235588;
    public static int icon_camouflage_name_tv = 2131235589;
    public static int icon_camouflage_des_tv = 2131235590;
    public static int icon_camouflage_goto_iv = 2131235591;
    public static int icon_change_unlock_layer = 2131235592;
    public static int icon_change_unlock_icon_iv = 2131235593;
    public static int icon_change_unlock_name_tv = 2131235594;
    public static int icon_change_unlock_des_tv = 2131235595;
    public static int icon_change_unlock_goto_iv = 2131235596;
    public static int icon_change_unlock_dividing = 2131235597;
    public static int xl_unlock_pattern_setting_layer = 2131235598;
    public static int xl_unlock_pattern_setting_arrow = 2131235599;
    public static int xl_unlock_pattern_setting_tv = 2131235600;
    public static int xl_unlock_pattern_setting_sb = 2131235601;
    public static int unlock_all_layer = 2131235602;
    public static int unlock_all_icon_iv = 2131235603;
    public static int unlock_all_name_tv = 2131235604;
    public static int unlock_all_des = 2131235605;
    public static int visitor_mode_layer = 2131235606;
    public static int visitor_mode_icon_iv = 2131235607;
    public static int visitor_mode_name_tv = 2131235608;
    public static int visitor_mode_des_tv = 2131235609;
    public static int visitor_mode_edit_btn = 2131235610;
    public static int about_layer = 2131235611;
    public static int about_icon_iv = 2131235612;
    public static int about_name_tv = 2131235613;
    public static int about_des_tv = 2131235614;
    public static int about_goto_iv = 2131235615;
    public static int me_ad = 2131235616;
    public static int visitor_mode_toolbar = 2131235617;
    public static int icon_camouflage_toolbar = 2131235618;
    public static int icon_camouflage_computer_layer = 2131235619;
    public static int icon_camouflage_computer_icon_iv = 2131235620;
    public static int icon_camouflage_computer_name_tv = 2131235621;
    public static int icon_camouflage_computer_switch_btn = 2131235622;
    public static int icon_camouflage_compass_layer = 2131235623;
    public static int icon_camouflage_compass_icon_iv = 2131235624;
    public static int icon_camouflage_compass_name_tv = 2131235625;
    public static int icon_camouflage_compass_switch_btn = 2131235626;
    public static int icon_camouflage_level_meter_layer = 2131235627;
    public static int icon_camouflage_level_meter_icon_iv = 2131235628;
    public static int icon_camouflage_level_meter_name_tv = 2131235629;
    public static int icon_camouflage_level_meter_switch_btn = 2131235630;
    // app lock (lock service, unlock windows)
    public static int xl_unlock_dots = 2131235328;
    public static int xl_unlock_iv = 2131235329;
    public static int xl_unlock_tv = 2131235330;
    public static int xl_unlock_rv = 2131235331;
    public static int xl_pattern_view = 2131235332;
    public static int xl_fragment_container = 2131235333;
    // Wi-Fi transfer, parts 2 and 3 (create a group, preconditions, QR code, join)
    public static int android_o_bubble_tips = 2131236608;
    public static int c_failed1 = 2131236609;
    public static int c_failed1_try = 2131236610;
    public static int c_failed2 = 2131236611;
    public static int c_failed2_try = 2131236612;
    public static int c_failed_step1 = 2131236613;
    public static int c_failed_step2 = 2131236614;
    public static int camera_broken_close = 2131236615;
    public static int camera_broken_parent = 2131236616;
    public static int camera_broken_transfer_iv = 2131236617;
    public static int camera_broken_txt = 2131236618;
    public static int capture_crop_layout = 2131236619;
    public static int capture_preview = 2131236620;
    public static int capture_scan_line = 2131236621;
    public static int condition_des_tv = 2131236622;
    public static int condition_name_tv = 2131236623;
    public static int connection_create = 2131236624;
    public static int connection_view_create = 2131236625;
    public static int create_ap_avatar = 2131236626;
    public static int create_ap_status = 2131236627;
    public static int create_avatar = 2131236628;
    public static int create_hotspot_name = 2131236629;
    public static int create_normal = 2131236630;
    public static int create_view = 2131236631;
    public static int decode = 2131236632;
    public static int decode_failed = 2131236633;
    public static int decode_succeeded = 2131236634;
    public static int expend_des_cb = 2131236635;
    public static int flashlight_switch_btn = 2131236636;
    public static int join_view = 2131236637;
    public static int opt_btn = 2131236638;
    public static int opt_btn_click_area = 2131236639;
    public static int opt_doing_pb = 2131236640;
    public static int opt_done_btn = 2131236641;
    public static int precondition_need_des = 2131236642;
    public static int quit = 2131236643;
    public static int restart_preview = 2131236644;
    public static int task_layer = 2131236645;
    public static int task_name_tv = 2131236646;
    public static int view_finder = 2131236647;
    public static int viewfinder_view = 2131236648;
    public static int xl_receive = 2131236649;
    public static int xl_scan_back = 2131236650;
    public static int xl_send = 2131236651;
    public static int xl_transfer_banner = 2131236652;
    // Wi-Fi transfer (session, progress, installing received apps)
    public static int drag_float_layout = 2131237120;
    public static int history_bundle_abi_error = 2131237121;
    public static int history_null = 2131237122;
    public static int history_progress_bar = 2131237123;
    public static int history_progress_cancel_iv = 2131237124;
    public static int history_progress_complete_iv = 2131237125;
    public static int history_progress_complete_opt_btn = 2131237126;
    public static int history_progress_item_file_icon_iv = 2131237127;
    public static int history_progress_item_file_name_tv = 2131237128;
    public static int history_progress_item_file_size_tv = 2131237129;
    public static int history_progress_item_state_tv = 2131237130;
    public static int history_progress_listview = 2131237131;
    public static int opt_linear = 2131237132;
    public static int progress_bundle_flag = 2131237133;
    public static int progress_speed_low_tips_iv = 2131237134;
    public static int progress_tabs = 2131237135;
    public static int progress_title_close_btn = 2131237136;
    public static int progress_title_layout = 2131237137;
    public static int progress_transfer_title_tv = 2131237138;
    public static int range_task_tv = 2131237139;
    public static int res_view_pager = 2131237140;
    public static int speed_pager = 2131237141;
    public static int speed_tips_iv = 2131237142;
    public static int speed_tips_tv = 2131237143;
    public static int tips_iv = 2131237146;
    public static int transfer_friend_list = 2131237147;
    public static int transfer_tabs = 2131237148;
    public static int transfer_total_pb = 2131237149;
    public static int transfer_total_progress_layer = 2131237150;
    public static int transfer_total_size_tv = 2131237151;
    public static int transfer_total_speed_tv = 2131237152;
    public static int transfer_vp = 2131237153;
    public static int xl_send_detail_count = 2131237154;
    public static int xl_send_detail_delete_all = 2131237155;
    public static int xl_send_detail_down = 2131237156;
    public static int xl_send_detail_files = 2131237157;
    public static int xl_send_detail_list = 2131237158;
    public static int xl_send_detail_send = 2131237159;
    public static int xl_transfer_cb = 2131237160;
    public static int xl_transfer_des = 2131237161;
    public static int xl_transfer_iv = 2131237162;
    public static int xl_transfer_list_layout = 2131237163;
    public static int xl_transfer_name = 2131237164;
    public static int xl_transfer_remove = 2131237165;

    /**
     * Private, so no code outside the class can construct it; the class carries only static state.
     */
    private IdRes2() {}
}
