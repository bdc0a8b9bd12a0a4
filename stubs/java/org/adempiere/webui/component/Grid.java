// Stand-in for iDempiere's Grid component
package org.adempiere.webui.component;

public class Grid extends org.zkoss.zul.Grid
{
	private static final long serialVersionUID = 1L;
}
