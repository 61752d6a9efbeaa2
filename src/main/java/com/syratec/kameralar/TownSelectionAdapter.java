/*
 * ArrayAdapter for the town rows built by TownActivity.init, where some positions are marked as
 * section headers. addSectionHeaderItem records those positions, getItemViewType and isEnabled
 * read them, and getView uses controlSectionHeader to bind the holder for the row's kind before
 * updateRow fills it. Header rows show the upper-cased first letter of their town; other rows show
 * the full name and a divider.
 */
package com.syratec.kameralar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * EN: list adapter for towns with alphabetical section headers
 * TR: harf başlıklı bölge listesi için özel adaptör
 */
public class TownSelectionAdapter extends ArrayAdapter<Town> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Row indexes marked as headers; they must be added before the list is shown, as init does.
     */
    private final TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
    private final List<Town> data;
    private final int layoutResourceId;
    private final Activity activity;

    /**
     * Caches the row's text views in the view tag; textContactNameHeader is non-null only while
     * the row is bound as a header.
     */
    static class DeviceInfoHolder {
        TextView textContactName;
        TextView textContactNameHeader;
    }

    public TownSelectionAdapter(Activity activity, int layoutResourceId, List<Town> data) {
        super(activity, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        this.data = data;
    }

    /**
     * Header and item rows inflate the same layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceInfoHolder holder = null;
        if (convertView == null) {
            LayoutInflater Inflater = activity.getLayoutInflater();
            convertView = Inflater.inflate(layoutResourceId, parent, false);
            holder = new DeviceInfoHolder();
            // Runs for recycled views too, because a reused row may change between header and
            // item.
            controlSectionHeader(holder, position, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeviceInfoHolder) convertView.getTag();
            controlSectionHeader(holder, position, convertView);
        }

        // Header rows hold a repeated Town entry, so the letter shown comes from the first town
        // under it.
        Town town = data.get(position);
        updateRow(holder, town, convertView);
        return convertView;
    }

    /**
     * A non-null header field marks a header row: the name and divider are hidden and only the
     * letter is shown.
     */
    public void updateRow(DeviceInfoHolder deviceInfoHolder, Town town, View view) {
        if (deviceInfoHolder.textContactNameHeader != null) {
            view.findViewById(R.id.rowContactName).setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.GONE);
            deviceInfoHolder.textContactNameHeader.setVisibility(View.VISIBLE);
            // Upper-cases with the device default locale, as init does when grouping.
            deviceInfoHolder.textContactNameHeader.setText(Character.toString(town.getTownName().charAt(0)).toUpperCase(Locale.getDefault()));
        } else {
            view.findViewById(R.id.rowContactNameHeader).setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            deviceInfoHolder.textContactName.setVisibility(View.VISIBLE);
            deviceInfoHolder.textContactName.setText(town.getTownName());
        }
    }

    /**
     * EN: binds the holder views depending on whether the row is a section header
     * TR: satırın başlık olup olmadığına göre tutucu görünümlerini ayarlar
     *
     * @param deviceInfoHolder - satır nesne tutucusunu belirten sınıf
     * @param position         - satırın konumu
     * @param convertView      - düzenlenecek nesne
     */
    private void controlSectionHeader(DeviceInfoHolder deviceInfoHolder, int position,
                                      View convertView) {
        if (getItemViewType(position) == TYPE_SEPARATOR) {
            deviceInfoHolder.textContactNameHeader = (TextView) convertView.findViewById(R.id.rowContactNameHeader);
            deviceInfoHolder.textContactNameHeader.setTypeface(Helper.createTypeFaceBold(activity));
        } else {
            // Cleared so a view reused from a header row is drawn as an item by updateRow.
            deviceInfoHolder.textContactNameHeader = null;
            deviceInfoHolder.textContactName = (TextView) convertView.findViewById(R.id.rowContactName);
            deviceInfoHolder.textContactName.setTypeface(Helper.createTypeFaceRegular(activity));
        }
    }


    /**
     * EN: marks the position as a section header
     * TR: konumu bölüm başlığı olarak işaretler
     */
    public void addSectionHeaderItem(final int position) {
        sectionHeader.add(position);
    }

    /**
     * A position is a separator only if addSectionHeaderItem was called with that index.
     */
    @Override
    public int getItemViewType(int position) {
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    /**
     * Header rows report disabled, so they ignore taps and the activity's click listener sees only
     * town rows.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }
}
