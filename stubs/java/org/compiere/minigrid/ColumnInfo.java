// Stand-in for iDempiere's ColumnInfo: one column of a WListbox
package org.compiere.minigrid;

public class ColumnInfo
{
	private final String colHeader;
	private final String colSQL;
	private final Class<?> colClass;

	public ColumnInfo(String colHeader, String colSQL, Class<?> colClass)
	{
		this.colHeader = colHeader;
		this.colSQL = colSQL;
		this.colClass = colClass;
	}

	public String getColHeader()
	{
		return colHeader;
	}

	public String getColSQL()
	{
		return colSQL;
	}

	public Class<?> getColClass()
	{
		return colClass;
	}
}
