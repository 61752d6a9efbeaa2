/*
 * Keeps an ordered list of DbParameter objects behind the AbstractList interface, so reads by
 * index and size go straight to an inner ArrayList. Parameters come in one at a time, from an
 * array, or as a column name and value pair. They leave as parallel arrays of column names and
 * values whose positions match.
 */
package com.syratec.db;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class DbParameterCollection extends AbstractList<DbParameter> {

	private List<DbParameter> params = null;

	public DbParameterCollection() {
		params = new ArrayList<DbParameter>();
	}

	/**
	 * A null array throws NullPointerException from the for-each loop. Each element goes through
	 * add(DbParameter), so an element that fails is skipped quietly and the rest are still added.
	 */
	public void add(DbParameter[] params) {
		for(DbParameter param: params) {
			this.add(param);
		}
	}
	
	@Override
	public boolean add(DbParameter param) {
		try {
			params.add(param);
			return true;
		}catch(Exception ex) {
			return false;
		}
	}
	
	public boolean add(String columnName,String value) {
		try {
			DbParameter param = new DbParameter(columnName,value);
			params.add(param);
			return true;
		}catch(Exception ex) {
			return false;
		}
	}

	@Override
	public DbParameter get(int index) {
		return params.get(index);
	}

	@Override
	public int size() {
		return params.size();
	}

	@Override
	public DbParameter[] toArray() {
		DbParameter[] data = new DbParameter[params.size()];
		return params.toArray(data);
	}

	//return a string array with column names for queries
	public String[] getColumnNames() {
		String[] columnsNames = new String[params.size()];
		for(int i = 0; i < params.size(); i++) {
			columnsNames[i] = params.get(i).getColumnName();
		}
		return columnsNames;
	}

	//return a string array a values for queries
	public String[] getValues() {
		String[] values = new String[params.size()];
		for(int i = 0; i < params.size(); i++) {
			values[i] = params.get(i).getValue();
		}
		return values;
	}
}
