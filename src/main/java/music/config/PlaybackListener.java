/*
 * Declares one callback for each exercise setting that can change: boolean toggles, int
 * selections, an ExerciseDetails value, a nullable note limit, and a flag given as a short
 * together with its checked state. EmptyPlaybackListener is one shared instance whose methods all
 * do nothing, for callers that must pass a listener but want every change ignored.
 */
package music.config;

import app.course.model.ExerciseDetails;

/**
 * onNoteLimitChanged takes an Integer rather than an int, so implementations must accept null as well
 * as a number.
 */
public interface PlaybackListener {
    void onKeysRootSettingsChanged(ExerciseDetails keysRootSettings);

    void onCommonToneChanged(boolean isCommonTone);

    void onDeepRootSettingChanged(boolean enabled);

    void onQuestionCountChanged(int index);

    void onNoteLimitChanged(Integer noteLimit);

    void onIncrementalChordSingingChanged(boolean enabled);

    void onIncrementalScaleSingingChanged(boolean enabled);

    /**
     * Reports one flag value together with its new checked state in a single call.
     */
    void onDirectionFlagChanged(short flag, boolean checked);

    void onIntroChordsValueChanged(boolean enabled);

    void onAmbitChanged(int index);

    void onMaxIntervalChanged(int index);

    void onDisplayKeySignatureChanged(boolean enabled);

    void onTonesCountChanged(int index);

    void onInversionTypeChanged(int index);

    /**
     * Every method here has an empty body, so passing INSTANCE drops each notification without any
     * effect.
     */
    public final class EmptyPlaybackListener implements PlaybackListener {
        /**
         * The constructor is private, so this field is the only instance.
         */
        public static final EmptyPlaybackListener INSTANCE = new EmptyPlaybackListener();

        private EmptyPlaybackListener() {
        }

        @Override
        public void onQuestionCountChanged(int index) {
        }

        @Override
        public void onMaxIntervalChanged(int index) {
        }

        @Override
        public void onInversionTypeChanged(int index) {
        }

        @Override
        public void onIntroChordsValueChanged(boolean enabled) {
        }

        @Override
        public void onDirectionFlagChanged(short flag, boolean checked) {
        }

        @Override
        public void onTonesCountChanged(int index) {
        }

        @Override
        public void onKeysRootSettingsChanged(ExerciseDetails keysRootSettings) {
        }

        @Override
        public void onIncrementalChordSingingChanged(boolean enabled) {
        }

        @Override
        public void onIncrementalScaleSingingChanged(boolean enabled) {
        }

        @Override
        public void onCommonToneChanged(boolean isCommonTone) {
        }

        @Override
        public void onDisplayKeySignatureChanged(boolean enabled) {
        }

        @Override
        public void onAmbitChanged(int index) {
        }

        @Override
        public void onDeepRootSettingChanged(boolean enabled) {
        }

        @Override
        public void onNoteLimitChanged(Integer noteLimit) {
        }
    }
}
