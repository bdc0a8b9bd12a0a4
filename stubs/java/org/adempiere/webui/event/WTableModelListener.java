// Stand-in for iDempiere's WTableModelListener
package org.adempiere.webui.event;

public interface WTableModelListener
{
	public void tableChanged(WTableModelEvent event);
}
