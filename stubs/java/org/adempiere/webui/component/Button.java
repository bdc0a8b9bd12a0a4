// Stand-in for iDempiere's Button component
package org.adempiere.webui.component;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;

public class Button extends org.zkoss.zul.Button
{
	private static final long serialVersionUID = 1L;

	public Button(String label)
	{
		super(label);
	}

	public void addActionListener(EventListener<?> listener)
	{
		addEventListener(Events.ON_CLICK, listener);
	}

	public void setEnabled(boolean enabled)
	{
		setDisabled(!enabled);
	}
}
