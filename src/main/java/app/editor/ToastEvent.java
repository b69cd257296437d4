/*
 * Toast outcomes as values. NoToast and HiddenToast are singletons compared by identity.
 * ToastResource carries an int resource id and compares, hashes and prints by that id only.
 */
package app.editor;

public interface ToastEvent {
    final class NoToast implements ToastEvent {
        public static final NoToast INSTANCE = new NoToast();

        private NoToast() {
        }
    }

    final class HiddenToast implements ToastEvent {
        public static final HiddenToast INSTANCE = new HiddenToast();

        private HiddenToast() {
        }
    }

    public static final class ToastResource implements ToastEvent {
        private final int textResId;

        public ToastResource(int textResId) {
            this.textResId = textResId;
        }

        public final int getTextResId() {
            return this.textResId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ToastResource)) {
                return false;
            }
            ToastResource toastResource = (ToastResource) obj;
            // Only the id decides equality: two ToastResource instances built with id 5 are equal
            // and hash alike, so a repeated toast with the same id matches the previous one.
            return this.textResId == toastResource.textResId;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.textResId);
        }

        @Override
        public String toString() {
            return "Toast(textResId=" + this.textResId + ")";
        }
    }
}
