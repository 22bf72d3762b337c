package app.util

import android.os.Build

/**
 * Build and platform flags: the prime flags of this build (the free flavor, so prime, its unlock
 * and the ad-free mode are off) and the API levels the app checks before using newer platform APIs.
 */
object FeatureFlags {
    private const val PRIME_BUILD = false

    private val sdk: Int get() = Build.VERSION.SDK_INT

    @JvmStatic val isPrime: Boolean get() = PRIME_BUILD
    @JvmStatic fun isPrimeBuild(): Boolean = PRIME_BUILD
    @JvmStatic fun isPrimeUnlocked(): Boolean = PRIME_BUILD
    @JvmStatic fun isPrimePromoHidden(): Boolean = PRIME_BUILD
    @JvmStatic fun isAdsDisabled(): Boolean = PRIME_BUILD
    /** The prime build starts without the consent flow. */
    @JvmStatic fun isEnabled(): Boolean = PRIME_BUILD

    @JvmStatic fun isAtLeastN(): Boolean = sdk >= Build.VERSION_CODES.N
    @JvmStatic fun isAtLeastO(): Boolean = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun isAtLeastP(): Boolean = sdk >= Build.VERSION_CODES.P
    @JvmStatic fun isAtLeastQ(): Boolean = sdk >= Build.VERSION_CODES.Q
    @JvmStatic fun isAtLeastR(): Boolean = sdk >= Build.VERSION_CODES.R
    @JvmStatic fun isAtLeastS(): Boolean = sdk >= Build.VERSION_CODES.S
    @JvmStatic fun isApi31OrHigher(): Boolean = isAtLeastS()
    @JvmStatic fun isAtLeastTiramisu(): Boolean = sdk >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic fun supportsAnimatedProgress(): Boolean = isAtLeastN()
    @JvmStatic fun isSmoothSeekbarEnabled(): Boolean = isAtLeastN()
    @JvmStatic fun supportsTypedParcelableApi(): Boolean = isAtLeastTiramisu()
    @JvmStatic fun supportsNotificationPermission(): Boolean = isAtLeastTiramisu()
    @JvmStatic fun isNotificationPermissionRequired(): Boolean = isAtLeastTiramisu()
    @JvmStatic fun requiresExactAlarmPermission(): Boolean = isAtLeastS()
    /** Translucent activities may not fix their orientation on Android 8.0 only. */
    @JvmStatic fun needsTranslucentWorkaround(): Boolean = sdk == Build.VERSION_CODES.O
    @JvmStatic fun useLineBounds(): Boolean = isAtLeastP()

    @JvmStatic fun isContentUriDetectionEnabled(): Boolean = isAtLeastO()
    @JvmStatic fun isNonSdkApiDetectionEnabled(): Boolean = isAtLeastP()
    @JvmStatic fun isUnsafeIntentDetectionEnabled(): Boolean = isAtLeastS()

    @JvmStatic fun hasBackgroundServiceStartLimits(): Boolean = isAtLeastO()
    @JvmStatic fun hasForegroundServiceStartRestrictions(): Boolean = isAtLeastS()
    @JvmStatic fun isStorageCheckEnabled(): Boolean = isAtLeastO()
    /** Network estimates and foreground importance of the download jobs, before expedited jobs took over. */
    @JvmStatic fun isDownloadJobsEnabled(): Boolean = isAtLeastP() && !isAtLeastS()
    @JvmStatic fun isExpeditedJobEnabled(): Boolean = isAtLeastS()
}
