/*
 * Maps names to integer identifiers as public static int fields that any code can read, with no
 * logic of its own. All 87 values start with 0x7f0a and each appears once, but the low halves
 * leave gaps, for example nothing between 0x002b and 0x0034 or between 0x006a and 0x00ea.
 */
package unnamed;

/**
 * The fields are plain public static ints rather than constants. Assigning one at run time changes
 * what every later reader sees, and none of them can serve as a switch case label.
 */
public final class ViewIds {
    public static int action_bar = 0x7f0a005d;
    public static int action_bar_activity_content = 0x7f0a0004;
    public static int action_bar_container = 0x7f0a005c;
    public static int action_bar_root = 0x7f0a0058;
    public static int action_bar_spinner = 0x7f0a0003;
    public static int action_bar_subtitle = 0x7f0a004b;
    public static int action_bar_title = 0x7f0a004a;
    public static int action_context_bar = 0x7f0a005e;
    public static int action_menu_divider = 0x7f0a0006;
    public static int action_menu_presenter = 0x7f0a0007;
    public static int action_mode_bar = 0x7f0a005a;
    public static int action_mode_bar_stub = 0x7f0a0059;
    public static int action_mode_close_button = 0x7f0a004c;
    public static int activity_chooser_view_content = 0x7f0a004d;
    public static int always = 0x7f0a003c;
    public static int beginning = 0x7f0a0043;
    public static int bottom = 0x7f0a0019;
    /**
     * The two button groups do not share one order. In the default group neutral 0x...f8 comes
     * before negative 0x...f9 and positive 0x...fa. The stacked group, after 0x...fb, puts
     * positive at 0x...fc, negative at 0x...fd and neutral at 0x...fe. Code therefore cannot map
     * one group to the other by adding a fixed offset.
     */
    public static int buttonDefaultFrame = 0x7f0a00f7;
    public static int buttonDefaultNegative = 0x7f0a00f9;
    public static int buttonDefaultNeutral = 0x7f0a00f8;
    public static int buttonDefaultPositive = 0x7f0a00fa;
    public static int buttonStackedFrame = 0x7f0a00fb;
    public static int buttonStackedNegative = 0x7f0a00fd;
    public static int buttonStackedNeutral = 0x7f0a00fe;
    public static int buttonStackedPositive = 0x7f0a00fc;
    public static int checkbox = 0x7f0a0055;
    public static int collapseActionView = 0x7f0a003d;
    public static int content = 0x7f0a00ed;
    public static int contentListView = 0x7f0a00f5;
    public static int contentScrollView = 0x7f0a00ec;
    public static int control = 0x7f0a00ff;
    public static int customViewDivider = 0x7f0a00f6;
    public static int customViewFrame = 0x7f0a00f3;
    public static int customViewScroll = 0x7f0a00ef;
    public static int customViewScrollParent = 0x7f0a00ee;
    public static int decor_content_parent = 0x7f0a005b;
    public static int default_activity_button = 0x7f0a0050;
    public static int dialog = 0x7f0a0041;
    public static int disableHome = 0x7f0a0036;
    public static int dropdown = 0x7f0a0042;
    public static int edit_query = 0x7f0a005f;
    public static int end = 0x7f0a0044;
    public static int expand_activities_button = 0x7f0a004e;
    public static int expanded_menu = 0x7f0a0054;
    /**
     * 0x7f0a0001 is the smallest value in this class; 0x...02 and 0x...03 follow under other names
     * further down, because the fields are sorted by name.
     */
    public static int home = 0x7f0a0001;
    public static int homeAsUp = 0x7f0a0037;
    public static int icon = 0x7f0a0052;
    public static int iconCustomView = 0x7f0a00f1;
    public static int ifRoom = 0x7f0a003e;
    public static int image = 0x7f0a004f;
    public static int listMode = 0x7f0a0034;
    public static int list_item = 0x7f0a0051;
    public static int list_view_container = 0x7f0a00f4;
    public static int mainFrame = 0x7f0a00ea;
    public static int middle = 0x7f0a0045;
    public static int never = 0x7f0a003f;
    public static int none = 0x7f0a0020;
    public static int normal = 0x7f0a0014;
    public static int progress_circular = 0x7f0a0008;
    public static int progress_horizontal = 0x7f0a0009;
    public static int radio = 0x7f0a0057;
    public static int search_badge = 0x7f0a0061;
    public static int search_bar = 0x7f0a0060;
    public static int search_button = 0x7f0a0062;
    public static int search_close_btn = 0x7f0a0067;
    public static int search_edit_frame = 0x7f0a0063;
    public static int search_go_btn = 0x7f0a0069;
    public static int search_mag_icon = 0x7f0a0064;
    public static int search_plate = 0x7f0a0065;
    public static int search_src_text = 0x7f0a0066;
    public static int search_voice_btn = 0x7f0a006a;
    public static int shortcut = 0x7f0a0056;
    public static int showCustom = 0x7f0a0038;
    public static int showHome = 0x7f0a0039;
    public static int showTitle = 0x7f0a003a;
    public static int split_action_bar = 0x7f0a0005;
    public static int submit_area = 0x7f0a0068;
    public static int tabMode = 0x7f0a0035;
    public static int title = 0x7f0a0053;
    public static int titleCustomView = 0x7f0a00f2;
    public static int titleFrame = 0x7f0a00eb;
    public static int titleFrameCustomView = 0x7f0a00f0;
    public static int top = 0x7f0a001b;
    public static int up = 0x7f0a0002;
    public static int useLogo = 0x7f0a003b;
    public static int withText = 0x7f0a0040;
    /**
     * This value sits alone at 0x7f0a002b, between the 0x...20 and 0x...34 entries. The largest
     * value in the class is 0x7f0a00ff on control, which ends the unbroken run that starts at
     * 0x...ea.
     */
    public static int wrap_content = 0x7f0a002b;
}
