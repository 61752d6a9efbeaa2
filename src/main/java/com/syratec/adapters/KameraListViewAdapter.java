/*
 * Backs a list view with a list of KameraListesiEntity, one row per entry, where every row is a
 * fresh inflation of adapter_kamera_listview_satir and each position serves as its id.
 */
package com.syratec.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syratec.entity.KameraListesiEntity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.List;

public class KameraListViewAdapter extends BaseAdapter {

    Activity _activity;
    private LayoutInflater mInflater;
    private List<KameraListesiEntity> mKameralar;

    /**
     * The inflater is taken once from the activity. The list is kept by reference, so getCount
     * follows any changes the caller makes.
     */
    public KameraListViewAdapter(Activity c, List<KameraListesiEntity> kameralars) {
        this._activity = c;
        this.mInflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mKameralar = kameralars;
    }

    @Override
    public int getCount() {
        return mKameralar.size();
    }

    @Override
    public Object getItem(int position) {
        return mKameralar.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KameraListesiEntity book = mKameralar.get(position);
        // A new row view is inflated on each call instead of reusing the passed convertView.
        convertView = mInflater.inflate(R.layout.adapter_kamera_listview_satir, null);
        return convertView;
    }

}
