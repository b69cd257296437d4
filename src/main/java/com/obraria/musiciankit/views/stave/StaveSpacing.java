package com.obraria.musiciankit.views.stave;

class StaveSpacing {

    private float spacing;

    public StaveSpacing(float spacing) {
        this.spacing = spacing;
    }

    public float getSpacing() {
        // Returns one sixth of the stored value, so 60 gives 10.
        return spacing / 6.0f;
    }

}
