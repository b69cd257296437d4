package quavovik;

import Uc.s_2;
import Uc.t_2;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlDateTypeAdapter extends s_2 {
    /**
     * Only an exact java.sql.Date matches, because == compares classes; subclasses and all other
     * types get null.
     */
    static final t_2 FACTORY = new t_2() {
        @Override
        public s_2 a(Uc.d_2 gson, bd.a_2 type) {
            Class<?> rawType = type.c();
            if (rawType == Date.class) {
                return new SqlDateTypeAdapter();
            } else {
                return null;
            }
        }
    };

    /**
     * Abbreviated month, unpadded day and four-digit year; time-of-day is not written, so a round
     * trip keeps only the calendar day.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateTypeAdapter() {
    }

    @Override
    public Date b(cd.a_2 in) throws IOException {
        if (in.D() == cd.b_2.NULL) {
            in.v();
            return null;
        }
        String str = in.A();
        try {
            // SimpleDateFormat holds mutable state and is not thread-safe, so parse and format
            // both lock on this adapter.
            synchronized (this) {
                java.util.Date date = format.parse(str);
                return new Date(date.getTime());
            }
        } catch (ParseException e) {
            // The unparsable text is kept in the message, and the ParseException stays attached as
            // the cause.
            throw new JsonSyntaxException("Failed parsing '" + str + "' as SQL Date; at path " + in.j(), e);
        }
    }

    public void writeDate(cd.c_2 out, Date value) throws IOException {
        if (value == null) {
            out.o();
            return;
        }
        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = format.format(value);
        }
        out.H(dateFormatAsString);
    }

    @Override
    public void d(cd.c_2 out, Object value) throws IOException {
        writeDate(out, (Date) value);
    }
}
