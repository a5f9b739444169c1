/*
 * Response carrying invoice details in public fields; Data is a non-static inner class, so
 * creating one needs an enclosing instance.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class InvoiceDetailsData extends BaseResultData{

	public Data data;
	
	public class Data {
		
		
		public String contactPhone;
		
		public String invoiceContent;
		
		public int invoicePrice;
		
		public int invoiceState;
		
		public String invoiceTitle;
		
		public String taxNumber;
		
		public String titleType;
	}
}
