/*
 * At web application startup, copies every context init parameter into JVM system properties. It
 * then adds the context path and the application's real root directory under fixed keys. When info
 * logging is on, each set is preceded by a log line showing whether an existing property is being
 * replaced. System properties are JVM-wide, so these values are visible to all code in the
 * process. Nothing is removed on shutdown.
 */
package app.web.listener;

import logging.AppLogger;
import logging.LoggerFactory2;

import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 将servlet context init param 设置为系统属性，方便后续统一获取。
 * 
 * <pre>
 * 将web.xml中的<context-param>配置内容，置入System.getProperty()中，
 * 并加入contextpath及projectpath
 * </pre>
 */
public class ContextInitListener implements ServletContextListener {
	public static final String PROJECT_PATH_KEY = "projectpath"; // 应用根目录的真实路径
	public static final String CONTEXT_PATH_KEY = "contextpath";
	private static AppLogger LOG = LoggerFactory2.getLogger(ContextInitListener.class);

	/**
	 * Must run before System.setProperty, because it reads the old value to choose between the
	 * override and the first-set message.
	 */
	protected void logOverride(String name, String value) {
		String old = System.getProperty(name);
		if (old != null) {
			LOG.info("Override system property {} = {} => {}", name, old, value);
		} else {
			LOG.info("Set system property {} = {}", name, value);
		}
	}

	@Override
	public void contextInitialized(ServletContextEvent event) {

		ServletContext ctx = event.getServletContext();

		// 设置context-param为system property
		Enumeration<String> e = ctx.getInitParameterNames();
		while (e.hasMoreElements()) {
			String name = e.nextElement();
			String value = ctx.getInitParameter(name);
			if (LOG.isInfoEnabled()) {
				logOverride(name, value);
			}
			System.setProperty(name, value);
		}

		if (LOG.isInfoEnabled()) {
			logOverride(CONTEXT_PATH_KEY, ctx.getContextPath());
		}
		System.setProperty(CONTEXT_PATH_KEY, ctx.getContextPath());
		// The servlet API returns null when the root cannot be mapped to a file system path. In
		// that case projectpath is left unset.
		String realPath = ctx.getRealPath("/");
		if (realPath == null) {
			return;
		}
		// Backslashes become forward slashes and one trailing slash is cut. For example, C:\app\
		// becomes C:/app.
		String projectPath = realPath.replace('\\', '/');
		if (projectPath.endsWith("/")) {
			projectPath = projectPath.substring(0, projectPath.length() - 1);
		}
		if (LOG.isInfoEnabled()) {
			logOverride(PROJECT_PATH_KEY, projectPath);
		}
		System.setProperty(PROJECT_PATH_KEY, projectPath);

	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	}
}
