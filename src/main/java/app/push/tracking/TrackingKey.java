/*
 * Lists tracking keys and page, section and yes/no values as string constants. Some constants
 * carry a fallback string. Grouped keys record a TrackingKeyGroup plus a 1-based position, such as
 * KEY_GENRE2 in GENRES at index 2. Constructors chain into the four-argument one, which fills
 * absent parts with null and index -1.
 */
package app.push.tracking;

public enum TrackingKey {
	KEY_EPISODE_ID("episode_id", "episoden-name"),
	KEY_STATION_ID("subdomain", "sd"),
	KEY_PODCAST_ID("podcast_id", "sd"),
	KEY_STATION_NAME("station_name", "nm"),
	KEY_PODCAST_NAME("podcast_name", "nm"),
	KEY_FAMILY("family", "fam"),
	KEY_PODCAST_CATEGORIES_SYSTEM("podcast_category"),
	KEY_RADIO_GENRES_SYSTEM("radio_genre"),
	KEY_RADIO_TOPICS_SYSTEM("radio_topic"),
	
	KEY_GENRE1("g1", TrackingKeyGroup.GENRES, 1),
	KEY_GENRE2("g2", TrackingKeyGroup.GENRES, 2),
	KEY_GENRE3("g3", TrackingKeyGroup.GENRES, 3),
	KEY_GENRE4("g4", TrackingKeyGroup.GENRES, 4),
	
	KEY_CATEGORY1("cat1", TrackingKeyGroup.CATEGORIES, 1),
	KEY_CATEGORY2("cat2", TrackingKeyGroup.CATEGORIES, 2),
	KEY_CATEGORY3("cat3", TrackingKeyGroup.CATEGORIES, 3),
	KEY_CITY("cty", TrackingKeyGroup.CITIES),
	KEY_COUNTRY("cnt", TrackingKeyGroup.COUNTRIES),
	KEY_LANGUAGE("lan", TrackingKeyGroup.LANGUAGES),
	
	KEY_TOPIC1("top1", TrackingKeyGroup.TOPICS, 1),
	KEY_TOPIC2("top2", TrackingKeyGroup.TOPICS, 2),
	KEY_TOPIC3("top3", TrackingKeyGroup.TOPICS, 3),
	KEY_STREAM_ERROR("stream_error"),
	KEY_STREAM_INTERRUPT("stream_interrupt"),
	KEY_STREAM_APP_CRASH("app_crash"),
	KEY_STREAM_PRE_ROLL("preroll"),
	
	PAGE_GENRE("genre"),
	PAGE_CITY("city"),
	PAGE_COUNTRY("country"),
	PAGE_TOPIC("topic"),
	PAGE_LANGUAGE("language"),
	
	SECTION_TOP_100("top_100"),
	SECTION_PODCASTS("podcasts"),
	SECTION_DISCOVER("discover"),
	SECTION_LOCAL_STATIONS("local_stations"),
	SECTION_HOME("home"),

	MY_STATIONS("stations"),
	MY_PODCASTS("podcasts"),
	MY_SONGS("songs"),

	SEARCH_STATIONS("station"),
	SEARCH_PODCASTS("podcast"),

	SECTION_FAV("my_stuff"),
	SECTION_SEARCH("search"),

	YES("Yes"),
	NO("No");
	
	/**
	 * Not unique: SECTION_PODCASTS and MY_PODCASTS both hold "podcasts", so a value alone does not
	 * identify a constant.
	 */
	private final String value;
	private final String fallbackValue;
	private final TrackingKeyGroup group;
	private final int index;

	TrackingKey(final String value) {
		// Resolves to the group-and-index overload with a null group, giving fallbackValue null,
		// group null and index -1.
		this(value, null, -1);
	}

	TrackingKey(final String value, final String fallbackValue) {
		this(value, fallbackValue, null, -1);
	}

	TrackingKey(final String value, final TrackingKeyGroup group) {
		// Keys without a position, such as KEY_CITY, still record their group but get index -1.
		this(value, group, -1);
	}
	
	TrackingKey(final String value, final TrackingKeyGroup group, final int index) {
		this(value, null, group, index);
	}

	TrackingKey(final String value, final String fallbackValue, final TrackingKeyGroup group, final int index) {
		this.value = value;
		this.fallbackValue = fallbackValue;
		this.group = group;
		this.index = index;
	}

	public String getValue() {
		return value;
	}
}
