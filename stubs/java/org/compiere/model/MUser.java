// Stand-in for iDempiere's MUser: a record of AD_User
package org.compiere.model;

import java.util.Properties;

import org.compiere.util.Env;

public class MUser extends PO
{
	public static final String Table_Name = "AD_User";

	public MUser(Properties ctx, int id, String trxName)
	{
		super(ctx, Table_Name, id, trxName);
	}

	/**
	 * Rereads the user every call; iDempiere caches it.
	 */
	public static MUser get(Properties ctx)
	{
		return new MUser(ctx, Env.getAD_User_ID(ctx), null);
	}

	public PO getC_BPartner()
	{
		Number id = (Number) get_Value("C_BPartner_ID");
		return id == null ? null : new PO(p_ctx, "C_BPartner", id.intValue(), null) {};
	}
}
