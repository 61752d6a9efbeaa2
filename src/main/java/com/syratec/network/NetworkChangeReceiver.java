package com.syratec.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static Context currentContext = null;
    private static int currentNetworkStatu;

    public NetworkChangeReceiver(){
        super();
    }

    /**
     * Records the activity and its connectivity status at this moment. Broadcasts are ignored
     * until the status differs from this value.
     */
    public static void setCurrentContext(Activity context){
        currentContext = context;
        currentNetworkStatu = NetworkUtil.getConnectivityStatus(context);
    }

    @Override
    public void onReceive(final Context paramContext, Intent intent) {
        if(currentContext != null) {
            Class<?> currenContextClass = currentContext.getClass();
            Method netWorkRecevierMethod;
            try {
                // Looked up on the activity's own class with an int parameter. If the method is
                // only inherited, it is not found and the broadcast is dropped.
                netWorkRecevierMethod = currenContextClass.getDeclaredMethod("NetworkRecevier", Integer.TYPE);
                Context tmpContext = currentContext;	//elimde sakla
                int newNetworkStatu = NetworkUtil.getConnectivityStatus(tmpContext);
                // Broadcasts that do not change the recorded status are ignored.
                if(newNetworkStatu == currentNetworkStatu) {//değişim olana kadar bekle
                    return;
                }
                // Cleared once a change is delivered.
                // setCurrentContext must be called again to receive the next change.
                currentContext = null;					// hiç giriş yapmasın
                currentNetworkStatu = newNetworkStatu;//yeni değişime set et
                netWorkRecevierMethod.invoke(tmpContext,currentNetworkStatu );
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }//end try catch
        }//end if
    }

}
