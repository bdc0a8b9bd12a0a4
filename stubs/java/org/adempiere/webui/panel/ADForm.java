// Stand-in for iDempiere's ADForm: the window that a form shows in
package org.adempiere.webui.panel;

import java.util.concurrent.atomic.AtomicInteger;

import org.adempiere.webui.component.Window;

public class ADForm extends Window
{
	private static final long serialVersionUID = 1L;
	private static final AtomicInteger ultimaVentana = new AtomicInteger();
	private final int windowNo = ultimaVentana.incrementAndGet();

	public int getWindowNo()
	{
		return windowNo;
	}
}
