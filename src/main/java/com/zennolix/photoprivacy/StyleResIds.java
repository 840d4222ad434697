/*
 * Holds named int values in public static, non-final fields on a final class with a private
 * constructor, so it is only read statically and any writer changes the value for all readers.
 */
package com.zennolix.photoprivacy;

public final class StyleResIds {
    /**
     * Blocks instantiation.
     */
    private StyleResIds() {}

    public static int AdAttribution = 0x7f130000;
    public static int BigCardViewStyle = 0x7f130123;
    public static int Dialog_Full = 0x7f130127;
    public static int Dialog_UI = 0x7f130128;
    public static int PopupWindowAnim = 0x7f130155;
    public static int ProgressBar_Loading = 0x7f130156;
    public static int Theme_Xenderlock = 0x7f1302c8;
    public static int XLAppBottomSheetStyle = 0x7f1304de;
    public static int XLBottomSheet = 0x7f1304df;
    public static int XLBottomSheetDialog = 0x7f1304e0;
    public static int toolbar_text_style_bold = 0x7f1304e1;
    public static int xl_bold_style = 0x7f1304ee;
    public static int xl_bottom_navigation_title_inactive = 0x7f1304ef;
    public static int xl_keyboard_tv_style = 0x7f1304f0;

    // Wi-Fi transfer (session, progress, installing received apps)
    public static int friends_res = 0x7f131900;
}
