/*
 * Selects Cliente Alfa and checks that the form loads its open invoices into Saldo and its
 * requests into Usuario. Through the radios it loads contacts and addresses. Agregar Gestión is
 * enabled only once a client is selected.
 */
package ec.itsc.crm.webui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.Test;

class SeleccionClienteTest extends PaginaFormulario
{
	@Test
	void cargaFacturasGestionesContactosYDireccionesDelCliente() throws Exception
	{
		sql("INSERT INTO C_AllocationHdr VALUES (1, 'CO'); INSERT INTO C_AllocationLine VALUES (1, 1, 2, 50, 0, 0);"
				+ " INSERT INTO R_Request (R_RequestType_ID, R_Group_ID, R_Category_ID, C_BPartner_ID, SalesRep_ID, Summary, StartDate)"
				+ " VALUES (1, 1, 1, 20, 101, 'Promete pagar', current_date);"
				+ " INSERT INTO C_Country VALUES (1, 'Ecuador'); INSERT INTO C_Location VALUES (1, 'Av. Amazonas', 'N34', 1);"
				+ " INSERT INTO C_BPartner_Location VALUES (1, 20, 'Matriz', 1, 1)");
		factura(1, 20, 45, 1, "100");
		factura(2, 20, 40, null, "50");
		abrir();
		escribir(1, "100");
		pulsar("Refrescar");
		assertFalse(boton("Agregar Gestión").isEnabled());
		seleccionar("Representante", "Cliente Alfa");
		DateTimeFormatter formato = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		// Only F-1 is expected: its due date is 45 days ago plus the 30-day term, which is 15 days
		// ago; F-2 is expected to be missing.
		assertEquals(List.of("|F-1|Vendedor Uno|" + LocalDate.now().minusDays(45).format(formato) + "|"
				+ LocalDate.now().minusDays(15).format(formato) + "|100.00|100.00"), filas("Saldo"));
		assertEquals(List.of("|" + LocalDate.now().format(formato) + "|Llamada|Compromiso|Promete pagar|Vendedor Uno"), filas("Usuario"));
		assertTrue(boton("Agregar Gestión").isEnabled());
		marcar("Contactos");
		assertEquals(List.of("|Contacto Alfa|022|099|alfa@ec"), filas("Celular"));
		marcar("Direcciones");
		assertEquals(List.of("|Matriz|Av. Amazonas|N34|Ecuador"), filas("País"));
		marcar("Facturas");
		// Switching back to Facturas shows the same single invoice again.
		assertEquals(1, filas("Saldo").size());
	}
}
