/*
 * Lists saved favourites in an expandable list and opens the matching transit screen when one is
 * tapped. The groups are rows whose ParentID equals FavoriteDbHelper.AnaMenuParentID, read through
 * LocalDb and handed to FavoriExpandableListAdapter. Only one group stays open at a time. A child
 * with ParentID 0 opens the line's stop list with an EshotHatlar built from the row and passed as
 * JSON. ParentID 1 opens the approaching-buses screen for a stop ID, and any other value does
 * nothing.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.syratec.RetroClass.EshotHatlar;
import com.syratec.adapters.FavoriExpandableListAdapter;
import com.syratec.db.DbParameterCollection;
import com.syratec.db.FavoriteDbHelper;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalFavorilerEntity;
import com.syratec.ulasim.UlasimOtobusDuragaYaklasanOtobuslerActivity;
import com.syratec.ulasim.UlasimOtobusHatDuraklariActivity;

import java.util.ArrayList;

public class FavorilerActivity extends Activity {
	private String TAG;
	private FavoriteDbHelper favoriIslemler;
	private LocalDb db;

	public FavorilerActivity() {
		TAG = "GarsaVo";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features can only be requested before content is set, so this must precede
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		if(getActionBar() != null)
			getActionBar().hide();
		setContentView(R.layout.activity_favoriler);

		favoriIslemler = new FavoriteDbHelper(this);
		db = new LocalDb(this);

		final DbParameterCollection dbParametersCollection = new DbParameterCollection();

		int parentID = FavoriteDbHelper.AnaMenuParentID;

		// The filter is made by joining the ID into the where text, so an ID of 3 gives "ParentID
		// = 3".
		ArrayList<LocalFavorilerEntity> anaElemanlar = db.selectFromEntityTable(LocalFavorilerEntity.class,
				"ParentID = " + parentID, null, null, dbParametersCollection.toArray());

		final FavoriExpandableListAdapter adapter = new FavoriExpandableListAdapter(this, anaElemanlar);

		final ExpandableListView listView = (ExpandableListView) findViewById(R.id.expandLstFavoriler);
		listView.setClickable(true);
		listView.setAdapter(adapter);

		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			// previousItem starts at -1, meaning no group has been expanded yet. Expanding group 2
			// and then group 5 collapses 2 and stores 5; expanding the stored group again skips
			// the collapse.
			int previousItem = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				if(groupPosition != previousItem)
					listView.collapseGroup(previousItem);
				previousItem = groupPosition;
			}
		});

		listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
			LocalFavorilerEntity selFavori = (LocalFavorilerEntity) adapter.getChild(groupPosition, childPosition);
			int selParentID = selFavori.getParentID();
			switch(selParentID) {
				case 0:
					EshotHatlar favoriHat = new EshotHatlar();
					favoriHat.setAdi(selFavori.getAppText());
					favoriHat.setHatId(selFavori.getAppID());
					favoriHat.setHatBaslangic(selFavori.getOtobusGidis());
					favoriHat.setHatBitis(selFavori.getOtobusDonus());
					// Both the line ID and the line number take the row's AppID. The target screen
					// receives the line as a Gson JSON string under "hat".
					favoriHat.setHatNo(selFavori.getAppID());

					Intent intentHatDuraklari = new Intent(FavorilerActivity.this,
							UlasimOtobusHatDuraklariActivity.class);
					intentHatDuraklari.putExtra("hat", new Gson().toJson(favoriHat));
					startActivity(intentHatDuraklari);
					break;
				case 1:
					Intent intentDurak = new Intent(FavorilerActivity.this,
							UlasimOtobusDuragaYaklasanOtobuslerActivity.class);
					intentDurak.putExtra("durakID", selFavori.getAppID());
					startActivity(intentDurak);
					break;
			}
			// Returning false reports the click as not handled.
			return false;
		});
	}
}
