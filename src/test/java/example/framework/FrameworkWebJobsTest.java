/*
 * Exercises the example web application end to end over HTTP: the class-wide setup starts
 * ExampleHost and seeds FrameworkExample once, then each test drives its own Browser and checks
 * status, headers or body. Most signed-in tests go through login, which must first request
 * /captcha so the session holds a code to read back or deliberately miss. Results come back as
 * JSON when the AJAX header is sent, and as pages or redirects otherwise. The proxy tests reach
 * the host's own /remote pages through the /proxy servlet.
 */
package example.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.spring.context.SpringBeanHolder;
import app.web.base.UploadHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.apache.http.client.utils.URLEncodedUtils;
import org.jsoup.Jsoup;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web jobs through the example host: filters, servlets, tags and the dispatcher as web.xml wires them.
 */
public class FrameworkWebJobsTest {
	private static final String[] AJAX = { "X-Requested-With", "XMLHttpRequest" };

	/**
	 * Runs once before any test, so the tests share one host and one seeded data set rather than
	 * each starting fresh.
	 */
	@BeforeClass
	public static void host() throws Exception {
		ExampleHost.start();
		FrameworkExample.seed();
	}

	/**
	 * The /captcha request has to come first so that session_captcha exists in this Browser's
	 * session; rightCaptcha false sends "nope", which the tests expect to fail. The reply is
	 * parsed as JSON because AJAX is sent.
	 */
	static JSONObject login(Browser b, String password, boolean rightCaptcha) throws Exception {
		b.get("/captcha");
		String captcha = rightCaptcha ? (String) b.sessionAttribute("session_captcha") : "nope";
		return JSON.parseObject(b.post("/login.jsp", new String[] { "username", "demo", "password", password, "captcha", captcha }, AJAX));
	}

	@Test
	public void captchaServletDrawsTheSessionCodeAsJpeg() throws Exception {
		Browser b = new Browser();
		b.get("/captcha");
		assertTrue(b.contentType.startsWith("image/jpeg"));
		// The drawn image is expected to be 120 pixels wide, and the code kept in the session to
		// be 5 characters long.
		assertEquals(120, ImageIO.read(new ByteArrayInputStream(b.body)).getWidth());
		assertEquals(5, ((String) b.sessionAttribute("session_captcha")).length());
	}

	@Test
	public void formLoginAcceptsTheRightCaptchaAndPasswordOnly() throws Exception {
		JSONObject wrongCaptcha = login(new Browser(), "secret", false);
		// State "1" marks a refusal and "0" success; on success, payload carries the page to go to
		// next.
		assertEquals("1", wrongCaptcha.getString("state"));
		assertEquals("验证码错误", wrongCaptcha.getString("message"));
		assertEquals("1", login(new Browser(), "wrong", true).getString("state"));
		JSONObject ok = login(new Browser(), "secret", true);
		assertEquals("0", ok.getString("state"));
		assertEquals("/app/notes.htm", ok.getString("payload"));
		// The same wrong captcha posted without the AJAX header comes back as an HTML paragraph
		// instead of JSON.
		assertTrue(new Browser().post("/login.jsp", new String[] { "username", "demo", "password", "secret", "captcha", "nope" }).contains("<p>验证码错误</p>"));
	}

	@Test
	public void securityFilterRefusesTheAdminAreaWithoutTheRole() throws Exception {
		Browser b = new Browser();
		login(b, "secret", true);
		// The seeded demo user is expected to lack the role for the admin area, so only that path
		// answers 403 while the plain notes page answers 200.
		b.get("/app/admin/notes.htm");
		assertEquals(403, b.status);
		b.get("/app/notes.htm");
		assertEquals(200, b.status);
	}

