// Stand-in for iDempiere's PO: one record of a table, read and inserted through DB
package org.compiere.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.util.DB;
import org.compiere.util.Env;

public abstract class PO
{
	protected final Properties p_ctx;
	private final String tableName;
	private final String trxName;
	private final Map<String, Object> valores = new LinkedHashMap<>();

	protected PO(Properties ctx, String tableName, int id, String trxName)
	{
		this.p_ctx = ctx;
		this.tableName = tableName;
		this.trxName = trxName;
		if (id == 0)
		{
			set_Value("AD_Client_ID", Env.getAD_Client_ID(ctx));
			set_Value("AD_Org_ID", Env.getAD_Org_ID(ctx));
			return;
		}
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = DB.prepareStatement("SELECT * FROM " + tableName + " WHERE " + tableName + "_ID = ?", trxName);
			pstmt.setInt(1, id);
			rs = pstmt.executeQuery();
			ResultSetMetaData columnas = rs.getMetaData();
			if (rs.next())
				for (int i = 1; i <= columnas.getColumnCount(); i++)
					valores.put(columnas.getColumnName(i), rs.getObject(i));
		}
		catch (Exception e)
		{
			throw new AdempiereException(e.getMessage());
		}
		finally
		{
			DB.close(rs, pstmt);
		}
	}

	protected Object get_Value(String columnName)
	{
		return valores.get(columnName.toLowerCase());
	}

	/**
	 * Accepts any column name without checking it, unlike iDempiere, which rejects a column the
	 * table lacks.
	 */
	protected void set_Value(String columnName, Object value)
	{
		valores.put(columnName.toLowerCase(), value);
	}

	public int get_ID()
	{
		Object id = get_Value(tableName + "_ID");
		return id == null ? 0 : ((Number) id).intValue();
	}

	public String getName()
	{
		return (String) get_Value("Name");
	}

	/**
	 * Always issues an INSERT, even for a loaded record, and takes the key from RETURNING;
	 * iDempiere's saveEx updates existing records and runs save hooks.
	 */
	public void saveEx()
	{
		String columnas = String.join(", ", valores.keySet());
		String sql = "INSERT INTO " + tableName + " (" + columnas + ") VALUES (" + "?, ".repeat(valores.size() - 1) + "?) RETURNING *";
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = DB.prepareStatement(sql, trxName);
			int i = 1;
			for (Object valor : valores.values())
				pstmt.setObject(i++, valor);
			rs = pstmt.executeQuery();
			rs.next();
			set_Value(tableName + "_ID", rs.getObject(tableName + "_ID"));
		}
		catch (Exception e)
		{
			throw new AdempiereException(e.getMessage());
		}
		finally
		{
			DB.close(rs, pstmt);
		}
	}

	public static int[] getAllIDs(String tableName, String whereClause, String trxName)
	{
		List<Integer> ids = new ArrayList<>();
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = DB.prepareStatement("SELECT " + tableName + "_ID FROM " + tableName + " WHERE " + whereClause, trxName);
			rs = pstmt.executeQuery();
			while (rs.next())
				ids.add(rs.getInt(1));
		}
		catch (Exception e)
		{
			throw new AdempiereException(e.getMessage());
		}
		finally
		{
			DB.close(rs, pstmt);
		}
		return ids.stream().mapToInt(Integer::intValue).toArray();
	}
}
