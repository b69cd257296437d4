/*
 * Converts PrivoTiaProto records to and from the bytes DataStore keeps, and returns the default
 * instance when nothing is stored. Both read and write finish at once and ignore the Continuation.
 * Their failures leave through rethrow instead of a throws clause.
 */
package app.privotia;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PrivoTiaSerializer implements Serializer<PrivoTiaProto> {
    public static final PrivoTiaSerializer INSTANCE = new PrivoTiaSerializer();
    private static final PrivoTiaProto defaultInstance;

    @Override // androidx.datastore.core.Serializer
    public Object writeTo(PrivoTiaProto privoTiaProto, OutputStream outputStream, Continuation<? super Unit> continuation) {
        try {
            privoTiaProto.writeTo(outputStream);
        } catch (java.io.IOException e) {
            throw rethrow(e);
        }
        return Unit.INSTANCE;
    }

    private PrivoTiaSerializer() {
    }

    @Override // androidx.datastore.core.Serializer
    public PrivoTiaProto getDefaultValue() {
        return defaultInstance;
    }

    @Override // androidx.datastore.core.Serializer
    public Object readFrom(InputStream inputStream, Continuation<? super PrivoTiaProto> continuation) {
        try {
            try {
                return PrivoTiaProto.parseFrom(inputStream);
            } catch (InvalidProtocolBufferException e) {
                // Malformed bytes become a CorruptionException, the type DataStore treats as a
                // corrupted file.
                throw new CorruptionException("Cannot read proto.", e);
            }
        } catch (Throwable undeclared) {
            // Anything else, including the CorruptionException above, is thrown on unchanged.
            throw rethrow(undeclared);
        }
    }

    // Throws a checked exception through a method that cannot declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so a checked exception passes without a
        // throws clause. The return type lets callers write throw and end the branch.
        throw (T) thrown;
    }

    static {
        PrivoTiaProto instance = PrivoTiaProto.getDefaultInstance();
        defaultInstance = instance;
    }
}
