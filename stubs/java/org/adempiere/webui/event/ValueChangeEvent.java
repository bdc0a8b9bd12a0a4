// Stand-in for iDempiere's ValueChangeEvent
package org.adempiere.webui.event;

public class ValueChangeEvent
{
}
