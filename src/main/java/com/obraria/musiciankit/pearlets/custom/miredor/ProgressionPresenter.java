/*
 * Keeps the name field and the generated progression text in step, and builds the unit to save. It
 * holds the last generated text, the last shown or typed text, and whether the user has typed a
 * name of their own. Chord changes overwrite the field only while no such name is pending.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import android.text.TextUtils;

import com.obraria.musiciankit.model.RenriTiaUnit;
import com.obraria.musiciankit.model.EntityId;

import java.util.List;

import app.core.ObjectUtils;
import app.miredor.Progression;

public class ProgressionPresenter
{
    private final ProgressionView view;
    /**
     * The last text that ProgressionTextFormatter produced from the rows.
     */
    private String progressionText;
    /**
     * True when the field holds user-typed text longer than two characters that differs from
     * progressionText.
     */
    private boolean hasPendingChange;
    private String currentText;

    public ProgressionPresenter(ProgressionView view)
    {
        this.view = view;
    }

    public void onProgressionLoaded(Progression progression)
    {
        if (!progression.getSequenceElements().isEmpty())
        {
            onInputChanged(progression.getName(), progression.getSequenceElements(), false);
        }
    }

    public void onInputChanged(String typedText, List<ProgressionItem> items, boolean fromUser)
    {
        if (TextUtils.isEmpty(progressionText))
        {
            // Generates the text once if there is none yet, so the comparison below has something
            // to compare against.
            updateProgressionText(items);
        }

        // Example: with generated text "a-b", typing "ab" gives false because it is too short, so
        // the next chord change replaces it; typing "Song" gives true and keeps it.
        hasPendingChange = !typedText.equals(progressionText) && typedText.length() > 2;
        if (!fromUser)
        {
            showText(typedText);
        }
        currentText = typedText;
    }

    public void onChordsChanged(List<ProgressionItem> items)
    {
        if (items != null)
        {
            updateProgressionText(items);

            if (progressionText.equals(currentText))
            {
                // The field already shows the generated text, so nothing is pending.
                hasPendingChange = false;
            }

            if (!hasPendingChange)
            {
                showText(progressionText);
            }
        }
    }

    void saveProgression(List<ProgressionItem> items, String name, EntityId unitId)
    {
        // unitId falls back to EntityId(-1L) through getOrDefault.
        RenriTiaUnit.RenriTiaUnitBuilder builder = RenriTiaUnit.build(ObjectUtils.getOrDefault(unitId, new EntityId(-1L)),
                name,
                true);
        RenriTiaUnit.TonalitySequenceBuilder tonalityBuilder = null;

        for (int i = 0; i < items.size(); i++)
        {
            ProgressionItem item = items.get(i);
            if (item.getType() != ProgressionItem.TYPE_CHORD)
            {
                continue;
            }

            if (tonalityBuilder == null)
            {
                tonalityBuilder = builder.addStep(item.getDegree(), item.getChord());
            }
            else
            {
                ProgressionItem prevItem = items.get(i - 1);
                if (i > 0 && prevItem.getType() == ProgressionItem.TYPE_SLUR && prevItem.getSlurDegree() != null)
                {
                    tonalityBuilder = tonalityBuilder.startStep(prevItem.getSlurDegree());
                }
                tonalityBuilder.addChordStep(item.getDegree(), item.getChord());
            }
        }

        // The unit is built from the builder of the last step started.
        view.onUnitReady(tonalityBuilder.build());
    }

    private void updateProgressionText(List<ProgressionItem> items)
    {
        ProgressionTextFormatter textFormatter = new ProgressionTextFormatter();
        progressionText = textFormatter.format(items);
    }

    private void showText(String text)
    {
        currentText = text;
        view.showText(text);
    }

    public interface ProgressionView
    {
        void showText(String text);

        void onUnitReady(RenriTiaUnit unit);
    }
}
