package signal;

/**
 * A view that shows the microphone signal strength: active while listening, with the current
 * level in dB.
 */
public interface SignalStrengthIndicator {

    void setActive(boolean active);

    void setDbLevel(double dbLevel);
}
