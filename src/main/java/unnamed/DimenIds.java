/*
 * Holds named integer identifiers as public static int fields and has no methods or logic, so the
 * values are its only behaviour. Every value starts with 0x7f06, and the 65 fields use each low
 * value from 0x0039 through 0x0079 exactly once, so no two names share a value.
 */
package unnamed;

/**
 * The class is final, so it cannot be subclassed, but its fields are not final. That means they
 * are not compile-time constants: a switch case label cannot name them, and a reader gets whatever
 * value the field holds at run time rather than one inlined when the reader was compiled.
 */
public final class DimenIds {
    /**
     * Fields are listed by name, not by value. This one is 0x7f06004d, the next two are 0x...4e
     * and 0x...4f, and the three after them step down from 0x...3e to 0x...3c. To keep every value
     * in this class distinct, a new entry needs a low value outside 0x0039 to 0x0079.
     */
    public static int abc_action_bar_default_height_material = 0x7f06004d;
    public static int abc_action_bar_default_padding_material = 0x7f06004e;
    public static int abc_action_bar_icon_vertical_padding_material = 0x7f06004f;
    public static int abc_action_bar_progress_bar_size = 0x7f06003e;
    public static int abc_action_bar_stacked_max_height = 0x7f06003d;
    public static int abc_action_bar_stacked_tab_max_width = 0x7f06003c;
    public static int abc_action_bar_subtitle_bottom_margin_material = 0x7f060051;
    public static int abc_action_bar_subtitle_top_margin_material = 0x7f060050;
    public static int abc_action_button_min_height_material = 0x7f060054;
    public static int abc_action_button_min_width_material = 0x7f060053;
    public static int abc_action_button_min_width_overflow_material = 0x7f060052;
    public static int abc_config_prefDialogWidth = 0x7f06003b;
    public static int abc_control_inset_material = 0x7f060049;
    public static int abc_control_padding_material = 0x7f06004a;
    public static int abc_dropdownitem_icon_width = 0x7f060044;
    public static int abc_dropdownitem_text_padding_left = 0x7f060042;
    public static int abc_dropdownitem_text_padding_right = 0x7f060043;
    public static int abc_panel_menu_list_width = 0x7f06003f;
    public static int abc_search_view_preferred_width = 0x7f060041;
    public static int abc_search_view_text_min_width = 0x7f060040;
    public static int abc_text_size_body_1_material = 0x7f06005e;
    public static int abc_text_size_body_2_material = 0x7f06005d;
    public static int abc_text_size_button_material = 0x7f060060;
    public static int abc_text_size_caption_material = 0x7f06005f;
    public static int abc_text_size_display_1_material = 0x7f060058;
    public static int abc_text_size_display_2_material = 0x7f060057;
    public static int abc_text_size_display_3_material = 0x7f060056;
    public static int abc_text_size_display_4_material = 0x7f060055;
    public static int abc_text_size_headline_material = 0x7f060059;
    public static int abc_text_size_large_material = 0x7f060061;
    public static int abc_text_size_medium_material = 0x7f060062;
    public static int abc_text_size_menu_material = 0x7f06005c;
    public static int abc_text_size_small_material = 0x7f060063;
    public static int abc_text_size_subhead_material = 0x7f06005b;
    public static int abc_text_size_subtitle_material_toolbar = 0x7f06004c;
    public static int abc_text_size_title_material = 0x7f06005a;
    public static int abc_text_size_title_material_toolbar = 0x7f06004b;
    public static int dialog_fixed_height_major = 0x7f060047;
    public static int dialog_fixed_height_minor = 0x7f060048;
    public static int dialog_fixed_width_major = 0x7f060045;
    public static int dialog_fixed_width_minor = 0x7f060046;
    public static int disabled_alpha_material_dark = 0x7f06003a;
    /**
     * This is the lowest value in the class, 0x7f060039, and the next field jumps to the highest,
     * 0x7f060079.
     */
    public static int disabled_alpha_material_light = 0x7f060039;
    public static int md_action_corner_radius = 0x7f060079;
    public static int md_button_height = 0x7f060070;
    public static int md_button_inset_horizontal = 0x7f060069;
    public static int md_button_inset_vertical = 0x7f060068;
    public static int md_button_min_width = 0x7f060067;
    public static int md_button_padding_frame_bottom = 0x7f06006f;
    public static int md_button_padding_frame_side = 0x7f06006d;
    public static int md_button_padding_horizontal = 0x7f06006a;
    public static int md_button_padding_horizontal_internalexternal = 0x7f06006c;
    public static int md_button_padding_vertical = 0x7f06006b;
    public static int md_button_textsize = 0x7f060073;
    public static int md_content_textsize = 0x7f060072;
    public static int md_dialog_frame_margin = 0x7f060064;
    public static int md_icon_margin = 0x7f060077;
    public static int md_listitem_control_margin = 0x7f060076;
    public static int md_listitem_height = 0x7f060075;
    public static int md_listitem_margin_left = 0x7f060078;
    public static int md_listitem_textsize = 0x7f060074;
    public static int md_main_frame_margin = 0x7f060065;
    public static int md_neutral_button_margin = 0x7f06006e;
    public static int md_title_margin_plainlist = 0x7f060066;
    /**
     * Every literal here has 0x7f as its top byte, which is below 0x80, so each value, such as
     * 0x7f060071, is a positive int with the sign bit clear.
     */
    public static int md_title_textsize = 0x7f060071;
}
