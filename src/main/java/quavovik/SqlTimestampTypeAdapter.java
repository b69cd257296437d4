/*
 * Handles java.sql.Timestamp by delegating to whatever adapter Gson has for java.util.Date, so
 * timestamps share that format and its null handling. Reading converts the returned Date's millis
 * into a Timestamp.
 */
package quavovik;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class SqlTimestampTypeAdapter extends TypeAdapter {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public TypeAdapter create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken type) {
            Class<?> rawType = type.getRawType();
            if (rawType == Timestamp.class) {
                // Looked up once when the factory creates the adapter, so it reflects the Gson
                // instance doing the lookup.
                TypeAdapter dateAdapter = gson.getAdapter(Date.class);
                return new SqlTimestampTypeAdapter(dateAdapter);
            }
            return null;
        }
    };

    private final TypeAdapter dateAdapter;

    private SqlTimestampTypeAdapter(TypeAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(com.google.gson.stream.JsonReader in) throws IOException {
        Date date = (Date) dateAdapter.read(in);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    public void writeTimestamp(com.google.gson.stream.JsonWriter out, Timestamp value) throws IOException {
        // A Timestamp is a java.util.Date, so it is handed to the date adapter as is.
        dateAdapter.write(out, value);
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        writeTimestamp(out, (Timestamp) value);
    }
}
