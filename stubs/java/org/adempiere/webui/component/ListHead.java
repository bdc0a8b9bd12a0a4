// Stand-in for iDempiere's ListHead component
package org.adempiere.webui.component;

public class ListHead extends org.zkoss.zul.Listhead
{
	private static final long serialVersionUID = 1L;
}
