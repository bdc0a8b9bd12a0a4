/*
 * Prints with a days range of 10 to 30, fetches the PDF from the viewer iframe, and checks that
 * its first page names Cliente Alfa, whose invoice is 45 days old. It must not name Cliente Beta,
 * whose invoice is 70 days old. Printing again with Dias desde empty must open no viewer.
 */
package ec.itsc.crm.webui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

class ReporteTest extends PaginaFormulario
{
	private static final By VISOR = By.cssSelector("iframe[src$='.pdf']");

	@Test
	void imprimeLosClientesVencidosDelRangoYNadaSinDias() throws Exception
	{
		sql("INSERT INTO C_BPartner VALUES (30, 11, 'Cliente Beta', 'N', NULL)");
		factura(1, 20, 45, 1, "100");
		factura(2, 30, 70, null, "80");
		abrir();
		escribir(0, "10");
		escribir(1, "30");
		pulsar("Imprimir");
		// Fetches the iframe URL from inside the browser so the request carries its session. The
		// body comes back as base64 through a data URL, which is split at the comma.
		String base64 = (String) ((JavascriptExecutor) navegador).executeAsyncScript("var listo = arguments[1]; fetch(arguments[0])"
				+ ".then(r => r.blob()).then(b => { var l = new FileReader(); l.onload = () => listo(l.result.split(',')[1]); l.readAsDataURL(b); })",
				navegador.findElement(VISOR).getAttribute("src"));
		String texto = new PdfTextExtractor(new PdfReader(Base64.getDecoder().decode(base64))).getTextFromPage(1);
		assertTrue(texto.contains("Cliente Alfa") && texto.contains("Vendedor Uno"), texto);
		assertFalse(texto.contains("Cliente Beta"), texto);

		abrir();
		escribir(0, "");
		pulsar("Imprimir");
		assertTrue(navegador.findElements(VISOR).isEmpty());
	}
}
