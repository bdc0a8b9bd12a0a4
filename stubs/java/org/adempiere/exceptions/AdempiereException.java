// Stand-in for iDempiere's AdempiereException
package org.adempiere.exceptions;

public class AdempiereException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public AdempiereException(String message)
	{
		super(message);
	}
}
