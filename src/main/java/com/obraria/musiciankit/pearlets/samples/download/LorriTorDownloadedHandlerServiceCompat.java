/*
 * Processes finished sample downloads in an IntentService, which handles queued intents one at a
 * time on a worker thread. An intent either carries a download id, which goes straight to
 * SampleDownloadProcessor, or the CHECK_DOWNLOADS flag. The flag makes the service load the ids
 * saved under "sample_downloads" in ODBStore, ask DownloadManager for their status, and process
 * those that have succeeded or failed. Downloads still pending, running or paused are left for a
 * later check.
 */
package com.obraria.musiciankit.pearlets.samples.download;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.obraria.musiciankit.odb.ODBStore;
import com.obraria.musiciankit.pearlets.samples.loaders.DownloadedSamples;
import com.obraria.musiciankit.util.AppLog;

import java.util.Collection;
import java.util.Map;

public class LorriTorDownloadedHandlerServiceCompat extends IntentService {

  /**
   * Does nothing on API 26 and above, so the pending check only runs through this path on older
   * releases.
   */
  public static void startCheckPendingDownloads(Context context) {
    if (Build.VERSION.SDK_INT < 26) {
      Intent checkIntent = new Intent(context, LorriTorDownloadedHandlerServiceCompat.class);
      checkIntent.putExtra("CHECK_DOWNLOADS", true);
      context.startService(new Intent(checkIntent));
    }
  }

  public static void startDownloadHandling(Context context, long downloadId) {
    Intent intent = new Intent(context, LorriTorDownloadedHandlerServiceCompat.class);
    intent.putExtra("DOWNLOAD_ID", downloadId);
    context.startService(intent);
  }

  public LorriTorDownloadedHandlerServiceCompat() {
    super("LorriTorDownloadedHandlerServiceCompat");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }

    // The check flag wins over any download id in the same intent.
    if (intent.getBooleanExtra("CHECK_DOWNLOADS", false)) {
      checkPendingSampleDownloads();
      return;
    }

    final long downloadId = intent.getLongExtra("DOWNLOAD_ID", -1);
    if (downloadId == -1) {
      return;
    }

    SampleDownloadProcessor processor = new SampleDownloadProcessor(this.getApplicationContext());
    processor.processDownload(downloadId);
  }

  /**
   * Returns quietly when nothing is stored or the map is null or empty, so no query is made with
   * an empty id list.
   */
  private void checkPendingSampleDownloads() {
    AppLog.log("Checking pending sample downloads.");
    ODBStore store = ODBStore.getInstance(this);
    final DownloadedSamples downloadedSamples = store.load("sample_downloads", DownloadedSamples.class);
    if (downloadedSamples != null) {
      Map<String, Long> savedDownloads = downloadedSamples.getIds();
      if (savedDownloads == null || savedDownloads.isEmpty()) {
        return;
      }

      // Only the map values, the download ids, are used; the string keys play no part here.
      Collection<Long> ids = savedDownloads.values();
      long[] longIds = new long[ids.size()];
      int i = 0;
      for (long id : ids) {
        longIds[i++] = id;
      }

      queryDownloadStatus(longIds);
    }
  }

  /**
   * The cursor is closed by try-with-resources even if processing throws, and one processor serves
   * every row.
   */
  private void queryDownloadStatus(long[] ids) {
    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    if (downloadManager == null) {
      return;
    }

    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(ids);
    try (Cursor cursor = downloadManager.query(query)) {
      SampleDownloadProcessor processor = new SampleDownloadProcessor(getApplicationContext());
      while (cursor.moveToNext()) {
        long downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        int statusCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

        // Both successful and failed downloads count as finished.
        if (statusCode == DownloadManager.STATUS_SUCCESSFUL || statusCode == DownloadManager.STATUS_FAILED) {
          AppLog.log("Found finished samples file download: " + downloadId);
          processor.processDownload(downloadId);
        }
      }
    }
  }
}
