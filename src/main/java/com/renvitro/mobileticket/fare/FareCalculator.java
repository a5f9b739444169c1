/*
 * Estimates a ride fare as a whole number from a distance in meters and a duration, choosing day
 * or night rates from the device clock's current hour. Callers get the shared instance from
 * getInstance and call estimateFare, which hands the distance and time to the taxi rate; the city
 * name does not change the result. Each rate method charges a base price plus a per-step charge,
 * where each step is a full distance block found by integer division. getAreaCodeByCity separately
 * maps a few city names to dialing-code strings.
 */
package com.renvitro.mobileticket.fare;

import java.util.Calendar;

/**
 * 计价器
 */

public class FareCalculator {

    // 此处没有考虑起步价不同的问题
    private static FareCalculator instance; // 计价器实例
    private final String defaultAreaCode = "0371"; // 默认区号
    private final String areaCode0379 = "0379"; // 洛阳区号
    private final String areaCode0755 = "0755"; // 深圳区号
    private final String areaCode0359 = "0359"; // 运城区号
    private final String areaCode023 = "023"; // 重庆区号
    private static String cityOne = "郑州市";
    private static String cityTwo = "洛阳市";
    private static String cityThree = "运城市";

    /**
     * 单例模式的获取方式
     */
    public static FareCalculator getInstance() {
        // The null check is repeated inside the class lock so that a thread which waited on the
        // lock sees the instance the first thread assigned and does not create a second one.
        if (instance == null) {
            synchronized (FareCalculator.class) {
                if (instance == null) {
                    instance = new FareCalculator();
                }
            }
        }

        return instance;
    }

    // 出租车计价
    private int calculateTaxiFare(int milage, double minute) {
        double mPrice = 0;

        double temps = 0;
        Calendar now = Calendar.getInstance();
        // The day rate applies from hour 6 through hour 22; hour 23 and hours 0 to 5 use the night
        // rate.
        if (now.get(Calendar.HOUR_OF_DAY) < 23 && now.get(Calendar.HOUR_OF_DAY) >= 6) {
            // 6-23点
            mPrice = 10.0;
            if (milage > 3000 && milage < 25000) {
                // The division is done on ints, so only full 500 m blocks count: 4200 m gives 1200
                // / 500 = 2 and a price of 12.0. At exactly 3000 m no distance charge is added.
                temps = (milage - 3000) / 500;
                mPrice += temps;
            }
            if (milage >= 25000) {
                int excessMeters = milage - 25000;
                // 44 is the full 3 to 25 km band, 22000 / 500 = 44 blocks at 1.0 each; beyond
                // that, each full 500 m block adds 1.5, so 26000 m gives 10 + 44 + 2 * 1.5 = 57.
                mPrice += 44;
                mPrice += excessMeters / 500 * 1.5;
            }
        } else {
            // The night rate scales the base by 1.1 to 11.0, and the distance steps below by 1.15
            // and 1.73.
            mPrice = 10 * 1.1;
            if (milage > 3000 && milage < 25000) {
                temps = (milage - 3000) / 500;
                mPrice += temps * 1.15;
            }
            if (milage >= 25000) {
                int excessMeters = milage - 25000;
                mPrice += 44 * 1.15;
                mPrice += excessMeters / 500 * 1.73;
            }
        }

        // Fractions are rounded up: at night, 3600 m gives 11.0 + 1 * 1.15 = 12.15, which returns
        // 13.
        return (int) Math.ceil(mPrice);
    }

    // 标准计价器
    private int calculateStandardFare(int milage, double minute) {
        double mPrice = 0;
        Calendar now = Calendar.getInstance();
        // The comparison is strictly greater than 6, so hour 6 already uses the night base of 6.5;
        // hours 7 through 21 use 5.0.
        if (now.get(Calendar.HOUR_OF_DAY) < 22 && now.get(Calendar.HOUR_OF_DAY) > 6) {
            // 6-22点
            mPrice = 5.0;
        } else {
            mPrice = 6.5;

        }
        if (milage > 2000 && milage < 10000) {
            // Only full kilometres count: 4500 m gives 2500 / 1000 = 2, adding 3.0.
            mPrice += (milage - 2000) / 1000 * 1.5;
        }
        if (milage >= 10000) {
            // 12 is the whole 2 to 10 km band, 8 km at 1.5. Each full km beyond 10 km then adds
            // 2.0 * 1.125 = 2.25.
            mPrice += 12;
            mPrice += (milage - 10000) / 1000 * 2.0 * 1.125;
        }
        return (int) Math.ceil(mPrice);
    }

