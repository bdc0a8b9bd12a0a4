// Stand-in for iDempiere's Callback
package org.adempiere.util;

public interface Callback<T>
{
	public void onCallback(T result);
}
