/*
 * Publishes Gson hooks for the java.sql date types, decided once when the class initializes: two
 * DateType values that turn a parsed java.util.Date into a java.sql.Date or Timestamp, and three
 * adapter factories. When the probe fails every one of these fields stays null, so callers must
 * check SQL_SUPPORTED first.
 */
package quavovik;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeAdapters {

    public static final boolean SQL_SUPPORTED;
    public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType SQL_DATE_TYPE;
    public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType SQL_TIMESTAMP_TYPE;
    public static TypeAdapterFactory SQL_DATE_FACTORY;
    public static TypeAdapterFactory SQL_TIME_FACTORY;
    public static TypeAdapterFactory SQL_TIMESTAMP_FACTORY;

    static {
        /*
         * The SQL classes may be missing on the running VM, so these adapters are only
         * set up when java.sql.Date can be loaded.
         */
        boolean sqlSupported;
        try {
            Class.forName("java.sql.Date");
            sqlSupported = true;
        } catch (ClassNotFoundException e) {
            sqlSupported = false;
        }
        // A static final field may be assigned only once, so the probe result goes through a local
        // set in both the try and catch branches.
        SQL_SUPPORTED = sqlSupported;
        if (SQL_SUPPORTED) {
            SQL_DATE_TYPE = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType(Date.class) {
                // Keeps the same millisecond value, changing only the class.
                @Override protected Date deserialize(java.util.Date value) {
                    return new Date(value.getTime());
                }
            };
            SQL_TIMESTAMP_TYPE = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType(Timestamp.class) {
                @Override protected Timestamp deserialize(java.util.Date value) {
                    return new Timestamp(value.getTime());
                }
            };
            // These fields reference the adapter classes only after the probe has succeeded.
            SQL_DATE_FACTORY = SqlDateTypeAdapter.FACTORY;
            SQL_TIME_FACTORY = SqlTimeTypeAdapter.FACTORY;
            SQL_TIMESTAMP_FACTORY = SqlTimestampTypeAdapter.FACTORY;
        } else {
            SQL_DATE_TYPE = null;
            SQL_TIMESTAMP_TYPE = null;
            SQL_DATE_FACTORY = null;
            SQL_TIME_FACTORY = null;
            SQL_TIMESTAMP_FACTORY = null;
        }
    }
}
