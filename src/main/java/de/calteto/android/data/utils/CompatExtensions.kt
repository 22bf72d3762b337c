package de.calteto.android.data.utils

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.core.os.BundleCompat
import app.util.FeatureFlags

/**
 * Returns the height of the first line, measured from its bounds where the flag asks for it.
 */
fun TextView.getLineHeightReal(): Int {
    val lineHeight: Int
    if (FeatureFlags.useLineBounds()) {
        val bounds = Rect()
        getLineBounds(0, bounds)
        lineHeight = bounds.bottom - bounds.top
    } else {
        // Simply relay the value
        lineHeight = this.getLineHeight()
    }
    return lineHeight
}

/**
 * @param key the name of the object to retrieve.
 * @return the `Parcelable` value, or `null`
 */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? {
    // Sets the bundle's class loader to T's loader so the app's Parcelable class can be
    // unmarshalled.
    setClassLoader(T::class.java.classLoader)
    val parcelable: T? = BundleCompat.getParcelable(this, key, T::class.java)

    return parcelable
}

/**
 * Typesafe and defensive way to get the parcelable extra from an intent.
 *
 * @param key The extra key.
 * @return the value or null.
 */
@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(key: String): T? {
    // The flagged branch uses the typed getParcelableExtra. The other branch falls back to the
    // deprecated untyped overload.
    return if (FeatureFlags.supportsTypedParcelableApi()) {
        this.getParcelableExtra(key, T::class.java)
    } else {
        this.getParcelableExtra<T>(key)
    }
}

/**
 * @param key the name of the object to retrieve.
 * @return the `Parcelable` value.
 */
inline fun <reified T : Parcelable> Bundle.requireParcelableCompat(key: String): T {
    setClassLoader(T::class.java.classLoader)
    val parcelable: Parcelable? = BundleCompat.getParcelable(this, key, T::class.java)

    // A missing key throws IllegalArgumentException with the key in braces, for example
    // "{station}".
    return requireNotNull(parcelable) { "Bundle did not contain value for {$key}" } as T
}

/**
 * Typesafe and defensive way to get the parcelable extra from an intent.
 *
 * @param key The extra key.
 * @return the value (not null).
 */
@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Intent.requireParcelableExtraCompat(key: String): T {
    val parcelableExtra: T? = if (FeatureFlags.supportsTypedParcelableApi()) {
        this.getParcelableExtra(key, T::class.java)
    } else {
        this.getParcelableExtra(key)
    }

    // A missing or mistyped extra throws IllegalArgumentException instead of returning null.
    return requireNotNull(parcelableExtra) { "Bundle did not contain value for {$key}" }
}
