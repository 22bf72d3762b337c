/*
 * Gson-mapped default selection holding a system name, a tag type name and a marketing name.
 * validate reduces a raw, possibly null-filled list to the entries the validated getters can read
 * without throwing.
 */
package de.calteto.android.domain.models.firebase

import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.consts.TagType
import com.google.gson.annotations.SerializedName

data class SelectionDefault(
    @field:SerializedName("systemName") var systemName: String?,
    @field:SerializedName("tagType") val tagTypeName: String?,
    @field:SerializedName("marketingName") val marketingName: String?
) {
    /**
     * Uses !!, so it holds only for entries that validate returned, which have a non-blank
     * systemName.
     */
    val validatedSystemName: String
        get() {
            return systemName!!
        }

    val validatedTagTypeName: String
        get() {
            return tagTypeName!!
        }

    companion object {
        @JvmStatic
        fun validate(
            source: List<SelectionDefault?>?,
            type: PlayableType
        ): List<SelectionDefault> {
            // A null or empty source yields an empty list rather than null.
            if (source.isNullOrEmpty()) return emptyList()
            val out = mutableListOf<SelectionDefault>()

            // Example: [null, ("a", " "), ("b", "x")] drops null and "a" (blank tagType); "b"
            // stays only if TagType.of("x", type) is non-null. Surviving entries keep their input
            // order.
            source.forEach { sel ->
                if (sel == null) {
                    return@forEach
                }
                val systemName = sel.systemName
                val tagTypeName = sel.tagTypeName
                if (systemName.isNullOrBlank() || tagTypeName.isNullOrBlank()) {
                    return@forEach
                }

                // check tagType or skip entirely
                val tt = TagType.of(tagTypeName, type)
                if (tt != null) {
                    out.add(sel)
                }
            }
            return out
        }
    }
}
