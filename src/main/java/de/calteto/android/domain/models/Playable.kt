/*
 * Holds one station, podcast or podcast playlist as a list row. The identifier drives the id, the
 * type, the ad format and whether a sponsored tap plays the item. The user state backs favourite,
 * subscription, auto-download and the two ranks. Equality has two levels. sufficientlyEqual
 * compares what a row shows, and equals adds subtitle, streams, enabled and blocked state,
 * description and families. The hash uses only the identifier.
 */
package de.calteto.android.domain.models

import app.ads2.AdFormat
import de.calteto.android.domain.consts.DisplayType
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType

/**
 * A station, podcast or podcast playlist as the screens show it, mapped from a PlayableEntity by
 * PlayableMapper. Only stations carry a media identifier (a podcast is played through its
 * episodes).
 */
class Playable(
    private val identifier: PlayableIdentifier,
    val mediaIdentifier: MediaIdentifier?,
    val name: String?,
    val subTitle: String?,
    private val iconUrl: String,
    val highestResolutionIconUrl: String,
    val isEnabled: Boolean,
    val playableInfo: String,
    val city: String?,
    val country: String?,
    val topics: List<String>?,
    val genres: List<String>?,
    val categories: List<String>?,
    val streams: List<Stream>?,
    val hasValidStreams: Boolean,
    val isBlocked: Boolean,
    private val displayType: DisplayType?,
    val adParams: String?,
    private val userState: PlayableUserState,
    val description: String? = null,
    val homepageUrl: String? = null,
    val logo300x300: String? = null,
    val logo175x175: String? = null,
    val logo44x44: String? = null,
    val logoBackground: String? = null,
    val hideReferer: Boolean? = null,
    val continent: String? = null,
    val languages: List<String>? = null,
    val families: List<String>? = null,
    val region: String? = null,
    val updates: String? = null,
    val isPrimeOnly: Boolean = false,
) : UiListItem, Favoriteable, Sponsorable {

    override fun getIdentifier(): PlayableIdentifier = identifier

    /**
     * The id is the slug alone, so a station and a podcast sharing a slug would share an id.
     */
    override fun getId(): String = identifier.slug

    val type: PlayableType
        get() = identifier.type

    override fun getTitle(): String? = name

    override fun getIconUrl(): String = iconUrl

    /** A station is played from a sponsored module; a podcast is opened (and can be favoured). */
    override fun isPlayable(): Boolean = identifier.type == PlayableType.STATION

    /**
     * Only stations get the station ad format. Podcasts and podcast playlists both use PODCAST.
     */
    override fun getTemplateType(): AdFormat =
        if (identifier.type == PlayableType.STATION) AdFormat.STATION else AdFormat.PODCAST

    override fun getDisplayType(): DisplayType? = displayType

    override fun getUserState(): PlayableUserState = userState

    override fun isFavorite(): Boolean = userState.isFavorite

    override fun isSubscribed(): Boolean = userState.isSubscribed

    /**
     * Delegates to the user state, like the two ranks below, so these values change only when a
     * new Playable is built with a new user state.
     */
    val isAutoDownload: Boolean
        get() = userState.isAutoDownload

    val favouriteRank: Int
        get() = userState.favouriteRank

    val downloadRank: Int
        get() = userState.downloadRank

    /**
     * A playlist is identified by type, not by slug; getIdentifierSlug on the identifier gives its
     * podcast's slug.
     */
    val isPodcastPlaylist: Boolean
        get() = identifier.type == PlayableType.PODCAST_PLAYLIST

    override fun getChangePayload(updatedItem: UiListItem?): Any? = null

    /**
     * The same playable shown the same way: same identifier, title, logo, info and favourite
     * state.
     */
    override fun sufficientlyEqual(other: UiListItem?): Boolean {
        if (other !is Playable) return false
        // The user state is compared with its own equals, so it is compared as a whole. Any
        // difference there, such as another rank, counts as a visible change even though only
        // favourite state is named above.
        return identifier == other.identifier && name == other.name && iconUrl == other.iconUrl
                && playableInfo == other.playableInfo && displayType == other.displayType
                && userState == other.userState
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Playable) return false
        // Builds on sufficientlyEqual and adds more fields. City, country, genres, logos,
        // languages and most other optional fields are compared by neither method.
        return sufficientlyEqual(other) && subTitle == other.subTitle && streams == other.streams
                && isEnabled == other.isEnabled && isBlocked == other.isBlocked
                && description == other.description && families == other.families
    }

    /**
     * Stays consistent with equals, because equal playables share an identifier. Playables
     * differing only in other fields hash alike.
     */
    override fun hashCode(): Int = identifier.hashCode()

    override fun toString(): String =
        "Playable{identifier=$identifier, name='$name', displayType=$displayType, userState=$userState}"
}
