// Stand-in for iDempiere's ListHeader component
package org.adempiere.webui.component;

public class ListHeader extends org.zkoss.zul.Listheader
{
	private static final long serialVersionUID = 1L;
}
