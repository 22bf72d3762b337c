/*
 * Catalogues trackable push events, each with a string key, a numeric code, an EventType and a
 * ContentType. Listen and favourite events name station or podcast content. Ad and error events
 * use the three-argument constructor, which sets their content type to UNKNOWN. A static table
 * indexes every constant by its code once the enum is initialised.
 */
package app.push.tracking;

import android.util.SparseArray;

public enum PushEvent {

    EVENT_LISTEN_TO_STATION("listen_to_station", 1001, EventType.LISTEN, ContentType.STATION),
    EVENT_ADD_STATION_TO_FAVORITE("add_station_to_favorites", 1002, EventType.FAVOURITE, ContentType.STATION),
    EVENT_LISTEN_TO_PODCAST("listen_to_podcast", 1003, EventType.LISTEN, ContentType.PODCAST),
    EVENT_ADD_PODCAST_TO_FAVOURITE("add_podcast_to_favorites", 1009, EventType.FAVOURITE, ContentType.PODCAST),
    EVENT_PRE_ROLL("preroll", 1004, EventType.AD),
    EVENT_STREAM_ERROR("stream_error", 1005, EventType.ERROR),
    EVENT_APP_CRASH("app_crash", 1006, EventType.ERROR),
    EVENT_STREAM_INTERRUPT("stream_interrupt", 1007, EventType.ERROR);

    /**
     * Keyed by code. The static block runs after all constants exist, so values() is complete.
     * Codes must stay distinct, because a repeated code would replace the earlier entry in this
     * table.
     */
    private static final SparseArray<PushEvent> eventsByCode = new SparseArray<>();
    static {
        for (final PushEvent event : values()) {
            eventsByCode.put(event.code, event);
        }
    }

    private final String key;
    private final int code;
    private final EventType type;
    private final ContentType contentType;

    PushEvent(final String key, final int code, final EventType type) {
        this.key = key;
        this.code = code;
        this.type = type;
        this.contentType = ContentType.UNKNOWN;
    }

    PushEvent(final String name, final int code, final EventType type, final ContentType contentType) {
        this.key = name;
        this.code = code;
        this.type = type;
        this.contentType = contentType;
    }

    public String getKey() {
        return key;
    }

    public ContentType getContentType() {
        return contentType;
    }

    /**
     * Lists name, key, code and type; contentType is not included in the output.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("PushEvent{")
                .append("name=").append(name())
                .append(", key=").append(key)
                .append(", code=").append(code)
                .append(", type=").append(type)
                .append('}')
                .toString();
    }
}
