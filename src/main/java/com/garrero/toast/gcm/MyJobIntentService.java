package com.garrero.toast.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

/**
 * A {@link JobIntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
class MyJobIntentService extends JobIntentService {

    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 1000;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    static void enqueueWork(Context context, Intent work) {
        // Work is enqueued to GcmIntentService, not to this class. JobIntentService requires the
        // same job ID for all work enqueued to one component.
        enqueueWork(context, GcmIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("COMPLETED WORK:", "All work complete");
    }
}
