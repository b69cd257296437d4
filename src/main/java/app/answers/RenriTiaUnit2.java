/*
 * Named unit that wraps a Progression and always reports itself as multi-part with its answer
 * hidden.
 */
package app.answers;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Progression;

import com.obraria.musiciankit.model.EntityId;

public final class RenriTiaUnit2 extends NamedUnit {

    private final Progression renriTia;

    public RenriTiaUnit2(EntityId renriTiaUnitId, String renriTiaName, Progression renriTia, boolean singleStepRestart) {
        // super runs before the null checks below, so a null id or name reaches NamedUnit before
        // these checks can throw.
        super(renriTiaUnitId, singleStepRestart, renriTiaName, null);
        Intrinsics.checkNotNullParameter(renriTiaUnitId, "renriTiaUnitId");
        Intrinsics.checkNotNullParameter(renriTiaName, "renriTiaName");
        Intrinsics.checkNotNullParameter(renriTia, "renriTia");
        this.renriTia = renriTia;
    }

    @Override
    public boolean isMultiPart() {
        return true;
    }

    @Override
    public boolean isAnswerVisible() {
        return false;
    }

    public final Progression getRenriTia() {
        return this.renriTia;
    }
}
