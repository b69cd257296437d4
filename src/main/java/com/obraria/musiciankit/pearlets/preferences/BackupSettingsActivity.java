/*
 * Lets the user switch Drive backup on or off, start a backup or restore by hand, and see the
 * sign-in state and the result of each run. Turning the switch on stores the preference, turns
 * scheduled backup jobs on, and launches an interactive sign-in. The sign-in result sets the
 * connection state, which updateStatus maps onto the status text, progress view and buttons.
 * Results of a backup or restore arrive as local broadcasts, listened for only between onStart and
 * onStop; each one clears the running flag and shows a banner for 1.5 seconds. While the Play
 * Games preference is set, the switch and both buttons stay disabled.
 */
package com.obraria.musiciankit.pearlets.preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obraria.musiciankit.ServiceLocator;
import com.obraria.musiciankit.backup.R;
import com.obraria.musiciankit.backup.databinding.ActivityBackupRestoreBinding;
import com.obraria.musiciankit.jobs.BackupJobs;
import com.obraria.musiciankit.prefs.AppPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.tasks.Task;

public class BackupSettingsActivity extends AppCompatActivity {

    private enum ConnectionState {
        CONNECTED, CONNECTING, ERROR
    }

    private boolean backupEnabled;
    /**
     * True from a button press until a result broadcast arrives. It is saved as RUNNING_OPERATION
     * across recreation, and updateStatus reads it so the buttons stay disabled even when
     * connected.
     */
    private boolean operationRunning;
    /**
     * Starts as ERROR, so finishOperation leaves the buttons disabled unless a sign-in has since
     * succeeded.
     */
    private ConnectionState connectionState = ConnectionState.ERROR;
    private GoogleSignInClient signInClient;
    private ActivityBackupRestoreBinding binding;
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the backup one is treated as a restore; the filter registered
            // in onStart lets only these two actions through.
            boolean isBackup = "ACTION_BACKUP_BROADCAST".equals(intent.getAction());
            boolean success = intent.getBooleanExtra("EXTRA_OPERATION_SUCCESS", false);

            // Restores the buttons to match the connection state, whether the operation
            // succeeded or failed.
            finishOperation();

