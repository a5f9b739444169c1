/*
 * Tests the utilities a host calls without Spring: POI and jxl spreadsheets, JEXL and JavaScript
 * scripts, a map-based template renderer, external processes, native-library loading, mail through
 * a local GreenMail server, a socket exchange, a reader for a null SQL value and Chinese amount
 * formatting. timetable() builds the three-row sheet that the first spreadsheet test reads in both
 * file formats. The process test needs an expr command, and the mail test binds SMTP port 25 on
 * the loopback address.
 */
package example.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.by.utils.DecimalFormatUtil;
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
import com.zy.framework.core.utils.SocketHelper;
import com.zy.framework.core.utils.SqlValueUtil;
import d.i.a.b.template.demo.TemplateRenderer;

import jakarta.mail.internet.MimeMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.mail.EmailException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * The plain-Java jobs a host calls directly: spreadsheets, scripts, the tinygroup template, processes,
 * native libraries and e-mail.
 */
public class FrameworkToolsTest {

	/**
	 * Writes a header row and two data rows as text cells into a new timetable sheet of the given
	 * workbook and returns the saved bytes, so one helper serves both HSSF (.xls) and XSSF
	 * (.xlsx).
	 */
	static byte[] timetable(Workbook wb) throws Exception {
		Sheet sheet = wb.createSheet("timetable");
		String[][] rows = { { "line", "seats" }, { "Airport express", "40" }, { "Night line", "32" } };
		for (int r = 0; r < rows.length; r++) {
			Row row = sheet.createRow(r);
			for (int c = 0; c < 2; c++)
				ExcelUtil.writeCell(row.createCell(c), rows[r][c]);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return out.toByteArray();
	}

	@Test
	public void excelRowsAreReadFromXlsAndXlsxPastTheOffset() throws Exception {
		for (Workbook wb : new Workbook[] { new HSSFWorkbook(), new XSSFWorkbook() }) {
			// Start row 1 skips the header and the limit 1 stops after one row, so only Airport
			// express comes back, with seats as the text "40" since it was written as a string.
			List<List<Object>> rows = ExcelUtil.readWorkbook(new ByteArrayInputStream(timetable(wb)), 1, 1);
			assertEquals(Arrays.asList(Arrays.<Object> asList("Airport express", "40")), rows);
		}
	}

	@Test
	public void excelFormulaWithATextResultReadsAsItsFormula() throws Exception {
		Workbook wb = new XSSFWorkbook();
		Cell cell = wb.createSheet("timetable").createRow(0).createCell(0);
		cell.setCellFormula("\"Night\"&\" line\"");
		// The formula is evaluated and its result cached before saving, yet the read returns the
		// formula text, not the computed string.
		wb.getCreationHelper().createFormulaEvaluator().evaluateFormulaCell(cell);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		assertEquals(Arrays.asList(Arrays.<Object> asList("\"Night\"&\" line\"")), ExcelUtil.readWorkbook(new ByteArrayInputStream(out.toByteArray()), 0, 1));
	}

	@Test
	public void scriptsReadAndWriteTheirBindings() {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("seats", 40);
		// JEXL computes 40 * 2 + 3 = 83, and the assignment writes left back into vars.
		assertEquals(83, ((Number) ScriptEvaluator.evaluate(vars, "left = seats * 2 + 3; left")).intValue());
		assertEquals(83, ((Number) vars.get("left")).intValue());
		// A syntax error gives null instead of throwing.
		assertNull(ScriptEvaluator.evaluate(vars, "seats +* 2"));
		// The first script sets fare = 40 * 1.5 = 60 and the second adds left = 83 from the JEXL
		// run, giving 143.
		assertEquals(143, ((Number) ScriptEvaluator2.evaluate(vars, "fare = seats * 1.5", "fare + left")).intValue());
		// A broken first script also gives null, here with no second script.
		assertNull(ScriptEvaluator2.evaluate(vars, "seats +* 2", null));
	}

	@Test
	public void jxlSheetsPutTheHeaderAtTheOffsetAndReadBackAsText() {
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		// The header and the data row start one row down and one column across.
		ExcelUtils.writeSheetWithHeader("timetable", Arrays.<Object> asList("line", "seats"), Arrays.asList(Arrays.<Object> asList("Night line", 32)), xls, 1, 1);
		List<List<Object>> rows = ExcelUtils.readSheet(new ByteArrayInputStream(xls.toByteArray()), 0);
		// Read back: an empty first row, then each row led by an empty cell, with 32 read as the
		// text "32".
		assertEquals(Arrays.asList(Collections.emptyList(), Arrays.asList("", "line", "seats"), Arrays.asList("", "Night line", "32")), rows);
		// Bytes that are not a workbook give an empty list rather than an exception.
		assertTrue(ExcelUtils.readSheet(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), 0).isEmpty());
	}

