package cn.evbetec.app;

public final class R {
  public static final class anim {
    private anim() {
    }

    public static int anim_in = 2130771984;

    public static int anim_out = 2130771985;

    public static int left_in_activity = 2130772012;

    public static int left_out_activity = 2130772013;

    public static int right_in_activity = 2130772045;

    public static int right_out_activity = 2130772046;

    public static int shake_anim = 2130772047;

    public static int shake_interpolator = 2130772048;
  }

  public static final class attr {
    private attr() {
    }

    public static int isSimple = 2130903677;
  }

  public static final class color {
    private color() {
    }

    public static int black_50 = 2131034166;

    public static int bottom_menu_checked = 2131034187;

    public static int bottom_menu_unchecked = 2131034188;

    public static int bubble_color = 2131034195;

    public static int button_default_alternative_color = 2131034196;

    public static int button_disabled_alternative_color = 2131034197;

    public static int button_focused_alternative_color = 2131034198;

    public static int button_pressed_alternative_color = 2131034201;

    public static int color_223_black = 2131034210;

    public static int color_40000000_transparent = 2131034211;

    public static int color_999_gray = 2131034212;

    public static int color_bbc_gray = 2131034213;

    public static int color_ccc_gray = 2131034214;

    public static int color_ccc_gray_22 = 2131034215;

    public static int color_eee_gray = 2131034216;

    public static int color_fff_gray = 2131034217;

    public static int common_primary_color = 2131034229;

    public static int common_primary_dark_color = 2131034230;

    public static int et_line_bg = 2131034278;

    public static int home_status_bar = 2131034343;

    public static int line = 2131034344;

    public static int list_divider = 2131034345;

    public static int space_bg = 2131035140;

    public static int text_3 = 2131035147;

    public static int text_6 = 2131035148;

    public static int text_80 = 2131035149;

    public static int text_9 = 2131035150;

    public static int text_red = 2131035151;

    public static int text_theme = 2131035152;

    public static int text_white = 2131035153;

    public static int text_white_50 = 2131035154;

    public static int title_bg = 2131035155;

    public static int transparent = 2131035158;

    public static int white_50 = 2131035217;

    public static int white_pressed = 2131035218;

    public static int widget_common_accent_color = 2131035219;

    public static int widget_common_button_disable_color = 2131035220;

    public static int widget_common_button_pressed_color = 2131035221;

    public static int widget_common_cancel_text_color = 2131035222;

    public static int widget_common_confirm_text_color = 2131035223;

    public static int widget_common_icon_color = 2131035224;

    public static int widget_common_line_color = 2131035225;

    public static int widget_common_text_color = 2131035226;

    public static int widget_common_text_hint_color = 2131035227;

    public static int widget_common_window_background_color = 2131035228;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int button_circle_size = 2131099730;

    public static int dialog_ui_round_size = 2131099794;

    public static int line_size = 2131100197;

    public static int line_size_1 = 2131100198;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int arrows_bottom_ic = 2131165303;

    public static int arrows_left_ic = 2131165304;

    public static int arrows_right_ic = 2131165305;

    public static int arrows_top_ic = 2131165306;

    public static int badge_background = 2131165309;

    public static int bg_admin_badge = 2131165314;

    public static int bg_chat_left_rounded_background = 2131165315;

    public static int bg_chat_right_rounded_background = 2131165316;

    public static int bg_edit_text = 2131165320;

    public static int bg_owner_badge = 2131165321;

    public static int bg_recommend_badge = 2131165322;

    public static int bg_rounded = 2131165323;

    public static int bg_rounded_blue = 2131165324;

    public static int bg_rounded_gray = 2131165325;

    public static int bg_rounded_green = 2131165326;

    public static int bg_rounded_pink_4dp = 2131165327;

    public static int bg_rounded_white_16dp = 2131165328;

    public static int bg_rounded_white_8dp = 2131165329;