            binding.resultMessage.setBackgroundColor(success ? getResources().getColor(R.color.color_good) : getResources().getColor(R.color.color_bad));
            if (isBackup) {
                binding.resultMessage.setText(success ? R.string.message_backup_success : R.string.message_backup_error);
            } else {
                binding.resultMessage.setText(success ? R.string.message_restore_success : R.string.message_restore_error);
            }
            binding.resultMessage.setVisibility(View.VISIBLE);
            // The banner hides itself 1500 ms later; onDestroy removes this pending callback.
            binding.resultMessage.postDelayed(hideStatusRunnable, 1500);
        }

    };

    private Runnable hideStatusRunnable = new Runnable() {

        @Override
        public void run() {
            // Skips touching the view when the delayed hide fires while the activity is finishing.
            if (BackupSettingsActivity.this.isFinishing())
                return;
            BackupSettingsActivity.this.binding.resultMessage.setVisibility(View.GONE);
        }
    };

    /**
     * The same client serves the interactive sign-in in setBackupEnabled and the silent sign-in in
     * onStart.
     */
    private GoogleSignInClient createSignInClient() {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.r);
        builder.a(Drive.f);
        return GoogleSignIn.getClient(this, builder.build());
    }

    /**
     * Called when the interactive sign-in does not return RESULT_OK, so the stored preference and
     * the scheduled jobs are turned off to match the unchecked switch.
     */
    private void resetBackupToggle() {
        binding.backupSwitch.setChecked(false);
        setBackupEnabled(false);
    }

    /**
     * Reapplies the last recorded state. For example, after a backup finishes while CONNECTED,
     * both buttons are enabled again; under ERROR they stay off.
     */
    private void finishOperation() {
        operationRunning = false;
        updateStatus(connectionState);
    }

    /**
     * Disables the buttons before the work starts, so a second press cannot launch another run.
     * The flag then stops updateStatus from enabling them again until a result arrives.
     */
    private void startOperation() {
        setButtonsEnabled(false);
        operationRunning = true;
    }

    private void setButtonsEnabled(boolean enabled) {
        binding.backupButton.setEnabled(enabled);
        binding.restoreButton.setEnabled(enabled);
    }

    /**
     * Persists the choice and enables or disables scheduled jobs before changing the views, so the
     * stored setting follows the switch even if sign-in later fails.
     */
    private void setBackupEnabled(boolean enabled) {
        backupEnabled = enabled;

        AppPreferences.Backup.setEnabled(BackupSettingsActivity.this, enabled);

        updateVisibility(backupEnabled);

        BackupJobs.Scheduler.setEnabled(this, enabled);

        binding.statusText.setVisibility(backupEnabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            // The status shows CONNECTING until onActivityResult receives request code 330.
            startActivityForResult(signInClient.getSignInIntent(), 330);
            updateStatus(ConnectionState.CONNECTING);
        } else {
            signInClient.j();
            binding.backupControls.setVisibility(View.GONE);
        }
    }

    /**
     * backupControls follow the argument, while the status text and progress view follow the
     * backupEnabled field.
     */
    private void updateVisibility(boolean enabled) {
        binding.backupControls.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.statusText.setVisibility(backupEnabled ? View.VISIBLE : View.GONE);
        binding.connectingProgress.setVisibility(!backupEnabled ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request started in setBackupEnabled is handled; any other result code
        // resets the switch.
        if (requestCode == 330) {
            if (resultCode == RESULT_OK) {
                updateStatus(ConnectionState.CONNECTED);
            } else {
                updateStatus(ConnectionState.ERROR);
                resetBackupToggle();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_backup_restore);
        // Backup counts as on only if its preference is set and Play Games is off. For example,
        // backup=true with Play Games=true gives false.
        backupEnabled = AppPreferences.Backup.isEnabled(this) && !AppPreferences.PlayGames.isEnabled(this);

        // The switch is checked before its listener is attached, so restoring the saved state does
        // not launch sign-in again.
        binding.backupSwitch.setChecked(backupEnabled);
        binding.backupSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setBackupEnabled(isChecked));

        signInClient = createSignInClient();
        updateVisibility(backupEnabled);

        binding.backupButton.setOnClickListener((view) -> {
            startOperation();
            ServiceLocator.get(this).backupManager().startBackup();
        });

        binding.restoreButton.setOnClickListener(view -> {
            startOperation();
            ServiceLocator.get(this).backupManager().startRestore();
        });

        // Repeats updateStatus's Play Games branch, because onStart calls updateStatus only when
        // backupEnabled is true, and backupEnabled is always false here.
        if (AppPreferences.PlayGames.isEnabled(this)) {
            binding.statusText.setVisibility(View.GONE);
            binding.connectingProgress.setVisibility(View.GONE);
            binding.backupSwitch.setEnabled(false);
            setButtonsEnabled(false);

            binding.captionText.setText(R.string.google_drive_play_games_caption);
        }

        if (savedInstanceState != null) {
            // Restores the busy flag after recreation, so the buttons stay disabled until a result
            // broadcast arrives.
            if (savedInstanceState.getBoolean("RUNNING_OPERATION")) {
                startOperation();
            }
        }

        if (savedInstanceState != null) {
            BackupJobs.Scheduler.refresh(this);
        }
    }

    @Override
    protected void onDestroy() {
        binding.resultMessage.removeCallbacks(hideStatusRunnable);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("RUNNING_OPERATION", operationRunning);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A silent sign-in checks the account on every start. CONNECTING is shown until one of the
        // listeners reports success or failure.
        if (backupEnabled) {
            Task<GoogleSignInAccount> signInAccount = signInClient.silentSignIn();

            signInAccount.addOnSuccessListener((GoogleSignInAccount result) -> {
                updateStatus(ConnectionState.CONNECTED);
            });

            signInAccount.addOnFailureListener((Exception e) -> {
                updateStatus(ConnectionState.ERROR);
            });
            updateStatus(ConnectionState.CONNECTING);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BACKUP_BROADCAST");
        intentFilter.addAction("ACTION_RESTORE_BROADCAST");
        // Paired with the unregister in onStop, so results are delivered only while the activity
        // is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        super.onStop();
    }

    private void updateStatus(ConnectionState state) {
        // The state is stored before the Play Games check, so a later finishOperation still has
        // the latest state to reapply.
        connectionState = state;
        if (AppPreferences.PlayGames.isEnabled(this)) {
            binding.statusText.setVisibility(View.GONE);
            binding.connectingProgress.setVisibility(View.GONE);
            binding.backupSwitch.setEnabled(false);
            setButtonsEnabled(false);

            binding.captionText.setText(R.string.google_drive_play_games_caption);
            return;
        }

        switch (state) {
            case CONNECTED:
                binding.statusText.setText(getString(R.string.backup_status_connected));
                binding.connectingProgress.setVisibility(View.GONE);
                // While connected, the buttons are enabled only when no backup or restore is in
                // progress.
                setButtonsEnabled(!operationRunning);
                return;
            case CONNECTING:
                binding.statusText.setText(getString(R.string.backup_status_connecting));
                binding.connectingProgress.setVisibility(View.VISIBLE);
                setButtonsEnabled(false);
                return;
            case ERROR:
                binding.statusText.setText(getString(R.string.backup_status_error));
                binding.connectingProgress.setVisibility(View.GONE);
                setButtonsEnabled(false);
                return;
        }
    }
}
