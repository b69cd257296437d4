package assessment;

import java.util.List;

/**
 * The assessment of a sung answer, one state per note, that the stave draws as an icon beside
 * each note (MKStaveView.setStaveViewSingingAssessmentLayer).
 */
public final class AssessmentLayer {
    private final List<Integer> states;

    public AssessmentLayer(List<Integer> states) {
        this.states = states;
    }

    public List<Integer> getStates() {
        return states;
    }
}
