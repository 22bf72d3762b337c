/*
 * Describes a stream as a URL plus a content format string, with value equality. It can be passed
 * through an Android Parcel, and writeToParcel and CREATOR must stay in step on field order.
 */
package de.calteto.android.domain.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Objects

class Stream(@field:SerializedName("url") val url: String, @field:SerializedName(
    "contentFormat"
) val contentFormat: String)
    : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Compares exact runtime classes rather than using an is check, so a subclass instance
        // never equals a plain Stream.
        if (other == null || Stream::class.java != other.javaClass) {
            return false
        }
        val stream = other as Stream
        return url == stream.url && contentFormat == stream.contentFormat
    }

    override fun hashCode(): Int {
        return Objects.hash(url, contentFormat)
    }

    override fun toString(): String {
        return "Stream{" +
                "url='" + url + '\'' +
                ", contentFormat='" + contentFormat + '\'' +
                '}'
    }

    override fun describeContents() = 0

    /**
     * Writes url then contentFormat, the same order in which createFromParcel reads them back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(contentFormat)
    }

    companion object CREATOR : Parcelable.Creator<Stream> {
        override fun createFromParcel(parcel: Parcel): Stream {
            // The non-null assertions throw if the parcel yields a null string, for example when
            // the parcel was not written by writeToParcel.
            return Stream(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Stream?> {
            return arrayOfNulls(size)
        }
    }
}
