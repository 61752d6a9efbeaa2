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
     * Records the activity and its connectivity status at this moment. The next broadcast waits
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
                // Cleared before waiting, so broadcasts that arrive meanwhile are ignored.
                // setCurrentContext must be called again to receive the next change.
                currentContext = null;					// hiç giriş yapmasın
                // Polls every 100 ms until the status differs from the recorded one.
                while(NetworkUtil.getConnectivityStatus(tmpContext) == currentNetworkStatu) {//değişim olana kadar bekle
                    Thread.sleep(100);
                }
                currentNetworkStatu = NetworkUtil.getConnectivityStatus(tmpContext);//yeni değişime set et
                netWorkRecevierMethod.invoke(tmpContext,currentNetworkStatu );
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }//end try catch
        }//end if
    }

}
