// Stand-in for iDempiere's MWarehouse: a record of M_Warehouse
package org.compiere.model;

import java.util.Properties;

public class MWarehouse extends PO
{
	public MWarehouse(Properties ctx, int id, String trxName)
	{
		super(ctx, "M_Warehouse", id, trxName);
	}
}
