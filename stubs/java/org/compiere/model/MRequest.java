// Stand-in for iDempiere's MRequest: a record of R_Request
package org.compiere.model;

import java.sql.Timestamp;
import java.util.Properties;

/**
 * Setters store an ID below 1 as is; iDempiere's generated setters store null.
 */
public class MRequest extends PO
{
	public MRequest(Properties ctx, int id, String trxName)
	{
		super(ctx, "R_Request", id, trxName);
	}

	public void setR_RequestType_ID(int id)
	{
		set_Value("R_RequestType_ID", id);
	}

	public void setR_Group_ID(int id)
	{
		set_Value("R_Group_ID", id);
	}

	public void setR_Category_ID(int id)
	{
		set_Value("R_Category_ID", id);
	}

	public void setStartDate(Timestamp startDate)
	{
		set_Value("StartDate", startDate);
	}

	public void setStartTime(Timestamp startTime)
	{
		set_Value("StartTime", startTime);
	}

	public void setC_BPartner_ID(int id)
	{
		set_Value("C_BPartner_ID", id);
	}

	public void setSummary(String summary)
	{
		set_Value("Summary", summary);
	}

	public void setSalesRep_ID(int id)
	{
		set_Value("SalesRep_ID", id);
	}
}
