// Stand-in for iDempiere's GridFactory
package org.adempiere.webui.component;

public class GridFactory
{
	public static Grid newGridLayout()
	{
		return new Grid();
	}
}
