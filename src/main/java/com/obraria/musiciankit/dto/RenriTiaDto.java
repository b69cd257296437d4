package com.obraria.musiciankit.dto;

import java.util.List;

/**
 * A chord progression of the app data (data.json "chordSequences"): its id, name and chords in order.
 * Moshi reads it by its fields.
 */
public class RenriTiaDto {
    private Long id;
    private String name;
    private List<RenriTiaElementDto> elements;

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public List<RenriTiaElementDto> getElements() { return elements; }

    public void setElements(List<RenriTiaElementDto> elements) { this.elements = elements; }
}
