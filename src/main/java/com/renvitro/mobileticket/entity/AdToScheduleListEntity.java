/*
 * Holds one departure/destination pair for a schedule listing, each side with a name, a code and a
 * type string, plus a business code. These are added to the fields inherited from
 * AdToActivityBaseEntity, and the object can be passed whole through Java serialization.
 */
package com.renvitro.mobileticket.entity;

import java.io.Serializable;

/**
 * Java serialization writes the inherited fields only if AdToActivityBaseEntity is itself
 * Serializable; otherwise they are rebuilt by its no-argument constructor.
 */
public class AdToScheduleListEntity extends AdToActivityBaseEntity implements
		Serializable {

	private String departure;
	private String destination;
	/**
	 * Codes and types are stored exactly as given, with no checks, so null or empty values pass
	 * through unchanged.
	 */
	private String departureCode;
	private String destinationCode;
	private String bizCode; // 是否支持多乘车点,多下车点业务的唯一标识
	private String departureType;
	private String destinationType;

	public String getBizCode() {
		return bizCode;
	}

	public String getDeparture() {
		return departure;
	}

	public String getDepartureCode() {
		return departureCode;
	}

	public String getDepartureType() {
		return departureType;
	}

	public String getDestination() {
		return destination;
	}

	public String getDestinationCode() {
		return destinationCode;
	}

	public String getDestinationType() {
		return destinationType;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}

	public void setDepartureCode(String departureCode) {
		this.departureCode = departureCode;
	}

	public void setDepartureType(String departureType) {
		this.departureType = departureType;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setDestinationCode(String destinationCode) {
		this.destinationCode = destinationCode;
	}

	public void setDestinationType(String destinationType) {
		this.destinationType = destinationType;
	}

}
