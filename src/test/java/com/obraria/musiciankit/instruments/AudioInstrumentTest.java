package com.obraria.musiciankit.instruments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Parcel;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.instrument.ClefType;
import app.instrument.ConfiguredTuning;
import app.instrument.InstrumentType2;
import app.instrument.SamplePack;
import app.instrument.StandardTuning;
import app.instrument.Tuning;
import app.util2.PackageVerifier;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.pearlets.samples.model.LorriTor;

@RunWith(RobolectricTestRunner.class)
public class AudioInstrumentTest {

    // A custom guitar travels through a Parcel (as the chooser returns it) and keeps its fretboard:
    // the range comes from the lowest open string and the highest string's last fret.
    @Test
    public void customGuitarKeepsItsTuningThroughAParcel() {
        Tuning tuning = new Tuning(new int[] {64, 59, 55, 50, 45, 40}, 6, 13);
        AudioInstrument guitar = new AudioInstrument(new EntityId(7), null, "My guitar", InstrumentType2.Guitar,
                ClefType.Default, SamplePack.None, true, tuning);
        Parcel parcel = Parcel.obtain();
        guitar.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AudioInstrument back = AudioInstrument.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("My guitar", back.getName());
        assertTrue(back.getInstrumentSettings() instanceof ConfiguredTuning);
        assertEquals(40, back.getInstrumentSettings().getLowestNote().toMidi());
        assertEquals(76, back.getInstrumentSettings().getHighestNote().toMidi());
        assertEquals(app.record.type.InstrumentType2.ACOUSTIC_GUITAR_STEEL, back.getWhiskeyInstrument());
        assertTrue(AudioInstrument.defaultPiano.getInstrumentSettings() instanceof StandardTuning);
    }

    // The pack catalogue: a sold pack is found by its SKU; an instrument without one gets the MIDI
    // placeholder, with the guitar picture for guitars.
    @Test
    public void packCatalogue() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Jazz piano", app.getString(LorriTor.findBySku("sample_pack_piano_jazz").getNameResId()));
        AudioInstrument guitar = new AudioInstrument(new EntityId(1), "guitar_standard", "Guitar", InstrumentType2.Guitar,
                ClefType.Default, SamplePack.None, false, null);
        assertEquals(drawables.DrawableIds.guitarImage, LorriTor.forInstrument(guitar).getImageResId());
        assertEquals("midi", LorriTor.forInstrument(AudioInstrument.defaultPiano).getSku());
        assertEquals(drawables.DrawableIds.defaultInstrumentImage, LorriTor.forInstrument(AudioInstrument.defaultPiano).getImageResId());
    }

    // The companion piano app (the LegacyPlugin sound) is looked up under the package the MIDI player binds:
    // installed in version 6 it is new enough. Its signing certificate is still checked, so one signed
    // otherwise reads as missing.
    @Test
    public void companionPianoIsReadUnderThePlayersPackage() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo companion = new PackageInfo();
        companion.packageName = "ru.exaybachay.ppiano";
        companion.versionCode = 6;
        shadowOf(app.getPackageManager()).installPackage(companion);
        assertTrue(PackageVerifier.hasMinimumVersion(app));
        assertEquals(PromoWindows.PromoStatus.MISSING, PromoWindows.getAppComponent(app).promoStatus());
    }
}
