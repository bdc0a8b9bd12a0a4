// Stand-in for iDempiere's CustomForm
package org.adempiere.webui.panel;

public class CustomForm extends ADForm
{
	private static final long serialVersionUID = 1L;
}
