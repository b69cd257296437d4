package quavovik;

import Uc.t_2;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeAdapters {

    /**
     * Fixed once at class load; when it is false, all five fields below stay null, so callers must
     * check it first.
     */
    public static final boolean SQL_SUPPORTED;
    public static Xc.d_2.b_2 SQL_DATE_TYPE;
    public static Xc.d_2.b_2 SQL_TIMESTAMP_TYPE;
    public static t_2 SQL_DATE_FACTORY;
    public static t_2 SQL_TIME_FACTORY;
    public static t_2 SQL_TIMESTAMP_FACTORY;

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
        SQL_SUPPORTED = sqlSupported;
        if (SQL_SUPPORTED) {
            // Both converters copy only the epoch milliseconds of the given java.util.Date into
            // the SQL type.
            SQL_DATE_TYPE = new Xc.d_2.b_2(Date.class) {
                @Override protected Date d(java.util.Date value) {
                    return new Date(value.getTime());
                }
            };
            SQL_TIMESTAMP_TYPE = new Xc.d_2.b_2(Timestamp.class) {
                @Override protected Timestamp d(java.util.Date value) {
                    return new Timestamp(value.getTime());
                }
            };
            // The adapter classes are referenced only on this branch, so they are never touched
            // when java.sql.Date failed to load.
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
