package com.syratec.db;

/**
 * One column value of a LocalDb insert or query; the value is bound as a parameter, not written
 * into the SQL text.
 */
public class DbParameter {
	private String columnName;
	private String value;

	public DbParameter(String columnName, String value) {
		this.columnName = columnName;
		this.value = value;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getValue() {
		return value;
	}
}
