package audio.mixer;

/**
 * One sample of a sample pack, by the name of its file in the pack's zip (for example "60.wav").
 */
public class SingingAnswer {
    private final String fileName;

    public SingingAnswer(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
