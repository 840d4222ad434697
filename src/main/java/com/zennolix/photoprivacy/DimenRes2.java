/*
 * Holds named int values for dimension entries (sizes, text sizes, a dialog width and lock-screen
 * margins), each a public static int with a preset literal. The fields are not final, so they are
 * read at run time rather than inlined into callers, cannot serve as switch case labels, and can
 * be overwritten by any code for every later reader in the same class loader.
 */
package com.zennolix.photoprivacy;

public final class DimenRes2 {
  public static int lx_dp_4 = 0x7f0600a1;

  public static int xl_dialog_width = 0x7f06040f;

  /**
   * From here to xl_unlock_pin_top_margin the fields are in character order of their names, which
   * is why xl_dp_100 sits before xl_dp_12 and xl_dp_2 after xl_dp_18. Each value is one more than
   * the one before it: 0x7f060410 here, then 0x7f060411, up to 0x7f060446, for 55 fields in all.
   */
  public static int xl_dp_1 = 0x7f060410;

  public static int xl_dp_10 = 0x7f060411;

  public static int xl_dp_100 = 0x7f060412;

  public static int xl_dp_102 = 0x7f060413;

  public static int xl_dp_108 = 0x7f060414;

  public static int xl_dp_12 = 0x7f060415;

  public static int xl_dp_120 = 0x7f060416;

  public static int xl_dp_130 = 0x7f060417;

  public static int xl_dp_150 = 0x7f060418;

  public static int xl_dp_16 = 0x7f060419;

  public static int xl_dp_18 = 0x7f06041a;

  public static int xl_dp_2 = 0x7f06041b;

  public static int xl_dp_20 = 0x7f06041c;

  public static int xl_dp_24 = 0x7f06041d;

  public static int xl_dp_25 = 0x7f06041e;

  public static int xl_dp_3 = 0x7f06041f;

  public static int xl_dp_30 = 0x7f060420;

  public static int xl_dp_32 = 0x7f060421;

  public static int xl_dp_33 = 0x7f060422;

  public static int xl_dp_35 = 0x7f060423;

  public static int xl_dp_36 = 0x7f060424;

  public static int xl_dp_38 = 0x7f060425;

  public static int xl_dp_4 = 0x7f060426;

  public static int xl_dp_40 = 0x7f060427;

  public static int xl_dp_42 = 0x7f060428;

  public static int xl_dp_45 = 0x7f060429;

  public static int xl_dp_48 = 0x7f06042a;

  public static int xl_dp_5 = 0x7f06042b;

  public static int xl_dp_50 = 0x7f06042c;

  public static int xl_dp_54 = 0x7f06042d;

  public static int xl_dp_55 = 0x7f06042e;

  public static int xl_dp_6 = 0x7f06042f;

  public static int xl_dp_60 = 0x7f060430;

  public static int xl_dp_64 = 0x7f060431;

  public static int xl_dp_70 = 0x7f060432;

  public static int xl_dp_72 = 0x7f060433;

  public static int xl_dp_8 = 0x7f060434;

  public static int xl_dp_80 = 0x7f060435;

  public static int xl_dp_85 = 0x7f060436;

  public static int xl_dp_96 = 0x7f060437;

  public static int xl_lock_bottom_margin = 0x7f060438;

  public static int xl_pattern_bottom_margin = 0x7f060439;

  public static int xl_pattern_dot_size = 0x7f06043a;

  public static int xl_pattern_size = 0x7f06043b;

  public static int xl_pattern_top_margin = 0x7f06043c;

  public static int xl_pin_30sp = 0x7f06043d;

  public static int xl_pin_circle = 0x7f06043e;

  public static int xl_pin_top_margin = 0x7f06043f;

  public static int xl_sp_12 = 0x7f060440;

  public static int xl_sp_14 = 0x7f060441;

  public static int xl_sp_16 = 0x7f060442;

  public static int xl_sp_18 = 0x7f060443;

  public static int xl_sp_20 = 0x7f060444;

  public static int xl_unlock_pattern_top_margin = 0x7f060445;

  public static int xl_unlock_pin_top_margin = 0x7f060446;

  // Wi-Fi transfer
  public static int xl_dp_52 = 0x7f061500;

  // Wi-Fi transfer, parts 2 and 3 (create a group, preconditions, QR code, join)
  public static int xl_qr_140 = 2131105536;
  /**
   * These two are decimal literals, unlike the hex ones around them, and differ by one: xl_qr_140
   * is 2131105536 and xl_qr_280 is 2131105537.
   */
  public static int xl_qr_280 = 2131105537;
  // Wi-Fi transfer (session, progress, installing received apps)
  public static int xl_dp_28 = 0x7f061900;
  public static int xl_dp_68 = 0x7f061901;

  /**
   * The only constructor is private, so the class cannot be instantiated from outside and is used
   * through its static fields alone.
   */
  private DimenRes2() {
  }
}
