package example.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zy.framework.core.utils.ExcelUtil;
import com.zy.framework.core.utils.ScriptEvaluator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * The plain-Java jobs a host calls directly: spreadsheet import and script evaluation.
 */
public class FrameworkToolsTest {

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
			List<List<Object>> rows = ExcelUtil.readWorkbook(new ByteArrayInputStream(timetable(wb)), 1, 1);
			assertEquals(Arrays.asList(Arrays.<Object> asList("Airport express", "40")), rows);
		}
	}

	@Test
	public void scriptsReadAndWriteTheirBindings() {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("seats", 40);
		assertEquals(83, ((Number) ScriptEvaluator.evaluate(vars, "left = seats * 2 + 3; left")).intValue());
		assertEquals(83, ((Number) vars.get("left")).intValue());
		assertNull(ScriptEvaluator.evaluate(vars, "seats +* 2"));
	}
}
