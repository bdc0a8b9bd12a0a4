// Stand-in for iDempiere's Panel component
package org.adempiere.webui.component;

public class Panel extends org.zkoss.zul.Div
{
	private static final long serialVersionUID = 1L;
}
