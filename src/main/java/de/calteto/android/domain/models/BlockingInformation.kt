/*
 * Carries a Gson-mapped blocked flag and the list of strings it is blocked in, with value equality
 * and hashing over both fields; missing JSON fields default to false and an empty list.
 */
package de.calteto.android.domain.models

import com.google.gson.annotations.SerializedName

import java.util.Objects

class BlockingInformation(
    @SerializedName("isBlocked")
    val isBlocked: Boolean = false,

    @SerializedName("isBlockedIn")
    val isBlockedIn: List<String> = emptyList()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlockingInformation) return false
        if (isBlocked != other.isBlocked) return false
        // List equality compares elements in order, so the same entries in a different order make
        // two instances unequal.
        return isBlockedIn == other.isBlockedIn
    }

    override fun hashCode(): Int {
        return Objects.hash(isBlocked, isBlockedIn)
    }

    override fun toString(): String {
        return "BlockingInformation{" +
            "isBlocked='" + isBlocked + '\'' +
            ", isBlockedIn='" + isBlockedIn + '\'' +
            '}'
    }
}
