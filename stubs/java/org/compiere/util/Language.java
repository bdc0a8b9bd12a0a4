// Stand-in for iDempiere's Language
package org.compiere.util;

public class Language
{
}
