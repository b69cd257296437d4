package quavovik;

import Uc.s_2;
import Uc.t_2;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SqlTimeTypeAdapter extends s_2 {
    /**
     * Only an exact java.sql.Time matches, because == compares classes; subclasses and all other
     * types get null.
     */
    static final t_2 FACTORY = new t_2() {
        @Override
        public s_2 a(Uc.d_2 gson, bd.a_2 type) {
            Class<?> rawType = type.c();
            if (rawType == Time.class) {
                return new SqlTimeTypeAdapter();
            } else {
                return null;
            }
        }
    };

    /**
     * 12-hour clock with a marker: 15:07:09 is written as "03:07:09 PM". There are no date fields,
     * so parsed values take SimpleDateFormat's default date.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public Time b(cd.a_2 in) throws IOException {
        if (in.D() == cd.b_2.NULL) {
            in.v();
            return null;
        }
        String s = in.A();
        try {
            // SimpleDateFormat is not thread-safe, so parse and format both lock on this adapter.
            synchronized (this) {
                Date date = format.parse(s);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.j(), e);
        }
    }

    public void writeTime(cd.c_2 out, Time value) throws IOException {
        if (value == null) {
            out.o();
            return;
        }
        String timeFormatAsString;
        synchronized (this) {
            timeFormatAsString = format.format(value);
        }
        out.H(timeFormatAsString);
    }

    @Override
    public void d(cd.c_2 out, Object value) throws IOException {
        writeTime(out, (Time) value);
    }
}
