/*
 * Carries playback events from the audio threads to listeners on the main thread. postStarted and
 * postFinished queue a message that holds the mixer, and handleMessage calls the matching callback
 * on each registered listener.
 */
package app.audio.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.callbacks.SelectionListener;

import audio.mixer.AudioMixer;

import java.util.LinkedList;
import java.util.List;

class PlaybackEventHandler extends Handler {

    private final List listeners = new LinkedList();

    // AlleVikMidiPlayer builds its player on a worker thread, which has no looper; events go to the main thread.
    PlaybackEventHandler() {
        super(Looper.getMainLooper());
    }

    private void notifyStarted(AudioMixer pipe) {
        // Listeners are called in the order they were added.
        for (Object obj : listeners) {
            SelectionListener listener = (SelectionListener) obj;
            listener.onItemSelected(pipe);
        }
    }

    private void notifyFinished(AudioMixer pipe) {
        for (Object obj : listeners) {
            SelectionListener listener = (SelectionListener) obj;
            listener.onItemDeselected(pipe);
        }
    }

    void addListener(SelectionListener listener) {
        listeners.add(listener);
    }

    void clearListeners() {
        listeners.clear();
    }

    void removeListener(SelectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Message code 1 ends in onItemSelected and code 0 in onItemDeselected; the mixer travels as
     * the message object.
     */
    void postStarted(AudioMixer pipe) {
        sendMessage(obtainMessage(1, pipe));
    }

    void postFinished(AudioMixer pipe) {
        sendMessage(obtainMessage(0, pipe));
    }

    @Override
    public void handleMessage(Message message) {
        // Codes other than 0 and 1 fall through the switch and are ignored.
        switch (message.what) {
            case 0:
                notifyFinished((AudioMixer) message.obj);
                break;
            case 1:
                notifyStarted((AudioMixer) message.obj);
                break;
        }
    }
}
