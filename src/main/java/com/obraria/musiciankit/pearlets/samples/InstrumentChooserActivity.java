/*
 * Lets the user pick one of five instruments, stored through AppSettings, and shows one card for
 * each. A card click goes to a select method that returns early for the instrument already chosen;
 * otherwise it saves the choice and calls updateInstrumentViews(true). onCreate and onRestart call
 * the same method with false. That method re-reads the selection from settings, marks the chosen
 * card with a checked icon and full colour, and greys the rest. It takes each card's image and
 * title either from fixed drawables when samples are enabled, or from the sample pack saved for
 * that instrument. The piano and guitar sample buttons open LorriTorActivity.
 */
package com.obraria.musiciankit.pearlets.samples;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.obraria.musiciankit.LicenseManager;
import com.obraria.musiciankit.settings.AppSettings;
import com.obraria.musiciankit.settings.Instrument;
import com.obraria.musiciankit.pearlets.samples.databinding.InstrumentChooserBinding;
import com.obraria.musiciankit.pearlets.samples.model.SamplePack;
import com.obraria.musiciankit.pearlets.samples.model.SamplePackCatalog;
import com.squareup.picasso.Picasso;

public class InstrumentChooserActivity extends AppCompatActivity {

    /**
     * Set in onCreate before anything reads it; every view update goes through it.
     */
    private InstrumentChooserBinding binding;
    /**
     * Zero-saturation filter put on the images of unselected instruments on the non-animated path;
     * built in onCreate before the first update needs it.
     */
    private ColorMatrixColorFilter grayscaleFilter;

    /**
     * The click handlers only adapt a click listener's View argument to the select and open
     * methods, which take no arguments.
     */
    private void onPianoClick(View v) {
        selectPiano();
    }

    private void onGuitarClick(View v) {
        selectGuitar();
    }

    private void onViolinClick(View v) {
        selectViolin();
    }

    private void onBass4Click(View v) {
        selectBass4();
    }

    private void onBass5Click(View v) {
        selectBass5();
    }

    private void onPianoSamplesClick(View v) {
        openPianoSamples();
    }

    private void onGuitarSamplesClick(View v) {
        openGuitarSamples();
    }

    private void selectBass4() {
        Instrument selected = AppSettings.instrument.getSelected(this);
        // Returning here skips both the settings write and the animated refresh, so tapping the
        // card that is already selected changes nothing.
        if (selected == Instrument.BASS_4) {
            return;
        }
        // The choice is saved before the refresh because updateInstrumentViews reads the selection
        // back from AppSettings instead of taking it as an argument.
        AppSettings.instrument.setSelected(this, Instrument.BASS_4);
        updateInstrumentViews(true);
    }

    private void selectBass5() {
        Instrument selected = AppSettings.instrument.getSelected(this);
        if (selected == Instrument.BASS_5) {
            return;
        }
        AppSettings.instrument.setSelected(this, Instrument.BASS_5);
        updateInstrumentViews(true);
    }

    private void selectGuitar() {
        Instrument selected = AppSettings.instrument.getSelected(this);
        if (selected == Instrument.GUITAR) {
            return;
        }
        AppSettings.instrument.setSelected(this, Instrument.GUITAR);
        updateInstrumentViews(true);
    }

    private void selectPiano() {
        Instrument selected = AppSettings.instrument.getSelected(this);
        if (selected == Instrument.PIANO) {
            return;
        }
        AppSettings.instrument.setSelected(this, Instrument.PIANO);
        updateInstrumentViews(true);
    }

    private void selectViolin() {
        Instrument selected = AppSettings.instrument.getSelected(this);
        if (selected == Instrument.VIOLIN) {
            return;
        }
        AppSettings.instrument.setSelected(this, Instrument.VIOLIN);
        updateInstrumentViews(true);
    }

