package de.calteto.android.data.entities.firebase

import de.calteto.android.data.entities.PlayableEntity
import de.calteto.android.domain.models.TeaserCarouselItem
import y9.c_2

/**
 * Every field has a default, so the entity can be built when keys are absent. Absent lists stay
 * null rather than empty, and an absent interval is 0.
 */
data class TeaserCarouselConfigEntity(

    @field:c_2("pagingIntervalSeconds")
    val pagingIntervalSeconds: Int = 0,

    @field:c_2("headline")
    val headline: String? = null,

    @field:c_2("subline")
    val subline: String? = null,

    @field:c_2("buttonLabel")
    val buttonLabel: String? = null,

    @field:c_2("buttonLabelPrime")
    val buttonLabelPrime: String? = null,

    @field:c_2("items")
    val carouselItems: List<TeaserCarouselItem>? = null,

    @field:c_2("playables")
    val playables: List<PlayableEntity>? = null
)
