// Stand-in for iDempiere's Window component
package org.adempiere.webui.component;

public class Window extends org.zkoss.zul.Window
{
	private static final long serialVersionUID = 1L;
}
