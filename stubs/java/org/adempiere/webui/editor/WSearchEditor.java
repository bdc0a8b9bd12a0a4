// Stand-in for iDempiere's WSearchEditor: chooses a record of the lookup like WTableDirEditor
package org.adempiere.webui.editor;

import org.compiere.model.MLookup;

public class WSearchEditor extends WTableDirEditor
{
	public WSearchEditor(String columnName, boolean mandatory, boolean readOnly, boolean updateable, MLookup lookup)
	{
		super(columnName, mandatory, readOnly, updateable, lookup);
	}
}
