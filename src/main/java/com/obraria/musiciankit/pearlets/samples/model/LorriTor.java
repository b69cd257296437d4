/*
 * Holds a fixed catalogue of three piano sample packs built once in a static block and exposed as
 * an unmodifiable list and an unmodifiable map keyed by SKU. findBySku looks a pack up in that
 * map, while forInstrument builds a new MIDI pack on each call, choosing only the image by whether
 * the instrument is a guitar. The class has only static members, so callers use it as a registry
 * without an instance.
 */
package com.obraria.musiciankit.pearlets.samples.model;

import app.resourceids.StyleIds;

import app.instrument.InstrumentType2;

import drawables.DrawableIds;

import android.graphics.Color;

import com.obraria.musiciankit.instruments.AudioInstrument;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class LorriTor {

    /**
     * Keeps the packs in the order they are listed in the static block.
     */
    private static final List<SamplePack> PACKS;
    /**
     * Keys are the sku arguments, e.g. sample_pack_piano_jazz for the jazz pack.
     */
    private static final Map<String, SamplePack> PACKS_BY_SKU;

    private static final List<SamplePack> EMPTY_LIST = Collections.emptyList();

    static {
        // Download and preview paths are relative to the base URL setting (R.string.baseUrl).
        List<SamplePack> packs = Arrays.asList(
                new SamplePack(StyleIds.classicPianoName, DrawableIds.classicPianoImage,
                        "piano1.zip",
                        "sample-packs.example/piano_grand_%d_stereo.zip",
                        "sample-packs.example/preview_classical_pack.ogg",
                        "sample_pack_piano_classic", "SAMPLES_CLASSIC",
                        new long[] {93154903, 101391703}, 46585128,
                        Color.parseColor("#e0d4c0")
                ),
                new SamplePack(StyleIds.jazzPianoName, DrawableIds.jazzPianoImage,
                        "piano2.zip",
                        "sample-packs.example/piano_jazz_%d_stereo.zip",
                        "sample-packs.example/preview_jazz_pack.ogg",
                        "sample_pack_piano_jazz", "SAMPLES_JAZZ",
                        new long[] {93154903, 101391703}, 46585128,
                        Color.parseColor("#0f0f0f")
                ),
                new SamplePack(StyleIds.honkyTonkPianoName, DrawableIds.honkyTonkPianoImage,
                        "piano3.zip",
                        "sample-packs.example/piano_ht_%d_stereo.zip",
                        "sample-packs.example/preview_ht_pack.ogg",
                        "sample_pack_piano_ht", "SAMPLES_HONKYTONK",
                        new long[] {93154903, 101391703}, 46585128,
                        Color.parseColor("#b7b196")
                )
        );

        // Indexes each pack by getSku; with three distinct SKUs the map holds three entries, and a
        // repeated SKU would leave only the later pack.
        Map<String, SamplePack> packsBySkuMap = new HashMap<>();
        for (SamplePack pack : packs) {
            packsBySkuMap.put(pack.getSku(), pack);
        }

        // Callers get read-only views, so adding or removing packs through them throws
        // UnsupportedOperationException.
        PACKS = Collections.unmodifiableList(packs);
        PACKS_BY_SKU = Collections.unmodifiableMap(packsBySkuMap);
    }

    public static SamplePack findBySku(String sku) {
        // An unknown or null SKU finds nothing and requireNonNull then throws NullPointerException
        // rather than returning null.
        return Objects.requireNonNull(PACKS_BY_SKU.get(sku));
    }

    public static SamplePack forInstrument(AudioInstrument instrument) {
        // Both branches build the same MIDI pack with empty file and URI strings and zero sizes
        // and colour; only the image id differs.
        if (instrument.getType() == InstrumentType2.Guitar) {
            return new SamplePack(StyleIds.midiName, DrawableIds.guitarImage, "", "", "", "midi", "MIDI",
                    new long[] {0, 0}, 0, 0);
        } else {
            return new SamplePack(StyleIds.midiName, DrawableIds.defaultInstrumentImage, "", "", "", "midi", "MIDI",
                    new long[] {0, 0}, 0, 0);
        }
    }
}
