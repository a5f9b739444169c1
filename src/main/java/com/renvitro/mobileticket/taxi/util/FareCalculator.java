/*
 * Maps a city name to an area-code string and estimates a taxi fare in whole units from distance
 * in metres and time in minutes. estimateFare sends the code from getAreaCode to a city-specific
 * tariff. Each tariff picks a day or night rate from the device clock's current hour; day means
 * hour 7 through 21. A null city maps to "0" and Shenzhen to a code with no tariff, so both
 * estimate 0. Any other unlisted city falls back to the Zhengzhou tariff. getInstance shares one
 * instance, though the constructor is also public.
 */
package com.renvitro.mobileticket.taxi.util;

import java.util.Calendar;

/**
 * @Describe <关于计算车费的一些方法>
 */

public class FareCalculator {

    private final String ZHENGZHOU_CODE = "0371";
    private final String LUOYANG_CODE = "0379";
    private final String SHENZHEN_CODE = "0755";
    private final String YUNCHENG_CODE = "0359";

    private static String ZHENGZHOU_CITY = "郑州市";
    private static String LUOYANG_CITY = "洛阳市";
    private static String YUNCHENG_CITY = "运城市";
    private static FareCalculator instance;

    public FareCalculator() {

    }

    /**
     * Double-checked lazy creation; instance is not volatile.
     */
    public static FareCalculator getInstance() {
        if (instance == null) {
            synchronized (FareCalculator.class) {
                if (instance == null) {
                    instance = new FareCalculator();
                }
            }
        }
        return instance;
    }

    public String getAreaCode(String city) {
        if (city == null) {
            return "0";
        }
        switch (city) {
            case "深圳市":
                return SHENZHEN_CODE;
            case "洛阳市":
                return LUOYANG_CODE;
            case "运城市":
                return YUNCHENG_CODE;
            default:
                return ZHENGZHOU_CODE;
        }
    }

    public int estimateFare(String city, int trailLength, int trailDuration) {
        int price = 0;
        // The case labels are compile-time constants, which is why these non-static final fields
        // can appear here.
        switch (getAreaCode(city)) {
            case LUOYANG_CODE:
                price = calcLuoyangFare(trailLength, trailDuration);
                break;
            case YUNCHENG_CODE:
                price = calcYunchengFare(trailLength, trailDuration);
                break;
            case ZHENGZHOU_CODE:
                price = calcZhengzhouFare(trailLength, trailDuration);
                break;
            default:
                break;
        }
        return price;
    }

    private int calcZhengzhouFare(int distance, int time) {
        double price = 0.0D;
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) < 22 && calendar.get(Calendar.HOUR_OF_DAY) > 6) {
            price = 8.0;
        } else {
            price = 10.0;
        }
        // Adds one unit per whole 667 m beyond 2 km: 5000 m by day gives 8 + 3000/667 = 8 + 4 =
        // 12.
        if (distance > 2000 && distance <= 12000) {
            price += (distance - 2000) / 667;
        }
        if (distance > 12000) {
            // Past 12 km, a flat 15 replaces the middle band; 15000 m by day gives 8 + 15 +
            // 3000/445 = 8 + 15 + 6 = 29.
            price = price + 15.0D + (distance - 12000) / 445;
        }
        // A time of zero or less skips the slow-speed surcharge, and speeds of 36 or more add
        // nothing.
        if (time > 0) {
            // Kilometres per minute times 60, in km/h. For example, 5000 m in 10 minutes gives 30,
            // so the band under 36 applies.
            double speed = (distance / 1000.0 / time * 60);
            if (speed < 12) {
                // Integer division sets the surcharge steps: 2000 m in 20 minutes is 6 km/h, so n
                // = 20/5/2 = 2 and the fare gains 3.
                int n = time / 5 / 2;
                price = price + n * 1.5;
            } else if (speed < 24) {
                int n = time / 5 / 4;
                price = price + n * 1.5;
            } else if (speed < 36) {
                int n = time / 5 / 6;
                price = price + n * 1.5;
            }
        }
        return (int) Math.ceil(price);
    }

    // Intermediate amounts are truncated to whole units at each step
    private int calcYunchengFare(int distance, double time) {
        double price = 0;
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) < 22 && calendar.get(Calendar.HOUR_OF_DAY) > 6) {
            price = 5.0;
            if (distance > 2000 && distance < 6000) {
                // 4500 m by day gives 5 + (2500/1000 = 2) * 1.5 + 1 = 9.
                price += ((distance - 2000) / 1000) * 1.5;
                price += 1.0;
            }
            if (distance < 6000) {
                return (int)price;
            }

            int km = (distance - 6000) / 1000;
            // The 2-6 km band above never applies here, so the base stays 5; 10000 m gives km = 4,
            // (int)(11 + 9) + 1 = 21, plus 4/3 * 0.9 = 0.9, truncated back to 21.
            price = (int) ((int) (price + 6.0) + km * 1.5 * 1.5) + 1;

            price += km / 3 * 0.9;
            return (int)price;

        } else {
            price = (int) (5.0 + 0.5);
            if (distance > 2000 && distance < 6000) {
                // 4500 m at night gives (int)(5 + 3.6) = 8, then 8.9 truncates to 8.
                price = (int) ((int) (price + ((distance - 2000) / 1000) * 1.8) + 0.9);
            }
            if (distance < 6000) {
                return (int)price;
            }

            int km = (distance - 6000) / 1000;
            // 10000 m at night gives km = 4, 12 + 10.8 = 22.8 truncated to 22, and the 0.9
            // truncates away; 4/5 is 0, so 22.
            price = (int) ((int) ((int) (price + 7.2) + km * 1.8 * 1.5) + 0.9);

            price += km / 5 * 0.9;
            return (int)price;
        }
    }

    private int calcLuoyangFare(int distance, double time){
        double price = 0;
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) < 22 && calendar.get(Calendar.HOUR_OF_DAY) > 6) {
            price = 5.0;
        } else {
            price = 6.5;
        }

        // Whole kilometres past 2 km at 1.5 each; 3500 m at night gives 6.5 + 1.5 = 8.
        if (distance > 2000 && distance <= 10000){
            price += ((distance - 2000) / 1000) * 1.5;
        }
        if (distance > 10000){
            // Past 10 km, a flat 12 covers the first band; 13000 m by day gives 5 + 12 + 3 * 2.25
            // = 23.75, which ceil turns into 24.
            price += 12.0;
            price += ((distance - 10000) / 1000) * 1.5 * 1.5;
        }
        return (int)Math.ceil(price);
    }
}