	@Test
	public void uploadTakesOnlyTheTokensTypes() throws Exception {
		Browser b = new Browser();
		login(b, "secret", true);
		// The token is taken directly from the Spring bean for "timetable", and the upload URL
		// carries it; it decides which file types the upload accepts.
		String token = SpringBeanHolder.getDefaultInstance().getBean2(UploadHandler.class).createToken("timetable");
		JSONObject ok = JSON.parseObject(b.upload("/app/upload.htm?token=" + token, "lines.csv", "Night line,32\n".getBytes()));
		assertEquals("0", ok.getString("state"));
		// "Night line,32\n" is 13 characters plus the newline, giving the 14 bytes reported under
		// the file's name.
		assertEquals("14 bytes", ok.getJSONObject("params").getString("lines.csv"));
		assertEquals("文件类型不允许上传:exe", JSON.parseObject(b.upload("/app/upload.htm?token=" + token, "run.exe", new byte[] { 77, 90 })).getString("message"));
	}

	@Test
	public void loginRequiredAnswersAjaxWithJsonAndOthersWithTheLoginPage() throws Exception {
		Browser b = new Browser();
		// An anonymous AJAX call gets state "1", while a plain request is redirected (302) to the
		// login page.
		assertEquals("1", JSON.parseObject(b.get("/app/notes.htm", AJAX)).getString("state"));
		b.get("/app/notes.htm");
		assertEquals(302, b.status);
		assertTrue(b.location, b.location.contains("/login.jsp"));
	}

	@Test
	public void welcomePageSendsLoggedInUsersOn() throws Exception {
		Browser b = new Browser();
		// Anonymous visitors see the login form; once signed in, the same page redirects to the
		// notes.
		assertTrue(b.get("/index.jsp").contains("Log in"));
		login(b, "secret", true);
		b.get("/index.jsp");
		assertEquals(302, b.status);
		assertTrue(b.location, b.location.endsWith("/app/notes.htm"));
	}

	@Test
	public void masterPageLaysOutThePagedNotes() throws Exception {
		Browser b = new Browser();
		login(b, "secret", true);
		String html = b.get("/app/notes.htm");
		assertTrue(html, html.contains("<title>Notes</title>"));
		// The list closes after two entries while the summary speaks of 3 notes, so the first page
		// holds only two notes.
		assertTrue(html, html.contains("<li>Airport express (40)</li><li>Harbour loop (60)</li></ul>"));
		// The summary text is cut short and ends in an ellipsis.
		assertTrue(html, html.contains("3 notes, a long ..."));
		assertTrue(html, html.contains("<footer></footer>"));
	}

	@Test
	public void masterPageDropsWhatItsTemplateWroteBeforeAReset() throws Exception {
		// The whole body, trimmed, must equal this, so nothing the template wrote before its reset
		// may remain.
		assertEquals("<html><head><title>Restart</title></head></html>", new Browser().get("/restart.jsp").trim());
	}

	@Test
	public void notesFallBackToTheFirstPageOnANonNumericIndex() throws Exception {
		Browser b = new Browser();
		login(b, "secret", true);
		// A non-numeric _pi yields the same first page as no index at all.
		String html = b.get("/app/notes.htm?_pi=x");
		assertTrue(html, html.contains("<li>Airport express (40)</li><li>Harbour loop (60)</li></ul>"));
	}

	@Test
	public void proxyBoardRewritesLinksAndDropsScripts() throws Exception {
		Browser b = new Browser();
		String html = b.get("/proxy?url=" + b.base() + "/remote/news.html");
		// Rewritten links route back through /proxy, with the full target URL encoded by
		// URLEncoder into the url parameter.
		assertTrue(html, html.contains("href=\"/proxy?url=" + URLEncoder.encode(b.base() + "/remote/timetable.html", "UTF-8") + "\""));
		assertTrue(html, html.contains("href=\"/proxy?url=" + URLEncoder.encode(b.base() + "/remote/fares.html", "UTF-8") + "\""));
		assertFalse(html, html.contains("<script"));
		assertTrue(html, html.contains("<p class=\"proxy-board\">via proxy board</p>"));
	}

	@Test
	public void proxyBoardKeepsALinksWholeQueryInItsUrlParameter() throws Exception {
		Browser b = new Browser();
		String href = Jsoup.parse(b.get("/proxy?url=" + b.base() + "/remote/news.html")).select("a:contains(18th)").attr("href");
		// Parsing the link's query must give exactly one parameter, so the target's own "&line=5"
		// stays encoded inside url instead of splitting off as a second parameter.
		assertEquals("[url=" + b.base() + "/remote/timetable.html?day=18&line=5]", URLEncodedUtils.parse(URI.create(href), StandardCharsets.UTF_8).toString());
	}

