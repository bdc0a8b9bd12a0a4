// Stand-in for iDempiere's Borderlayout component
package org.adempiere.webui.component;

public class Borderlayout extends org.zkoss.zul.Borderlayout
{
	private static final long serialVersionUID = 1L;
}
