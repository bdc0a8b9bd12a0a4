/*
 * Builds a collections screen where a filter bar selects customers with overdue receivables, a
 * customer list shows their balances, and picking a customer fills side tables with that
 * customer's open invoices, contacts, addresses and logged follow-up requests. dynInit must run
 * before zkinit, because the layout places the lookup editors that dynInit creates. dynInit ends
 * in reiniciar, which builds every table with headers but no rows. The loaders for customers,
 * invoices, requests and contacts write their boolean into the SQL as a leading condition, so a
 * false call returns no rows. onEvent routes clicks: Refrescar and Imprimir reload customers, the
 * radio buttons swap which table fills the centre, and Agregar Gestión saves a new request for the
 * selected customer in its own transaction.
 */
package ec.itsc.crm.webui;

import ec.itsc.utils.GenerarJasperReport;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import org.adempiere.exceptions.AdempiereException;
import org.adempiere.util.Callback;
import org.adempiere.webui.component.Borderlayout;
import org.adempiere.webui.component.Button;
import org.adempiere.webui.component.Grid;
import org.adempiere.webui.component.GridFactory;
import org.adempiere.webui.component.Label;
import org.adempiere.webui.component.ListHeader;
import org.adempiere.webui.component.ListboxFactory;
import org.adempiere.webui.component.Messagebox;
import org.adempiere.webui.component.NumberBox;
import org.adempiere.webui.component.Panel;
import org.adempiere.webui.component.Textbox;
import org.adempiere.webui.component.WListbox;
import org.adempiere.webui.component.Window;
import org.adempiere.webui.editor.WSearchEditor;
import org.adempiere.webui.editor.WTableDirEditor;
import org.adempiere.webui.event.ValueChangeEvent;
import org.adempiere.webui.event.ValueChangeListener;
import org.adempiere.webui.event.WTableModelEvent;
import org.adempiere.webui.event.WTableModelListener;
import org.adempiere.webui.panel.ADForm;
import org.adempiere.webui.panel.CustomForm;
import org.adempiere.webui.panel.IFormController;
import org.adempiere.webui.session.SessionManager;
import org.compiere.minigrid.ColumnInfo;
import org.compiere.minigrid.IDColumn;
import org.compiere.model.MColumn;
import org.compiere.model.MLookup;
import org.compiere.model.MLookupFactory;
import org.compiere.model.MOrg;
import org.compiere.model.MProcess;
import org.compiere.model.MRequest;
import org.compiere.model.MRequestType;
import org.compiere.model.MUser;
import org.compiere.model.MWarehouse;
import org.compiere.model.PO;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.DisplayType;
import org.compiere.util.Env;
import org.compiere.util.Trx;
import org.zkoss.zhtml.Br;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Center;
import org.zkoss.zul.Div;
import org.zkoss.zul.North;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.South;
import org.zkoss.zul.Space;
import org.zkoss.zul.West;

/**
 * Acts as the form controller and as the listener for its own buttons, tables and radio buttons,
 * so every event arrives in onEvent.
 */
