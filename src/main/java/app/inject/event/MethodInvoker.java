/*
 * Calls one reflected method on a fixed target object with the given arguments.
 */
package app.inject.event;

import java.lang.reflect.Method;

public class MethodInvoker implements Invoker {

    private Object target;
    private Method method;

    public MethodInvoker(Object owner, Method method) {
        this.target = owner;
        this.method = method;
    }
    
    @Override
    public void invoke(Object[] args) {
        try {
            // The arguments must match the method's parameters, so a click handler needs one
            // parameter that takes a View; every failure, even one thrown inside the method, is
            // only printed.
            method.invoke(this.target, args);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    
    public Method getMethod(){
        return method;
    }
    
    public void setMethod(Method method){
        this.method = method;
    }
}
