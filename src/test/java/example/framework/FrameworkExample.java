package example.framework;

import app.db.DataAccess;
import app.spring.context.SpringBeanHolder;
import db.content.ContentManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.springframework.data.domain.PageRequest;

/**
 * The framework example, run by the README: starts the host web app and calls each job once,
 * printing what it gives. (Not part of the plain test run; -Dtest=FrameworkExample runs it.)
 */
public class FrameworkExample {

	static void seed() {
		ExampleNoteRepository notes = SpringBeanHolder.getDefaultInstance().getBean2(ExampleNoteRepository.class);
		notes.deleteAll();
		notes.save(new ExampleNote("Airport express", "coach", 40));
		notes.save(new ExampleNote("Night line", "coach", 32));
		notes.save(new ExampleNote("Harbour loop", "bus", 60));
	}

	@Test
	public void run() throws Exception {
		Browser browser = new Browser();
		seed();
		System.out.println("host: " + browser.base());
		browser.get("/captcha");
		System.out.println("captcha: " + browser.contentType + ", " + browser.body.length + " bytes");
		System.out.println("login, wrong captcha: " + browser.post("/login.jsp", new String[] { "username", "demo", "password", "secret", "captcha", "nope" }, "X-Requested-With", "XMLHttpRequest"));
		browser.get("/captcha");
		String captcha = (String) browser.sessionAttribute("session_captcha");
		System.out.println("login: " + browser.post("/login.jsp", new String[] { "username", "demo", "password", "secret", "captcha", captcha }, "X-Requested-With", "XMLHttpRequest"));
		System.out.println("master page:\n" + browser.get("/app/notes.htm"));
		System.out.println("proxied page:\n" + browser.get("/proxy?url=" + browser.base() + "/remote/news.html"));
		System.out.println("form as text:\n" + browser.get("/app/form.htm?name=booking"));
		System.out.println("validation: " + browser.post("/app/register.htm", new String[] { "name", "", "phone", "12", "email", "x", "agree", "yes" }));

		DataAccess v1 = SpringBeanHolder.getDefaultInstance().getBean2(DataAccess.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("category", "coach");
		params.put("extra", 2);
		System.out.println("query XML v1 update: " + v1.update("addSeats", "result", params) + " rows");
		System.out.println("query XML v1 select: " + v1.query("notesByCategory", "result", params));
		params.put("title", "Night line");
		System.out.println("query XML v1 nested: " + v1.query("noteWithSiblings", "siblings", params));
		ContentManager v2 = SpringBeanHolder.getDefaultInstance().getBean2(ContentManager.class);
		params.put("title", "line");
		System.out.println("query XML v2 select: " + v2.queryListById("findNotes", params));

		ExampleNoteRepository notes = SpringBeanHolder.getDefaultInstance().getBean2(ExampleNoteRepository.class);
		System.out.println("paged JPA query: " + notes.findAll(new PageRequest(0, 1), "category", "coach").getContent().get(0).getTitle());

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("passenger", "Li Lei");
		data.put("legs", java.util.Arrays.asList("Shenzhen", "Guangzhou"));
		data.put("code", "SZX-CAN-0815");
		System.out.println("FreeMarker: " + SpringBeanHolder.getDefaultInstance().getBean2(app.template.TemplateEngine2.class).renderTemplate("ticket.ftl", data));
		velocity.MapResourceLoader.addStringResource("greeting", "Velocity: hello $who");
		System.out.println(velocity.TemplateEngine2.mergeToString(SpringBeanHolder.getDefaultInstance().getBean2(velocity.TemplateEngine2.class).getTemplate("greeting"), velocity.TemplateEngine2.newContext("who", "passenger")));

		ExampleJob.FIRED.await(10, TimeUnit.SECONDS);
		System.out.println("Quartz job through SpringJobFactory counted " + ExampleJob.lastCount + " notes");
		System.out.println("logout: " + browser.get("/logout?ajax=true"));
	}
}
