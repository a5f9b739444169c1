/*
 * Response whose data field holds two String values, both null until assigned.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class InvoiceContentData extends BaseResultData{

	public Data data;
	
	public class Data {
		
		public String inletContent;
		
		public String lineType;
		
	}
}
