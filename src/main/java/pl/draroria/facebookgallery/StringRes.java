/*
 * Holds string resource numbers as public static final int fields, and the Javadoc names R.string
 * as their source. They are compile-time constants, so readers get each value copied in when they
 * are compiled and see an edit here only after a rebuild. The shown tasks look up share_directory,
 * share_with, new_image_title, new_images_text and new_images_title through R.string, not through
 * these fields. Changing a number here therefore does not alter what those tasks read.
 */
package pl.draroria.facebookgallery;

/**
 * Holder for R.string.
 */
public final class StringRes {


    /**
     * Hex entries run through wallet_buy_button_place_holder, sorted by name in character-code
     * order. com_facebook_ names come before common_ names because the underscore sorts ahead of
     * m. Here the values also rise along the list.
     */
    public static final int abc_action_bar_home_description=0x7f0b0000;
    public static final int abc_action_bar_home_description_format=0x7f0b0001;
    public static final int abc_action_bar_home_subtitle_description_format=0x7f0b0002;
    public static final int abc_action_bar_up_description=0x7f0b0003;
    public static final int abc_action_menu_overflow_description=0x7f0b0004;
    public static final int abc_action_mode_done=0x7f0b0005;
    public static final int abc_activity_chooser_view_see_all=0x7f0b0006;
    public static final int abc_activitychooserview_choose_application=0x7f0b0007;
    public static final int abc_searchview_description_clear=0x7f0b0008;
    public static final int abc_searchview_description_query=0x7f0b0009;
    public static final int abc_searchview_description_search=0x7f0b000a;
    public static final int abc_searchview_description_submit=0x7f0b000b;
    public static final int abc_searchview_description_voice=0x7f0b000c;
    public static final int abc_shareactionprovider_share_with=0x7f0b000d;
    public static final int abc_shareactionprovider_share_with_application=0x7f0b000e;
    /**
     * Values skip numbers between neighbours: accept is 0x7f0b000f and the next entry, app_name,
     * is 0x7f0b0014, so a value cannot be worked out from the entries beside it.
     */
    public static final int accept=0x7f0b000f;
    public static final int app_name=0x7f0b0014;
    /**
     * Each field is public, so any class can read it, and final stops reassignment, so these
     * numbers cannot change at run time.
     */
    public static final int com_crashlytics_android_build_id=0x7f0b0016;
    public static final int com_facebook_choose_friends=0x7f0b0017;
    public static final int com_facebook_dialogloginactivity_ok_button=0x7f0b0018;
    public static final int com_facebook_internet_permission_error_message=0x7f0b0019;
    public static final int com_facebook_internet_permission_error_title=0x7f0b001a;
    public static final int com_facebook_like_button_liked=0x7f0b001b;
    public static final int com_facebook_like_button_not_liked=0x7f0b001c;
    public static final int com_facebook_loading=0x7f0b001d;
    public static final int com_facebook_loginview_cancel_action=0x7f0b001e;
    public static final int com_facebook_loginview_log_in_button=0x7f0b001f;
    public static final int com_facebook_loginview_log_out_action=0x7f0b0020;
    public static final int com_facebook_loginview_log_out_button=0x7f0b0021;
    public static final int com_facebook_loginview_logged_in_as=0x7f0b0022;
    public static final int com_facebook_loginview_logged_in_using_facebook=0x7f0b0023;
    public static final int com_facebook_logo_content_description=0x7f0b0024;
    public static final int com_facebook_nearby=0x7f0b0025;
    public static final int com_facebook_picker_done_button_text=0x7f0b0026;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f0b0027;
    public static final int com_facebook_placepicker_subtitle_format=0x7f0b0028;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f0b0029;
    public static final int com_facebook_requesterror_password_changed=0x7f0b002a;
    public static final int com_facebook_requesterror_permissions=0x7f0b002b;
    public static final int com_facebook_requesterror_reconnect=0x7f0b002c;
    public static final int com_facebook_requesterror_relogin=0x7f0b002d;
    public static final int com_facebook_requesterror_web_login=0x7f0b002e;
    public static final int com_facebook_tooltip_default=0x7f0b002f;
    public static final int com_facebook_usersettingsfragment_log_in_button=0x7f0b0030;
    public static final int com_facebook_usersettingsfragment_logged_in=0x7f0b0031;
    public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f0b0032;
    /**
     * The common_ entries hold only numbers; nothing in this class reads or formats the text they
     * name.
     */
    public static final int common_android_wear_notification_needs_update_text=0x7f0b0033;
    public static final int common_android_wear_update_text=0x7f0b0034;
    public static final int common_android_wear_update_title=0x7f0b0035;
    public static final int common_google_play_services_enable_button=0x7f0b0036;
    public static final int common_google_play_services_enable_text=0x7f0b0037;
    public static final int common_google_play_services_enable_title=0x7f0b0038;
    public static final int common_google_play_services_error_notification_requested_by_msg=0x7f0b0039;
    public static final int common_google_play_services_install_button=0x7f0b003a;
    public static final int common_google_play_services_install_text_phone=0x7f0b003b;
    public static final int common_google_play_services_install_text_tablet=0x7f0b003c;
    public static final int common_google_play_services_install_title=0x7f0b003d;
    public static final int common_google_play_services_invalid_account_text=0x7f0b003e;
    public static final int common_google_play_services_invalid_account_title=0x7f0b003f;
    public static final int common_google_play_services_needs_enabling_title=0x7f0b0040;
    public static final int common_google_play_services_network_error_text=0x7f0b0041;
    public static final int common_google_play_services_network_error_title=0x7f0b0042;
    public static final int common_google_play_services_notification_needs_installation_title=0x7f0b0043;
    public static final int common_google_play_services_notification_needs_update_title=0x7f0b0044;
    public static final int common_google_play_services_notification_ticker=0x7f0b0045;
    public static final int common_google_play_services_unknown_issue=0x7f0b0046;
    public static final int common_google_play_services_unsupported_text=0x7f0b0047;
    public static final int common_google_play_services_unsupported_title=0x7f0b0048;
    public static final int common_google_play_services_update_button=0x7f0b0049;
    public static final int common_google_play_services_update_text=0x7f0b004a;
    public static final int common_google_play_services_update_title=0x7f0b004b;
    public static final int common_open_on_phone=0x7f0b004c;
    public static final int common_signin_button_text=0x7f0b004d;
    public static final int common_signin_button_text_long=0x7f0b004e;
    public static final int create_calendar_message=0x7f0b004f;
    public static final int create_calendar_title=0x7f0b0050;
    public static final int decline=0x7f0b0051;
    public static final int dra_rate_app=0x7f0b0052;
    public static final int empty_grid_text=0x7f0b0053;
    public static final int store_picture_message=0x7f0b005c;
    public static final int store_picture_title=0x7f0b005d;
    public static final int wallet_buy_button_place_holder=0x7f0b005f;
    /**
     * From here the literals are decimal and in no name order. Java reads them the same as hex,
     * but matching them against the entries above takes a conversion.
     */
    public static final int access_token = 2131427344;
    public static final int account = 2131427345;
    public static final int account_type = 2131427346;
    public static final int app_id = 2131427347;
    /**
     * authority is 2131427349 while app_id is 2131427347, so the run that starts at access_token
     * is not consecutive here.
     */
    public static final int authority = 2131427349;
    /**
     * new_image_title through share_with hold 2131427413 to 2131427419 without a gap, and
     * view_pager_banner_ad_unit_id follows at 2131427422.
     */
    public static final int new_image_title = 2131427413;
    public static final int new_images_action = 2131427414;
    public static final int new_images_text = 2131427415;
    public static final int new_images_title = 2131427416;
    public static final int page_id = 2131427417;
    public static final int share_directory = 2131427418;
    public static final int share_with = 2131427419;
    public static final int view_pager_banner_ad_unit_id = 2131427422;
    /**
     * Although listed last, grid_banner_ad_unit_id has 2131427412, one below new_image_title and
     * the lowest of this later group, so list position says nothing about value.
     */
    public static final int grid_banner_ad_unit_id = 2131427412;
}
