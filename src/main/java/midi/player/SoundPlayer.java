package midi.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Plays the short answer feedback sounds: a rising two-tone chime for a correct answer and a low
 * tone for a wrong one. bind prepares the sounds, release frees them; before bind or after release
 * the play calls do nothing.
 */
public class SoundPlayer {
    private static final int SAMPLE_RATE = 22050;

    private AudioTrack correctTrack;
    private AudioTrack incorrectTrack;

    public void bind(Context context) {
        if (correctTrack == null) {
            correctTrack = createTrack(new float[] {880f, 1318.5f}, 0.09f);
            incorrectTrack = createTrack(new float[] {196f}, 0.25f);
        }
    }

    public void playCorrect() {
        play(correctTrack);
    }

    public void playIncorrect() {
        play(incorrectTrack);
    }

    public void release() {
        if (correctTrack != null) {
            correctTrack.release();
            incorrectTrack.release();
            correctTrack = null;
            incorrectTrack = null;
        }
    }

    private static void play(AudioTrack track) {
        // A track whose static data was not taken (no audio output) cannot play.
        if (track == null || track.getState() != AudioTrack.STATE_INITIALIZED) {
            return;
        }
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.stop();
        }
        track.reloadStaticData();
        track.play();
    }

    /** One tone after the other, each toneSeconds long, faded in and out to avoid clicks. */
    private static AudioTrack createTrack(float[] frequencies, float toneSeconds) {
        int toneSamples = (int) (SAMPLE_RATE * toneSeconds);
        short[] samples = new short[toneSamples * frequencies.length];
        int fade = toneSamples / 10;
        for (int t = 0; t < frequencies.length; t++) {
            for (int i = 0; i < toneSamples; i++) {
                double envelope = Math.min(1.0, Math.min(i, toneSamples - 1 - i) / (double) fade);
                double value = Math.sin(2 * Math.PI * frequencies[t] * i / SAMPLE_RATE) * envelope * 0.4;
                samples[t * toneSamples + i] = (short) (value * Short.MAX_VALUE);
            }
        }
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(samples.length * 2)
                .build();
        track.write(samples, 0, samples.length);
        return track;
    }
}
