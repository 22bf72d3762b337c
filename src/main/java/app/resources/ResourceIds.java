/*
 * Holds int resource ids in two forms. The raw ids sit in public static fields named res_ followed
 * by the id itself. These fields are not final, so they are not compile-time constants, cannot be
 * switch case labels, and are read from the field each time. The named constants copy fields of R,
 * mostly R.string and a few R.id, into static final fields of the same name, so their values
 * follow R. The class is abstract with only static members, so it is used through its name and
 * cannot be instantiated itself.
 */
package app.resources;

// Raw resource ids, named by their value
public abstract class ResourceIds
{
	/**
	 * Each name spells out its own value, so no two raw fields can hold the same id: a repeat
	 * would be a repeated field name, which does not compile. A new entry must keep name and value
	 * equal, for example 2132083107 goes in res_2132083107. Nothing checks that the two halves
	 * agree, so a typo in either one still compiles.
	 */
	public static int res_2132082795 = 2132082795;
	/**
	 * In these blocks, values grow left to right in each row and down each column. The first
	 * column runs 2132082795, 2132082800, 2132082801 and on, and the second 2132083107,
	 * 2132083108, 2132083110. The columns do not overlap: the first ends at 2132083045 and the
	 * second starts at 2132083107, so an id can be found by scanning the column of its size.
	 */
	public static int res_2132083107 = 2132083107;
	public static int res_2132083356 = 2132083356;
	public static int res_2132083509 = 2132083509;

	public static int res_2132082800 = 2132082800;
	public static int res_2132083108 = 2132083108;
	public static int res_2132083357 = 2132083357;
	public static int res_2132083515 = 2132083515;

	public static int res_2132082801 = 2132082801;
	public static int res_2132083110 = 2132083110;
	public static int res_2132083358 = 2132083358;
	public static int res_2132083517 = 2132083517;

	public static int res_2132082802 = 2132082802;
	public static int res_2132083112 = 2132083112;
	public static int res_2132083359 = 2132083359;
	public static int res_2132083518 = 2132083518;

	public static int res_2132082805 = 2132082805;
	public static int res_2132083114 = 2132083114;
	public static int res_2132083362 = 2132083362;
	public static int res_2132083519 = 2132083519;

	public static int res_2132082806 = 2132082806;
	public static int res_2132083116 = 2132083116;
	public static int res_2132083363 = 2132083363;
	public static int res_2132083522 = 2132083522;

	public static int res_2132082807 = 2132082807;
	public static int res_2132083117 = 2132083117;
	public static int res_2132083365 = 2132083365;
	public static int res_2132083523 = 2132083523;

	public static int res_2132082808 = 2132082808;
	public static int res_2132083118 = 2132083118;
	public static int res_2132083370 = 2132083370;
	public static int res_2132083524 = 2132083524;

	public static int res_2132082820 = 2132082820;
	public static int res_2132083119 = 2132083119;
	public static int res_2132083414 = 2132083414;
	public static int res_2132083525 = 2132083525;

	public static int res_2132082837 = 2132082837;
	public static int res_2132083120 = 2132083120;
	public static int res_2132083424 = 2132083424;
	public static int res_2132083527 = 2132083527;

	public static int res_2132082919 = 2132082919;
	public static int res_2132083121 = 2132083121;
	public static int res_2132083425 = 2132083425;
	public static int res_2132083530 = 2132083530;

	public static int res_2132082938 = 2132082938;
	public static int res_2132083122 = 2132083122;
	public static int res_2132083426 = 2132083426;
	public static int res_2132083532 = 2132083532;

	public static int res_2132082939 = 2132082939;
	public static int res_2132083123 = 2132083123;
	public static int res_2132083427 = 2132083427;
	public static int res_2132083543 = 2132083543;

	public static int res_2132082956 = 2132082956;
	public static int res_2132083124 = 2132083124;
	public static int res_2132083431 = 2132083431;
	public static int res_2132083563 = 2132083563;

	public static int res_2132082959 = 2132082959;
	public static int res_2132083127 = 2132083127;
	public static int res_2132083432 = 2132083432;
	public static int res_2132083565 = 2132083565;

	public static int res_2132082960 = 2132082960;
	public static int res_2132083128 = 2132083128;
	public static int res_2132083433 = 2132083433;
	public static int res_2132083566 = 2132083566;

