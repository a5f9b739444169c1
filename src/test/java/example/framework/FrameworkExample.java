/*
 * Walks a browser session and then each data, template, script, spreadsheet, process,
 * native-library, mail and scheduler job against the host, printing every result instead of
 * asserting it. Order matters: the seed comes first, a captcha is fetched and read from the
 * session before the good login, the pages after it run in that logged-in session, and logout
 * comes last. seed() is shared with FrameworkDataJobsTest, which calls it before each test.
 */
package example.framework;

import app.db.DataAccess;
import app.spring.context.SpringBeanHolder;
import app.web.base.UploadHandler;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.zy.framework.core.utils.ArrayTool;
import com.zy.framework.core.utils.CommandRunner;
import com.zy.framework.core.utils.EmailUtils;
import com.zy.framework.core.utils.ExcelUtil;
import com.zy.framework.core.utils.ExcelUtils;
import com.zy.framework.core.utils.NativeLibLoader;
import com.zy.framework.core.utils.ScriptEvaluator;
import com.zy.framework.core.utils.ScriptEvaluator2;
import d.i.a.b.template.demo.TemplateRenderer;
import db.content.ContentManager;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.springframework.data.domain.PageRequest;

/**
 * The framework example, run by the README: starts the host web app and calls each job once,
 * printing what it gives. (Not part of the plain test run; -Dtest=FrameworkExample runs it.)
 */
public class FrameworkExample {

	/**
	 * Clears the table and saves two coach notes (40 and 32 seats) and one bus note (60); the
	 * counts, sums and pages in the tests rest on exactly these rows.
	 */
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
		// Opens the session with a captcha value before the first login attempt.
		browser.get("/captcha");
		System.out.println("captcha: " + browser.contentType + ", " + browser.body.length + " bytes");
		// The X-Requested-With header marks this post as Ajax; its reply is printed next to the
		// page reply for the same bad login below.
		System.out.println("login, wrong captcha: " + browser.post("/login.jsp", new String[] { "username", "demo", "password", "secret", "captcha", "nope" }, "X-Requested-With", "XMLHttpRequest"));
		browser.get("/captcha");
		// A new captcha is fetched and its value read from the session attribute, so the next
		// login can send the right one.
		String captcha = (String) browser.sessionAttribute("session_captcha");
		// A separate Browser, with its own session, posts the same bad login without the Ajax
		// header and gets the HTML login page back.
		String page = new Browser().post("/login.jsp", new String[] { "username", "demo", "password", "secret", "captcha", "nope" });
		// The + 4 keeps the closing </p> tag, which is four characters long, in the printed part.
		System.out.println("login page, wrong captcha: " + page.substring(page.indexOf("<p>"), page.indexOf("</p>") + 4));
		// Same browser, and so the same session, as the captcha fetch, so the value read from it
		// matches.
		System.out.println("login: " + browser.post("/login.jsp", new String[] { "username", "demo", "password", "secret", "captcha", captcha }, "X-Requested-With", "XMLHttpRequest"));
		System.out.println("master page:\n" + browser.get("/app/notes.htm"));
		// The proxy is given the full URL of a page on the host itself as its url parameter.
		System.out.println("proxied page:\n" + browser.get("/proxy?url=" + browser.base() + "/remote/news.html"));
		System.out.println("form as text:\n" + browser.get("/app/form.htm?name=booking"));
		browser.get("/app/admin/notes.htm");
		// Only the response status of the admin page is printed.
		System.out.println("Spring Security, /app/admin/** needs ROLE_ADMIN: " + browser.status);
		// A token for the timetable upload type, made by the handler bean, goes into the upload
		// URL.
		String token = SpringBeanHolder.getDefaultInstance().getBean2(UploadHandler.class).createToken("timetable");
		System.out.println("upload lines.csv: " + browser.upload("/app/upload.htm?token=" + token, "lines.csv", "Airport express,40\nNight line,32\n".getBytes()));
		// An .exe file sent with the same token, printed beside the reply for the CSV file.
		System.out.println("upload run.exe: " + browser.upload("/app/upload.htm?token=" + token, "run.exe", new byte[] { 77, 90 }));
		// An empty name, a two-digit phone and an email without @ are posted so that the form's
		// validation reply is printed.
		System.out.println("validation: " + browser.post("/app/register.htm", new String[] { "name", "", "phone", "12", "email", "x", "agree", "yes" }));

