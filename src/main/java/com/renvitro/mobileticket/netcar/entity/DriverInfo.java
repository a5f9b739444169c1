/*
 * Holds one driver's name, phone, car name, company and a double DriverHoner value, with getters,
 * setters and a toString that prints all five fields.
 */
package com.renvitro.mobileticket.netcar.entity;

public class DriverInfo {
    private String DriverName;
    private String DriverPhone;
    private String CarName;
    private String Company;
    /**
     * Kept as a double, so toString prints it with a decimal point, e.g. 4.0.
     */
    private double DriverHoner;


    public String getCarName() {
        return CarName;
    }

    public String getCompany() {
        return Company;
    }

    public double getDriverHoner() {
        return DriverHoner;
    }

    public String getDriverName() {
        return DriverName;
    }

    public String getDriverPhone() {
        return DriverPhone;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setDriverHoner(double driverHoner) {
        DriverHoner = driverHoner;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        DriverPhone = driverPhone;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order. String fields are quoted, so a null shows as
        // 'null' inside quotes, while DriverHoner appears as a bare number.
        return "DriverInfo{" +
                "DriverName='" + DriverName + '\'' +
                ", DriverPhone='" + DriverPhone + '\'' +
                ", CarName='" + CarName + '\'' +
                ", Company='" + Company + '\'' +
                ", DriverHoner=" + DriverHoner +
                '}';
    }
}
