// Stand-in for iDempiere's MProcess: a record of AD_Process
package org.compiere.model;

import java.util.Properties;

public class MProcess extends PO
{
	public MProcess(Properties ctx, int id, String trxName)
	{
		super(ctx, "AD_Process", id, trxName);
	}

	public String getJasperReport()
	{
		return (String) get_Value("JasperReport");
	}
}
