/*
 * Declares an empty messaging service subclass that adds no behaviour.
 */
package com.syratec.AppFirebase;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

}
