package com.garrero.toast.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.widget.TextView;

import com.garrero.toast.view.mainscreens.PromotionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts a GCM message and runs the job the receiver queued, as JobScheduler would; answers the notification's text. */
    private String push(String message) {
        // JobIntentService keeps each service's enqueuer, with the JobScheduler of the test that made it, in a static map
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        // The intent uses the GCM receive action and carries the payload under "message"; the same
        // intent is handed to the service below.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
        app.sendBroadcast(push);
        // Idling the main looper delivers the broadcast, and its receiver schedules the job.
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // Checks that the pending job under the shared job id runs GcmIntentService before doing
        // its work by hand.
        assertEquals(GcmIntentService.class.getName(), jobs.getPendingJob(MyJobIntentService.JOB_ID).getService().getClassName());
        Robolectric.buildService(GcmIntentService.class).create().get().onHandleWork(push);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Null means no notification was shown; otherwise the first shown notification's text is
        // returned.
        return shown.isEmpty() ? null : shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void pushShowsItsTextAsNotificationAndOverTheOpenScreen() {
        Robolectric.buildActivity(PromotionsActivity.class).setup();
        // The text_message field is shown in the notification and in the dialog over the open
        // screen.
        assertEquals("Your order is on its way", push("{\"text_message\":\"Your order is on its way\",\"order\":7}"));
        // MessageDialog's message view has id 10
        assertEquals("Your order is on its way", ((TextView) ShadowDialog.getLatestDialog().findViewById(10)).getText().toString());
    }

    @Test
    public void pushWithoutTextShowsItsJsonAndOneNotJsonShowsNothing() {
        // Text that is not JSON shows no notification, so in the next push the first notification
        // is that push's own.
        assertNull(push("order 7 is ready"));
        // JSON without text_message is shown as the raw JSON.
        assertEquals("{\"order\":7}", push("{\"order\":7}"));
    }
}
