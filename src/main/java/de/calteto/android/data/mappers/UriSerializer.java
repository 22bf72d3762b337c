/*
 * Writes a Uri as a JSON string primitive holding its toString form.
 */
package de.calteto.android.data.mappers;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UriSerializer implements JsonSerializer {

    public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    /**
     * The raw JsonSerializer interface passes Object, so this casts to Uri and delegates; a
     * non-Uri value throws ClassCastException.
     */
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serialize((Uri) src, typeOfSrc, context);
    }
}
