package de.calteto.android.domain.models.firebase

import android.os.Parcel
import android.os.Parcelable

/**
 * The onboarding of the remote configuration (key "onboarding"): its screens in order.
 */
data class OnboardingConfig(val screens: MutableList<OnboardingScreen>?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeTypedList(screens)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingConfig> = object : Parcelable.Creator<OnboardingConfig> {
            override fun createFromParcel(p: Parcel) =
                OnboardingConfig(p.createTypedArrayList(OnboardingScreen.CREATOR))

            override fun newArray(size: Int): Array<OnboardingConfig?> = arrayOfNulls(size)
        }

        /**
         * Drops the screens that have nothing to do (a permission already granted, an interests
         * screen without a valid tag, an unknown id) and tells whether any screen is left.
         */
        @JvmStatic
        fun validate(config: OnboardingConfig?, hasLocationPermission: Boolean, hasNotificationPermission: Boolean): Boolean {
            val screens = config?.screens ?: return false
            screens.removeAll { screen ->
                when (screen.id?.lowercase()) {
                    OnboardingScreen.ID_INTERESTS -> screen.onboardingTags.none { it.isValid }
                    "location" -> hasLocationPermission
                    "notifications" -> hasNotificationPermission
                    else -> true
                }
            }
            return screens.isNotEmpty()
        }
    }
}
