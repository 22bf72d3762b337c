/*
 * Collects resource identifiers in three groups: seventy-nine mutable static ints set to numeric
 * literals, final ints that copy R.layout ids, and one last final int copying an R.style id. The
 * layout ids name view trees for inflation, while the style id names a style. Every field holds
 * only an id, resolved later through Resources or an inflater.
 */
package app.resources;

public abstract class Styles {
    /**
     * These are non-final, so they are not constant expressions and any class can reassign them.
     * From style28 on, the literal values alternate between two runs, even fields in one and odd
     * fields in the other, so neighbouring fields need not be neighbouring ids.
     */
    public static int style1 = 2131624043;
    public static int style2 = 2131624248;
    public static int style3 = 2131624044;
    public static int style4 = 2131624045;
    public static int style5 = 2131624046;
    public static int style6 = 2131624047;
    public static int style7 = 2131624048;
    public static int style8 = 2131624049;
    public static int style9 = 2131624051;
    public static int style10 = 2131624052;
    public static int style11 = 2131624053;
    public static int style12 = 2131624054;
    public static int style13 = 2131624055;
    public static int style14 = 2131624056;
    public static int style15 = 2131624057;
    public static int style16 = 2131624059;
    public static int style17 = 2131624060;
    public static int style18 = 2131624061;
    public static int style19 = 2131624062;
    public static int style20 = 2131624063;
    public static int style21 = 2131624064;
    public static int style22 = 2131624065;
    public static int style23 = 2131624066;
    public static int style24 = 2131624067;
    public static int style25 = 2131624074;
    public static int style26 = 2131624075;
    public static int style27 = 2131624077;
    public static int style28 = 2131623964;
    public static int style29 = 2131624078;
    public static int style30 = 2131623965;
    public static int style31 = 2131624079;
    public static int style32 = 2131623966;
    public static int style33 = 2131624080;
    public static int style34 = 2131623968;
    public static int style35 = 2131624081;
    public static int style36 = 2131623969;
    public static int style37 = 2131624082;
    public static int style38 = 2131623973;
    public static int style39 = 2131624083;
    public static int style40 = 2131623975;
    public static int style41 = 2131624084;
    public static int style42 = 2131623985;
    public static int style43 = 2131624085;
    public static int style44 = 2131623986;
    public static int style45 = 2131624086;
    public static int style46 = 2131623987;
    public static int style47 = 2131624087;
    public static int style48 = 2131623988;
    public static int style49 = 2131624113;
    public static int style50 = 2131623991;
    public static int style51 = 2131624196;
    public static int style52 = 2131623992;
    public static int style53 = 2131624197;
    public static int style54 = 2131624000;
    public static int style55 = 2131624198;
    public static int style56 = 2131624017;
    public static int style57 = 2131624199;
    public static int style58 = 2131624018;
    public static int style59 = 2131624207;
    public static int style60 = 2131624019;
    public static int style61 = 2131624208;
    public static int style62 = 2131624020;
    public static int style63 = 2131624209;
    public static int style64 = 2131624021;
    public static int style65 = 2131624210;
    public static int style66 = 2131624022;
    public static int style67 = 2131624211;
    public static int style68 = 2131624037;
    public static int style69 = 2131624240;
    public static int style70 = 2131624038;
    public static int style71 = 2131624241;
    public static int style72 = 2131624039;
    public static int style73 = 2131624242;
    public static int style74 = 2131624040;
    public static int style75 = 2131624244;
    public static int style76 = 2131624041;
    public static int style77 = 2131624246;
    public static int style78 = 2131624042;
    public static int style79 = 2131624247;

    // Names the code reads, each pointing at the resource of that name.
    public static final int buttonsRecycler = R.layout.buttons_recycler;
    public static final int buttonsText = R.layout.buttons_text;
    public static final int carousel = R.layout.carousel;
    public static final int chip = R.layout.chip;
    public static final int downloadItem = R.layout.download_item;
    public static final int editText = R.layout.edit_text;
    public static final int flexboxScroll = R.layout.flexbox_scroll;
    /**
     * fragmentContainer maps to fragmentcontainer, a resource name with no separator, so a search
     * for fragment_container finds nothing.
     */
    public static final int fragmentContainer = R.layout.fragmentcontainer;
    public static final int image_labels = R.layout.image_labels;
    public static final int info_scroll = R.layout.info_scroll;
    public static final int linearImageText = R.layout.linear_image_text;
    public static final int linearText = R.layout.linear_text;
    public static final int linear_image = R.layout.linear_image;
    public static final int material_text = R.layout.material_text;
    public static final int mediaItem = R.layout.media_item;
    public static final int pager = R.layout.pager;
    /**
     * playerBar (playerbar) and player_bar (player_bar) are two different layouts with distinct
     * ids; likewise playerItem and mediaItem point at separate layouts.
     */
    public static final int playerBar = R.layout.playerbar;
    public static final int playerItem = R.layout.playeritem;
    public static final int player_bar = R.layout.player_bar;
    public static final int player_controls = R.layout.player_controls;
    public static final int player_options = R.layout.player_options;
    public static final int radio_frame = R.layout.radio_frame;
    public static final int recyclerList = R.layout.recycler_list;
    public static final int recyclerText = R.layout.recycler_text;
    public static final int relative_two_child = R.layout.relative_two_child;
    public static final int scrollView = R.layout.scroll_view;
    /**
     * scrollView2 points at the separate scroll_view2 layout, not a second reference to
     * scroll_view.
     */
    public static final int scrollView2 = R.layout.scroll_view2;
    /**
     * settings, settingsFragment and settings_screen are three separate layouts.
     */
    public static final int settings = R.layout.settings;
    public static final int settingsFragment = R.layout.settings_fragment;
    public static final int settings_screen = R.layout.settings_screen;
    /**
     * There are five shimmer layouts with distinct ids: shimmer, shimmer_layout, shimmer_loading,
     * shimmer_frame and shimmer_frame_layout. Picking the wrong one inflates a different view
     * tree.
     */
    public static final int shimmer = R.layout.shimmer;
    public static final int shimmerLayout = R.layout.shimmer_layout;
    public static final int shimmerLoading = R.layout.shimmer_loading;
    public static final int shimmer_frame = R.layout.shimmer_frame;
    public static final int shimmer_frame_layout = R.layout.shimmer_frame_layout;
    public static final int switch_group = R.layout.switch_group;
    public static final int tab_pager = R.layout.tab_pager;
    public static final int text_scroll = R.layout.text_scroll;
    /**
     * themeDialog is a layout id despite its name; this class references no theme for it.
     */
    public static final int themeDialog = R.layout.theme_dialog;
    /**
     * webView and web_progress are separate layouts; only webView uses the camelCase form.
     */
    public static final int webView = R.layout.web_view;
    public static final int web_progress = R.layout.web_progress;
    /**
     * This is the only R.style entry in the class. It names a style rather than a layout, so it
     * cannot be inflated like the ids above.
     */
    public static final int UI_TEXT_ButtonText = R.style.UI_TEXT_ButtonText;
}
