/*
 * Compiles the JRXML resource that the process names, fills it over a read-only database
 * connection with the given parameters, and exports it to PDF bytes. When asked, it shows that PDF
 * in an iframe inside a closable, resizable window, opened highlighted on the current ZK desktop.
 * All of the work runs in the constructor.
 */
package ec.itsc.utils;

import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.adempiere.exceptions.AdempiereException;
import org.adempiere.webui.component.Window;
import org.compiere.model.MProcess;
import org.compiere.util.DB;
import org.zkoss.util.media.AMedia;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Iframe;

/**
 * Genera el reporte Jasper del proceso con los parametros dados y lo muestra en PDF
 */
public class GenerarJasperReport
{
	public GenerarJasperReport(MProcess proceso, HashMap<String, Object> parametros, boolean mostrar) throws Exception
	{
		JasperReport reporte;
		try (InputStream jrxml = GenerarJasperReport.class.getClassLoader().getResourceAsStream(proceso.getJasperReport()))
		{
			// getResourceAsStream gives null for a missing resource, so this check turns that into
			// an error that names the path.
			if (jrxml == null)
				throw new AdempiereException("No se encuentra el reporte " + proceso.getJasperReport());
			reporte = JasperCompileManager.compileReport(jrxml);
		}
		byte[] pdf;
		// Both try blocks close their resources before the display step, so the window keeps only
		// the PDF bytes.
		try (Connection conexion = DB.getConnectionRO())
		{
			JasperPrint impresion = JasperFillManager.fillReport(reporte, parametros, conexion);
			pdf = JasperExportManager.exportReportToPdf(impresion);
		}
		if (mostrar)
		{
			Iframe visor = new Iframe();
			visor.setContent(new AMedia(proceso.getName() + ".pdf", "pdf", "application/pdf", pdf));
			visor.setWidth("100%");
			visor.setHeight("100%");
			Window ventana = new Window();
			ventana.setTitle(proceso.getName());
			ventana.setClosable(true);
			ventana.setSizable(true);
			ventana.setWidth("80%");
			ventana.setHeight("90%");
			ventana.appendChild(visor);
			// Executions.getCurrent() is null outside a ZK request thread, so showing the report
			// needs a running UI request.
			ventana.setPage(Executions.getCurrent().getDesktop().getFirstPage());
			ventana.doHighlighted();
		}
	}
}