    public static int bg_search_edittext = 2131165330;

    public static int bg_send_button = 2131165331;

    public static int border_view = 2131165332;

    public static int bottom_sheet_background = 2131165333;

    public static int btn_password_eye_selector = 2131165338;

    public static int button_circle_border_selector = 2131165343;

    public static int button_circle_border_selector_1 = 2131165344;

    public static int button_circle_selector = 2131165345;

    public static int button_circle_selector_1 = 2131165346;

    public static int button_circle_selector_2 = 2131165347;

    public static int button_rect_selector = 2131165348;

    public static int button_rounded_background = 2131165349;

    public static int button_rounded_selector = 2131165350;

    public static int camera_ic = 2131165351;

    public static int checkbox_checked_ic = 2131165355;

    public static int checkbox_circle_checked = 2131165356;

    public static int checkbox_circle_unchecked = 2131165357;

    public static int checkbox_disable_ic = 2131165358;

    public static int checkbox_selector = 2131165359;

    public static int circle_gray_25 = 2131165360;

    public static int circle_green_25 = 2131165361;

    public static int circle_orange_25 = 2131165362;

    public static int circle_orange_5 = 2131165363;

    public static int circle_red_25 = 2131165364;

    public static int close_icon = 2131165365;

    public static int compound_normal_ic = 2131165385;

    public static int countdown_color_selector = 2131165386;

    public static int countdown_selector = 2131165387;

    public static int default_avatar = 2131165388;

    public static int default_image = 2131165389;

    public static int default_tab_icon = 2131165390;

    public static int ec_add = 2131165397;

    public static int ec_backto_bottom = 2131165398;

    public static int ec_next = 2131165399;

    public static int ec_next_white = 2131165400;

    public static int example_bg = 2131165401;

    public static int home_search_bar_gray_bg = 2131165407;

    public static int home_search_bar_transparent_bg = 2131165408;

    public static int ic_add = 2131165409;

    public static int ic_add_friend = 2131165410;

    public static int ic_add_group = 2131165411;

    public static int ic_album = 2131165412;

    public static int ic_alert = 2131165413;

    public static int ic_arrow_right_small = 2131165416;

    public static int ic_at = 2131165417;

    public static int ic_avatar_placeholder = 2131165418;

    public static int ic_blocked = 2131165419;

    public static int ic_camara = 2131165426;

    public static int ic_check = 2131165427;

    public static int ic_check_white = 2131165428;

    public static int ic_copy = 2131165432;

    public static int ic_delete = 2131165433;

    public static int ic_empty_image_default = 2131165434;

    public static int ic_fire = 2131165435;

    public static int ic_friends = 2131165436;

    public static int ic_group_chat = 2131165437;

    public static int ic_group_nospeak = 2131165438;

    public static int ic_group_speak = 2131165439;

    public static int ic_group_system_message = 2131165440;

    public static int ic_img_close = 2131165441;

    public static int ic_img_err = 2131165442;

    public static int ic_img_placeholder = 2131165443;

    public static int ic_invite_friend = 2131165444;

    public static int ic_more = 2131165449;

    public static int ic_password = 2131165454;

    public static int ic_password_hide = 2131165455;

    public static int ic_password_show = 2131165456;

    public static int ic_phone = 2131165457;

    public static int ic_plus = 2131165458;

    public static int ic_qr_code = 2131165459;

    public static int ic_remove = 2131165460;

    public static int ic_safeguard = 2131165461;

    public static int ic_scan = 2131165462;

    public static int ic_version_new = 2131165464;

    public static int image_error_ic = 2131165465;

    public static int image_loading_ic = 2131165466;

    public static int image_preview_indicator = 2131165467;

    public static int info_ic = 2131165468;

    public static int login_qq_ic = 2131165473;

    public static int login_wechat_ic = 2131165474;

    public static int phone_ic = 2131165549;

    public static int progress_gradient_bg = 2131165554;

