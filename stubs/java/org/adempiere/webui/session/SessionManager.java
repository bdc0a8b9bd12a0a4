// Stand-in for iDempiere's SessionManager: the web client of the current desktop
package org.adempiere.webui.session;

import org.adempiere.webui.AdempiereWebUI;
import org.zkoss.zk.ui.Executions;

public class SessionManager
{
	public static final String APPLICATION = "AdempiereWebUI";

	public static AdempiereWebUI getSessionApplication()
	{
		return (AdempiereWebUI) Executions.getCurrent().getDesktop().getAttribute(APPLICATION);
	}

	public static AdempiereWebUI getAppDesktop()
	{
		return getSessionApplication();
	}
}
