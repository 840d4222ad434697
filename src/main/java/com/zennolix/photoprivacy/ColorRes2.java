/*
 * Holds named int values for colors, color selectors and backgrounds, one public static field each
 * with a preset literal. None of the fields is final, so none is a compile-time constant: readers
 * fetch the value at run time, cannot use it as a switch case label or annotation value, and any
 * code may overwrite it for every later reader in the same class loader.
 */
package com.zennolix.photoprivacy;

public final class ColorRes2 {
  /**
   * Static fields get their values in declaration order when the class is first initialized; none
   * reads another, so reordering them changes no value.
   */
  public static int bg_mask = 0x7f050021;

  public static int black = 0x7f050022;

  public static int color_primary = 0x7f050035;

  public static int color_primary_light2 = 0x7f050036;

  public static int color_primary_variant = 0x7f050037;

  public static int color_secondary = 0x7f050038;

  public static int color_secondary_variant = 0x7f050039;

  public static int cp_00b578 = 0x7f050045;

  public static int cp_b7c7ff = 0x7f050046;

  public static int cp_d3fff0 = 0x7f050047;

  public static int cp_ff8f1f = 0x7f050048;

  public static int cp_ffe4ca = 0x7f050049;

  public static int cx_line_bg = 0x7f05004a;

  public static int ic_launcher_background = 0x7f05007b;

  public static int selector_list_item_selector = 0x7f0503c6;

  public static int txt_gray = 0x7f0503de;

  public static int txt_primary = 0x7f0503df;

  public static int txt_secondary = 0x7f0503e0;

  public static int white = 0x7f0503e3;

  public static int window_bg = 0x7f0503e4;

  public static int xl_3E4757 = 0x7f0503e5;

  public static int xl_52C41A = 0x7f0503e6;

  public static int xl_7E848F = 0x7f0503e7;

  public static int xl_B6B6B6 = 0x7f0503e8;

  public static int xl_C0C3C8 = 0x7f0503e9;

  public static int xl_bottom_navigation_color_selector = 0x7f0503ea;

  public static int xl_d8d8 = 0x7f0503eb;

  public static int xl_pattern_correct = 0x7f0503ec;

  public static int xl_pattern_error = 0x7f0503ed;

  public static int xl_pattern_finger_on = 0x7f0503ee;

  public static int xl_pattern_normal = 0x7f0503ef;

  public static int xl_red = 0x7f0503f0;

  public static int xl_red_press = 0x7f0503f1;

  public static int xl_transparent = 0x7f0503f2;

  // shared list divider
  public static int divider_line_bg = 0x7f050fe0;

  // Wi-Fi transfer
  public static int gray = 0x7f051500;

  // Wi-Fi transfer, parts 2 and 3 (create a group, preconditions, QR code, join)
  public static int mask_light = 2131040000;
  /**
   * Written in decimal rather than hex; the base of the literal changes nothing about the int that
   * is stored.
   */
  public static int xl_FF3B30 = 2131040001;
  public static int xl_FFD101 = 2131040002;
  // Wi-Fi transfer (session, progress, installing received apps)
  public static int tab_badge_bg = 0x7f051900;
  public static int tab_txt_normal = 0x7f051901;
  public static int tab_txt_select = 0x7f051902;

  /**
   * The only constructor is private, so the class cannot be instantiated from outside and is used
   * through its static fields alone.
   */
  private ColorRes2() {
  }
}
