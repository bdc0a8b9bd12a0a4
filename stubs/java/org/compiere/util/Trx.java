// Stand-in for iDempiere's Trx: a named connection with autocommit off
package org.compiere.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.adempiere.exceptions.AdempiereException;

public class Trx
{
	private static final Map<String, Trx> transacciones = new ConcurrentHashMap<>();
	private final Connection conexion;

	private Trx(Connection conexion)
	{
		this.conexion = conexion;
	}

	public static String createTrxName(String prefix)
	{
		return prefix + "_" + UUID.randomUUID();
	}

	public static Trx get(String trxName, boolean createNew)
	{
		return transacciones.computeIfAbsent(trxName, nombre ->
		{
			if (!createNew)
				return null;
			try
			{
				return new Trx(DB.createConnection(false));
			}
			catch (SQLException e)
			{
				throw new AdempiereException(e.getMessage());
			}
		});
	}

	public Connection getConnection()
	{
		return conexion;
	}

	public boolean commit()
	{
		try
		{
			conexion.commit();
			return true;
		}
		catch (SQLException e)
		{
			return false;
		}
	}

	public boolean rollback()
	{
		try
		{
			conexion.rollback();
			return true;
		}
		catch (SQLException e)
		{
			return false;
		}
	}

	public boolean close()
	{
		transacciones.values().remove(this);
		try
		{
			conexion.close();
			return true;
		}
		catch (SQLException e)
		{
			return false;
		}
	}
}
