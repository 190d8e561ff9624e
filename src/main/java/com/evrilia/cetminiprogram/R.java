package com.evrilia.cetminiprogram;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dcloud_page_close_enter = 2130771997;
        public static final int dcloud_page_close_exit = 2130771998;
        public static final int dcloud_page_open_enter = 2130771999;
        public static final int dcloud_page_open_exit = 2130772000;
        public static final int dcloud_pop_in = 2130772001;
        public static final int dcloud_pop_in_out = 2130772002;
        public static final int dcloud_pop_out = 2130772003;
        public static final int dcloud_slide_in_from_right = 2130772004;
        public static final int dcloud_slide_in_from_top = 2130772005;
        public static final int dcloud_slide_out_to_right = 2130772006;
        public static final int dcloud_slide_out_to_top = 2130772007;
        public static final int dcloud_slide_right_in = 2130772008;
        public static final int dcloud_slide_right_out = 2130772009;
        public static final int dcloud_slide_static = 2130772010;
        public static final int dcloud_unimp_close_exit = 2130772011;
        public static final int dcloud_unimp_def_motionless = 2130772012;
        public static final int dcloud_unimp_host_close_exit = 2130772013;
        public static final int dcloud_unimp_host_open_enter = 2130772014;
        public static final int dcloud_unimp_open_enter = 2130772015;
        public static final int image_dialog_enter = 2130772028;
        public static final int image_dialog_exit = 2130772029;
        public static final int image_fade_in = 2130772030;
        public static final int image_fade_out = 2130772031;

        private anim() {
        }
    }

    public static final class attr {
        public static final int actionSheetBackground = 2130968611;
        public static final int actionSheetPadding = 2130968612;
        public static final int actionSheetStyle = 2130968613;
        public static final int actionSheetTextSize = 2130968614;
        public static final int authPlay = 2130968643;
        public static final int bindMpId = 2130968685;
        public static final int cancelButtonBackground = 2130968726;
        public static final int cancelButtonMarginTop = 2130968727;
        public static final int cancelButtonTextColor = 2130968728;
        public static final int destructiveButtonTextColor = 2130968941;
        public static final int freezesAnimation = 2130969067;
        public static final int gifSource = 2130969070;
        public static final int gifSrc = 2130969071;
        public static final int image_color = 2130969113;
        public static final int image_gallery_select_shade = 2130969114;
        public static final int image_gallery_span_count = 2130969115;
        public static final int image_stroke_color = 2130969116;
        public static final int isOpaque = 2130969131;
        public static final int loadImgSize = 2130969262;
        public static final int loadImgSrc = 2130969263;
        public static final int loadShowText = 2130969264;
        public static final int loadTextSize = 2130969265;
        public static final int loopCount = 2130969268;
        public static final int otherButtonBottomBackground = 2130969395;
        public static final int otherButtonMiddleBackground = 2130969396;
        public static final int otherButtonSingleBackground = 2130969397;
        public static final int otherButtonSpacing = 2130969398;
        public static final int otherButtonTextColor = 2130969399;
        public static final int otherButtonTitleBackground = 2130969400;
        public static final int otherButtonTopBackground = 2130969401;
        public static final int playCount = 2130969435;
        public static final int sb_background = 2130969499;
        public static final int sb_border_width = 2130969500;
        public static final int sb_button_color = 2130969501;
        public static final int sb_checked = 2130969502;
        public static final int sb_checked_color = 2130969503;
        public static final int sb_checkline_color = 2130969504;
        public static final int sb_checkline_width = 2130969505;
        public static final int sb_effect_duration = 2130969506;
        public static final int sb_enable_effect = 2130969507;
        public static final int sb_shadow_color = 2130969508;
        public static final int sb_shadow_effect = 2130969509;
        public static final int sb_shadow_offset = 2130969510;
        public static final int sb_shadow_radius = 2130969511;
        public static final int sb_show_indicator = 2130969512;
        public static final int sb_uncheck_color = 2130969513;
        public static final int sb_uncheckcircle_color = 2130969514;
        public static final int sb_uncheckcircle_radius = 2130969515;
        public static final int sb_uncheckcircle_width = 2130969516;
        public static final int titleButtonTextColor = 2130969798;

        private attr() {
        }
    }

    public static final class bool {
        public static final int weex_is_right_to_left = 2131034116;

        private bool() {
        }
    }

    public static final class color {
        public static final int dadada = 2131099743;
        public static final int dcloud_gallery_default_text_color = 2131099744;
        public static final int dcloud_slt_about_text_color = 2131099745;
        public static final int e4e4e4 = 2131099788;
        public static final int ffffff = 2131099802;
        public static final int image_color_accent = 2131099809;
        public static final int image_color_backgroud = 2131099810;
        public static final int image_color_black = 2131099811;
        public static final int image_color_blue = 2131099812;
        public static final int image_color_cyan = 2131099813;
        public static final int image_color_green = 2131099814;
        public static final int image_color_primary = 2131099815;
        public static final int image_color_purple = 2131099816;
        public static final int image_color_red = 2131099817;
        public static final int image_color_text = 2131099818;
        public static final int image_color_white = 2131099819;
        public static final int image_color_yellow = 2131099820;
        public static final int image_pick_title_btn_normal = 2131099821;
        public static final int image_pick_title_btn_pressed = 2131099822;
        public static final int ime_background = 2131099823;
        public static final int nightBG = 2131099944;
        public static final int nightBlueBtnTitle = 2131099945;
        public static final int nightLightBtnTitle = 2131099946;
        public static final int nightLine = 2131099947;
        public static final int nightText = 2131099948;
        public static final int transparent = 2131100004;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dcloud_wel_base_content_space = 2131165324;
        public static final int dcloud_wel_base_content_space_2 = 2131165325;
        public static final int dcloud_wel_base_content_text_min_size = 2131165326;
        public static final int image_color = 2131165422;
        public static final int image_color_margin = 2131165423;
        public static final int image_mode_space = 2131165424;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dcloud_about_buttons_bg = 2131230922;
        public static final int dcloud_about_buttons_button_bg = 2131230923;
        public static final int dcloud_actionsheet_bottom_normal = 2131230924;
        public static final int dcloud_actionsheet_bottom_pressed = 2131230925;
        public static final int dcloud_actionsheet_middle_normal = 2131230926;
        public static final int dcloud_actionsheet_middle_pressed = 2131230927;
        public static final int dcloud_actionsheet_single_normal = 2131230928;
        public static final int dcloud_actionsheet_single_pressed = 2131230929;
        public static final int dcloud_actionsheet_top_normal = 2131230930;
        public static final int dcloud_actionsheet_top_pressed = 2131230931;
        public static final int dcloud_as_bg_ios6 = 2131230932;
        public static final int dcloud_as_cancel_bt_bg = 2131230933;
        public static final int dcloud_as_other_bt_bg = 2131230934;
        public static final int dcloud_assistan_loc = 2131230935;
        public static final int dcloud_circle_black_progress = 2131230936;
        public static final int dcloud_circle_white_progress = 2131230937;
        public static final int dcloud_custom_rich_dialog_button_bg_selecter = 2131230938;
        public static final int dcloud_custom_rich_dialog_button_text_selecter = 2131230939;
        public static final int dcloud_debug_shape = 2131230940;
        public static final int dcloud_dialog_loading = 2131230941;
        public static final int dcloud_dialog_shape = 2131230942;
        public static final int dcloud_dialog_shape_bg = 2131230943;
        public static final int dcloud_gallery_action_btn = 2131230944;
        public static final int dcloud_gallery_btn_selected = 2131230945;
        public static final int dcloud_gallery_btn_selected_drawable = 2131230946;
        public static final int dcloud_gallery_btn_unselected = 2131230947;
        public static final int dcloud_gallery_default_check = 2131230948;
        public static final int dcloud_gallery_default_image = 2131230949;
        public static final int dcloud_gallery_ic_back = 2131230950;
        public static final int dcloud_gallery_permission_add = 2131230951;
        public static final int dcloud_gallery_text_indicator = 2131230952;
        public static final int dcloud_gallery_video = 2131230953;
        public static final int dcloud_left_arrow = 2131230954;
        public static final int dcloud_longding_bg = 2131230955;
        public static final int dcloud_point_dd524d = 2131230956;
        public static final int dcloud_point_f32720 = 2131230957;
        public static final int dcloud_recent = 2131230958;
        public static final int dcloud_record_border = 2131230959;
        public static final int dcloud_record_view_line = 2131230960;
        public static final int dcloud_right_arrow = 2131230961;
        public static final int dcloud_shadow_left = 2131230962;
        public static final int dcloud_shortcut_guide_huawei = 2131230963;
        public static final int dcloud_shortcut_guide_meizu = 2131230964;
        public static final int dcloud_shortcut_guide_xiaomi = 2131230965;
        public static final int dcloud_slt_as_ios7_cancel_bt = 2131230966;
        public static final int dcloud_slt_as_ios7_other_bt_bottom = 2131230967;
        public static final int dcloud_slt_as_ios7_other_bt_middle = 2131230968;
        public static final int dcloud_slt_as_ios7_other_bt_single = 2131230969;
        public static final int dcloud_slt_as_ios7_other_bt_title = 2131230970;
        public static final int dcloud_slt_as_ios7_other_bt_top = 2131230971;
        public static final int dcloud_snow_black = 2131230972;
        public static final int dcloud_snow_black_progress = 2131230973;
        public static final int dcloud_snow_white = 2131230974;
        public static final int dcloud_snow_white_progress = 2131230975;
        public static final int dcloud_streamapp_about_feedback = 2131230976;
        public static final int dcloud_streamapp_about_first_start_short_cut_checkbox = 2131230977;
        public static final int dcloud_streamapp_about_first_start_short_cut_cheked = 2131230978;
        public static final int dcloud_streamapp_about_first_start_short_cut_normal = 2131230979;
        public static final int dcloud_streamapp_about_right_arrow = 2131230980;
        public static final int dcloud_streamapp_about_share = 2131230981;
        public static final int dcloud_streamapp_about_update = 2131230982;
        public static final int dcloud_streamapp_icon = 2131230983;
        public static final int dcloud_streamapp_icon_appdefault = 2131230984;
        public static final int dcloud_tabbar_badge = 2131230985;
        public static final int dcloud_tabbar_dot = 2131230986;
        public static final int dcloud_webview_activity_title_bg = 2131230987;
        public static final int dialog_cet_bg = 2131230998;
        public static final int image_bg_bottom = 2131231343;
        public static final int image_bg_edit_check = 2131231344;
        public static final int image_bg_top = 2131231345;
        public static final int image_btn_finish = 2131231346;
        public static final int image_btn_undo = 2131231347;
        public static final int image_edit_cursor = 2131231348;
        public static final int image_edit_trans_background = 2131231349;
        public static final int offline_pin = 2131231473;
        public static final int offline_pin_round = 2131231474;
        public static final int shortcut_permission_guide_bg = 2131231577;
        public static final int shortcut_permission_guide_close = 2131231578;
        public static final int shortcut_permission_guide_play = 2131231579;
        public static final int side_bar_bg = 2131231580;
        public static final int side_bar_close = 2131231581;
        public static final int side_bar_closebar = 2131231582;
        public static final int side_bar_custom_menu_item_bg = 2131231583;
        public static final int side_bar_custom_menu_item_line = 2131231584;
        public static final int side_bar_custom_menu_item_selected = 2131231585;
        public static final int side_bar_favorite = 2131231586;
        public static final int side_bar_home = 2131231587;
        public static final int side_bar_openbar = 2131231588;
        public static final int side_bar_refresh = 2131231589;
        public static final int side_bar_share = 2131231590;
        public static final int sidebar_shortcut = 2131231591;
        public static final int toast_bg = 2131231602;
        public static final int weex_error = 2131231643;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back = 2131361910;
        public static final int bar_title = 2131361921;
        public static final int bg = 2131361927;
        public static final int bgImg = 2131361928;
        public static final int bottom = 2131361933;
        public static final int bottom_content_layout = 2131361935;
        public static final int btn_back = 2131361942;
        public static final int btn_clip = 2131361943;
        public static final int btn_custom_privacy_cancel = 2131361945;
        public static final int btn_custom_privacy_sure = 2131361946;
        public static final int btn_custom_privacy_visitor = 2131361947;
        public static final int btn_sample_dialog_cancel = 2131361955;
        public static final int btn_sample_dialog_sure = 2131361956;
        public static final int btn_text = 2131361959;
        public static final int btn_undo = 2131361961;
        public static final int cancel = 2131361976;
        public static final int cancel_text = 2131361979;
        public static final int category_btn = 2131362006;
        public static final int cb_box = 2131362008;
        public static final int cb_original = 2131362011;
        public static final int cg_colors = 2131362017;
        public static final int check_image = 2131362022;
        public static final int check_layout = 2131362023;
        public static final int check_origin_image = 2131362024;
        public static final int check_origin_image_layout = 2131362025;
        public static final int checkbox = 2131362026;
        public static final int close = 2131362046;
        public static final int confirm_text = 2131362058;
        public static final int content = 2131362064;
        public static final int contentWrapper = 2131362066;
        public static final int content_text = 2131362067;
        public static final int cover = 2131362079;
        public static final int cr_red = 2131362080;
        public static final int cr_white = 2131362081;
        public static final int customLayout = 2131362084;
        public static final int dcloud_dialog_btn1 = 2131362097;
        public static final int dcloud_dialog_btn2 = 2131362098;
        public static final int dcloud_dialog_icon = 2131362099;
        public static final int dcloud_dialog_msg = 2131362100;
        public static final int dcloud_dialog_rootview = 2131362101;
        public static final int dcloud_dialog_title = 2131362102;
        public static final int dcloud_gallery_permission_bar = 2131362103;
        public static final int dcloud_gallery_permission_bar_permission_request = 2131362104;
        public static final int dcloud_guide_close = 2131362105;
        public static final int dcloud_guide_gifview = 2131362106;
        public static final int dcloud_guide_play = 2131362107;
        public static final int dcloud_guide_play_layout = 2131362108;
        public static final int dcloud_guide_tip = 2131362109;
        public static final int dcloud_image_edit_foot = 2131362110;
        public static final int dcloud_image_edit_head = 2131362111;
        public static final int dcloud_iv_loading = 2131362112;
        public static final int dcloud_pb_loading = 2131362113;
        public static final int dcloud_pd_root = 2131362114;
        public static final int dcloud_record_address_view_1 = 2131362115;
        public static final int dcloud_record_address_view_2 = 2131362116;
        public static final int dcloud_record_address_view_3 = 2131362117;
        public static final int dcloud_record_arrow_left = 2131362118;
        public static final int dcloud_record_arrow_left_layout = 2131362119;
        public static final int dcloud_record_arrow_right = 2131362120;
        public static final int dcloud_record_arrow_right_layout = 2131362121;
        public static final int dcloud_record_arrows = 2131362122;
        public static final int dcloud_record_line_1 = 2131362123;
        public static final int dcloud_record_line_2 = 2131362124;
        public static final int dcloud_record_scroll_view = 2131362125;
        public static final int dcloud_record_view_1 = 2131362126;
        public static final int dcloud_record_view_2 = 2131362127;
        public static final int dcloud_tv_loading = 2131362128;
        public static final int dcloud_view_seaparator = 2131362129;
        public static final int debugTV = 2131362130;
        public static final int delete = 2131362137;
        public static final int dialog_switch = 2131362157;
        public static final int dialog_title = 2131362159;
        public static final int done = 2131362166;
        public static final int et_text = 2131362201;
        public static final int favoriteIcon = 2131362261;
        public static final int footer = 2131362293;
        public static final int gallery_preview_edit = 2131362308;
        public static final int gif_info = 2131362311;
        public static final int guide_title = 2131362320;
        public static final int ib_clip_cancel = 2131362338;
        public static final int ib_clip_done = 2131362339;
        public static final int ib_clip_rotate = 2131362340;
        public static final int iconfontTV = 2131362345;
        public static final int image = 2131362350;
        public static final int image_btn_enable = 2131362351;
        public static final int image_canvas = 2131362352;
        public static final int image_menu_done = 2131362355;
        public static final int image_rv_menu = 2131362358;
        public static final int img_holder = 2131362368;
        public static final int indicator = 2131362377;
        public static final int itemBadge = 2131362391;
        public static final int itemDot = 2131362392;
        public static final int layout_footer = 2131362426;
        public static final int layout_op_sub = 2131362427;
        public static final int leftLayout = 2131362430;
        public static final int ll_buttons = 2131362452;
        public static final int ll_buttons_with_visitor = 2131362453;
        public static final int ll_content_layout = 2131362455;
        public static final int ll_title_bar = 2131362457;
        public static final int loading = 2131362459;
        public static final int loading_background = 2131362460;
        public static final int logs = 2131362465;
        public static final int mask_view = 2131362473;
        public static final int media_image = 2131362497;
        public static final int menu = 2131362498;
        public static final int midBTN = 2131362500;
        public static final int name = 2131362596;
        public static final int normal_confirm_layout = 2131362610;
        public static final int page = 2131362637;
        public static final int pager = 2131362638;
        public static final int path = 2131362647;
        public static final int photoview = 2131362652;
        public static final int play_view = 2131362654;
        public static final int preview = 2131362662;
        public static final int progressBar = 2131362667;
        public static final int progress_bar = 2131362668;
        public static final int query_page = 2131362676;
        public static final int rb_doodle = 2131362684;
        public static final int rb_mosaic = 2131362685;
        public static final int rb_select = 2131362686;
        public static final int recycler_view = 2131362693;
        public static final int refresh = 2131362694;
        public static final int rg_modes = 2131362700;
        public static final int rightLayout = 2131362702;
        public static final int rl_notification = 2131362715;
        public static final int root = 2131362717;
        public static final int rv_images = 2131362732;
        public static final int select_origin_image_text = 2131362777;
        public static final int select_text = 2131362778;
        public static final int set_priority = 2131362781;
        public static final int sideBarButtonsLayout = 2131362792;
        public static final int sideBarCloseLayout = 2131362793;
        public static final int sideBarFavoriteLayout = 2131362794;
        public static final int sideBarHomeLayout = 2131362795;
        public static final int sideBarOpenOrCloseIV = 2131362796;
        public static final int sideBarOpenOrCloseLayout = 2131362797;
        public static final int sideBarOpenOrCloseTipIV = 2131362798;
        public static final int sideBarReFreshLayout = 2131362799;
        public static final int sideBarShareLayout = 2131362800;
        public static final int single_confirm_text = 2131362803;
        public static final int size = 2131362805;
        public static final int start_manage = 2131362837;
        public static final int status_bar_view = 2131362844;
        public static final int sure = 2131362853;
        public static final int tab0 = 2131362858;
        public static final int tab1 = 2131362859;
        public static final int tab2 = 2131362860;
        public static final int tab3 = 2131362861;
        public static final int tabIV = 2131362862;
        public static final int tabIconTV = 2131362863;
        public static final int tabTV = 2131362866;
        public static final int text = 2131362887;
        public static final int textView_gif = 2131362897;
        public static final int textView_size = 2131362898;
        public static final int text_bar = 2131362900;
        public static final int textview_1 = 2131362917;
        public static final int time = 2131362926;
        public static final int title = 2131362927;
        public static final int title_text = 2131362935;
        public static final int top = 2131362943;
        public static final int tv_album_folder = 2131362963;
        public static final int tv_cancel = 2131362964;
        public static final int tv_clip_reset = 2131362965;
        public static final int tv_custom_privacy_title = 2131362969;
        public static final int tv_done = 2131362972;
        public static final int tv_name = 2131362977;
        public static final int tv_preview = 2131362980;
        public static final int tv_privacy_content = 2131362981;
        public static final int tv_sample_dialog_content = 2131362983;
        public static final int tv_sample_dialog_title = 2131362984;
        public static final int video_info = 2131363010;
        public static final int viewpager = 2131363024;
        public static final int vs_op = 2131363031;
        public static final int vs_op_sub = 2131363032;
        public static final int vs_tips_stub = 2131363033;
        public static final int webview = 2131363036;

        private id() {
        }
    }

    public static final class layout {
        public static final int dcloud_activity_main_market = 2131558472;
        public static final int dcloud_custom_alert_dialog_layout = 2131558473;
        public static final int dcloud_custom_notification = 2131558474;
        public static final int dcloud_custom_notification_dark = 2131558475;
        public static final int dcloud_custom_notification_mi = 2131558476;
        public static final int dcloud_custom_notification_transparent = 2131558477;
        public static final int dcloud_custom_notification_white = 2131558478;
        public static final int dcloud_custom_privacy_dialog_layout = 2131558479;
        public static final int dcloud_custom_privacy_second_dialog_layout = 2131558480;
        public static final int dcloud_dialog = 2131558481;
        public static final int dcloud_dialog_loading = 2131558482;
        public static final int dcloud_gallery_folders_view_item = 2131558483;
        public static final int dcloud_gallery_media_view_item = 2131558484;
        public static final int dcloud_gallery_picker_actionbar = 2131558485;
        public static final int dcloud_gallery_picker_main = 2131558486;
        public static final int dcloud_gallery_preview_actionbar = 2131558487;
        public static final int dcloud_gallery_preview_bottombar = 2131558488;
        public static final int dcloud_gallery_preview_fragment_item = 2131558489;
        public static final int dcloud_gallery_preview_main = 2131558490;
        public static final int dcloud_loadingview = 2131558491;
        public static final int dcloud_main_test_activity = 2131558492;
        public static final int dcloud_market_fragment_base = 2131558493;
        public static final int dcloud_record_address = 2131558494;
        public static final int dcloud_record_default = 2131558495;
        public static final int dcloud_sample_dialog = 2131558496;
        public static final int dcloud_shortcut_permission_guide_layout = 2131558497;
        public static final int dcloud_snow_black_progress = 2131558498;
        public static final int dcloud_snow_white_progress = 2131558499;
        public static final int dcloud_streamapp_custom_dialog_layout = 2131558500;
        public static final int dcloud_tabbar_item = 2131558501;
        public static final int dcloud_tabbar_mid = 2131558502;
        public static final int dcloud_weex_debug_progress = 2131558503;
        public static final int image_color_layout = 2131558550;
        public static final int image_edit_activity = 2131558551;
        public static final int image_edit_clip_layout = 2131558552;
        public static final int image_edit_opt_layout = 2131558553;
        public static final int image_gallery_activity = 2131558554;
        public static final int image_inc_gallery_request_permission = 2131558555;
        public static final int image_layout_gallery_menu_item = 2131558556;
        public static final int image_layout_gallery_pop = 2131558557;
        public static final int image_layout_image = 2131558558;
        public static final int image_text_dialog = 2131558559;
        public static final int load_circular_layout = 2131558609;
        public static final int mini_program_activity = 2131558627;
        public static final int mini_program_environment_dialog_layout = 2131558629;
        public static final int side_bar_layout = 2131558706;
        public static final int webview_layout = 2131558748;
        public static final int weex_recycler_layout = 2131558749;

        private layout() {
        }
    }

    public static final class menu {
        public static final int image_menu_gallery = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int dcloud_gallery_edit_back = 2131689474;
        public static final int dcloud_gallery_edit_cancel = 2131689475;
        public static final int dcloud_gallery_edit_clip = 2131689476;
        public static final int dcloud_gallery_edit_doodle = 2131689477;
        public static final int dcloud_gallery_edit_mosaic = 2131689478;
        public static final int dcloud_gallery_edit_ok = 2131689479;
        public static final int dcloud_gallery_edit_revert = 2131689480;
        public static final int dcloud_gallery_edit_rotate = 2131689481;
        public static final int dcloud_gallery_edit_text = 2131689482;
        public static final int image_ic_adjust = 2131689498;
        public static final int image_ic_delete = 2131689499;
        public static final int image_ic_undo = 2131689500;
        public static final int image_ic_undo_disable = 2131689501;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int dcloud_Init_fail_tips = 2131886262;
        public static final int dcloud_audio_abnormal_rebuild = 2131886263;
        public static final int dcloud_audio_no_mp3_module_added = 2131886264;
        public static final int dcloud_audio_not_aac_recording = 2131886265;
        public static final int dcloud_audio_not_mp3_recording = 2131886266;
        public static final int dcloud_audio_play_error = 2131886267;
        public static final int dcloud_audio_timeout = 2131886268;
        public static final int dcloud_base_debug_wgt_not_confusion = 2131886269;
        public static final int dcloud_choose_an_action = 2131886270;
        public static final int dcloud_common_allow = 2131886271;
        public static final int dcloud_common_app_check_failed = 2131886272;
        public static final int dcloud_common_app_not_installed = 2131886273;
        public static final int dcloud_common_app_not_oaid = 2131886274;
        public static final int dcloud_common_app_open_now = 2131886275;
        public static final int dcloud_common_app_res_download_failed = 2131886276;
        public static final int dcloud_common_app_target_tips = 2131886277;
        public static final int dcloud_common_app_test_tips = 2131886278;
        public static final int dcloud_common_app_tips1 = 2131886279;
        public static final int dcloud_common_app_tips2 = 2131886280;
        public static final int dcloud_common_app_trust_tips = 2131886281;
        public static final int dcloud_common_cancel = 2131886282;
        public static final int dcloud_common_certificate_continue = 2131886283;
        public static final int dcloud_common_close = 2131886284;
        public static final int dcloud_common_copy_clipboard = 2131886285;
        public static final int dcloud_common_copy_link = 2131886286;
        public static final int dcloud_common_download = 2131886287;
        public static final int dcloud_common_download_complete = 2131886288;
        public static final int dcloud_common_download_do_file = 2131886289;
        public static final int dcloud_common_download_failed = 2131886290;
        public static final int dcloud_common_download_tips1 = 2131886291;
        public static final int dcloud_common_download_tips2 = 2131886292;
        public static final int dcloud_common_download_tips3 = 2131886293;
        public static final int dcloud_common_exit = 2131886294;
        public static final int dcloud_common_fail = 2131886295;
        public static final int dcloud_common_file_not_exist = 2131886296;
        public static final int dcloud_common_ignore = 2131886297;
        public static final int dcloud_common_in_the_buffer = 2131886298;
        public static final int dcloud_common_inside_error = 2131886299;
        public static final int dcloud_common_into = 2131886300;
        public static final int dcloud_common_missing_parameter = 2131886301;
        public static final int dcloud_common_msg_unread_prompt = 2131886302;
        public static final int dcloud_common_no_allow = 2131886303;
        public static final int dcloud_common_no_network_tips = 2131886304;
        public static final int dcloud_common_not_sd_card = 2131886305;
        public static final int dcloud_common_not_supported = 2131886306;
        public static final int dcloud_common_ok = 2131886307;
        public static final int dcloud_common_open = 2131886308;
        public static final int dcloud_common_open_browser = 2131886309;
        public static final int dcloud_common_open_web = 2131886310;
        public static final int dcloud_common_parameter_error = 2131886311;
        public static final int dcloud_common_press_again_tips1 = 2131886312;
        public static final int dcloud_common_press_again_tips2 = 2131886313;
        public static final int dcloud_common_refresh = 2131886314;
        public static final int dcloud_common_retry = 2131886315;
        public static final int dcloud_common_run_app_failed = 2131886316;
        public static final int dcloud_common_safety_warning = 2131886317;
        public static final int dcloud_common_screenshot_blank = 2131886318;
        public static final int dcloud_common_screenshot_fail = 2131886319;
        public static final int dcloud_common_sd_not_space = 2131886320;
        public static final int dcloud_common_search = 2131886321;
        public static final int dcloud_common_set_network = 2131886322;
        public static final int dcloud_common_set_up = 2131886323;
        public static final int dcloud_common_setting_download_failed = 2131886324;
        public static final int dcloud_common_share = 2131886325;
        public static final int dcloud_common_share_page = 2131886326;
        public static final int dcloud_common_soon_open = 2131886327;
        public static final int dcloud_common_tips = 2131886328;
        public static final int dcloud_common_unknown_error = 2131886329;
        public static final int dcloud_common_user_cancel = 2131886330;
        public static final int dcloud_common_user_refuse_api = 2131886331;
        public static final int dcloud_common_view_details = 2131886332;
        public static final int dcloud_common_zip_image_output_failed = 2131886333;
        public static final int dcloud_current_address = 2131886334;
        public static final int dcloud_debug_break_off_reason = 2131886335;
        public static final int dcloud_debug_cannot_connect = 2131886336;
        public static final int dcloud_debug_connecting = 2131886337;
        public static final int dcloud_debug_possible_causes = 2131886338;
        public static final int dcloud_debug_reconnection_service = 2131886339;
        public static final int dcloud_dialog_loading = 2131886340;
        public static final int dcloud_drop_down_refresh1 = 2131886341;
        public static final int dcloud_drop_down_refresh2 = 2131886342;
        public static final int dcloud_drop_down_refresh3 = 2131886343;
        public static final int dcloud_feature_barcode2_no_camera_permission = 2131886344;
        public static final int dcloud_feature_error_tips = 2131886345;
        public static final int dcloud_feature_error_tips2 = 2131886346;
        public static final int dcloud_feature_weex_jsfk_not_found_tips = 2131886347;
        public static final int dcloud_feature_weex_msg_cannot_find_file_by_path = 2131886348;
        public static final int dcloud_feature_weex_msg_page_destroyed = 2131886349;
        public static final int dcloud_feature_weex_msg_param_empty = 2131886350;
        public static final int dcloud_feature_weex_msg_param_invalid = 2131886351;
        public static final int dcloud_gallery_Next = 2131886352;
        public static final int dcloud_gallery_all_dir_name = 2131886353;
        public static final int dcloud_gallery_all_image = 2131886354;
        public static final int dcloud_gallery_all_video = 2131886355;
        public static final int dcloud_gallery_cant_play_video = 2131886356;
        public static final int dcloud_gallery_count_string = 2131886357;
        public static final int dcloud_gallery_done = 2131886358;
        public static final int dcloud_gallery_edit = 2131886359;
        public static final int dcloud_gallery_edit_image_all_photo = 2131886360;
        public static final int dcloud_gallery_edit_image_cancel = 2131886361;
        public static final int dcloud_gallery_edit_image_clip = 2131886362;
        public static final int dcloud_gallery_edit_image_done = 2131886363;
        public static final int dcloud_gallery_edit_image_doodle = 2131886364;
        public static final int dcloud_gallery_edit_image_enable_storage_permission = 2131886365;
        public static final int dcloud_gallery_edit_image_enable_storage_tips = 2131886366;
        public static final int dcloud_gallery_edit_image_mosaic = 2131886367;
        public static final int dcloud_gallery_edit_image_mosaic_tip = 2131886368;
        public static final int dcloud_gallery_edit_image_original = 2131886369;
        public static final int dcloud_gallery_edit_image_preview = 2131886370;
        public static final int dcloud_gallery_edit_image_reset = 2131886371;
        public static final int dcloud_gallery_edit_image_rotate = 2131886372;
        public static final int dcloud_gallery_edit_image_text = 2131886373;
        public static final int dcloud_gallery_edit_image_undo = 2131886374;
        public static final int dcloud_gallery_library_name = 2131886375;
        public static final int dcloud_gallery_msg_amount_limit = 2131886376;
        public static final int dcloud_gallery_msg_size_limit = 2131886377;
        public static final int dcloud_gallery_permission_explainer = 2131886378;
        public static final int dcloud_gallery_permission_grant_button = 2131886379;
        public static final int dcloud_gallery_preview = 2131886380;
        public static final int dcloud_gallery_read_external_storage = 2131886381;
        public static final int dcloud_gallery_select = 2131886382;
        public static final int dcloud_gallery_select_image_title = 2131886383;
        public static final int dcloud_gallery_select_null = 2131886384;
        public static final int dcloud_gallery_select_title = 2131886385;
        public static final int dcloud_gallery_select_video_title = 2131886386;
        public static final int dcloud_gallery_video = 2131886387;
        public static final int dcloud_gallery_video_dir_name = 2131886388;
        public static final int dcloud_geo_current_address = 2131886389;
        public static final int dcloud_geo_fail = 2131886390;
        public static final int dcloud_geo_loading = 2131886391;
        public static final int dcloud_geo_open_permissions = 2131886392;
        public static final int dcloud_geo_open_service = 2131886393;
        public static final int dcloud_geo_permission_failed = 2131886394;
        public static final int dcloud_geo_provider_invalid = 2131886395;
        public static final int dcloud_io_coding_error = 2131886396;
        public static final int dcloud_io_file_not_found = 2131886397;
        public static final int dcloud_io_file_not_read = 2131886398;
        public static final int dcloud_io_grammar_mistakes = 2131886399;
        public static final int dcloud_io_invalid_modification = 2131886400;
        public static final int dcloud_io_invalid_state = 2131886401;
        public static final int dcloud_io_no_modification_allowed = 2131886402;
        public static final int dcloud_io_path_exists = 2131886403;
        public static final int dcloud_io_path_not_exist = 2131886404;
        public static final int dcloud_io_perform_error = 2131886405;
        public static final int dcloud_io_type_mismatch = 2131886406;
        public static final int dcloud_io_unknown_error = 2131886407;
        public static final int dcloud_io_without_authorization = 2131886408;
        public static final int dcloud_io_write_non_base64 = 2131886409;
        public static final int dcloud_native_obj_load_failed = 2131886410;
        public static final int dcloud_native_obj_path_cannot_empty = 2131886411;
        public static final int dcloud_native_obj_path_not_network = 2131886412;
        public static final int dcloud_nf_afternoon = 2131886413;
        public static final int dcloud_nf_desktop_icon_corner = 2131886414;
        public static final int dcloud_nf_evening = 2131886415;
        public static final int dcloud_nf_forenoon = 2131886416;
        public static final int dcloud_nf_midnight = 2131886417;
        public static final int dcloud_nf_morning = 2131886418;
        public static final int dcloud_nf_night = 2131886419;
        public static final int dcloud_nf_noon = 2131886420;
        public static final int dcloud_oauth_authentication_failed = 2131886421;
        public static final int dcloud_oauth_empower_failed = 2131886422;
        public static final int dcloud_oauth_logout_tips = 2131886423;
        public static final int dcloud_oauth_oauth_not_empower = 2131886424;
        public static final int dcloud_oauth_token_failed = 2131886425;
        public static final int dcloud_offline_fail_tips = 2131886426;
        public static final int dcloud_package_name_base_application = 2131886427;
        public static final int dcloud_permission_read_phone_state_message = 2131886428;
        public static final int dcloud_permission_write_external_storage_message = 2131886429;
        public static final int dcloud_permissions_album_whether_allow = 2131886430;
        public static final int dcloud_permissions_camera_whether_allow = 2131886431;
        public static final int dcloud_permissions_checkbox_close_tips = 2131886432;
        public static final int dcloud_permissions_geo_retry_tips = 2131886433;
        public static final int dcloud_permissions_informs_whether_allow = 2131886434;
        public static final int dcloud_permissions_njs_tips1 = 2131886435;
        public static final int dcloud_permissions_njs_whether_allow = 2131886436;
        public static final int dcloud_permissions_phone_call_whether_allow = 2131886437;
        public static final int dcloud_permissions_reauthorization = 2131886438;
        public static final int dcloud_permissions_record_whether_allow = 2131886439;
        public static final int dcloud_permissions_reopened = 2131886440;
        public static final int dcloud_permissions_retry_tips = 2131886441;
        public static final int dcloud_permissions_short_cut_close_tips = 2131886442;
        public static final int dcloud_permissions_short_cut_tips = 2131886443;
        public static final int dcloud_permissions_short_cut_tips2 = 2131886444;
        public static final int dcloud_permissions_sms_whether_allow = 2131886445;
        public static final int dcloud_permissions_whether_allow = 2131886446;
        public static final int dcloud_privacy_prompt_accept_button_text = 2131886447;
        public static final int dcloud_privacy_prompt_button_visitor_mode = 2131886448;
        public static final int dcloud_privacy_prompt_message = 2131886449;
        public static final int dcloud_privacy_prompt_title = 2131886450;
        public static final int dcloud_record_address_current = 2131886451;
        public static final int dcloud_record_address_home = 2131886452;
        public static final int dcloud_record_address_unit = 2131886453;
        public static final int dcloud_runtime_not_manifest = 2131886454;
        public static final int dcloud_runtime_not_update_tips = 2131886455;
        public static final int dcloud_scan_no_permission_text = 2131886456;
        public static final int dcloud_share_content_not_empty = 2131886457;
        public static final int dcloud_share_local_path = 2131886458;
        public static final int dcloud_short_cut_abandon_install = 2131886459;
        public static final int dcloud_short_cut_chuizi1 = 2131886460;
        public static final int dcloud_short_cut_create_desktop_icon = 2131886461;
        public static final int dcloud_short_cut_create_error = 2131886462;
        public static final int dcloud_short_cut_create_error_tips = 2131886463;
        public static final int dcloud_short_cut_create_error_tips2 = 2131886464;
        public static final int dcloud_short_cut_create_error_tips3 = 2131886465;
        public static final int dcloud_short_cut_create_error_tips4 = 2131886466;
        public static final int dcloud_short_cut_created = 2131886467;
        public static final int dcloud_short_cut_created_removed_manually = 2131886468;
        public static final int dcloud_short_cut_created_tip = 2131886469;
        public static final int dcloud_short_cut_err1 = 2131886470;
        public static final int dcloud_short_cut_exists = 2131886471;
        public static final int dcloud_short_cut_goto_pms = 2131886472;
        public static final int dcloud_short_cut_goto_run = 2131886473;
        public static final int dcloud_short_cut_if_create_tips = 2131886474;
        public static final int dcloud_short_cut_it_set = 2131886475;
        public static final int dcloud_short_cut_not_install = 2131886476;
        public static final int dcloud_short_cut_open_pms_tips = 2131886477;
        public static final int dcloud_short_cut_open_pms_title = 2131886478;
        public static final int dcloud_short_cut_open_set_pms = 2131886479;
        public static final int dcloud_short_cut_pms_unauthorized_tips1 = 2131886480;
        public static final int dcloud_short_cut_pms_unauthorized_tips2 = 2131886481;
        public static final int dcloud_short_cut_pms_unauthorized_tips3 = 2131886482;
        public static final int dcloud_short_cut_pms_unauthorized_tips4 = 2131886483;
        public static final int dcloud_short_cut_qiku1 = 2131886484;
        public static final int dcloud_short_cut_set_pms = 2131886485;
        public static final int dcloud_short_cut_set_up = 2131886486;
        public static final int dcloud_short_cut_tips = 2131886487;
        public static final int dcloud_short_cut_vivo1 = 2131886488;
        public static final int dcloud_short_cut_vivo2 = 2131886489;
        public static final int dcloud_statistics_service_invalid = 2131886490;
        public static final int dcloud_storage_ceiling_error = 2131886491;
        public static final int dcloud_storage_key_error = 2131886492;
        public static final int dcloud_storage_native_error = 2131886493;
        public static final int dcloud_storage_no_db_error = 2131886494;
        public static final int dcloud_storage_not_find_error = 2131886495;
        public static final int dcloud_storage_success = 2131886496;
        public static final int dcloud_storage_write_big_error = 2131886497;
        public static final int dcloud_sync_debug_message = 2131886498;
        public static final int dcloud_titlenview_back_button_description = 2131886499;
        public static final int dcloud_ua_version_verify_fail_tips = 2131886500;
        public static final int dcloud_ui_webview_not_finished = 2131886501;
        public static final int dcloud_unimp_appid_not_empty = 2131886502;
        public static final int dcloud_unimp_manifest_not_found = 2131886503;
        public static final int dcloud_unimp_wgt_appid_no_match = 2131886504;
        public static final int dcloud_unimp_wgt_file_not_found = 2131886505;
        public static final int dcloud_unimp_wgt_invalid_format_for_appid = 2131886506;
        public static final int dcloud_unimp_wgt_non_resources = 2131886507;
        public static final int dcloud_unimp_wgt_non_v3_model = 2131886508;
        public static final int dcloud_wgt_appid_legal = 2131886509;
        public static final int dcloud_wgt_format_error = 2131886510;
        public static final int dcloud_wgt_manifest_format_error = 2131886511;
        public static final int dcloud_wgt_not_manifest = 2131886512;
        public static final int dcloud_wgt_not_update_file = 2131886513;
        public static final int dcloud_wgt_update_appid_error = 2131886514;
        public static final int dcloud_wgt_update_format_error = 2131886515;
        public static final int dcloud_wgt_update_version_error = 2131886516;
        public static final int dcloud_wgt_version_error = 2131886517;
        public static final int dcloud_wgtu_appid_legal = 2131886518;
        public static final int dcloud_wgtu_manifest_format_error = 2131886519;
        public static final int dcloud_wgtu_not_manifest = 2131886520;
        public static final int dcloud_wgtu_version_error = 2131886521;
        public static final int dcloud_x5_download_progress = 2131886522;
        public static final int dcloud_x5_download_without_wifi = 2131886523;
        public static final int dcloud_x5_install_progress_tips = 2131886524;
        public static final int in_package = 2131886611;
        public static final int mini_load_fail = 2131886687;
        public static final int stream_my = 2131886845;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionSheetStyleIOS6 = 2131951616;
        public static final int ActionSheetStyleIOS7 = 2131951617;
        public static final int DCloudMPActivityTheme = 2131951857;
        public static final int DCloudTheme = 2131951858;
        public static final int DeviceDefault = 2131951861;
        public static final int DeviceDefault_Light = 2131951862;
        public static final int ImageDialogAnimation = 2131951897;
        public static final int ImageEditTheme = 2131951898;
        public static final int ImageGalleryTheme = 2131951899;
        public static final int ImageTextDialog = 2131951902;
        public static final int NotificationText = 2131951915;
        public static final int NotificationText_Dark = 2131951916;
        public static final int NotificationTitle = 2131951917;
        public static final int NotificationTitle_Dark = 2131951918;
        public static final int Null_Animation = 2131951919;
        public static final int OpenStreamAppTransferActivityTheme = 2131951920;
        public static final int ThemeNoTitleBar = 2131952177;
        public static final int Theme_CETMini = 2131952116;
        public static final int TranslucentTheme = 2131952230;
        public static final int UniMPTheme = 2131952231;
        public static final int UniMPTheme1 = 2131952232;
        public static final int activityAnim = 2131952441;
        public static final int dcloud_anim_dialog_window_in_out = 2131952445;
        public static final int dcloud_defalut_dialog = 2131952446;
        public static final int dialog_transparent = 2131952448;
        public static final int featureLossDialog = 2131952449;
        public static final int streamDelete19DarkDialog = 2131952454;
        public static final int streamDelete19Dialog = 2131952455;
        public static final int textAppearance = 2131952456;
        public static final int uniMPHostWindowAnimation = 2131952457;
        public static final int uniMPWindowAnimation = 2131952458;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ActionSheet_actionSheetBackground = 0;
        public static final int ActionSheet_actionSheetPadding = 1;
        public static final int ActionSheet_actionSheetTextSize = 2;
        public static final int ActionSheet_cancelButtonBackground = 3;
        public static final int ActionSheet_cancelButtonMarginTop = 4;
        public static final int ActionSheet_cancelButtonTextColor = 5;
        public static final int ActionSheet_destructiveButtonTextColor = 6;
        public static final int ActionSheet_otherButtonBottomBackground = 7;
        public static final int ActionSheet_otherButtonMiddleBackground = 8;
        public static final int ActionSheet_otherButtonSingleBackground = 9;
        public static final int ActionSheet_otherButtonSpacing = 10;
        public static final int ActionSheet_otherButtonTextColor = 11;
        public static final int ActionSheet_otherButtonTitleBackground = 12;
        public static final int ActionSheet_otherButtonTopBackground = 13;
        public static final int ActionSheet_titleButtonTextColor = 14;
        public static final int ActionSheets_actionSheetStyle = 0;
        public static final int GIFVIEW_authPlay = 0;
        public static final int GIFVIEW_gifSrc = 1;
        public static final int GIFVIEW_playCount = 2;
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        public static final int IMGColorRadio_image_color = 0;
        public static final int IMGColorRadio_image_stroke_color = 1;
        public static final int LoadCircularCombinationView_bindMpId = 0;
        public static final int LoadCircularCombinationView_loadImgSize = 1;
        public static final int LoadCircularCombinationView_loadImgSrc = 2;
        public static final int LoadCircularCombinationView_loadShowText = 3;
        public static final int LoadCircularCombinationView_loadTextSize = 4;
        public static final int SwitchButton_sb_background = 0;
        public static final int SwitchButton_sb_border_width = 1;
        public static final int SwitchButton_sb_button_color = 2;
        public static final int SwitchButton_sb_checked = 3;
        public static final int SwitchButton_sb_checked_color = 4;
        public static final int SwitchButton_sb_checkline_color = 5;
        public static final int SwitchButton_sb_checkline_width = 6;
        public static final int SwitchButton_sb_effect_duration = 7;
        public static final int SwitchButton_sb_enable_effect = 8;
        public static final int SwitchButton_sb_shadow_color = 9;
        public static final int SwitchButton_sb_shadow_effect = 10;
        public static final int SwitchButton_sb_shadow_offset = 11;
        public static final int SwitchButton_sb_shadow_radius = 12;
        public static final int SwitchButton_sb_show_indicator = 13;
        public static final int SwitchButton_sb_uncheck_color = 14;
        public static final int SwitchButton_sb_uncheckcircle_color = 15;
        public static final int SwitchButton_sb_uncheckcircle_radius = 16;
        public static final int SwitchButton_sb_uncheckcircle_width = 17;
        public static final int[] ActionSheet = {R.attr.actionSheetBackground, R.attr.actionSheetPadding, R.attr.actionSheetTextSize, R.attr.cancelButtonBackground, R.attr.cancelButtonMarginTop, R.attr.cancelButtonTextColor, R.attr.destructiveButtonTextColor, R.attr.otherButtonBottomBackground, R.attr.otherButtonMiddleBackground, R.attr.otherButtonSingleBackground, R.attr.otherButtonSpacing, R.attr.otherButtonTextColor, R.attr.otherButtonTitleBackground, R.attr.otherButtonTopBackground, R.attr.titleButtonTextColor};
        public static final int[] ActionSheets = {R.attr.actionSheetStyle};
        public static final int[] GIFVIEW = {R.attr.authPlay, R.attr.gifSrc, R.attr.playCount};
        public static final int[] GifTextureView = {R.attr.gifSource, R.attr.isOpaque};
        public static final int[] GifView = {R.attr.freezesAnimation, R.attr.loopCount};
        public static final int[] IMGColorRadio = {R.attr.image_color, R.attr.image_stroke_color};
        public static final int[] LoadCircularCombinationView = {R.attr.bindMpId, R.attr.loadImgSize, R.attr.loadImgSrc, R.attr.loadShowText, R.attr.loadTextSize};
        public static final int[] SwitchButton = {R.attr.sb_background, R.attr.sb_border_width, R.attr.sb_button_color, R.attr.sb_checked, R.attr.sb_checked_color, R.attr.sb_checkline_color, R.attr.sb_checkline_width, R.attr.sb_effect_duration, R.attr.sb_enable_effect, R.attr.sb_shadow_color, R.attr.sb_shadow_effect, R.attr.sb_shadow_offset, R.attr.sb_shadow_radius, R.attr.sb_show_indicator, R.attr.sb_uncheck_color, R.attr.sb_uncheckcircle_color, R.attr.sb_uncheckcircle_radius, R.attr.sb_uncheckcircle_width};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int dcloud_file_provider = 2132082692;

        private xml() {
        }
    }
}
