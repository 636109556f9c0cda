/*
 * Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher), which no registry serves; it
 * holds only the members the app calls.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Driver that runs each job at once on this device: it starts the job's JobService with the tag,
 * and the service calls onStartJob. No Play services are involved.
 */
public final class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public int schedule(Job job) {
        Intent intent = new Intent().setClassName(context, job.getService())
                .putExtra(JobService.EXTRA_TAG, job.getTag());
        try {
            return context.startService(intent) != null
                    ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS : FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
        } catch (IllegalStateException | SecurityException e) {
            // The system refuses to start services for an app in the background.
            return FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
        }
    }
}
