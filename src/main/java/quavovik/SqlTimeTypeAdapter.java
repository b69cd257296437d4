/*
 * Gson adapter for java.sql.Time using the 12-hour pattern "hh:mm:ss a", so "03:15:00 PM" reads as
 * 15:15 on the epoch day in the default time zone. JSON null maps to null both ways, and its
 * FACTORY answers only for the exact Time class. Access to the shared SimpleDateFormat is
 * serialized by locking on the adapter.
 */
package quavovik;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SqlTimeTypeAdapter extends TypeAdapter {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public TypeAdapter create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken type) {
            Class<?> rawType = type.getRawType();
            if (rawType == Time.class) {
                return new SqlTimeTypeAdapter();
            } else {
                return null;
            }
        }
    };

    /**
     * hh is the 1 to 12 hour and a the AM/PM marker, so a string such as "15:15:00" that lacks the
     * marker fails to parse and becomes a JsonSyntaxException naming the JSON path.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public Time read(com.google.gson.stream.JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            synchronized (this) {
                Date date = format.parse(s);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPreviousPath(), e);
        }
    }

    public void writeTime(com.google.gson.stream.JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String timeFormatAsString;
        synchronized (this) {
            timeFormatAsString = format.format(value);
        }
        out.value(timeFormatAsString);
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        writeTime(out, (Time) value);
    }
}
