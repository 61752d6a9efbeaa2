// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK start-up): nothing to start; the kits log on their own.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "started with " + kits.length + " kit(s)");
    }
}
