package com.evrilia.component;

public final class R {

  private R() {
  }

  public static final class color {
    public static final int bg_F5 = 2131099681;

    public static final int black = 2131099684;

    public static final int blue_low = 2131099687;

    public static final int blue_lows = 2131099688;

    public static final int color_c2 = 2131099729;

    public static final int lbs_polyline_color = 2131099839;

    public static final int line_color_F3 = 2131099840;

    public static final int text_color_28 = 2131099995;

    public static final int text_color_3A = 2131099996;

    public static final int text_color_8F = 2131099997;

    public static final int theme_color = 2131099998;

    public static final int theme_color_secondary = 2131099999;

    public static final int theme_color_secondary_variant = 2131100000;

    public static final int translucent = 2131100003;

    public static final int white = 2131100011;

    private color() {
    }
  }

  public static final class drawable {
    public static final int dialog_card_bg = 2131230997;

    public static final int empty = 2131231007;

    public static final int lbs_route_end = 2131231366;

    public static final int lbs_route_start = 2131231367;

    public static final int snack_access = 2131231592;

    public static final int snack_bg = 2131231593;

    public static final int snack_info = 2131231594;

    public static final int support_dialog_bg = 2131231597;

    public static final int wis_icon = 2131231644;

    private drawable() {
    }
  }

  public static final class id {
    public static final int back_icon = 2131361911;

    public static final int back_right = 2131361914;

    public static final int botLine = 2131361932;

    public static final int lottie = 2131362466;

    public static final int notice_cancle = 2131362612;

    public static final int notice_content = 2131362613;

    public static final int notice_dia_main = 2131362614;

    public static final int notice_fun_knew = 2131362615;

    public static final int notice_fun_ll = 2131362616;

    public static final int notice_root = 2131362617;

    public static final int notice_submit = 2131362618;

    public static final int notice_title = 2131362619;

    public static final int right_text = 2131362708;

    public static final int rootView = 2131362718;

    public static final int routeCancel = 2131362721;

    public static final int routeImg = 2131362722;

    public static final int routeMap = 2131362723;

    public static final int routeSubmit = 2131362724;

    public static final int routeSure = 2131362725;

    public static final int routeTe = 2131362726;

    public static final int routeTitle = 2131362727;

    public static final int routeWaiting = 2131362728;

    public static final int title_bar = 2131362929;

    public static final int title_center = 2131362930;

    public static final int webView = 2131363034;

    public static final int webview = 2131363036;

    private id() {
    }
  }

  public static final class layout {
    public static final int dialog_progress = 2131558525;

    public static final int fragment_userroute_map_layout = 2131558544;

    public static final int layout_privacy_activity = 2131558605;

    public static final int notice_submit_dialog_layout = 2131558675;

    public static final int qr_scan_activity = 2131558693;

    public static final int tbs_webview_activity_layout = 2131558710;

    public static final int title_bar_layout = 2131558726;

    private layout() {
    }
  }

  public static final class raw {
    public static final int action_waiting = 2131820544;

    public static final int loading_lottie = 2131820545;

    private raw() {
    }
  }

  public static final class string {
    public static final int cancel = 2131886175;

    public static final int common_null_info = 2131886256;

    public static final int continue_track = 2131886261;

    public static final int download_fail_content = 2131886528;

    public static final int fresh = 2131886593;

    public static final int i_knew = 2131886608;

    public static final int ip_set_error = 2131886631;

    public static final int lbs_route_point_num = 2131886647;

    public static final int lbs_route_query = 2131886648;

    public static final int net_ip_error = 2131886753;

    public static final int net_other_code_tips = 2131886754;

    public static final int net_runtime_error = 2131886755;

    public static final int net_time_out = 2131886756;

    public static final int null_track_info = 2131886765;

    public static final int open_choose_file = 2131886771;

    public static final int please_open_permission = 2131886786;

    public static final int please_relogin = 2131886787;

    public static final int please_start_work = 2131886788;

    public static final int pre_set_ip = 2131886791;

    public static final int prompt_title = 2131886793;

    public static final int qr_scan_result_fail = 2131886796;

    public static final int qr_scan_result_success = 2131886797;

    public static final int request_track_fail = 2131886801;

    public static final int scan_not_support = 2131886803;

    public static final int search_common_string = 2131886813;

    public static final int start_track = 2131886841;

    public static final int stop_track = 2131886844;

    public static final int sure = 2131886848;

    public static final int userroute_dialog_title = 2131886866;

    private string() {
    }
  }

  public static final class style {
    public static final int dialogStyle = 2131952447;

    private style() {
    }
  }

  public static final class xml {
    public static final int file_paths = 2132082693;

    private xml() {
    }
  }
}
