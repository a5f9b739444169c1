/*
 * Plain mutable holder for one day in a date picker: four public strings and fourteen public flags
 * with no logic, so a new instance holds null strings and false flags.
 */
package com.renvitro.mobileticket.picker.bean;

public class DayCell {
    public String day;
    public String note;
    public String lunarInfo;
    public String lunarExtra;
    public boolean special;
    public boolean today;
    public boolean selected;
    public boolean disabled;
    public boolean tomorrow;
    public boolean dayAfterTomorrow;
    public boolean weekend;
    public boolean highlighted;
    public boolean holiday;
    public boolean workday;
    public boolean vacation;
    public boolean event;
    public boolean reservation;
    public boolean blocked;
}
