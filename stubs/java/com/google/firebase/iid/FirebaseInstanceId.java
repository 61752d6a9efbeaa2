// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID, needs Google Play services):
// the push token is generated here once per process (a random UUID) and stays the same.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(() -> TOKEN);
    }
}
