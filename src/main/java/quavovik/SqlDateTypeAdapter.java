/*
 * Gson adapter that reads and writes java.sql.Date as strings in the "MMM d, yyyy" pattern, such
 * as "Jan 5, 2020", and passes JSON null through both ways. Its FACTORY offers the adapter only
 * when the requested raw type is exactly java.sql.Date. One SimpleDateFormat is shared per
 * adapter, so parsing and formatting both lock on the adapter.
 */
package quavovik;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlDateTypeAdapter extends TypeAdapter {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public TypeAdapter create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken type) {
            Class<?> rawType = type.getRawType();
            // Returning null tells Gson this factory does not handle the type, so it moves on to
            // other factories; subclasses are not matched by ==.
            if (rawType == Date.class) {
                return new SqlDateTypeAdapter();
            } else {
                return null;
            }
        }
    };

    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateTypeAdapter() {
    }

    @Override
    public Date read(com.google.gson.stream.JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String str = in.nextString();
        try {
            synchronized (this) {
                // The parse yields midnight of that day in the default time zone, and those millis
                // become the java.sql.Date.
                java.util.Date date = format.parse(str);
                return new Date(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + str + "' as SQL Date; at path " + in.getPreviousPath(), e);
        }
    }

    public void writeDate(com.google.gson.stream.JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = format.format(value);
        }
        out.value(dateFormatAsString);
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        writeDate(out, (Date) value);
    }
}