    public static int ps_permission_desc_bg = 2131165611;

    public static int push = 2131165620;

    public static int push_small = 2131165622;

    public static int radiobutton_checked_ic = 2131165623;

    public static int radiobutton_disable_ic = 2131165624;

    public static int radiobutton_selector = 2131165625;

    public static int reboot_ic = 2131165629;

    public static int roll_accent_bg = 2131165630;

    public static int rounded_edittext_background = 2131165631;

    public static int safe_ic = 2131165632;

    public static int search_ic = 2131165633;

    public static int selector_checkbox_circle = 2131165634;

    public static int shape_blue_rectangle = 2131165635;

    public static int shape_solid_f5f5f5_gray_corner_18 = 2131165636;

    public static int shape_solid_transparent_40_corners_8 = 2131165637;

    public static int share_ic = 2131165638;

    public static int share_link_ic = 2131165639;

    public static int share_moment_ic = 2131165640;

    public static int share_qq_ic = 2131165641;

    public static int share_qzone_ic = 2131165642;

    public static int share_wechat_ic = 2131165643;

    public static int status_order_ic = 2131165648;

    public static int succeed_ic = 2131165649;

    public static int tips_error_ic = 2131165651;

    public static int tips_finish_ic = 2131165652;

    public static int tips_warning_ic = 2131165653;

    public static int white_bottom_layer = 2131165700;

    public static int white_layer = 2131165701;

    public static int white_selector = 2131165703;
  }

  public static final class id {
    private id() {
    }

    public static int av_agreement = 2131230827;

    public static int btnScrollToBottom = 2131230842;

    public static int btn_copy_cid = 2131230845;

    public static int btn_dialog_custom_ok = 2131230846;

    public static int btn_login_commit = 2131230847;

    public static int btn_login_phone = 2131230848;

    public static int btn_login_username = 2131230849;

    public static int btn_login_wx = 2131230850;

    public static int btn_phone_commit = 2131230851;

    public static int btn_retry = 2131230852;

    public static int btn_save_url = 2131230853;

    public static int cardView = 2131230862;

    public static int cb_agreement = 2131230864;

    public static int cb_image_select_check = 2131230865;

    public static int ci_image_preview_indicator = 2131230878;

    public static int con_list_icon = 2131230889;

    public static int con_list_text = 2131230890;

    public static int constraintLayout = 2131230893;

    public static int contact_view = 2131230894;

    public static int cv_phone_reset_countdown = 2131230915;

    public static int etContent = 2131230964;

    public static int et_home_url = 2131230965;

    public static int et_login_password = 2131230966;

    public static int et_login_username = 2131230967;

    public static int et_phone_reset_code = 2131230968;

    public static int et_phone_reset_phone = 2131230969;

    public static int et_search = 2131230970;

    public static int fab_image_select_floating = 2131230974;

    public static int fl_image_select_check = 2131230989;

    public static int hl_image_select_hint = 2131231013;

    public static int iconImage = 2131231023;

    public static int icp_pack_info = 2131231026;

    public static int image_about_us = 2131231032;

    public static int ivAdd = 2131231051;

    public static int ivAlbum = 2131231052;

    public static int ivAt = 2131231053;

    public static int ivBlocked = 2131231054;

    public static int ivCamera = 2131231055;

    public static int ivClose = 2131231056;

    public static int ivFlashlight = 2131231057;

    public static int iv_album_icon = 2131231059;

    public static int iv_avatar = 2131231060;

    public static int iv_chat_active = 2131231061;

    public static int iv_cid_qrcode = 2131231062;

    public static int iv_connect_status = 2131231064;

    public static int iv_contact = 2131231065;

    public static int iv_contact_active = 2131231066;

    public static int iv_delete_history = 2131231069;

    public static int iv_home_navigation_icon = 2131231071;

    public static int iv_image_select_image = 2131231073;

