/*
 * Public mutable pair of a content string and an int number.
 */
package com.renvitro.mobileticket.entity;

public class LabelData {

	public String content;
	public int number;

}
