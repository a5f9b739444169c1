/*
 * Acts as the pull-to-refresh header for the tkrefreshlayout refresh layout. While the user pulls
 * and releases, it steps through a frame sequence whose drawable ids come from the headerImgs
 * array resource. When refreshing starts it loads loop_home through Glide. reset goes back to the
 * first loading frame, and onFinish ends the animation right away.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.GlideUtils;

public class ImageHeaderView extends FrameLayout implements IHeaderView {

    private ImageView headerImage;
    /**
     * Filled once in initView. onPullReleasing indexes it up to 33, so the array resource needs at
     * least 34 entries.
     */
    private int[] headerImgIds = null;


    public ImageHeaderView(Context context) {
        this(context,null);
    }

    public ImageHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflated without a parent and then added, so the FrameLayout supplies default layout
        // params.
        View root = View.inflate(getContext(), R.layout.refresh_header_view, null);
        headerImage = root.findViewById(R.id.refresh_header_iv);
        addView(root);

        TypedArray array = getResources().obtainTypedArray(R.array.headerImgs);
        //声明数组
        int len = array.length();
        headerImgIds = new int[len];
        //遍历array
        for (int i = 0; i < len; i++) {
            // Entries that are not resources give 0.
            headerImgIds[i] = array.getResourceId(i, 0);
        }
        array.recycle();
    }

    /**
     * Both listener methods return false, so Glide still delivers the result or error to the
     * ImageView itself. The request runs at high priority with the AUTOMATIC disk cache strategy.
     */
    private void loadHeaderImage (ImageView headerImage) {
        GlideUtils.withView(this)
                .load(R.drawable.loop_home)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(headerImage);

    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        // Called when refreshing begins. It replaces the current pull frame with the loading
        // image.
        loadHeaderImage(headerImage);
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

        // Above a fraction of 1.5 the last frame set stays. Otherwise each 0.04 of fraction moves
        // one frame, minus one. For example, 0.5 gives 12.5, which becomes 12 and then 11. A
        // fraction of 1.5 gives 36, clamped to 33, and anything under 0.04 gives -1, clamped to 0.
        if(fraction<=1.5f) {
            int drawableId = (int)(fraction/0.04)-1;
            if(drawableId<0) {
                drawableId = 0;
            }else if(drawableId>33) {
                drawableId = 33;
            }
            headerImage.setImageResource(headerImgIds[drawableId]);
        }
    }

    @Override
    public void onFinish(OnAnimEndListener animator) {
        // 结束下拉
        animator.onAnimEnd();
    }

    @Override
    public void reset() {
        // 结束动画之后回弹位置
        headerImage.setImageResource(R.drawable.loading_home_1);
    }

    @Override
    public View getView() {
        return this;
    }
}
