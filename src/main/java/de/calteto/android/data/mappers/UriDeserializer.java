/*
 * Rebuilds an android.net.Uri from a JSON string with Uri.parse, the inverse of UriSerializer's
 * string form.
 */
package de.calteto.android.data.mappers;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class UriDeserializer implements JsonDeserializer {

    @Override
    public Uri deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return Uri.parse(json.getAsString());
    }
}
