/*
 * Adds fixed selected and disabled colours on top of every DefaultTheme colour.
 */
package com.renvitro.mobileticket.theme;

public class ExtendedTheme extends DefaultTheme {

	public ExtendedTheme()
	{

	}

	public int getSelectedColor() {
		return 1354006898;
	};

	public int getDisabledColor() {
		return -293042040;
	};
}
