/*
 * One selectable choice: a display text paired with an int value. Two options are equal only when
 * both the text and the value match.
 */
package app.dialog;

public final class DialogOption {
    private final String text;
    private final int value;

    public DialogOption(String text, int value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.value = value;
    }

    public final String getText() { return this.text; }
    public final int getValue() { return this.value; }
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DialogOption)) return false;
        DialogOption that = (DialogOption) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, that.text)) return false;
        return this.value == that.value;
    }
    public final int hashCode() {
        // Computes 31 times the text hash plus the value hash, over the same fields equals
        // compares.
        return Integer.hashCode(this.value) + (this.text.hashCode() * 31);
    }
    public final String toString() {
        String text = this.text;
        int value = this.value;
        StringBuilder sb = new StringBuilder();
        sb.append("DialogOption(text=");
        sb.append(text);
        sb.append(", value=");
        sb.append(value);
        sb.append(")");
        return sb.toString();
    }
}
