/*
 * Quartz job factory that takes job instances from the Spring context when it can. Quartz calls
 * newJob on each trigger firing; createJob uses the context bean of the job class if one is
 * registered, otherwise creates a new instance through the no-arg constructor.
 * setApplicationContext must run first, or every job is created directly and an error is logged.
 */
package job.spring;

import logging.AppLogger;
import logging.LoggerFactory2;

import org.quartz.Job;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.spi.JobFactory;
import org.quartz.spi.TriggerFiredBundle;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * spring中的JobFactory实现
 */
public class SpringJobFactory implements JobFactory , ApplicationContextAware {

    private AppLogger log = LoggerFactory2.getLogger(this.getClass());
    private ApplicationContext applicationContext = null;

    private Job createJob(Class<? extends Job> clazz) throws SchedulerException {
        ApplicationContext ctx = this.applicationContext;
        Job job = null;
        if (ctx == null) {
            log.error("SpringJobFactory中未能注入ApplicationContext");
        } else {
            // getBeanNamesForType guards the getBean call; an exception thrown by getBean itself
            // is neither caught here nor wrapped.
            job = ctx.getBeanNamesForType(clazz).length > 0 ? ctx.getBean(clazz) : null;
            if (job == null) {
                log.warn(String.format("未能在ApplicationContext中获取到class(%s)的实例,通过newInstance()方法获取新实例",clazz.getName()));
            }
        }
        try {
            // newInstance failures, such as a missing no-arg constructor, become a
            // SchedulerException.
            return job == null?clazz.newInstance():job;
        } catch (Exception e) {
            throw new SchedulerException(e);
        }
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Job newJob(TriggerFiredBundle triggerFiredBundle, Scheduler scheduler) throws SchedulerException {
        return createJob(triggerFiredBundle.getJobDetail().getJobClass());
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }
}
