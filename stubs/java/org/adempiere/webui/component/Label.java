// Stand-in for iDempiere's Label component
package org.adempiere.webui.component;

public class Label extends org.zkoss.zul.Label
{
	private static final long serialVersionUID = 1L;

	public Label(String value)
	{
		super(value);
	}

	public void setText(String value)
	{
		setValue(value);
	}
}
