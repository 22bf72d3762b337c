/*
 * Two-valued tag naming where remote repository data comes from.
 */
package de.calteto.android.data.repositories

enum class RemoteSource {
    RADIO_API_RESPONSE,
    RAW
}
