package com.zy.framework.core.form;

public class DateField extends TextFormField{
	
	/**
	 * Holds two shared kinds, DATE and DATETIME, which are built through the private constructors.
	 */
	public static final class DateType {
		public static DateType DATE=new DateType("date");
		public static DateType DATETIME=new DateType("datetime");
		/**
		 * Matching ignores case, so "DateTime" gives DATETIME; null or any other text falls back
		 * to DATE.
		 */
		public DateType parse(String _val){
			if(_val==null){
				return DATE;
			}else if(_val.toLowerCase().equals("datetime")){
				return DATETIME;
			}else{
				return DATE;
			}
		}
		private String value;
		private DateType(){
		}
		private DateType(String _val){
			this.value=_val;	
		}
	}

	/**
	 * Text field for dates. It adds a display format, a calendar switch that starts on, and a kind
	 * that starts as DATE. It reports the Date field type whatever its kind is.
	 */
	protected String format;
	protected boolean calendarEnabled=true;
	protected DateType dateType=DateType.DATE;
	public DateField(){
		super();
	}
		
	public DateField(String _name,String _label){
		super(_name,_label);
	}
	
	public String getFormat() {
		return format;
	}

	public DateType getDateType() {
		return dateType;
	}

	public boolean isCalendarEnabled() {
		return calendarEnabled;
	}

	public void setFormat(String format) {
		this.format = format;
	}
	
	public void setCalendarEnabled(boolean calendarEnabled) {
		this.calendarEnabled = calendarEnabled;
	}

	public void setDateType(DateType dateType) {
		this.dateType = dateType;
	}
	
	@Override
	public FieldType getFieldType() {
		return FieldType.Date;
	}
	
	
	
}
