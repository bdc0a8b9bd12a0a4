// Stand-in for iDempiere's MLookupFactory: the lookup of a column's table
package org.compiere.model;

import java.util.Properties;

import org.compiere.util.Language;

public class MLookupFactory
{
	public static MLookup get(Properties ctx, int windowNo, int tabNo, int column_ID, int displayType)
	{
		// Ignores displayType, which iDempiere uses to build the lookup.
		return new MLookup(MColumn.getTableName(column_ID), null);
	}

	public static MLookup get(Properties ctx, int windowNo, int column_ID, int displayType, Language language, String columnName,
			int AD_Reference_Value_ID, boolean isParent, String validationCode)
	{
		return new MLookup(MColumn.getTableName(column_ID), validationCode);
	}
}
