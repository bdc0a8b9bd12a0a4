/*
 * Checks which clients the Representante table lists after changes to the days range, the minimum
 * overdue value, the sales rep, the region and the client filter. It also checks that clearing any
 * of the three number fields flags it with an error box and lists nothing.
 */
package ec.itsc.crm.webui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

class ClientesTest extends PaginaFormulario
{
	@Test
	void listaClientesConSaldoVencidoDentroDeLosFiltros() throws Exception
	{
		sql("INSERT INTO C_BPartner VALUES (30, 11, 'Cliente Beta', 'N', NULL), (40, 11, 'Cliente Gama', 'N', 101);"
				+ " INSERT INTO C_BPartner_Location (C_BPartner_Location_ID, C_BPartner_ID, Name, C_SalesRegion_ID) VALUES (1, 30, 'Local', 2);"
				+ " INSERT INTO C_AllocationHdr VALUES (1, 'CO'), (2, 'DR');"
				+ " INSERT INTO C_AllocationLine VALUES (1, 1, 1, 20, 5, 5), (2, 2, 1, 50, 0, 0);"
				+ " INSERT INTO C_Payment VALUES (1, 2, 20, 0, 0, 'Y', 'IP', 'K'), (2, 2, 10, 0, 0, 'Y', 'IP', 'C')");
		factura(1, 20, 45, 1, "100");
		factura(2, 20, 40, null, "50");
		factura(3, 20, 0, 1, "500");
		factura(4, 30, 5, null, "80");
		factura(5, 40, 10, 1, "90");
		abrir();
		escribir(1, "100");
		pulsar("Refrescar");
		// Cliente Gama, whose only invoice is 10 days old on a 30-day term, is expected to be
		// missing from the list.
		assertEquals(List.of("|Cliente Alfa|Vendedor Uno|600.00|70.00|30.00|40|3", "|Cliente Beta||80.00|80.00|0.00|5|1"), filas("Representante"));
		escribir(0, "10");
		pulsar("Refrescar");
		// With Dias desde at 10, Cliente Beta drops out, since its only invoice is 5 days old.
		assertEquals(List.of("Cliente Alfa"), clientes());
		escribir(0, "1");
		escribir(2, "90");
		pulsar("Refrescar");
		assertEquals(List.of("Cliente Alfa"), clientes());
		escribir(2, "0");
		elegir("AD_User_ID", "Vendedor Uno");
		pulsar("Refrescar");
		assertEquals(List.of("Cliente Alfa"), clientes());
		elegir("AD_User_ID", "");
		elegir("C_SalesRegion_ID", "Sur");
		pulsar("Refrescar");
		assertEquals(List.of("Cliente Beta"), clientes());
		elegir("C_SalesRegion_ID", "");
		elegir("C_BPartner_ID", "Cliente Alfa");
		pulsar("Refrescar");
		assertEquals(List.of("Cliente Alfa"), clientes());
	}

	@Test
	void diasOValorVacioMarcaElCampoYNoListaNada() throws Exception
	{
		factura(1, 20, 45, 1, "100");
		abrir();
		escribir(1, "100");
		pulsar("Refrescar");
		assertEquals(List.of("Cliente Alfa"), clientes());
		for (int campo = 0; campo < 3; campo++)
		{
			escribir(campo, "");
			pulsar("Refrescar");
			// An emptied field shows a ZK error box whose text starts with Ingresar.
			assertTrue(navegador.findElement(By.cssSelector(".z-errorbox")).getText().startsWith("Ingresar"));
			assertEquals(List.of(), clientes());
			// Resets the field to 1 so that on the next pass only the next field is empty.
			escribir(campo, "1");
		}
	}

	private List<String> clientes()
	{
		// The second cell holds the client name, because the first cell is the blank key column.
		return filas("Representante").stream().map(f -> f.split("\\|")[1]).toList();
	}
}
