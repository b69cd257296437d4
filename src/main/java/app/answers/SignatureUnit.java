/*
 * Abstract question unit that requires a non-null Meter and exposes it to subclasses, which pass
 * it into the tasks they build.
 */
package app.answers;

import kotlin.jvm.internal.Intrinsics;

import app.hash.Meter;

/**
 * Unit with a time signature
 * @param signature  time signature
 */
public abstract class SignatureUnit extends QuestionBase {
    private final Meter signature;

    public SignatureUnit(int id, Meter signature) {
        super(id);
        Intrinsics.checkNotNullParameter(signature, "signature");
        this.signature = signature;
    }

    public final Meter getSignature() {
        return this.signature;
    }
}