    public static int iv_logo = 2131231074;

    public static int iv_splash_image = 2131231086;

    public static int iv_splash_name = 2131231087;

    public static int iv_tips_icon = 2131231091;

    public static int ll = 2131231118;

    public static int llAlbum = 2131231119;

    public static int llFunction = 2131231120;

    public static int llMyQRCode = 2131231121;

    public static int ll_chat = 2131231122;

    public static int ll_connect_status = 2131231123;

    public static int ll_connecting = 2131231124;

    public static int ll_copyright = 2131231125;

    public static int ll_getui_cid = 2131231126;

    public static int ll_login_body = 2131231127;

    public static int ll_titlebar = 2131231130;

    public static int ll_ui_container = 2131231131;

    public static int mEtSearch = 2131231142;

    public static int mIvSearch = 2131231143;

    public static int main_container = 2131231147;

    public static int main_main = 2131231148;

    public static int pb = 2131231269;

    public static int pb_webview_loading = 2131231271;

    public static int previewView = 2131231280;

    public static int privacy_progressbar = 2131231281;

    public static int privacy_webview = 2131231282;

    public static int rb_album_check = 2131231328;

    public static int rl_chat = 2131231344;

    public static int root = 2131231346;

    public static int rv = 2131231352;

    public static int rvConfigTabs = 2131231353;

    public static int rv_album_list = 2131231354;

    public static int rv_chat = 2131231355;

    public static int rv_history = 2131231357;

    public static int rv_home_navigation = 2131231358;

    public static int rv_image_select_list = 2131231359;

    public static int rv_menu_list = 2131231360;

    public static int rv_time_hour = 2131231362;

    public static int rv_time_minute = 2131231363;

    public static int rv_time_second = 2131231364;

    public static int sb_dev_setting = 2131231368;

    public static int sb_dev_switch = 2131231369;

    public static int sb_privacy_policy = 2131231371;

    public static int sb_user_agreement = 2131231372;

    public static int sb_version = 2131231373;

    public static int sb_version_update = 2131231374;

    public static int scrollView = 2131231381;

    public static int siv_avatar = 2131231405;

    public static int titleBar = 2131231486;

    public static int title_bar = 2131231488;

    public static int titlebar = 2131231490;

    public static int tvAlbum = 2131231507;

    public static int tvFooter = 2131231508;

    public static int tvMyQRCode = 2131231509;

    public static int tvSend = 2131231510;

    public static int tv_about_us = 2131231512;

    public static int tv_album_name = 2131231513;

    public static int tv_album_remark = 2131231514;

    public static int tv_connect_status = 2131231518;

    public static int tv_copyright = 2131231520;

    public static int tv_copyright_author = 2131231521;

    public static int tv_footnote = 2131231524;

    public static int tv_getui_cid = 2131231525;

    public static int tv_history_url = 2131231526;

    public static int tv_home_navigation_title = 2131231527;

    public static int tv_home_navigation_unread_count = 2131231528;

    public static int tv_host_url = 2131231529;

    public static int tv_icp_info = 2131231530;

    public static int tv_image_preview_indicator = 2131231531;

    public static int tv_login_info = 2131231533;

    public static int tv_login_title = 2131231534;

    public static int tv_menu_cancel = 2131231536;

    public static int tv_menu_text = 2131231537;

    public static int tv_message_message = 2131231538;

    public static int tv_oss_info = 2131231539;

    public static int tv_pack_info = 2131231540;

    public static int tv_picker_name = 2131231545;

    public static int tv_splash_loading = 2131231551;

    public static int tv_splash_version = 2131231552;

    public static int tv_tips_message = 2131231553;

    public static int tv_ui_cancel = 2131231555;

    public static int tv_ui_confirm = 2131231556;

    public static int tv_ui_title = 2131231558;

    public static int tv_unread_count = 2131231559;

    public static int unreadContainer = 2131231568;

    public static int v_menu_line = 2131231571;

