/*
 * Models a tag with a system name, type, slug, optional display name and icon, and nested
 * subcategory tags. Gson also accepts the alternate field names when reading. Tags can be written
 * to a Parcel recursively and rebuilt by Creator in the same order. The short constructor derives
 * the slug from the system name and type.
 */
package de.calteto.android.domain.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.consts.TagType

import java.util.Locale

data class Tag(@SerializedName(value = "systemName", alternate = ["mSystemName"]) val systemName: String,
               @SerializedName(value = "type", alternate = ["mTagType"]) val type: TagType,
               @SerializedName(value = "name", alternate = ["mName"]) val name: String? = null,
               @SerializedName("slug") val slug: String,
               @SerializedName(value = "iconUrl", alternate = ["mIconUrl"]) val iconUrl: String? = null,
               @SerializedName(value = "subCategories", alternate = ["mSubCategories"])
                   val subCategories: List<Tag> = emptyList()) : DataModel, Parcelable {

    /**
     * Builds the slug with systemNameToSlug and leaves iconUrl null and subCategories empty.
     */
    constructor(systemName: String, type: TagType, name: String?)
            : this(systemName, type, name, systemNameToSlug(systemName, type), null,
            emptyList())

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(systemName)
        // Stores the enum by its name, and createFromParcel turns it back with valueOf.
        out.writeString(type.name)
        out.writeString(name)
        out.writeString(slug)
        out.writeString(iconUrl)
        // Writes the count before the children so the reader knows how many nested tags to
        // rebuild. Each child writes its own children in turn, depth first.
        out.writeInt(subCategories.size)
        for (tag in subCategories) {
            tag.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            val systemName = parcel.readString()
            // valueOf throws if the stored name matches no TagType constant.
            val tagType = TagType.valueOf(parcel.readString()!!)
            val name = parcel.readString()
            val slug = parcel.readString()
            val iconUrl = parcel.readString()
            val subCategorySize = parcel.readInt()
            val subCategories: MutableList<Tag> = ArrayList(subCategorySize)
            for (i in 0 until subCategorySize) {
                // Calls itself to rebuild each child, reading the parcel in the same depth-first
                // order that writeToParcel used.
                subCategories.add(createFromParcel(parcel))
            }
            return Tag(systemName!!, tagType, name, slug!!, iconUrl, subCategories)
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Android looks up a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = Creator()

        // Non-station category and language tags use the lowercased, dash-separated suffix after the prefix
        @JvmStatic
        fun systemNameToSlug(systemName: String, tagType: TagType): String {
            // Station-type tags and names without either prefix keep the system name unchanged.
            // Otherwise "CATEGORY_NEWS_TALK" drops everything up to the first underscore, leaving
            // "NEWS_TALK", and becomes "news-talk".
            return if (tagType.playableType === PlayableType.STATION || (!systemName.startsWith(
                    "CATEGORY_") && !systemName.startsWith("LANGUAGE_"))) {
                systemName
            } else systemName.substring(systemName.indexOf('_') + 1)
                .lowercase(Locale.ROOT)
                .replace('_', '-')
        }
    }
}
