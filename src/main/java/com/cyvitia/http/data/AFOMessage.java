/*
 * Models a response with a configuration block and a list of items, each pairing an ad_media
 * string with an offer_pn. The config holds timing values and enabled and any-touch flags for a
 * play scene and an exit scene. Fields use snake_case and are reached only through plain getters
 * and setters. @Keep stops shrinking from renaming or removing the classes and members, so their
 * names stay as written.
 */
package com.cyvitia.http.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AFOMessage {
    /**
     * Neither field has a default, so both read as null until set.
     */
    private Conf conf;
    private List<OItem> list;

    @Keep
    public static class OItem {
        private String ad_media;
        private String offer_pn;

        public String getAd_media() {
            return ad_media;
        }

        public String getOffer_pn() {
            return offer_pn;
        }

        public void setAd_media(String ad_media) {
            this.ad_media = ad_media;
        }

        public void setOffer_pn(String offer_pn) {
            this.offer_pn = offer_pn;
        }
    }

    /**
     * Unset numbers read as 0 and unset flags as false, so an absent value cannot be told from an
     * explicit zero or false.
     */
    @Keep
    public static class Conf {
        // 最后一次接口调用时间间隔
        // 秒
        private int last_check_interval_second;
        /**
         * The name marks this delay as seconds; nothing in this class converts units or checks for
         * negative values.
         */
        private int first_active_delay_seconds;
        /**
         * Unlike the two int timing fields, this interval is a long.
         */
        private long active_interval_second;
        /**
         * Play and exit each get a pair of flags, one that turns the scene on and one for
         * any-touch. This class does not link the two, so a caller may find any-touch set while
         * the scene itself is off.
         */
        private boolean scene_play_enabled;
        private boolean scene_play_any_touch_enabled;
        private boolean scene_exit_enabled;
        private boolean scene_exit_any_touch_enabled;

        public long getActive_interval_second() {
            return active_interval_second;
        }

        public int getFirst_active_delay_seconds() {
            return first_active_delay_seconds;
        }

        public int getLast_check_interval_second() {
            return last_check_interval_second;
        }

        public boolean isScene_exit_any_touch_enabled() {
            return scene_exit_any_touch_enabled;
        }

        public boolean isScene_exit_enabled() {
            return scene_exit_enabled;
        }

        public boolean isScene_play_any_touch_enabled() {
            return scene_play_any_touch_enabled;
        }

        public boolean isScene_play_enabled() {
            return scene_play_enabled;
        }

        public void setActive_interval_second(long active_interval_second) {
            this.active_interval_second = active_interval_second;
        }

        public void setFirst_active_delay_seconds(int first_active_delay_seconds) {
            this.first_active_delay_seconds = first_active_delay_seconds;
        }

        public void setLast_check_interval_second(int last_check_interval_second) {
            this.last_check_interval_second = last_check_interval_second;
        }

        public void setScene_exit_any_touch_enabled(boolean scene_exit_any_touch_enabled) {
            this.scene_exit_any_touch_enabled = scene_exit_any_touch_enabled;
        }

        public void setScene_exit_enabled(boolean scene_exit_enabled) {
            this.scene_exit_enabled = scene_exit_enabled;
        }

        public void setScene_play_any_touch_enabled(boolean scene_play_any_touch_enabled) {
            this.scene_play_any_touch_enabled = scene_play_any_touch_enabled;
        }

        public void setScene_play_enabled(boolean scene_play_enabled) {
            this.scene_play_enabled = scene_play_enabled;
        }
    }

    public Conf getConf() {
        return conf;
    }

    public List<OItem> getList() {
        return list;
    }

    public void setConf(Conf conf) {
        this.conf = conf;
    }

    public void setList(List<OItem> list) {
        this.list = list;
    }
}