    public static int viewfinderView = 2131231590;

    public static int vp_home_pager = 2131231593;

    public static int vp_image_preview_pager = 2131231594;

    public static int webview = 2131231596;
  }

  public static final class integer {
    private integer() {
    }

    public static int activity_anim_duration = 2131296258;

    public static int group_name_max_length = 2131296266;

    public static int nickname_max_length = 2131296325;

    public static int password_max_length = 2131296326;

    public static int remark_max_length = 2131296327;

    public static int search_max_length = 2131296328;

    public static int signature_max_length = 2131296330;

    public static int sms_code_length = 2131296331;

    public static int sms_logincode_length = 2131296332;

    public static int username_max_length = 2131296335;
  }

  public static final class layout {
    private layout() {
    }

    public static int about_activity = 2131427356;

    public static int activity_dev = 2131427358;

    public static int activity_home_host = 2131427360;

    public static int activity_login_phone = 2131427361;

    public static int activity_login_username = 2131427362;

    public static int activity_privacy = 2131427363;

    public static int activity_qrcode_scan = 2131427364;

    public static int album_dialog = 2131427367;

    public static int album_item = 2131427368;

    public static int chat_detail_activity = 2131427372;

    public static int chat_fragment = 2131427373;

    public static int common_chat_icons = 2131427374;

    public static int contact_fragment = 2131427375;

    public static int contact_list_item_footer = 2131427376;

    public static int conversation_list_item = 2131427377;

    public static int copy_activity = 2131427378;

    public static int copy_fragment = 2131427379;

    public static int copy_item = 2131427380;

    public static int copy_popup = 2131427381;

    public static int custom_dialog = 2131427382;

    public static int dialog_agreement_privacy = 2131427398;

    public static int fragment_basic_webview = 2131427399;

    public static int home_activity = 2131427401;

    public static int home_navigation_item = 2131427402;

    public static int image_preview_activity = 2131427405;

    public static int image_preview_item = 2131427406;

    public static int image_select_activity = 2131427407;

    public static int image_select_item = 2131427408;

    public static int item_dev_history = 2131427413;

    public static int layout_agreement_view = 2131427417;

    public static int layout_search_bar = 2131427418;

    public static int main_activity = 2131427424;

    public static int menu_dialog = 2131427439;

    public static int menu_item = 2131427440;

    public static int picker_item = 2131427485;

    public static int splash_activity = 2131427523;

    public static int time_dialog = 2131427526;

    public static int tips_dialog = 2131427527;

    public static int view_icp_pack_info = 2131427540;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;

    public static int ic_search = 2131623938;
  }

  public static final class raw {
    private raw() {
    }

    public static int keep = 2131755009;
  }

  public static final class string {
    private string() {
    }

    public static int about = 2131820571;

    public static int about_agreement = 2131820572;

    public static int about_copyright = 2131820573;

    public static int about_copyright_author = 2131820574;

    public static int about_current_version = 2131820575;

    public static int about_privacy = 2131820576;

    public static int about_title = 2131820577;

    public static int about_version = 2131820578;

    public static int accept = 2131820579;

    public static int add_friend = 2131820580;

    public static int agree = 2131820581;

    public static int app_name = 2131820583;

    public static int avatar = 2131820586;

    public static int camera_image_error = 2131820615;

    public static int camera_launch_fail = 2131820616;

    public static int chat_detail_et_hint = 2131820620;

    public static int check_version = 2131820621;

    public static int common_code_error_hint = 2131820623;

    public static int common_code_input_hint = 2131820624;

    public static int common_code_send = 2131820625;

    public static int common_code_send_hint = 2131820626;

    public static int common_crash_hint = 2131820627;

    public static int common_day = 2131820628;

    public static int common_hour = 2131820644;

    public static int common_login_agreement_privacy_hint = 2131820645;

    public static int common_minute = 2131820646;

