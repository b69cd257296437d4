package quavovik;

import Uc.s_2;
import Uc.t_2;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class SqlTimestampTypeAdapter extends s_2 {
    static final t_2 FACTORY = new t_2() {
        @Override
        public s_2 a(Uc.d_2 gson, bd.a_2 type) {
            Class<?> rawType = type.c();
            if (rawType == Timestamp.class) {
                // The java.util.Date adapter is looked up once per factory call and reused for
                // every read and write.
                s_2 dateAdapter = gson.o(Date.class);
                return new SqlTimestampTypeAdapter(dateAdapter);
            }
            return null;
        }
    };

    private final s_2 dateAdapter;

    private SqlTimestampTypeAdapter(s_2 dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp b(cd.a_2 in) throws IOException {
        // A null result stays null; only millisecond precision carries over, so the nanos below a
        // millisecond are zero.
        Date date = (Date) dateAdapter.b(in);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    public void writeTimestamp(cd.c_2 out, Timestamp value) throws IOException {
        // A Timestamp is a java.util.Date, so it goes to the date adapter unchanged, null
        // included.
        dateAdapter.d(out, value);
    }

    @Override
    public void d(cd.c_2 out, Object value) throws IOException {
        writeTimestamp(out, (Timestamp) value);
    }
}
