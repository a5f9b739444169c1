/*
 * Supplies a base set of theme colours by overriding ten BaseTheme getters with fixed int
 * constants; it has no state and computes nothing.
 */
package com.renvitro.mobileticket.theme;

public class DefaultTheme extends BaseTheme {

	@Override
	public int getBackgroundColor() {
		return -1;
	}

	@Override
	public int getTitleColor() {
		return -735859656;
	}

	@Override
	public int getTextColor() {
		return -1999844148;
	}

	@Override
	public int getDividerColor() {
		// Divider and link return equal values but are separate constants, so changing one leaves
		// the other as it is.
		return -287827944;
	}

	@Override
	public int getButtonColor() {
		return -301989888;
	}

	@Override
	public int getHintColor() {
		return -2130782506;
	}

	@Override
	public int getAccentColor() {
		return -295279002;
	}

	@Override
	public int getShadowColor() {
		return -820358;
	}

	@Override
	public int getBorderColor() {
		return -1997309062;
	}

	@Override
	public int getLinkColor() {
		return -287827944;
	}
}
