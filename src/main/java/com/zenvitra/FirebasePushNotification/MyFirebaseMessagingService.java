/*
 * Handles the push service's callbacks: a new token is saved and announced, and each incoming data
 * message is saved, shown and announced. Both paths notify open screens through
 * LocalBroadcastManager, so only receivers inside this app get the intents.
 */
package com.zenvitra.FirebasePushNotification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenvitra.Database.LocalDBHelper;
import com.zenvitra.Types.NotificationType;

import java.util.Map;

/**
 * Receives the push token and the push messages. The token is kept where the login and sign-up
 * screens read it; a message is stored for NotificationActivity, shown in the tray and broadcast to
 * the screen that is open.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // The same token is written to two stores, the default preferences and the private
        // "ah_firebase" file, so readers of either key see it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("firebase token", token).apply();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        pref.edit().putString("regId", token).apply();
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read; a missing title or message key gives null, which is
        // passed on unchanged.
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String message = data.get("message");

        NotificationType notificationType = new NotificationType();
        notificationType.setTitle(title);
        notificationType.setMessage(message);
        // Saved before the tray entry is posted, so the list opened by tapping it already holds
        // the message.
        new LocalDBHelper(this).insertNotification(notificationType);

        NotificationUtils.showNotificationMessage(this, title, message);

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
