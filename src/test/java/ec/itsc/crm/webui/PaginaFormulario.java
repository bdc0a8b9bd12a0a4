/*
 * Base class of the browser tests. One headless Chromium and one JDBC connection are shared by all
 * tests of a class: iniciar opens them and cerrar closes them. Before each test, limpiar empties
 * the tables the form reads and inserts fixed base rows. The helpers drive the ZK page by visible
 * text or column name and call esperar after each action, so the next read sees the server's
 * reply.
 */
package ec.itsc.crm.webui;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Maneja el formulario servido en Chromium como un usuario, con datos que cada prueba inserta
 */
abstract class PaginaFormulario
{
	protected static WebDriver navegador;
	protected static Connection db;

	@BeforeAll
	static void iniciar() throws SQLException
	{
		// The URL, user and password come from system properties, with local defaults.
		db = DriverManager.getConnection(System.getProperty("db.url", "jdbc:postgresql://localhost:5432/idempiere"),
				System.getProperty("db.user", "adempiere"), System.getProperty("db.password", "adempiere"));
		ChromeOptions opciones = new ChromeOptions();
		opciones.setBinary("/usr/bin/chromium");
		opciones.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--window-size=1400,1100");
		navegador = new ChromeDriver(new ChromeDriverService.Builder().usingDriverExecutable(new File("/usr/bin/chromedriver")).build(), opciones);
	}

	@AfterAll
	static void cerrar() throws SQLException
	{
		navegador.quit();
		db.close();
	}

	@BeforeEach
	void limpiar() throws SQLException
	{
		// One string carries many semicolon-separated commands, which PostgreSQL runs in one
		// execute. User 100 is kept because the tests expect it as the sales rep of new requests.
		sql("DELETE FROM R_Request; DELETE FROM R_RequestType; DELETE FROM R_Group; DELETE FROM R_Category; DELETE FROM C_BPartner;"
				+ " DELETE FROM AD_User WHERE AD_User_ID <> 100; DELETE FROM C_SalesRegion; DELETE FROM C_Country; DELETE FROM C_Location;"
				+ " DELETE FROM C_BPartner_Location; DELETE FROM C_DocType; DELETE FROM C_PaymentTerm; DELETE FROM C_Invoice;"
				+ " DELETE FROM C_Payment; DELETE FROM C_PaymentAllocate; DELETE FROM C_AllocationHdr; DELETE FROM C_AllocationLine");
		sql("INSERT INTO R_RequestType VALUES (1, 11, 'Cobranza', 'Y'), (2, 11, 'Reclamo', 'N');"
				+ " INSERT INTO R_Group VALUES (1, 'Llamada'), (2, 'Visita'); INSERT INTO R_Category VALUES (1, 'Compromiso'), (2, 'No contesta');"
				+ " INSERT INTO C_BPartner VALUES (10, 11, 'Vendedor Uno', 'Y', NULL), (20, 11, 'Cliente Alfa', 'N', 101);"
				+ " INSERT INTO AD_User VALUES (101, 11, 'Vendedor Uno', 10, '', '', ''), (102, 11, 'Contacto Alfa', 20, '022', '099', 'alfa@ec');"
				+ " INSERT INTO C_SalesRegion VALUES (1, 'Norte'), (2, 'Sur'); INSERT INTO C_DocType VALUES (1, 'Factura', 'ARI');"
				+ " INSERT INTO C_PaymentTerm VALUES (1, '30 dias', 30)");
	}

	protected void sql(String sentencias) throws SQLException
	{
		try (Statement st = db.createStatement())
		{
			st.execute(sentencias);
		}
	}

