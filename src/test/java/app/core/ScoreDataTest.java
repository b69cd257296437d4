package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import app.record.item.CommandItem;
import app.record.item.HeaderItem;
import app.record.item.ListItem;
import app.record.item.NumberItem;
import app.record.type.InstrumentType2;

// The byte stream a question is written into, read back as the events it is played from.
public class ScoreDataTest {

    @Test
    public void markersTurnIntoNotesChordsAndRests() {
        ScoreData score = new ScoreData(0, 120);
        score.addSetByteMarker();
        score.appendRaw((byte) 4);
        score.addCommandMarker();
        score.appendRaw((byte) 60);
        score.appendRaw((byte) 64);
        score.addListStart();
        score.appendRaw((byte) 60);
        score.appendRaw((byte) 64);
        score.appendRaw((byte) 67);
        score.addEndMarker();

        List<Object> items = score.buildRecord().getWriter().getItems();
        assertEquals(6, items.size());
        assertEquals(InstrumentType2.ACOUSTIC_GRAND_PIANO, ((HeaderItem) items.get(0)).getInstrument());
        assertEquals(120, ((NumberItem) items.get(1)).getValue());
        assertEquals(60, ((CommandItem) items.get(2)).getNote());
        assertEquals(4, ((CommandItem) items.get(3)).getLength());
        assertEquals(64, ((CommandItem) items.get(3)).getNote());
        assertArrayEquals(new byte[] {60, 64, 67}, ((ListItem) items.get(4)).getNotes());
        assertTrue(((CommandItem) items.get(5)).isRest());
    }
}
