/*
 * Background task that stores an empty registration id, along with the current app version,
 * through GCMProcessor.storeRegistrationId, then returns that id; onPostExecute does nothing with
 * it.
 */
package com.syratec.pushnotification;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

public class PushNotificationAsyncTask extends AsyncTask <Activity,String,String> {

    String TAG = getClass().getSimpleName();

    private Activity context = null;

    @Override
    protected String doInBackground(Activity... params) {
        // Only the first Activity argument is used.
        context = params[0];
        String registrationId = "";
        Log.i(TAG,"RegId:"+registrationId);
        GCMProcessor.storeRegistrationId(context, registrationId);
        return registrationId;
    }

    @Override
    protected void onPostExecute(String result) {
    }
}
