/*
 * Response whose data field pairs an int invoice price with an order id.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class InvoicePriceData extends BaseResultData{
	public Data data;
	

	public class Data {
		
		public int invoicePrice;

		public String orderId;
	}
   
	
}
