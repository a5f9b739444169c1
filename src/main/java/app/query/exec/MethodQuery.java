/*
 * Calls a configured method on a target object by reflection and returns its result as the query's
 * rows. resolveMethod finds the target by bean id or by class name through SpringBeanHolder. It
 * then stores the target, its class and the Method, and query invokes that Method with the
 * caller's arguments. The full constructor resolves at once. With the no-arg constructor, the
 * setters and then resolveMethod must run before query is called.
 */
package app.query.exec;

import app.spring.context.SpringBeanHolder;

import com.zy.framework.core.content2.cfg.QueryParameter;

import db.content.ListQuery;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MethodQuery implements ListQuery
{
	public static final Class[] EMPTY_TYPES = new Class[0];
	private String beanId = null;
	private String methodName = null;
	private String className = null;
	private Object target = null;
	private Method method = null;
	private Class<?> targetClass = null;
	private List<QueryParameter> params = null;
	/**
	 * Builds the lookup signature from each parameter's declared type, in list order. A null or
	 * empty list gives the shared empty array, which matches a no-argument method.
	 */
	private Class[] toParamTypes(List<QueryParameter> params)
	{
		if(params == null || params.size() == 0) return EMPTY_TYPES;
		List<Class> types = new ArrayList();
		for(QueryParameter p : params) types.add(p.getType());
		return types.toArray(new Class[0]);
	}
	
	
	public MethodQuery(){}

	@Override
	public List<Map<String, Object>> query(Object ... params)
	{
		try
		{
			// The varargs array is passed as the argument list. Any reflective failure, including
			// an exception thrown by the method itself, is rethrown wrapped in a RuntimeException.
			return (List<Map<String,Object>>) this.method.invoke(this.target, params);
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public String getBeanId()
	{
		return beanId;
	}
	
	public String getMethodName()
	{
		return methodName;
	}
	
	public String getClassName()
	{
		return className;
	}
	
	
	
	public void resolveMethod()
	{
		if(this.methodName == null || this.methodName.length() == 0) throw new RuntimeException("The query bean must config method");
		// The target is looked up by bean id first, otherwise by class name
		if(this.beanId != null && this.beanId.length() > 0)
		{
			this.target = SpringBeanHolder.getDefaultInstance().getBeanByName(this.beanId);
		}
		else if(this.className != null && this.className.length() > 0)
		{
			try
			{
				this.targetClass = Class.forName(this.className);
			}
			catch (ClassNotFoundException e)
			{
				throw new RuntimeException(e);
			}
			this.target = SpringBeanHolder.getDefaultInstance().getBean2(this.targetClass);
		}
		else throw new RuntimeException("The query bean must config one id or type");
		// After a bean-id lookup, targetClass is still null, so it is taken from the bean's
		// runtime class.
		if(this.targetClass == null) this.targetClass = this.target.getClass();
		
		try
		{
			this.method = this.targetClass.getDeclaredMethod(this.methodName, toParamTypes(params));
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}


	public void setBeanId(String beanId)
	{
		this.beanId = beanId;
	}


	public void setMethodName(String methodName)
	{
		this.methodName = methodName;
	}


	public void setClassName(String className)
	{
		this.className = className;
	}


	public MethodQuery(String beanId, String methodName, String className,  List<QueryParameter> params)
	{
		super();
		this.beanId = beanId;
		this.methodName = methodName;
		this.className = className;
		this.params = params;
		resolveMethod();
	}

	
}
