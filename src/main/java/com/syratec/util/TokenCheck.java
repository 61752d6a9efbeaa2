package com.syratec.util;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syratec.entity.KullaniciKaydetEntity;

import java.util.concurrent.ExecutionException;

/**
 * Keeps the server's push registration in step with the device's current push token.
 */
public class TokenCheck {

    /**
     * Compares the current push token with the one stored by AppSharedPreferences.setPushToken
     * (file "ibb0001", key "PushTokenId"). When they differ, the token is registered with the
     * KullaniciKaydet service (isletimSistemiTipId 2, as MyFirebaseMessagingService does) and then
     * stored, so an unchanged token is not sent again.
     */
    public static void CheckTokenAndUpdate(Context ctx) throws ExecutionException, InterruptedException {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String token = instanceIdResult.getToken();
            String kayitliToken = ctx.getSharedPreferences("ibb0001", Context.MODE_PRIVATE).getString("PushTokenId", "");
            if (token != null && !token.equals(kayitliToken)) {
                KullaniciKaydetEntity.kullaniciKaydet(ctx, 0, token, 2);
                new AppSharedPreferences(ctx).setPushToken(token);
            }
        });
    }
}
