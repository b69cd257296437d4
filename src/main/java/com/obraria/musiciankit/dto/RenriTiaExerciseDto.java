package com.obraria.musiciankit.dto;

import com.squareup.moshi.Json;

/**
 * A chord-progression exercise of the app data (data.json "renriTiaExercises"): the common exercise
 * fields plus the progression ids it drills, the inversion mode ("NO_INVERSIONS" or "RANDOM") and
 * whether the root is played deep. Moshi reads it by its fields.
 */
public class RenriTiaExerciseDto extends ExerciseDto {
    private short direction;
    private String[] renriTiaIds;
    private String inversionsMode;
    @Json(name = "deepRoot")
    private boolean isDeepRoot;

    public short getDirection() { return direction; }

    public void setDirection(short direction) { this.direction = direction; }

    public String[] getRenriTiaIds() { return renriTiaIds; }

    public void setRenriTiaIds(String[] renriTiaIds) { this.renriTiaIds = renriTiaIds; }

    public String getInversionsMode() { return inversionsMode; }

    public void setInversionsMode(String inversionsMode) { this.inversionsMode = inversionsMode; }

    public boolean isDeepRoot() { return isDeepRoot; }

    public void setDeepRoot(boolean deepRoot) { this.isDeepRoot = deepRoot; }
}
