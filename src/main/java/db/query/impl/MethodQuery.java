/*
 * Wraps a method on a Spring bean as a query that returns either rows or an update count. resolve
 * finds the target bean by id or by class, then looks the method up by name and configured
 * parameter types. From the method's return type it records whether the method may serve select,
 * executeUpdate or both. The four-argument constructor resolves at once. An instance built with
 * the no-argument constructor needs its setters and then resolve before either call.
 */
package db.query.impl;

import com.zy.framework.core.content.cfg.QueryParameter;
import db.query.Query;
import app.spring.context.SpringBeanHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.ClassUtils;

/**
 * 用方法配置的一个查询入口.
 * 
 * 方法需返回值为List<Map<String,Object>>类型，但无需标注。
 * 方法可使用多个参数，参数类型需配置
 */
public class MethodQuery implements Query
{
	//定义一个空参数类型，避免反复生成空array
	public static final Class[] EMPTY_TYPES = new Class[]{};
	
	/**
	 * 使用的spring bean的id
	 */
	private String beanId = null;
	
	/**
	 * 调用的方法名
	 */
	private String methodName = null;
	
	/**
	 * 使用的类
	 */
	private String className = null;
	
	/**
	 * 使用的目标bean
	 */
	private Object target = null;
	
	/**
	 * 返回方法
	 */
	private Method method = null;
	
	/**
	 * 目标类
	 */
	private Class<?> targetClass = null;
	
	private List<QueryParameter> params = null;
	
	private boolean numeric = false;
	
	private boolean listResult = false;
	
	public MethodQuery(){
		
	}
	
	/**
	 * Maps each configured parameter to its Java type in list order; null or empty gives no types,
	 * so a no-argument method is looked up.
	 */
	private Class[] paramTypes(List<QueryParameter> params){
		if(params==null||params.size()==0)
			return EMPTY_TYPES;
		
		List<Class> types = new ArrayList<Class>();
		
		for(QueryParameter param:params){
			
		    types.add(param.getJavaType());
		}
		
		return types.toArray(new Class[0]);
	}
	
	@Override
	public List<Map<String, Object>> select(Object... params) {
		// Calls are checked against the flags set in resolve, so a method returning a number
		// cannot be used as select.
		if(!this.listResult)
			throw new RuntimeException("The method not return an List<Map<String,Object>>:"+this.targetClass+"."+this.methodName);
		
		try {
			// Any reflection failure, including an exception thrown by the method itself, is
			// rethrown wrapped in a RuntimeException.
			return (List<Map<String, Object>>) this.method.invoke(this.target, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int executeUpdate(Object... params) {
		if(!this.numeric)
			throw new RuntimeException("The method not return an number:"+this.targetClass+"."+this.methodName);
		
		try {
			// The number is narrowed with intValue, so a long count beyond the int range is
			// truncated.
			return ((Number) this.method.invoke(this.target, params)).intValue();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String getBeanId() {
		return beanId;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getClassName() {
		return className;
	}
	
	/**
	 * 执行类和方法的解释
	 */
	public void resolve(){
		
		if(this.methodName==null||this.methodName.length()==0)
			throw new RuntimeException("The query bean must config method");
		
		// A bean id takes precedence; the class name is used only when no id is set.
		if(this.beanId!=null&&this.beanId.length()>0){
			
			this.target = SpringBeanHolder.getDefaultInstance().getBeanByName(this.beanId);
		}
		else if(this.className!=null&&this.className.length()>0){
			
			try {
				this.targetClass = Class.forName(this.className);
			} catch (ClassNotFoundException e) {
				
				throw new RuntimeException(e);
			}
			
			this.target = SpringBeanHolder.getDefaultInstance().getBean2(this.targetClass);
		}
		else
			throw new RuntimeException("The query bean must config one id or type");
		
	    // With a bean id, the method is looked up on the bean's runtime class.
	    if(this.targetClass==null)
	    	this.targetClass = this.target.getClass();
	    
	    try {
			// getDeclaredMethod sees only methods declared on that class itself, not inherited
			// ones, and the parameter types must match exactly.
			this.method = this.targetClass.getDeclaredMethod(this.methodName, this.paramTypes(this.params));
	    
		    Class returnType = this.method.getReturnType();
		    
		    // Primitive return types are boxed first, so a method returning int counts as numeric
		    // via Integer.
		    if(Number.class.isAssignableFrom(ClassUtils.resolvePrimitiveIfNecessary(returnType)))
		    	this.numeric = true;
		    
		    // Any declared return type that is neither a List (or a subtype) nor a number fails
		    // here, at resolve time rather than on first call.
		    if(!List.class.isAssignableFrom(returnType)&&!this.numeric)
				throw new RuntimeException("The method return "+returnType+" not List<Map<String,Object>> or number:"+this.targetClass+"."+this.methodName);
		    
		    if(List.class.isAssignableFrom(returnType))
		    	this.listResult = true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public MethodQuery(String beanId, String methodName, String className, List<QueryParameter> params) {
		super();
		this.beanId = beanId;
		this.methodName = methodName;
		this.className = className;
		this.params = params;
		
		this.resolve();
	}


}
