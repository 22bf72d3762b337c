/*
 * Turns the stored alarm entity into an AlarmClockSetting and returns null for a null entity. The
 * stored playable id, if any, becomes a station identifier.
 */
package de.calteto.android.data.mappers;

import de.calteto.android.data.entities.AlarmClockSettingEntity;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.AlarmClockSetting;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps the stored alarm to its domain model; the alarm plays a station.
 */
public class AlarmClockMapper implements EntityMapper<AlarmClockSetting, AlarmClockSettingEntity> {

    @Override
    public AlarmClockSetting map(AlarmClockSettingEntity entity) {
        if (entity == null) {
            return null;
        }
        // A null day list becomes an empty set. Copying into a new HashSet drops duplicate days,
        // and the setting does not share the entity's list.
        final Set<Integer> days = entity.getDays() == null ? new HashSet<>() : new HashSet<>(entity.getDays());
        // Without a playable id the setting has no station. The title and logo are still passed on
        // as stored.
        final PlayableIdentifier station = entity.getPlayableId() == null
                ? null : new PlayableIdentifier(entity.getPlayableId(), PlayableType.STATION);
        return new AlarmClockSetting(entity.getHour(), entity.getMinute(), days, entity.isActive(), station,
                entity.getPlayableTitle(), entity.getPlayableLogo());
    }
}