    /**
     * At most one of the five flags below is true; if the stored selection matches none of them,
     * every card is shown unchecked.
     */
    private void updateInstrumentViews(boolean animate) {
        Instrument selected = AppSettings.instrument.getSelected(this);
        boolean piano = selected == Instrument.PIANO;
        boolean guitar = selected == Instrument.GUITAR;
        boolean violin = selected == Instrument.VIOLIN;
        boolean bass4 = selected == Instrument.BASS_4;
        boolean bass5 = selected == Instrument.BASS_5;

        // The guitar samples button and the three sample notes are hidden on every refresh, and
        // nothing in this method shows them again.
        binding.guitarSamplesButton.setVisibility(View.GONE);

        binding.pianoSamplesNote.setVisibility(View.GONE);
        binding.guitarSamplesNote.setVisibility(View.GONE);
        binding.violinSamplesNote.setVisibility(View.GONE);

        // Both conditions must hold; the flag picks which of the two image branches below runs.
        boolean isSamplesEnabled = AppSettings.sampleAccess.isUnlocked(this) &&
                LicenseManager.getInstance(getApplicationContext()).getStatus() == LicenseManager.LicenseStatus.OK;

        // With animation, SelectionHelper moves icons and images between states; without it, on
        // create and restart, the checked or unchecked drawable and the filter are set directly.
        if (animate) {
            SelectionHelper.setIconChecked(binding.pianoIcon, piano);
            SelectionHelper.setIconChecked(binding.guitarIcon, guitar);
            SelectionHelper.setIconChecked(binding.violinIcon, violin);
            SelectionHelper.setIconChecked(binding.bass4Icon, bass4);
            SelectionHelper.setIconChecked(binding.bass5Icon, bass5);
        }
        else {
            binding.pianoIcon.setImageResource(piano ? R.drawable.ic_instrument_checked : R.drawable.ic_instrument_unchecked);
            binding.guitarIcon.setImageResource(guitar ? R.drawable.ic_instrument_checked : R.drawable.ic_instrument_unchecked);
            binding.violinIcon.setImageResource(violin ? R.drawable.ic_instrument_checked : R.drawable.ic_instrument_unchecked);
            binding.bass4Icon.setImageResource(bass4 ? R.drawable.ic_instrument_checked : R.drawable.ic_instrument_unchecked);
            binding.bass5Icon.setImageResource(bass5 ? R.drawable.ic_instrument_checked : R.drawable.ic_instrument_unchecked);
        }

        if (!animate) {
            // A null filter brings back full colour on the selected image.
            binding.pianoImage.setColorFilter(piano ? null : grayscaleFilter);
            binding.guitarImage.setColorFilter(guitar ? null : grayscaleFilter);
            binding.violinImage.setColorFilter(violin ? null : grayscaleFilter);
            binding.bass4Image.setColorFilter(bass4 ? null : grayscaleFilter);
            binding.bass5Image.setColorFilter(bass5 ? null : grayscaleFilter);
        } else {
            SelectionHelper.setImageChecked(binding.pianoImage, piano);
            SelectionHelper.setImageChecked(binding.guitarImage, guitar);
            SelectionHelper.setImageChecked(binding.violinImage, violin);
            SelectionHelper.setImageChecked(binding.bass4Image, bass4);
            SelectionHelper.setImageChecked(binding.bass5Image, bass5);
        }

        // In this branch every card gets a fixed image and title. The piano card shows the piano
        // pack picture, cropped to fill and loaded through Picasso from a drawable resource, while
        // the other four use their plain instrument drawing fitted inside the view.
        if (isSamplesEnabled) {
            binding.pianoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            binding.pianoImage.setImageResource(R.drawable.img_piano_pack);
            Picasso.with(this)
                .load(R.drawable.img_piano_pack)
                .e(new ColorDrawable(Color.parseColor("#845443")))
                .into(binding.pianoImage);
            binding.pianoTitle.setText(R.string.instrument_piano_pack);

            binding.guitarImage.setImageResource(R.drawable.img_guitar);
            binding.guitarImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding.guitarTitle.setText(R.string.instrument_guitar);

            binding.violinImage.setImageResource(R.drawable.img_violin);
            binding.violinImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding.violinTitle.setText(R.string.instrument_violin);

            binding.bass4Image.setImageResource(R.drawable.img_bass_4);
            binding.bass4Image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding.bass4Title.setText(R.string.instrument_bass_4);

            binding.bass5Image.setImageResource(R.drawable.img_bass_5);
            binding.bass5Image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding.bass5Title.setText(R.string.instrument_bass_5);
        }
        else {
            // Each instrument's saved pack id is cleared to null when that pack is marked
            // unavailable, so its card falls back to the plain image and title. Example: an
            // available saved guitar pack gives that pack's art and name; an unavailable or
            // missing one gives the default guitar drawing. TextUtils.isEmpty treats a null id and
            // an empty id alike.
            String guitarSamplePackId = AppSettings.lorriTor.getPackId(this, Instrument.GUITAR);
            if (AppSettings.packAvailability.isUnavailable(this, guitarSamplePackId)) {
                guitarSamplePackId = null;
            }

            String pianoSamplePackId = AppSettings.lorriTor.getPackId(this, Instrument.PIANO);
            if (AppSettings.packAvailability.isUnavailable(this, pianoSamplePackId)) {
                pianoSamplePackId = null;
            }

            String violinSamplePackId = AppSettings.lorriTor.getPackId(this, Instrument.VIOLIN);
            if (AppSettings.packAvailability.isUnavailable(this, violinSamplePackId)) {
                violinSamplePackId = null;
            }

            String bass4SamplePackId = AppSettings.lorriTor.getPackId(this, Instrument.BASS_4);
            if (AppSettings.packAvailability.isUnavailable(this, bass4SamplePackId)) {
                bass4SamplePackId = null;
            }

            String bass5SamplePackId = AppSettings.lorriTor.getPackId(this, Instrument.BASS_5);
            if (AppSettings.packAvailability.isUnavailable(this, bass5SamplePackId)) {
                bass5SamplePackId = null;
            }

            // Pack art fills the card with CENTER_CROP, while the plain drawings in the fallback
            // branches use CENTER_INSIDE so the whole instrument fits.
            if (!TextUtils.isEmpty(guitarSamplePackId)) {
                SamplePack pack = SamplePackCatalog.findById(guitarSamplePackId);

                Picasso.with(this)
                        .load(pack.getImageResId())
                        .e(new ColorDrawable(pack.getPlaceholderColor()))
                        .into(binding.guitarImage);
                binding.guitarTitle.setText(pack.getNameResId());
                binding.guitarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            else {
                binding.guitarImage.setImageResource(R.drawable.img_guitar);
                binding.guitarImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                binding.guitarTitle.setText(R.string.instrument_guitar);
            }

            // The piano, violin and bass blocks follow the guitar logic, except that they set the
            // title before starting the image load.
            if (!TextUtils.isEmpty(pianoSamplePackId)) {
                SamplePack pack = SamplePackCatalog.findById(pianoSamplePackId);

                binding.pianoTitle.setText(pack.getNameResId());

                Picasso.with(this)
                        .load(pack.getImageResId())
                        .e(new ColorDrawable(pack.getPlaceholderColor()))
                        .into(binding.pianoImage);
                binding.pianoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            else {
                binding.pianoImage.setImageResource(R.drawable.img_piano);
                binding.pianoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                binding.pianoTitle.setText(R.string.instrument_piano);
            }

            if (!TextUtils.isEmpty(violinSamplePackId)) {
                SamplePack pack = SamplePackCatalog.findById(violinSamplePackId);

                binding.violinTitle.setText(pack.getNameResId());

                Picasso.with(this)
                        .load(pack.getImageResId())
                        .e(new ColorDrawable(pack.getPlaceholderColor()))
                        .into(binding.violinImage);
                binding.violinImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            else {
                binding.violinImage.setImageResource(R.drawable.img_violin);
                binding.violinImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                binding.violinTitle.setText(R.string.instrument_violin);
            }

            if (!TextUtils.isEmpty(bass4SamplePackId)) {
                SamplePack pack = SamplePackCatalog.findById(bass4SamplePackId);

                binding.bass4Title.setText(pack.getNameResId());

                Picasso.with(this)
                        .load(pack.getImageResId())
                        .e(new ColorDrawable(pack.getPlaceholderColor()))
                        .into(binding.bass4Image);
                binding.bass4Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            else {
                binding.bass4Image.setImageResource(R.drawable.img_bass_4);
                binding.bass4Image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                binding.bass4Title.setText(R.string.instrument_bass_4);
            }

            if (!TextUtils.isEmpty(bass5SamplePackId)) {
                SamplePack pack = SamplePackCatalog.findById(bass5SamplePackId);

                binding.bass5Title.setText(pack.getNameResId());

                Picasso.with(this)
                        .load(pack.getImageResId())
                        .e(new ColorDrawable(pack.getPlaceholderColor()))
                        .into(binding.bass5Image);
                binding.bass5Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            else {
                binding.bass5Image.setImageResource(R.drawable.img_bass_5);
                binding.bass5Image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                binding.bass5Title.setText(R.string.instrument_bass_5);
            }
        }
    }

    /**
     * Only piano and guitar have a samples screen; each passes its instrument so LorriTorActivity
     * lists that instrument's packs.
     */
    private void openGuitarSamples() {
        LorriTorActivity.start(this, Instrument.GUITAR);
    }

    private void openPianoSamples() {
        LorriTorActivity.start(this, Instrument.PIANO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the listeners below are attached.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_instrument_chooser);

        binding.pianoCard.setOnClickListener(this::onPianoClick);
        binding.guitarCard.setOnClickListener(this::onGuitarClick);
        binding.violinCard.setOnClickListener(this::onViolinClick);
        binding.bass4Card.setOnClickListener(this::onBass4Click);
        binding.bass5Card.setOnClickListener(this::onBass5Click);

        binding.pianoSamplesButton.setOnClickListener(this::onPianoSamplesClick);
        binding.guitarSamplesButton.setOnClickListener(this::onGuitarSamplesClick);

        // The grayscale filter is built before the first updateInstrumentViews(false), whose
        // non-animated path applies it.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);

        updateInstrumentViews(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes without animation each time the activity comes back from being stopped, so
        // instrument or pack settings changed in the meantime show on the cards.
        updateInstrumentViews(false);
    }
}
