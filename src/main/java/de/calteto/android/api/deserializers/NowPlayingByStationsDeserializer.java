/*
 * Turns a JSON object keyed by station id into NowPlayingByStations. Each key is parsed as a long,
 * and each value is deserialized through the Gson context as a list of Song.
 */
package de.calteto.android.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.player.api.model.Song;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NowPlayingByStationsDeserializer implements JsonDeserializer<NowPlayingByStations>
{
	@Override
	public NowPlayingByStations deserialize ( JsonElement json, Type typeOfT, JsonDeserializationContext context )
			throws JsonParseException
	{
		return new NowPlayingByStations(parseToMap(json, context));
	}

	/**
	 * For {"12":[songJson]} the map holds 12L mapped to a one-song list. A non-numeric key makes
	 * Long.parseLong throw NumberFormatException, and a non-object element makes getAsJsonObject
	 * throw.
	 */
	private static HashMap<Long, List<Song>> parseToMap ( JsonElement element, JsonDeserializationContext context )
	{
		Iterator<Map.Entry<String, JsonElement>> iteratable = element.getAsJsonObject().entrySet().iterator();
		HashMap<Long, List<Song>> result = new HashMap<>();

		while ( iteratable.hasNext() )
		{
			Map.Entry<String, JsonElement> entry = iteratable.next();
			// The anonymous TypeToken subclass keeps the List<Song> element type that erasure
			// would otherwise lose.
			result.put(Long.parseLong(entry.getKey()), context.<List<Song>>deserialize(entry.getValue(), new TypeToken<List<Song>>()
					{}.getType()));
		}

		return result;
	}
}
