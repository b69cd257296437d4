package music.config;

import app.course.model.ExerciseDetails;

/**
 * onLimitChanged takes an Integer rather than an int, so implementations must accept null as well
 * as a number.
 */
public interface PlaybackListener {
    void onChordChanged(ExerciseDetails exerciseDetails);

    void onEnabledChanged(boolean z);

    void onFinishedChanged(boolean z);

    void onIndexChanged(int i);

    void onLimitChanged(Integer num);

    void onLoopChanged(boolean z);

    void onMuteChanged(boolean z);

    void onNoteEvent(short s, boolean z);

    void onPlayingChanged(boolean z);

    void onPositionChanged(int i);

    void onProgressChanged(int i);

    void onReadyChanged(boolean z);

    void onRepeatCountChanged(int i);

    void onToneCountChanged(int i);

    /**
     * Stateless no-op listener for places that require a PlaybackListener when nothing observes
     * playback. A single shared instance is enough.
     */
    public final class EmptyPlaybackListener implements PlaybackListener {
        public static final EmptyPlaybackListener INSTANCE = new EmptyPlaybackListener();

        private EmptyPlaybackListener() {
        }

        @Override
        public void onIndexChanged(int index) {
        }

        @Override
        public void onProgressChanged(int positionMs) {
        }

        @Override
        public void onToneCountChanged(int toneCount) {
        }

        @Override
        public void onPlayingChanged(boolean isPlaying) {
        }

        @Override
        public void onNoteEvent(short tone, boolean isNoteOn) {
        }

        @Override
        public void onRepeatCountChanged(int repeatCount) {
        }

        @Override
        public void onChordChanged(ExerciseDetails chordDetails) {
        }

        @Override
        public void onLoopChanged(boolean isLooping) {
        }

        @Override
        public void onMuteChanged(boolean isMuted) {
        }

        @Override
        public void onEnabledChanged(boolean isEnabled) {
        }

        @Override
        public void onReadyChanged(boolean isReady) {
        }

        @Override
        public void onPositionChanged(int newPositionMs) {
        }

        @Override
        public void onFinishedChanged(boolean isFinished) {
        }

        @Override
        public void onLimitChanged(Integer limit) {
        }
    }
}
