/*
 * Holds layout resource numbers as public static final int fields, and the Javadoc names R.layout
 * as their source. As compile-time constants they are copied into every class that reads them, so
 * a changed value reaches callers only after they are recompiled. No behaviour lives here, and
 * nothing checks a value against the layout it is named after.
 */
package pl.draroria.facebookgallery;

/**
 * Holder for R.layout.
 */
public final class LayoutRes {


    /**
     * The hex entries are sorted by name, and their values rise in the same order but skip some
     * numbers. For example, abc_simple_dropdown_hint is 0x7f030016 and the next entry,
     * com_facebook_friendpickerfragment, is 0x7f03001a.
     */
    public static final int abc_action_bar_title_item=0x7f030000;
    public static final int abc_action_bar_up_container=0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout=0x7f030002;
    public static final int abc_action_menu_item_layout=0x7f030003;
    public static final int abc_action_menu_layout=0x7f030004;
    public static final int abc_action_mode_bar=0x7f030005;
    public static final int abc_action_mode_close_item_material=0x7f030006;
    public static final int abc_activity_chooser_view=0x7f030007;
    public static final int abc_activity_chooser_view_include=0x7f030008;
    public static final int abc_activity_chooser_view_list_item=0x7f030009;
    public static final int abc_expanded_menu_layout=0x7f03000a;
    public static final int abc_list_menu_item_checkbox=0x7f03000b;
    public static final int abc_list_menu_item_icon=0x7f03000c;
    public static final int abc_list_menu_item_layout=0x7f03000d;
    public static final int abc_list_menu_item_radio=0x7f03000e;
    public static final int abc_popup_menu_item_layout=0x7f03000f;
    public static final int abc_screen_content_include=0x7f030010;
    public static final int abc_screen_simple=0x7f030011;
    public static final int abc_screen_simple_overlay_action_mode=0x7f030012;
    public static final int abc_screen_toolbar=0x7f030013;
    public static final int abc_search_dropdown_item_icons_2line=0x7f030014;
    public static final int abc_search_view=0x7f030015;
    public static final int abc_simple_dropdown_hint=0x7f030016;
    public static final int com_facebook_friendpickerfragment=0x7f03001a;
    public static final int com_facebook_login_activity_layout=0x7f03001b;
    public static final int com_facebook_picker_activity_circle_row=0x7f03001c;
    public static final int com_facebook_picker_checkbox=0x7f03001d;
    public static final int com_facebook_picker_image=0x7f03001e;
    public static final int com_facebook_picker_list_row=0x7f03001f;
    public static final int com_facebook_picker_list_section_header=0x7f030020;
    public static final int com_facebook_picker_search_box=0x7f030021;
    public static final int com_facebook_picker_title_bar=0x7f030022;
    public static final int com_facebook_picker_title_bar_stub=0x7f030023;
    public static final int com_facebook_placepickerfragment=0x7f030024;
    public static final int com_facebook_placepickerfragment_list_row=0x7f030025;
    public static final int com_facebook_search_bar_layout=0x7f030026;
    public static final int com_facebook_tooltip_bubble=0x7f030027;
    public static final int com_facebook_usersettingsfragment=0x7f030028;
    /**
     * This grid is a separate field from IdRes.grid. The two classes are distinct, so one name can
     * exist in both, each with its own value.
     */
    public static final int grid=0x7f03002a;
    public static final int support_simple_spinner_dropdown_item=0x7f03002c;
    /**
     * The last five are decimal literals in no name order. activity_grid, activity_view_pager and
     * app_rate hold consecutive values (2130903063 to 2130903065), while fragment_image and
     * grid_item are 2130903081 and 2130903083.
     */
    public static final int activity_grid = 2130903063;
    public static final int fragment_image = 2130903081;
    public static final int grid_item = 2130903083;
    public static final int activity_view_pager = 2130903064;
    public static final int app_rate = 2130903065;
}
