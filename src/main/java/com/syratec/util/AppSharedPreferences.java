/*
 * Keeps a few values in one private SharedPreferences file: a push token string and a boolean
 * cache-clear flag, plus a way to remove that flag. Every write uses commit(), so the value is
 * saved before the call returns.
 */
package com.syratec.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreferences  {
    private Context mContext;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    public AppSharedPreferences(Context context){
        this.mContext = context;
        sp = mContext.getSharedPreferences("ibb0001", Context.MODE_PRIVATE);
        ed = sp.edit();
    }

    public void setPushToken(String pushToken){
        SharedPreferences sharedPreferences = sp;
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putString("PushTokenId",pushToken);
        ed.commit();
    }

    public boolean getIsCacheClearNew() {
        // Reopens the same file by name; returns false when the key was never written or was
        // removed by clearReferances.
        SharedPreferences sp = this.mContext.getSharedPreferences("ibb0001",Context.MODE_PRIVATE);
        boolean isClear = sp.getBoolean("isCacheClear", false);

        return isClear;
    }

    public void setIsCacheClearNew(boolean isCacheClear){
        SharedPreferences sp = this.mContext.getSharedPreferences("ibb0001",Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();
        speditor.putBoolean("isCacheClear", isCacheClear);
        speditor.commit();
    }

    public void clearReferances(){
        SharedPreferences sp = this.mContext.getSharedPreferences("ibb0001",Context.MODE_PRIVATE);
        // Removes only the flag key, so later reads fall back to false; the push token stays.
        sp.edit().remove("isCacheClear").commit();
    }


}
