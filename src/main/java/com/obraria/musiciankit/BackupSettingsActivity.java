/*
 * Lets the user switch a Drive-backed backup on or off and start a backup or restore through
 * BackupService. The switch is stored through PreferencesHelper: turning it on launches the
 * sign-in intent, whose result arrives in onActivityResult, and turning it off calls the sign-in
 * client. updateStatus stores the connection state and sets the status text, the progress bar and
 * whether the buttons are enabled. The buttons are enabled only in CONNECTED while no operation is
 * running. disableControls sets the running flag and enableControls clears it. When the Play Games
 * backup preference is on, every control is locked whatever the state.
 */
package com.obraria.musiciankit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obraria.musiciankit.databinding.BackupRestoreBinding;
import com.obraria.musiciankit.events.BackupEvents;
import com.obraria.musiciankit.service.backup.BackupService;
import com.obraria.musiciankit.settings.PreferencesHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class BackupSettingsActivity extends AppCompatActivity {

    /**
     * This action and the next one are the only two in the filter built in onStart, so the
     * receiver sees nothing else.
     */
    private static final String ACTION_BACKUP_BROADCAST = "ACTION_BACKUP_BROADCAST";

    private static final String ACTION_RESTORE_BROADCAST = "ACTION_RESTORE_BROADCAST";

    /**
     * Bundle key for operationRunning, so a rotation during a backup keeps the buttons disabled.
     */
    private static final String KEY_RUNNING_OPERATION = "RUNNING_OPERATION";

    /**
     * onActivityResult ignores any result that does not carry this request code.
     */
    private static final int RC_SIGN_IN = 330;

    BackupRestoreBinding binding;

    private boolean operationRunning;

    /**
     * Starts at ERROR so the buttons stay disabled until a sign-in succeeds. enableControls
     * replays whatever value is stored here.
     */
    private ConnectionState connectionState = ConnectionState.ERROR;

    private GoogleSignInClient signInClient;

    /**
     * Mirrors the switch, and onStart reads it to decide whether to attempt a silent sign-in.
     */
    private boolean signedIn;

    /*package*/ Runnable pendingRunnable = new StatusRunnable(this);

    private BroadcastReceiver broadcastReceiver = new BackupBroadcastReceiver(this);

    /**
     * Built once in onCreate and reused for the sign-in intent, the silent sign-in and the call
     * made when the switch is turned off.
     */
    private GoogleSignInClient buildSignInClient() {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .a(Drive.f);
        return GoogleSignIn.getClient(this, builder.a());
    }

    /**
     * If the switch is checked, unchecking it fires the listener, which calls
     * setBackupEnabled(false). An unchecked switch does not notify, so the call is made directly,
     * and either way it runs once.
     */
    private void resetSwitch() {
        if (binding.backupSwitch.isChecked()) {
            binding.backupSwitch.setChecked(false);
        } else {
            setBackupEnabled(false);
        }
    }

    /*package*/ final void enableControls() {
        // The flag must be cleared before updateStatus, or the CONNECTED case would keep the
        // buttons disabled.
        operationRunning = false;
        updateStatus(connectionState);
    }

    /**
     * Setting the flag makes later CONNECTED updates keep the buttons disabled until
     * enableControls runs.
     */
    private void disableControls() {
        setButtonsEnabled(false);
        operationRunning = true;
    }

    private void setButtonsEnabled(boolean enabled) {
        binding.backupButton.setEnabled(enabled);
        binding.restoreButton.setEnabled(enabled);
    }

    /**
     * Persists the choice, reports it through BackupEvents, then either launches sign-in and shows
     * CONNECTING, or calls the client and hides the actions panel.
     */
    private void setBackupEnabled(boolean enabled) {
        signedIn = enabled;
        PreferencesHelper.DriveBackup.setEnabled(this, signedIn);
        updateVisibility(signedIn);
        BackupEvents.Toggle.onChanged(this, enabled);
        binding.statusText.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (enabled) {
            startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
            updateStatus(ConnectionState.CONNECTING);
        } else {
            signInClient.j();
            binding.actionsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter drives only the actions panel, while the status text and progress bar read the
     * field. Both callers pass the field's own value, so the three views agree.
     */
    private void updateVisibility(boolean signedIn) {
        binding.actionsPanel.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        binding.statusText.setVisibility(this.signedIn ? View.VISIBLE : View.GONE);
        binding.progressBar.setVisibility(this.signedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // Any result other than RESULT_OK, such as a cancelled sign-in, shows ERROR and turns
            // the switch off, which also persists the disabled state.
            if (resultCode == Activity.RESULT_OK) {
                updateStatus(ConnectionState.CONNECTED);
            } else {
                updateStatus(ConnectionState.ERROR);
                resetSwitch();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_backup_restore);

        // True only when Drive backup is on and Play Games backup is off. For example, with both
        // on the switch starts unchecked.
        signedIn = PreferencesHelper.DriveBackup.isEnabled(this) && !PreferencesHelper.PlayGamesBackup.isEnabled(this);
        binding.backupSwitch.setChecked(signedIn);
        // The listener is attached after the initial setChecked, so restoring the stored value
        // does not launch a sign-in.
        binding.backupSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setBackupEnabled(isChecked));

        signInClient = buildSignInClient();
        updateVisibility(signedIn);

        binding.backupButton.setOnClickListener(view -> {
            disableControls();
            BackupService.startBackup(this);
        });
        binding.restoreButton.setOnClickListener(view -> {
            disableControls();
            BackupService.startRestore(this);
        });

        // The same lock is repeated in updateStatus, because later status updates would otherwise
        // re-enable these controls.
        if (PreferencesHelper.PlayGamesBackup.isEnabled(this)) {
            binding.statusText.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.backupSwitch.setEnabled(false);
            setButtonsEnabled(false);
            binding.descriptionText.setText(R.string.google_drive_play_games_caption);
        }

        // Restores the running flag so the buttons stay disabled after recreation.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_RUNNING_OPERATION)) {
            disableControls();
        }
        if (savedInstanceState != null) {
            BackupEvents.Toggle.onRestored(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending post of pendingRunnable on contentRoot, so it cannot touch the binding
        // after destruction.
        binding.contentRoot.removeCallbacks(pendingRunnable);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean(KEY_RUNNING_OPERATION, operationRunning);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A silent sign-in is tried only while backup is on. CONNECTING is shown at once, and the
        // task's listeners later move the state to CONNECTED or ERROR.
        if (signedIn) {
            Task<GoogleSignInAccount> signInAccountTask = signInClient.silentSignIn();
            signInAccountTask
                    .addOnSuccessListener((OnSuccessListener<GoogleSignInAccount>) googleSignInAccount ->
                            updateStatus(ConnectionState.CONNECTED));
            signInAccountTask.addOnFailureListener(e -> updateStatus(ConnectionState.ERROR));
            updateStatus(ConnectionState.CONNECTING);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BACKUP_BROADCAST);
        intentFilter.addAction(ACTION_RESTORE_BROADCAST);
        // Registered here and unregistered in onStop, so broadcasts that arrive while the activity
        // is stopped are missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onStop();
    }

    private void updateStatus(ConnectionState connected) {
        connectionState = connected;
        if (PreferencesHelper.PlayGamesBackup.isEnabled(this)) {
            binding.statusText.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.backupSwitch.setEnabled(false);
            setButtonsEnabled(false);
            binding.descriptionText.setText(R.string.google_drive_play_games_caption);
            return;
        }
        switch (connected) {
            case CONNECTED:
                binding.statusText.setText(getString(R.string.backup_status_connected));
                binding.progressBar.setVisibility(View.GONE);
                // With the example of a backup started and then a CONNECTED update,
                // operationRunning is true, so the buttons stay disabled.
                setButtonsEnabled(!operationRunning);
                break;
            case CONNECTING:
                binding.statusText.setText(getString(R.string.backup_status_connecting));
                binding.progressBar.setVisibility(View.VISIBLE);
                setButtonsEnabled(false);
                break;
            case ERROR:
                binding.statusText.setText(getString(R.string.backup_status_error));
                binding.progressBar.setVisibility(View.GONE);
                setButtonsEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Drives updateStatus. CONNECTING shows the progress bar, and only CONNECTED can enable the
     * buttons.
     */
    enum ConnectionState {
        CONNECTED, CONNECTING, ERROR
    }
}
