/*
 * Integer constants for drawable names, grouped in the nested Drawables class.
 */
package com.eltetix.commerce.core;

public final class ResourceIds {

  /**
   * Each value is a static final int literal, so the compiler copies it into any class that reads
   * it; after changing a value here, those classes must be recompiled or they keep the old number.
   */
  public static final class Drawables {
    public static final int commerce_btn_close = 2131165344;
    public static final int commerce_ic_close = 2131165345;
    public static final int notification_action_background = 2131165860;
    public static final int notification_bg = 2131165861;
    public static final int notification_bg_low = 2131165862;
    public static final int notification_bg_low_normal = 2131165863;
    public static final int notification_bg_low_pressed = 2131165864;
    public static final int notification_bg_normal = 2131165865;
    public static final int notification_bg_normal_pressed = 2131165866;
    public static final int notification_icon_background = 2131165867;
    public static final int notification_template_icon_bg = 2131165868;
    public static final int notification_template_icon_low_bg = 2131165869;
    public static final int notification_tile_bg = 2131165870;
    public static final int notify_panel_notification_icon_bg = 2131165871;
  }

}
