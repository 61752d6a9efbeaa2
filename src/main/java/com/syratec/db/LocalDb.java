/*
 * Maps entity classes to SQLite tables by reflection. Fields marked with SqliteDbDataType become
 * columns of the same name, and the table name is the class's simple name from LocalDbHelper.
 * Reads build a Cursor and turn it into objects with getObjectListFromCursor. Writes turn an
 * object into ContentValues with getContentValues. The insert, delete and drop methods close the
 * database after use.
 */
package com.syratec.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syratec.annotations.SqliteDbDataType;
import com.syratec.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LocalDb {

	private LocalDbHelper dbHelper = null;

	public LocalDb(Context context){
		// The null name and version 0 are ignored by LocalDbHelper, which uses its own file name
		// and version.
		dbHelper = new LocalDbHelper(context, null, null, 0);
	}
	/**
	 * Builds one object per row through the no-argument constructor. Each annotated field is
	 * filled from the column of the same name. A null cursor gives an empty list, and the cursor
	 * is closed here, so callers must not reuse it.
	 */
	private <T> ArrayList<T> getObjectListFromCursor(Class<T> t, Cursor c){

		ArrayList<T> collection = Util.getGenerateTypeList(t);
		if(c != null &&  c.moveToFirst()){
			do{

				T temp = null;
				try {
					temp = t.newInstance();
				} catch (InstantiationException e1) {
				} catch (IllegalAccessException e1) {
				}

				for(Field field : t.getDeclaredFields()){
					field.setAccessible(true);
					SqliteDbDataType annotation = field.getAnnotation(SqliteDbDataType.class);
					if(annotation != null){
						// getColumnIndex returns -1 for an absent column, and such a field keeps
						// its default value.
						int columnIndex = c.getColumnIndex(field.getName());
						if(columnIndex > -1){	
							try
							{

								// Only int, String, float, long, double and short fields are
								// filled. A field of any other type keeps its default.
								if(field.getType() == int.class)
									field.set(temp, c.getInt(columnIndex));

								if(field.getType() == String.class)
									field.set(temp, c.getString(columnIndex));

								if(field.getType() == float.class)
									field.set(temp, c.getFloat(columnIndex));

								if(field.getType() == long.class)
									field.set(temp, c.getLong(columnIndex));

								if(field.getType() == double.class)
									field.set(temp, c.getDouble(columnIndex));

								if(field.getType() == short.class)
									field.set(temp, c.getShort(columnIndex));

							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							}
						}
					}
				}

				collection.add(temp);
			}while(c.moveToNext());
		}
		if(c != null) c.close();
		return collection;
	}

	/**
	 * Returns the names in declared field order, used as the projection, so a select returns only
	 * annotated columns.
	 */
	private String[] getColumnNamesFromEntity(Class<?> t){
		List<String> list = new ArrayList<String>();
		for(Field field : t.getDeclaredFields()){
			SqliteDbDataType annotation = field.getAnnotation(SqliteDbDataType.class);
			if(annotation != null)
			list.add(field.getName()); 
		}
		String[] arrs = new String[list.size()];
		return list.toArray(arrs);
	}
	public <T> ArrayList<T> selectAllFromTable(Class<T> t, String orderBy, String limit){
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		String tableName = dbHelper.getTableNameFromEntity(t);
		String selectQuery  = "SELECT * FROM " + tableName;
		 
		// orderBy and limit are pasted into the SQL as given. For example, "numara" and "10" on
		// HatEntity give "SELECT * FROM HatEntity order by numara LIMIT 10". Null or empty values
		// are left out.
		if(orderBy != null && !orderBy.equals(""))
			selectQuery += " order by " + orderBy;
		
		if(limit != null && !limit.equals(""))
			selectQuery += " LIMIT " + limit;
		
		Cursor cursor = null;
		try{
			cursor = database.rawQuery(selectQuery, null);
		}catch(Exception e){};
		ArrayList<T> collection = this.getObjectListFromCursor(t, cursor);
		return collection;
	}

	public <T> ArrayList<T> selectFromEntityTable(Class<T> t, String selection, String sortOrder, String limit, DbParameter... params){
		SQLiteDatabase database = dbHelper.getReadableDatabase();

		DbParameterCollection collection = new DbParameterCollection();
		// Only the parameters' values are used here, as arguments for the ? marks in selection, in
		// order. Their column names play no part. For example, selection "numara = ?" with one
		// parameter valued "35".
		collection.add(params);

		String tableName = dbHelper.getTableNameFromEntity(t);
		String[] columns = this.getColumnNamesFromEntity(t);
		String[] selectionArgs = collection.getValues();
		
		
		Cursor cursor = database.query(
			tableName,
		    columns,  // The array of columns to return (pass null to get all)
		    selection,              // The columns for the WHERE clause
		    selectionArgs,          // The values for the WHERE clause
		    null,                   // don't group the rows
		    null,                   // don't filter by row groups
		    sortOrder,               // The sort order
		    limit
		);
		
		ArrayList<T> result = this.getObjectListFromCursor(t, cursor);
		return result;
	}
	/*
	 * Sqlite database table insert
	 */
	public void insertTable(Object obj){

		 SQLiteDatabase db = dbHelper.getWritableDatabase();

		 // Fields whose value is null are left out of the row, so those columns take their table
		 // default.
		 ContentValues values = this.getContentValues(obj);

		// Insert the new row, returning the primary key value of the new row
		 db.insert(dbHelper.getTableNameFromEntity(obj.getClass()), null, values);
		 db.close();
	}
	public <T> void insertAllTable( List<T> list){
		// Each element opens and closes the database on its own, with no shared transaction.
		for (T object : list) {
			this.insertTable(object);
		}
	} 
	/*
	 * table insertion with db params
	 */
	public void insertTable(Class<?> clss, DbParameter... params){

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Values are stored as strings. A repeated column name overwrites the earlier value in
		// ContentValues.
		for(DbParameter param : params){
			values.put(param.getColumnName(), param.getValue());
		}
		
		db.insert(dbHelper.getTableNameFromEntity(clss), null, values);
		db.close();
	}
	
	public int updateTable(Object obj, String where, String... whereArgs){

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Every non-null annotated field of obj is written to each row that matches where. The
		// return value is the number of rows changed.
		ContentValues values = this.getContentValues(obj);

		int count = db.update(
		    dbHelper.getTableNameFromEntity(obj.getClass()),
		    values,
		    where,
		    whereArgs);
		
		return count;
	}	
	public int updateTable(Object obj){

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = this.getContentValues(obj);

		// With no WHERE clause, every row of the table is overwritten with obj's values.
		int count = db.update(
				dbHelper.getTableNameFromEntity(obj.getClass()),
				values,
				null,
				null);

		return count;
	}
	public int deleteAll(Class<?> cls){
		String table = dbHelper.getTableNameFromEntity(cls);
		SQLiteDatabase myDB = dbHelper.getWritableDatabase();
		int delete = myDB.delete(table, null, null);
		myDB.close();
		return delete;
	}
	public int delete(Class<?> cls, String where, String[] filters){
		String table = dbHelper.getTableNameFromEntity(cls);
		SQLiteDatabase myDB = dbHelper.getWritableDatabase();
		int delete = myDB.delete(table, where, filters);
		myDB.close();
		return delete;
	}
	/**
	 * Each value is stored as its String.valueOf text; for example, an int field of 35 becomes
	 * "35". SQLite type affinity turns that text back into a number in INTEGER columns. Fields
	 * that hold null are skipped.
	 */
	private ContentValues getContentValues(Object obj){
		ContentValues values = new ContentValues();
		for(Field field : obj.getClass().getDeclaredFields()){
			field.setAccessible(true);
			if(field.getAnnotation(SqliteDbDataType.class) != null){
				Object value;
				try {
					value = field.get(obj);
					if(value != null)					
						values.put(field.getName(), (value == null)? null : String.valueOf(value));

				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

			}
		}
		return values;
	}

	public void dropTable( Class<?> clss){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + this.dbHelper.getTableNameFromEntity(clss));
		// onCreate recreates only the HatEntity, TarifeEntity and TahlilSonucEntity tables, so a
		// dropped table of any other class stays gone.
		this.dbHelper.onCreate(db);
		db.close();
	}
 
	public void resetTable(Class<?> clss){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Drops the table without recreating it. Later access fails until a create runs;
		// LocalDbHelper.onOpen recreates its three tables the next time the database opens.
		db.execSQL("DROP TABLE IF EXISTS " + this.dbHelper.getTableNameFromEntity(clss));
		db.close();
	}
	
	public void createTable(Class<?> clss){
		// Does nothing unless the database file is already on disk.
		if (dbHelper.checkDataBase()) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			this.dbHelper.createTableFromEntity(db, clss);
		}
	}
	public boolean checkTableExists( String tableName) {
	    SQLiteDatabase sqDb=null;
	    boolean isExist = false;
	    try{
	        sqDb = this.dbHelper.getReadableDatabase();
	        // Looks the name up in sqlite_master. Any exception leaves the result false.
	        Cursor cursor = sqDb.rawQuery("select tbl_name from sqlite_master where type='table' and tbl_name=?", new String[]{tableName});
	        isExist = cursor.moveToFirst();
	        cursor.close();

	    }catch(Exception e){

	        e.printStackTrace();
	    }

	    return isExist;
	}
}
