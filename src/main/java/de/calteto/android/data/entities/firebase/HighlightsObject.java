/*
 * Gson-mapped highlight entry holding a name, start and expiration date strings, and a list of
 * station ids, read through getters after deserialization.
 */
package de.calteto.android.data.entities.firebase;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class HighlightsObject {
    @SerializedName("name") private String name;
    @SerializedName("startDate") private String startDate;
    @SerializedName("expirationDate") private String expirationDate;
    /**
     * Stays null when the JSON has no "stations" field, and likewise for the other fields.
     */
    @SerializedName("stations") private List<String> stations;

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public List<String> getStations() {
        return stations;
    }

    @Override
	public String toString() {
        return "HighlightsObject{" +
                "name='" + name + '\'' +
                ", startDate='" + startDate + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                ", stations=" + stations +
                '}';
    }

    @Override
	public boolean equals(Object o) {
        if (this == o) {
			return true;
		}
        if (o == null || getClass() != o.getClass()) {
			return false;
		}
        HighlightsObject that = (HighlightsObject) o;
        // Equality compares only name, so two entries with the same name but different dates or
        // stations are equal.
        return Objects.equals(name, that.name);
    }

    @Override
	public int hashCode() {
        // Hashes name alone so that it stays consistent with equals.
        return Objects.hash(name);
    }
}
