// Stand-in for iDempiere's ValueChangeListener
package org.adempiere.webui.event;

public interface ValueChangeListener
{
	public void valueChange(ValueChangeEvent evt);
}
