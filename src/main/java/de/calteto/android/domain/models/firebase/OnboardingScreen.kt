/*
 * Parcelable form of one onboarding screen. writeToParcel writes the five strings, the four counts
 * and the tag list in a fixed order, and CREATOR reads them back in that same order to rebuild the
 * screen.
 */
package de.calteto.android.domain.models.firebase

import android.os.Parcel
import android.os.Parcelable

/**
 * One screen of the onboarding of the remote configuration: an interests screen (id "interests",
 * with tags to choose from) or a permission screen (id "location" or "notifications").
 */
data class OnboardingScreen(
    val id: String?,
    val headline: String?,
    val description: String?,
    val cta: String?,
    val skip: String?,
    val minSelectCount: Int = 0,
    val maxSelectCount: Int = 0,
    val minStationDiscoverLists: Int = 0,
    val minPodcastDiscoverLists: Int = 0,
    val onboardingTags: List<OnboardingTag> = emptyList(),
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order of writes here and of reads in createFromParcel must stay in step. Adding or
     * moving a field means changing both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(headline)
        out.writeString(description)
        out.writeString(cta)
        out.writeString(skip)
        out.writeInt(minSelectCount)
        out.writeInt(maxSelectCount)
        out.writeInt(minStationDiscoverLists)
        out.writeInt(minPodcastDiscoverLists)
        out.writeTypedList(onboardingTags)
    }

    companion object {
        /**
         * OnboardingConfig.validate compares this against the lower-cased screen id, so the
         * constant must stay lower case.
         */
        const val ID_INTERESTS = "interests"

        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingScreen> = object : Parcelable.Creator<OnboardingScreen> {
            // Kotlin evaluates the arguments left to right, which keeps the reads in the order
            // they were written. A null tag list comes back as an empty list.
            override fun createFromParcel(p: Parcel) = OnboardingScreen(
                p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
                p.readInt(), p.readInt(), p.readInt(), p.readInt(),
                p.createTypedArrayList(OnboardingTag.CREATOR) ?: emptyList()
            )

            override fun newArray(size: Int): Array<OnboardingScreen?> = arrayOfNulls(size)
        }
    }
}
