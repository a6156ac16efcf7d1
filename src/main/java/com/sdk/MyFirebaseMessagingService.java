/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages get only the base handling, and
 * each new registration token is passed to FCM.setFCMToken.
 */
package com.sdk;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

	@Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        FCM.setFCMToken(token);
    }
}