    public static int common_month = 2131820647;

    public static int common_network_error = 2131820648;

    public static int common_network_hint = 2131820649;

    public static int common_network_reconnect = 2131820650;

    public static int common_no_more_data = 2131820651;

    public static int common_password_input_error = 2131820653;

    public static int common_password_input_unlike = 2131820654;

    public static int common_permission_alert = 2131820655;

    public static int common_permission_calendar = 2131820656;

    public static int common_permission_camera = 2131820657;

    public static int common_permission_fail_1 = 2131820658;

    public static int common_permission_fail_2 = 2131820659;

    public static int common_permission_fail_3 = 2131820660;

    public static int common_permission_fail_4 = 2131820661;

    public static int common_permission_goto = 2131820662;

    public static int common_permission_install = 2131820663;

    public static int common_permission_microphone = 2131820664;

    public static int common_permission_notification = 2131820665;

    public static int common_permission_setting = 2131820666;

    public static int common_permission_sms = 2131820667;

    public static int common_permission_storage = 2131820668;

    public static int common_permission_window = 2131820669;

    public static int common_phone_input_error = 2131820670;

    public static int common_phone_input_hint = 2131820671;

    public static int common_second = 2131820672;

    public static int common_slogan = 2131820675;

    public static int common_step_commit = 2131820676;

    public static int common_step_complete = 2131820677;

    public static int common_step_next = 2131820678;

    public static int common_username_input_error = 2131820679;

    public static int common_username_input_hint = 2131820680;

    public static int common_web_call_phone_allow = 2131820681;

    public static int common_web_call_phone_reject = 2131820682;

    public static int common_web_call_phone_title = 2131820683;

    public static int common_web_location_permission_allow = 2131820684;

    public static int common_web_location_permission_reject = 2131820685;

    public static int common_web_location_permission_title = 2131820686;

    public static int common_web_ssl_error_allow = 2131820687;

    public static int common_web_ssl_error_reject = 2131820688;

    public static int common_web_ssl_error_title = 2131820689;

    public static int common_year = 2131820690;

    public static int confirm = 2131820691;

    public static int create_group = 2131820692;

    public static int del_friend = 2131820694;

    public static int delete = 2131820695;

    public static int forgot_password = 2131820701;

    public static int friend_add_title = 2131820702;

    public static int friend_apply_title = 2131820703;

    public static int friend_detail_title = 2131820704;

    public static int group_id = 2131820705;

    public static int group_invite_scan = 2131820706;

    public static int group_join = 2131820707;

    public static int group_member = 2131820708;

    public static int group_name = 2131820709;

    public static int hint_confirm_new_password = 2131820711;

    public static int hint_confirm_password = 2131820712;

    public static int hint_group_name = 2131820713;

    public static int hint_new_password = 2131820714;

    public static int hint_old_password = 2131820715;

    public static int hint_password = 2131820716;

    public static int hint_search = 2131820717;

    public static int hint_username = 2131820718;

    public static int home_exit_hint = 2131820746;

    public static int home_nav_chat = 2131820747;

    public static int home_nav_contact = 2131820748;

    public static int home_nav_found = 2131820749;

    public static int home_nav_index = 2131820750;

    public static int home_nav_me = 2131820751;

    public static int home_nav_messages = 2131820752;

    public static int http_data_explain_error = 2131820753;

    public static int http_loading = 2131820754;

    public static int http_network_error = 2131820755;

    public static int http_request_cancel = 2131820756;

    public static int http_response_error = 2131820757;

    public static int http_response_md5_error = 2131820758;

    public static int http_response_null_body = 2131820759;

    public static int http_server_error = 2131820760;

    public static int http_server_out_time = 2131820761;

    public static int http_token_error = 2131820762;

    public static int http_unknown_error = 2131820763;

    public static int ignore = 2131820767;

    public static int image_crop_error_not_support = 2131820768;

    public static int image_select_all = 2131820769;

