/*
 * Lets the user save the app's backup to a document they choose, share it, and restore from a
 * picked zip document, all driven by a BackupViewModel. onCreate binds the layout, observes the
 * view model's export and import states, and starts an export. Each state update is stored in
 * backupState or restoreState and then drawn by a render method. Button handlers read those stored
 * states: saving and sharing act only on FileState.Loaded, and a restore is confirmed only from
 * SyncStatus.Failed. Document choices come back through onActivityResult, keyed by request codes 1
 * (create) and 2 (open).
 */
package com.obraria.musiciankit.backup.manual

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.format.DateFormat
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import app.backup2.BackupViewModel
import databinding.SingingAnswer
import java.io.FileOutputStream
import java.io.IOException
import java.text.NumberFormat
import java.util.Date
import res.R
import app.result.FileState
import app.result.SyncStatus
import app.ui2.BaseActivity
import app.util2.Log2

class ManualBackupActivity : BaseActivity() {

    private lateinit var viewModel: BackupViewModel
    private lateinit var binding: SingingAnswer

    /**
     * Last import state given to renderRestoreState. It stays null until the first update arrives,
     * so confirmRestore does nothing before then.
     */
    private var restoreState: SyncStatus? = null
    /**
     * Last export state given to renderBackupState. saveBackupTo and shareBackup read it when they
     * run, not when the document was requested.
     */
    private var backupState: FileState? = null

    /**
     * Writes the bytes of a Loaded export state into the document at uri, opened in write mode;
     * any other or null state writes nothing. The nested use blocks close the stream first and
     * then the descriptor.
     */
    private fun saveBackupTo(uri: Uri) {
        val backup = backupState
        if (backup is FileState.Loaded) {
            try {
                val pfd: ParcelFileDescriptor? = contentResolver.openFileDescriptor(uri, "w")
                pfd!!.use {
                    val fileOutputStream = FileOutputStream(pfd.fileDescriptor)
                    fileOutputStream.use { stream -> stream.write(backup.data) }
                }
            } catch (e: IOException) {
                // An IOException, including a failed open, is only logged, so the user gets no
                // error on screen.
                Log2.logException("Failed saving backup file.", e)
            }
        }
    }

    /**
     * Hands the stored state to the view model only when it is SyncStatus.Failed, which is the
     * case where renderRestoreState shows the confirm button; any other state is ignored.
     */
    private fun confirmRestore() {
        val restore = restoreState
        if (restore is SyncStatus.Failed) {
            viewModel.runImport(restore)
        }
    }

