/*
 * Response adding one public int count, which reads 0 when never assigned.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class LetterCountData extends BaseResultData {
	public int letterCount;

}