    public static int image_select_error = 2131820770;

    public static int image_select_max_hint = 2131820771;

    public static int image_select_title = 2131820772;

    public static int image_select_total = 2131820773;

    public static int invite_friend_commit = 2131820774;

    public static int invite_friend_hint = 2131820775;

    public static int invite_friend_title = 2131820776;

    public static int invite_group = 2131820777;

    public static int label_exist_account = 2131820779;

    public static int login = 2131820789;

    public static int login_forget = 2131820790;

    public static int login_info = 2131820791;

    public static int login_now = 2131820792;

    public static int login_other = 2131820793;

    public static int login_phone = 2131820794;

    public static int login_register = 2131820795;

    public static int login_register_text = 2131820796;

    public static int login_text = 2131820797;

    public static int login_username = 2131820798;

    public static int logout = 2131820799;

    public static int menu_friend = 2131820838;

    public static int menu_group = 2131820839;

    public static int menu_me = 2131820840;

    public static int menu_message = 2131820841;

    public static int modify = 2131820842;

    public static int modify_password = 2131820843;

    public static int nickname = 2131820906;

    public static int operator_failed = 2131820907;

    public static int password_forget_title = 2131820908;

    public static int qrcode = 2131820998;

    public static int real_name_authentication_commit = 2131820999;

    public static int real_name_authentication_failure_commit = 2131821000;

    public static int real_name_authentication_failure_hint = 2131821001;

    public static int real_name_authentication_failure_title = 2131821002;

    public static int real_name_authentication_hint = 2131821003;

    public static int real_name_authentication_processing_commit = 2131821004;

    public static int real_name_authentication_processing_hint = 2131821005;

    public static int real_name_authentication_processing_title = 2131821006;

    public static int real_name_authentication_result_hint = 2131821007;

    public static int real_name_authentication_result_title = 2131821008;

    public static int real_name_authentication_success_commit = 2131821009;

    public static int real_name_authentication_success_hint = 2131821010;

    public static int real_name_authentication_success_title = 2131821011;

    public static int real_name_authentication_title = 2131821012;

    public static int real_name_user = 2131821013;

    public static int real_name_user_tip_1 = 2131821014;

    public static int register = 2131821015;

    public static int register_hint = 2131821016;

    public static int register_now = 2131821017;

    public static int register_password_hint1 = 2131821018;

    public static int register_password_hint2 = 2131821019;

    public static int register_title = 2131821020;

    public static int register_u = 2131821021;

    public static int remark_name = 2131821022;

    public static int result_connect_failed_error = 2131821023;

    public static int result_connect_timeout_error = 2131821024;

    public static int result_empty_error = 2131821025;

    public static int result_failure = 2131821026;

    public static int result_network_unavailable_error = 2131821027;

    public static int scan_code_title = 2131821028;

    public static int send = 2131821034;

    public static int send_message = 2131821035;

    public static int setting_about = 2131821036;

    public static int setting_agreement = 2131821037;

    public static int setting_auto = 2131821038;

    public static int setting_cache = 2131821039;

    public static int setting_exit = 2131821040;

    public static int setting_language_complex = 2131821041;

    public static int setting_language_simple = 2131821042;

    public static int setting_language_switchover = 2131821043;

    public static int setting_notification = 2131821044;

    public static int setting_password = 2131821045;

    public static int setting_phone = 2131821046;

    public static int setting_remove_account = 2131821047;

    public static int setting_title = 2131821048;

    public static int setting_update = 2131821049;

    public static int signature = 2131821052;

    public static int submit = 2131821056;

    public static int success_create = 2131821057;

    public static int success_login = 2131821058;

    public static int success_modify = 2131821059;

    public static int success_operator = 2131821060;

    public static int success_register = 2131821061;

    public static int tips_add_friend_ = 2131821063;

    public static int tips_apply_group_ = 2131821064;

