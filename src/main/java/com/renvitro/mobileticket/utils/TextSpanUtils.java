/*
 * Attaches styling spans to a SpannableString in place. The target is given either by explicit
 * offsets or by the first occurrence of a label. Label-based methods do nothing when the label is
 * empty or not found, and style only the first match. Clickable and URL spans react to taps only
 * after enableLinkMovement or enableLinks sets LinkMovementMethod on the TextView.
 * VerticalImageSpan adds centred placement for images. LinkTouchMovementMethod highlights a
 * pressed clickable span and fires it on release.
 */
package com.renvitro.mobileticket.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Android文字超链接处理类 •给文字背后添加背景色 •文字添加下划线 •文字点击事件 •文字添加删除线 •上标、下标 •字符串指定区域字号大小
 */
public class TextSpanUtils {

	/**
	 * 给文字背后添加背景色
	 * 
	 * @param content
	 *            文字内容
	 * @param label
	 *            需要设置背景色的内容
	 * @param color
	 *            要设置的颜色
	 */
	public static void setBackgroundColor(SpannableString content, String label,
										  int color) {
		if (TextUtils.isEmpty(label)) {
			return;
		}
		String mText = content.toString();
		// indexOf finds only the first match, so a label that appears twice is coloured once.
		int index = mText.indexOf(label);
		if (index < 0) {
			return;
		}
		BackgroundColorSpan span = new BackgroundColorSpan(color);
		content.setSpan(span, index, index + label.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 文字点击事件
	 *
	 * @param content
	 *            文字内容
	 * @param start
	 *            需要设置文字点击的起始位置
	 * @param end
	 *            需要设置文字点击的结束位置
	 * @param click
	 *            点击回调
	 */
	public static void setClickSpan(SpannableString content, int start,
			int end, final ClickableSpan click) {
		// start is inclusive and end exclusive. Offsets outside the text make setSpan throw
		// IndexOutOfBoundsException.
		content.setSpan(click, start, end,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 文字点击事件
	 *
	 * @param content
	 *            文字内容
	 * @param label
	 *            需要设置文字点击的内容
	 * @param click
	 *            点击回调
	 */
	public static void setClickSpanByText(SpannableString content, String label,final ClickableSpan click) {
		if (TextUtils.isEmpty(label)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(label);
		if (index < 0) {
			return;
		}
		// Reuses setClickSpan with the range of the label's first match.
		setClickSpan(content,index,index + label.length(),click);
	}

	/**
	 * 设置TextView可点击
	 * @param textView 文字view
	 */
	public static void enableLinkMovement(TextView textView){
		// LinkMovementMethod is what routes taps to ClickableSpan.onClick. Without it, clickable
		// spans are drawn but never receive clicks.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * 指定字符串设置颜色
	 *
	 * @param content
	 *            文字内容
	 */
	public static void setForegroundColorRange(SpannableString content,
												 int start, int end, int textScolor) {
		ForegroundColorSpan span = new ForegroundColorSpan(textScolor);
		content.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 指定字符串设置颜色
	 *
	 * @param content
	 *            文字内容
	 */
	public static void setForegroundColorByText(SpannableString content, String targetStr,
												int color) {
		if (TextUtils.isEmpty(targetStr)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(targetStr);
		if (index >= 0) {
			setForegroundColorRange(content, index, index+targetStr.length(), color);
		}
	}

	/**
	 * 给指定文字设置前缀图片
	 *
	 * @param content
	 *            文字内容
	 * @param label
	 *            给哪段文字设置
	 * @param mDrawable
	 *            图片
	 */
	public static void setImageSpan(SpannableString content, String label,
									Drawable mDrawable) {
		if (TextUtils.isEmpty(label)) {
			return;
		}
		// Uses baseline alignment. The empty-label check repeats the one in setImageSpanByAlign.
		setImageSpanByAlign(content,label,mDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
	}
	/**
	 * 给指定文字设置前缀图片
	 *
	 * @param content
	 *            文字内容
	 * @param label
	 *            给哪段文字设置
	 * @param mDrawable
	 *            图片
	 * @param align
	 * 				对齐方式
	 * {@link android.text.style.DynamicDrawableSpan#ALIGN_BOTTOM}
	 * {@link android.text.style.DynamicDrawableSpan#ALIGN_BASELINE}
	 * {@link VerticalImageSpan#ALIGN_CENTER}
	 */
	public static void setImageSpanByAlign(SpannableString content, String label,
									Drawable mDrawable,int align) {
		if (TextUtils.isEmpty(label)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(label);
		if (index < 0) {
			return;
		}
		// The image span is drawn in place of the label's characters, so the label text no longer
		// shows. Its size comes from the drawable's bounds.
		ImageSpan imageSpan = new VerticalImageSpan(mDrawable, align);
		content.setSpan(imageSpan, index, index + label.length(),
				SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

	}

	/**
	 * 给指定文字设置删除线
	 *
	 * @param content
	 *            文字内容
	 * @param label
	 *            给哪段文字设置
	 */
	public static void setStrikethrough(SpannableString content, String label) {
		if (TextUtils.isEmpty(label)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(label);
		if (index < 0) {
			return;
		}
		StrikethroughSpan span = new StrikethroughSpan();
		content.setSpan(span, index, index + label.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 设置下标
	 *
	 * @param content
	 *            文字内容
	 * @param label
	 *            文字
	 */
	public static void setSubscript(SpannableString content, String label) {
		if (TextUtils.isEmpty(label)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(label);
		if (index < 0) {
			return;
		}
		SubscriptSpan span = new SubscriptSpan();
		content.setSpan(span, index, index + label.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 设置上标
	 *
	 * @param content
	 *            文字内容
	 * @param label
	 *            文字
	 */
	public static void setSuperscript(SpannableString content, String label) {
		if (TextUtils.isEmpty(label)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(label);
		if (index < 0) {
			return;
		}
		SuperscriptSpan span = new SuperscriptSpan();
		content.setSpan(span, index, index + label.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 指定字符串设置字号
	 * 
	 * @param content
	 *            文字内容
	 * @param label
	 *            给哪段文字设置
	 * @param sizePx
	 *            相对于px设置字号大小
	 */
	public static void setAbsoluteSize(SpannableString content, String label,
			int sizePx) {
		if (TextUtils.isEmpty(label)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(label);
		if (index < 0) {
			return;
		}
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(sizePx);
		content.setSpan(span, index, index + label.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 指定字符串设置字号
	 * 
	 * @param content
	 *            文字内容
	 * @param label
	 *            给哪段文字设置
	 * @param sizeDIP
	 *            相对于设备设置字号大小
	 */
	public static void setAbsoluteSizeDip(SpannableString content,
			String label, int sizeDIP, boolean dip) {
		if (TextUtils.isEmpty(label)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(label);
		if (index < 0) {
			return;
		}
		// With dip true, sizeDIP is read as density-independent pixels; with false, as plain
		// pixels, like setAbsoluteSize.
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(sizeDIP, dip);
		content.setSpan(span, index, index + label.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 设置文字样式
	 * 
	 * @param content
	 *            文字内容
	 * @param targetStr
	 *            给哪段文字设置
	 * @param appearance
	 *            样式
	 */
	public static void setTextAppearance(TextView textView,SpannableString content, String targetStr,
			int appearance) {
		if (TextUtils.isEmpty(targetStr)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(targetStr);
		if (index < 0) {
			return;
		}
		// appearance is passed as the typeface style (e.g. Typeface.BOLD). The family is null and
		// the view's current size and colours are reused, so only the style changes.
		TextAppearanceSpan span = new TextAppearanceSpan(null, appearance,
				(int)textView.getTextSize(), textView.getTextColors(), textView.getLinkTextColors());
		content.setSpan(span, index, index + targetStr.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 给指定文字添加下划线
	 * 
	 * @param content
	 *            文字内容
	 * @param targetStr
	 *            需要添加下划线的文字
	 */
	public static void setUnderline(SpannableString content, String targetStr) {
		if (TextUtils.isEmpty(targetStr)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(targetStr);
		if (index < 0) {
			return;
		}
		UnderlineSpan span = new UnderlineSpan();
		content.setSpan(span, index, index + targetStr.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 给指定链接文字设置链接
	 *
	 * @param content
	 *            文字内容
	 * @param linkText
	 *            需要添加链接的文字
	 * @param url
	 *            链接地址
	 */
	public static void setUrlSpan(SpannableString content, String linkText,
									String url) {
		if (TextUtils.isEmpty(linkText)) {
			return;
		}
		String mText = content.toString();
		int index = mText.indexOf(linkText);
		if (index < 0) {
			return;
		}
		// Once link movement is enabled, tapping a URLSpan opens url through an ACTION_VIEW
		// intent.
		URLSpan span = new URLSpan(url);
		content.setSpan(span, index, index + linkText.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

    /**
     * 使TextView中的链接可点击
     * @param textView
     */
	public static void enableLinks(TextView textView){
		enableLinkMovement(textView);
	}

	/**
	 * An ImageSpan that can also centre the image vertically in the line. ALIGN_CENTER uses the
	 * value 2, next to the platform's bottom (0) and baseline (1) constants.
	 */
	public static class VerticalImageSpan extends ImageSpan {
		public static final int ALIGN_CENTER = 2;
		public VerticalImageSpan(Drawable drawable,int verticalAlign) {
			super(drawable,verticalAlign);
		}
		public void draw(Canvas canvas, CharSequence text,
						 int start, int end, float x,
						 int top, int y, int bottom, Paint paint) {
			Drawable b = getDrawable();
			// save and restore keep the translation from carrying over to later drawing on the
			// same canvas.
			canvas.save();
			//获得画笔的FontMetrics
			Paint.FontMetrics fm = paint.getFontMetrics();
			//默认底部对齐
			int transY = bottom - b.getBounds().bottom;
			// Bottom alignment puts the drawable's lower edge on the line bottom, and baseline
			// lifts it by the descent. Centring example: top 0, bottom 60 and drawable height 40
			// give 60 / 2 - 40 / 2 = 10, leaving 10 px above and below.
			if(mVerticalAlignment==ALIGN_BASELINE){
				transY -= paint.getFontMetricsInt().descent;
			}else if (mVerticalAlignment == ALIGN_CENTER){
				transY = (bottom + top)/2 - b.getBounds().height()/2;
			}
			//画布移动，不移动，y就是底部对齐。移动后居中
			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Turns touch coordinates into a text offset. It removes the padding, adds the scroll, then
	 * asks the layout for the line and the character under the finger.
	 */
	class LinkTouchMovementMethod extends LinkMovementMethod {
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
									MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();
				x += widget.getScrollX();
				y += widget.getScrollY();
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				ClickableSpan[] spans = buffer.getSpans(off, off,
						ClickableSpan.class);
				ClickableSpan[] allSpans = buffer.getSpans(0, buffer.length(),
						ClickableSpan.class);

				// On press, the span's range is selected to highlight it. On release, the first
				// span at that offset fires once. Returning true skips the superclass, so one tap
				// is not handled twice. Touches that miss every span clear the selection and fall
				// through to the default handling.
				if (spans.length != 0) {
					if (action == MotionEvent.ACTION_UP) {
						spans[0].onClick(widget);// 消耗掉一次点击，一次点击，只执行一次
					} else if (action == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(buffer,
								buffer.getSpanStart(spans[0]),
								buffer.getSpanEnd(spans[0]));
					}
					return true;
				} else {
					Selection.removeSelection(buffer);
				}
			}
			return super.onTouchEvent(widget, buffer, event);
		}

	}
}
