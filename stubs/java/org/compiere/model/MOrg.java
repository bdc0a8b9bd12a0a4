// Stand-in for iDempiere's MOrg: a record of AD_Org
package org.compiere.model;

import java.util.Properties;

public class MOrg extends PO
{
	public MOrg(Properties ctx, int id, String trxName)
	{
		super(ctx, "AD_Org", id, trxName);
	}
}
