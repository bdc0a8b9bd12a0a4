// Stand-in for iDempiere's CLogger
package org.compiere.util;

import java.util.logging.Logger;

public class CLogger extends Logger
{
	private CLogger(String name)
	{
		super(name, null);
		setParent(Logger.getLogger(""));
	}

	/**
	 * Unregistered new logger, unlike iDempiere.
	 */
	public static CLogger getCLogger(Class<?> clazz)
	{
		return new CLogger(clazz.getName());
	}
}