		DataAccess v1 = SpringBeanHolder.getDefaultInstance().getBean2(DataAccess.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("category", "coach");
		params.put("extra", 2);
		// Adds extra=2 to each of the two coach notes, as in FrameworkDataJobsTest.
		System.out.println("query XML v1 update: " + v1.update("addSeats", "result", params) + " rows");
		System.out.println("query XML v1 select: " + v1.query("notesByCategory", "result", params));
		// The map still holds category and extra; title is added for the nested query.
		params.put("title", "Night line");
		System.out.println("query XML v1 nested: " + v1.query("noteWithSiblings", "siblings", params));
		ContentManager v2 = SpringBeanHolder.getDefaultInstance().getBean2(ContentManager.class);
		// title is overwritten with "line" for the v2 findNotes query.
		params.put("title", "line");
		System.out.println("query XML v2 select: " + v2.queryListById("findNotes", params));

		ExampleNoteRepository notes = SpringBeanHolder.getDefaultInstance().getBean2(ExampleNoteRepository.class);
		// Page 0 of size 1 holds one coach note; only its title is printed.
		System.out.println("paged JPA query: " + notes.findAll(new PageRequest(0, 1), "category", "coach").getContent().get(0).getTitle());

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("passenger", "Li Lei");
		data.put("legs", java.util.Arrays.asList("Shenzhen", "Guangzhou"));
		data.put("code", "SZX-CAN-0815");
		System.out.println("FreeMarker: " + SpringBeanHolder.getDefaultInstance().getBean2(app.template.TemplateEngine2.class).renderTemplate("ticket.ftl", data));
		velocity.MapResourceLoader.addStringResource("greeting", "Velocity: hello $who");
		System.out.println(velocity.TemplateEngine2.mergeToString(SpringBeanHolder.getDefaultInstance().getBean2(velocity.TemplateEngine2.class).getTemplate("greeting"), velocity.TemplateEngine2.newContext("who", "passenger")));

		// The map is built from alternating key and value arguments and fills both placeholders.
		System.out.println("tinygroup: " + new TemplateRenderer().renderCachedWithMap("Seat ${seat} for ${passenger}", ArrayTool.asMap("seat", "12A", "passenger", "Li Lei")));
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("seats", 40);
		// JEXL computes 40 * 2 + 3 = 83, and the assignment also writes left into vars.
		System.out.println("JEXL script: " + ScriptEvaluator.evaluate(vars, "left = seats * 2 + 3; left"));
		// The JavaScript part sets fare = 40 * 1.5 = 60 and reads left = 83 from the JEXL run, so
		// fare + left is 143.
		System.out.println("JavaScript script: " + ScriptEvaluator2.evaluate(vars, "var fare = seats * 1.5", "fare + left"));

		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		// One header row and one data row, written at row and column offset 0.
		ExcelUtils.writeSheetWithHeader("timetable", Arrays.<Object> asList("line", "seats"), Arrays.asList(Arrays.<Object> asList("Airport express", 40)), xls, 0, 0);
		// The same bytes are read by jxl and by POI; POI starts at row 1, past the header.
		System.out.println("jxl ExcelUtils read back: " + ExcelUtils.readSheet(new ByteArrayInputStream(xls.toByteArray()), 0)
				+ ", POI ExcelUtil past the header: " + ExcelUtil.readWorkbook(new ByteArrayInputStream(xls.toByteArray()), 1, 10));
		CommandRunner runner = new CommandRunner("UTF-8");
		// Runs an external expr command, which must be on the PATH; 40 + 2 prints 42.
		runner.run("expr 40 + 2");
		System.out.println("CommandRunner: exit " + runner.waitFor() + ", stdout " + runner.readStdout().trim());
		// Maps the JVM's aarch64 name to the aarch_64 spelling used in the library's path; any
		// other architecture is taken as x86_64.
		String arch = System.getProperty("os.arch").equals("aarch64") ? "aarch_64" : "x86_64";
		System.out.println("NativeLibLoader, conscrypt's " + arch + " library from its jar: " + NativeLibLoader.loadNativeLibrary(NativeLibLoader.class, "/META-INF/native/libconscrypt_openjdk_jni-linux-" + arch + ".so", "conscrypt"));
		// GreenMail listens for SMTP on the loopback address at port 25, so that port must be free
		// to bind.
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			// The account that EmailUtils logs in with is created before sending.
			smtp.setUser("tickets@example.com", "example", "example");
			EmailUtils.builder().setHost("127.0.0.1").setAccount("example", "example").setFrom("tickets@example.com", "Tickets")
					.addTo("li.lei@example.com", "Li Lei").setSubject("Seat 12A").setMessage("Your coach leaves at 08:15").send();
			// The first received message is the one just sent; the printed body is the first part
			// of its multipart content.
			MimeMessage mail = smtp.getReceivedMessages()[0];
			System.out.println("EmailUtils, SMTP server on 127.0.0.1:25 received from " + mail.getFrom()[0] + " to " + Arrays.toString(mail.getAllRecipients())
					+ ": " + mail.getSubject() + ", " + ((Multipart) mail.getContent()).getBodyPart(0).getContent());
		} finally {
			// Stopped in finally so the port is freed even when sending throws.
			smtp.stop();
		}

		SpringBeanHolder.getDefaultInstance().getBean2(Scheduler.class).triggerJob(new JobKey("countNotes"));
		// The await result is ignored, so if the wait times out the run goes on and prints
		// whatever lastCount holds.
		ExampleJob.FIRED.await(10, TimeUnit.SECONDS);
		System.out.println("Quartz job through SpringJobFactory counted " + ExampleJob.lastCount + " notes");
		// Ends the session opened by the login above, after the jobs that do not use it.
		System.out.println("logout: " + browser.get("/logout?ajax=true"));
	}
}
