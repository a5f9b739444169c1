/*
 * Converts between .xls workbooks, read and written with the jxl library, and lists of rows in
 * which each row is a list of cell values. readSheet returns every cell as its displayed text. The
 * two write methods turn each value into a string Label and write a one-sheet workbook to the
 * given stream. main reads the first sheet of a local file and prints it tab-separated.
 */
package com.zy.framework.core.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelUtils {
	
	public static void main(String[] args) throws Exception {
		FileInputStream inputStream = new FileInputStream("d:/1.xls");
		List<List<Object>> rs = readSheet(inputStream, 0);
		for (List<Object> list : rs) {
			for (Object val : list) {
				System.out.print(val + "\t");
			}
			System.out.println();
		}
	}

	public static List<List<Object>> readSheet(InputStream is, int sheetNumber) {
		try {
			// Rows can differ in length, because getRow returns only the cells the sheet stores
			// for that row. A BIFF or I/O error is printed and yields an empty list, the same
			// result as an empty sheet. The input stream is left open.
			Workbook wb = Workbook.getWorkbook(is);
			Sheet sheet = wb.getSheet(sheetNumber);

			List<List<Object>> rows = new ArrayList<List<Object>>();
			int rowCount = sheet.getRows();
			for (int i = 0; i < rowCount; i++) {
				Cell[] cells = sheet.getRow(i);
				List<Object> values = new ArrayList<Object>();
				for (Cell cell : cells) {
					values.add(cell.getContents());
				}
				rows.add(values);
			}

			wb.close();

			return rows;
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return new ArrayList<List<Object>>();
	}

	public static void writeSheetWithHeader(String sheetName, List<Object> headers, List<List<Object>> rows,
			OutputStream os, int startColIndex, int startRowIndex) {
		
		try {
			// Headers go on row startRowIndex and data rows start one row below it, all shifted
			// right by startColIndex; e.g. start column 2, row 1 puts header 0 at (2,1) and
			// rows.get(0).get(0) at (2,2). Null values become Labels with null content. Any
			// failure is printed and rethrown as RuntimeException.
			WritableWorkbook wb = Workbook.createWorkbook(os);
			WritableSheet sheet = wb.createSheet(sheetName, 0);

			for (int i = 0; i < headers.size(); i++) {
				Object rawValue = headers.get(i);
				String cellValue = null;
				if (rawValue != null) {
					cellValue = rawValue.toString();
				}
				sheet.addCell(new Label(i + startColIndex, startRowIndex + 0, cellValue));
			}

			int bodyStartRowIndex = startRowIndex + 1;
			for (int i = 0; i < rows.size(); i++) {
				List<Object> values = rows.get(i);
				for (int j = 0; j < values.size(); j++) {
					Object v = values.get(j);
					String cellValue = null;
					if (v != null) {
						cellValue = v.toString();
					}
					sheet.addCell(new Label(j + startColIndex, i + bodyStartRowIndex, cellValue));
				}
			}

			// The workbook must be written before close, or nothing reaches os.
			wb.write();

			wb.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static void writeSheet(List<List<Object>> rows, OutputStream os, int sheetIndex) {
		try {
			// Writes rows from cell (0,0) into one sheet whose name is sheetIndex as text, e.g. 3
			// gives a sheet named "3", with sheetIndex also passed as its position in the new
			// workbook.
			WritableWorkbook wb = Workbook.createWorkbook(os);
			WritableSheet sheet = wb.createSheet(sheetIndex + "", sheetIndex);

			for (int i = 0; i < rows.size(); i++) {
				List<Object> values = rows.get(i);
				for (int j = 0; j < values.size(); j++) {
					Object v = values.get(j);
					String cellValue = null;
					if (v != null) {
						cellValue = v.toString();
					}
					sheet.addCell(new Label(j, i, cellValue));
				}
			}

			wb.write();

			wb.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
