/*
 * Supplies the date arithmetic and per-day flags behind a month picker, using Gregorian dates with
 * 1-based months and a clock fixed to Asia/Shanghai. Subclasses add notes and special days per
 * month, while getDayNumbers lays out the 6×7 grid of day strings that callers match against the
 * sets and flags computed here. The shared calendar field is scratch space that getDayNumbers and
 * getWeekendDays clear and move. The today-relative checks build fresh Calendar instances on each
 * call, so each compares against the current time. The selection and the maxDay booking window are
 * plain fields read by isSelected and isBeyondRange.
 */
package com.renvitro.mobileticket.calendar;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public abstract class CalendarBase {
	/**
	 * Scratch calendar reused by getDayNumbers and getWeekendDays; each clears it first so fields
	 * left from an earlier month don't affect set().
	 */
	protected final Calendar calendar = Calendar.getInstance();
	/**
	 * Selected date with a 1-based month; all three stay zero after the no-argument constructor
	 * until setSelectedDate is called.
	 */
	public int selectedYear;
	public int selectedMonth;
	public int selectedDay;
	/**
	 * Number of days after today that stay selectable; isBeyondRange disables anything later, so a
	 * value of zero leaves only today open.
	 */
	public int maxDay;
	public CalendarBase() {

		// Setting the zone recomputes the fields from the current instant in Asia/Shanghai; later
		// clear() and set() calls keep this zone.
		calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
	}
	public CalendarBase(int year,int month,int day,int max_day){
		this.selectedYear=year;
		this.selectedMonth=month;
		this.selectedDay=day;
		this.maxDay=max_day;
		calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	public abstract String[][] getDayNotes(int year, int month);
	public abstract Set<String> getSpecialDays(int year, int month);

	/**
	 * Returns bitsToExtract bits starting at bit offset, shifted down to bit 0. Example: number 44
	 * (101100) with 3 bits at offset 2 gives mask 111 shifted to 11100 (28), then 44 & 28 = 12,
	 * then 12 >> 2 = 3. bitsToExtract must be under 32, because a shift by 32 wraps to a shift by
	 * 0 and the mask becomes zero.
	 */
	protected int extractBits(int number, int bitsToExtract, int offset) {
		int result = 0;
		int mask = (1 << bitsToExtract) - 1;
		mask <<= offset;
		result = number & mask;
		result >>= offset;
		return result;
	}

	/**
	 * Counts days from a fixed epoch using years that start in March, so the leap day falls at the
	 * end of the counted year; subtracting two results gives the number of days between the dates.
	 */
	protected long toDayNumber(int gregorianYear, int gregorianMonth,
			int gregorianDay) {
		// January maps to m 10 and February to 11, and m / 10 moves both into the previous year;
		// March maps to m 0.
		int m = (gregorianMonth + 9) % 12;
		int y = gregorianYear - (m / 10);

		// (m * 306 + 5) / 10 is the number of days from March 1 to the start of month m. Example:
		// m 1 (April) gives 311 / 10 = 31, the length of March.
		return (365 * y) + (y / 4) - (y / 100) + (y / 400) + ((m * 306 + 5) / 10)
				+ (gregorianDay - 1);
	}

	/**
	 * Builds 6 rows of 7 columns with column 0 as Sunday, and puts "" in cells before the first
	 * day and after the last. Six rows cover the worst case, a 31-day month starting on Saturday:
	 * 1 day in row 0, 28 in rows 1 to 4 and 2 in row 5.
	 */
	public String[][] getDayNumbers(int year, int month) {
		calendar.clear();
		String[][] result = new String[6][7];
		calendar.set(year, month - 1, 1);
		int dayCounter = 1;
		int dayInMonth = 0;
		// Month length comes from this table, not from the calendar; a month outside 1..12 leaves
		// it at 0, so only the first row gets numbers.
		if (month == 1 || month == 3 || month == 5 || month == 7
				|| month == 8 || month == 10 || month == 12) {
			dayInMonth = 31;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			dayInMonth = 30;
		} else if (month == 2) {
			dayInMonth = isLeapYear(year) ? 29 : 28;
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the first day's
		// column. Example: a month starting on Wednesday gives 3, so row 0 holds 1 to 4 in columns
		// 3 to 6 and row 1 starts at 5.
		int startWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		for (int i = 0; i < 6; i = i + 1) {
			for (int j = 0; j < 7; j = j + 1) {
				result[i][j] = "";
				// Row 0 needs no end-of-month check, because even a month starting in column 0
				// only reaches day 7 there.
				if (i == 0) {
					if (j >= startWeekDay) {
						result[i][j] = "" + dayCounter;
						dayCounter = dayCounter + 1;
					}
				} else if (i > 0) {
					if (dayCounter <= dayInMonth) {
						result[i][j] = "" + dayCounter;
						dayCounter = dayCounter + 1;
					}
				}
			}
		}
		return result;
	}


	/**
	 * Steps from day 1 one day at a time until the month field changes, collecting Saturdays and
	 * Sundays as day strings in the same form as the getDayNumbers cells. The scratch calendar is
	 * left on the first of the next month.
	 */
	public Set<String> getWeekendDays(int year, int month) {
		Set<String> result = new HashSet<String>();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		int current_month = month - 1;

		do {
			if (calendar.get(Calendar.DAY_OF_WEEK) == 7
					|| calendar.get(Calendar.DAY_OF_WEEK) == 1) {
				result.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
			}
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		} while (calendar.get(Calendar.MONTH) == current_month);

		return result;
	}

	/**
	 * Compares year, then month, then day of month against now in Asia/Shanghai, so the time of
	 * day is ignored and today does not count as past. set() keeps the current time of day and
	 * normalizes out-of-range values before the comparison; for example, day 0 becomes the last
	 * day of the previous month.
	 */
	public boolean isPast(int year, int month, int day) {
		Calendar date = Calendar.getInstance();
		date.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		Calendar today = Calendar.getInstance();
		today.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		date.set(year, month - 1, day);

		if (date.get(Calendar.YEAR) < today.get(Calendar.YEAR))
			return true;

		else if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& date.get(Calendar.MONTH) < today.get(Calendar.MONTH))
			return true;

		else
			return date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& date.get(Calendar.MONTH) == today.get(Calendar.MONTH)
					&& date.get(Calendar.DAY_OF_MONTH) < today
							.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Gregorian rule: 1900 is not a leap year, 2000 is.
	 */
	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * A day is disabled when it falls before today or after the maxDay window that follows today.
	 */
	public boolean isDisabled(int year, int month, int day) {
		return isPast(year, month, day) || isBeyondRange(year, month, day);
	}
	 /**
	  * Changes only the selection; maxDay keeps the value it was constructed with.
	  */
	 public void setSelectedDate(int year,int month,int day){
		 this.selectedYear=year;
		 this.selectedMonth=month;
		 this.selectedDay=day;
		 
	 }
	public boolean isSelected(int year, int month, int day) {
		return selectedYear == year && selectedMonth == month
				&& selectedDay == day;
	}

	/**
	 * Window check for maxDay days after today. Months before today's fall through to false.
	 * Example with today the 30th of a 31-day month and maxDay 5: in the current month, days up to
	 * todayday plus maxDay pass. In the next month, days 1-4 pass (nextmonthday = 6 - 2). Two
	 * months ahead is always out. In a later year, only January after a December today is judged
	 * by the next-month rule; any other later date is out.
	 */
	public boolean isBeyondRange(int year, int month, int day) {
		Calendar selDate = Calendar.getInstance();
		selDate.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		Calendar today = Calendar.getInstance();
		today.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		selDate.set(year, month - 1, day);
		// The length of today's month is needed to count how much of the window spills into the
		// next month.
		int daysInTodayMonth = today.getActualMaximum(Calendar.DAY_OF_MONTH);
		int todayday = today.get(Calendar.DAY_OF_MONTH);
		int selectday = selDate.get(Calendar.DAY_OF_MONTH);
		int selectDayofMonth = selDate.getActualMaximum(Calendar.DAY_OF_MONTH);
		boolean flag = false;
		// A date in an earlier year, or in an earlier month of this year, matches no branch and
		// stays false; isDisabled relies on isPast for those dates.
		if (selDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			if (selDate.get(Calendar.MONTH) - today.get(Calendar.MONTH) > 1) {
				flag = true;
			} else if (selDate.get(Calendar.MONTH) - today.get(Calendar.MONTH) == 0) {

				// Example: with today the 10th and maxDay 5, the 15th gives 5 and passes, while
				// the 16th gives 6 and is out.
				if ((selectday - todayday) >= maxDay + 1) {
					flag = true;
				}
			} else if (selDate.get(Calendar.MONTH) - today.get(Calendar.MONTH) == 1) {
				if ((daysInTodayMonth - todayday) >= maxDay + 1) {
					flag = true;
				}else{
					// Equals maxDay minus the days left in today's month. Example: with today the
					// 28th of a 30-day month and maxDay 5, this is 6 - 3 = 3, so days 1 to 3 of
					// the next month pass.
					int nextmonthday=(maxDay+1)-((daysInTodayMonth-todayday)+1);
					if(nextmonthday<selectday){
						flag = true;
					}
				}
			}
		} else if (selDate.get(Calendar.YEAR) > today.get(Calendar.YEAR)) {
			// Only January of next year, when today is in December, can reach the window; the last
			// condition rejects a window that ends inside December.
			if (selDate.get(Calendar.YEAR) - today.get(Calendar.YEAR) > 1
					|| selDate.get(Calendar.MONTH) != Calendar.JANUARY
					|| today.get(Calendar.MONTH) != Calendar.DECEMBER
					|| (daysInTodayMonth - todayday) >= maxDay + 1) {
				flag = true;
			}else{
				int nextmonthday=(maxDay+1)-((daysInTodayMonth-todayday)+1);
				if(nextmonthday<selectday){
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * In the same month, a date matches when its day is today plus 2. In the following month of
	 * the same year, day 1 matches when today is the second-to-last day of its month, and day 2
	 * when today is the last day. In the next calendar year only days of the month are compared:
	 * day 1 with today the 30th, day 2 with today the 31st.
	 */
	public boolean isDayAfterTomorrow(int year, int month, int day) {
		Calendar today = Calendar.getInstance();
		today.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		Calendar date = Calendar.getInstance();
		date.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		date.set(year, month - 1, day);
		if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& date.get(Calendar.MONTH) == today
						.get(Calendar.MONTH)) {
			if (date.get(Calendar.DAY_OF_MONTH) == today
					.get(Calendar.DAY_OF_MONTH) + 2) {
				return true;
			} else {
				return false;
			}

		} else if (date.get(Calendar.YEAR) == today
				.get(Calendar.YEAR)) {
			if (date.get(Calendar.MONTH) == today
					.get(Calendar.MONTH) + 1) {
				int dateDay = date.get(Calendar.DAY_OF_MONTH);
				int todayDay = today.get(Calendar.DAY_OF_MONTH);
				if (dateDay == 1) {
					switch (todayDay) {
					case 30:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 31) {
							return true;
						} else {
							return false;
						}
					case 29:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 30) {
							return true;
						} else {
							return false;
						}
					case 28:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 29) {
							return true;
						} else {
							return false;
						}
					case 27:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 28) {
							return true;
						} else {
							return false;
						}
					default:
						return false;
					}
				} else if (dateDay == 2) {
					switch (todayDay) {
					case 31:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 31) {
							return true;
						} else {
							return false;
						}

					case 30:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 30) {
							return true;
						} else {
							return false;
						}
					case 29:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 29) {
							return true;
						} else {
							return false;
						}
					case 28:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 28) {
							return true;
						} else {
							return false;
						}
					default:
						return false;

					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			if (year == today.get(Calendar.YEAR) + 1) {
				int dateDay = date.get(Calendar.DAY_OF_MONTH);
				int todayDay = today.get(Calendar.DAY_OF_MONTH);
				if (dateDay == 1 && todayDay == 30) {
					return true;
				} else if (dateDay == 2 && todayDay == 31) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

	}

	/**
	 * Matches year, month and day of month in Asia/Shanghai; set() normalizes out-of-range
	 * arguments before the comparison.
	 */
	public boolean isToday(int year, int month, int day) {
		Calendar today = Calendar.getInstance();
		today.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		Calendar date = Calendar.getInstance();
		date.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		date.set(year, month - 1, day);

		return date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& date.get(Calendar.MONTH) == today.get(Calendar.MONTH)
				&& date.get(Calendar.DAY_OF_MONTH) == today
						.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * In the same month, a date matches when its day is today plus 1. In the next month of the
	 * same year, day 1 matches when today is the last day of its month. In the next calendar year,
	 * day 1 matches when today is the 31st, and months are not compared.
	 */
	public boolean isTomorrow(int year, int month, int day) {
		Calendar today = Calendar.getInstance();
		today.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		Calendar date = Calendar.getInstance();
		date.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		date.set(year, month - 1, day);
		if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& date.get(Calendar.MONTH) == today
						.get(Calendar.MONTH)) {
			if (date.get(Calendar.DAY_OF_MONTH) == today
					.get(Calendar.DAY_OF_MONTH) + 1) {
				return true;
			} else {
				return false;
			}

		} else if (date.get(Calendar.YEAR) == today
				.get(Calendar.YEAR)) {
			if (date.get(Calendar.MONTH) == today
					.get(Calendar.MONTH) + 1) {
				int dateDay = date.get(Calendar.DAY_OF_MONTH);
				int todayDay = today.get(Calendar.DAY_OF_MONTH);
				if (dateDay == 1) {
					switch (todayDay) {
					case 31:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 31) {
							return true;
						} else {
							return false;
						}

					case 30:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 30) {
							return true;
						} else {
							return false;
						}
					case 29:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 29) {
							return true;
						} else {
							return false;
						}
					case 28:
						if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == 28) {
							return true;
						} else {
							return false;
						}
					default:
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			if (year == today.get(Calendar.YEAR) + 1) {
				int dateDay = date.get(Calendar.DAY_OF_MONTH);
				int todayDay = today.get(Calendar.DAY_OF_MONTH);
				if (dateDay == 1 && todayDay == 31) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

	}
	
}
