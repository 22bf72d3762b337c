/*
 * Re-exports view and navigation ids of this package's R class, so views and destinations can be
 * named through one holder. R.id is a single namespace, so one int can name views in several
 * layouts. findViewById searches only below the view it is called on and returns the first match,
 * or null. A class with the same name in package res holds other ids.
 */
package resources;

/**
 * View and navigation id resource ids, each pointing at the resource of the same name.
 */
public abstract class Ids {
    /** The edit mode's remove item, which EditModeController shows and hides as menu_remove_selected. */
    public static final int actionDone = R.id.menu_remove_selected;
    /**
     * action_button and the ids after it keep the resource's own name; only actionDone above is
     * renamed.
     */
    public static final int action_button = R.id.action_button;
    /**
     * alarmDestination and sleepTimerDestination come from the same R.id space as the view ids, so
     * nothing in their int type tells a destination from a view.
     */
    public static final int alarmDestination = R.id.alarmDestination;
    public static final int card_footer = R.id.card_footer;
    public static final int card_icon = R.id.card_icon;
    public static final int card_title = R.id.card_title;
    public static final int check_box = R.id.check_box;
    public static final int check_content = R.id.check_content;
    public static final int check_frame = R.id.check_frame;
    public static final int check_subtitle = R.id.check_subtitle;
    public static final int check_title = R.id.check_title;
    public static final int content_footer = R.id.content_footer;
    /**
     * These are view ids, not the layout ids in Layouts with similar names such as content and
     * screen. Those name whole layout files, while these name single views inside them.
     */
    public static final int content_list = R.id.content_list;
    public static final int content_title = R.id.content_title;
    public static final int controls_bar = R.id.controls_bar;
    public static final int day_container = R.id.day_container;
    public static final int download_animation = R.id.download_animation;
    public static final int download_progress = R.id.download_progress;
    public static final int emptyViewText = R.id.emptyViewText;
    public static final int equalizer_animation = R.id.equalizer_animation;
    public static final int equalizer_static = R.id.equalizer_static;
    public static final int favorite_animation = R.id.favorite_animation;
    public static final int first_list = R.id.first_list;
    /**
     * flex_layout is the same id as Strings.moduleContainer in this package, so both names find
     * the same view.
     */
    public static final int flex_layout = R.id.flex_layout;
    /**
     * This is a view id. Layouts.fragment_container has the same name but is a layout id with a
     * different value, used for inflating rather than findViewById.
     */
    public static final int fragment_container = R.id.fragment_container;
    public static final int header_bar = R.id.header_bar;
    public static final int headline = R.id.headline;
    public static final int included_bar = R.id.included_bar;
    public static final int info_subtitle = R.id.info_subtitle;
    public static final int info_title = R.id.info_title;
    public static final int item_check_box = R.id.item_check_box;
    public static final int item_content = R.id.item_content;
    public static final int item_duration = R.id.item_duration;
    public static final int item_equalizer = R.id.item_equalizer;
    public static final int item_favorite_button = R.id.item_favorite_button;
    public static final int item_frame = R.id.item_frame;
    public static final int item_icon = R.id.item_icon;
    public static final int item_image = R.id.item_image;
    public static final int item_name = R.id.item_name;
    public static final int item_time = R.id.item_time;
    public static final int item_title = R.id.item_title;
    public static final int label_icon = R.id.label_icon;
    public static final int label_text = R.id.label_text;
    public static final int pair_subtitle = R.id.pair_subtitle;
    public static final int pair_title = R.id.pair_title;
    public static final int play_pause_animation = R.id.play_pause_animation;
    public static final int row_first_button = R.id.row_first_button;
    public static final int row_icon = R.id.row_icon;
    public static final int row_second_button = R.id.row_second_button;
    public static final int row_subtitle = R.id.row_subtitle;
    public static final int row_title = R.id.row_title;
    public static final int screen_list = R.id.screen_list;
    public static final int screen_title = R.id.screen_title;
    public static final int second_list = R.id.second_list;
    public static final int settings_item_description = R.id.settings_item_description;
    public static final int settings_item_title = R.id.settings_item_title;
    public static final int sleepTimerDestination = R.id.sleepTimerDestination;
    public static final int subscribe_animation = R.id.subscribe_animation;
    public static final int settings_item_switch = R.id.settings_item_switch;
}
