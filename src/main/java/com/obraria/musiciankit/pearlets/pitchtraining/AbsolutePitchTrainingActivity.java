/*
 * Runs an absolute pitch training screen, in plain or singing mode. It first shows an intro, then
 * hands the questions to a TrainerController, which calls back into this activity through
 * PitchTrainingCallbacks to drive the current panel, the progress view, the floating button and
 * the instrument view. onCreate reads the singing flag and the instrument setting and chooses
 * piano key input or fretboard answer input. It inflates the matching intro, wires the listeners
 * and starts a loader whose map is given to both the trainer and the instrument view. A shared
 * Handler moves the pager forward 5000 ms after each question or answer, and touches, page scrolls
 * and onStop cancel that move. In singing mode a sound player and a record-audio permission flow
 * are added, and a receiver registered in onResume and removed in onPause passes playback
 * completion to the trainer.
 */
package com.obraria.musiciankit.pearlets.pitchtraining;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.obraria.musiciankit.core.ui.MusicianKitActivity;
import com.obraria.musiciankit.core.ui.viewmodel.TrainingViewModel;
import com.obraria.musiciankit.currentpage.CurrentPageTracker;
import com.obraria.musiciankit.model.NoteNames;
import com.obraria.musiciankit.navigation.NavigationHelper;
import com.obraria.musiciankit.pearlets.achievements.events.AchievementEvents;
import com.obraria.musiciankit.pearlets.pitchtraining.range.InstrumentRangeSelectorActivity;
import com.obraria.musiciankit.pearlets.pitchtraining.statistics.RalmeRenStatisticsActivity;
import com.obraria.musiciankit.pitch.PitchSoundPlayer;
import com.obraria.musiciankit.pitch.PitchTrackerFactory;
import com.obraria.musiciankit.playback.NoteImages;
import com.obraria.musiciankit.playback.PitchSession;
import com.obraria.musiciankit.playback.PlaybackEvents;
import com.obraria.musiciankit.settings.AppSettings;
import com.obraria.musiciankit.settings.Instrument;
import com.obraria.musiciankit.settings.ThemeHelper;
import com.obraria.musiciankit.util.AppLog;
import com.obraria.musiciankit.views.instrument.FretboardActivityMap;
import com.obraria.musiciankit.views.instrument.FretboardView;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.obraria.musiciankit.views.instrument.PianoActivityMap;
import com.obraria.musiciankit.views.instrument.PianoKeyboardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AbsolutePitchTrainingActivity extends MusicianKitActivity implements PitchTrainingCallbacks {

   /**
    * Container for the keyboard or fretboard; pianoView or fretboardView is taken from it in
    * onCreate, depending on the instrument.
    */
   private MKInstrumentView instrumentView;
   private FretboardView fretboardView;
   private View introView;

   private FloatingActionButton fab;
   private PitchProgressView progressView;

   private PitchSoundPlayer soundPlayer;

   private ViewPager viewPager;
   private PitchPagerAdapter pagerAdapter;
   private TextView titleView;
   private TrainerController trainer;
   private PitchSession pitchSession;

   /**
    * Created with no looper argument, so it posts to the looper of the thread that constructs the
    * activity; it carries the delayed page advance and the delayed resume.
    */
   private Handler handler = new Handler();
   /**
    * Assigned by showResults and showOverlay; it stays null until one of them runs, so the restore
    * in onCreate and onSaveInstanceState skip it then.
    */
   private PitchPanel currentPanel;

   private View permissionView;
   /**
    * These four flags are set once in onCreate from the saved instrument setting; at most one of
    * them is true, and all four are false for any other instrument.
    */
   private boolean isPiano;
   private boolean isViolin;
   private boolean isBass4;
   private boolean isBass5;
   private PianoKeyboardView pianoView;
   /**
    * True only when the launch intent carries EXTRA_SINGING, as launchSinging sets it.
    */
   private boolean isSinging;

   private TrainingViewModel viewModel;

   /**
    * Moves the pager one page forward with a smooth scroll. It is posted 5000 ms after each
    * question or answer and removed by cancelPendingAdvance.
    */
   private Runnable advanceRunnable = new Runnable() {
      @Override
      public void run() {
         viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
      }
   };

   private final View.OnClickListener nextClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         trainer.onNextClicked();
      }
   };

   /**
    * Registered with both the system and the local broadcast manager using the same filter, so a
    * completion sent through either one reaches the trainer.
    */
   private BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         trainer.onPlaybackComplete();
      }
   };

   // Slides the intro away and brings in the question container, instrument and progress views.
   private void animateIntroIn() {
      titleView.setVisibility(View.VISIBLE);
      titleView.setAlpha(0);
      titleView.animate().alpha(1).start();

      // The start offsets below use measured sizes, so this must run after layout; the inflated
      // animator then moves the views from these offsets.
      progressView.setTranslationY(progressView.getMeasuredHeight());

      FrameLayout questionContainer = (FrameLayout) findViewById(R.id.question_container);
      // In portrait the question container and the instrument start one container height below
      // their places. In landscape the question container starts one width to the right and the
      // instrument one of its own widths to the left.
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         questionContainer.setTranslationY(questionContainer.getMeasuredHeight());
         questionContainer.setAlpha(0);
         instrumentView.setTranslationY(questionContainer.getMeasuredHeight());
      } else {
         questionContainer.setTranslationX(questionContainer.getMeasuredWidth());
         questionContainer.setAlpha(0);
         instrumentView.setTranslationX(-instrumentView.getMeasuredWidth());
      }

      // The targets are set by position, so the resource must keep this shape: child 0 is a set of
      // five animators in the order intro, question, controls, instrument, footer, and child 1
      // animates the progress view. Reordering the resource breaks these casts.
      AnimatorSet prototypeSet = (AnimatorSet) AnimatorInflater.loadAnimator(this,
            R.animator.intro_exit);

      AnimatorSet exitSet = (AnimatorSet) prototypeSet.getChildAnimations().get(0);
      ObjectAnimator inflateHide = (ObjectAnimator) exitSet.getChildAnimations().get(0);
      inflateHide.setTarget(introView);
      // With a single value the animator runs from the current property value to this end value;
      // for example, a 300 px tall intro ends at -300.
      inflateHide.setFloatValues(-introView.getMeasuredHeight());

      AnimatorSet asa = (AnimatorSet) exitSet.getChildAnimations().get(1);
      asa.setTarget(questionContainer);

      AnimatorSet asa1 = (AnimatorSet) exitSet.getChildAnimations().get(2);
      asa1.setTarget(findViewById(R.id.controls_container));

      ObjectAnimator objectAnimator = (ObjectAnimator) exitSet.getChildAnimations().get(3);
      objectAnimator.setTarget(instrumentView);

      ObjectAnimator objectAnimator4 = (ObjectAnimator) exitSet.getChildAnimations().get(4);
      objectAnimator4.setTarget(findViewById(R.id.footer));

      ObjectAnimator objectAnimator3 = (ObjectAnimator) prototypeSet.getChildAnimations().get(1);
      objectAnimator3.setTarget(progressView);

      // When the set ends, the intro becomes GONE, training resumes, and the menu is rebuilt so
      // onPrepareOptionsMenu can show the range and statistics items.
      AnimatorListenerAdapter l = new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animator) {
            introView.setVisibility(View.GONE);
            resumeTraining();

            invalidateOptionsMenu();
         }
      };
      prototypeSet.addListener(l);

      prototypeSet.start();
   }

   /**
    * Called only in singing mode, so soundPlayer stays null otherwise; onPause, onResume and
    * onDestroy check for that. The two ints the factory reports go to trainer.setRange.
    */
   private void createSoundPlayer() {
      soundPlayer = PitchTrackerFactory.create(this, (first, second) -> onDetectorResult(first, second));
   }

   /**
    * A ViewStub can be inflated only once; onCreate calls this at most once, when the permission
    * is missing.
    */
   private void showPermissionView() {
      ViewStub viewStub = (ViewStub) findViewById(R.id.permission_stub);
      permissionView = viewStub.inflate();
      permissionView.setVisibility(View.VISIBLE);

      requestRecordPermission();
   }

   private void resumeTraining() {
      this.trainer.resumeTraining();
   }

   /**
    * Starts plain mode; without the extra, isSinging reads as false.
    */
   public static void launch(Context context) {
      Intent launcher = new Intent(context, AbsolutePitchTrainingActivity.class);
      context.startActivity(launcher);
   }

   public static void launchSinging(Context context) {
      Intent launcher = new Intent(context, AbsolutePitchTrainingActivity.class);
      launcher.putExtra("EXTRA_SINGING", true);
      context.startActivity(launcher);
   }

   private void cancelPendingAdvance() {
      handler.removeCallbacks(advanceRunnable);
   }

   /**
    * Request code 12 is the value that onRequestPermissionsResult matches.
    */
   private void requestRecordPermission() {
      ActivityCompat.requestPermissions(this,
         new String[]{Manifest.permission.RECORD_AUDIO}, 12);
   }

   private boolean hasRecordPermission(Context context) {
      return ContextCompat.checkSelfPermission(context,
         Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
   }

   /**
    * Both start buttons lead to beginTraining, and their boolean becomes the trainer's
    * alternateMode; in singing mode the singing button is hidden, so only false is sent there.
    */
   private void onPitchStartClick(View view) {
      beginTraining(false);
   }

   private void onSingingStartClick(View view) {
      beginTraining(true);
   }

   private void onFabClick(View view) {
      trainer.onFabClicked();
   }

   /**
    * Page factory called by PitchPagerAdapter for each page. Singing mode gets a piano panel and
    * every other case gets a fretboard panel, whatever the instrument.
    */
   private PitchPanel createPager(ViewGroup parent) {
      PitchPanel pitchPanel;

      if (isSinging) {
         pitchPanel = PianoPanelFactory.create(parent.getContext(), parent);
      } else {
         pitchPanel = FretboardPanelFactory.create(parent.getContext(), parent);
      }

      return pitchPanel;
   }

   private void onContinueClick(View view) {
      resumeTraining();
   }

   private void onPermissionRequestClick(View view) {
      requestRecordPermission();
   }

   private void onOpenSettingsClick(View view) {
      openAppSettings();
   }

   private void onDetectorResult(int dstart, int dend) {
      trainer.setRange(dstart, dend);
   }

   private void onStopAction() {
      trainer.finishSequence();
   }

   /**
    * Records page id 22 for singing or 21 otherwise, plus the matching achievement event. The
    * trainer is started before the intro animation, so the resume that runs when the animation
    * ends finds a started session.
    */
   private void beginTraining(boolean alternateMode) {
      if (isSinging) {
         CurrentPageTracker.setCurrentPage(this, 22);
         AchievementEvents.onSingingTrainerUsed(this, true);
      } else {
         CurrentPageTracker.setCurrentPage(this, 21);
         AchievementEvents.onRalmeRenUsed(this, true);
      }

      trainer.startTraining(alternateMode);
      animateIntroIn();
   }

   /**
    * Starts or stops the pitch session with the active state and hides the fab in both cases.
    */
   private void setTrainingActive(boolean active) {
      if (active) {
         pitchSession.start();
      } else {
         pitchSession.stop();
      }

      progressView.setActive(active);
      hideFab();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_absolute_pitch_training);

      viewModel = ViewModelProviders.of(this).get(TrainingViewModel.class);

      isSinging = getIntent().getBooleanExtra("EXTRA_SINGING", false);

      Toolbar toolbar = findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);

      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.t(false);
         actionBar.s(true);
      }

      // Makes the hardware volume keys adjust media playback on this screen.
      setVolumeControlStream(AudioManager.STREAM_MUSIC);

      titleView = toolbar.findViewById(R.id.toolbar_title);

      if (!isSinging) {
         titleView.setText(R.string.title_pitch_training);
      } else {
         titleView.setText(R.string.title_singing_training);
      }

      // Stays hidden until animateIntroIn fades it in or onSessionEnded shows it.
      titleView.setVisibility(View.INVISIBLE);

      // The session is attached to this activity here and released in onDestroy.
      pitchSession = new PitchSession();
      pitchSession.attach(this);

      fab = findViewById(R.id.fab);

      Instrument instrument = AppSettings.instrument.get(this);

      isPiano = instrument == Instrument.PIANO;
      isViolin = instrument == Instrument.VIOLIN;
      isBass4 = instrument == Instrument.BASS_4;
      isBass5 = instrument == Instrument.BASS_5;

      instrumentView = findViewById(R.id.instrument_view);

      // A piano answers through key input and has no answer mode; every other instrument has no
      // key input and answers through the fretboard.
      KeyInputMode keyInputMode;
      AnswerMode answerMode;
      if (isPiano) {
         keyInputMode = new PianoKeyInputMode(instrumentView);
         answerMode = AnswerMode.NONE;
      } else {
         keyInputMode = KeyInputMode.NONE;
         answerMode = new FretboardKeyInputMode(instrumentView);
      }

      isSinging = getIntent().getBooleanExtra("EXTRA_SINGING", false);

      ViewStub introStub = findViewById(R.id.intro_stub);

      if (isSinging) {
         introStub.setLayoutResource(R.layout.intro_singing);
      } else {
         introStub.setLayoutResource(R.layout.intro_pitch);
      }

      introView = introStub.inflate();
      introView.setClickable(true);
      introView.setFocusable(true);

      // For a piano the image from the layout is kept.
      ImageView imageView = findViewById(R.id.intro_image);
      if (!isPiano) {
         imageView.setImageResource(R.drawable.ic_fretboard);
      }

      View pitchButton = introView.findViewById(R.id.start_pitch_button);
      pitchButton.setOnClickListener(view -> onPitchStartClick(view));
      View singingButton = introView.findViewById(R.id.start_singing_button);
      singingButton.setOnClickListener(view -> onSingingStartClick(view));

      // Singing mode creates the sound player, hides the singing start button and shows the
      // permission view when RECORD_AUDIO is not granted.
      if (isSinging) {
         createSoundPlayer();
         singingButton.setVisibility(View.GONE);

         boolean gotPermission = true;
         if (isSinging && !hasRecordPermission(this)) {
            gotPermission = false;
         }

         if (!gotPermission) {
            showPermissionView();
         }
      }

      instrumentView.setOnKeyTouchListener(new MKInstrumentView.OnKeyTouchListener() {
         @Override
         public void onKeyDown(int noteIndex) {
            // fretboardView is assigned a few lines below, before any touch can arrive. When no
            // fret or string is selected (-1), the method returns early, so a pending advance
            // survives that touch.
            if (isPiano) {
               trainer.onKeyPressed(noteIndex);
            } else {
               int fret = fretboardView.getSelectedFret();
               int string = fretboardView.getSelectedString();

               if (fret != -1 && string != -1) {
                  trainer.onFretPressed(fret, string);
               } else {
                  return;
               }
            }

            cancelPendingAdvance();
         }

         @Override
         public void onKeyUp(int noteIndex) {
            cancelPendingAdvance();
         }
      });

      if (isPiano) {
         pianoView = instrumentView.getInstrumentView(PianoKeyboardView.class);
      } else {
         // VIEW mode keeps the fretboard as a display that answers are read from.
         fretboardView = instrumentView.getInstrumentView(FretboardView.class);
         fretboardView.setMode(FretboardView.Mode.VIEW);
      }

      fab.setOnClickListener(view -> onFabClick(view));
      progressView = findViewById(R.id.progress_view);

      viewPager = findViewById(R.id.view_pager);
      pagerAdapter = new PitchPagerAdapter(group -> createPager(group), viewPager);
      viewPager.setAdapter(pagerAdapter);
      viewPager.c(new ViewPager.OnPageChangeListener() {
         // True only while the user drags. Dragging back to page 0 resets the adapter, jumps to
         // page 0 without animation and resumes training; a programmatic move to 0 does not.
         boolean dragging;

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any scroll, including the advance the handler itself triggers, removes a pending
            // advance.
            cancelPendingAdvance();
         }

         @Override
         public void onPageSelected(int position) {
            if (dragging && position == 0) {
               pagerAdapter.reset();
               viewPager.setCurrentItem(0, false);
               dragging = false;

               resumeTraining();
            }
         }

         @Override
         public void onPageScrollStateChanged(int state) {
            dragging = state == ViewPager.SCROLL_STATE_DRAGGING;

            if (dragging) {
               // Hides the fab as soon as a drag starts.
               hideFab();
            }
         }
      });

      viewPager.setPageTransformer(false, new PagerTransformer(viewPager));

      // Built after the views because restoreState may call back into them; the activity serves as
      // both the context and the callback target.
      trainer = new TrainerController(this, this, answerMode, keyInputMode, isSinging,
         new ControllerCallbacks(this));
      trainer.restoreState(savedInstanceState);

      if (currentPanel != null) {
         currentPanel.restoreState(savedInstanceState);
      }

      // Both branches use the same loader id; the loaded map goes to the trainer and to the view
      // so both use the same data.
      if (isPiano) {
         getSupportLoaderManager().d(R.id.activity_map_loader, null,
            new PianoMapCallback(this) {
               @Override
               public void onMapLoaded(PianoActivityMap pianoMap) {
                  trainer.setPianoMap(pianoMap);
                  pianoView.setMap(pianoMap);
               }
            });
      } else {
         // The key depends on the instrument: VIOLIN gives "pitch_fam.violin4", BASS_4 gives
         // "pitch_fam.bass4", and any other non-piano instrument keeps the default key.
         String fretboardLoaderKey = "pitch_fam.j";

         if (isViolin) {
            fretboardLoaderKey = "pitch_fam.violin4";
         } else if (isBass4) {
            fretboardLoaderKey = "pitch_fam.bass4";
         } else if (isBass5) {
            fretboardLoaderKey = "pitch_fam.bass5";
         }

         Bundle args = new Bundle();
         args.putString("fam_loader_key", fretboardLoaderKey);

         getSupportLoaderManager().d(R.id.activity_map_loader, args,
            new FretboardMapCallback(this, instrument) {
               @Override
               public void onMapLoaded(FretboardActivityMap fretboardMap) {
                  trainer.setFretboardMap(fretboardMap);
                  fretboardView.setMap(fretboardMap);
               }
            });
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.menu_pitch_training, menu);
      return true;
   }

   @Override
   protected void onDestroy() {
      // The pitch session always exists here; the sound player exists only in singing mode.
      pitchSession.release();

      if (soundPlayer != null) {
         soundPlayer.release();
      }

      super.onDestroy();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Range opens the range selector, clear statistics goes to the trainer, and home navigates
      // up with page id 21.
      if (item.getItemId() == R.id.menu_range) {
         startActivity(new Intent(this, InstrumentRangeSelectorActivity.class));
         return true;
      } else if (item.getItemId() == R.id.menu_clear_statistics) {
         trainer.clearStatistics();
         return true;
      } else if (item.getItemId() == android.R.id.home) {
         NavigationHelper.navigateUp(this, 21);
         return true;
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   protected void onPause() {
      super.onPause();

      // Pauses the trainer. In singing mode it also pauses the player and unregisters the receiver
      // from both managers, matching the registration in onResume.
      trainer.pause();

      if (soundPlayer != null) {
         soundPlayer.pause();
         unregisterReceiver(receiver);
         LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
      }
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      // The range and statistics items are made visible only once the intro is gone; otherwise
      // they keep the visibility set in the menu resource.
      if (introView.getVisibility() == View.GONE) {
         menu.findItem(R.id.menu_range).setVisible(true);
         menu.findItem(R.id.menu_clear_statistics).setVisible(true);
      }

      return super.onPrepareOptionsMenu(menu);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode,
                                          String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

      // Checks each returned permission; for RECORD_AUDIO, a grant hides the permission view and a
      // denial rewires its button.
      if (requestCode == 12) {
         for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];

            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
               if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                  hidePermissionView();
               } else {
                  showPermissionDenied();
               }
            }
         }
      }
   }

   /**
    * When the platform still shows a rationale, the button asks again. When it does not, as after
    * a permanent denial, the button opens the app's settings page instead.
    */
   private void showPermissionDenied() {
      Button retryButton = permissionView.findViewById(R.id.permission_button);
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
         retryButton.setText(R.string.grant_permission);
         retryButton.setOnClickListener(view -> onPermissionRequestClick(view));
      } else {
         retryButton.setText(R.string.open_settings);
         retryButton.setOnClickListener(view -> onOpenSettingsClick(view));
      }
   }

   private void hidePermissionView() {
      permissionView.setVisibility(View.GONE);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The trainer resumes on every return. In singing mode the player resumes and the receiver
      // is registered for both completion actions.
      trainer.resume();

      if (soundPlayer != null) {
         soundPlayer.resume();

         IntentFilter filter = new IntentFilter();
         filter.addAction(PlaybackEvents.ACTION_COMPLETE);
         filter.addAction("com.example.trainer.ACTION_EX_PLAYBACK_COMPLETE");

         registerReceiver(receiver, filter);
         LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
      }

      // Hides the permission view if the permission was granted while the activity was away, for
      // example from the settings page.
      if (permissionView != null) {
         if (hasRecordPermission(this)) {
            permissionView.setVisibility(View.GONE);
         }
      }

      getSupportLoaderManager().getLoader(R.id.activity_map_loader).x();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);

      // The trainer's state is saved on every call; the panel's state is saved only when a panel
      // has been assigned.
      trainer.saveState(outState);

      if (currentPanel != null) {
         currentPanel.saveState(outState);
      }
   }

   @Override
   public void onStop() {
      // Stops a pending advance from moving the pager while the activity is not visible.
      cancelPendingAdvance();

      super.onStop();
   }

   @SuppressLint("RestrictedApi")
   @Override
   public void hideFab() {
      // Runs only while the fab is visible. Disabling it at once blocks clicks during the 200 ms
      // delay and the 200 ms shrink. The end listener restores scale and rotation before setting
      // GONE, so showFab starts from a known state.
      if (fab.getVisibility() == View.VISIBLE) {
         fab.setEnabled(false);

         fab.animate().scaleX(0).scaleY(0).rotation(-45)
            .setStartDelay(200)
            .setInterpolator(new DecelerateInterpolator())
            .setDuration(200)
            .setListener(new AnimatorListenerAdapter() {
               @Override
               public void onAnimationEnd(Animator animation) {
                  fab.setScaleX(1);
                  fab.setScaleY(1);
                  fab.setRotation(0);
                  fab.setVisibility(View.GONE);
               }
            })
            .start();
      }
   }

   @SuppressLint("RestrictedApi")
   @Override
   public void showFab() {
      // Runs only when the fab is GONE. The animation starts in a one-time pre-draw listener,
      // after the fab has been laid out, and the listener removes itself so it fires once.
      // Returning true lets that frame draw.
      if (fab.getVisibility() == View.GONE) {
         fab.setEnabled(true);
         fab.setVisibility(View.VISIBLE);
         fab.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
               @Override
               public boolean onPreDraw() {
                  fab.getViewTreeObserver().removeOnPreDrawListener(this);

                  fab.setScaleX(0);
                  fab.setScaleY(0);
                  fab.setRotation(-45);
                  fab.animate().scaleX(1).scaleY(1).rotation(0)
                     .setInterpolator(new DecelerateInterpolator())
                     .setDuration(200)
                     .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                           fab.setScaleX(1);
                           fab.setScaleY(1);
                           fab.setRotation(0);
                        }
                     })
                     .start();
                  return true;
               }
            });
      }
   }

   @Override
   public void onProgressUpdated(long elapsedRealtime, long elapsedSequence) {
      currentPanel.updateTimer(elapsedRealtime, elapsedSequence);
   }

   @Override
   public void openStatistics(int dimension) {
      RalmeRenStatisticsActivity.start(this, dimension);
   }

   @Override
   public void onStateReset() {
      instrumentView.setState(null);
   }

   @Override
   public void onStatsUpdate(int correct, int wrong) {
      currentPanel.updateStats(correct, wrong);
   }

   @Override
   public void onNoteSelected(boolean incorrect, int note) {
      currentPanel.selectNote(incorrect, note);
   }

   @Override
   public void showResults() {
      // The results panel replaces the current panel, and its next button is wired to
      // trainer.onNextClicked.
      currentPanel = pagerAdapter.createResultsPanel();
      currentPanel.setNextListener(nextClickListener);
   }

   /**
    * Hides the intro and shows the title, then either retries with the same panel or shows
    * results.
    */
   @Override
   public void onSessionEnded(boolean trySame) {
      introView.setVisibility(View.GONE);
      titleView.setVisibility(View.VISIBLE);

      invalidateOptionsMenu();

      if (trySame) {
         onRetry();
      } else {
         showResults();
      }
   }

   @Override
   public void onRetry() {
      currentPanel.reset();
      currentPanel.setNextListener(nextClickListener);
   }

   @Override
   public void onSessionStopped() {
      // Ends interaction and playback and clears the panel's stop action.
      currentPanel.setInteractive(false);
      soundPlayer.stop();
      currentPanel.setStopAction(null);
   }

   @Override
   public void onTimerTick(long timeToNextQuestion) {
      currentPanel.updateTimer(0,timeToNextQuestion);
   }

   @Override
   public void onQuestionAsked(boolean intoView, NoteNames question,
                               NoteNames questionAsString, int progress) {
      // Sets the training state, shows the question, and schedules advanceRunnable 5000 ms later
      // unless a touch, scroll or onStop removes it first.
      setTrainingActive(intoView);
      currentPanel.showQuestion(intoView, question, questionAsString, progress);
      handler.postDelayed(advanceRunnable, 5000);
   }

   @Override
   public void onQuestionAnswered(boolean intoView, NoteNames question,
                                  NoteNames questionAsString, int progress) {
      // Same sequence as onQuestionAsked, but shows the answer.
      setTrainingActive(intoView);
      currentPanel.showAnswer(intoView, question, questionAsString, progress);
      handler.postDelayed(advanceRunnable, 5000);
   }

   @Override
   public void onSessionStarted(long sessionStartTime,
                                String sequence) {
      currentPanel.startTimer(sessionStartTime);
      // After the timer starts, the panel's next button resumes training instead of calling
      // onNextClicked.
      currentPanel.setNextListener(view -> onContinueClick(view));
   }

   @Override
   public void onQuestionPlayed(NoteNames relativePitch) {
      // Shows the question, enables interaction, starts the player and gives the panel a stop
      // action that finishes the sequence.
      currentPanel.setQuestion(relativePitch);
      currentPanel.setInteractive(true);
      soundPlayer.start();
      currentPanel.setStopAction(() -> onStopAction());
   }

   @Override
   public void onAnswerPending(NoteNames relativePitch) {
      currentPanel.markAnswer(relativePitch);
   }

   @Override
   public void onAnswerResult(boolean intoView) {
      setTrainingActive(intoView);
      currentPanel.showResult(intoView);
      // Training resumes 500 ms after the result is shown.
      handler.postDelayed(() -> resumeTraining(), 500);
   }

   @Override
   public void onProgressFraction(float value) {
      // Progress may arrive before any panel is assigned, so it is dropped then.
      if (currentPanel != null) {
         currentPanel.setProgress(value);
      }
   }

   @Override
   public void showNoteInfo(String noteNameInChord, NoteNames chordName) {
      // Builds a 120-size image of the chord's name in the current theme style and stores it in
      // the view model's note stats under noteNameInChord.
      h.a.a.d.a style = new ThemeHelper(this).getStyle();

      viewModel.getNoteStats().putNoteImage(noteNameInChord,
         NoteImages.createImage(chordName.getName(), style, 120));
   }

   @Override
   public void onSettingsChanged() {
      viewModel.getNoteStats().refresh();
   }

   @Override
   public void updateProgress(int min, int max, boolean animate) {
      progressView.setProgress(min, max, animate);
   }

   @Override
   public void showOverlay(boolean animateToResults) {
      // Acts only when animateToResults is true. The new panel fills the question container, is
      // inserted at index 0 beneath the other children with a left margin equal to the pager's
      // left padding, and the pager is hidden.
      if (animateToResults) {
         FrameLayout frameLayout = (FrameLayout) findViewById(R.id.question_container);

         currentPanel = OverlayFactory.create(this, frameLayout);
         currentPanel.getView().setVisibility(View.VISIBLE);

         FrameLayout.LayoutParams questionParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
         questionParams.leftMargin = viewPager.getPaddingLeft();
         frameLayout.addView(currentPanel.getView(), 0, questionParams);

         viewPager.setVisibility(View.GONE);
      }
   }

   /**
    * The "package:" data URI opens this app's details page in system settings; a failure to start
    * it is logged, not thrown.
    */
   public void openAppSettings() {
      Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      i.addCategory(Intent.CATEGORY_DEFAULT);
      i.setData(Uri.parse("package:" + getPackageName()));
      try {
         startActivity(i);
      } catch (Exception e) {
         AppLog.error("Failed linking to settngs pade", e);
      }
   }
}
