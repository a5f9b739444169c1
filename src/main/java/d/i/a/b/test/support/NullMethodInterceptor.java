/*
 * A CGLIB interceptor that prints an empty line and returns null for every intercepted call,
 * without invoking the proxied method.
 */
package d.i.a.b.test.support;

import java.lang.reflect.Method;

import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;

public class NullMethodInterceptor implements MethodInterceptor {


    @Override
    public Object intercept(Object o, Method method, Object[] objects, MethodProxy methodProxy) throws Throwable {
        System.out.println("");
        return null;
    }
}
