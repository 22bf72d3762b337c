/*
 * Converts each full Station into a StrippedStation, keeping the order. An empty input list is
 * refused with a SectionIsEmptyException instead of producing an empty result.
 */
package de.calteto.android.api.rx.mappers;

import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.exceptions.SectionIsEmptyException;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class StationToStationForPlayableItemMapper implements Func1<List<Station>, List<StrippedStation>> {


    @Override
    public List<StrippedStation> call(List<Station> stations) {

        List<StrippedStation> strippedStations = new ArrayList<>();


        // A null list fails here on size() before any conversion happens.
        if (stations.size() == 0) {
            throw new SectionIsEmptyException();
        } else {
            for (Station station : stations) {
                strippedStations.add(new StrippedStation(station));
            }
        }

        return strippedStations;


    }
}
