package de.calteto.android.data.datasources.packets

/**
 * The songs a station played, known by the station id.
 */
data class SongKey(val stationId: String) : RepoKey {

    override fun asStringKey(): String = stationId
}
