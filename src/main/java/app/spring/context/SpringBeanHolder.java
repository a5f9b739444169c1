/*
 * Keeps named, process-wide handles to Spring ApplicationContexts so that code outside Spring can
 * fetch beans or autowire objects. getInstance creates one holder per key on first use and reuses
 * it afterwards. A holder stays empty until setContext or initFromServletContext fills it, and
 * until then every lookup through getContext throws. The static helpers bypass the holders and
 * read the web context straight from a ServletContext.
 */
package app.spring.context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SpringBeanHolder {
	private static final String DEFAULT_KEY = "default";
	/**
	 * Shared by all threads and keyed by holder name; a null or empty name maps to the default
	 * key.
	 */
	private static Map<String, SpringBeanHolder> holders = new ConcurrentHashMap<String, SpringBeanHolder>();
	private ApplicationContext context = null;

	private SpringBeanHolder() {
	}

	public static ApplicationContext getApplicationContext(ServletContext context) {
		return WebApplicationContextUtils.getWebApplicationContext(context);
	}

	public static <T> T getBeanByTypeFromContext(ServletContext context, Class<T> clz) {

		ApplicationContext ac = WebApplicationContextUtils.getWebApplicationContext(context);
		return findBeanByType(ac, clz);
	}

	public static Object getBeanByNameFromContext(ServletContext context, String name) {

		ApplicationContext ac = WebApplicationContextUtils.getWebApplicationContext(context);
		return ac.getBean(name);
	}

	public static <T> T findBeanByType(ApplicationContext ac, Class<T> clz) {

		// Returns the first match in the map's iteration order, or null when the type has no
		// beans, instead of failing the way getBean(Class) does.
		Collection<T> collection = ac.getBeansOfType(clz).values();
		if (collection.size() > 0)
			return collection.iterator().next();
		return null;
	}

	public static SpringBeanHolder getDefaultInstance() {
		return getInstance(DEFAULT_KEY);
	}

	public static SpringBeanHolder getInstance(String key) {
		if (key == null || key.length() == 0) {
			key = DEFAULT_KEY;
		}
		SpringBeanHolder holder = holders.get(key);
		if (holder == null) {
			// The second lookup under the lock stops two threads that both missed from each
			// creating and storing its own holder for the same key.
			synchronized (holders) {
				holder = holders.get(key);
				if (holder == null) {
					holder = new SpringBeanHolder();
					holders.put(key, holder);
				}
			}
		}
		return holder;
	}

	public void autowire(Object obj) {
		getContext().getAutowireCapableBeanFactory().autowireBean(obj);
	}

	public ApplicationContext getContext() {

		ApplicationContext ctx = this.context;
		if (ctx == null)
			throw new RuntimeException(
					"Can't get ApplicationContext!Please append bean(" + SpringContextListener.class.getName() + ") config to your config file!");
		return ctx;
	}

	public <T> T getBean2(Class<T> clz) {

		// Unlike findBeanByType, Spring's getBean(Class) throws when no bean or more than one bean
		// matches.
		return getContext().getBean(clz);
	}

	public Object getBeanByName(String name) {

		return getContext().getBean(name);
	}

	public <T> List<T> getBeanList(Class<T> clz) {

		List<T> list = new ArrayList<T>();
		list.addAll(getBeansOfType2(clz).values());
		return list;
	}

	public <T> Map<String, T> getBeansOfType2(Class<T> classT) {

		return getContext().getBeansOfType(classT);
	}

	public void initFromServletContext(ServletContext servletContext) {
		this.context = WebApplicationContextUtils.getWebApplicationContext(servletContext);
	}

	public void setContext(ApplicationContext context) {
		this.context = context;
	}
}
