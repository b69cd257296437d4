/*
 * Declares callbacks for setting changes: boolean toggles, int selections, and a float tempo
 * fraction. EmptyValueListener is one shared instance whose methods all do nothing, for callers
 * that need a listener but want the changes ignored.
 */
package music.config;

public interface ValueListener {
    void onPreferredTempoToggled(boolean enabled);

    void onRestsChanged(boolean enabled);

    void onTiesChanged(boolean enabled);

    void onBarCountChanged(int index);

    void onPreferredTempoValueChanged(float fraction);

    void onQuestionCountChanged(int index);

    public final class EmptyValueListener implements ValueListener {
        /**
         * The constructor is private, so this field is the only instance.
         */
        public static final EmptyValueListener INSTANCE = new EmptyValueListener();

        private EmptyValueListener() {
        }

        @Override
        public void onQuestionCountChanged(int index) {
        }

        @Override
        public void onBarCountChanged(int index) {
        }

        @Override
        public void onTiesChanged(boolean enabled) {
        }

        @Override
        public void onPreferredTempoValueChanged(float fraction) {
        }

        @Override
        public void onPreferredTempoToggled(boolean enabled) {
        }

        @Override
        public void onRestsChanged(boolean enabled) {
        }
    }
}
