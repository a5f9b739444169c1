/*
 * Holds a place's coordinates, city, name and address, and derives its area code from the city
 * once, at construction, through FareCalculator. A null city gives "0", and unlisted cities get
 * the Zhengzhou code. Changing the public city field later does not update areaCode.
 */
package com.renvitro.mobileticket.taxi.util;

/**
 * @Describe <记录地址、位置、城市、区号等信息的实体类>
 */

public class LocationInfo2 {

    public double latitude;
    public double longitude;
    public String city;
    public String areaCode;
    public String name;
    public String address;

    public LocationInfo2(String city, String name, String address, double latitude, double longitude) {
        this.city = city;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        areaCode = FareCalculator.getInstance().getAreaCode(city);
    }


}
