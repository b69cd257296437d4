/*
 * Wraps a ChunkResult as a boolean answer whose value is the result's isComplete(), keeping the
 * result so per-chunk correctness stays readable.
 */
package app.allevik.singing;

import app.answers.ChunkResult;

import app.answers.BooleanAnswer;

public final class SongEvaluationAnswer extends BooleanAnswer {

    private final ChunkResult songEvaluation;

    public SongEvaluationAnswer(ChunkResult songEvaluation) {
        super(songEvaluation.isComplete());
        this.songEvaluation = songEvaluation;
    }

    public ChunkResult getSongEvaluation() {
        return songEvaluation;
    }
}
