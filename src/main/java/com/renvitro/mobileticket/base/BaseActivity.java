/*
 * Abstract base for the app's activities: onCreate inflates the subclass layout from getLayoutId,
 * binds views with ButterKnife, registers on the default EventBus and sets up the toolbar, and
 * only then calls the subclass's initData, so bound views and the toolbar are ready there.
 * onDestroy undoes the binding and the bus registration. The other members wrap resource lookups,
 * fragment adds, toasts and toolbar titles. The instance helpers that read the activity field work
 * only after onCreate has set it.
 */
package com.renvitro.mobileticket.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.DrawableUtils;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends SupportActivity {
    /**
     * Set to this in onCreate and null before it, so getDrawable2, getTintedDrawable and
     * getStringArray2 must not be called earlier.
     */
    protected BaseActivity activity;
    protected Unbinder unbinder;
    protected LayoutInflater inflater;
    protected View contentView;
    protected Toolbar toolbar;
    protected TextView titleView;

    /**
     * Adds and shows the fragment in one transaction. With allowStateLoss the commit still goes
     * through after the activity state has been saved, but the change is lost if the activity is
     * then recreated.
     */
    protected void addFragmentCommit( @IdRes int containerViewId, Fragment fragment,
                                      boolean allowStateLoss ) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add( containerViewId, fragment );
        transaction.show( fragment );
        if ( allowStateLoss ) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    protected void addFragment( @IdRes int containerViewId, Fragment fragment ) {
        addFragmentCommit( containerViewId, fragment, true );
    }

    public static int resolveColor( Context context, int res ) {
        return context.getResources().getColor( res );
    }

    /**
     * Bounds are set to the intrinsic size so callers can draw the drawable or pass it to
     * setCompoundDrawables without sizing it themselves.
     */
    public static Drawable resolveDrawable( Context context, int res ) {
        Drawable drawable = context.getResources().getDrawable( res );
        drawable.setBounds( 0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() );
        return drawable;
    }

    public int getColor2( int id ) {
        return getResources().getColor( id );
    }

    public int getDimensionSize( int id ) {
        return getResources().getDimensionPixelSize( id );
    }

    public Drawable getDrawable2( int id ) {
        return resolveDrawable( activity, id );
    }

    protected Drawable getTintedDrawable( int resId, int tintColor ) {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable drawable = getDrawable2( resId ).mutate();
        return DrawableUtils.tintDrawable( drawable, tintColor );
    }

    public String[] getStringArray2( int id ) {
        return activity.getResources().getStringArray( id );
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Does nothing when the layout has no R.id.toolbar view. The built-in title is hidden, and the
     * current title goes through setTitle so it shows in the toolbar's own title view.
     */
    public void initToolbar() {
        toolbar = findViewById( R.id.toolbar );
        if ( toolbar != null ) {
            setSupportActionBar( toolbar );
            if ( getSupportActionBar() != null ) {
                getSupportActionBar().setDisplayHomeAsUpEnabled( true );
                getSupportActionBar().setDisplayShowTitleEnabled( false );
            }
            setTitle( getTitle() );
        }
    }

    protected abstract void initData( Bundle savedInstanceState );

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // The layout must be inflated before ButterKnife.bind, because binding looks up the
        // annotated views in it.
        setContentView( getLayoutId() );

        activity = this;
        inflater = getLayoutInflater();
        unbinder = ButterKnife.bind( this );

        contentView = getWindow().getDecorView().findViewById( android.R.id.content );

        // subscribe this activity to the event bus once
        if ( !EventBus.getDefault().isRegistered( this ) ) {
            EventBus.getDefault().register( this );
            EventBus.builder().logNoSubscriberMessages( false ).build();
        }
        initToolbar();
        initData( savedInstanceState );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inflater = null;
        if ( unbinder != null )
            unbinder.unbind();


        // Unregistering drops the bus's reference to this activity, so it gets no events after
        // destruction.
        if ( EventBus.getDefault().isRegistered( this ) ) {
            EventBus.getDefault().unregister( this );
        }
        System.gc();
    }

    @Subscribe
    public void onMsgReceived( String result ) {

    }


    public void showToast( String content ) {
        ToastUtil.showToast( this, content );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // The up arrow enabled in initToolbar closes this activity.
        if ( item.getItemId() == android.R.id.home ) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void setTitle( CharSequence title ) {
        super.setTitle( title );
        if ( toolbar != null ) {
            // The title view is looked up on every call. A toolbar without R.id.toolbar_title only
            // keeps the activity title.
            titleView = toolbar.findViewById( R.id.toolbar_title );
            if ( titleView != null )
                titleView.setText( title );
        }
    }

    public String formatText( String text ) {
        return StringUtils2.defaultIfEmptyNone( text );
    }
}
