/*
 * Abstract colour contract: each subclass returns one colour per slot, so code holding a BaseTheme
 * reference can swap whole themes without knowing the subclass.
 */
package com.renvitro.mobileticket.theme;

/**
 * The colour slots every theme fills, as ARGB ints.
 */
public abstract class BaseTheme {

	public abstract int getBackgroundColor();

	public abstract int getTitleColor();

	public abstract int getTextColor();

	public abstract int getDividerColor();

	public abstract int getButtonColor();

	public abstract int getHintColor();

	public abstract int getAccentColor();

	public abstract int getShadowColor();

	public abstract int getBorderColor();

	public abstract int getLinkColor();
}
