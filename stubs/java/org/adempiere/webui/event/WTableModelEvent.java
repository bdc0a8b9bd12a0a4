// Stand-in for iDempiere's WTableModelEvent
package org.adempiere.webui.event;

public class WTableModelEvent
{
}
