// Stand-in for iDempiere's Textbox component
package org.adempiere.webui.component;

public class Textbox extends org.zkoss.zul.Textbox
{
	private static final long serialVersionUID = 1L;
}
