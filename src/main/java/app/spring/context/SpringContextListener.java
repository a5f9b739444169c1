package app.spring.context;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.event.ApplicationContextEvent;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;

public class SpringContextListener implements ApplicationListener, ApplicationContextAware {
	private String holderName=null;
	private ApplicationContext ownContext=null;

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.ownContext = applicationContext;
	}
	
	public SpringContextListener(){
		
	}
	public String getHolderName() {
		return holderName;
	}

	/**
	 * Raw listener type, so every event arrives, but only refresh and close of the own context act. Close clears the
	 * holder, so later getContext calls throw. A null holderName targets the default holder.
	 */
	public void onApplicationEvent(ApplicationEvent event) {
		if (ownContext != null && event instanceof ApplicationContextEvent
				&& ((ApplicationContextEvent) event).getApplicationContext() != ownContext) {
			return;
		}
		if (event instanceof ContextRefreshedEvent) {
			SpringBeanHolder.getInstance(holderName).setContext(((ContextRefreshedEvent) event).getApplicationContext());
		} else if (event instanceof ContextClosedEvent) {
			SpringBeanHolder.getInstance(holderName).setContext(null);
		}
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public SpringContextListener(String holderName) {
		this.holderName = holderName;
	}

}
