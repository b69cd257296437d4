/*
 * Runs one ChunkPlayer at a time, taken from ChunkPlayers.instance, and relays its messages to an
 * InsetsListener on the main thread. start replaces any current player, stop halts it but keeps
 * the reference, and pause stops it and sets a flag so only a later resume restarts playback.
 */
package app.ui.playback;

import app.callbacks.InsetsListener;

import app.audio.chunks.ChunkPlayer;
import app.audio.chunks.ChunkPlayers;
import app.audio.chunks.RecordedChunk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PlaybackController {
   private final Context context;
   private final boolean looping;
   private final InsetsListener callback;
   private final PlaybackController.PlayerHandler handler;
   private ChunkPlayer player;
   private boolean paused;

   public PlaybackController(Context context, boolean looping, InsetsListener callback) {
      this.context = context;
      this.looping = looping;
      this.callback = callback;
      this.handler = new PlaybackController.PlayerHandler();
   }

   /**
    * Static accessor the inner handler uses to reach the callback.
    */
   public static final InsetsListener getCallback(PlaybackController pc) {
      return pc.callback;
   }

   public final void pause() {
      this.paused = true;
      this.stop();
   }

   public final void resume() {
      if (this.paused) {
         this.paused = false;
         this.start();
      }
   }

   /**
    * Stops the previous player before creating a new one so two never play at once; each new
    * player gets the same handler and looping flag.
    */
   public final void start() {
      if (this.player != null) {
         ChunkPlayer current = this.player;
         current.stop();
      }

      ChunkPlayer created = ChunkPlayers.instance.create(this.context, this.handler, this.looping);
      created.start();
      this.player = created;
   }

   public final void stop() {
      if (this.player != null) {
         ChunkPlayer current = this.player;
         current.stop();
      }
   }

   // Forwards player messages to the callback on the main thread.
   private final class PlayerHandler extends Handler {
      public PlayerHandler() {
         super(Looper.getMainLooper());
      }

      @Override
      public void handleMessage(Message msg) {
         // Payloads that are not a RecordedChunk become null; arg1 and arg2 pass through unchanged
         // to onChunk.
         RecordedChunk chunk = (RecordedChunk)(msg.obj instanceof RecordedChunk ? msg.obj : null);
         PlaybackController.getCallback(PlaybackController.this).onChunk(msg.arg1, msg.arg2, chunk);
      }
   }
}
