/*
 * Resolves a color-blindness palette once from the stored preference. The constructor turns the
 * saved mode code into a ColorBlindMode, picks three color resource ids for that mode, and
 * resolves them to color ints at once, so the ids and colors stay fixed for the object's lifetime.
 * applyTheme later uses the same stored mode to lay a mode-specific style over a theme. A changed
 * preference needs a new instance to take effect.
 */
package app.colorblind;

import app.settings.AppPrefs;

import app.resource.refs.ColorIds;
import app.resource.refs.StyleIds;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

public final class ColorBlindPalette {
    private final ColorBlindMode colorBlindMode;
    private final int descRes;
    private final int descText;
    private final int labelRes;
    private final int labelText;
    private final int titleRes;
    private final int titleText;

    public ColorBlindPalette(Context context) {
        // fromCode throws IllegalArgumentException for a code that matches none of the four modes,
        // so a bad stored value makes construction fail.
        ColorBlindMode fromCode = ColorBlindMode.fromCode(AppPrefs.ColorBlindPrefs.getColorBlindnessMode(context));
        this.colorBlindMode = fromCode;
        int label = ColorIds.colorSuccess;
        int title = ColorIds.colorChip;
        int desc = ColorIds.colorTextSecondary;
        // Cases go by enum position: 1 is PROT, 2 is DEUT and 3 is TRIT, while NONE (0) keeps the
        // defaults above. Reordering the enum constants would silently remap the colors.
        switch (fromCode.ordinal()) {
            case 1:
                label = ColorIds.colorWarning;
                title = ColorIds.colorChipText;
                desc = ColorIds.colorTextHint;
                break;
            case 2:
                label = ColorIds.colorInfo;
                title = ColorIds.colorSwitch;
                desc = ColorIds.colorBackground;
                break;
            case 3:
                label = ColorIds.colorIcon;
                title = ColorIds.colorSlider;
                desc = ColorIds.colorCard;
                break;
        }
        this.labelRes = label;
        this.titleRes = title;
        this.descRes = desc;
        // Colors are resolved without a theme, so theme attributes play no part in these values.
        this.labelText = ResourcesCompat.getColor(context.getResources(), label, null);
        this.titleText = ResourcesCompat.getColor(context.getResources(), title, null);
        this.descText = ResourcesCompat.getColor(context.getResources(), desc, null);
    }

    private enum ColorBlindMode {
        NONE("none"),
        PROT("prot"),
        DEUT("deut"),
        TRIT("trit");
        
        private final String code;

        ColorBlindMode(String code) {
            this.code = code;
        }

        static ColorBlindMode fromCode(String code) {
            ColorBlindMode[] values = values();
            for (ColorBlindMode mode : values) {
                // The call is made on the argument, so a null code throws NullPointerException
                // rather than IllegalArgumentException.
                if (code.equals(mode.code)) {
                    return mode;
                }
            }
            throw new IllegalArgumentException("Unknown mode.");
        }
    }

    public void applyTheme(Resources.Theme theme) {
        ColorBlindMode mode = this.colorBlindMode;
        // NONE applies no style. The true flag lets the overlay's attributes replace ones already
        // set in the theme.
        if (mode == ColorBlindMode.PROT) {
            theme.applyStyle(StyleIds.stringCancel, true);
        } else if (mode == ColorBlindMode.DEUT) {
            theme.applyStyle(StyleIds.stringSave, true);
        } else if (mode == ColorBlindMode.TRIT) {
            theme.applyStyle(StyleIds.stringDelete, true);
        }
    }

    public int getDescRes() {
        return this.descRes;
    }

    public int getLabelRes() {
        return this.labelRes;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    public int getDescText() {
        return this.descText;
    }

    public int getLabelText() {
        return this.labelText;
    }

    public int getTitleText() {
        return this.titleText;
    }
}
