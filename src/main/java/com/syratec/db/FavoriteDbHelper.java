/*
 * Writes and reads favourites in the LocalFavorilerEntity table of the database opened by
 * LocalDbHelper, and lists bus lines joined with those favourites. A favourite row is keyed by
 * ParentID, a type code such as OtobusTipID, together with AppID, and carries the text in AppText.
 * Each read method opens the database, runs a raw query, maps result columns by fixed position
 * into entity objects, then closes the cursor and the database. The LocalFavorilerEntity table
 * must already exist, since these methods never create it.
 */
package com.syratec.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syratec.RetroClass.EshotHatlar;
import com.syratec.entity.HatEntity;
import com.syratec.entity.LocalFavorilerEntity;

import java.util.ArrayList;

public class FavoriteDbHelper {

	private LocalDbHelper dbHelper = null;
	public static String DATABASE_NAME = "NcXX8gf";
	private static String OtobusField = "Otobüsler";
	private static String DurakField = "Duraklar";
	private static String KameraField = "Kameralar";
	private static String NobetciEczaneField = "Nöbetçi Eczane Bölgesi";
	public static String FavoriTableName = "LocalFavorilerEntity";
	/**
	 * These codes are stored in ParentID. -1 marks a top-level category row, and 0 to 3 mark
	 * favourites of each kind.
	 */
	public static int AnaMenuParentID = -1;
	public static int OtobusTipID = 0;
	public static int DurakTipID = 1;
	public static int KameraTipID = 2;
	public static int NobetciEczaneID = 3;

	public FavoriteDbHelper(Context context) {
		// LocalDbHelper ignores the name and version given here and passes its own constants to
		// the superclass. Both names are the same value.
		dbHelper = new LocalDbHelper(context, DATABASE_NAME, null, 1);
	}

	/**
	 * Each call inserts both top-level rows again. Unlike FavoriEkle, there is no existence check,
	 * so calling it twice leaves two rows per category.
	 */
	public void TabloyuHazirla() {
		//Ana menü kayıtları
		this.AnaKategoriKayitEkle(AnaMenuParentID, OtobusField);
		this.AnaKategoriKayitEkle(AnaMenuParentID, DurakField);
	}

	private void AnaKategoriKayitEkle(int id, String tanim)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ParentID" , id);
		values.put("AppText", tanim);

