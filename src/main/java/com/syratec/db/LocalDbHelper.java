/*
 * Opens the app's database file and derives each table's schema from an entity class's annotated
 * fields. onCreate issues CREATE TABLE IF NOT EXISTS for three entity classes. onOpen runs it
 * again on every open, so those tables exist after any open, even if they were dropped earlier.
 * Table names are class names with the package removed, and LocalDb relies on the same rule.
 */
package com.syratec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.syratec.annotations.SqliteDbDataType;
import com.syratec.entity.HatEntity;
import com.syratec.entity.TahlilSonucEntity;
import com.syratec.entity.TarifeEntity;

import java.io.File;
import java.lang.reflect.Field;

public class LocalDbHelper extends SQLiteOpenHelper {

	private static int DATABASE_VERSION = 1;
	public static String DATABASE_NAME = "NcXX8gf";
	private String DATABASE_PATH;
	private Context context;
	
	public LocalDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name and version arguments are ignored, so every instance opens the same file at
		// version 1.
		super(context, DATABASE_NAME, factory, DATABASE_VERSION);
		
		// SDK_INT is widened to double for the comparison, so level 5 and above use dataDir and
		// lower levels use the fixed path.
		if (Build.VERSION.SDK_INT >= 4.2){
			DATABASE_PATH = context.getApplicationInfo().dataDir + "/databases/";
	    }
	    else {
	    	DATABASE_PATH = "/data/data/" + context.getPackageName() + "/databases/";
	    }
		
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.createTableFromEntity(db, HatEntity.class);
		this.createTableFromEntity(db, TarifeEntity.class);
		this.createTableFromEntity(db, TahlilSonucEntity.class);
	}
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Thanks to IF NOT EXISTS, this is a no-op for tables already present and recreates any
		// that are missing.
		this.onCreate(db);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only HatEntity is dropped, so TarifeEntity and TahlilSonucEntity keep their rows across
		// an upgrade.
		db.execSQL("DROP TABLE IF EXISTS HatEntity");
		this.onCreate(db);
	}
	
	public boolean checkDataBase(){
        File dbFile = new File(DATABASE_PATH + DATABASE_NAME);
        return dbFile.exists();
    }
	
	/**
	 * Builds CREATE TABLE from annotated fields in declared order. For example, a class Foo with
	 * fields a (TEXT) and b (INTEGER) gives "CREATE TABLE IF NOT EXISTS Foo(a TEXT,b INTEGER)".
	 */
	protected void createTableFromEntity(SQLiteDatabase database, Class<?> clss){	
		String tableName = this.getTableNameFromEntity(clss);
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ");
 		sb.append(tableName);
 		sb.append("(");

		Field[] fields = clss.getDeclaredFields();

		for(Field field : fields){
			SqliteDbDataType annotation = field.getAnnotation(SqliteDbDataType.class);
			if(annotation != null){
					String columnType = field.getAnnotation(SqliteDbDataType.class).type();
					sb.append(field.getName() + " " + columnType);
					sb.append(",");
			}
		}
		
		// Removes the trailing comma. A class with no annotated fields loses the "(" instead,
		// which gives invalid SQL, and execSQL throws.
		sb.delete(sb.length() - 1, sb.length());
		sb.append(")");
		
 		String query =  sb.toString();
		
		database.execSQL(query);
	}
	
	public String getTableNameFromEntity(Class<?> clss){
		// Strips the package prefix: com.syratec.entity.HatEntity becomes HatEntity.
		String tableName = clss.getName().replace(clss.getPackage().getName() + ".", "");
		return tableName;
	}
	/**
	 * Removes all rows but keeps the table.
	 */
	public void resetTables(String TABLE_NAME){
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		db.close();
	}
}
