package app.analytics2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import click.ClickSounds;

/**
 * Sounds the click for each tap of a rhythm exercise, so the user hears their own taps.
 */
public final class AudioFeedback {
    private final SoundPool soundPool;
    private final int clickId;

    public AudioFeedback(Context context) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        clickId = soundPool.load(context, ClickSounds.CLICK, 1);
    }

    public void onTap() {
        soundPool.play(clickId, 1f, 1f, 1, 0, 1f);
    }

    public void release() {
        soundPool.release();
    }
}
