/*
 * Builds and caches the DayCell grids a month picker draws, merging a calendar provider's day
 * numbers, notes and flags with date lists supplied from outside. A single instance is held in a
 * static field; the first getInstance call fixes the provider, the selection and the booking
 * window, and later calls return that instance until reset(). Lists passed to the add methods go
 * into static maps keyed "year:month" that hold day strings, and buildMonthGrid reads them when a
 * month is first requested. getMonthGrid then keeps each grid by year and month, so its flags
 * reflect the state at the time it was built.
 */
package com.renvitro.mobileticket.calendar;

import android.text.TextUtils;

import com.renvitro.mobileticket.picker.bean.DayCell;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class CalendarManager {
	/**
	 * Static per-month day sets keyed by year + ":" + month with an unpadded month, holding day
	 * strings in the form getDayNumbers writes; these maps outlive reset().
	 */
	private static final HashMap<String, Set<String>> holidays = new HashMap<String, Set<String>>();
	private static final HashMap<String, Set<String>> workdays = new HashMap<String, Set<String>>();
	private static final HashMap<String, Set<String>> vacations = new HashMap<String, Set<String>>();
	private static final HashMap<String, Set<String>> events = new HashMap<String, Set<String>>();
	private static final HashMap<String, Set<String>> reservations = new HashMap<String, Set<String>>();
	private static final HashMap<String, Set<String>> blockedDates = new HashMap<String, Set<String>>();
	private static CalendarManager instance;
	private CalendarBase provider;
	private int displayYear;
	private int displayMonth;
	private int displayDay;
	private int displayMaxDay;
	/**
	 * Grids by year, then by month; entries are only ever added, so rebuilding a month needs a new
	 * instance through reset().
	 */
	private HashMap<Integer, HashMap<Integer, DayCell[][]>> monthCache = new HashMap<Integer, HashMap<Integer, DayCell[][]>>();

	/**
	 * Installs a LunarCalendar built from the given selection and window.
	 */
	private CalendarManager(int year, int month, int day,int max_day) {
		String regionCode = Locale.getDefault().getCountry().toLowerCase();

		setProvider(new LunarCalendar(year, month, day,max_day));
	}

	private DayCell[][] buildMonthGrid(int year, int month) {
		DayCell[][] monthGrid = new DayCell[6][7];
		// Each provider grid and set is fetched once per month and then read cell by cell.
		final String[][] daysGrid = provider.getDayNumbers(year, month);
		final String[][] dayNotesGrid = provider.getDayNotes(year, month);
		final Set<String> specialDaysSet = provider.getSpecialDays(year, month);
		final Set<String> weekendDaysSet = provider.getWeekendDays(year, month);
		// Null when nothing was added for this month; the checks below guard against that.
		final Set<String> holidaysSet = holidays.get(year + ":" + month);
		final Set<String> workdaysSet = workdays.get(year + ":" + month);
		final Set<String> vacationSet = vacations.get(year + ":" + month);
		final Set<String> eventsSet = events.get(year + ":" + month);
		final Set<String> reservationsSet = reservations.get(year + ":" + month);
		final Set<String> blockedDatesSet = blockedDates.get(year + ":" + month);

		for (int i = 0; i < monthGrid.length; i++) {
			for (int j = 0; j < monthGrid[i].length; j++) {
				DayCell dateTime = new DayCell();
				dateTime.day = daysGrid[i][j];
				if (provider instanceof LunarCalendar) {
					// For a lunar provider, a trailing "F" in a note marks a highlight; it is
					// stripped from the shown note and tested below on the raw note.
					dateTime.note = dayNotesGrid[i][j].replace("F", "");
				}else{
					dateTime.note = dayNotesGrid[i][j];
				}
				// Blank cells ("") skip every per-day check, since Integer.valueOf would fail on
				// an empty string.
				if (!TextUtils.isEmpty(dateTime.day)
						&& specialDaysSet.contains(dateTime.day)) {
					dateTime.special = true;
				}
				if (!TextUtils.isEmpty(dateTime.day)) {
					dateTime.today = provider.isToday(year, month,
							Integer.valueOf(dateTime.day));
				}
				if (!TextUtils.isEmpty(dateTime.day)) {
					dateTime.selected = provider.isSelected(year, month,
							Integer.valueOf(dateTime.day));
				}
				if (!TextUtils.isEmpty(dateTime.day)) {
					dateTime.disabled = provider.isDisabled(year, month,
							Integer.valueOf(dateTime.day));
				}
				if (!TextUtils.isEmpty(dateTime.day)) {
					dateTime.tomorrow = provider.isTomorrow(year, month,
							Integer.valueOf(dateTime.day));
				}
				if (!TextUtils.isEmpty(dateTime.day)) {
					dateTime.dayAfterTomorrow = provider.isDayAfterTomorrow(year, month,
							Integer.valueOf(dateTime.day));
				}
				// Blank cells never match here, because the weekend set holds only real day
				// numbers.
				if (weekendDaysSet.contains(dateTime.day)) {
					dateTime.weekend = true;
				}
				if (provider instanceof LunarCalendar) {
					if (!TextUtils.isEmpty(dateTime.day)) {
						dateTime.lunarInfo = ((LunarCalendar) provider)
								.getLunarInfo(year, month,
										Integer.valueOf(dateTime.day));
					}
					// 农历备注以 "F" 结尾时标记为高亮
					if (!TextUtils.isEmpty(dayNotesGrid[i][j])
							&& dayNotesGrid[i][j].endsWith("F")) {
						dateTime.highlighted = true;
					}
					if (!TextUtils.isEmpty(dateTime.day)) {
						dateTime.lunarExtra = ((LunarCalendar) provider)
								.getLunarExtra(year, month,
										Integer.valueOf(dateTime.day));
					}
				} else {
					// For other providers, any non-empty note highlights the cell.
					if (!TextUtils.isEmpty(dayNotesGrid[i][j])) {
						dateTime.highlighted = true;
					}
				}
				if (holidaysSet != null && holidaysSet.contains(dateTime.day)) {
					dateTime.holiday = true;
				}
				if (workdaysSet != null && workdaysSet.contains(dateTime.day)) {
					dateTime.workday = true;
				}
				if (vacationSet != null && vacationSet.contains(dateTime.day)) {
					dateTime.vacation = true;
				}
				if (eventsSet != null && eventsSet.contains(dateTime.day)) {
					dateTime.event = true;
				}
				if (reservationsSet != null
						&& reservationsSet.contains(dateTime.day)) {
					dateTime.reservation = true;
				}
				if (blockedDatesSet != null
						&& blockedDatesSet.contains(dateTime.day)) {
					dateTime.blocked = true;
				}
				monthGrid[i][j] = dateTime;
			}
		}
		return monthGrid;
	}

	/**
	 * The arguments take effect only when no instance exists; after that they are ignored.
	 */
	public static CalendarManager getInstance(int year, int month, int day,int max_day) {
		if (instance == null) {
			instance = new CalendarManager(year, month, day,max_day);
		}
		return instance;
	}

	/**
	 * Drops the instance together with its grid cache; the static date maps are kept.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Each item is split at its last '-': the part before becomes the key with '-' changed to ':',
	 * and the part after becomes the day, so "a-b-c" gives key "a:b" and day "c". Month and day
	 * must be written without leading zeros to match the keys and cell strings built elsewhere,
	 * and an item with no '-' throws.
	 */
	private void addToCache(List<String> list, HashMap<String, Set<String>> map) {
		for (String item : list) {
			String date = item.substring(0, item.lastIndexOf("-")).replace("-",
					":");
			Set<String> set = map.get(date);
			if (null == set) {
				set = new HashSet<String>();
			}
			set.add(item.substring(item.lastIndexOf("-") + 1, item.length()));
			map.put(date, set);
		}
	}

	/**
	 * Returns the live static map, not a copy.
	 */
	public HashMap<String, Set<String>> getVacations() {
		return vacations;
	}

	public void setProvider(CalendarBase calendarProvider) {
		this.provider = calendarProvider;
	}

	/**
	 * Builds a month the first time it is requested and stores it under year, then month; later
	 * calls return the stored grid.
	 */
	public DayCell[][] getMonthGrid(int year, int month) {
		HashMap<Integer, DayCell[][]> monthMap = monthCache
				.get(year);
		// A missing or an empty year map both lead to a build, but the year map is created only
		// when it is missing.
		if (monthMap == null || monthMap.size() == 0) {
			if (monthMap == null)
				monthMap = new HashMap<Integer, DayCell[][]>();
			DayCell[][] grid = buildMonthGrid(year, month);
			monthMap.put(month, grid);
			monthCache.put(year, monthMap);
			return grid;
		} else {
			DayCell[][] grid = monthMap.get(month);
			if (grid != null) {
				return grid;
			} else {
				grid = buildMonthGrid(year, month);
				monthMap.put(month, grid);
				return grid;
			}
		}
	}

	/**
	 * Lists added after a month's grid is cached do not change that cached grid.
	 */
	public void addHolidays(List<String> list) {
		addToCache(list, holidays);
	}

	public void addReservations(List<String> list) {
		addToCache(list, reservations);
	}

	public void addBlockedDates(List<String> list) {
		addToCache(list, blockedDates);
	}

	public void addVacations(List<String> list) {
		addToCache(list, vacations);
	}

	public void addWorkdays(List<String> list) {
		addToCache(list, workdays);
	}

	public void addEvents(List<String> list) {
		addToCache(list, events);
	}
}
