/*
 * Converts between JSON text and objects through one shared Gson instance. fromJsonArray parses
 * the text as a JSON array and maps each element to the given class, and it returns null only when
 * there is no text at all.
 */
package net.lannevio.marketwatch.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson helpers: JSON text to objects and back.
 */
public class JSONUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * The TypeToken overload keeps generic type arguments, such as those of a list of entities,
     * which a Class object loses to erasure.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    /** Like fromJson, no text (e.g. a file never written) gives null. */
    public static <T> ArrayList<T> fromJsonArray(String jsonArray, Class<T> classOfT) {
        if (jsonArray == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(jsonArray).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, classOfT));
        }
        return list;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
