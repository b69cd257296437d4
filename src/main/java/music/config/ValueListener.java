package music.config;

public interface ValueListener {
    void onLoopChanged(boolean z);

    void onMuteChanged(boolean z);

    void onPlayingChanged(boolean z);

    void onProgressChanged(int i);

    void onSpeedChanged(float f);

    void onStepChanged(int i);

    /**
     * Stateless no-op implementation shared as one instance, for use as a default when nothing
     * observes these values.
     */
    public final class EmptyValueListener implements ValueListener {
        public static final EmptyValueListener INSTANCE = new EmptyValueListener();

        private EmptyValueListener() {
        }

        @Override
        public void onStepChanged(int position) {
        }

        @Override
        public void onProgressChanged(int positionMs) {
        }

        @Override
        public void onPlayingChanged(boolean isPlaying) {
        }

        @Override
        public void onSpeedChanged(float speed) {
        }

        @Override
        public void onLoopChanged(boolean isLooping) {
        }

        @Override
        public void onMuteChanged(boolean isMuted) {
        }
    }
}
