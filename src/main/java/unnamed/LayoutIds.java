/*
 * Maps names to integer identifiers as public static int fields and holds no behaviour beyond
 * them; all 28 values start with 0x7f03, and no two are equal.
 */
package unnamed;

public final class LayoutIds {
    /**
     * The first 23 fields run without gaps from 0x7f030000 to 0x7f030016 in source order, so each
     * value is the one before plus one.
     */
    public static int abc_action_bar_title_item = 0x7f030000;
    public static int abc_action_bar_up_container = 0x7f030001;
    public static int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static int abc_action_menu_item_layout = 0x7f030003;
    public static int abc_action_menu_layout = 0x7f030004;
    public static int abc_action_mode_bar = 0x7f030005;
    public static int abc_action_mode_close_item_material = 0x7f030006;
    public static int abc_activity_chooser_view = 0x7f030007;
    public static int abc_activity_chooser_view_include = 0x7f030008;
    public static int abc_activity_chooser_view_list_item = 0x7f030009;
    public static int abc_expanded_menu_layout = 0x7f03000a;
    public static int abc_list_menu_item_checkbox = 0x7f03000b;
    public static int abc_list_menu_item_icon = 0x7f03000c;
    public static int abc_list_menu_item_layout = 0x7f03000d;
    public static int abc_list_menu_item_radio = 0x7f03000e;
    public static int abc_popup_menu_item_layout = 0x7f03000f;
    public static int abc_screen_content_include = 0x7f030010;
    public static int abc_screen_simple = 0x7f030011;
    public static int abc_screen_simple_overlay_action_mode = 0x7f030012;
    public static int abc_screen_toolbar = 0x7f030013;
    public static int abc_search_dropdown_item_icons_2line = 0x7f030014;
    public static int abc_search_view = 0x7f030015;
    public static int abc_simple_dropdown_hint = 0x7f030016;
    /**
     * Numbering jumps here from 0x...16 to 0x...43, and later from 0x...46 to 0x...51, so these
     * last five values are not contiguous with the block above and cannot be worked out from a
     * neighbour across those gaps.
     */
    public static int md_dialog = 0x7f030043;
    public static int md_listitem = 0x7f030044;
    public static int md_listitem_multichoice = 0x7f030045;
    public static int md_listitem_singlechoice = 0x7f030046;
    public static int support_simple_spinner_dropdown_item = 0x7f030051;
}
