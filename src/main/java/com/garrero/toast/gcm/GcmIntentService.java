/*
 * Handles incoming GCM intents as background work. onHandleWork ignores send-error and deleted
 * notices, and for ordinary messages it passes each extra named by a MessageKeys entry to receive.
 * receive pulls text_message out of a JSON payload when present and posts a notification titled
 * with the app's label. It then broadcasts the text locally under the "order-notification" action
 * with a "message" extra. Every notification reuses NOTIFICATION_ID, so a newer one replaces the
 * one before it.
 */
package com.garrero.toast.gcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garrero.toast.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

public class GcmIntentService extends JobIntentService {
    public static final int NOTIFICATION_ID = 1;
    public static final String TEXT_MESSAGE = "text_message";

    /**
     * Extras keys that onHandleWork looks for; adding a constant here routes that key's string
     * into receive.
     */
    protected enum MessageKeys {
    	MESSAGE("message");
    	
    	private String key;
    	
    	public String getKey() { return key; }
    	 
    	private MessageKeys(String k) {
    		key = k;
    	}
    }
    
    @Override
    protected void onHandleWork(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The message type decides the branch below, and extras with any other type are ignored.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // send errors are ignored

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // deleted-message notices are ignored

            // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            	Log.i("gcm", "Received: " + extras.toString());
                for (MessageKeys mk : MessageKeys.values()) {
                	if (extras.containsKey(mk.getKey())) {
                		receive(extras.getString(mk.getKey()), mk);
                	}
                }
            }
        }
    }

    @SuppressLint("NewApi")
	private void receive(String data, MessageKeys mKey) {
        NotificationManager mNotificationManager;
        Notification notification;
        
        // For the MESSAGE key the data must be JSON. For example, {"text_message":"Ready"} shows
        // "Ready", while a JSON object without that field shows the raw JSON. Unparseable data is
        // logged and dropped with no notification or broadcast.
        if (mKey == MessageKeys.MESSAGE) {
        	try {
        		JSONObject j = JSONObjectInstrumentation.init(data);
        		if (j.has(TEXT_MESSAGE)) {
        			data = j.getString(TEXT_MESSAGE);
        		}
        	} catch (Exception e) {
        		Log.e("GCM Error", e.getMessage());
        		return;
        	}
        }
        
        mNotificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Jelly Bean and later use build(); older versions use getNotification() instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(getApplicationContext())
            .setContentTitle(getApplicationContext().getApplicationInfo().loadLabel(getPackageManager()))
            .setContentText(data)
            .setSmallIcon(R.drawable.ic_launcher).build();    
        } else {
        	notification = new Notification.Builder(getApplicationContext())
            .setContentTitle(getApplicationContext().getApplicationInfo().loadLabel(getPackageManager()))
            .setContentText(data)
            .setSmallIcon(R.drawable.ic_launcher).getNotification();    
        }
        
        mNotificationManager.notify(NOTIFICATION_ID, notification);
        
        // A local broadcast reaches only receivers inside this app, and listeners read the text
        // from the "message" extra.
        Intent intent = new Intent("order-notification");
        intent.putExtra("message", data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
