/*
 * Selects the one overdue client and tries to add a follow-up with its fields empty. It expects a
 * message listing each missing field and no saved request. Then it fills group, category and
 * description and expects success, one matching R_Request row, the new row in the Usuario table,
 * and an unchanged count of open connections.
 */
package ec.itsc.crm.webui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;

class AgregarGestionTest extends PaginaFormulario
{
	@Test
	void guardaLaGestionDelClienteOPideLosCamposQueFaltan() throws Exception
	{
		factura(1, 20, 45, 1, "100");
		abrir();
		escribir(1, "100");
		pulsar("Refrescar");
		seleccionar("Representante", "Cliente Alfa");
		pulsar("Agregar Gestión");
		String faltan = dialogo();
		assertTrue(faltan.contains("Completar Campos") && faltan.contains("Seleccione un Tipo de Gestión Válida.")
				&& faltan.contains("Seleccione una Gestión Válida.") && faltan.contains("Ingresar una descripción de la gestión."), faltan);
		// The request type is preset to Cobranza, so it must not be reported as missing.
		assertFalse(faltan.contains("Tipo de Solicitud"), faltan);
		pulsar("OK");
		assertEquals(List.of(), consulta("SELECT * FROM R_Request"));

		elegir("R_Group_ID", "Visita");
		elegir("R_Category_ID", "No contesta");
		navegador.findElement(By.tagName("textarea")).sendKeys("Llamar el lunes", Keys.TAB);
		esperar();
		// Counts PostgreSQL sessions on this database before and after saving, to catch a
		// connection the save leaves open.
		String conexionesAbiertas = "SELECT count(*) FROM pg_stat_activity WHERE datname = current_database()";
		List<String> conexiones = consulta(conexionesAbiertas);
		pulsar("Agregar Gestión");
		assertTrue(dialogo().contains("Gestion agregada correctamente"));
		pulsar("OK");
		assertEquals(conexiones, consulta(conexionesAbiertas));
		// Expected: partner 20, type 1 Cobranza, group 2 Visita, category 2 No contesta, sales rep
		// 100, dated today.
		assertEquals(List.of("20|1|2|2|Llamar el lunes|100|" + LocalDate.now()),
				consulta("SELECT C_BPartner_ID, R_RequestType_ID, R_Group_ID, R_Category_ID, Summary, SalesRep_ID, StartDate::date FROM R_Request"));
		assertEquals(List.of("|" + LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "|Visita|No contesta|Llamar el lunes|SuperUser"),
				filas("Usuario"));
	}
}
