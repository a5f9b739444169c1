package com.renvitro.mobileticket.entity;

/**
 * The target of an advert that opens a native screen: address names the screen, the subclass
 * holds what that screen needs.
 */
public class AdToActivityBaseEntity {
	private String address;

	public String getAddress() {
		return address;
	}
}
