/*
 * Queues a remote config load, forced or not. On Android O and later the flag travels as a
 * JobIntentService work extra and onHandleWork runs the command; on earlier releases the command
 * goes straight to CommandsProcessorService. Both paths end in LoadRemoteConfigCommand with the
 * same flag.
 */
package com.obraria.musiciankit.service.jobs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.obraria.musiciankit.service.CommandsProcessorService;

import remoteconfig.LoadRemoteConfigCommand;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LoadRemoteConfigJob extends JobIntentService {

    public static void enqueueRemoteConfigLoad(Context context, boolean forced) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent job = new Intent();
            job.putExtra("force_rcs_update", forced);
            // JobIntentService needs the same job id every time work is queued for this class, so
            // 3433 must stay fixed.
            JobIntentService.enqueueWork(context, LoadRemoteConfigJob.class,
                    3433, job);
        } else {
            CommandsProcessorService.enqueue(context, new LoadRemoteConfigCommand(forced));
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Work without the extra runs as a non-forced load.
        final boolean forced = intent.getBooleanExtra("force_rcs_update", false);
        new LoadRemoteConfigCommand(forced).execute(getApplicationContext());
    }
}