	public static int res_2132082961 = 2132082961;
	public static int res_2132083129 = 2132083129;
	public static int res_2132083434 = 2132083434;
	public static int res_2132083567 = 2132083567;

	public static int res_2132082963 = 2132082963;
	public static int res_2132083130 = 2132083130;
	public static int res_2132083435 = 2132083435;
	public static int res_2132083568 = 2132083568;

	public static int res_2132082965 = 2132082965;
	public static int res_2132083131 = 2132083131;
	public static int res_2132083437 = 2132083437;
	public static int res_2132083570 = 2132083570;

	public static int res_2132082967 = 2132082967;
	public static int res_2132083132 = 2132083132;
	public static int res_2132083438 = 2132083438;
	public static int res_2132083571 = 2132083571;

	/**
	 * The first column passes from 2132082967 to 2132083031 here. It still stays below the whole
	 * second column, whose smallest value, 2132083107, is at the top.
	 */
	public static int res_2132083031 = 2132083031;
	public static int res_2132083133 = 2132083133;
	public static int res_2132083439 = 2132083439;
	public static int res_2132083645 = 2132083645;

	public static int res_2132083032 = 2132083032;
	public static int res_2132083134 = 2132083134;
	public static int res_2132083440 = 2132083440;
	public static int res_2132083646 = 2132083646;

	public static int res_2132083042 = 2132083042;
	public static int res_2132083271 = 2132083271;
	public static int res_2132083441 = 2132083441;
	public static int res_2132083655 = 2132083655;

	public static int res_2132083043 = 2132083043;
	public static int res_2132083272 = 2132083272;
	public static int res_2132083442 = 2132083442;
	public static int res_2132083665 = 2132083665;

	public static int res_2132083044 = 2132083044;
	public static int res_2132083273 = 2132083273;
	public static int res_2132083443 = 2132083443;
	public static int res_2132083666 = 2132083666;

	/**
	 * End of the first run of blocks: 26 blocks of four, 104 raw ids.
	 */
	public static int res_2132083045 = 2132083045;
	public static int res_2132083274 = 2132083274;
	public static int res_2132083444 = 2132083444;
	public static int res_2132083667 = 2132083667;

	/**
	 * From here each block holds five ids, 16 blocks or 80 ids in all. The first column restarts
	 * low at 2132082716, the smallest raw id in the class. So the ascending order holds within a
	 * run of blocks, not across the whole class.
	 */
	public static int res_2132082716 = 2132082716;
	public static int res_2132083046 = 2132083046;
	public static int res_2132083291 = 2132083291;
	public static int res_2132083449 = 2132083449;
	/**
	 * The fifth column exists only in the five-id blocks and runs from 2132083669 up to
	 * 2132083695.
	 */
	public static int res_2132083669 = 2132083669;

	public static int res_2132082719 = 2132082719;
	public static int res_2132083047 = 2132083047;
	public static int res_2132083292 = 2132083292;
	public static int res_2132083453 = 2132083453;
	public static int res_2132083671 = 2132083671;

	public static int res_2132082720 = 2132082720;
	public static int res_2132083048 = 2132083048;
	public static int res_2132083307 = 2132083307;
	public static int res_2132083457 = 2132083457;
	public static int res_2132083672 = 2132083672;

	public static int res_2132082721 = 2132082721;
	public static int res_2132083051 = 2132083051;
	public static int res_2132083308 = 2132083308;
	public static int res_2132083464 = 2132083464;
	public static int res_2132083673 = 2132083673;

	public static int res_2132082722 = 2132082722;
	public static int res_2132083053 = 2132083053;
	public static int res_2132083309 = 2132083309;
	public static int res_2132083465 = 2132083465;
	public static int res_2132083675 = 2132083675;

	public static int res_2132082723 = 2132082723;
	public static int res_2132083054 = 2132083054;
	public static int res_2132083310 = 2132083310;
	public static int res_2132083466 = 2132083466;
	public static int res_2132083677 = 2132083677;

	public static int res_2132082726 = 2132082726;
	public static int res_2132083055 = 2132083055;
	public static int res_2132083314 = 2132083314;
	public static int res_2132083467 = 2132083467;
	public static int res_2132083678 = 2132083678;

	public static int res_2132082727 = 2132082727;
	public static int res_2132083056 = 2132083056;
	public static int res_2132083315 = 2132083315;
	public static int res_2132083468 = 2132083468;
	public static int res_2132083679 = 2132083679;

