// Stand-in for iDempiere's DB: PostgreSQL connections from the settings db.url, db.user and db.password
package org.compiere.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DB
{
	private static Connection conexion;

	public static Connection createConnection(boolean autoCommit) throws SQLException
	{
		Connection con = DriverManager.getConnection(System.getProperty("db.url", "jdbc:postgresql://localhost:5432/idempiere"),
				System.getProperty("db.user", "adempiere"), System.getProperty("db.password", "adempiere"));
		con.setAutoCommit(autoCommit);
		return con;
	}

	public static Connection getConnectionRO() throws SQLException
	{
		return createConnection(true);
	}

	public static synchronized CallableStatement prepareCall(String sql) throws SQLException
	{
		if (conexion == null || !conexion.isValid(2))
			conexion = createConnection(true);
		return conexion.prepareCall(sql);
	}

	/**
	 * Outside a transaction every statement shares one autocommit connection, where iDempiere's DB
	 * takes a pooled connection for each statement.
	 */
	public static PreparedStatement prepareStatement(String sql, String trxName) throws SQLException
	{
		return trxName == null ? prepareCall(sql) : Trx.get(trxName, false).getConnection().prepareStatement(sql);
	}

	public static void close(ResultSet rs, Statement stmt)
	{
		try
		{
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
		catch (SQLException e)
		{
		}
	}
}