	protected List<String> consulta(String sql) throws SQLException
	{
		List<String> filas = new ArrayList<>();
		try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery(sql))
		{
			while (rs.next())
			{
				List<String> fila = new ArrayList<>();
				// A SQL NULL becomes the text null in the joined row, because String.join prints
				// null elements that way.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					fila.add(rs.getString(i));
				filas.add(String.join("|", fila));
			}
		}
		return filas;
	}

	/** Factura de venta completada, emitida hace los dias dados */
	protected void factura(int id, int socio, int diasAtras, Integer plazo, String total) throws SQLException
	{
		// Builds the insert by concatenation, and a null plazo prints as null, which gives an
		// invoice with no payment term. Example: factura(1, 20, 45, 1, "100") makes F-1 for
		// partner 20, dated current_date - 45, with total 100.
		sql("INSERT INTO C_Invoice VALUES (" + id + ", 11, 11, 'F-" + id + "', " + socio + ", 1, " + plazo + ", 101, current_date - " + diasAtras
				+ ", " + total + ", 'CO', 'Y')");
	}

	protected void abrir()
	{
		navegador.get(System.getProperty("url.formulario", "http://localhost:8080/"));
		esperar();
	}

	/** Espera que ZK envie el evento y aplique la respuesta */
	protected void esperar()
	{
		try
		{
			// The pause lets the click or key event reach the server before the idle check, so the
			// wait cannot pass on the page state from before the request.
			Thread.sleep(300);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		// Waits up to 30 seconds until the ZK client is loaded, has no request or animation
		// running, and the document is complete.
		new WebDriverWait(navegador, Duration.ofSeconds(30)).until(d -> (Boolean) ((JavascriptExecutor) d)
				.executeScript("return !!window.zAu && !zAu.processing() && !zk.animating() && document.readyState == 'complete'"));
	}

	protected WebElement boton(String texto)
	{
		return navegador.findElement(By.xpath("//button[normalize-space()='" + texto + "']"));
	}

	protected void pulsar(String texto)
	{
		boton(texto).click();
		esperar();
	}

	/** Escribe en Dias desde (0), Dias hasta (1) o Valor Vencido (2) */
	protected void escribir(int campo, String valor)
	{
		// The index counts decimal boxes in page order. Ctrl+A and Delete clear the box, and Tab
		// blurs it so that ZK sends the change.
		navegador.findElements(By.cssSelector("input.z-decimalbox")).get(campo).sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, valor, Keys.TAB);
		esperar();
	}

	protected Select combo(String columna)
	{
		return new Select(navegador.findElement(By.name(columna)));
	}

	protected void elegir(String columna, String opcion)
	{
		combo(columna).selectByVisibleText(opcion);
		esperar();
	}

	protected List<String> opciones(String columna)
	{
		return combo(columna).getOptions().stream().map(WebElement::getText).collect(Collectors.toList());
	}

	protected void marcar(String radio)
	{
		navegador.findElement(By.xpath("//label[normalize-space()='" + radio + "']")).click();
		esperar();
	}

	/** Filas de la tabla que tiene la columna dada, con sus celdas separadas por | */
	protected List<String> filas(String columna)
	{
		// A table is picked by any header with that text. Non-breaking spaces in cells become
		// spaces before trimming, so empty cells compare as "".
		return navegador.findElements(By.xpath("//div[contains(@class,'z-listbox')][.//th[normalize-space()='" + columna + "']]//tr[contains(@class,'z-listitem')]"))
				.stream().map(f -> f.findElements(By.tagName("td")).stream().map(c -> c.getAttribute("textContent").replace('\u00a0', ' ').trim()).collect(Collectors.joining("|")))
				.collect(Collectors.toList());
	}

	protected void seleccionar(String columna, String texto)
	{
		// Clicks the second cell of the row that has a cell equal to texto, skipping the empty key
		// cell.
		navegador.findElement(By.xpath("//div[contains(@class,'z-listbox')][.//th[normalize-space()='" + columna + "']]//tr[contains(@class,'z-listitem')][.//td[normalize-space()='"
				+ texto + "']]/td[2]")).click();
		esperar();
	}

	protected String dialogo()
	{
		// findElement throws when no message box is open.
		return navegador.findElement(By.cssSelector(".z-messagebox-window")).getText();
	}
}
