/*
 * Onboarding tag with an id, a name and seven optional string-list filters, sent between Android
 * components as a Parcelable. The non-null getters only work once isValid holds, since they throw
 * on a null id or name. writeToParcel and CREATOR must use the same field order, because a parcel
 * carries no field names.
 */
package de.calteto.android.domain.models.firebase

import android.os.Parcel
import android.os.Parcelable

data class OnboardingTag(
    private val id: String?,
    private val name: String?,
    val categories: List<String>?,
    val cities: List<String>?,
    val continents: List<String>?,
    val countries: List<String>?,
    val languages: List<String>?,
    val topics: List<String>?,
    val genres: List<String>?
) : Parcelable {

    /**
     * Throws NullPointerException when id is null; isValid also rejects a blank id, so checking it
     * first covers this getter.
     */
    fun getId(): String = id!!

    /**
     * Same as getId: throws on a null name.
     */
    fun getName(): String = name!!

    // Needs an id, a name and at least one non-empty filter list
    val isValid: Boolean
        get() = ((!id.isNullOrBlank()
                && !name.isNullOrBlank()
                && (!categories.isNullOrEmpty()
                || !cities.isNullOrEmpty()
                || !continents.isNullOrEmpty()
                || !countries.isNullOrEmpty()
                || !languages.isNullOrEmpty()
                || !topics.isNullOrEmpty()
                || !genres.isNullOrEmpty())))

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the wire format that createFromParcel reads back. A null list written by
     * writeStringList comes back as null from createStringArrayList, so absent filters stay
     * absent.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(name)
            writeStringList(categories)
            writeStringList(cities)
            writeStringList(continents)
            writeStringList(countries)
            writeStringList(languages)
            writeStringList(topics)
            writeStringList(genres)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingTag> = object : Parcelable.Creator<OnboardingTag> {
            // Reads values in exactly the order writeToParcel wrote them; swapping two lines would
            // silently put one list's values into another field.
            override fun createFromParcel(inParcel: Parcel): OnboardingTag {
                inParcel.apply {
                    val id = readString()
                    val name = readString()
                    val categories: MutableList<String>? = createStringArrayList()
                    val cities: MutableList<String>? = createStringArrayList()
                    val continents: MutableList<String>? = createStringArrayList()
                    val countries: MutableList<String>? = createStringArrayList()
                    val languages: MutableList<String>? = createStringArrayList()
                    val topics: MutableList<String>? = createStringArrayList()
                    val genres: MutableList<String>? = createStringArrayList()

                    return OnboardingTag(
                        id = id,
                        name = name,
                        categories = categories,
                        cities = cities,
                        continents = continents,
                        countries = countries,
                        languages = languages,
                        topics = topics,
                        genres = genres
                    )
                }
            }

            override fun newArray(size: Int): Array<OnboardingTag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
