// Stand-in for iDempiere's Messagebox
package org.adempiere.webui.component;

public class Messagebox
{
	public static final int OK = org.zkoss.zul.Messagebox.OK;
	public static final String ERROR = org.zkoss.zul.Messagebox.ERROR;
	public static final String INFORMATION = org.zkoss.zul.Messagebox.INFORMATION;

	static
	{
		org.zkoss.zul.Messagebox.setTemplate("/messagebox.zul");
	}

	public static void showDialog(String message, String title, int buttons, String icon)
	{
		// Shows ZK's own Messagebox, not iDempiere's dialog window.
		org.zkoss.zul.Messagebox.show(message, title, buttons, icon);
	}
}