public class GestionCobranzas extends Window
		implements IFormController, EventListener<Event>, WTableModelListener, ValueChangeListener
{
	private static final long serialVersionUID = -2164658977957320106L;
	/**
	 * Client, organization and user are read from the session context once, when the form is
	 * built. The first two scope every query and the report; the user becomes the sales rep on
	 * each new request.
	 */
	private int grupoEmp_id = Env.getAD_Client_ID(Env.getCtx());
	private int organizacion_id = Env.getAD_Org_ID(Env.getCtx());
	private int usuario_id = Env.getAD_User_ID(Env.getCtx());

	public final static int ACCION_ORDEN_PRODUCTOS = 1;
	public final static int ACCION_DEVOLUCION_PRODUCTOS = 2;
	public final static int ACCION_AJUSTE_INVENTARIO = 3;
	
	/**
	 * Header positions in the customer table. They must follow the ColumnInfo order in
	 * reestableceTablaClientes, because ajustarColumnasClientes looks up headers by these indexes.
	 */
	private int indexClientes_id = 0;
	private int indexClientes_cliente = 1;
	private int indexClientes_rep = 2;
	private int indexClientes_cartera = 3;
	private int indexClientes_vence30m = 4;
	private int indexClientes_vence30M = 5;
	private int indexClientes_diasVenc = 6;
	private int indexClientes_factPendientes = 7;
	
	/**
	 * Header positions in the invoice table, matching the ColumnInfo order in
	 * reestableceTablaFacturas.
	 */
	private int indexFact_id = 0;
	private int indexFact_documentno = 1;
	private int indexFact_vendedor = 2;
	private int indexFact_fecha = 3;
	private int indexFact_fVencido = 4;
	private int indexFact_valor = 5;
	private int indexFact_saldo = 6;

	/**
	 * Header positions in the request history table, matching the ColumnInfo order in
	 * reestableceTablaGestiones.
	 */
	private int indexGestion_id = 0;
	private int indexGestion_fecha = 1;
	private int indexGestion_tipoGestion = 2;
	private int indexGestion_gestion = 3;
	private int indexGestion_desc = 4;
	private int indexGestion_usuario = 5;
	
	/**
	 * Header positions in the contact table, matching the ColumnInfo order in
	 * reestableceTablaContactos.
	 */
	private int indexContacto_id = 0;
	private int indexContacto_nombre = 1;
	private int indexContacto_telefono = 2; 
	private int indexContacto_celular = 3;
	private int indexContacto_email = 4;
	
	/**
	 * Header positions in the address table. Name is column 1 and the two address lines are 2 and
	 * 3, as in reestableceTablaDirecciones.
	 */
	private int indexDireccion_id = 0;
	private int indexNombre = 1;
	private int indexDir_1 = 2; 
	private int indexDir_2 = 3;
	private int indexPais = 4;
	
	/**
	 * The three radios share one group, so only one detail view is checked at a time. onEvent
	 * swaps the centre table to match the checked radio.
	 */
	private Radio facturas = new Radio("Facturas");
	private Radio contactos = new Radio("Contactos");
	private Radio direcciones = new Radio("Direcciones");
	private Radiogroup rg = new Radiogroup();

	/**
	 * The invoice, contact and address tables take turns in the centre region. The customer table
	 * sits in the west region and the request table in the south.
	 */
	WListbox tablaClientes = ListboxFactory.newDataTable();
	WListbox tablaFacturas = ListboxFactory.newDataTable();
	WListbox tablaGestiones = ListboxFactory.newDataTable();
	WListbox tablaContacto = ListboxFactory.newDataTable();
	WListbox tablaDireccion = ListboxFactory.newDataTable();

	/**
	 * Days-overdue range (from, to) and minimum overdue amount for the customer filter. The two
	 * day boxes take whole numbers; the amount box allows decimals.
	 */
	private NumberBox diasDNB = new NumberBox(true);
	private NumberBox diasHNB = new NumberBox(true);
	private NumberBox valorNB = new NumberBox(false);
	private WTableDirEditor vendedor = null;
	private WTableDirEditor ruta = null;
	private WSearchEditor cliente = null;
	private Button filtrar	= new Button("Refrescar");
	private Button imprimir	= new Button("Imprimir");
	private WTableDirEditor tipoGestion = null;
	private WTableDirEditor gestion = null;
	private WTableDirEditor tipoSolicitud = null;
	private Textbox descripcion_txb = new Textbox();
	private Button agregarGestion = new Button("Agregar Gestión");

	private Label mainTitulo_Label = new Label("Gestión de Cobranzas");
	Textbox telefono = new Textbox();
	Textbox email = new Textbox();
	Textbox direccion = new Textbox();

	private CustomForm m_form = new CustomForm();
	Borderlayout mainlayout	= new Borderlayout();
	private Grid parameterLayoutNorthDiv = GridFactory.newGridLayout();
	West west = new West(); 
	Center center = new Center();
	South south = new South();
	private Boolean complete = false; 
	
	public static CLogger log = CLogger.getCLogger(GestionCobranzas.class);
	
	@Override
	public ADForm getForm() {
		return m_form;
	}

	/**
	 * Initialization errors are logged and shown in a dialog instead of being thrown, so a failed
	 * form still opens with the message.
	 */
	public GestionCobranzas()
	{
		try 
		{
			// Clears IsSOTrx for this window number so the lookups built next are not narrowed by
			// a sales/purchase flag.
			Env.setContext(Env.getCtx(), m_form.getWindowNo(), "IsSOTrx", "");
			// dynInit creates the editors that zkinit lays out; reversing the two calls would hit
			// null editors in getComponent.
			dynInit();
			zkinit();
			m_form.appendChild(mainlayout);
		}
		catch(Exception e)
		{
			log.log(Level.SEVERE, "", e);
			Messagebox.showDialog(e.getMessage(), "Error", Messagebox.OK,  Messagebox.ERROR);
		}
	}
	
	/**
	 * Lays out four regions: filters in the north, customers in the west at 50% width, the
	 * selected detail table in the centre, and at 42% height the south region with request history
	 * on the left and the new-request form on the right.
	 */
	private void zkinit() throws Exception 
	{   
		mainlayout.setWidth("99%");
		mainlayout.setHeight("100%");
		
		North north	= new North();

		west.setAutoscroll(true);
		west.setWidth("50%");
		south.setHeight("42%");
		west.setSplittable(true);
		south.setSplittable(true);
		
		Div divPanelHeadNorth = new Div();
		Panel  panelNorth = new  Panel();
		panelNorth.appendChild(divPanelHeadNorth);

		Label diasLabel = new Label("Dias Vencidos");
		Label valorLabel = new Label("Valor Vencido");
		Label clienteLabel = new Label("Cliente");
		Label vendedorLabel = new Label("Vendedor");
		Label rutaLabel = new Label("Ruta");
		
		divPanelHeadNorth.appendChild(diasLabel);
		divPanelHeadNorth.appendChild(diasDNB);
		divPanelHeadNorth.appendChild(diasHNB);
		divPanelHeadNorth.appendChild(valorLabel);
		divPanelHeadNorth.appendChild(valorNB);
		divPanelHeadNorth.appendChild(rg);
		divPanelHeadNorth.appendChild(filtrar);
		divPanelHeadNorth.appendChild(new Space());
		divPanelHeadNorth.appendChild(imprimir);
		divPanelHeadNorth.appendChild(new Space());
		divPanelHeadNorth.appendChild(new Space());
		divPanelHeadNorth.appendChild(facturas);
		divPanelHeadNorth.appendChild(new Br());
		divPanelHeadNorth.appendChild(new Br());
		
		Div CDiv = new Div();
		Div VDiv = new Div();
		Div RDiv = new Div();
		
		CDiv.appendChild(cliente.getComponent());
		VDiv.appendChild(vendedor.getComponent());
		RDiv.appendChild(ruta.getComponent());
		
		divPanelHeadNorth.appendChild(clienteLabel);
		divPanelHeadNorth.appendChild(CDiv);
		divPanelHeadNorth.appendChild(vendedorLabel);
		divPanelHeadNorth.appendChild(VDiv);
		divPanelHeadNorth.appendChild(rutaLabel);
		divPanelHeadNorth.appendChild(RDiv);
		divPanelHeadNorth.appendChild(new Space());
		divPanelHeadNorth.appendChild(new Space());
		divPanelHeadNorth.appendChild(contactos);
		contactos.setStyle("padding-right: 4px;");
		divPanelHeadNorth.appendChild(direcciones);
		
    	facturas.setRadiogroup(rg); 
    	contactos.setRadiogroup(rg); 
    	direcciones.setRadiogroup(rg); 
		
	    cliente.showMenu(); 
	    vendedor.showMenu(); 
	    ruta.showMenu(); 
	    
	    // Styles are applied in sequence and each setStyle replaces the whole style string.
	    // filtrar appears in two calls, so its later 8.5% width style is the one that holds.
	    setStyle("display: inline-block;text-align: right;padding-right: 10px; width: 9%; "
			, diasLabel, valorLabel, rg, clienteLabel, vendedorLabel, rutaLabel
		);
	    vendedor.getComponent().setWidth("100%");
	    ruta.getComponent().setWidth("100%");
	    setStyle("display: inline-block;width: 18%; font-size: 11.5px;"
			, valorNB, filtrar, CDiv, VDiv, RDiv
		);
	    setStyle("display: inline-block;width: 8.5%;margin-right: .5%; font-size: 11.5px;"
			, diasDNB, diasHNB, filtrar, imprimir
		);
	    divPanelHeadNorth.appendChild(new Br());
	    divPanelHeadNorth.appendChild(new Br());
	    
	    tablaClientes.setHflex("true");
	    tablaFacturas.setHflex("true");
	    tablaGestiones.setHflex("true");
	    
	    tablaContacto.setHflex("true");
	    
	    tablaDireccion.setHflex("true");
	    
	    // Sur - Gestion de Solicitudes
	    Borderlayout southlayout = new Borderlayout();
	    // The south region nests its own border layout: request history in the west half, the
	    // new-request entry form in the centre.
	    North n = new North();
	    n.setStyle("border: none");
	    West w = new West();
	    w.setStyle("border: none");
	    w.setWidth("50%");
	    Center c = new Center();
	    southlayout.appendChild(n);
	    southlayout.appendChild(w);
	    southlayout.appendChild(c);
	    w.appendChild(tablaGestiones);
	    Div nuevaSolicitud = new Div();
	    c.appendChild(nuevaSolicitud);

	    Label nuevaGestion_label = new Label("Nueva Gestión");
	    nuevaSolicitud.appendChild(nuevaGestion_label);
	    nuevaGestion_label.setStyle("display: inherit;text-align:center;font-size:105%;font-weight: bold;");
	    nuevaSolicitud.appendChild(new Br());
	    nuevaSolicitud.appendChild(new Br());
	    
	    Label tipoSolicitud_label = new Label("Tipo Solicitud");
	    Label tipoGestion_label = new Label("Tipo Gestión");
	    Label gestion_label = new Label("Gestión");
	    Label descripcion_label = new Label("Descripción");
	    
	    Div TSDiv = new Div();
	    TSDiv.appendChild(tipoSolicitud.getComponent());
	    tipoSolicitud.getComponent().setHflex("true");
	    Div TGDiv = new Div();
	    TGDiv.appendChild(tipoGestion.getComponent());
	    tipoGestion.getComponent().setHflex("true");
	    Div GDiv = new Div();
	    GDiv.appendChild(gestion.getComponent());
	    gestion.getComponent().setHflex("true");
	    
	    nuevaSolicitud.appendChild(tipoSolicitud_label);
	    nuevaSolicitud.appendChild(TSDiv);
	    nuevaSolicitud.appendChild(new Br());
	    nuevaSolicitud.appendChild(new Br());
	    nuevaSolicitud.appendChild(tipoGestion_label);
	    nuevaSolicitud.appendChild(TGDiv);
	    nuevaSolicitud.appendChild(gestion_label);
	    nuevaSolicitud.appendChild(GDiv);
	    tipoSolicitud.showMenu();
	    tipoGestion.showMenu();
	    gestion.showMenu();
	    nuevaSolicitud.appendChild(new Br());
	    nuevaSolicitud.appendChild(new Br());
	    nuevaSolicitud.appendChild(descripcion_label);
	    nuevaSolicitud.appendChild(descripcion_txb);
	    descripcion_txb.setMultiline(true);
	    nuevaSolicitud.appendChild(new Br());
	    nuevaSolicitud.appendChild(new Br());
	    nuevaSolicitud.appendChild(agregarGestion);
	    setStyle("display: inline-block;text-align: right;padding-right: 10px; width: 15%; "
	    		, tipoSolicitud_label, tipoGestion_label, gestion_label, descripcion_label);
	    setStyle("display: inline-block; width: 35%; font-size: 11.5px;"
	    		, TGDiv, GDiv);
	    setStyle("display: inline-block;width: 85%; "
	    		, TSDiv);
	    setStyle("display: inline-block;width: 85%; height: 60px;"
	    		, descripcion_txb);
	    agregarGestion.setStyle("text-align:center;font-size:105%;font-weight: bold;");
	    nuevaSolicitud.setStyle("text-align:center;");
	    
	    // Invoices are the first centre table, matching the facturas radio that dynInit checks.
	    center.appendChild(tablaFacturas);
	    west.appendChild(tablaClientes);
	    south.appendChild(southlayout);
		north.appendChild(panelNorth);
		mainlayout.appendChild(north);
		mainlayout.appendChild(west);
		mainlayout.appendChild(center);
		mainlayout.appendChild(south);
	}
	
	/**
	 * Gives every component passed in the same inline style; an empty argument list changes
	 * nothing.
	 */
	private void setStyle(String style, HtmlBasedComponent ... c)
	{
		for(int i = 0; i < c.length; i++)
		{
			c[i].setStyle(style);
		}
	}
	
	/**
	 * Closes the active desktop window only when the dialog returns OK. A null result, such as a
	 * dialog dismissed without a button, leaves the window open.
	 */
	Callback<Integer> cb_cerrar = new Callback<Integer>()
	{
		@Override
		public void onCallback(Integer result) 
		{
			if(result != null && result == Messagebox.OK)
				SessionManager.getAppDesktop().closeActiveWindow();
		}
	};
	
	
	/**
	 * Builds the lookup editors, registers this form for events, sets default filter values and
	 * then loads the tables empty. Request type, group and category use plain TableDir lookups on
	 * their ID columns; customer uses a Search lookup.
	 */
	public void dynInit() throws Exception
	{
		// Ctrl-key presses arrive through the session key listener as onCtrlKey events, which
		// onEvent checks against the form's visibility.
		SessionManager.getSessionApplication().getKeylistener().addEventListener("onCtrlKey", this);
		MLookup lookupCur = MLookupFactory.get(Env.getCtx(), m_form.getWindowNo(), 0, 
				MColumn.getColumn_ID("R_RequestType", "R_RequestType_ID"), DisplayType.TableDir);
		tipoSolicitud = new WTableDirEditor("R_RequestType_ID", true, false, true, lookupCur);
		lookupCur = MLookupFactory.get(Env.getCtx(), m_form.getWindowNo(), 0, 
				MColumn.getColumn_ID("R_Group", "R_Group_ID"), DisplayType.TableDir);
		tipoGestion = new WTableDirEditor("R_Group_ID", true, false, true, lookupCur);
		lookupCur = MLookupFactory.get(Env.getCtx(), m_form.getWindowNo(), 0, 
				MColumn.getColumn_ID("R_Category", "R_Category_ID"), DisplayType.TableDir);
		gestion = new WTableDirEditor("R_Category_ID", true, false, true, lookupCur);
		lookupCur = MLookupFactory.get(Env.getCtx(), m_form.getWindowNo(), 0, 
				MColumn.getColumn_ID("C_BPartner", "C_BPartner_ID"), DisplayType.Search);
		cliente = new WSearchEditor("C_BPartner_ID", false, false, true, lookupCur);
		
		// Solo usuarios cuyo socio de negocio es representante de ventas
		lookupCur = MLookupFactory.get(Env.getCtx(), m_form.getWindowNo(), MColumn.getColumn_ID("AD_User", "AD_User_ID"), DisplayType.TableDir, Env
				.getLanguage(Env.getCtx()), "AD_User_ID", 30, true, "(Select IsSalesRep from c_bpartner where c_bpartner_id = AD_User.c_bpartner_id)='Y' ");
		// The extra validation SQL limits the sales rep list to users whose linked business
		// partner has IsSalesRep = 'Y'.
		vendedor = new WTableDirEditor("AD_User_ID", false, false, true, lookupCur);
		lookupCur = MLookupFactory.get(Env.getCtx(), m_form.getWindowNo(), 0, 
				MColumn.getColumn_ID("C_SalesRegion", "C_SalesRegion_ID"), DisplayType.TableDir);
		ruta = new WTableDirEditor("C_SalesRegion_ID", false, false, true, lookupCur);
		// Agrego el Action Listener
		tablaClientes.addActionListener(this);
		filtrar.addActionListener(this);
		imprimir.addActionListener(this);
		agregarGestion.addActionListener(this);
		// Escucho el cambio entre facturas, contactos y direcciones
		rg.addEventListener("onCheck", this);
		facturas.addEventListener("onCheck", this);
		contactos.addEventListener("onCheck", this);
		facturas.setChecked(true);
		// No customer is selected yet, so this clears and locks the new-request fields.
		activarAgregarGestion(tablaClientes.getSelectedCount() > 0);
		// Defaults are from 1 to 1 day and amount 0. Refrescar with these values lists only
		// customers whose oldest overdue invoice is exactly one day late.
		diasDNB.setValue(1);
		diasHNB.setValue(1);
		valorNB.setValue(0);
		cargarTitulo();
		// Preselects the default request type when one exists. activarAgregarGestion clears group,
		// category and description but never this field, so the default survives later resets.
		MRequestType rt = MRequestType.getDefault(Env.getCtx());
		if (rt != null && rt.get_ID() > 0)
			this.tipoSolicitud.setValue(rt.get_ID());
		// Runs every loader with false, so each table gets its headers and paging but no rows.
		reiniciar();
	}
	
	/**
	 * The header row is taken as the table's first child, so this must run after loadTable has
	 * built the columns.
	 */
	private void ajustarColumnasClientes()
	{
		List<ListHeader> columnas = tablaClientes.getChildren().get(0).getChildren();
		columnas.get(indexClientes_id).setHflex("min");
		columnas.get(indexClientes_cliente).setHflex("1");
		columnas.get(indexClientes_rep).setHflex("min");
		columnas.get(indexClientes_cartera).setHflex("min");
		columnas.get(indexClientes_vence30m).setHflex("min");
		columnas.get(indexClientes_vence30M).setHflex("min");
		columnas.get(indexClientes_diasVenc).setHflex("min");
		columnas.get(indexClientes_factPendientes).setHflex("min");
	}
	
	/**
	 * Loads customers that have overdue sales invoices, filtered by the north bar. It returns
	 * false if any filter box is empty or the query fails. Otherwise it returns the caller's flag,
	 * and the Imprimir branch uses that to decide whether to print.
	 */
	public Boolean reestableceTablaClientes(boolean cargar, WListbox tabla)
	{
		// Reloading customers drops the selection, so the new-request form is locked first.
		activarAgregarGestion(false);
		// An empty filter box marks the field in the browser and forces cargar to false, which
		// makes the query return no rows instead of failing on a null in the HAVING clause.
		if(diasDNB.getValue()==null)
		{
			Clients.wrongValue(diasDNB,"Ingresar dias para filtrar");
			cargar = false;
		}
		if(diasHNB.getValue()==null)
		{
			Clients.wrongValue(diasHNB,"Ingresar dias para filtrar");
			cargar = false;
		}
		if(valorNB.getValue()==null)
		{
			Clients.wrongValue(valorNB,"Ingresar valor para filtrar");
			cargar = false;
		}
		
		// The days-overdue expression is today minus (invoice date + payment-term NetDays), in
		// whole days. Example: an invoice dated 40 days ago with NetDays 30 is 10 days late, so
		// its balance goes to "Venc. <= 30D". Cartera sums every open balance, including invoices
		// not yet due.
		ColumnInfo[] s_layout = 
			{
				//	0 id
				new ColumnInfo("", "cbp.C_Bpartner_id", IDColumn.class)
				//	1 nombre
			    , new ColumnInfo("Cliente", "cbp.name cliente", String.class)
				//	2 Representante
			    , new ColumnInfo("Representante", "au.name representante", String.class)
				//	3 Cartera
			    , new ColumnInfo("Cartera", "sum(ci.grandtotal-coalesce(cal.pagado,0.00)-coalesce(pf.valor,0.00)) cartera", BigDecimal.class)
				//	4 vencimiento hasta 30 dias
			    , new ColumnInfo("Venc. <= 30D",
				"sum(case when trunc(EXTRACT(epoch FROM now()::date::timestamp-(ci.dateinvoiced::Date+coalesce(pt.NetDays,0)))/86400) between 1 and 30 then ci.grandtotal-coalesce(cal.pagado,0.00)-coalesce(pf.valor,0.00) else 0.00 end) menor30", BigDecimal.class)
				//	5 vencimiento mas de 30 dias
			    , new ColumnInfo("Venc. > 30D",
				"sum(case when trunc(EXTRACT(epoch FROM now()::date::timestamp-(ci.dateinvoiced::Date+coalesce(pt.NetDays,0)))/86400) >30 then ci.grandtotal-coalesce(cal.pagado,0.00)-coalesce(pf.valor,0.00) else 0.00 end) mayor30", BigDecimal.class)
				//	6 dias maximos de vencimiento
				, new ColumnInfo("Dias Venc.",
				"trunc(EXTRACT(epoch FROM max(now()::date::timestamp-(ci.dateinvoiced::Date+coalesce(pt.NetDays,0))))/86400) dias", Integer.class)
				//	7 Facturas Pendientes 
				, new ColumnInfo("Fact. Pend. ",
				"sum(case when ci.grandtotal-coalesce(cal.pagado,0.00)-coalesce(pf.valor,0.00)>0 then 1 else 0 end) pendientes", Integer.class)
			};
		
		// An invoice balance is grandtotal minus completed allocations (amount + discount +
		// write-off) minus in-progress check payments (status IP, tender K), with refunds counted
		// negative. Example: total 100, allocated 30, pending check receipt 20 leaves 50.
		String s_sqlFrom = 	" C_Bpartner cbp " 
				+ " join c_invoice ci on ci.C_Bpartner_id = cbp.c_bpartner_id and ci.docstatus = 'CO' and ci.issotrx = 'Y' and ci.grandTotal>0"
				+ " join c_doctype cdt on cdt.c_doctype_id = ci.c_doctypetarget_id and cdt.DocBaseType = 'ARI' "
				+ " left join ad_user au on au.ad_user_id = cbp.SalesRep_ID  "
				+ " left join  (  "
				+ "		Select cl.c_invoice_id, sum(coalesce(cl.amount,0.00)+coalesce(cl.discountamt,0.00)+coalesce(cl.writeoffamt,0.00)) pagado "
				+ "		from C_AllocationLine cl "
				+ "		join C_AllocationHdr ca on ca.C_AllocationHdr_ID = cl.C_AllocationHdr_ID and ca.docstatus = 'CO' "
				+ "		group by cl.c_invoice_id "
				+ " ) cal on cal.c_invoice_id = ci.c_invoice_id "
				+ " left join C_PaymentTerm pt on pt.C_PaymentTerm_ID = ci.C_PaymentTerm_ID "
				+ " left join  ( "
				+ " 		Select "
				+ " 			coalesce(cp.c_invoice_id,cpa.c_invoice_id) c_invoice_id , "
				+ " 				sum( "
				+ " 					(case when cpa.C_PaymentAllocate_id isnull then  "
				+ "							coalesce(cp.PayAmt,0.00)+coalesce(cp.discountamt,0.00)+coalesce(cp.writeoffamt,0.00) "
				+ " 					else "
				+ "							coalesce(cpa.amount,0.00)+coalesce(cpa.discountamt,0.00)+coalesce(cpa.writeoffamt,0.00)"
				+ "							end"
				+ " 					)"
				+ "					*"
				+ "					(case when cp.isreceipt='Y' then 1 else -1 end)"
				+ "				) valor "
				+ " 		From c_Payment cp "
				+ " 		left join C_PaymentAllocate cpa on cpa.c_payment_id = cp.c_payment_id "
				+ " 		where cp.docstatus = 'IP' and cp.TenderType = 'K' "
				+ " 		group by 1 ) pf on pf.c_invoice_id = ci.c_invoice_id "
				;
		
		// The boolean is written into the SQL as "true=true" or "false=true"; the second filters
		// out every row while still giving the table its columns. Customer, sales rep and route
		// filters are added only when their editor holds an ID above 0; the route filter matches
		// any location of the customer in that sales region.
		String s_sqlWhere = cargar + "=true and ci.ad_client_id = " + grupoEmp_id + " and ci.ad_org_id = " + organizacion_id + " "
				+ ((cliente.getValue() != null && (int)cliente.getValue() > 0)? " and cbp.c_bpartner_id = " + cliente.getValue() : " ")
				+ ((vendedor.getValue() != null && (int)vendedor.getValue() > 0)? " and au.ad_user_id = " + vendedor.getValue() : " ")
				+ ((ruta.getValue() != null && (int)ruta.getValue() > 0)? " and exists (Select 1 from C_BPartner_Location where c_bpartner_id = cbp.c_bpartner_id and C_SalesRegion_ID = " + ruta.getValue() + " ) " : " ")
				;
		
		// prepareTable builds the SELECT from the layout and also defines the table headers; GROUP
		// BY, HAVING and ORDER BY are appended afterwards.
		String m_sql = tabla.prepareTable(s_layout, s_sqlFrom, s_sqlWhere, false, "cbp", false);
		// Keeps customers whose overdue balance (invoices at least one day late) is above 0 and at
		// least valorNB, and whose oldest overdue invoice lies between diasDNB and diasHNB days.
		// Example: with 100, 1 and 60, overdue balances of 80 at 5 days and 50 at 45 days give 130
		// and a maximum of 45, so the customer is listed.
		m_sql += " group by cbp.c_bpartner_id, au.ad_user_id"
	                + " having sum(case when trunc(EXTRACT(epoch FROM now()::date::timestamp-(ci.dateinvoiced::Date+coalesce(pt.NetDays,0)))/86400) >=1 then ci.grandtotal-coalesce(cal.pagado,0.00)-coalesce(pf.valor,0.00) else 0.00 end)>= " + valorNB.getValue() + " "
				+ " and sum(case when trunc(EXTRACT(epoch FROM now()::date::timestamp-(ci.dateinvoiced::Date+coalesce(pt.NetDays,0)))/86400) >=1 then ci.grandtotal-coalesce(cal.pagado,0.00)-coalesce(pf.valor,0.00) else 0.00 end)> 0 "
				+ " and trunc(EXTRACT(epoch FROM max(now()::date::timestamp-(ci.dateinvoiced::Date+coalesce(pt.NetDays,0))))/86400) >= " + diasDNB.getValue() + " "
				+ " and trunc(EXTRACT(epoch FROM max(now()::date::timestamp-(ci.dateinvoiced::Date+coalesce(pt.NetDays,0))))/86400) <= " + diasHNB.getValue() + " "
				+ " and trunc(EXTRACT(epoch FROM max(now()::date::timestamp-(ci.dateinvoiced::Date+coalesce(pt.NetDays,0))))/86400) >= 1 "
				+ " order by cliente, representante";
		
		
		// Paging mold with 10 rows per page; every loader uses the same setting.
		tabla.setMold("paging");
		tabla.setPageSize(10);
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = DB.prepareCall(m_sql);
			rs = pstmt.executeQuery();
			tabla.loadTable(rs);
			ajustarColumnasClientes();
			// The old customer selection no longer applies, so the four detail tables are rebuilt
			// empty.
			reestableceTablaFacturas(false, tablaFacturas);
			reestableceTablaGestiones(false, tablaGestiones);
			reestableceTablaContactos(false, tablaContacto);
			reestableceTablaDirecciones(false, tablaDireccion);
		}
		catch (Exception e)
		{
			log.log(Level.SEVERE, m_sql, e);
			return false;
		}
		finally
		{
			DB.close(rs, pstmt);
		}
		// Reaching here means the query ran. The result is false whenever a filter box was empty.
		return cargar;
	}
		
	private void ajustarColumnasFacturas()
	{
		List<ListHeader> columnas = tablaFacturas.getChildren().get(0).getChildren();
		columnas.get(indexFact_id).setHflex("min");
		columnas.get(indexFact_documentno).setHflex("min");
		columnas.get(indexFact_vendedor).setHflex("min");
		columnas.get(indexFact_fecha).setHflex("min");
		columnas.get(indexFact_fVencido).setHflex("min");
		columnas.get(indexFact_valor).setHflex("min");
		columnas.get(indexFact_saldo).setHflex("min");
	}
	
	/**
	 * Loads the selected customer's invoices that still have a positive balance, using the same
	 * balance formula as the customer table. The sales rep shown is the one on the invoice, not
	 * the customer's. Without a selected customer the query returns no rows.
	 */
	public void reestableceTablaFacturas(boolean cargar, WListbox tabla)
	{
		Integer cliente =  tablaClientes.getSelectedRowKey();
		if(cliente == null || cliente < 1)
			cargar = false;

		// The due date adds the payment-term NetDays to the invoice date. A missing term counts as
		// 0, so the invoice is due on its own date.
		ColumnInfo[] s_layout = 
			{
				// id
				new ColumnInfo("", "ci.c_invoice_id", IDColumn.class)
				//	Factura
			 		, new ColumnInfo("Factura", "ci.documentno", String.class)
			    //	vendedor
			 		, new ColumnInfo("Vendedor", "au.name", String.class)
			    //	fecha
			 		, new ColumnInfo("Fecha", "ci.dateinvoiced::date", Timestamp.class)
			    //	fecha de vencimiento
					, new ColumnInfo("Fecha Vencimiento", "ci.dateinvoiced+coalesce(pt.NetDays,0)", Timestamp.class)
			    //	valor factura
			 		, new ColumnInfo("Valor", "ci.grandtotal", BigDecimal.class)
			    //	saldo
			 		, new ColumnInfo("Saldo", "ci.grandtotal-coalesce(cal.pagado,0.00)-coalesce(pf.valor,0.00)", BigDecimal.class)
			};
		
		String s_sqlFrom = " C_Bpartner cbp " 
			+ " join c_invoice ci on ci.C_Bpartner_id = cbp.c_bpartner_id and ci.docstatus = 'CO' and ci.issotrx = 'Y' and ci.grandTotal>0 "
			+ " join c_doctype cdt on cdt.c_doctype_id = ci.c_doctypetarget_id and cdt.DocBaseType = 'ARI' "
			+ " left join ad_user au on au.ad_user_id = ci.SalesRep_ID  "
			+ " left join  (  "
			+ "		 Select cl.c_invoice_id, sum(coalesce(cl.amount,0.00)+coalesce(cl.discountamt,0.00)+coalesce(cl.writeoffamt,0.00)) pagado "
			+ "		 from C_AllocationLine cl "
			+ "		 join C_AllocationHdr ca on ca.C_AllocationHdr_ID = cl.C_AllocationHdr_ID and ca.docstatus = 'CO' "
			+ "		 group by cl.c_invoice_id "
			+ " ) cal on cal.c_invoice_id = ci.c_invoice_id "
			+ " left join  ( "
			+ " 		Select "
			+ " 			coalesce(cp.c_invoice_id,cpa.c_invoice_id) c_invoice_id , "
			+ " 				sum( "
			+ " 					(case when cpa.C_PaymentAllocate_id isnull then  "
			+ "							coalesce(cp.PayAmt,0.00)+coalesce(cp.discountamt,0.00)+coalesce(cp.writeoffamt,0.00) "
			+ " 					else "
			+ "							coalesce(cpa.amount,0.00)+coalesce(cpa.discountamt,0.00)+coalesce(cpa.writeoffamt,0.00)"
			+ "							end"
			+ " 					)"
			+ "					*"
			+ "					(case when cp.isreceipt='Y' then 1 else -1 end)"
			+ "				) valor "
			+ " 		From c_Payment cp "
			+ " 		left join C_PaymentAllocate cpa on cpa.c_payment_id = cp.c_payment_id "
			+ " 		where cp.docstatus = 'IP' and cp.TenderType = 'K' "
			+ " 		group by 1 ) pf on pf.c_invoice_id = ci.c_invoice_id "
			+ " left join C_PaymentTerm pt on pt.C_PaymentTerm_ID = ci.C_PaymentTerm_ID "
			;
		
		// The balance above 0 condition drops fully paid invoices, even when the customer still
		// appears in the customer table for others.
		String s_sqlWhere = cargar + "=true and cbp.ad_client_id = " + grupoEmp_id + " and ci.ad_org_id = " + organizacion_id 
				+ " and ci.c_bpartner_id = " + cliente
				+ " and ci.grandtotal-coalesce(cal.pagado,0.00)-coalesce(pf.valor,0.00)>0"
				+ "  "
		;
		String m_sql = tabla.prepareTable(s_layout, s_sqlFrom, s_sqlWhere, false, "cbp", false);
		// Sorted by the first select column, the invoice ID.
		m_sql += " order by 1";
		
		tabla.setMold("paging");
		tabla.setPageSize(10);
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = DB.prepareCall(m_sql);
			rs = pstmt.executeQuery();
			tabla.loadTable(rs);
			ajustarColumnasFacturas();
		}
		catch (Exception e)
		{
			log.log(Level.SEVERE, m_sql, e);
		}
		finally
		{
			DB.close(rs, pstmt);
		}
	}
		
	private void ajustarColumnasGestiones()
	{
		List<ListHeader> columnas = tablaGestiones.getChildren().get(0).getChildren();
		columnas.get(indexGestion_id).setHflex("min");
		columnas.get(indexGestion_fecha).setHflex("min");
		columnas.get(indexGestion_tipoGestion).setHflex("1");
		columnas.get(indexGestion_gestion).setHflex("1");
		columnas.get(indexGestion_desc).setHflex("3");
		columnas.get(indexGestion_usuario).setHflex("min");
	}
	
	/**
	 * Loads the selected customer's requests (follow-up actions), newest start date first and then
	 * newest creation. Inner joins keep only requests that have a type, group, category and sales
	 * rep.
	 */
	private void reestableceTablaGestiones(boolean cargar, WListbox tabla)
	{
		Integer cliente =  tablaClientes.getSelectedRowKey();
		if(cliente == null || cliente < 1)
			cargar = false;

		ColumnInfo[] s_layout = 
			{
				// id
			  	new ColumnInfo("", "rr.R_Request_ID", IDColumn.class)
				//	1 Fecha de Gestion
			 		, new ColumnInfo("Fecha", "rr.StartDate", Timestamp.class)
			    //	2 Tipo de Gestion (Grupo de Solicitud)
			 		, new ColumnInfo("Tipo Gestion", "rg.name", String.class)
			    //	3 Gestion (Categoria de Solicitud)
					, new ColumnInfo("Gestion", "rc.name", String.class)
			    //	4 Descripcion/Notas
			 		, new ColumnInfo("Descripcion", "rr.Summary", String.class)
			    //	5 Responsable/Gestor
					, new ColumnInfo("Usuario", "au.name", String.class)
			};
		
		String s_sqlFrom = " R_Request rr "
				+ "		join R_RequestType rrt on rrt.R_RequestType_ID = rr.R_RequestType_ID "
				+ " 	join R_Group rg on rg.R_Group_ID = rr.R_Group_ID "
				+ "		join R_Category rc on rc.R_Category_ID = rr.R_Category_ID "
				+ "		join ad_user au on au.ad_user_id = rr.SalesRep_ID ";
		
		// With no selected customer cargar is false. The "false=true" prefix then blocks all rows,
		// even though the customer ID in the condition is null.
		String s_sqlWhere = cargar + "=true and rr.c_bpartner_id = " + cliente + " "
				+ "  "
		;
		String m_sql = tabla.prepareTable(s_layout, s_sqlFrom, s_sqlWhere, false, "rr", false);
		m_sql += " order by rr.StartDate desc, rr.created desc";
		
		tabla.setMold("paging");
		tabla.setPageSize(10);
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = DB.prepareCall(m_sql);
			rs = pstmt.executeQuery();
			tabla.loadTable(rs);
			ajustarColumnasGestiones();
		}
		catch (Exception e)
		{
			log.log(Level.SEVERE, m_sql, e);
		}
		finally
		{
			DB.close(rs, pstmt);
		}
	}
	
	private void ajustarColumnasContactos()
	{
		List<ListHeader> columnas = tablaContacto.getChildren().get(0).getChildren();
		columnas.get(indexContacto_id).setHflex("min");
		columnas.get(indexContacto_nombre).setHflex("1");
		columnas.get(indexContacto_telefono).setHflex("1");
		columnas.get(indexContacto_celular).setHflex("1");
		columnas.get(indexContacto_email).setHflex("1");
	}
	
	/**
	 * Lists the users linked to the selected customer as contacts, sorted by name, showing phone,
	 * second phone and email.
	 */
	private void reestableceTablaContactos(boolean cargar, WListbox tabla)
	{
		Integer cliente =  tablaClientes.getSelectedRowKey();
		if(cliente == null || cliente < 1)
			cargar = false;

		ColumnInfo[] s_layout = 
			{
				// id
			 	new ColumnInfo("", "au.ad_user_id", IDColumn.class)
			 	//	1 Nombre
			 	, new ColumnInfo("Nombre", "au.name", String.class)
			 	//	2 Telefono
			 	, new ColumnInfo("Telefono", "au.phone", String.class)
			 	//	3 Celular
			 	, new ColumnInfo("Celular", "au.phone2", String.class)
			 	//	4 EMail
			 	, new ColumnInfo("EMail", "au.EMail", String.class)
			};
		
		String s_sqlFrom = " " + MUser.Table_Name + " au ";
		
		// The unqualified C_Bpartner_id refers to the user table, the only table in the FROM
		// clause.
		String s_sqlWhere = cargar + "=true and  C_Bpartner_id = " + cliente + "";
		String m_sql = tabla.prepareTable(s_layout, s_sqlFrom, s_sqlWhere, false, "au", false);
		m_sql += " order by au.name ";
		
		tabla.setMold("paging");
		tabla.setPageSize(10);
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = DB.prepareCall(m_sql);
			rs = pstmt.executeQuery();
			tabla.loadTable(rs);
			ajustarColumnasContactos();
		}
		catch (Exception e)
		{
			log.log(Level.SEVERE, m_sql, e);
		}
		finally
		{
			DB.close(rs, pstmt);
		}
	}
	
	/**
	 * Builds an upper-case title "partner - warehouse - organization". It uses the name of the
	 * business partner linked to the logged-in user when one exists, else the user's own name, and
	 * the warehouse from the M_Warehouse_ID context value.
	 */
	private void cargarTitulo()
	{
		MWarehouse almacen = new MWarehouse(Env.getCtx(), Env.getContextAsInt(Env.getCtx(), "M_Warehouse_ID"), null);
		MUser usuario = MUser.get(Env.getCtx());
		mainTitulo_Label.setText(((usuario.getC_BPartner() != null?usuario.getC_BPartner().getName():usuario.getName()) + " - " + almacen.getName() + " - "
				+ new MOrg(Env.getCtx(), Env.getAD_Org_ID(Env.getCtx()), null).getName()).toUpperCase());
	}
	
	private void ajustarColumnasDirecciones()
	{
		List<ListHeader> columnas = tablaDireccion.getChildren().get(0).getChildren();
		columnas.get(indexDireccion_id).setHflex("min");
		columnas.get(indexDir_1).setHflex("1");
		columnas.get(indexDir_2).setHflex("1");
		columnas.get(indexNombre).setHflex("1");
		columnas.get(indexPais).setHflex("1");
	}
	
	/**
	 * Lists the selected customer's locations with address lines and country. Left joins keep a
	 * location that has no linked address or country. The condition depends only on the selected
	 * customer ID, not on cargar.
	 */
	private void reestableceTablaDirecciones(boolean cargar, WListbox tabla)
	{
		Integer cliente =  tablaClientes.getSelectedRowKey();
		if(cliente == null || cliente < 1)
			cargar = false;
		
		ColumnInfo[] s_layout = 
			{
				// id
			 	new ColumnInfo("", "plc.C_BPartner_Location_ID", IDColumn.class)
			 	//	1 Nombre
			 	, new ColumnInfo("Nombre", "plc.name", String.class)
			 	//	2 Dir1
			 	, new ColumnInfo("Dir1", "l.Address1", String.class)
			 	//	3 Dir2
			 	, new ColumnInfo("Dir2", "l.Address2", String.class)
			 	//	4 Pais
			 	, new ColumnInfo("País", "c.name", String.class)
			};
		
		String s_sqlFrom = " 	C_BPartner_Location plc "
				+ "					left join C_Location l on l.C_Location_ID = plc.C_Location_ID "
				+ "					left join c_country c on c.c_country_id = l.c_country_id "
				;

		// When no customer is selected, cliente is null and the condition compares with null,
		// which matches no rows in SQL.
		String s_sqlWhere =  " plc.C_Bpartner_id = " + cliente;
		String m_sql = tabla.prepareTable(s_layout, s_sqlFrom, s_sqlWhere, false, "plc", false);
		
		tabla.setMold("paging");
		tabla.setPageSize(10);
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = DB.prepareCall(m_sql);
			rs = pstmt.executeQuery();
			tabla.loadTable(rs);
			ajustarColumnasDirecciones();
		}
		catch (Exception e)
		{
			log.log(Level.SEVERE, m_sql, e);
		}
		finally
		{
			DB.close(rs, pstmt);
		}
	}
	
	/**
	 * Sets width 100% on each component passed in.
	 */
	private void set100p(HtmlBasedComponent ... c)
	{
		for(int i = 0; i < c.length; i++)
		{
			c[i].setWidth("100%");
		}
	}
	
	/**
	 * Closes whichever desktop window is active, which is this form when the user is working in
	 * it.
	 */
	public void dispose ()
    {
		SessionManager.getAppDesktop().closeActiveWindow();
    }   //  dispose

	/**
	 * Indica si el evento es la tecla Ctrl indicada y el formulario esta visible
	 */
	public boolean isKeyEvent(Event e, int kevent)
	{
		// Only onCtrlKey events carry a key code; any other event returns false without a cast.
		if ("onCtrlKey".equals(e.getName()))
		{
			KeyEvent ke = (KeyEvent) e;
			
			if ((ke.getKeyCode() == kevent) && getForm().getParent().isVisible())
				return true;
		}
		return false;
	}

	/**
	 * Atiende la seleccion de clientes, los botones y el cambio entre
	 * facturas, contactos y direcciones
	 */
	public void onEvent (Event e) throws Exception
	{
		// Ctrl-key events meant for another open window are dropped here. Because this branch
		// matches first, key events never reach the target checks below.
		if ("onCtrlKey".equals(e.getName()))
		{
			if (!getForm().getParent().isVisible())
				return;
		}
		else if(e.getTarget() == tablaClientes)
		{
			// A new customer selection reloads all four detail tables, including the two not
			// shown, so switching radios shows current data. It then enables the request form only
			// if a row is selected.
			reestableceTablaFacturas(true, tablaFacturas);
			reestableceTablaGestiones(true, tablaGestiones);
			reestableceTablaContactos(true, tablaContacto);
			reestableceTablaDirecciones(true, tablaDireccion);
			activarAgregarGestion(tablaClientes.getSelectedCount() > 0);
		}

		else if(e.getTarget() == filtrar)
		{
			// Refrescar applies the north filters. Its return value is ignored here because the
			// table shows the result.
			reestableceTablaClientes(true, tablaClientes);
		}
		else if(e.getTarget() == imprimir)
		{
			// Generar reporte
			if (reestableceTablaClientes(true, tablaClientes))
				this.verReporte();
		}
		else if(e.getTarget() == agregarGestion)
		{
			// agregarGestion validates and saves, then reports the outcome in a dialog.
			agregarGestion();
		}
		else if(e.getTarget().getClass() == Radio.class)
		{
			// Removes the table currently in the centre before adding the chosen one, so the
			// centre region holds exactly one table.
			center.removeChild(center.getFirstChild());
			if(e.getTarget() == facturas)
			{
				center.appendChild(tablaFacturas);
				reestableceTablaFacturas(true, tablaFacturas);
			}
			else if(e.getTarget() == contactos)
			{
				center.appendChild(tablaContacto);
				reestableceTablaContactos(true, tablaContacto);
			}
			else if(e.getTarget() == direcciones)
			{
				center.appendChild(tablaDireccion);
				reestableceTablaDirecciones(true, tablaDireccion);
			}
		}
	}

	/**
	 * Satisfies ValueChangeListener with an empty body; editor changes take effect only on the
	 * next Refrescar.
	 */
	public void valueChange (ValueChangeEvent evt)
	{
	}
	
	/**
	 * Clears group, category and description, then locks or unlocks the whole request form
	 * together with its button. The request type keeps its value so the default stays selected.
	 */
	private void activarAgregarGestion(Boolean activar)
	{
		tipoGestion.setValue(null);
		gestion.setValue(null);
		descripcion_txb.setValue(null);
		tipoSolicitud.setReadWrite(activar);
		tipoGestion.setReadWrite(activar);
		gestion.setReadWrite(activar);
		descripcion_txb.setReadonly(!activar);
		agregarGestion.setEnabled(activar);
	}
	
	/**
	 * Saves a request for the selected customer with the chosen type, group, category and
	 * description. It stamps it with the current time and the session user as sales rep, in a
	 * transaction created just for this save.
	 */
	private void agregarGestion()
	{
		if (!validarCampos())
			return;
		// A unique transaction name keeps this save separate from other work in the session; the
		// finally block always closes it.
		String trxName = Trx.createTrxName("IngresarGestionTRX");
		Trx trx = Trx.get(trxName, true);
		try
		{
			MRequest solicitud = new MRequest(Env.getCtx(), 0, trxName);
			solicitud.setR_RequestType_ID((int)this.tipoSolicitud.getValue());
			solicitud.setR_Group_ID((int)this.tipoGestion.getValue());
			solicitud.setR_Category_ID((int)this.gestion.getValue());
			solicitud.setStartDate(new Timestamp(new Date().getTime()));
			solicitud.setStartTime(new Timestamp(new Date().getTime()));
			solicitud.setC_BPartner_ID(this.tablaClientes.getSelectedRowKey());
			solicitud.setSummary(this.descripcion_txb.getValue());
			solicitud.setSalesRep_ID(usuario_id);
			solicitud.saveEx();
			// A failed commit is turned into an exception so it takes the same rollback and
			// error-dialog path as a failed save.
			if (!trx.commit())
				throw new AdempiereException("Error agregando la gestion.");
			// Passing true clears group, category and description but keeps the form open for the
			// next entry on the same customer.
			activarAgregarGestion(true);
			Messagebox.showDialog("Gestion agregada correctamente", "", Messagebox.OK,  Messagebox.INFORMATION);
			this.reestableceTablaGestiones(true, this.tablaGestiones);
		}
		catch (Exception e)
		{
			// Rolls back whatever saveEx wrote before the failure, then shows the message to the
			// user.
			trx.rollback();
			e.printStackTrace();
			Messagebox.showDialog("Error: " + e.getMessage(), "", Messagebox.OK, Messagebox.ERROR);
		}
		finally
		{
			trx.close();
		}
		
	}
	
	/**
	 * Collects every missing field as an HTML list item and shows them in one dialog. Example: an
	 * empty description and no selected customer produce two items and a false return. It returns
	 * true only when the list is empty.
	 */
	private boolean validarCampos()
	{
		String msg = "";
		if (this.tipoSolicitud.getValue() == null || (int)this.tipoSolicitud.getValue() < 1)
			msg+= "<li>Seleccione un Tipo de Solicitud Válida.</li>";
		if (this.tipoGestion.getValue() == null || (int)this.tipoGestion.getValue() < 1)
			msg+= "<li>Seleccione un Tipo de Gestión Válida.</li>";
		if (this.gestion.getValue() == null || (int)this.gestion.getValue() < 1)
			msg+= "<li>Seleccione una Gestión Válida.</li>";
		if (this.descripcion_txb.getValue() == null || this.descripcion_txb.getValue().length() < 1)
			msg+= "<li>Ingresar una descripción de la gestión.</li>";
		if (this.tablaClientes.getSelectedRowKey() == null || this.tablaClientes.getSelectedRowKey() < 1)
			msg+= "<li>Selecionar un Cliente.</li>";
		if (msg.length() > 0)
		{
			msg = "<html><h4>No se puede agregar la gestión hasta: </h4><ul>" + msg + "</ul></html>";
			Messagebox.showDialog(msg, "Completar Campos", Messagebox.OK, Messagebox.ERROR);
			return false;
		}
		return true;
	}
	
	/**
	 * dynInit calls this to rebuild all five tables with false: headers and paging but no rows.
	 */
	private void reiniciar()
	{
		this.reestableceTablaClientes(false, tablaClientes);
		this.reestableceTablaFacturas(false, tablaFacturas);
		this.reestableceTablaGestiones(false, tablaGestiones);
		this.reestableceTablaContactos(false, tablaContacto);
		this.reestableceTablaDirecciones(false, tablaDireccion);
	}
	
	private void habilitar(boolean habilitar)
	{
		
	}
	
	/**
	 * Turns off header sorting by setting "none" on every column of the table's first child, the
	 * header row.
	 */
	public void bloquearSort(WListbox tabla)
	{
		List<ListHeader> llh = tabla.getChildren().get(0).getChildren();
		for(ListHeader lh : llh)
		{
			lh.setSort("none");
		}
	}
	
	/**
	 * Runs the cost-collection report for the process stored under this UUID, using the current
	 * filters. If no process has that UUID, it returns without a message.
	 */
	private void verReporte()
	{
		String uuReporte = "'0d34c4ab-78fa-45c6-9592-ddaf1168e761'";
		try
		{
			// getAllIDs takes a WHERE fragment, so the UUID literal already includes its quotes;
			// only the first match is used.
			int [] ids =  PO.getAllIDs("AD_Process", "AD_Process_uu = " + uuReporte, null);
			if(ids.length < 1)
				return;
			else
			{
				MProcess p = new MProcess(Env.getCtx(), ids[0], null);
				HashMap parameters = new HashMap();
				parameters.put("AD_Client_ID", grupoEmp_id);
				parameters.put("AD_Org_ID", organizacion_id);
				// An unset sales rep, customer or route is passed as null rather than 0.
				parameters.put("AD_User_ID", (this.vendedor.getValue() != null && (int)this.vendedor.getValue() > 0)? this.vendedor.getValue() : null);
				parameters.put("C_BPartner_ID", (this.cliente.getValue() != null && (int)this.cliente.getValue() > 0)? this.cliente.getValue() : null);
				parameters.put("C_SalesRegion_ID", (this.ruta.getValue() != null && (int)this.ruta.getValue() > 0)? this.ruta.getValue() : null);
				// intValue requires the day boxes to hold values. The only caller runs this after
				// reestableceTablaClientes returned true, which happens only when all three boxes
				// are filled.
				parameters.put("dias_desde", this.diasDNB.getValue().intValue());
				parameters.put("dias_hasta", this.diasHNB.getValue().intValue());
				parameters.put("valor_vencido", this.valorNB.getValue());
				// Fixes the report locale to Spanish (Ecuador) for number and date formatting.
				parameters.put("REPORT_LOCALE", new Locale("es","EC"));
				new GenerarJasperReport(p, parameters, true);
			}
		}
		catch(Exception e)
		{
			// Any failure while looking up the process or generating the report is rethrown as an
			// AdempiereException carrying only the original message.
			throw new AdempiereException(e.getMessage());
		}
	}

	/**
	 * Satisfies WTableModelListener with an empty body; table edits trigger no action.
	 */
	@Override
	public void tableChanged(WTableModelEvent event) 
	{
		
	}
}
