/*
 * Holds three menu ids, numbered 2131558400 to 2131558402 in the character order of their names.
 */
package com.zennolix.photoprivacy;

public final class MenuRes {
    public static int xl_main_fragment_menu = 2131558402;
    public static int main_navigation_menu = 2131558400;
    public static int xl_box_toolbar_menu = 2131558401;

    private MenuRes() {}
}
