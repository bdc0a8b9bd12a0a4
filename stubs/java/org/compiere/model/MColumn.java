// Stand-in for iDempiere's MColumn: numbers each table column it is asked for
package org.compiere.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MColumn
{
	private static final List<String> columnas = new CopyOnWriteArrayList<>();

	public static synchronized int getColumn_ID(String tableName, String columnName)
	{
		if (!columnas.contains(tableName + "." + columnName))
			columnas.add(tableName + "." + columnName);
		return columnas.indexOf(tableName + "." + columnName) + 1;
	}

	static String getTableName(int column_ID)
	{
		return columnas.get(column_ID - 1).split("\\.")[0];
	}
}
