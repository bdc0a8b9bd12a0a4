-- Stand-in for iDempiere's PostgreSQL database: the tables and columns that the form and the stand-in models use
CREATE TABLE AD_Org (AD_Org_ID numeric(10) PRIMARY KEY, AD_Client_ID numeric(10), Name varchar(60));
CREATE TABLE M_Warehouse (M_Warehouse_ID numeric(10) PRIMARY KEY, AD_Client_ID numeric(10), AD_Org_ID numeric(10), Name varchar(60));
CREATE TABLE AD_User (AD_User_ID numeric(10) PRIMARY KEY, AD_Client_ID numeric(10), Name varchar(60), C_BPartner_ID numeric(10),
	Phone varchar(40), Phone2 varchar(40), EMail varchar(60));
CREATE TABLE C_BPartner (C_BPartner_ID numeric(10) PRIMARY KEY, AD_Client_ID numeric(10), Name varchar(120),
	IsSalesRep char(1) DEFAULT 'N', SalesRep_ID numeric(10));
CREATE TABLE C_Country (C_Country_ID numeric(10) PRIMARY KEY, Name varchar(60));
CREATE TABLE C_Location (C_Location_ID numeric(10) PRIMARY KEY, Address1 varchar(60), Address2 varchar(60), C_Country_ID numeric(10));
CREATE TABLE C_SalesRegion (C_SalesRegion_ID numeric(10) PRIMARY KEY, Name varchar(60));
CREATE TABLE C_BPartner_Location (C_BPartner_Location_ID numeric(10) PRIMARY KEY, C_BPartner_ID numeric(10), Name varchar(60),
	C_Location_ID numeric(10), C_SalesRegion_ID numeric(10));
CREATE TABLE C_DocType (C_DocType_ID numeric(10) PRIMARY KEY, Name varchar(60), DocBaseType char(3));
CREATE TABLE C_PaymentTerm (C_PaymentTerm_ID numeric(10) PRIMARY KEY, Name varchar(60), NetDays numeric(10));
CREATE TABLE C_Invoice (C_Invoice_ID numeric(10) PRIMARY KEY, AD_Client_ID numeric(10), AD_Org_ID numeric(10), DocumentNo varchar(30),
	C_BPartner_ID numeric(10), C_DocTypeTarget_ID numeric(10), C_PaymentTerm_ID numeric(10), SalesRep_ID numeric(10),
	DateInvoiced timestamp, GrandTotal numeric, DocStatus char(2), IsSOTrx char(1));
CREATE TABLE C_Payment (C_Payment_ID numeric(10) PRIMARY KEY, C_Invoice_ID numeric(10), PayAmt numeric, DiscountAmt numeric,
	WriteOffAmt numeric, IsReceipt char(1), DocStatus char(2), TenderType char(1));
CREATE TABLE C_PaymentAllocate (C_PaymentAllocate_ID numeric(10) PRIMARY KEY, C_Payment_ID numeric(10), C_Invoice_ID numeric(10),
	Amount numeric, DiscountAmt numeric, WriteOffAmt numeric);
CREATE TABLE C_AllocationHdr (C_AllocationHdr_ID numeric(10) PRIMARY KEY, DocStatus char(2));
CREATE TABLE C_AllocationLine (C_AllocationLine_ID numeric(10) PRIMARY KEY, C_AllocationHdr_ID numeric(10), C_Invoice_ID numeric(10),
	Amount numeric, DiscountAmt numeric, WriteOffAmt numeric);
CREATE TABLE R_RequestType (R_RequestType_ID numeric(10) PRIMARY KEY, AD_Client_ID numeric(10), Name varchar(60), IsDefault char(1) DEFAULT 'N');
CREATE TABLE R_Group (R_Group_ID numeric(10) PRIMARY KEY, Name varchar(60));
CREATE TABLE R_Category (R_Category_ID numeric(10) PRIMARY KEY, Name varchar(60));
CREATE SEQUENCE R_Request_SQ START 1000000;
CREATE TABLE R_Request (R_Request_ID numeric(10) PRIMARY KEY DEFAULT nextval('R_Request_SQ'), AD_Client_ID numeric(10), AD_Org_ID numeric(10),
	R_RequestType_ID numeric(10), R_Group_ID numeric(10), R_Category_ID numeric(10), C_BPartner_ID numeric(10), SalesRep_ID numeric(10),
	Summary varchar(2000), StartDate timestamp, StartTime timestamp, Created timestamp DEFAULT now());
CREATE TABLE AD_Process (AD_Process_ID numeric(10) PRIMARY KEY, AD_Process_UU varchar(36), Name varchar(60), JasperReport varchar(255));

-- iDempiere's date arithmetic: a timestamp (or a date) plus a number of days
CREATE FUNCTION adddays(timestamp, numeric) RETURNS timestamp AS 'SELECT $1 + $2 * interval ''1 day''' LANGUAGE sql IMMUTABLE;
CREATE OPERATOR + (LEFTARG = timestamp, RIGHTARG = numeric, PROCEDURE = adddays);

-- The sign-in's rows
INSERT INTO AD_Org VALUES (11, 11, 'HQ');
INSERT INTO M_Warehouse VALUES (103, 11, 11, 'HQ Warehouse');
INSERT INTO AD_User (AD_User_ID, AD_Client_ID, Name) VALUES (100, 11, 'SuperUser');
