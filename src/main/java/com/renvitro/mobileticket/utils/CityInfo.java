package com.renvitro.mobileticket.utils;

/**
 * A city in the city list, with the letter it is filed under ("#" for names not starting with a
 * letter).
 */
public class CityInfo {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getSortKey() {
        return sortLetters;
    }

    public String getLetter() {
        return sortLetters;
    }

    public String getInitial() {
        return sortLetters;
    }
}
