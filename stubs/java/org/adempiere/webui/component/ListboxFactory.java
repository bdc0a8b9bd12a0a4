// Stand-in for iDempiere's ListboxFactory
package org.adempiere.webui.component;

public class ListboxFactory
{
	public static WListbox newDataTable()
	{
		return new WListbox();
	}
}
