/*
 * Hosts three tabs. Each runs UlasimMetroSeferlerActivity with a different gunTipId (1, 2 or 3),
 * so the same list screen shows the schedule rows of one day type. The action bar is hidden, and
 * after the tabs are added their title views are restyled.
 */
package com.syratec.ulasim;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.syratec.izmirbuyuksehirbelediyesi.R;

public class UlasimMetroTabPageActivity extends TabActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // getActionBar can return null when the theme provides no action bar, so it is checked
        // before hiding.
        if (null != getActionBar()) {
            getActionBar().hide();
        }
        setContentView(R.layout.activity_ulasim_metro_tab_page);

        TabHost tabHost = getTabHost();
        TabHost.TabSpec spec;
        Intent intent;

        // Hafta içi
        intent = new Intent().setClass(this, UlasimMetroSeferlerActivity.class);
        // Each child filters rows on this value, and 1 is kept only by this tab.
        intent.putExtra("gunTipId", 1);
        // Each tab needs a distinct tag string to identify it within the TabHost.
        spec = tabHost.newTabSpec("metroSeferHaftaIci").setIndicator(getString(R.string.str_HaftaIci)).setContent(intent);
        tabHost.addTab(spec);

        //Cumartesi
        intent = new Intent().setClass(this, UlasimMetroSeferlerActivity.class);
        intent.putExtra("gunTipId", 2);
        spec = tabHost.newTabSpec("metroSeferCumartesi").setIndicator(getString(R.string.str_Cumartesi)).setContent(intent);
        tabHost.addTab(spec);

        //Pazar
        intent = new Intent().setClass(this, UlasimMetroSeferlerActivity.class);
        intent.putExtra("gunTipId", 3);
        spec = tabHost.newTabSpec("metroSeferPazar").setIndicator(getString(R.string.str_Pazar)).setContent(intent);
        tabHost.addTab(spec);

        TextView tab;
        // Tab widget children follow addTab order, so index 0 is the first tab added above.
        tab = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        tab.setMaxLines(1);
        // getDimension already returns pixels, so the unit is PX to avoid scaling the size a
        // second time.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_MetroTabTextSize));
        tab = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        tab.setMaxLines(1);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_MetroTabTextSize));
        tab = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_MetroTabTextSize));
    }
}
