/*
 * Plain holder for a driver's name, phone, car name, company and the double value DriverHoner,
 * with a toString that prints every field.
 */
package com.renvitro.mobileticket.nettaxi.entity;

public class DriverInfo {

    private String DriverName;
    private String DriverPhone;
    private String CarName;
    private String Company;
    /**
     * The only numeric field; it stays at 0.0 when never set.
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

    public void setCarName(String CarName) {
        this.CarName = CarName;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public void setDriverHoner(double DriverHoner) {
        this.DriverHoner = DriverHoner;
    }

    public void setDriverName(String DriverName) {
        this.DriverName = DriverName;
    }

    public void setDriverPhone(String DriverPhone) {
        this.DriverPhone = DriverPhone;
    }

    /**
     * Prints all five fields in declaration order; a null string appears as the text null inside
     * its quotes.
     */
    @Override
    public String toString() {
        return "DriverInfo{" +
                "DriverName='" + DriverName + '\'' +
                ", DriverPhone='" + DriverPhone + '\'' +
                ", CarName='" + CarName + '\'' +
                ", Company='" + Company + '\'' +
                ", DriverHoner=" + DriverHoner +
                '}';
    }
}
