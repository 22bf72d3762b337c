package de.calteto.android.domain.models.firebase

/**
 * The permission an onboarding screen asks for; the screen's id names it.
 */
enum class OnboardingPermission {
    LOCATION, NOTIFICATIONS;

    companion object {
        /**
         * Case-insensitive; throws IllegalArgumentException for an id that names no permission.
         */
        @JvmStatic
        fun from(id: String?): OnboardingPermission =
            values().firstOrNull { it.name.equals(id, ignoreCase = true) }
                ?: throw IllegalArgumentException("No onboarding permission [$id]")
    }
}
