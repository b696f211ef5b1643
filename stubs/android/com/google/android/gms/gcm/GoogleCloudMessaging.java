// Stand-in for Google Play Services' GoogleCloudMessaging, which can't be had here: each registration makes a new id for this app and sender.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /**
     * This stub needs no network and never throws IOException; Play Services' register contacts
     * the GCM service and can fail.
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) throw new IllegalArgumentException("No senderIds");
        String key = context.getPackageName() + "|" + TextUtils.join(",", senderIds) + "|" + UUID.randomUUID();
        return "APA91b" + UUID.nameUUIDFromBytes(key.getBytes("UTF-8")).toString().replace("-", "");
    }

    public String getMessageType(Intent intent) {
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) return null;
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
