-- Proceso del reporte de cartera vencida que imprime Gestion de Cobranzas
INSERT INTO AD_Process (AD_Process_ID, AD_Process_UU, Name, JasperReport)
VALUES (1000000, '0d34c4ab-78fa-45c6-9592-ddaf1168e761', 'Cartera Vencida', 'ec/itsc/crm/reports/CarteraVencida.jrxml');
