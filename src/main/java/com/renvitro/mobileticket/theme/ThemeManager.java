/*
 * Holds the current theme in one shared instance, which is created on the first getInstance call
 * with an ExtendedTheme. Each colour query is forwarded to that theme. setTheme swaps the theme
 * for all later queries. The two colours that only ExtendedTheme defines are read through a type
 * check.
 */
package com.renvitro.mobileticket.theme;

public final class ThemeManager {

	private static ThemeManager instance;
	private BaseTheme theme;

	private ThemeManager() {
		setTheme(new ExtendedTheme());
	}

	public static ThemeManager getInstance() {
		
		if (instance == null) {
			instance = new ThemeManager();
		}

		return instance;
	}

	public int getBackgroundColor() {
		return theme.getBackgroundColor();
	}

	public int getTitleColor() {
		return theme.getTitleColor();
	}

	/**
	 * Returns the current theme's text colour, which every BaseTheme has.
	 */
	public int getTextColor() {
		return theme.getTextColor();
	}

	public int getSelectedColor() {
		
		int selectedColor = 0;
		
		// A theme that is not an ExtendedTheme has no selected colour, so this returns 0;
		// getDisabledColor follows the same rule.
		if (theme instanceof ExtendedTheme) {
			ExtendedTheme t = (ExtendedTheme)theme;
			selectedColor = t.getSelectedColor();
		}
		
		
		return selectedColor;
	}

	public int getDividerColor() {
		return theme.getDividerColor();
	}

	public int getButtonColor() {
		return theme.getButtonColor();
	}

	public int getHintColor() {
		return theme.getHintColor();
	}

	public int getDisabledColor() {

		int disabledColor = 0;
		
		if (theme instanceof ExtendedTheme) {
			ExtendedTheme t = (ExtendedTheme)theme;
			disabledColor = t.getDisabledColor();
		}
		
		return disabledColor;
	}

	public int getAccentColor() {
		return theme.getAccentColor();
	}

	public int getShadowColor() {
		return theme.getShadowColor();
	}

	public int getBorderColor() {
		return theme.getBorderColor();
	}

	public int getLinkColor() {
		return theme.getLinkColor();
	}

	public void setTheme(BaseTheme theme) {
		this.theme = theme;
	}
}
