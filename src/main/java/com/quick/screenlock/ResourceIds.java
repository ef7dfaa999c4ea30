package com.quick.screenlock;

/**
 * The module's resource ids by kind, as in R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class Layout {
        public static final int locker_activity_lock_screen_setting = R.layout.locker_activity_lock_screen_setting;
        public static final int locker_activity_wallpaper_selected = R.layout.locker_activity_wallpaper_selected;
        public static final int locker_fragment_wallpaper_selected = R.layout.locker_fragment_wallpaper_selected;
        public static final int locker_adapter_msg = R.layout.locker_adapter_msg;
        public static final int locker_adapter_msg_one_image = R.layout.locker_adapter_msg_one_image;
        public static final int locker_adapter_mixed = R.layout.locker_adapter_mixed;
    }

    public static final class Id {
        public static final int activity_about_title = R.id.activity_about_title;
        public static final int container = R.id.container;
        public static final int item_wallpaper = R.id.item_wallpaper;
        public static final int iv_lock_switch = R.id.iv_lock_switch;
        public static final int iv_system_lock_switch = R.id.iv_system_lock_switch;
        public static final int wallpaper_grid = R.id.wallpaper_grid;
        public static final int wallpaper_progress = R.id.wallpaper_progress;
        public static final int tv_msg_item_title = R.id.tv_msg_item_title;
        public static final int tv_from = R.id.tv_from;
        public static final int iv_image_1 = R.id.iv_image_1;
        public static final int iv_image_2 = R.id.iv_image_2;
        public static final int iv_image_3 = R.id.iv_image_3;
        public static final int iv_remove = R.id.iv_remove;
        public static final int iv_banner = R.id.iv_banner;
        public static final int fl_banner_video = R.id.fl_banner_video;
        public static final int fl_media = R.id.fl_media;
    }

    public static final class Drawable2 {
        public static final int locker_common_ad_banner = R.drawable.locker_common_ad_banner;
    }

    public static final class String {
        public static final int locker_settings_lock_screen = R.string.locker_settings_lock_screen;
        public static final int locker_wallpaper_selected = R.string.locker_wallpaper_selected;
        public static final int locker_disable_sys_keyguard_suc = R.string.locker_disable_sys_keyguard_suc;
        public static final int locker_dialog_screen_lock_desc = R.string.locker_dialog_screen_lock_desc;
        public static final int locker_dialog_screen_lock_yes = R.string.locker_dialog_screen_lock_yes;
        public static final int locker_dialog_screen_lock_no = R.string.locker_dialog_screen_lock_no;
    }

    public static final class Dimen {
        public static final int locker_dimen_17sp = R.dimen.locker_dimen_17sp;
        public static final int locker_wallpaper_item_gap = R.dimen.locker_wallpaper_item_gap;
        public static final int locker_wallpaper_item_margintop = R.dimen.locker_wallpaper_item_margintop;
        public static final int locker_wallpaper_item_width = R.dimen.locker_wallpaper_item_width;
        public static final int locker_wallpaper_item_height = R.dimen.locker_wallpaper_item_height;
    }
}
