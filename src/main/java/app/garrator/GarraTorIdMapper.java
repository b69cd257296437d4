/*
 * Resolves category ids to drawable resource ids through one stateless singleton. The mapping is a
 * fixed switch, so a new category needs a new case here.
 */
package app.garrator;

import app.drawables.DrawableIds;

public final class GarraTorIdMapper {
    /**
     * Shared instance; the private constructor leaves this as the only way to reach getResourceId.
     */
    public static final GarraTorIdMapper INSTANCE = new GarraTorIdMapper();

    private GarraTorIdMapper() {
    }

    // Maps a category id to its icon resource; unknown ids give 0.
    public final int getResourceId(int categoryId) {
        // Ids 21 and 22 are checked before the switch: 21 jumps to the final return, and 22 skips
        // the switch and lands on drawableId14.
        if (categoryId != 21) {
            if (categoryId != 22) {
                switch (categoryId) {
                    case 0:
                        return DrawableIds.drawableId9;
                    case 1:
                        return DrawableIds.drawableId10;
                    case 2:
                        return DrawableIds.drawableId18;
                    case 3:
                        return DrawableIds.drawableId2;
                    case 4:
                        return DrawableIds.drawableId3;
                    case 5:
                        return DrawableIds.drawableId12;
                    case 6:
                        return DrawableIds.drawableId16;
                    case 7:
                        return DrawableIds.drawableId17;
                    case 8:
                        return DrawableIds.drawableId13;
                    case 9:
                        return DrawableIds.drawableId15;
                    case 10:
                        return DrawableIds.drawableId11;
                    case 11:
                        return DrawableIds.drawableId19;
                    case 12:
                        return DrawableIds.drawableId5;
                    case 13:
                        return DrawableIds.drawableId4;
                    case 14:
                        return DrawableIds.drawableId20;
                    case 15:
                        return DrawableIds.drawableId6;
                    default:
                        // Ids outside 0–15 fall to this second switch for 25–29; anything else,
                        // such as 16–20, 23, 24 or a negative id, returns 0.
                        switch (categoryId) {
                            case 25:
                                return DrawableIds.drawableId7;
                            case 26:
                                return DrawableIds.drawableId8;
                            case 27:
                                return DrawableIds.drawableId21;
                            case 28:
                                return DrawableIds.drawableId1;
                            case 29:
                                // shares the icon of category 22
                                break;
                            default:
                                return 0;
                        }
                }
            }
            // Reached only by 22 and by 29, whose break leaves both switches without a return;
            // e.g. getResourceId(29) gives drawableId14.
            return DrawableIds.drawableId14;
        }
        // Id 21 gets drawableId1, the same icon that case 28 returns.
        return DrawableIds.drawableId1;
    }
}