    private fun startCreateBackup() {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/zip"
            // The suggested name carries the current epoch milliseconds so that repeated saves get
            // different names; the user may still change it in the picker.
            putExtra(Intent.EXTRA_TITLE, "pe_backup_${System.currentTimeMillis()}.zip")
        }
        // Request code 1 routes the chosen document to saveBackupTo in onActivityResult.
        startActivityForResult(intent, 1)
    }

    /**
     * Uses decimal units. For example, 999 gives the bytes string resource, 1500 gives "1.5 KB" in
     * the locale's number format, and 2500000 gives "2.50 MB". Negative sizes fall into the bytes
     * branch.
     */
    private fun formatFileSize(size: Long): String {
        val bytes = size
        val megaBytes = size / 1000.0 / 1000.0

        val defaultFormat = NumberFormat.getNumberInstance()

        return when {
            bytes < 1000 -> getString(R.string.file_size_bytes, bytes)
            // Exactly 1000000 misses this range and is shown as "1.00 MB".
            bytes in 1000..999999 -> "${defaultFormat.format(bytes / 1000.0)} KB"
            else -> "${String.format("%.2f", megaBytes)} MB"
        }
    }

    private fun formatDate(timestamp: Long): String {
        val dateFormat = DateFormat.getDateFormat(this)
        return dateFormat.format(Date(timestamp))
    }

    private fun onBackupStateChanged(model: FileState) {
        renderBackupState(model)
    }

    private fun onRestoreStateChanged(model: SyncStatus) {
        renderRestoreState(model)
    }

    private fun onCreateBackupClicked(view: View) {
        startCreateBackup()
    }

    private fun onRestoreClicked(view: View) {
        pickBackupFile()
    }

    private fun onConfirmRestoreClicked(view: View) {
        confirmRestore()
    }

    private fun onShareClicked(view: View) {
        shareBackup()
    }

    private fun onAutoBackupToggled(button: CompoundButton, checked: Boolean) {
        viewModel.setExporting(checked)
    }

    /**
     * Stores the state before drawing it, so the button handlers act on what is on screen. The
     * create button is enabled only for Loaded; Idle shows the progress views instead of the
     * status text.
     */
    private fun renderBackupState(model: FileState) {
        backupState = model
        when (model) {
            is FileState.Idle -> {
                binding.createBackupButton.isEnabled = false
                binding.backupStatusText.visibility = View.GONE
                binding.backupProgress.visibility = View.VISIBLE
                binding.backupProgressLabel.visibility = View.VISIBLE
            }
            is FileState.Loaded -> {
                binding.createBackupButton.isEnabled = true
                binding.backupStatusText.visibility = View.VISIBLE
                binding.backupProgress.visibility = View.GONE
                binding.backupProgressLabel.visibility = View.GONE
                // The size shown comes from model.code, not from the length of model.data.
                binding.backupStatusText.text =
                    getString(R.string.backup_ready_format, formatFileSize(model.code.toLong()))
            }
            is FileState.Empty -> {
                binding.createBackupButton.isEnabled = false
                binding.backupStatusText.visibility = View.VISIBLE
                binding.backupProgress.visibility = View.GONE
                binding.backupProgressLabel.visibility = View.GONE
                binding.backupStatusText.text = getString(R.string.backup_in_progress)
            }
        }
    }

    /**
     * Stores the state, then shows a restore button in every case; it is disabled only while
     * Pending.
     */
    private fun renderRestoreState(model: SyncStatus) {
        restoreState = model
        when (model) {
            is SyncStatus.Synced -> {
                binding.restoreButton.visibility = View.VISIBLE
                binding.restoreButton.isEnabled = true
                binding.restoreStatusText.visibility = View.VISIBLE
                binding.confirmRestoreButton.visibility = View.GONE
                binding.restoreProgress.visibility = View.GONE
                binding.restoreStatusText.text = getString(R.string.restore_done)
            }
            is SyncStatus.Skipped -> {
                binding.restoreButton.visibility = View.VISIBLE
                binding.restoreButton.isEnabled = true
                binding.restoreStatusText.visibility = View.GONE
                binding.confirmRestoreButton.visibility = View.GONE
                binding.restoreProgress.visibility = View.GONE
            }
            is SyncStatus.Flagged -> {
                binding.restoreButton.visibility = View.VISIBLE
                binding.restoreButton.isEnabled = true
                binding.restoreStatusText.visibility = View.VISIBLE
                binding.confirmRestoreButton.visibility = View.GONE
                binding.restoreProgress.visibility = View.GONE
                // A true value selects the skipped message; false selects the failed message.
                binding.restoreStatusText.text = if (model.value) {
                    getString(R.string.restore_skipped)
                } else {
                    getString(R.string.restore_failed)
                }
            }
            is SyncStatus.Failed -> {
                binding.restoreButton.visibility = View.VISIBLE
                binding.restoreButton.isEnabled = true
                binding.restoreStatusText.visibility = View.VISIBLE
                // The confirm button appears only in this state. It leads through confirmRestore
                // to runImport with this same state object.
                binding.confirmRestoreButton.visibility = View.VISIBLE
                binding.restoreProgress.visibility = View.GONE
                binding.restoreStatusText.text = getString(
                    R.string.backup_info_format,
                    formatDate(model.timestamp),
                    formatFileSize(model.data.size.toLong())
                )
            }
            is SyncStatus.Pending -> {
                binding.restoreButton.visibility = View.VISIBLE
                binding.restoreButton.isEnabled = false
                binding.restoreStatusText.visibility = View.GONE
                binding.confirmRestoreButton.visibility = View.GONE
                binding.restoreProgress.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sends the Loaded state's fileUri through a system chooser as a zip stream. Without a Loaded
     * state the button does nothing.
     */
    private fun shareBackup() {
        val backup = backupState
        if (backup is FileState.Loaded) {
            val uri = backup.fileUri
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "application/zip"
            }
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_backup))
            startActivity(shareIntent)
        }
    }

    private fun pickBackupFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/zip"
        }
        // Request code 2 routes the picked document to restoreFromUri in onActivityResult.
        startActivityForResult(intent, 2)
    }

    private fun restoreFromUri(uri: Uri) {
        // The stream is closed after readBackupStream returns. An IOException goes to the caller,
        // which logs it; a null stream throws a NullPointerException instead.
        contentResolver.openInputStream(uri)!!.use { viewModel.readBackupStream(it) }
    }

    public override fun onActivityResult(
        requestCode: Int, resultCode: Int, resultData: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, resultData)

        // 1: target document for a new backup was created
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            resultData?.data?.also { uri -> saveBackupTo(uri) }
        }

        // 2: backup document to restore from was picked
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            resultData?.data?.also { uri ->
                try {
                    restoreFromUri(uri)
                } catch (e: IOException) {
                    Log2.logFormat("Unable to load file", e)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView and before any observer or listener touches
        // its views.
        binding = SingingAnswer.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        viewModel = ViewModelProvider(this).get(BackupViewModel::class.java)

        // Both observers are tied to this activity's lifecycle, so their updates reach the render
        // methods only while it is started.
        viewModel.getExportState().observe(this, this::onBackupStateChanged)
        viewModel.getImportState().observe(this, this::onRestoreStateChanged)

        // Runs each time the activity is created, recreation included, and its progress arrives
        // through the export observer registered above.
        viewModel.runExport()

        binding.createBackupButton.setOnClickListener(this::onCreateBackupClicked)
        binding.restoreButton.setOnClickListener(this::onRestoreClicked)
        binding.confirmRestoreButton.setOnClickListener(this::onConfirmRestoreClicked)
        binding.shareButton.setOnClickListener(this::onShareClicked)
        // The switch only passes its checked value to setExporting; nothing here sets the switch's
        // starting position.
        binding.autoBackupSwitch.setOnCheckedChangeListener(this::onAutoBackupToggled)
    }

    companion object
}
