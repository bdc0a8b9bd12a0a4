/*
 * Opens the form with only the rows set up before each test and checks its starting state. It
 * expects both buttons, the three view radios, and each combo filled from its table with a blank
 * first choice. It also expects empty result tables and a disabled Agregar Gestión.
 */
package ec.itsc.crm.webui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AbrirFormularioTest extends PaginaFormulario
{
	@Test
	void muestraFiltrosCombosDeLaBaseYTablasVacias()
	{
		abrir();
		assertTrue(boton("Refrescar").isDisplayed() && boton("Imprimir").isDisplayed());
		for (String radio : List.of("Facturas", "Contactos", "Direcciones"))
			assertTrue(navegador.getPageSource().contains(">" + radio + "</label>"), radio);
		assertEquals(List.of("", "Cobranza", "Reclamo"), opciones("R_RequestType_ID"));
		// Cobranza is the request type inserted with 'Y' in its fourth column.
		assertEquals("Cobranza", combo("R_RequestType_ID").getFirstSelectedOption().getText());
		assertEquals(List.of("", "Llamada", "Visita"), opciones("R_Group_ID"));
		assertEquals(List.of("", "Compromiso", "No contesta"), opciones("R_Category_ID"));
		assertEquals(List.of("", "Cliente Alfa", "Vendedor Uno"), opciones("C_BPartner_ID"));
		// Only Vendedor Uno is expected, although AD_User also holds Contacto Alfa and the kept
		// user 100.
		assertEquals(List.of("", "Vendedor Uno"), opciones("AD_User_ID"));
		assertEquals(List.of("", "Norte", "Sur"), opciones("C_SalesRegion_ID"));
		for (String tabla : List.of("Representante", "Saldo", "Usuario"))
			assertEquals(List.of(), filas(tabla), tabla);
		assertFalse(boton("Agregar Gestión").isEnabled());
	}
}
