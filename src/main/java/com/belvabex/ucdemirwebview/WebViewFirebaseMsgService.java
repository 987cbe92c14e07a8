package com.belvabex.ucdemirwebview;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * The library's messaging service; the app's FirebaseMsgService extends it and handles the messages.
 */
public class WebViewFirebaseMsgService extends FirebaseMessagingService {
}
