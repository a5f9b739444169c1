/*
 * Holds one row of a date picker list: an immutable type and display text, plus mutable year,
 * month, maximum day and selected-date values that stay at zero until they are set.
 */
package com.renvitro.mobileticket.picker;

public class DatePickerItem {

	public static final int TYPE_HEADER = 0;
	public static final int TYPE_ITEM = 1;
	/**
	 * Fixed at construction; nothing limits it to TYPE_HEADER or TYPE_ITEM.
	 */
	public final int type;
	public final String text;
	private int year;

	private int maxDay;

	private int selectedDay;
	private int selectedMonth;
	private int selectedYear;

	public int minYear;
	public int minMonth;



	private int month;

	public DatePickerItem(int type, String text) {
		this.type = type;
		this.text = text;
	}

	public int getMaxDay() {
		return maxDay;
	}

	public int getMonth() {
		return month;
	}

	public int getSelectedMonth() {
		return selectedMonth;
	}

	public int getSelectedDay() {
		return selectedDay;
	}

	public int getSelectedYear() {
		return selectedYear;
	}

	public int getYear() {
		return year;
	}

	public void setMaxDay(int maxDay) {
		this.maxDay = maxDay;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setSelectedMonth(int selectedMonth) {
		this.selectedMonth = selectedMonth;
	}

	public void setSelectedDay(int selectedDay) {
		this.selectedDay = selectedDay;
	}

	public void setSelectedYear(int selectedYear) {
		this.selectedYear = selectedYear;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * Returns the display text, so anything that renders items through toString shows text, and a
	 * null text yields null.
	 */
	@Override
	public String toString() {
		return text;
	}
}
