/*
 * Provides a template for drawing six regions of a view onto a Canvas. Each public draw method
 * forwards its canvas, rect and paint to the matching on-draw hook, and the status string is not
 * passed on. Every hook here is empty, so a subclass does the real drawing by overriding the hooks
 * it needs, and calling a draw method on the base class paints nothing.
 */
package com.renvitro.mobileticket.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CanvasRenderer {
    
	public void drawHeader(Canvas canvas, Rect rect, Paint paint, String status)
    {
    	this.onDrawHeader(canvas, rect, paint);
    }
	
	public void drawFooter(Canvas canvas, Rect rect, Paint paint, String status) {
		this.onDrawFooter(canvas, rect, paint);
    }
	
	public void drawDivider(Canvas canvas, Rect rect, Paint paint, String status) {
		this.onDrawDivider(canvas, rect, paint);
	}

	public void drawBackground(Canvas canvas, Rect src, Paint paint, String status) {
		this.onDrawBackground(canvas, src, paint);
	}

	public void drawOverlay(Canvas canvas, Rect rect, Paint paint, String status) {
		this.onDrawOverlay(canvas, rect, paint);
	}

	public void drawCaption(Canvas canvas, Rect rect, Paint paint, String status) {
		this.onDrawCaption(canvas, rect, paint);
	}
	
	/**
	 * Hooks draw nothing by default, and no hook calls another, so overriding one changes only its
	 * own region.
	 */
	public void onDrawHeader(Canvas canvas, Rect rect, Paint paint)
	{
		// override
	}
	
	public void onDrawDivider(Canvas canvas, Rect rect, Paint paint)
	{
		// override
	}
	
	public void onDrawFooter(Canvas canvas, Rect rect, Paint paint)
	{
		// override
	}

	public void onDrawBackground(Canvas canvas, Rect src, Paint paint)
	{
		// override
	}

	public void onDrawOverlay(Canvas canvas, Rect rect, Paint paint)
	{
		// override
	}
	
	public void onDrawCaption(Canvas canvas, Rect rect, Paint paint)
	{
		// override
	}
}
