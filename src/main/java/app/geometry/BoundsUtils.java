package app.geometry;

abstract class BoundsUtils {
    public static final void pushBounds(int[] bounds, IntStack stack) {
        int x = bounds[0];
        int y = bounds[1];
        int size;
        // Non-square bounds push a square of the shorter side; unless bounds[4] is set,
        // the origin moves one step along the longer axis.
        if (isNonSquare(bounds)) {
            size = Math.min(bounds[2] - bounds[0], bounds[3] - bounds[1]);
            // Example: bounds {0,0,10,4,0} is wider, so size is 4, x gains 1 and y stays. With
            // bounds[4] set, neither moves.
            x += ((bounds[4] != 0 ? 1 : 0) | (isTaller(bounds) ? 1 : 0)) ^ 1;
            y += ((!isTaller(bounds) ? 1 : 0) | (bounds[4] != 0 ? 1 : 0)) ^ 1;
        } else {
            size = bounds[2] - bounds[0];
        }
        stack.pushSegment(x, y, size);
    }

    /**
     * Returns the same array it was given.
     */
    public static int[] wrap(int[] bounds) {
        return bounds;
    }

    private static final boolean isNonSquare(int[] bounds) {
        return bounds[3] - bounds[1] != bounds[2] - bounds[0];
    }

    private static final boolean isTaller(int[] bounds) {
        return bounds[3] - bounds[1] > bounds[2] - bounds[0];
    }
}
