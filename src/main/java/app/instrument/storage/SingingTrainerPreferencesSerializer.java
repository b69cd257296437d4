/*
 * Reads and writes SingingTrainerPreferences messages as protobuf bytes for a DataStore, with the
 * message's default instance as the value when nothing is stored yet. A malformed stream on read
 * becomes a CorruptionException, and checked exceptions from reading or writing leave through
 * sneakyThrow without being declared.
 */
package app.instrument.storage;

import androidx.datastore.core.Serializer;

import androidx.datastore.core.CorruptionException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;

public final class SingingTrainerPreferencesSerializer implements Serializer {

    private static final SingingTrainerPreferences defaultInstance;

    public static final SingingTrainerPreferencesSerializer INSTANCE = new SingingTrainerPreferencesSerializer();

    static {
        SingingTrainerPreferences defaultValue = SingingTrainerPreferences.getDefaultInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultValue, "getDefaultInstance(...)");
        defaultInstance = defaultValue;
    }

    private SingingTrainerPreferencesSerializer() {
    }

    /**
     * parseFrom consumes the stream; the inner catch turns a parse failure into
     * CorruptionException, which the outer catch then rethrows as is.
     */
    @Override
    public Object readFrom(InputStream input, kotlin.coroutines.Continuation continuation) {
        // Checked exceptions from parsing are passed on without being declared.
        try {
            try {
                if (false) {
                    throw (InvalidProtocolBufferException) null;
                }
                SingingTrainerPreferences it = SingingTrainerPreferences.parseFrom(input);
                kotlin.jvm.internal.Intrinsics.checkNotNull(it);
                return it;
            } catch (InvalidProtocolBufferException exception) {
                throw new CorruptionException("Cannot read proto.", (Throwable) exception);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The raw interface passes Object, so this cast is the only type check; anything other than
     * SingingTrainerPreferences throws ClassCastException.
     */
    @Override
    public Object writeTo(Object obj, OutputStream outputStream, kotlin.coroutines.Continuation continuation) {
        return writeTo((SingingTrainerPreferences) obj, outputStream, continuation);
    }

    @Override
    public SingingTrainerPreferences getDefaultValue() {
        return defaultInstance;
    }

    /**
     * Writes the message straight to the stream and returns Unit.INSTANCE to signal completion
     * without suspension; an IOException escapes undeclared.
     */
    public Object writeTo(final SingingTrainerPreferences input, final OutputStream output, final kotlin.coroutines.Continuation continuation) {
        try {
            input.writeTo(output);
        } catch (java.io.IOException exception) {
            throw sneakyThrow(exception);
        }
        return Unit.INSTANCE;
    }

    /**
     * Because T is inferred as an unchecked type at the call site, the checked throwable passes
     * the compiler; the RuntimeException return type exists only for the throw statement.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
