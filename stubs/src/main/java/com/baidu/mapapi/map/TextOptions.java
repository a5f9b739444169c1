// Stand-in for the Baidu map SDK (com.baidu.mapapi): options of a text label.
package com.baidu.mapapi.map;

import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
    private String text;
    private LatLng position;
    private int bgColor, fontColor = 0xFF000000, fontSize = 12;
    private Typeface typeface;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions bgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public TextOptions fontColor(int color) {
        this.fontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    /**
     * Ignores both arguments, while the Baidu SDK aligns the label by them.
     */
    public TextOptions align(int alignX, int alignY) {
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public String getText() {
        return text;
    }

    @Override
    Overlay newOverlay() {
        // Gives a plain Overlay, while the Baidu SDK returns a Text.
        return new Overlay();
    }
}