	public static int res_2132082742 = 2132082742;
	public static int res_2132083057 = 2132083057;
	public static int res_2132083317 = 2132083317;
	public static int res_2132083476 = 2132083476;
	public static int res_2132083681 = 2132083681;

	public static int res_2132082743 = 2132082743;
	public static int res_2132083062 = 2132083062;
	public static int res_2132083318 = 2132083318;
	public static int res_2132083477 = 2132083477;
	public static int res_2132083682 = 2132083682;

	public static int res_2132082744 = 2132082744;
	public static int res_2132083063 = 2132083063;
	public static int res_2132083319 = 2132083319;
	public static int res_2132083478 = 2132083478;
	public static int res_2132083683 = 2132083683;

	public static int res_2132082748 = 2132082748;
	public static int res_2132083064 = 2132083064;
	public static int res_2132083320 = 2132083320;
	public static int res_2132083479 = 2132083479;
	public static int res_2132083684 = 2132083684;

	public static int res_2132082749 = 2132082749;
	public static int res_2132083065 = 2132083065;
	public static int res_2132083324 = 2132083324;
	public static int res_2132083480 = 2132083480;
	public static int res_2132083687 = 2132083687;

	public static int res_2132082750 = 2132082750;
	public static int res_2132083066 = 2132083066;
	public static int res_2132083325 = 2132083325;
	public static int res_2132083481 = 2132083481;
	public static int res_2132083688 = 2132083688;

	public static int res_2132082751 = 2132082751;
	public static int res_2132083068 = 2132083068;
	public static int res_2132083343 = 2132083343;
	public static int res_2132083482 = 2132083482;
	public static int res_2132083689 = 2132083689;

	public static int res_2132082754 = 2132082754;
	public static int res_2132083069 = 2132083069;
	public static int res_2132083344 = 2132083344;
	public static int res_2132083483 = 2132083483;
	/**
	 * 2132083695 is the largest raw id. Against the smallest, 2132082716, the raw ids span 979,
	 * and the largest is 15399952 below Integer.MAX_VALUE (2147483647), so every literal fits an
	 * int.
	 */
	public static int res_2132083695 = 2132083695;

	/**
	 * Blocks go back to four ids, 10 blocks or 40 ids, and each column carries on from the five-id
	 * run. For example, 2132082754 above is followed by 2132082755 here, and 2132083069 by
	 * 2132083070. Counting the runs above, the class holds 224 raw ids.
	 */
	public static int res_2132082755 = 2132082755;
	public static int res_2132083070 = 2132083070;
	public static int res_2132083345 = 2132083345;
	public static int res_2132083484 = 2132083484;

	public static int res_2132082756 = 2132082756;
	public static int res_2132083071 = 2132083071;
	public static int res_2132083346 = 2132083346;
	public static int res_2132083486 = 2132083486;

	public static int res_2132082757 = 2132082757;
	public static int res_2132083075 = 2132083075;
	public static int res_2132083347 = 2132083347;
	public static int res_2132083496 = 2132083496;

	public static int res_2132082758 = 2132082758;
	public static int res_2132083084 = 2132083084;
	public static int res_2132083348 = 2132083348;
	public static int res_2132083501 = 2132083501;

	public static int res_2132082759 = 2132082759;
	public static int res_2132083097 = 2132083097;
	public static int res_2132083349 = 2132083349;
	public static int res_2132083502 = 2132083502;

	public static int res_2132082761 = 2132082761;
	public static int res_2132083098 = 2132083098;
	public static int res_2132083350 = 2132083350;
	public static int res_2132083503 = 2132083503;

	public static int res_2132082766 = 2132082766;
	public static int res_2132083102 = 2132083102;
	public static int res_2132083351 = 2132083351;
	public static int res_2132083504 = 2132083504;

	public static int res_2132082770 = 2132082770;
	public static int res_2132083103 = 2132083103;
	public static int res_2132083352 = 2132083352;
	public static int res_2132083505 = 2132083505;

	public static int res_2132082793 = 2132082793;
	public static int res_2132083104 = 2132083104;
	public static int res_2132083353 = 2132083353;
	public static int res_2132083506 = 2132083506;

	/**
	 * Last raw block. A new raw id can go anywhere, but placing it in column order lets it be
	 * found by scanning.
	 */
	public static int res_2132082794 = 2132082794;
	public static int res_2132083106 = 2132083106;
	public static int res_2132083355 = 2132083355;
	public static int res_2132083507 = 2132083507;

