// Stand-in for iDempiere's web client: signs in from settings, opens the form and holds its window
package org.adempiere.webui;

import java.util.Properties;

import org.adempiere.webui.panel.ADForm;
import org.adempiere.webui.panel.IFormController;
import org.adempiere.webui.session.SessionManager;
import org.compiere.util.Env;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

public class AdempiereWebUI extends Window
{
	private static final long serialVersionUID = 1L;
	public static final String FORM_CLASS = "ec.itsc.crm.webui.GestionCobranzas";

	public AdempiereWebUI() throws Exception
	{
		Executions.getCurrent().getDesktop().setAttribute(SessionManager.APPLICATION, this);
		// The context comes from system properties with fixed defaults, where iDempiere uses a
		// login window.
		Properties ctx = Env.getCtx();
		ctx.setProperty("#AD_Client_ID", System.getProperty("login.AD_Client_ID", "11"));
		ctx.setProperty("#AD_Org_ID", System.getProperty("login.AD_Org_ID", "11"));
		ctx.setProperty("#AD_User_ID", System.getProperty("login.AD_User_ID", "100"));
		ctx.setProperty("#M_Warehouse_ID", System.getProperty("login.M_Warehouse_ID", "103"));
		Object form = Class.forName(FORM_CLASS).getDeclaredConstructor().newInstance();
		ADForm ventana = form instanceof IFormController ? ((IFormController) form).getForm() : (ADForm) form;
		ventana.setWidth("100%");
		ventana.setHeight("100%");
		appendChild(ventana);
	}

	public Component getKeylistener()
	{
		return this;
	}

	public void closeActiveWindow()
	{
		if (getLastChild() != null)
			getLastChild().detach();
	}
}
