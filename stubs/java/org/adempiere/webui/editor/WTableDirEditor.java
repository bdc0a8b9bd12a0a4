// Stand-in for iDempiere's WTableDirEditor: a drop-down of the lookup's choices
package org.adempiere.webui.editor;

import java.util.Map;

import org.compiere.model.MLookup;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;

public class WTableDirEditor
{
	private final Listbox listbox = new Listbox();

	public WTableDirEditor(String columnName, boolean mandatory, boolean readOnly, boolean updateable, MLookup lookup)
	{
		listbox.setMold("select");
		listbox.setName(columnName);
		listbox.appendChild(new Listitem(""));
		for (Map.Entry<Integer, String> opcion : lookup.getData().entrySet())
			listbox.appendChild(new Listitem(opcion.getValue(), opcion.getKey()));
		listbox.setSelectedIndex(0);
		setReadWrite(!readOnly);
	}

	public Listbox getComponent()
	{
		return listbox;
	}

	public void showMenu()
	{
	}

	public Object getValue()
	{
		return listbox.getSelectedItem() == null ? null : listbox.getSelectedItem().getValue();
	}

	public void setValue(Object value)
	{
		for (Listitem item : listbox.getItems())
		{
			if (value == null ? item.getValue() == null : value.equals(item.getValue()))
				listbox.setSelectedItem(item);
		}
	}

	public void setReadWrite(boolean readWrite)
	{
		listbox.setDisabled(!readWrite);
	}
}