    // 长途计价器
    private int calculateLongDistanceFare(int milage, double minute) {
        double mPrice = 5;
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.HOUR_OF_DAY) < 22 && now.get(Calendar.HOUR_OF_DAY) > 6) {
            // 6-22点
            if (milage > 2000 && milage < 6000) {// 6km
                mPrice += (milage - 2000) / 1000 * 1.5;
                // The cast truncates and then 1 is added, so 4500 m by day gives 5 + 2 * 1.5 = 8,
                // then 9.
                mPrice = (int) (mPrice + 1);

            }

            // Trips under 6 km return here; the branch above has already applied the 2 to 6 km
            // charge.
            if (milage < 6000) {
                return (int) mPrice;
            }
            // The integer division happens before conversion to double, so the excess is a whole
            // number of kilometres.
            double mExcessMileage = (milage - 6000) / 1000;
            // The base is still 5 here because the 2 to 6 km branch does not run. At 9000 m by day
            // the excess is 3: 5 + 6 + (int) 6.75 = 17, then 18, then 18.9 after the per-3-km
            // surcharge, which returns 18.
            mPrice += 6 + (int) (mExcessMileage * 1.5 * 1.5);
            mPrice = (int) (mPrice + 1);
            mPrice += (int) (mExcessMileage / 3) * 0.9;
        } else {
            // The night base is (int) 5.5 = 5. Every step below truncates again, so the fractional
            // parts of 1.8 and 0.9 only count when they carry past a whole number.
            mPrice = (int) (mPrice + 0.5);
            if (milage > 2000 && milage < 6000) {// 6km
                mPrice += (milage - 2000) / 1000 * 1.8;
                mPrice = (int) mPrice;
                mPrice = (int) (mPrice + 0.9);
            }

            if (milage < 6000) {
                return (int) mPrice;
            }
            // At 9000 m by night the excess is 3: (int) 12.2 = 12, then (int) 20.1 = 20, then
            // (int) 20.9 = 20. No per-5-km surcharge is added because (int) 0.6 = 0, so the result
            // is 20.
            double mExcessMileage = (milage - 6000) / 1000;
            mPrice = (int) (mPrice + 7.2);
            mPrice = (int) (mPrice + mExcessMileage * 1.8 * 1.5);
            mPrice = (int) (mPrice + 0.9);
            mPrice += (int) (mExcessMileage / 5) * 0.9;
        }
        return (int) mPrice;
    }

    // 预约计价器
    private int calculateDistanceTimeFare(int miles, int time) {
        double price;
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.HOUR_OF_DAY) < 22 && now.get(Calendar.HOUR_OF_DAY) > 6) {
            // 6-22点
            price = 8.0;
        } else {
            price = 10.0;

        }
        if (miles > 2000 && miles < 12000) {
            // Only full 667 m blocks count, 1.0 each: 5000 m gives 3000 / 667 = 4.
            price += (miles - 2000) / 667;
        }
        if (miles >= 12000) {
            // Beyond 12 km a flat 15 is added, plus 1.0 for each full 445 m block over 12 km.
            double temp2 = (miles - 12000) / 445;
            price += 15 + temp2;
        }
        // Guards the speed division; a time of zero or less adds no time charge.
        if (time > 0) {
            // Speed is in km per hour, with time taken as minutes: 3000 m in 20 minutes gives 3 /
            // 20 * 60 = 9. That is under 12, so 20 / 5 / 2 = 2 units add 3.0.
            double speed = (miles / 1000.0) / time * 60;
            if (speed < 12) {
                int timeUnits = time / 5 / 2;
                price += timeUnits * 1.5;
            } else if (speed < 24) {
                int timeUnits = time / 5 / 4;
                price += timeUnits * 1.5;
            } else if (speed < 36) {
                int timeUnits = time / 5 / 6;
                price += timeUnits * 1.5;
            }
        }
        return (int) Math.ceil(price);
    }

    /**
     * 根据城市名获取区号
     */
    public String getAreaCodeByCity(String cityName) {
        // A null city returns "0" rather than the default code.
        if (cityName == null) {
            return "0";
        }
        // The switch matches exact strings only; any name not listed, including the city in
        // cityOne, returns defaultAreaCode.
        switch (cityName) {
            case "洛阳市":
                return areaCode0379;
            case "深圳市":
                return areaCode0755;
            case "运城市":
                return areaCode0359;
            case "重庆市":
                return areaCode023;
            default:
                return defaultAreaCode;
        }

    }

    /**
     * 根据城市，距离，时间，预估费用
     */
    public int estimateFare(String cityName, int miles, int time) {
        // Only the distance and time are passed on; the int time widens to the double minute
        // parameter.
        return calculateTaxiFare(miles, time);
    }
}
