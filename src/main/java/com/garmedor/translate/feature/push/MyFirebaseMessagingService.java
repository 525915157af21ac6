/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed registration token is logged and passed
 * to saveToken. A message carrying a notification payload is stored as an unread PushMessageEntity
 * through LanguagePrefs, then a PushMessageEvent is posted on the default EventBus so subscribers
 * can reload the message list.
 */
package com.garmedor.translate.feature.push;

import android.util.Log;

import app.popup.LanguagePrefs;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

import event.PushMessageEvent;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
        saveToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Messages with only a data payload are ignored; any Throwable is caught and printed, so a
        // malformed message cannot crash the service.
        try {
            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                Log.d(TAG, "title " + notification.getTitle() + " ,Message Notification Body: " + notification.getBody() + " messageId " + remoteMessage.getMessageId());
                long time = remoteMessage.getSentTime();
                // The last argument false stores the message as unread, which makes
                // PushMessageAdapter show its dot.
                PushMessageEntity pushMessageEntity = new PushMessageEntity(remoteMessage.getMessageId(), notification.getTitle(), notification.getBody(), time, false);
                LanguagePrefs.Companion.savePushMessage(pushMessageEntity);
                EventBus.getDefault().post(new PushMessageEvent());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void saveToken(String s) {
    }
}
