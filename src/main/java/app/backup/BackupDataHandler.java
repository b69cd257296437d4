/*
 * Adapts BufferedCodec to the backup services, passing the stored Context to each call. process
 * restores the given bytes through BackupRestorer and returns its result. createOutput delegates
 * to BackupExporter to build the export stream.
 */
package app.backup;

import android.content.Context;

import com.obraria.musiciankit.service.backup.BackupTaskRestorer;
import com.obraria.musiciankit.service.backup.BackupRestorer;
import com.obraria.musiciankit.service.backup.BackupExporter;

import java.io.ByteArrayOutputStream;

import codec.BufferedCodec;
import codec.StepResult;

public class BackupDataHandler implements BufferedCodec {
  private final Context context;

  public BackupDataHandler(final Context context) {
    this.context = context;
  }

  @Override
  public StepResult process(
      final byte[] content,
      final int importVersion,
      final long lastMod
  ) {
    final StepResult result = BackupRestorer.restoreFromBytes(
        context,
        content,
        importVersion,
        lastMod
    );
    // Scores are recalculated only after a successful restore; any other result is returned with
    // no follow-up work.
    if (result == StepResult.SUCCESS) {
      BackupTaskRestorer.recalculateScores(context);
    }
    return result;
  }

  @Override
  public ByteArrayOutputStream createOutput(final boolean withMetaData) {
    return BackupExporter.buildBackupStream(context, withMetaData);
  }
}
