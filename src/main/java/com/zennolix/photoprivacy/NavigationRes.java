/*
 * Holds five navigation graph ids, 2131689472 to 2131689476, ordered by name: graph_lockset
 * lowest, main_fragment_graph highest.
 */
package com.zennolix.photoprivacy;

public final class NavigationRes {

    public static int graph_main = 2131689473;
    public static int graph_safe_nav= 2131689475;
    public static int graph_manage_space = 2131689474;

    public static int graph_lockset= 2131689472;

    public static int main_fragment_graph = 2131689476;

    private NavigationRes() {}
}
