/*
 * Displays a list of cameras in which some positions act as letter headers. Positions registered
 * through addSectionHeaderItem count as separators. For each position, getView first points the
 * holder at the right child views through controlSectionHeader, then calls updateRow to show
 * either the upper-cased first character of the camera name or the name with a sized image. Header
 * positions are reported as not enabled, so they cannot be selected.
 */
package com.syratec.kameralar;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class CameraSelectionAdapter extends ArrayAdapter<Camera> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private final int layoutResourceId;
    private final Activity activity;
    private final List<Camera> data;
    /**
     * Positions of header rows; as a set, registering the same position twice has no further
     * effect.
     */
    private final TreeSet<Integer> sectionHeader = new TreeSet<Integer>();

    CameraSelectionAdapter(Activity activity, int layoutResourceId, List<Camera> data) {
        super(activity, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        DeviceInfoHolder holder;

        // A new row gets a new holder stored as its tag, and a recycled row reuses the tag that
        // this first branch set.
        if (row == null) {

            LayoutInflater inflater = activity.getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new DeviceInfoHolder();
            controlSectionHeader(holder, position, row);
            row.setTag(holder);
        } else {
            holder = (DeviceInfoHolder) row.getTag();
            controlSectionHeader(holder, position, row);
        }
        Camera camera = data.get(position);

        updateRow(holder, camera, row);

        return row;

    }

    /**
     * A non-null header view marks header mode; controlSectionHeader nulls it for item positions,
     * so a holder reused from a header row switches back to item mode.
     */
    private void updateRow(DeviceInfoHolder holder, Camera camera, View row) {
        if (holder.textCameraNameHeader != null) {

            row.findViewById(R.id.rowContactName).setVisibility(View.GONE);
            row.findViewById(R.id.divider).setVisibility(View.GONE);;
            row.findViewById(R.id.imageView).setVisibility(View.GONE);

            holder.textCameraNameHeader.setVisibility(View.VISIBLE);
            // A name starting with "k" shows "K"; an empty name makes charAt(0) throw.
            holder.textCameraNameHeader.setText(Character.toString(camera.getCameraName().charAt(0)).toUpperCase(Locale.getDefault()));
        } else {

            row.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            row.findViewById(R.id.rowContactNameHeader).setVisibility(View.GONE);

            holder.textCameraName.setVisibility(View.VISIBLE);
            holder.textCameraName.setText(camera.getCameraName());


            CameraImg camImg = new CameraImg();
            // The image view is resized to the dimensions CameraActivity returns before the bitmap
            // for this camera name is set.
            ViewGroup.LayoutParams params=holder.cameraView.getLayoutParams();
            params.width= CameraActivity.getImgWidth();
            params.height= CameraActivity.getImgHeight();
            holder.cameraView.setLayoutParams(params);
            holder.cameraView.setImageBitmap(camImg.getBitmap(camera.getCameraName()));

            row.findViewById(R.id.imageView).setVisibility(View.VISIBLE);
        }
    }

    private void controlSectionHeader(DeviceInfoHolder holder, int position, View row) {
        if (getItemViewType(position) == TYPE_SEPARATOR) {
            holder.textCameraNameHeader = (TextView) row.findViewById(R.id.rowContactNameHeader);
            // Typefaces are loaded from assets on every bind, bold for headers and regular for
            // items.
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/SourceSansPro-Bold.ttf");
            holder.textCameraNameHeader.setTypeface(typeFace);
        } else {
            holder.textCameraNameHeader = null;
            holder.textCameraName = (TextView) row.findViewById(R.id.rowContactName);
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/SourceSansPro-Regular.ttf");
            holder.textCameraName.setTypeface(typeFace);
            holder.cameraView = (ImageView) row.findViewById(R.id.imageView);
        }
    }

    void addSectionHeaderItem(int position) {
        sectionHeader.add(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions registered through addSectionHeaderItem are separators; every other
        // position is an item.
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    static class DeviceInfoHolder {
        TextView textCameraName;
        TextView textCameraNameHeader;
        ImageView cameraView;

    }
}
