/*
 * Gathers dimension resource identifiers in two forms: thirty-four mutable static ints assigned
 * numeric literals, and final ints copied from R.dimen whose field names equal the resource names.
 * Both kinds hold only ids; the actual sizes come from resolving them against Resources at
 * runtime, so they can vary by configuration.
 */
package app.resources;

public abstract class Dimens {
    /**
     * Plain static fields are shared by the whole process, so an assignment anywhere changes what
     * every later reader sees.
     */
    public static int dimen1 = 2131166262;
    public static int dimen2 = 2131166263;
    public static int dimen3 = 2131166264;
    public static int dimen4 = 2131166265;
    public static int dimen5 = 2131166274;
    public static int dimen6 = 2131166283;
    public static int dimen7 = 2131166298;
    public static int dimen8 = 2131166318;
    public static int dimen9 = 2131165269;
    public static int dimen10 = 2131165274;
    public static int dimen11 = 2131165289;
    public static int dimen12 = 2131165292;
    public static int dimen13 = 2131165293;
    public static int dimen14 = 2131165344;
    public static int dimen15 = 2131165347;
    public static int dimen16 = 2131165428;
    public static int dimen17 = 2131165432;
    public static int dimen18 = 2131165437;
    public static int dimen19 = 2131165450;
    public static int dimen20 = 2131165454;
    public static int dimen21 = 2131165455;
    public static int dimen22 = 2131165491;
    public static int dimen23 = 2131165511;
    public static int dimen24 = 2131165512;
    public static int dimen25 = 2131165513;
    public static int dimen26 = 2131165518;
    public static int dimen27 = 2131165522;
    public static int dimen28 = 2131165523;
    public static int dimen29 = 2131165526;
    public static int dimen30 = 2131165542;
    public static int dimen31 = 2131165552;
    public static int dimen32 = 2131165563;
    public static int dimen33 = 2131165564;
    public static int dimen34 = 2131166239;

    // Names the code reads, each pointing at the resource of that name.
    public static final int adModuleHeight = R.dimen.adModuleHeight;
    /**
     * Like every final field here, this is set once during class initialization from R.dimen and
     * cannot be reassigned afterwards.
     */
    public static final int artworkCornerRadius = R.dimen.artworkCornerRadius;
    public static final int artworkSize = R.dimen.artworkSize;
    public static final int bottomSpacing = R.dimen.bottomSpacing;
    public static final int carouselPaddingStart = R.dimen.carouselPaddingStart;
    public static final int descriptionPadding = R.dimen.descriptionPadding;
    public static final int headerScaleOffset = R.dimen.headerScaleOffset;
    /**
     * This is a separate resource from artworkCornerRadius, so the two ids can resolve to
     * different sizes.
     */
    public static final int image_corner_radius = R.dimen.image_corner_radius;
    public static final int panel_extra_height = R.dimen.panel_extra_height;
    public static final int playerCoverSize = R.dimen.playerCoverSize;
    public static final int playlist_header_height = R.dimen.playlist_header_height;
    public static final int podcastDetailImageSize = R.dimen.podcastDetailImageSize;
    public static final int primeBulletIndent = R.dimen.primeBulletIndent;
    public static final int primeBulletSize = R.dimen.primeBulletSize;
    public static final int promoBannerHeight = R.dimen.promoBannerHeight;
    public static final int radioPaddingStart = R.dimen.radioPaddingStart;
    public static final int radioPaddingVertical = R.dimen.radioPaddingVertical;
    public static final int searchTextSize = R.dimen.searchTextSize;
    public static final int snackbar_max_inline_action_width = R.dimen.snackbar_max_inline_action_width;
    /**
     * spacing_s keeps the snake_case form while most neighbours use camelCase; in this class the
     * field name is the R.dimen name in every case.
     */
    public static final int spacing_s = R.dimen.spacing_s;
    public static final int squarePadding = R.dimen.squarePadding;
    public static final int squarePaddingBottom = R.dimen.squarePaddingBottom;
    public static final int tag_grid_padding = R.dimen.tag_grid_padding;
    public static final int titleIndent = R.dimen.titleIndent;
    public static final int titleIndentExtra = R.dimen.titleIndentExtra;
    /**
     * BOTTOM_MARGIN uses upper-case naming, yet it is a dimension id like its neighbours and is
     * resolved the same way.
     */
    public static final int BOTTOM_MARGIN = R.dimen.BOTTOM_MARGIN;
    public static final int moduleMargin = R.dimen.moduleMargin;
    public static final int topMarginExtraLarge = R.dimen.topMarginExtraLarge;
    public static final int topMarginLarge = R.dimen.topMarginLarge;
    /**
     * The topMargin ids point at four distinct resources; the size each one resolves to comes from
     * the dimension values for the current configuration, not from the names.
     */
    public static final int topMarginNormal = R.dimen.topMarginNormal;
    public static final int topMarginSmall = R.dimen.topMarginSmall;
}