    public static int tips_change_nickname = 2131821065;

    public static int tips_change_remark = 2131821066;

    public static int tips_change_signature = 2131821067;

    public static int tips_confirm_new_password_is_empty = 2131821068;

    public static int tips_confirm_password_is_empty = 2131821069;

    public static int tips_default_new_version = 2131821070;

    public static int tips_group_name = 2131821071;

    public static int tips_group_qrcode = 2131821072;

    public static int tips_invite_group_ = 2131821073;

    public static int tips_latest_version = 2131821074;

    public static int tips_logout = 2131821075;

    public static int tips_logout_clear = 2131821076;

    public static int tips_new_password_is_empty = 2131821077;

    public static int tips_nickname_is_empty = 2131821078;

    public static int tips_old_password_is_empty = 2131821079;

    public static int tips_password_is_different = 2131821080;

    public static int tips_password_is_empty = 2131821081;

    public static int tips_password_matcher = 2131821082;

    public static int tips_scan_code = 2131821083;

    public static int tips_scan_qr_code = 2131821084;

    public static int tips_search_key_is_empty = 2131821085;

    public static int tips_signature_is_empty = 2131821086;

    public static int tips_user_qrcode = 2131821087;

    public static int tips_username_is_empty = 2131821088;

    public static int update_now = 2131821099;

    public static int user_account_delete = 2131821123;

    public static int user_info_title = 2131821124;

    public static int user_new_friends = 2131821125;

    public static int user_welcome = 2131821126;

    public static int username = 2131821127;

    public static int video_select_all = 2131821128;

    public static int video_select_error = 2131821129;

    public static int video_select_max_hint = 2131821130;

    public static int video_select_title = 2131821131;

    public static int video_select_total = 2131821132;

    public static int web_title = 2131821133;

    public static int widget_common_agree = 2131821134;

    public static int widget_common_cancel = 2131821135;

    public static int widget_common_confirm = 2131821136;

    public static int widget_common_loading = 2131821137;

    public static int widget_common_noagree = 2131821138;

    public static int widget_common_unknown_error = 2131821139;

    public static int young_mode = 2131821147;
  }

  public static final class style {
    private style() {
    }

    public static int AppTheme = 2131886091;

    public static int ButtonStyle = 2131886372;

    public static int ButtonStyle2 = 2131886373;

    public static int ButtonStyle3 = 2131886374;

    public static int ButtonStyleCircle1 = 2131886375;

    public static int ButtonStyleCircle3 = 2131886376;

    public static int CircleImageViewStyle = 2131886381;

    public static int CountdownViewStyle = 2131886382;

    public static int CountdownViewStyle1 = 2131886383;

    public static int CustomBottomSheetDialog = 2131886384;

    public static int CustomBottomSheetStyle = 2131886385;

    public static int CustomDialogTheme = 2131886386;

    public static int EditTextStyle = 2131886387;

    public static int EditTextStyleWithBackground = 2131886388;

    public static int EditTextStyleWithBackgroundResetCode = 2131886389;

    public static int EditTextStyleWithBackgroundResetPhone = 2131886390;

    public static int FullScreenTheme = 2131886391;

    public static int HorizontalLineStyle = 2131886392;

    public static int MeSettingBarBackgroundStyle = 2131886415;

    public static int RectButtonStyle = 2131886437;

    public static int RoundedButtonStyle = 2131886439;

    public static int RoundedButtonStyle1 = 2131886440;

    public static int SplashTheme = 2131886522;

    public static int VerticalLineStyle = 2131886862;

    public static int roundedImageStyle = 2131887245;
  }

  public static final class styleable {
    private styleable() {
    }

    public static int[] PackInfoView = new int[] {
      2130903677
    };

    public static int PackInfoView_isSimple = 0;
  }

  public static final class xml {
    private xml() {
    }

    public static int file_paths = 2132017152;

    public static int network_security_config = 2132017153;
  }
}
