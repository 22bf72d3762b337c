/*
 * Drops from a station list every entry whose id matches the id of the station given at
 * construction. The other entries go into a new list in their original order.
 */
package de.calteto.android.api.rx.func;

import de.calteto.player.api.model.StrippedStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public class RemoveSameStation implements Func1<List<StrippedStation>, List<StrippedStation>> {

    private long idStation;

    public RemoveSameStation(StrippedStation station) {
        this.idStation = station.getId();
    }

    @Override
    public List<StrippedStation> call(List<StrippedStation> stations) {

        // Null or empty input yields an immutable empty list.
        if (stations == null || stations.isEmpty()) {
            return Collections.emptyList();
        }

        List<StrippedStation> newList = new ArrayList<>();

        for (StrippedStation station : stations) {
            if (station.getId() != idStation) newList.add(station);
        }

        return newList;
    }
}