	@Test
	public void proxyBoardFetchesOnlyFromItsHost() throws Exception {
		Browser b = new Browser();
		// The target is the same machine under a different host name, and that alone is expected
		// to give 403.
		String html = b.get("/proxy?url=" + b.base().replace("127.0.0.1", "localhost") + "/remote/news.html");
		assertEquals(html, 403, b.status);
	}

	@Test
	public void proxyBoardAnswersAFailedFetchAsABadGateway() throws Exception {
		Browser b = new Browser();
		// Nothing is expected to answer on port 1, so the failed fetch must surface as 502.
		String html = b.get("/proxy?url=http://127.0.0.1:1/remote/news.html");
		assertEquals(html, 502, b.status);
	}

	@Test
	public void proxyBoardPostsTheFormOnAsAForm() throws Exception {
		Browser b = new Browser();
		// The form fields are forwarded to the app's own login through the proxy; ajax=true makes
		// the reply JSON, and "nope" makes it the captcha error.
		String answer = b.post("/proxy?url=" + b.base() + "/login.jsp", new String[] { "username", "demo", "password", "secret", "captcha", "nope", "ajax", "true" });
		assertEquals(answer, "验证码错误", JSON.parseObject(answer).getString("message"));
	}

	@Test
	public void expiresFilterSetsCacheHeaders() throws Exception {
		Browser b = new Browser();
		b.get("/remote/news.html");
		// The header value must match exactly, and an Expires header must also be present.
		assertEquals("private, max-age=600", b.response.getFirstHeader("Cache-Control").getValue());
		assertTrue(b.response.getFirstHeader("Expires") != null);
	}

	@Test
	public void formXmlRendersAsText() throws Exception {
		Browser b = new Browser();
		login(b, "secret", true);
		// The booking form definition renders as text: a first line "title -> action", then each
		// field as markup, with required fields marked by "*" and hints appended after the input.
		String text = b.get("/app/form.htm?name=booking");
		assertTrue(text, text.startsWith("Book a seat -> /app/booking/save\n"));
		assertTrue(text, text.contains("<label for=\"passenger\">Passenger*</label> <input type=\"text\" name=\"passenger\" value=\"\"/>(as on the ID card)"));
		assertTrue(text, text.contains("<select name=\"seatClass\"><option value=\"std\">Standard</option><option value=\"biz\">Business</option></select>"));
		assertTrue(text, text.contains("<input type=\"checkbox\" name=\"insurance\" value=\"yes\"/>"));
	}

	@Test
	public void validationReportsEachFailedConstraint() throws Exception {
		Browser b = new Browser();
		login(b, "secret", true);
		// Name is empty, phone is too short, email is malformed, and agree is missing, so each of
		// the four fields should get its own message under params.
		JSONObject bad = JSON.parseObject(b.post("/app/register.htm", new String[] { "name", "", "phone", "12", "email", "x" }));
		assertEquals("1", bad.getString("state"));
		JSONObject params = bad.getJSONObject("params");
		assertEquals("must not be empty", params.getString("name"));
		assertEquals("must match 1\\d{10}", params.getString("phone"));
		assertEquals("must be an e-mail address", params.getString("email"));
		assertEquals("must agree", params.getString("agree"));
		JSONObject ok = JSON.parseObject(b.post("/app/register.htm", new String[] { "name", "Li", "phone", "13800138000", "email", "li@example.com", "agree", "yes" }));
		assertEquals(ok.toJSONString(), "0", ok.getString("state"));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		Browser b = new Browser();
		login(b, "secret", true);
		// A logout with ajax=true returns "/" as its payload, and afterwards the notes page
		// redirects again because the session is gone.
		assertEquals("/", JSON.parseObject(b.get("/logout?ajax=true")).getString("payload"));
		b.get("/app/notes.htm");
		assertEquals(302, b.status);
	}
}
