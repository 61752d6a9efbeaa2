/*
 * Keeps per-station or per-stop visibility flags in a MapsUserConfig table inside the shared
 * database file. Each row holds an auto-assigned tercih_id, the station or stop key, and a
 * GorunsunMu flag. Writes never check for an existing key, so a key can have several rows.
 */
package com.syratec.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syratec.entity.MapsUserSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares its database file name with LocalDbHelper. SQLiteOpenHelper runs onCreate only when the
 * file is new, so when LocalDbHelper made the file, onOpen adds the settings table.
 */
public class MapsConfigDB extends SQLiteOpenHelper{
	 
 	private static final int DATABASE_VERSION = 1;
    public static String DATABASE_NAME = "NcXX8gf";
    
    private static final String TABLE_NAME = "MapsUserConfig";
    private static String TERCIH_ID = "tercih_id";
    private static String SECENEK = "IstasyonDurak";
    private static String DEGER = "GorunsunMu";
    
    
    public MapsConfigDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + TERCIH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + SECENEK + " TEXT,"
                + DEGER + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Counts sqlite_master entries for this table and creates it when the count is 0.
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?", new String[]{TABLE_NAME}) == 0)
            onCreate(db);
    }
 
    
    public boolean gorunecekMi(String istasyonveyaDurakId){
    	// True when any row for the key has flag 1, even if other rows for the same key hold 0.
    	String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + SECENEK + "= ? And " + DEGER + " = 1";
    	SQLiteDatabase db = this.getReadableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(istasyonveyaDurakId) });
    	cursor.moveToFirst();
    	
    	boolean sonuc = cursor.getCount() > 0;
    	cursor.close();
    	db.close();
		return sonuc;
    	
    }
    
    /**
     * tercih_id is not set, so AUTOINCREMENT assigns it.
     */
    public void addMapUserSettings(MapsUserSettings userSettings) {
    	SQLiteDatabase db = this.getWritableDatabase();        
        ContentValues values = new ContentValues();
        
        values.put(SECENEK, userSettings.getIstasyonDurak()); 
        values.put(DEGER, userSettings.getGorunsunMu());
	 	
        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }
	
    public void addSetting(String istasyonDurak, int gorunsunMu) {
    	SQLiteDatabase db = this.getWritableDatabase();        
	 	ContentValues values = new ContentValues();
	 	values.put(SECENEK, istasyonDurak); 
	 	values.put(DEGER, gorunsunMu);
	 	
	 	// Inserting Row
		db.insert(TABLE_NAME, null, values);
		db.close(); // Closing database connection
    }
    
    public List<MapsUserSettings> getAllSettings() {
        List<MapsUserSettings> settingsList = new ArrayList<MapsUserSettings>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MapsUserSettings contact = new MapsUserSettings();
                // Positions 0 to 2 follow the CREATE TABLE order. A NULL flag makes
                // Integer.valueOf throw NumberFormatException.
                contact.setId(Integer.parseInt(cursor.getString(0)));
                contact.setIstasyonDurak(cursor.getString(1));
                contact.setGorunsunMu(Integer.valueOf(cursor.getString(2)));
                // Adding setting to list
                settingsList.add(contact);
            } while (cursor.moveToNext());
        }
 
        cursor.close();
        db.close();
        // return settings list
        return settingsList;
    }
    
    public void updateSetting(String istasyonDurak, int gorunsunMu) {
    	SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(SECENEK, istasyonDurak); 
 	 	values.put(DEGER, gorunsunMu);
 	 	
        // updating row
        db.update(TABLE_NAME, values, SECENEK + " = ?",
                new String[] { String.valueOf(istasyonDurak) });
        
        db.close();
    }
    
    public void resetTables(){
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes all rows but keeps the table.
		db.delete(TABLE_NAME, null, null);
		db.close();
	}
 
    /**
     * Runs only if DATABASE_VERSION rises above the version stored in the file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
