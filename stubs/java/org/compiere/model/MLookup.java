// Stand-in for iDempiere's MLookup: the key and name of each record of a table
package org.compiere.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.util.DB;

public class MLookup
{
	private final String sql;

	MLookup(String tableName, String validationCode)
	{
		// Assumes every table has TableName_ID and Name columns, while iDempiere builds lookup SQL
		// from the dictionary's identifiers.
		sql = "SELECT " + tableName + "_ID, Name FROM " + tableName
				+ (validationCode == null || validationCode.isEmpty() ? "" : " WHERE " + validationCode) + " ORDER BY 2";
	}

	public Map<Integer, String> getData()
	{
		Map<Integer, String> datos = new LinkedHashMap<>();
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = DB.prepareCall(sql);
			rs = pstmt.executeQuery();
			while (rs.next())
				datos.put(rs.getInt(1), rs.getString(2));
		}
		catch (Exception e)
		{
			throw new AdempiereException(e.getMessage());
		}
		finally
		{
			DB.close(rs, pstmt);
		}
		return datos;
	}
}
