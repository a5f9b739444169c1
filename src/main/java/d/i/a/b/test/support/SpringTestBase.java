/*
 * Gives each test its own XML application context and lets a test put its own objects in place of
 * container beans. initContext asks the subclass for config locations, calls prepareEnvironment,
 * builds and refreshes TestContext, then autowires the test instance. closeContext closes the
 * context after each test. Objects must be in beansByName or beansByType before the refresh, for
 * example by registering them in prepareEnvironment, because the swap is made while beans are
 * created.
 */
package d.i.a.b.test.support;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractXmlApplicationContext;

public abstract class SpringTestBase {

	protected Map<String, Object> beansByName = new HashMap<>();
	protected Map<String, Object> beansByType = new HashMap<>();
	protected TestContext context = null;

	public ApplicationContext getContext() {
		return context;
	}

	@Before
	public void initContext() {
		if (context == null) {
			String[] configLocations = getConfigLocations();
			prepareEnvironment();
			context = new TestContext(configLocations);
			AutowireCapableBeanFactory bf = context.getAutowireCapableBeanFactory();
			bf.autowireBean(this);
		}
	}

	@After
	public void closeContext() {
		if (context != null) {
			context.close();
			context = null;
		}
	}

	public void registerBean(Class<?> cls, Object obj) {
		beansByType.put(cls.getName(), obj);
		String name = cls.getSimpleName();
		// Derives the bean name by lowercasing the first letter, so UserService is registered as
		// "userService"; an empty simple name, as for anonymous classes, makes substring throw.
		registerBeanByName(name.toLowerCase().substring(0, 1) + name.substring(1, name.length()), obj);
	}

	public void registerBeanByName(String name, Object obj) {
		beansByName.put(name, obj);
	}

	public abstract void prepareEnvironment();

	public abstract String[] getConfigLocations();

	protected class TestContext extends AbstractXmlApplicationContext {

		@Override
		protected void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
			super.postProcessBeanFactory(beanFactory);
			// 注册的对象按名字或类型替换容器中的 bean
			beanFactory.addBeanPostProcessor(new BeanPostProcessor() {
				@Override
				public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
					// A name match wins over a type match. The type match uses the bean's exact
					// runtime class name, so a bean of a subclass is not replaced.
					Object o = beansByName.get(beanName);
					if (o != null) {
						return o;
					}
					o = beansByType.get(bean.getClass().getName());
					if (o != null) {
						return o;
					}
					return bean;
				}

				@Override
				public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
					return bean;
				}
			});
		}

		/**
		 * Refreshes at once, with no parent context.
		 */
		public TestContext(String[] configLocations) {
			this(configLocations, true, null);
		}

		public TestContext(String[] configLocations, boolean refresh, ApplicationContext parent) throws BeansException {
			super(parent);
			setConfigLocations(configLocations);
			if (refresh) {
				refresh();
			}
		}

	}

}
