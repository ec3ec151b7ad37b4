/*
 * Holds view and attribute id numbers as public static final int fields, and the Javadoc names
 * R.id as their source. Each field is a compile-time constant, so any class that reads one has the
 * number copied into it when that class is compiled. Editing a value here therefore reaches
 * callers only after they are recompiled too. The class has no methods, and nothing checks that a
 * number belongs to the resource its name suggests, or that two fields differ.
 */
package pl.draroria.facebookgallery;

/**
 * Holder for R.id.
 */
public final class IdRes {


    /**
     * Entries from here through wrap_content use hex literals and are sorted by name in
     * character-code order, where an upper-case letter comes before the underscore: buyButton sits
     * ahead of buy_now, and listMode ahead of list_item. Their values do not follow that order,
     * and placement has no effect on lookups; only the name and the value matter.
     */
    public static final int action_bar=0x7f09004d;
    public static final int action_bar_activity_content=0x7f090000;
    public static final int action_bar_container=0x7f09004c;
    public static final int action_bar_root=0x7f090048;
    public static final int action_bar_spinner=0x7f090001;
    public static final int action_bar_subtitle=0x7f09003b;
    public static final int action_bar_title=0x7f09003a;
    public static final int action_context_bar=0x7f09004e;
    public static final int action_menu_divider=0x7f090002;
    public static final int action_menu_presenter=0x7f090003;
    public static final int action_mode_bar=0x7f09004a;
    public static final int action_mode_bar_stub=0x7f090049;
    public static final int action_mode_close_button=0x7f09003c;
    public static final int activity_chooser_view_content=0x7f09003d;
    /**
     * Being constant expressions, these fields can serve as case labels in a switch over a view
     * id, which non-final or computed fields could not.
     */
    public static final int always=0x7f090019;
    public static final int beginning=0x7f090013;
    public static final int book_now=0x7f09002b;
    public static final int bottom=0x7f090021;
    public static final int box_count=0x7f090031;
    public static final int button=0x7f090032;
    public static final int buyButton=0x7f090028;
    public static final int buy_now=0x7f09002c;
    public static final int buy_with_google=0x7f09002d;
    public static final int center=0x7f090035;
    public static final int checkbox=0x7f090045;
    public static final int classic=0x7f09002e;
    public static final int collapseActionView=0x7f09001a;
    /**
     * The com_facebook_ names are grouped only by the name sort, and their values are not
     * consecutive. For example, com_facebook_body_frame is 0x7f090075, while the next name,
     * com_facebook_button_xout, is 0x7f090077.
     */
    public static final int com_facebook_body_frame=0x7f090075;
    public static final int com_facebook_button_xout=0x7f090077;
    public static final int com_facebook_login_activity_progress_bar=0x7f090065;
    public static final int com_facebook_picker_activity_circle=0x7f090064;
    public static final int com_facebook_picker_checkbox=0x7f090067;
    public static final int com_facebook_picker_checkbox_stub=0x7f09006b;
    public static final int com_facebook_picker_divider=0x7f09006f;
    public static final int com_facebook_picker_done_button=0x7f09006e;
    public static final int com_facebook_picker_image=0x7f090068;
    public static final int com_facebook_picker_list_section_header=0x7f09006c;
    public static final int com_facebook_picker_list_view=0x7f090063;
    public static final int com_facebook_picker_profile_pic_stub=0x7f090069;
    public static final int com_facebook_picker_row_activity_circle=0x7f090066;
    public static final int com_facebook_picker_search_text=0x7f090074;
    public static final int com_facebook_picker_title=0x7f09006a;
    public static final int com_facebook_picker_title_bar=0x7f090071;
    public static final int com_facebook_picker_title_bar_stub=0x7f090070;
    public static final int com_facebook_picker_top_bar=0x7f09006d;
    public static final int com_facebook_search_bar_view=0x7f090073;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f090079;
    public static final int com_facebook_tooltip_bubble_view_text_body=0x7f090078;
    public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f090076;
    public static final int com_facebook_usersettingsfragment_login_button=0x7f09007c;
    public static final int com_facebook_usersettingsfragment_logo_image=0x7f09007a;
    public static final int com_facebook_usersettingsfragment_profile_name=0x7f09007b;
    /**
     * Java allows two fields to share one value. If that happened here, both names would find the
     * same view, and a search by value could not tell them apart.
     */
    public static final int dar_close=0x7f090062;
    public static final int dar_container=0x7f090060;
    public static final int dar_rate_element=0x7f090061;
    public static final int decor_content_parent=0x7f09004b;
    public static final int default_activity_button=0x7f090040;
    public static final int dialog=0x7f09001e;
    public static final int disableHome=0x7f09000c;
    public static final int dropdown=0x7f09001f;
    public static final int edit_query=0x7f09004f;
    public static final int end=0x7f090014;
    public static final int expand_activities_button=0x7f09003e;
    public static final int expanded_menu=0x7f090044;
    public static final int grayscale=0x7f09002f;
    public static final int holo_dark=0x7f090023;
    public static final int holo_light=0x7f090024;
    public static final int home=0x7f090004;
    public static final int homeAsUp=0x7f09000d;
    public static final int hybrid=0x7f090016;
    public static final int icon=0x7f090042;
    public static final int ifRoom=0x7f09001b;
    public static final int image=0x7f09003f;
    public static final int inline=0x7f090034;
    public static final int large=0x7f090038;
    public static final int left=0x7f090036;
    public static final int listMode=0x7f090009;
    public static final int list_item=0x7f090041;
    public static final int match_parent=0x7f09002a;
    public static final int middle=0x7f090015;
    public static final int monochrome=0x7f090030;
    public static final int never=0x7f09001c;
    public static final int none=0x7f09000e;
    public static final int normal=0x7f09000a;
    public static final int picker_subtitle=0x7f090072;
    public static final int production=0x7f090025;
    public static final int progress_circular=0x7f090005;
    public static final int progress_horizontal=0x7f090006;
    public static final int radio=0x7f090047;
    public static final int right=0x7f090037;
    public static final int sandbox=0x7f090026;
    public static final int satellite=0x7f090017;
    public static final int search_badge=0x7f090051;
    public static final int search_bar=0x7f090050;
    public static final int search_button=0x7f090052;
    public static final int search_close_btn=0x7f090057;
    public static final int search_edit_frame=0x7f090053;
    public static final int search_go_btn=0x7f090059;
    public static final int search_mag_icon=0x7f090054;
    public static final int search_plate=0x7f090055;
    public static final int search_src_text=0x7f090056;
    public static final int search_voice_btn=0x7f09005a;
    public static final int selectionDetails=0x7f090029;
    public static final int shortcut=0x7f090046;
    public static final int showCustom=0x7f09000f;
    public static final int showHome=0x7f090010;
    public static final int showTitle=0x7f090011;
    public static final int small=0x7f090039;
    public static final int split_action_bar=0x7f090007;
    public static final int standard=0x7f090033;
    public static final int strict_sandbox=0x7f090027;
    public static final int submit_area=0x7f090058;
    public static final int tabMode=0x7f09000b;
    public static final int terrain=0x7f090018;
    public static final int title=0x7f090043;
    public static final int top=0x7f090022;
    public static final int up=0x7f090008;
    public static final int useLogo=0x7f090012;
    public static final int withText=0x7f09001d;
    public static final int wrap_content=0x7f090020;
    /**
     * From here the literals are decimal and not sorted by name. Java reads 0x-prefixed and
     * decimal int literals the same way, so the notation changes nothing at run time, but
     * comparing these numbers with the hex ones above takes a conversion first.
     */
    public static final int progress_bar = 2131296349;
    public static final int grid = 2131296348;
    public static final int empty_text = 2131296350;
    /**
     * Taken by value rather than by line, banner, grid, progress_bar, empty_text and viewPager run
     * from 2131296347 to 2131296351 with no gap.
     */
    public static final int banner = 2131296347;
    public static final int viewPager = 2131296351;
    /**
     * photoView, share_button and facebook_button are also consecutive, 2131296381 to 2131296383,
     * but stand well above the preceding decimal group.
     */
    public static final int photoView = 2131296381;
    public static final int share_button = 2131296382;
    public static final int facebook_button = 2131296383;
}
