/*
 * Runs a circle-of-fifths quiz in which a SelectionSource supplies each item, the screen shows
 * that item's key signature, and the user picks a position on the circle for the source to grade.
 * Pressing the button advances the source and enables the circle. A selection then plays a correct
 * or incorrect sound, shows visual feedback, refreshes the counters and reveals the matching major
 * and minor scale names. The source holds all quiz state and is saved to and restored from the
 * instance-state bundle under the key "exercise".
 */
package com.obraria.musiciankit;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obraria.musiciankit.audio.FeedbackSoundPlayer;
import com.obraria.musiciankit.currentpage.CurrentPage;
import com.obraria.musiciankit.events.Events;
import com.obraria.musiciankit.exercise.SelectionSource;
import com.obraria.musiciankit.pearlets.common.BaseActivity;
import com.obraria.musiciankit.pearlets.flags.Flags;
import com.obraria.musiciankit.util.Navigation;
import com.obraria.musiciankit.views.cof.CircleOfFifthsView;
import com.obraria.musiciankit.views.cof.KeySignatureView;

import java.util.Locale;

public class CircleOfFifthsActivity extends BaseActivity {

	/**
	 * Attached to the content view in onCreate and detached in onDestroy.
	 */
	private FeedbackHelper feedbackHelper;

	private SelectionSource exercise;
	private CircleOfFifthsView circleOfFifthsView;
	private KeySignatureView keySignatureView;
	private TextView correctLabel;
	private TextView incorrectLabel;
	private TextView scaleNameLabel;
	private Button nextButton;

	/**
	 * Created with the activity, loaded in onCreate and released in onDestroy.
	 */
	private FeedbackSoundPlayer soundPlayer = new FeedbackSoundPlayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_circle_of_fifths);
		getSupportActionBar().a(true);

		feedbackHelper = new FeedbackHelper(this);
		feedbackHelper.attach(android.R.id.content);

		circleOfFifthsView = (CircleOfFifthsView) findViewById(R.id.circle_of_fifths_view);
		keySignatureView = (KeySignatureView) findViewById(R.id.key_signature_view);
		// No key signature is drawn until the first item is chosen in onNextExercise.
		keySignatureView.setMode(KeySignatureView.KeySignature.NO);

		correctLabel = (TextView) findViewById(R.id.label_correct);
		incorrectLabel = (TextView) findViewById(R.id.label_incorrect);
		scaleNameLabel = (TextView) findViewById(R.id.scale_name_label);
		nextButton = (Button) findViewById(R.id.button_next);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNextExercise();
			}
		});

		// On a fresh start the circle stays disabled until Start is pressed, so onPositionSelected
		// cannot run before the source has a current item.
		if (savedInstanceState == null) {
			exercise = new SelectionSource();
			circleOfFifthsView.setEnabled(false);
			nextButton.setText(R.string.start);
			keySignatureView.setVisibility(View.INVISIBLE);
			Events.CircleOfFifths.onCreated(this);
		} else {
			// getParcelable returns null when the bundle has no "exercise" entry, and that case
			// falls through to a new source below.
			exercise = savedInstanceState.getParcelable("exercise");
			if (exercise != null) {
				updateCounters();
				int buttonText = R.string.start;
				// The circle is enabled and the button reads Next only when the restored source
				// already has a current item; otherwise the screen looks like a fresh start.
				boolean enabled = exercise != null && exercise.getCurrentItem() != null;
				if (enabled) {
					buttonText = R.string.next;
				}

				circleOfFifthsView.setEnabled(enabled);
				nextButton.setText(buttonText);

				keySignatureView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
			} else {
				exercise = new SelectionSource();
			}
		}

		circleOfFifthsView.setOnPositionSelectedListener(new CircleOfFifthsView.PositionListener() {
			@Override
			public void onPositionSelected(int i) {
				CircleOfFifthsActivity.this.onPositionSelected(i);
			}
		});

		soundPlayer.load(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("exercise", exercise);
	}

	private void onPositionSelected(int position) {
		// select both grades the answer and updates the source's counters, so updateCounters must
		// follow it.
		boolean success = exercise.select(position);
		if (success) {
			soundPlayer.playCorrect();
		} else {
			soundPlayer.playIncorrect();
		}
		feedbackHelper.show(success);
		updateCounters();
		showScaleName();
	}

	private void updateCounters() {
		correctLabel.setText(String.valueOf(exercise.getCorrectCount()));
		incorrectLabel.setText(String.valueOf(exercise.getIncorrectCount()));
	}

	/**
	 * Needs a current item, which holds because the circle only becomes enabled after
	 * exercise.next() has run.
	 */
	private void showScaleName() {
		SelectionSource.SelectionItem selection = exercise.getCurrentItem();

		String majorTitle = getString(R.string.major_format, selection.getMajorScale().getTonic().toString());
		// Lowercasing with Locale.US keeps the result independent of the device language.
		String minorTitle = getString(R.string.minor_format, selection.getMinorScale().getTonic().toString().toLowerCase(Locale.US));


		// Colours the major title and the minor title separately and skips the "/" between them;
		// for a 7-character major title the first span covers 0 to 7 and the second starts at 8.
		SpannableString string = new SpannableString(majorTitle + "/" + minorTitle);
		string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_good)), 0, majorTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_bad)), majorTitle.length() + 1, majorTitle.length() + 1 + minorTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		scaleNameLabel.setVisibility(View.VISIBLE);
		scaleNameLabel.setText(string);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.circle_of_fifths, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case R.id.action_help:
				HelpActivity.start(this, HelpActivity.Topic.COF);
				return true;
			case android.R.id.home:
				Navigation.navigateUp(this, 25);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		feedbackHelper.detach();
		soundPlayer.release();
	}

	/**
	 * The source must advance before the key signature and circle read getCurrentItem, and the
	 * scale name is hidden again until the new item is answered.
	 */
	private void onNextExercise() {
		CurrentPage.set(this, 25);
		Flags.setCircleOfFifthsStarted(this, true);
		exercise.next();
		keySignatureView.setVisibility(View.VISIBLE);
		keySignatureView.setMode(exercise.getCurrentItem().getKeySignature());
		circleOfFifthsView.clearSelection();
		circleOfFifthsView.setItem(exercise.getCurrentItem());
		scaleNameLabel.setVisibility(View.INVISIBLE);
		circleOfFifthsView.setEnabled(true);
		nextButton.setText(R.string.next);
	}
}
