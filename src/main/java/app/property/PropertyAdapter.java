package app.property;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.obraria.musiciankit.property.Property;

import java.lang.reflect.Type;

/**
 * Gson adapter for the abstract Property type: a property is written with its concrete class name
 * next to its own fields, so it can be read back as that class.
 */
public final class PropertyAdapter implements JsonSerializer<Property>, JsonDeserializer<Property> {
    private static final String TYPE = "type";
    private static final String PROPERTY = "property";

    @Override
    public JsonElement serialize(Property src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty(TYPE, src.getClass().getName());
        json.add(PROPERTY, context.serialize(src, src.getClass()));
        return json;
    }

    @Override
    public Property deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        try {
            Class<?> type = Class.forName(object.get(TYPE).getAsString());
            return context.deserialize(object.get(PROPERTY), type);
        } catch (ClassNotFoundException e) {
            throw new JsonParseException(e);
        }
    }
}
