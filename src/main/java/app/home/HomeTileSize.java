package app.home;

/**
 * Immutable title and subtitle string resource ids of a tooltip. There are no checks on them.
 */
public final class HomeTileSize {

    private final int titleRes;
    private final int subtitleRes;

    public HomeTileSize(int titleRes, int subtitleRes) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }

    public final int getSubtitleRes() {
        return subtitleRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
