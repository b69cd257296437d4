package app.instrument.storage;

import T1.s_2;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.io.OutputStream;

import wd.F_2;

public final class SingingTrainerPreferencesSerializer implements s_2 {

    private static final SingingTrainerPreferences defaultInstance;

    public static final SingingTrainerPreferencesSerializer INSTANCE = new SingingTrainerPreferencesSerializer();

    static {
        SingingTrainerPreferences defaultValue = SingingTrainerPreferences.getDefaultInstance();
        Ld.s_2.f(defaultValue, "getDefaultInstance(...)");
        defaultInstance = defaultValue;
    }

    private SingingTrainerPreferencesSerializer() {
    }

    @Override
    public Object c(InputStream input, Ad.e_2 continuation) {
        // Checked exceptions from parsing are passed on without being declared.
        try {
            try {
                if (false) {
                    throw (InvalidProtocolBufferException) null;
                }
                SingingTrainerPreferences it = SingingTrainerPreferences.parseFrom(input);
                Ld.s_2.d(it);
                return it;
            } catch (InvalidProtocolBufferException exception) {
                throw new CorruptionException("Cannot read proto.", (Throwable) exception);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public Object b(Object obj, OutputStream outputStream, Ad.e_2 continuation) {
        return writeTo((SingingTrainerPreferences) obj, outputStream, continuation);
    }

    @Override
    public SingingTrainerPreferences a() {
        return defaultInstance;
    }

    public Object writeTo(final SingingTrainerPreferences input, final OutputStream output, final Ad.e_2 continuation) {
        input.p(output);
        return F_2.a;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
