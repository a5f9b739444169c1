/*
 * Starts one Jetty server per JVM on a free port, serving src/test/webapp at the root, and returns
 * its base URL; later calls reuse the same server. JSP support comes from a bean started with the
 * webapp. sessionAttribute reads a session straight from the webapp's session handler using a
 * cookie value.
 */
package example.framework;

import java.util.Collections;

import javax.servlet.http.HttpSession;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The host web app: Jetty serving src/test/webapp, whose web.xml wires the library's filters,
 * servlets and tags over the Spring context in applicationContext.xml (MariaDB).
 */
public class ExampleHost {
	private static Server server;
	private static WebAppContext webapp;
	private static String baseUrl;

	/**
	 * Starts JSP support: Jasper gets the library's TLD from the classpath.
	 */
	static class JspStarter extends AbstractLifeCycle implements ServletContextHandler.ServletContainerInitializerCaller {
		@Override
		protected void doStart() throws Exception {
			// Jasper is pointed at META-INF/app.tld on the test classpath. The context class
			// loader is swapped to the webapp's while Jasper starts and restored in finally, even
			// if startup throws.
			webapp.setAttribute("org.eclipse.jetty.tlds", Collections.singletonList(ExampleHost.class.getClassLoader().getResource("META-INF/app.tld")));
			ClassLoader old = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(webapp.getClassLoader());
			try {
				new JettyJasperInitializer().onStartup(null, webapp.getServletContext());
			} finally {
				Thread.currentThread().setContextClassLoader(old);
			}
		}
	}

	public static synchronized String start() throws Exception {
		if (server == null) {
			// Port 0 lets the OS pick a free port, read back from the first connector after start.
			// Parent loader priority makes the webapp load classes from the test classpath first,
			// and a failed webapp start makes server.start() throw; synchronized keeps two callers
			// from creating two servers.
			server = new Server(0);
			webapp = new WebAppContext("src/test/webapp", "/");
			webapp.setParentLoaderPriority(true);
			webapp.setThrowUnavailableOnStartupException(true);
			webapp.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			webapp.addBean(new JspStarter(), true);
			server.setHandler(webapp);
			server.start();
			baseUrl = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return baseUrl;
	}

	public static Object sessionAttribute(String sessionCookie, String name) {
		// getId strips the cookie value down to the plain session id; the result is null when no
		// session has that id.
		HttpSession session = webapp.getSessionHandler().getSession(webapp.getSessionHandler().getSessionIdManager().getId(sessionCookie));
		return session == null ? null : session.getAttribute(name);
	}
}
