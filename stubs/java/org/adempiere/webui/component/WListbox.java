// Stand-in for iDempiere's WListbox: a listbox whose rows come from a ResultSet
package org.adempiere.webui.component;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.compiere.minigrid.ColumnInfo;
import org.compiere.minigrid.IDColumn;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;

public class WListbox extends Listbox
{
	private static final long serialVersionUID = 1L;
	private ColumnInfo[] layout = new ColumnInfo[0];

	/**
	 * multiSelection, tableName and addAccessSQL are ignored here, while iDempiere adds role
	 * access SQL when addAccessSQL is true.
	 */
	public String prepareTable(ColumnInfo[] layout, String from, String where, boolean multiSelection, String tableName, boolean addAccessSQL)
	{
		this.layout = layout;
		if (getListhead() == null)
			appendChild(new ListHead());
		getListhead().getChildren().clear();
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < layout.length; i++)
		{
			ListHeader header = new ListHeader();
			header.setLabel(layout[i].getColHeader());
			getListhead().appendChild(header);
			sql.append(i > 0 ? ", " : "").append(layout[i].getColSQL());
		}
		return sql.append(" FROM ").append(from).append(" WHERE ").append(where).toString();
	}

	public void loadTable(ResultSet rs) throws SQLException
	{
		getItems().clear();
		while (rs.next())
		{
			Listitem item = new Listitem();
			for (int i = 0; i < layout.length; i++)
			{
				Object valor = rs.getObject(i + 1);
				if (layout[i].getColClass() == IDColumn.class)
				{
					item.setValue(rs.getInt(i + 1));
					valor = null;
				}
				else if (valor != null && layout[i].getColClass() == Timestamp.class)
					valor = new SimpleDateFormat("dd/MM/yyyy").format(rs.getTimestamp(i + 1));
				else if (valor != null && layout[i].getColClass() == BigDecimal.class)
					valor = new DecimalFormat("#,##0.00").format(valor);
				item.appendChild(new Listcell(valor == null ? "" : valor.toString()));
			}
			appendChild(item);
		}
	}

	public Integer getSelectedRowKey()
	{
		return getSelectedItem() == null ? null : (Integer) getSelectedItem().getValue();
	}

	public void addActionListener(EventListener<?> listener)
	{
		addEventListener(Events.ON_SELECT, listener);
	}
}
