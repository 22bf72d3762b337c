/*
 * Re-exports layout ids of this package's R class for inflation: each value is passed to a
 * LayoutInflater or setContentView to build a view tree from that file.
 */
package resources;

/**
 * Layout resource ids, each pointing at the resource of the same name.
 */
public abstract class Layouts {
    public static final int button_row = R.layout.button_row;
    public static final int card = R.layout.card;
    public static final int checkable_item = R.layout.checkable_item;
    public static final int content = R.layout.content;
    public static final int dual_recycler = R.layout.dual_recycler;
    public static final int flex = R.layout.flex;
    /**
     * This is a layout id, different in value from the view id Ids.fragment_container of the same
     * name, so it is not a view id for findViewById.
     */
    public static final int fragment_container = R.layout.fragment_container;
    public static final int icon_label = R.layout.icon_label;
    public static final int info_block = R.layout.info_block;
    public static final int player_item = R.layout.player_item;
    public static final int recycler = R.layout.recycler;
    public static final int screen = R.layout.screen;
    public static final int scroll_flex = R.layout.scroll_flex;
    public static final int settings_item_text = R.layout.settings_item_text;
    public static final int settings_item_text_description = R.layout.settings_item_text_description;
    public static final int text_pair = R.layout.text_pair;
    public static final int view_day_picker = R.layout.view_day_picker;
    /**
     * Unlike its neighbours, play_pause_button has no view_ prefix, though it sits among the view_
     * layouts; use the name as written.
     */
    public static final int play_pause_button = R.layout.play_pause_button;
    public static final int view_download_button = R.layout.view_download_button;
    public static final int view_equalizer = R.layout.view_equalizer;
    public static final int view_favorite_button = R.layout.view_favorite_button;
    public static final int view_subscribe_button = R.layout.view_subscribe_button;
}
