package app.home;

/**
 * Immutable width and height. There are no range checks, so zero or negative values pass through.
 */
public final class HomeTileSize {

    private final int width;
    private final int height;

    public HomeTileSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }
}
