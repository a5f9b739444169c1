/*
 * Footer for a pull-to-load list that inflates the footer layout and switches between a progress
 * spinner and a hint text according to a state constant. setState shows and rewinds the spinner
 * for STATE_LOADING and shows a hint for every other state. For STATE_NO_MORE the hint depends on
 * the flag set by setBeforeTag, and isShowingBeforeYear later reads that hint text back. Callers
 * resize the footer through its content view: setBottomMargin and getBottomMargin work on its
 * bottom margin, and showContent and hideContent switch its height between wrap-content and zero.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

public class XListViewFooter extends LinearLayout {
    public final static int STATE_IDLE = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_NO_MORE = 3;
    public final static int STATE_EMPTY = 4;

    private Context context;

    private View contentView;
    private YKXProgressView2 progressView;
    private TextView hintView;
    /**
     * Chooses the STATE_NO_MORE text: true gives a single short line, false gives a longer message
     * followed by a second, green underlined line.
     */
    private Boolean beforeFlag=true;

    public XListViewFooter(Context context){
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Inflated with no parent, so the layout root's own params are dropped; the explicit
        // match-parent width set below replaces them.
        LinearLayout moreView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        hintView.setVisibility(INVISIBLE);
        progressView.setVisibility(INVISIBLE);
        hintView.setVisibility(INVISIBLE);
        if (state == STATE_READY) {
            hintView.setVisibility(VISIBLE);
            hintView.setText("放开加载更多");
        } else if (state == STATE_LOADING) {
            progressView.setVisibility(VISIBLE);
            progressView.reset();
        } else if (state == STATE_NO_MORE){
            hintView.setVisibility(VISIBLE);
            if (beforeFlag){
                hintView.setText("已加载全部");
            }else {
                hintView.setText("已展示近1年订单，没有更多了");
                hintView.append("\n");
                hintView.append(Html.fromHtml("<font color='#23ac38'><u>查看1年前订单</u></font>"));
            }

        } else if (state == STATE_EMPTY) {
            hintView.setVisibility(VISIBLE);
            hintView.setText("");
        }else {
            hintView.setVisibility(VISIBLE);
            hintView.setText("查看更多");
        }
    }

    public void setBeforeTag(boolean tag){
        beforeFlag=tag;
    }

    public boolean isShowingBeforeYear(){
        // Of the hints setState writes, only the STATE_NO_MORE text used when beforeFlag is false
        // contains this substring, so this reports whether that variant is showing.
        if (hintView.getText().toString().contains("展示")){
            return true;
        }
        return false;
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, keeping the previous margin.
        if (height < 0) return ;
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void showLoading() {
        hintView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        progressView.reset();
    }

    public void showHint() {
        hintView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
    }

    /**
     * show footer
     */
    public void showContent() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    /**
     * hide footer
     */
    public void hideContent() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

}
