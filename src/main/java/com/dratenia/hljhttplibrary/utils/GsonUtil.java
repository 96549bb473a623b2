package com.dratenia.hljhttplibrary.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * The shared Gson. Dates travel as "yyyy-MM-dd HH:mm:ss" (ISO 8601 and epoch seconds are read
 * too); an empty or unreadable date becomes null.
 */
public class GsonUtil {

    private static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    private static Gson gson;

    public static synchronized Gson getGsonInstance() {
        if (gson == null) {
            gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeAdapter())
                    .registerTypeAdapter(Date.class, new DateAdapter())
                    .create();
        }
        return gson;
    }

    static DateTime parse(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return new DateTime(primitive.getAsLong() * 1000);
        }
        String text = primitive.getAsString().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return FORMAT.parseDateTime(text);
        } catch (IllegalArgumentException e) {
            try {
                return new DateTime(text);
            } catch (IllegalArgumentException e2) {
                return null;
            }
        }
    }

    private static class DateTimeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
        @Override
        public DateTime deserialize(
                JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json);
        }

        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(FORMAT.print(src));
        }
    }

    private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        @Override
        public Date deserialize(
                JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            DateTime dateTime = parse(json);
            return dateTime == null ? null : dateTime.toDate();
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(FORMAT.print(new DateTime(src)));
        }
    }
}