    // Names the code reads, each pointing at the resource of that name.
    public static final int EMPTY_FAVORITE_EPISODES = R.string.EMPTY_FAVORITE_EPISODES;
    /**
     * Each constant copies the R field of the same name, so its number comes from resource
     * generation, not from this file. Renaming a resource means changing the R reference; the
     * constant keeps its old name unless renamed by hand. From EMPTY_FAVORITE_EPISODES through
     * zendesk_url the names run in character-code order: capitals come first, and an underscore
     * sorts after capitals but before lower case.
     */
    public static final int EPISODES_OF_PODCAST = R.string.EPISODES_OF_PODCAST;
    public static final int FAVORITE_STATIONS_TITLE = R.string.FAVORITE_STATIONS_TITLE;
    public static final int PLAYLIST_TITLE = R.string.PLAYLIST_TITLE;
    public static final int SLEEP_TIMER = R.string.SLEEP_TIMER;
    public static final int SONGS_TITLE = R.string.SONGS_TITLE;
    public static final int actionAlarm = R.string.actionAlarm;
    public static final int actionModuleStationMineButton1 = R.string.actionModuleStationMineButton1;
    public static final int actionModuleStationMineButton2 = R.string.actionModuleStationMineButton2;
    public static final int actionModuleStationMineText = R.string.actionModuleStationMineText;
    public static final int actionModuleStationMineTextSecondary = R.string.actionModuleStationMineTextSecondary;
    public static final int actionShare = R.string.actionShare;
    public static final int actionSleepTimer = R.string.actionSleepTimer;
    public static final int alarm_action_module_button1 = R.string.alarm_action_module_button1;
    public static final int alarm_action_module_button2 = R.string.alarm_action_module_button2;
    public static final int alarm_action_module_text = R.string.alarm_action_module_text;
    public static final int alarm_action_module_text_secondary = R.string.alarm_action_module_text_secondary;
    /**
     * Despite ending in _id, this copies R.string, so it resolves through getString like its
     * neighbours, not as a view id.
     */
    public static final int alarm_media_id = R.string.alarm_media_id;
    public static final int allResultsCount = R.string.allResultsCount;
    public static final int amazonBadgeUrl = R.string.amazonBadgeUrl;
    /**
     * URL values such as this one and stationBaseUrl are string resources, so they can vary by
     * resource qualifier like any other string.
     */
    public static final int baseUrl = R.string.baseUrl;
    public static final int confirmationMessage = R.string.confirmationMessage;
    public static final int defaultEpisodeTitle = R.string.defaultEpisodeTitle;
    public static final int defaultSectionTitle = R.string.defaultSectionTitle;
    public static final int defaultStoreBadgeUrl = R.string.defaultStoreBadgeUrl;
    public static final int default_playlist_title = R.string.default_playlist_title;
    public static final int dialogCancel = R.string.dialogCancel;
    public static final int dialogConfirm = R.string.dialogConfirm;
    public static final int downloadPodcastMessage = R.string.downloadPodcastMessage;
    public static final int downloadStationMessage = R.string.downloadStationMessage;
    public static final int episode_count_title = R.string.episode_count_title;
    public static final int episode_queue_title = R.string.episode_queue_title;
    public static final int episodesTitle = R.string.episodesTitle;
    public static final int favoritePodcastRemoved = R.string.favoritePodcastRemoved;
    public static final int favoriteStationRemoved = R.string.favoriteStationRemoved;
    public static final int favoriteStations = R.string.favoriteStations;
    public static final int favoriteStationsFooter = R.string.favoriteStationsFooter;
    public static final int favorites_empty_primary_button = R.string.favorites_empty_primary_button;
    public static final int favorites_empty_secondary_button = R.string.favorites_empty_secondary_button;
    public static final int legalLinksSeparator = R.string.legalLinksSeparator;
    public static final int localStations = R.string.localStations;
    public static final int mail_chooser_title = R.string.mail_chooser_title;
    public static final int module_title_placeholder = R.string.module_title_placeholder;
    public static final int more_episodes_text = R.string.more_episodes_text;
    public static final int playlistEpisodeAdded = R.string.playlistEpisodeAdded;
    public static final int playlistEpisodeRemoved = R.string.playlistEpisodeRemoved;
    public static final int podcast_favorites_empty_subtitle = R.string.podcast_favorites_empty_subtitle;
    public static final int podcast_favorites_empty_title = R.string.podcast_favorites_empty_title;
    public static final int podcast_list_default_title = R.string.podcast_list_default_title;
    public static final int primeButtonEmpty = R.string.primeButtonEmpty;
    public static final int primeButtonError = R.string.primeButtonError;
    public static final int primeButtonLoading = R.string.primeButtonLoading;
    public static final int primeButtonPriceTitle = R.string.primeButtonPriceTitle;
    /**
     * primeDescription1 through primeDescription6 are six separate constants; no array or loop
     * here ties them together.
     */
    public static final int primeDescription1 = R.string.primeDescription1;
    public static final int primeDescription2 = R.string.primeDescription2;
    public static final int primeDescription3 = R.string.primeDescription3;
    public static final int primeDescription4 = R.string.primeDescription4;
    public static final int primeDescription5 = R.string.primeDescription5;
    public static final int primeDescription6 = R.string.primeDescription6;
    public static final int primeDescriptionTitle = R.string.primeDescriptionTitle;
    public static final int privacyLinkText = R.string.privacyLinkText;
    public static final int recentlyPlayedStations = R.string.recentlyPlayedStations;
    public static final int searchEpisodesTitle = R.string.searchEpisodesTitle;
    public static final int searchPodcastsTitle = R.string.searchPodcastsTitle;
    public static final int searchResultsTitle = R.string.searchResultsTitle;
    public static final int searchStationsTitle = R.string.searchStationsTitle;
    public static final int shareChooserTitle = R.string.shareChooserTitle;
    public static final int shareEpisodeText = R.string.shareEpisodeText;
    public static final int shareStationText = R.string.shareStationText;
    public static final int similar_stations_title = R.string.similar_stations_title;
    public static final int sleeptimer_snackbar_message = R.string.sleeptimer_snackbar_message;
    public static final int sleeptimer_title = R.string.sleeptimer_title;
    public static final int song_list_title = R.string.song_list_title;
    public static final int stationBaseUrl = R.string.stationBaseUrl;
    public static final int stationTitleFallback = R.string.stationTitleFallback;
    public static final int station_family_list_title = R.string.station_family_list_title;
    public static final int station_favorites_empty_subtitle = R.string.station_favorites_empty_subtitle;
    public static final int station_favorites_empty_title = R.string.station_favorites_empty_title;
    public static final int station_favorites_list_title = R.string.station_favorites_list_title;
    public static final int station_favorites_removed = R.string.station_favorites_removed;
    public static final int station_list_default_title = R.string.station_list_default_title;
    public static final int station_queue_title = R.string.station_queue_title;
    public static final int stationsOfFamily = R.string.stationsOfFamily;
    public static final int termsLinkText = R.string.termsLinkText;
    public static final int timeFilterLastDay = R.string.timeFilterLastDay;
    public static final int timeFilterLastMonth = R.string.timeFilterLastMonth;
    public static final int timeFilterLastSixMonths = R.string.timeFilterLastSixMonths;
    public static final int timeFilterLastWeek = R.string.timeFilterLastWeek;
    public static final int timeFilterLastYear = R.string.timeFilterLastYear;
    public static final int title_station_favorites = R.string.title_station_favorites;
    public static final int today = R.string.today;
    public static final int topStations = R.string.topStations;
    public static final int yesterday = R.string.yesterday;
    /**
     * These three only carry ids like every constant here; the text behind them lives in the
     * string resources.
     */
    public static final int zendesk_app_id = R.string.zendesk_app_id;
    public static final int zendesk_client_id = R.string.zendesk_client_id;
    public static final int zendesk_url = R.string.zendesk_url;
    /**
     * A second run in character-code order starts here and lasts to textInputMessage; a new name
     * kept in order within its run stays easy to find.
     */
    public static final int AUTO_DOWNLOAD_OFF = R.string.AUTO_DOWNLOAD_OFF;
    public static final int AUTO_DOWNLOAD_ON = R.string.AUTO_DOWNLOAD_ON;
    public static final int PODCAST_LABEL = R.string.PODCAST_LABEL;
    public static final int SHARE_EPISODE = R.string.SHARE_EPISODE;
    public static final int SHARE_PODCAST = R.string.SHARE_PODCAST;
    public static final int STATION_LABEL = R.string.STATION_LABEL;
    public static final int actionSnackbarMessage = R.string.actionSnackbarMessage;
    public static final int blockedStreamButton = R.string.blockedStreamButton;
    public static final int blockedStreamMessage = R.string.blockedStreamMessage;
    public static final int blockedStreamTitle = R.string.blockedStreamTitle;
    /**
     * This and the next three copy R.id, not R.string. They are plain ids, and passing one to
     * Resources.getString throws Resources.NotFoundException.
     */
    public static final int button1_destination = R.id.button1_destination;
    public static final int button1_item = R.id.button1_item;
    public static final int button2_destination = R.id.button2_destination;
    public static final int button2_item = R.id.button2_item;
    public static final int cancel = R.string.cancel;
    public static final int downloadEpisodeAdded = R.string.downloadEpisodeAdded;
    public static final int episodeDownloadsPositive = R.string.episodeDownloadsPositive;
    public static final int episodePlaylistPositive = R.string.episodePlaylistPositive;
    public static final int favoritePodcastAdded = R.string.favoritePodcastAdded;
    public static final int favoriteStationAdded = R.string.favoriteStationAdded;
    public static final int firstAddedTip = R.string.firstAddedTip;
    public static final int firstRemovedTip = R.string.firstRemovedTip;
    public static final int goToDownloads = R.string.goToDownloads;
    public static final int goToFavoritePodcasts = R.string.goToFavoritePodcasts;
    public static final int goToFavoriteStations = R.string.goToFavoriteStations;
    public static final int goToPlaylist = R.string.goToPlaylist;
    public static final int invalidStreamButton = R.string.invalidStreamButton;
    public static final int invalidStreamMessage = R.string.invalidStreamMessage;
    public static final int invalidStreamTitle = R.string.invalidStreamTitle;
    public static final int mediaActionMessage = R.string.mediaActionMessage;
    public static final int persistentConfirmButton = R.string.persistentConfirmButton;
    public static final int podcastFavoritesFirstTimeText = R.string.podcastFavoritesFirstTimeText;
    public static final int podcastFavoritesPositive = R.string.podcastFavoritesPositive;
    public static final int podcastFavoritesText = R.string.podcastFavoritesText;
    /**
     * These two also copy R.id, in the same way as the button1 and button2 constants above.
     */
    public static final int podcast_app_button1_destination = R.id.podcast_app_button1_destination;
    public static final int podcast_app_button1_item = R.id.podcast_app_button1_item;
    public static final int popularSearches = R.string.popularSearches;
    /**
     * primeAppClaim and primeIapClaim are two separate string sets, each numbered 1 to 4. The
     * digits are part of the names, not an index the class computes with.
     */
    public static final int primeAppClaim1 = R.string.primeAppClaim1;
    public static final int primeAppClaim2 = R.string.primeAppClaim2;
    public static final int primeAppClaim3 = R.string.primeAppClaim3;
    public static final int primeAppClaim4 = R.string.primeAppClaim4;
    public static final int primeIapClaim1 = R.string.primeIapClaim1;
    public static final int primeIapClaim2 = R.string.primeIapClaim2;
    public static final int primeIapClaim3 = R.string.primeIapClaim3;
    public static final int primeIapClaim4 = R.string.primeIapClaim4;
    public static final int recentSearches = R.string.recentSearches;
    public static final int settings = R.string.settings;
    public static final int sharePodcastPlaylistText = R.string.sharePodcastPlaylistText;
    public static final int sharePodcastText = R.string.sharePodcastText;
    public static final int snackbarAction = R.string.snackbarAction;
    public static final int stationFavoritesFirstTimeText = R.string.stationFavoritesFirstTimeText;
    public static final int stationFavoritesPositive = R.string.stationFavoritesPositive;
    public static final int stationFavoritesText = R.string.stationFavoritesText;
    /**
     * The tags_ constants are ordinary string resources too; nothing here groups them beyond their
     * shared prefix.
     */
    public static final int tags_podcast_categories = R.string.tags_podcast_categories;
    public static final int tags_podcast_languages = R.string.tags_podcast_languages;
    public static final int tags_station_cities = R.string.tags_station_cities;
    public static final int tags_station_countries = R.string.tags_station_countries;
    public static final int tags_station_genres = R.string.tags_station_genres;
    public static final int tags_station_languages = R.string.tags_station_languages;
    public static final int tags_station_topics = R.string.tags_station_topics;
    /**
     * Last named constant. Like every constant in this part it is static final and cannot be
     * reassigned, unlike the raw fields above.
     */
    public static final int textInputMessage = R.string.textInputMessage;
}
