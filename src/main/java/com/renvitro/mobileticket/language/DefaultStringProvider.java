/*
 * A StringProvider whose label and description are empty strings and whose label and description
 * arrays have no entries.
 */
package com.renvitro.mobileticket.language;

public class DefaultStringProvider extends StringProvider {

	@Override
	public String getLabel() {
		return "";
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String[] getLabels() {
		return new String[0];
	}

	@Override
	public String[] getDescriptions() {
		return new String[0];
	}
}
