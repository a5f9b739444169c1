/*
 * Wires an Android activity's annotated members to views in its current layout through reflection.
 * inject first assigns views to fields marked ViewInject, then runs the placeholder step, then
 * attaches click handlers to methods marked OnEvent. Both lookups use findViewById, so they find
 * views only after the activity's content view is set. An id that resolves to no view is skipped
 * without error.
 */
package app.inject;

import android.app.Activity;
import android.view.View;

import com.zy.framework.android.ioc.annotation.EventType;
import com.zy.framework.android.ioc.annotation.OnEvent;
import com.zy.framework.android.ioc.annotation.ViewInject;

import app.inject.event.ClickListener;
import app.inject.event.Invoker;
import app.inject.event.MethodInvoker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewInjector {
    
    public static void inject(Activity activity){
        //绑定视图组件
        bindViews(activity);
        //绑定占位组件
        bindPlaceholder(activity);
        //绑定click事件
        bindClickEvents(activity);
        
    }

    public static void bindClickEvents(Activity activity){
        Class<? extends Activity> activityClass = activity.getClass();
        
        // Only methods declared on the activity's own class are scanned, not those inherited from
        // a superclass.
        Method[] methods = activityClass.getDeclaredMethods();
        for(Method method : methods){
            OnEvent onEvt = method.getAnnotation(OnEvent.class);
            if(onEvt != null){
                int viewId = onEvt.value();
                View target = activity.findViewById(viewId);
                if(target != null){
                    Invoker invoker = new MethodInvoker(activity,method);
                    // An invoker is built for every annotated method whose view is found, but only
                    // the click event type attaches a listener; any other type binds nothing.
                    if(onEvt.event() == EventType.click){
                        ClickListener clickListener = new ClickListener(invoker);
                        target.setOnClickListener(clickListener);
                    }
                }
            }
        }
    }
    
    public static void bindViews(Activity activity){
        Class<? extends Activity> activityClass = activity.getClass();
        Field[] fields = activityClass.getDeclaredFields();
        for(Field field : fields){
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if(inject == null) continue;
            int id = inject.value();
            View target = activity.findViewById(id);
            if(target == null) continue;
            try {
                // The accessible flag is raised only for the assignment and then set back to
                // false.
                if(!field.isAccessible()){
                    field.setAccessible(true);
                    field.set(activity, target);
                    field.setAccessible(false);
                }else{
                    field.set(activity, target);
                }
            }catch (Exception ex){
                // A failed assignment is printed, and the loop moves on to the next field.
                ex.printStackTrace();
            }
        }
    }
    
    public static void bindPlaceholder(Activity activity){
        
    }
}