	@Test
	public void tinygroupTemplateRendersItsMapAndSkipsUnknownNames() throws Exception {
		// An unknown name renders as nothing, leaving "Seat 12A for ".
		assertEquals("Seat 12A for ", new TemplateRenderer().renderCachedWithMap("Seat ${seat} for ${nobody}", ArrayTool.asMap("seat", "12A")));
	}

	@Test
	public void commandRunnerCollectsEachStreamAndTheExitCode() throws Exception {
		CommandRunner runner = new CommandRunner("UTF-8");
		runner.run("expr 40 + 2");
		assertEquals(0, runner.waitFor());
		// expr prints 42 followed by a newline and exits with 0.
		assertEquals("42\n", runner.readStdout());
		// The same runner is reused for a second command.
		runner.run("expr 1 / 0");
		// Division by zero makes expr exit with 2 and write its error to stderr.
		assertEquals(2, runner.waitFor());
		assertTrue(runner.readStderr().contains("division by zero"));
	}

	@Test
	public void nativeLibLoaderLoadsALibraryFromTheClasspath() {
		// Maps the JVM's aarch64 name to the aarch_64 spelling used in the library's path; any
		// other architecture is taken as x86_64.
		String arch = System.getProperty("os.arch").equals("aarch64") ? "aarch_64" : "x86_64";
		assertTrue(NativeLibLoader.loadNativeLibrary(NativeLibLoader.class, "/META-INF/native/libconscrypt_openjdk_jni-linux-" + arch + ".so", "conscrypt"));
		// A path that is not on the classpath gives false rather than an exception.
		assertFalse(NativeLibLoader.loadNativeLibrary(NativeLibLoader.class, "/META-INF/native/none.so", "none"));
	}

	@Test
	public void emailGoesToTheSmtpServerOnPort25() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			smtp.setUser("tickets@example.com", "example", "example");
			// The builder is kept so the same message can be sent twice, the first time without a
			// recipient.
			EmailUtils.EmailBuilder mail = EmailUtils.builder().setHost("127.0.0.1").setAccount("example", "example").setFrom("tickets@example.com", "Tickets").setSubject("Seat 12A");
			try {
				mail.send();
				fail();
			} catch (EmailException e) {
				// Sending with no To address throws EmailException with this message.
				assertEquals("Email's to user not set", e.getMessage());
			}
			// Once a recipient and a body are added, the same builder sends.
			mail.addTo("li.lei@example.com", "Li Lei").setMessage("leaves 08:15").send();
			MimeMessage received = smtp.getReceivedMessages()[0];
			assertEquals("Seat 12A", received.getSubject());
			// The recipient's personal name is carried in the address.
			assertEquals("Li Lei <li.lei@example.com>", received.getAllRecipients()[0].toString());
		} finally {
			smtp.stop();
		}
	}

	@Test
	public void socketExchangeGivesNoBytesWhenThePeerClosesWithoutReply() throws Exception {
		// Port 0 picks a free port on the loopback address; a backlog of 1 covers the single
		// connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The peer accepts and closes at once without writing anything; exceptions there are
			// ignored.
			new Thread(() -> {
				try (Socket peer = server.accept()) {
				} catch (Exception e) {
				}
			}).start();
			// With null as the third argument and a peer that closes without replying, exchange
			// returns zero bytes.
			assertEquals(0, SocketHelper.exchange(server.getInetAddress().getHostAddress(), server.getLocalPort(), null).length);
		}
	}

	@Test
	public void sqlValueReaderOfNullStaysReadableAfterAnotherIsClosed() throws Exception {
		// Closing one reader made from null does not affect the next: a fresh reader still returns
		// -1, end of stream.
		SqlValueUtil.toReader(null).close();
		Reader reader = SqlValueUtil.toReader(null);
		assertEquals(-1, reader.read());
	}

	@Test
	public void chineseAmountsAndTrimmedDecimalsReadAsTheirValue() {
		// Zero becomes the whole zero amount.
		assertEquals("零元整", DecimalFormatUtil.toChineseNumber("0"));
		assertEquals("壹万贰仟叁佰肆拾伍元整", DecimalFormatUtil.toChineseNumber("12345"));
		// The run of zeros between the hundred-million digit and the final 1 in 100000001 is
		// written as a single zero.
		assertEquals("壹亿零壹元整", DecimalFormatUtil.toChineseNumber("100000001"));
		// 2.999 with pattern #.00 rounds to 3.00, and the trailing .00 is trimmed, leaving "3".
		assertEquals("3", DecimalFormatUtil.formatTrimmed(2.999, "#.00"));
	}
}
