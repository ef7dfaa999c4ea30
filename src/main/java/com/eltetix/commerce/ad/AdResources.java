package com.eltetix.commerce.ad;

import a.lucky4u.earn.wifimoney.R;

/**
 * The library's resources in the app's resource table.
 */
public final class AdResources {
    public static final class LayoutRes {
        public static final int ads_activity_home_function = R.layout.ads_activity_home_function;
        public static final int ads_clean_activity_clean_confrim = R.layout.ads_clean_activity_clean_confrim;
        public static final int ads_clean_native_admob_ad = R.layout.ads_clean_native_admob_ad;
        public static final int ads_view_auto_clean_ad = R.layout.ads_view_auto_clean_ad;
        public static final int ads_view_auto_clean_button = R.layout.ads_view_auto_clean_button;
        public static final int ads_view_banner_layout = R.layout.ads_view_banner_layout;
        public static final int ads_activity_auto_clean = R.layout.ads_activity_auto_clean;
        public static final int ads_view_result = R.layout.ads_view_result;
    }

    public static final class IdRes {
        public static final int ad_view = R.id.ad_view;
        public static final int line = R.id.line;
        public static final int sub_title = R.id.sub_title;
        public static final int title = R.id.title;
        public static final int gift = R.id.gift;
        public static final int clean_rl = R.id.clean_rl;
        public static final int result_view = R.id.result_view;
        public static final int exit = R.id.exit;
        public static final int fl_ask = R.id.fl_ask;
        public static final int tv_clean_up = R.id.tv_clean_up;
        public static final int iv_clean_close = R.id.iv_clean_close;
        public static final int tv_count_down = R.id.tv_count_down;
        public static final int fl_anim = R.id.fl_anim;
        public static final int lottie_anim = R.id.lottie_anim;
        public static final int ll_ad = R.id.ll_ad;
        public static final int tv_close = R.id.tv_close;
        public static final int tv_progress = R.id.tv_progress;
        public static final int iv_speed = R.id.iv_speed;
        public static final int iv_plant = R.id.iv_plant;
        public static final int fl_ad_root = R.id.fl_ad_root;
        public static final int cleanAdView = R.id.cleanAdView;
        public static final int tv_ad_title = R.id.tv_ad_title;
        public static final int tv_ad_sub_title = R.id.tv_ad_sub_title;
        public static final int iv_ad_banner_admob = R.id.iv_ad_banner_admob;
        public static final int iv_ad_icon2 = R.id.iv_ad_icon2;
        public static final int tv_button = R.id.tv_button;
        public static final int fl_ad = R.id.fl_ad;
        public static final int ll_ad_admob = R.id.ll_ad_admob;
        public static final int tv_ad_tag = R.id.tv_ad_tag;
        public static final int ad_banner = R.id.ad_banner;
        public static final int ad_icon = R.id.ad_icon;
        public static final int ad_title = R.id.ad_title;
        public static final int ad_src = R.id.ad_src;
        public static final int down = R.id.down;
        public static final int iv_ad_choice = R.id.iv_ad_choice;
        public static final int native_ad_container = R.id.native_ad_container;
        public static final int express_ad_container = R.id.express_ad_container;
        public static final int loading = R.id.loading;
        public static final int ad_container = R.id.ad_container;
        public static final int ad_result = R.id.ad_result;
        public static final int ad_close = R.id.ad_close;
        public static final int app_pager = R.id.app_pager;
        public static final int clean_button = R.id.clean_button;
        public static final int result_title = R.id.result_title;
        public static final int result_info = R.id.result_info;
    }

    public static final class DrawableRes {
        public static final int ads_common_logo = R.drawable.ads_common_logo;
        public static final int ads_common_banner = R.drawable.ads_common_banner;
        public static final int ic_launcher_round_default = R.drawable.ic_launcher_round_default;
        public static final int clean = R.drawable.clean;
        public static final int core = R.drawable.core;
        public static final int battery = R.drawable.battery;
    }

    public static final class StringRes {
        public static final int ads_clean_auto_countdown_format = R.string.ads_clean_auto_countdown_format;
    }

    public static final class StyleRes {
        public static final int ads_clean_count_down_hightlight = R.style.ads_clean_count_down_hightlight;
    }

    public static final class StyleableRes {
        public static final int[] BootomScallViewPager = R.styleable.BootomScallViewPager;
        public static final int BootomScallViewPager_itemWidth = R.styleable.BootomScallViewPager_itemWidth;
        public static final int BootomScallViewPager_itemHeight = R.styleable.BootomScallViewPager_itemHeight;
    }
}
