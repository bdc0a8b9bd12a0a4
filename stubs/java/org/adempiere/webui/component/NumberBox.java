// Stand-in for iDempiere's NumberBox component
package org.adempiere.webui.component;

import java.math.BigDecimal;

import org.zkoss.zul.Decimalbox;

/**
 * A plain Decimalbox here; iDempiere's NumberBox adds a calculator button.
 */
public class NumberBox extends Decimalbox
{
	private static final long serialVersionUID = 1L;

	public NumberBox(boolean integral)
	{
		if (integral)
			setScale(0);
	}

	public void setValue(Object value)
	{
		setValue(value == null ? null : new BigDecimal(value.toString()));
	}
}
