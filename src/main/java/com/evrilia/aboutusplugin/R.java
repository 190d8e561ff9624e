package com.evrilia.aboutusplugin;

public final class R {

  private R() {
  }

  public static final class drawable {
    public static final int about_ic_enter_icon = 2131230808;

    public static final int about_left = 2131230809;

    public static final int about_red_dot_bg = 2131230810;

    private drawable() {
    }
  }

  public static final class id {
    public static final int app_icon = 2131361892;

    public static final int back_icon = 2131361911;

    public static final int icp_text = 2131362346;

    public static final int share_layout = 2131362784;

    public static final int title_center = 2131362930;

    public static final int updateVersion = 2131362995;

    public static final int updateVersionDot = 2131362996;

    public static final int update_layout = 2131362998;

    public static final int version_text = 2131363007;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_about_us = 2131558429;

    private layout() {
    }
  }
}
