/*
 * Holds the teaser carousel configuration as Gson reads it. It pairs domain carousel items with
 * playables that are still entities.
 */
package de.calteto.android.data.entities.firebase

import de.calteto.android.data.entities.PlayableEntity
import de.calteto.android.domain.models.TeaserCarouselItem
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves the interval at zero and the texts and
 * lists null. Readers must handle both.
 */
data class TeaserCarouselConfigEntity(

    @field:SerializedName("pagingIntervalSeconds")
    val pagingIntervalSeconds: Int = 0,

    @field:SerializedName("headline")
    val headline: String? = null,

    @field:SerializedName("subline")
    val subline: String? = null,

    @field:SerializedName("buttonLabel")
    val buttonLabel: String? = null,

    @field:SerializedName("buttonLabelPrime")
    val buttonLabelPrime: String? = null,

    @field:SerializedName("items")
    val carouselItems: List<TeaserCarouselItem>? = null,

    @field:SerializedName("playables")
    val playables: List<PlayableEntity>? = null
)
