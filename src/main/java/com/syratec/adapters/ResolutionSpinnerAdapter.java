/*
 * Spinner adapter that shows a list of camera resolutions, each as a row with the number followed
 * by "p" and an HD badge for 720 and 1080.
 */
package com.syratec.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratec.entity.KameraListesiResolutionEntity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.List;

public class ResolutionSpinnerAdapter extends BaseAdapter {

    private List<KameraListesiResolutionEntity> mRes;
    private LayoutInflater mInflater;
    Activity _activity;

    public ResolutionSpinnerAdapter(Activity activity, List<KameraListesiResolutionEntity> res) {
        this._activity = activity;
        mInflater = (LayoutInflater) _activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mRes = res;
    }

    @Override
    public int getCount() {
        // The list passed in is used directly, not copied.
        return mRes.size();
    }

    @Override
    public Object getItem(int position) {
        return mRes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KameraListesiResolutionEntity cres = mRes.get(position);
        // A new row is inflated on each call and convertView is ignored, so no view is reused.
        convertView = mInflater.inflate(R.layout.adapter_camera_spinner_resolution_item, null);
        TextView txtResolution = (TextView) convertView.findViewById(R.id.txtSpinnerResolution);
        txtResolution.setText(cres.getResolution() + "p");

        ImageView hdimage = (ImageView) convertView.findViewById(R.id.imgIsHD);
        // Exact string match, so "720" shows the badge but "720p" or "1440" do not.
        if (cres.getResolution().equals("720") || cres.getResolution().equals("1080")) {
            hdimage.setVisibility(View.VISIBLE);
        }
        else {
            hdimage.setVisibility(View.GONE);
        }
        return convertView;
    };
}