		// insertOrThrow throws SQLException on failure, where insert would return -1.
		db.insertOrThrow(FavoriTableName, null, values);
	}

	public void FavoriEkle(int parentID, int appID, String tanim, String gidistanber, String donustanber) {
		String query = "Select * From LocalFavorilerEntity Where AppID = "+appID+" And ParentID = "+parentID;

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, null);
		//Kayıt yoksa ekle varsa ekleme.
		if (cursor.getCount() == 0) {
			ContentValues values = new ContentValues();
			values.put("ParentID" , parentID);
			values.put("AppID" , appID);
			values.put("AppText" , tanim);
			values.put("OtobusGidis" , gidistanber);
			values.put("OtobusDonus" , donustanber);
			values.put("isFavorite", 1);

			db.insertOrThrow(FavoriTableName, null, values);
		}

		cursor.close();
	}

	public ArrayList<HatEntity> hatlariFavoriyeGoreGetir() {
		ArrayList<HatEntity> list = new ArrayList<HatEntity>();
		// The first half returns lines favourited under the bus type; the second returns lines
		// with no bus favourite row. The ORDER BY applies to the whole union. SQLite sorts NULL
		// lowest, so DESC puts favourites (1) before the rest, and each group is ordered by
		// numara.
		String query = "Select HatEntity.*, LocalFavorilerEntity.isFavorite From HatEntity Left Join LocalFavorilerEntity "
				+ "on LocalFavorilerEntity.AppID = HatEntity.id Where LocalFavorilerEntity.ParentID = "+OtobusTipID+" "
				+ "Union All "
				+ "Select HatEntity.*, LocalFavorilerEntity.isFavorite From HatEntity Left Join LocalFavorilerEntity "
				+ "on LocalFavorilerEntity.AppID = HatEntity.id And LocalFavorilerEntity.ParentID = "+OtobusTipID+" Where isFavorite is null "
				+ "Order By LocalFavorilerEntity.isFavorite Desc, HatEntity.numara Asc;";

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
            do {
				// HatEntity.* yields columns in table order, which createTableFromEntity took from
				// HatEntity's annotated fields in declared order. Column 2 is skipped. Column 6 is
				// isFavorite: 1 for favourites, NULL for the rest.
				HatEntity e = new HatEntity();
				e.setAdi(cursor.getString(0));
				e.setDonus(cursor.getString(1));
				e.setGidis(cursor.getString(3));
				e.setId(cursor.getInt(4));
				e.setNumara(cursor.getInt(5));
				e.setIsFavorite(cursor.getInt(6));
				list.add(e);
            } while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Runs the same query as hatlariFavoriyeGoreGetir over the HatEntity table, with the same
	 * column positions, but fills EshotHatlar objects.
	 */
	public ArrayList<EshotHatlar> hatlariFavoriyeGoreGetirRetro() {
		ArrayList<EshotHatlar> list = new ArrayList<EshotHatlar>();
		String query = "Select HatEntity.*, LocalFavorilerEntity.isFavorite From HatEntity Left Join LocalFavorilerEntity "
				+ "on LocalFavorilerEntity.AppID = HatEntity.id Where LocalFavorilerEntity.ParentID = "+OtobusTipID+" "
				+ "Union All "
				+ "Select HatEntity.*, LocalFavorilerEntity.isFavorite From HatEntity Left Join LocalFavorilerEntity "
				+ "on LocalFavorilerEntity.AppID = HatEntity.id And LocalFavorilerEntity.ParentID = "+OtobusTipID+" Where isFavorite is null "
				+ "Order By LocalFavorilerEntity.isFavorite Desc, HatEntity.numara Asc;";

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				EshotHatlar e = new EshotHatlar();
				e.setAdi(cursor.getString(0));
				e.setHatBitis(cursor.getString(1));
				e.setHatBaslangic(cursor.getString(3));
				e.setHatId(cursor.getInt(4));
				e.setHatNo(cursor.getInt(5));
				e.setIsFavorite(cursor.getInt(6));
				list.add(e);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}

	/**
	 * The WHERE on ParentID drops every line without a bus favourite row, so only favourites come
	 * back. With no ORDER BY, rows come in SQLite's order. The positional mapping assumes the
	 * EshotHatlar table has the same column layout as HatEntity.
	 */
	public ArrayList<EshotHatlar> hatlariFavoriyeGoreGetirRetroV2() {
		ArrayList<EshotHatlar> list = new ArrayList<EshotHatlar>();
		String query = "Select EshotHatlar.*, LocalFavorilerEntity.isFavorite From EshotHatlar Left Join LocalFavorilerEntity "
				+ "on LocalFavorilerEntity.AppID = EshotHatlar.hatId Where LocalFavorilerEntity.ParentID = "+OtobusTipID;

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				EshotHatlar e = new EshotHatlar();
				e.setAdi(cursor.getString(0));
				e.setHatBitis(cursor.getString(1));
				e.setHatBaslangic(cursor.getString(3));
				e.setHatId(cursor.getInt(4));
				e.setHatNo(cursor.getInt(5));
				e.setIsFavorite(cursor.getInt(6));
				list.add(e);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}

	public ArrayList<LocalFavorilerEntity> favorileriIDyeGoreGetir(int parentID) {
		ArrayList<LocalFavorilerEntity> list = new ArrayList<LocalFavorilerEntity>();
		// Returns the rows of one type; for example, parentID -1 lists the top-level category
		// rows. Columns 0, 3 and 4 are read by position, so this depends on the table's column
		// order.
		String query = "Select * From LocalFavorilerEntity Where ParentID = "+parentID+";";

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
            do {
				LocalFavorilerEntity e = new LocalFavorilerEntity();
				e.setFavoriID(cursor.getInt(4));
				e.setAppID(cursor.getInt(3));
				e.setAppText(cursor.getString(0));
				list.add(e);
            } while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}

	public ArrayList<HatEntity> hatlariAramayaGoreGetir(String aranan) {
		ArrayList<HatEntity> list = new ArrayList<HatEntity>();
		// The search pattern is matched against the name and number glued together. For example,
		// adi "X" and numara 35 give "X35", which aranan "35" or "X3" both match.
		String query = "Select HatEntity.*, LocalFavorilerEntity.isFavorite From HatEntity Left Join LocalFavorilerEntity "
				+ "on LocalFavorilerEntity.AppID = HatEntity.id And LocalFavorilerEntity.ParentID = "+OtobusTipID+" Where adi || numara like ? "
				+ "Order By LocalFavorilerEntity.isFavorite Desc, HatEntity.adi Asc;";

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// Java string concatenation turns a null aranan into "%null%".
		Cursor cursor = db.rawQuery(query, new String[]{"%" + aranan + "%"});
		if (cursor.moveToFirst()) {
            do {
				HatEntity e = new HatEntity();
				e.setAdi(cursor.getString(0));
				e.setDonus(cursor.getString(1));
				e.setGidis(cursor.getString(3));
				e.setId(cursor.getInt(4));
				e.setNumara(cursor.getInt(5));
				e.setIsFavorite(cursor.getInt(6));
				list.add(e);
            } while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}

	public void favoriSil(String hatNumarasi)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Deletes by text across every ParentID, not by AppID. String.valueOf turns a null
		// argument into the text "null".
		db.delete(FavoriTableName, " AppText = ?", new String[]{String.valueOf(hatNumarasi)});
		db.close();
	}

}
