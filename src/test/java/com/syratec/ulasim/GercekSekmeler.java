package com.syratec.ulasim;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Test-host shadows for a TabActivity whose tabs hold activities. Robolectric's own TabActivity/ActivityGroup/TabHost
 * shadows only record the tabs and hand out a TabHost of their own instead of the layout's; the first four let the
 * framework's code run. LocalActivityManager starts its children through ActivityThread.startActivityNow, which has no
 * Robolectric counterpart, so here each tab's activity is built by Robolectric's ActivityController (once per tab).
 */
public class GercekSekmeler {

    @Implements(ActivityGroup.class)
    public static class Grup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class Sekmeli extends Grup {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(LocalActivityManager.class)
    public static class Yonetici {
        private final Map<String, Activity> cocuklar = new HashMap<>();
        private Activity simdiki;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            simdiki = cocuklar.get(id);
            if (simdiki == null) {
                Class<? extends Activity> tur = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                simdiki = Robolectric.buildActivity(tur, intent).create().start().postCreate(null).resume().get();
                cocuklar.put(id, simdiki);
            }
            return simdiki.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return simdiki;
        }
    }
}
