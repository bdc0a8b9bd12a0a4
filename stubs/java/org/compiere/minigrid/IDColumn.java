// Stand-in for iDempiere's IDColumn: marks the key column of a WListbox
package org.compiere.minigrid;

public class IDColumn
{
}
