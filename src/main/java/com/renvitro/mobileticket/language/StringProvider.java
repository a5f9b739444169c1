/*
 * Defines the text a caller reads as a label, a description and their array forms; getInstance
 * hands every caller one shared DefaultStringProvider, created on the first call and reused after
 * that.
 */
package com.renvitro.mobileticket.language;

import java.util.Locale;

public abstract class StringProvider {

	private static StringProvider instance;

	public static StringProvider getInstance() {

		if (instance == null) {

			Locale.getDefault().getLanguage().toLowerCase();

			instance = new DefaultStringProvider();
		}

		return instance;
	}

	public abstract String getLabel();

	public abstract String getDescription();

	public abstract String[] getLabels();

	public abstract String[] getDescriptions();
}
