/*
 * Drives an expandable list of favourites. Groups come from the list passed in, and children are
 * queried from the local database on every request as LocalFavorilerEntity rows whose ParentID
 * equals the group's position. getChildrenCount and getChild each run that query, and getChildView
 * goes through getChild, so drawing a row always touches the database. Each child's icon opens a
 * confirmation dialog, and on confirmation the favourite is deleted by its app text and the
 * hosting activity is finished and restarted from its own intent to rebuild the list. The context
 * must therefore be an Activity.
 */
package com.syratec.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syratec.db.DbParameterCollection;
import com.syratec.db.FavoriteDbHelper;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalFavorilerEntity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.List;

public class FavoriExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The same field is reused for both the header and the child text views, so it only holds
     * whichever view was set last.
     */
    private TextView txtHeader;
    /**
     * The order of this list fixes the group positions, and those positions double as the ParentID
     * values used in the child queries.
     */
    private List<LocalFavorilerEntity> favoriler;
    private LocalDb db;
    private FavoriteDbHelper favoriDb;
    /**
     * Every getChildrenCount call overwrites this, so it only ever holds the rows of the last
     * group counted.
     */
    private List<LocalFavorilerEntity> favoriItems;
    /**
     * Scratch holder for the child currently being drawn, replaced on each getChildView call.
     */
    private LocalFavorilerEntity obj;

    /**
     * Opens both database helpers against the given context. The group list is kept by reference,
     * so changes the caller makes show up at the next getGroupCount.
     */
    public FavoriExpandableListAdapter(Context context, List<LocalFavorilerEntity> favorilers) {
        this.context = context;
        this.db=new LocalDb(this.context);
        this.favoriDb=new FavoriteDbHelper(this.context);
        this.favoriler = favorilers;
    }

    @Override
    public int getGroupCount() {
        return this.favoriler.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        /*Uygulamaya özel menuye ait tüm favoriler select edilerek listeye aktarılıyor*/
        DbParameterCollection params = new DbParameterCollection();
        // The filter is built by concatenating the position, so group 2 queries "ParentID = 2";
        // the parameter collection stays empty.
        favoriItems = db.selectFromEntityTable(LocalFavorilerEntity.class,"ParentID = "+groupPosition,
                null,null,params.toArray());

        // Counting an empty group also shows a toast, and the method still returns 0.
        if (favoriItems.size() == 0) {
            Toast.makeText(context, "Favori bulunamadı. ilgili menü ardından favorilerinize ekleme yapabilirsiniz...", Toast.LENGTH_SHORT).show();
        }
        return favoriItems.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.favoriler.get(groupPosition);
    }

    /**
     * Loads the favourites of the given group, using the group's list position as ParentID, and
     * returns the requested child.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        DbParameterCollection params = new DbParameterCollection();
        List<LocalFavorilerEntity> items = db.selectFromEntityTable(LocalFavorilerEntity.class,"ParentID = "+groupPosition,
                null,null,params.toArray());
        // If the rows changed since they were counted so that childPosition is past the end, this
        // throws IndexOutOfBoundsException.
        return items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is passed in, but the text is set on every
        // call so a reused view shows the right group.
        if (convertView == null) {
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_favoriler_header, null);
        }

        txtHeader =  convertView.findViewById(R.id.txtFavoriHeader);
        txtHeader.setText(favoriler.get(groupPosition).getAppText());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        try {
            obj = new LocalFavorilerEntity();
            // The fresh entity is replaced straight away by the row from getChild, which queries
            // the database again.
            obj = (LocalFavorilerEntity) this.getChild(groupPosition, childPosition);
            // The click lambda captures this final copy because obj is a field that the next row
            // drawn overwrites.
            final LocalFavorilerEntity item = obj;

            if (convertView == null) {
                inflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.adapter_favoriler_child, null);
            }

            txtHeader =  convertView.findViewById(R.id.txtFavoriChild);
            txtHeader.setText(obj.getAppText());

            String msg = obj.getAppText() + " favorilerinizden çıkarılacaktır. Onaylıyor musunuz?";

            ImageView btn_FavoridenCikar = convertView.findViewById(R.id.imgAdapterFavoriIcon);
            // One listener receives both dialog buttons. Only BUTTON_POSITIVE acts, so the
            // negative button just closes the dialog.
            btn_FavoridenCikar.setOnClickListener(v -> setAlertDialog((dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        /*Local veritabanından seçilen satır siliniyor ve aktivite yeniden başlatılarak aynı ekrana geri dönülüyor*/
                        favoriDb.favoriSil(item.getAppText());
                        Toast.makeText(context, item.getAppText() + " hattı favorilerinizden çıkarıldı.", Toast.LENGTH_SHORT).show();
                        ((Activity) context).finish();
                        // Calling finish() and then startActivity with the same intent reopens the
                        // screen, so the list is rebuilt without the deleted row. If the context
                        // is not an Activity, the cast throws after favoriSil has already run, and
                        // the catch shows that as a toast.
                        context.startActivity(((Activity) context).getIntent());

                    } catch (Exception ex) {
                        Toast.makeText(context, "Hata olu\u00fetu." + ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, msg, R.drawable.ic_otobus_kirmizi));

        } catch (Exception ex) {

        }

        return convertView;
    }

    /**
     * Builds and shows a two-button dialog titled with str_Uyari. The single listener handles both
     * buttons and tells them apart by its which argument.
     */
    private void setAlertDialog(DialogInterface.OnClickListener dialogClickListener, String str_Message, int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.str_Uyari));
        builder.setIcon(icon);
        builder.setMessage(str_Message).setPositiveButton(R.string.str_Evet, dialogClickListener)
                .setNegativeButton(R.string.str_Hayir, dialogClickListener).show();
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, while the remove icon handles its own clicks through a
        // separate listener.
        return true;
    }
}
