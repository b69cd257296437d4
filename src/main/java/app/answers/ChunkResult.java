/*
 * Groups a list of answer evaluations with a completeness flag, a confidence value and an optional
 * error kind.
 */
package app.answers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ChunkResult {
    private final List chunks;
    private final boolean complete;
    private final double threshold;
    private final ChunkError error;

    public ChunkResult(List chunks, boolean valid, double confidence, ChunkError error) {
        Intrinsics.checkNotNullParameter(chunks, "chunks");
        this.chunks = chunks;
        // The valid argument is stored as complete and confidence as threshold; only chunks is
        // null-checked.
        this.complete = valid;
        this.threshold = confidence;
        this.error = error;
    }

	public enum ChunkError {
		NOTES_MISSING,
		NOT_PRECISE_ENOUGH;
		private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
	}

    /**
     * Returns the stored list itself, typed as AnswerEvaluation elements without any check of its
     * contents.
     */
    public final List<AnswerEvaluation> getChunks() {
        return this.chunks;
    }

    public final boolean isComplete() {
        return this.complete;
    }
}
