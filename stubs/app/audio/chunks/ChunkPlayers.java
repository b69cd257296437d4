// Stand-in for the vendor chunk-player factory (app.audio.chunks.ChunkPlayers): makes the
// ChunkPlayer of this folder.
package app.audio.chunks;

import android.content.Context;
import android.os.Handler;

public final class ChunkPlayers {

    public static final ChunkPlayers instance = new ChunkPlayers();

    private ChunkPlayers() {
    }

    /**
     * The recorder reports until stop() whether or not looping is set: a pitch tracker has no end of
     * its own to loop at.
     */
    public ChunkPlayer create(Context context, Handler handler, boolean looping) {
        return new ChunkPlayer(context, handler);
    }
}
