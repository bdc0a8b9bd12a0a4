// Stand-in for iDempiere's DisplayType
package org.compiere.util;

public class DisplayType
{
	public static final int TableDir = 19;
	public static final int Search = 30;
}
