/*
 * Reads rows of the first sheet of an Excel workbook into nested lists of cell values. The stream
 * overload buffers all input bytes, tries to parse them as an XSSF workbook and falls back to HSSF
 * on any exception, then readRows walks the sheet, skips `offset` rows, keeps at most `size` rows,
 * and converts each cell through cellValue. The file-name overload opens the file, delegates to
 * the stream overload, and closes the file afterwards.
 */
package com.zy.framework.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel 处理
 */
public class ExcelUtil {
	/**
	 * Demo entry point that prints the first ten rows of a fixed path, with tab-separated cells.
	 */
	public static void main(String[] args) throws FileNotFoundException,
			IOException {
		System.out.println("======================");
		List<List<Object>> datarows = ExcelUtil.readWorkbook("d:/1.xls", 0, 10);

		for (List<Object> row : datarows) {
			for (Object col : row) {
				System.out.print(col + "\t");
			}
			System.out.println();
		}
	}

	/**
	 * 读取单元格内容
	 */
	public static Object cellValue(Cell wCell) {
		// Strings come back trimmed, date-formatted numbers as Date, other numbers as Double and
		// booleans as Boolean.
		switch (wCell.getCellType()) {
		case Cell.CELL_TYPE_STRING:
			String stringValue = wCell.getRichStringCellValue().getString();
			return stringValue != null ? stringValue.trim() : "";
		case Cell.CELL_TYPE_NUMERIC:
			if (DateUtil.isCellDateFormatted(wCell))
				return wCell.getDateCellValue();
			else
				return wCell.getNumericCellValue();
		case Cell.CELL_TYPE_BOOLEAN:
			return wCell.getBooleanCellValue();
		// Returns the formula text, not its computed value, unless the cell has a numeric
		// cached result and is date-formatted.
		case Cell.CELL_TYPE_FORMULA:
			if (wCell.getCachedFormulaResultType() == Cell.CELL_TYPE_NUMERIC
					&& DateUtil.isCellDateFormatted(wCell))
				return wCell.getDateCellValue();
			else
				return wCell.getCellFormula();
		case Cell.CELL_TYPE_BLANK:
			return "";
		default:
			// Any other cell type, such as an error cell, is printed to stdout and read as an
			// empty string.
			System.out.println("Data error for cell of excel: "+ wCell.getCellType());
			return "";
		}
	}
	/**
	 * 读取Excel工作簿数据
	 */
	public static List<List<Object>> readWorkbook(InputStream ins, int offset,
			int size) throws IOException {

		// The whole stream is copied into memory so that a failed XSSF attempt, which has already
		// consumed its input, can be retried from byte zero by HSSF. The loop ends when read
		// returns 0 or -1.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		int c = 0;
		while ((c = ins.read(buffer)) > 0) {
			os.write(buffer, 0, c);
		}
		os.close();
		byte[] datas = os.toByteArray();

		Workbook wb = null;
		try {
			// Any exception falls back to HSSF, not only a format mismatch; if HSSF also fails,
			// its IOException reaches the caller.
			wb = new XSSFWorkbook(new ByteArrayInputStream(datas));
		} catch (Exception e) {
			wb = new HSSFWorkbook(new ByteArrayInputStream(datas));
		}

		// Only sheet index 0 is read; other sheets are ignored.
		return readRows(wb.getSheetAt(0), offset, size);
	}
	/**
	 * 读取 Excel 文件数据
	 */
	public static List<List<Object>> readWorkbook(String filename, int offset,
			int size) throws IOException {
		// try-with-resources closes the file even when parsing throws.
		try (InputStream ins = new FileInputStream(filename)) {
			return ExcelUtil.readWorkbook(ins, offset,
					size);
		}
	}

	/**
	 * 读取工作表数据
	 */
	public static List<List<Object>> readRows(Sheet sheet, int offset, int size) {
		List<List<Object>> datarows = new ArrayList<List<Object>>();

		int rownum = 0;
		// rownum counts rows as the iterator returns them, and POI's iterator skips rows that were
		// never created, so offset counts existing rows, not sheet row indices. Example: with
		// offset 2 and size 3, existing rows 3 to 5 are kept and the loop breaks on the 6th.
		for (Iterator<Row> iterator = sheet.iterator(); iterator.hasNext();) {
			Row wRow = iterator.next();
			rownum++;
			if (rownum <= offset)
				continue;
			if (rownum > offset + size)
				break;

			List<Object> rowdata = new ArrayList<Object>();

			// The cell iterator also skips undefined cells, so a row list can be shorter than the
			// row's column span, and later values shift left.
			for (Iterator<Cell> iter = wRow.iterator(); iter.hasNext();) {
				Cell wCell = iter.next();
				rowdata.add(ExcelUtil.cellValue(wCell));
			}

			datarows.add(rowdata);
		}

		return datarows;
	}

	/**
	 * 写单元格
	 */
	public static void writeCell(Cell wCell, Object wValue) {
		// Every value is stored as a string cell through toString, so numbers become text; wValue
		// must not be null.
		wCell.setCellValue(wValue.toString());

	}
}
