/*
 * Groups stations into StationSections headed by a single character, or into one "Top Result"
 * section when sorting is off. With sorting on, a station's index is the position of its
 * uppercased first character in ALPHABET. Each run of consecutive stations sharing an index
 * becomes one section.
 */
package de.calteto.android.api.rx.mappers;

import de.calteto.android.viewmodel.model.StationSection;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public class SortStationsMapper implements Func1<List<StrippedStation>, List<StationSection>> {

    private boolean mSortIt = true;

    public SortStationsMapper(final boolean sortIt) {
        mSortIt = sortIt;
    }

    @Override
    public List<StationSection> call(final List<StrippedStation> stations) {
        if (stations == null || stations.isEmpty()) {
            return Collections.emptyList();
        }

        List<StationSection> stationSections = new ArrayList<>();

        StationSection previousSection = null;
        ArrayList<StrippedStation> currentlyWorkedList = null;
        int previousCharIndex = -1;

        if (mSortIt) {
            for (StrippedStation station : stations) {
                // The name must be non-empty, since charAt(0) throws otherwise. A lowercase first
                // letter such as "a" maps to "A".
                String currentChar = String.valueOf(station.getName().charAt(0)).toUpperCase();
                int index;

                // Index 0 holds "1", so names starting with "1", any other digit or any character
                // outside A-Z all land in the section headed "1".
                if (ALPHABET.contains(currentChar)) {
                    index = ALPHABET.indexOf(currentChar);

                } else {
                    // characters outside the alphabet go to the first section
                    index = 0;
                }

                if (previousCharIndex == -1) {
                    currentlyWorkedList = new ArrayList<>();
                    currentlyWorkedList.add(station);
                    previousCharIndex = index;

                } else if (index != previousCharIndex) {
                    // When the index changes, the finished run is closed under the previous index.
                    // A letter that appears again later opens a second section: for example,
                    // "Alpha", "Bravo", "Axis" give sections A, B, A.
                    previousSection = new StationSection(String.valueOf(ALPHABET.charAt(previousCharIndex)), previousCharIndex, currentlyWorkedList, StationSectionType.NONE);
                    stationSections.add(previousSection);

                    currentlyWorkedList = new ArrayList<>();
                    currentlyWorkedList.add(station);
                    previousCharIndex = index;
                } else {
                    currentlyWorkedList.add(station);
                }
            }

            // Only the last run is built here. It is appended by the shared check below, which
            // also appends the unsorted section.
            if (currentlyWorkedList != null) {
                previousSection = new StationSection(String.valueOf(ALPHABET.charAt(previousCharIndex)), previousCharIndex, currentlyWorkedList, StationSectionType.NONE);
            }

        } else {
            previousSection = new StationSection("Top Result", 0, stations, StationSectionType.NONE);
        }

        if (previousSection != null) {
            stationSections.add(previousSection);
        }

        return stationSections;
    }

    private static final String ALPHABET = "1ABCDEFGHIJKLMNOPQRSTUVWXYZ";
}
