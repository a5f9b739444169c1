package example.framework;

import db.content.ContentManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The host's scheduled job: a Spring bean that counts the notes through the query-XML engine.
 */
public class ExampleJob implements Job {
	public static final CountDownLatch FIRED = new CountDownLatch(1);
	public static volatile Object lastCount;

	@Autowired
	private ContentManager content;

	public void execute(JobExecutionContext context) {
		Map<String, Object> params = new HashMap<String, Object>();
		lastCount = content.queryListById("countNotes", params).get(0).get("n");
		FIRED.countDown();
	}
}
