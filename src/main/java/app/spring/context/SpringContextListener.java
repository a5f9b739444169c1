package app.spring.context;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;

public class SpringContextListener implements ApplicationListener {
	private String holderName=null;
	
	public SpringContextListener(){
		
	}
	public String getHolderName() {
		return holderName;
	}

	/**
	 * Raw listener type, so every event arrives, but only refresh and close act. Close clears the
	 * holder, so later getContext calls throw. A null holderName targets the default holder.
	 */
	public void onApplicationEvent(ApplicationEvent event) {
		if (event instanceof ContextRefreshedEvent) {
			SpringBeanHolder.getInstance(holderName).setContext(((ContextRefreshedEvent) event).getApplicationContext());
		} else if (event instanceof ContextClosedEvent) {
			SpringBeanHolder.getInstance(holderName).setContext((ApplicationContext) null);
		}
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public SpringContextListener(String holderName) {
		this.holderName = holderName;
	}

}
