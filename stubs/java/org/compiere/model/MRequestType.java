// Stand-in for iDempiere's MRequestType: a record of R_RequestType
package org.compiere.model;

import java.util.Properties;

import org.compiere.util.Env;

public class MRequestType extends PO
{
	public MRequestType(Properties ctx, int id, String trxName)
	{
		super(ctx, "R_RequestType", id, trxName);
	}

	public static MRequestType getDefault(Properties ctx)
	{
		int[] ids = getAllIDs("R_RequestType", "IsDefault = 'Y' AND AD_Client_ID IN (0, " + Env.getAD_Client_ID(ctx) + ") ORDER BY AD_Client_ID DESC", null);
		return ids.length == 0 ? null : new MRequestType(ctx, ids[0], null);
	}
}
