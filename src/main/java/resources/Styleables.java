/*
 * Re-exports styleable ids of this package's R class for reading custom view attributes. Each
 * int[] is the attribute set passed to obtainStyledAttributes. Each int field named Array_attr is
 * that attribute's index in the TypedArray that call returns, and is valid only for that array.
 */
package resources;

/**
 * Styleable resource ids, each pointing at the resource of the same name.
 */
public abstract class Styleables {
    /**
     * For example, AnimatedButton_theme indexes the TypedArray obtained with AnimatedButton; using
     * it with another array reads an unrelated attribute.
     */
    public static final int[] AnimatedButton = R.styleable.AnimatedButton;
    public static final int AnimatedButton_theme = R.styleable.AnimatedButton_theme;
    public static final int AnimatedButton_variant = R.styleable.AnimatedButton_variant;
    public static final int[] DayPicker = R.styleable.DayPicker;
    public static final int DayPicker_headline = R.styleable.DayPicker_headline;
    public static final int[] DownloadButton = R.styleable.DownloadButton;
    public static final int DownloadButton_dbtn_show_circle = R.styleable.DownloadButton_dbtn_show_circle;
    public static final int DownloadButton_dbtn_theme = R.styleable.DownloadButton_dbtn_theme;
    public static final int DownloadButton_dbtn_type = R.styleable.DownloadButton_dbtn_type;
    /**
     * These two indexes belong to the FavoriteButton attribute array of R, so obtain the
     * TypedArray with that array before reading them.
     */
    public static final int FavoriteButton_fbtn_theme = R.styleable.FavoriteButton_fbtn_theme;
    public static final int FavoriteButton_fbtn_type = R.styleable.FavoriteButton_fbtn_type;
    public static final int[] SettingsItemText = R.styleable.SettingsItemText;
    public static final int[] SettingsItemTextDescription = R.styleable.SettingsItemTextDescription;
    /**
     * SettingsItemTextDescriptionSwitch and SettingsItemTextDescription each have their own array,
     * so their description and title indexes can differ even though the names match.
     */
    public static final int[] SettingsItemTextDescriptionSwitch = R.styleable.SettingsItemTextDescriptionSwitch;
    public static final int SettingsItemTextDescriptionSwitch_description = R.styleable.SettingsItemTextDescriptionSwitch_description;
    public static final int SettingsItemTextDescriptionSwitch_switchId = R.styleable.SettingsItemTextDescriptionSwitch_switchId;
    public static final int SettingsItemTextDescriptionSwitch_title = R.styleable.SettingsItemTextDescriptionSwitch_title;
    public static final int SettingsItemTextDescription_description = R.styleable.SettingsItemTextDescription_description;
    public static final int SettingsItemTextDescription_title = R.styleable.SettingsItemTextDescription_title;
    public static final int[] SettingsItemTextSwitch = R.styleable.SettingsItemTextSwitch;
    public static final int SettingsItemTextSwitch_switchId = R.styleable.SettingsItemTextSwitch_switchId;
    public static final int SettingsItemTextSwitch_title = R.styleable.SettingsItemTextSwitch_title;
    public static final int SettingsItemText_title = R.styleable.SettingsItemText_title;
}
