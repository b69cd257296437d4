/*
 * Hands a finished download to SampleDownloadProcessor through JobIntentService work:
 * startWithDownloadId enqueues the id, and onHandleWork reads it back and processes it.
 */
package com.obraria.musiciankit.pearlets.samples.download;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class LorriTorDownloadedHandlerService extends JobIntentService {

  public static void startWithDownloadId(Context context, long downloadId) {
    Intent intent = new Intent();
    intent.putExtra("DOWNLOAD_ID", downloadId);
    // JobIntentService needs one fixed job id for each service class, so every enqueue for this
    // class passes 1001.
    JobIntentService.enqueueWork(context, LorriTorDownloadedHandlerService.class, 1001, intent);
  }

  @Override
  protected void onHandleWork(Intent intent) {
    // -1 is the fallback when the extra is absent, so such work is dropped.
    final long downloadId = intent.getLongExtra("DOWNLOAD_ID", -1);
    if (downloadId == -1) {
      return;
    }

    SampleDownloadProcessor processor = new SampleDownloadProcessor(this.getApplicationContext());
    processor.processDownload(downloadId);
  }

}
