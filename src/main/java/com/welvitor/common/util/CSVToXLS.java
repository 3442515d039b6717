/*
 * Converts a comma-separated text file into a one-sheet Excel workbook. Callers use the shared
 * instance. convert reads each line, splits it on commas, lets format rejoin quoted fields that
 * the split broke apart, and writes each field as a text cell at its column and line index.
 */
package com.welvitor.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class CSVToXLS {
	private static final CSVToXLS processor = new CSVToXLS();

	private CSVToXLS() {
	}

	public static CSVToXLS getInstance() {
		return processor;
	}

	public File convert(File csvFile, String xlsFileName) throws IOException,
			RowsExceededException, WriteException {
		FileReader fileReader = new FileReader(csvFile);
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		try {
			File xls = new File(xlsFileName);
			// Setting the convert encoding
			WorkbookSettings ws = new WorkbookSettings();
			// The workbook gets the China locale and GBK encoding. FileReader reads the CSV itself
			// with the platform default charset.
			ws.setLocale(Locale.CHINA);
			ws.setEncoding("GBK");
			WritableWorkbook workbook = Workbook.createWorkbook(xls, ws);
			try {
				WritableSheet sheet = workbook.createSheet("sheet1", 0);
				int rowNumber = 0;

				String row = bufferedReader.readLine();
				while (row != null) {
					// Plain split drops trailing empty fields, so a line "a,b,," gives two cells.
					// A blank line still gives one empty cell.
					String[] cells = row.split(",");
					List<String> cellList = format(cells);
					int size = cellList.size();
					for (int i = 0; i < size; i++) {
						sheet.addCell(new Label(i, rowNumber, cellList.get(i)));
					}
					row = bufferedReader.readLine();
					rowNumber++;
				}

				// write must come before close. close sits in a finally block so the workbook is
				// released even when adding a cell throws.
				workbook.write();
			} finally {
				workbook.close();
			}
			return xls;
		} finally {
			bufferedReader.close();
		}
	}

	private String getFileName(String csvFileName) {
		return new StringBuilder().append(
				csvFileName.substring(0, csvFileName.length())).append(".xls")
				.toString();
	}

	private List<String> format(String[] cells) {
		List<String> cellList = new ArrayList<String>();
		StringBuffer buffer = new StringBuffer();
		// Example: the line a,"b,c",d splits to a, "b, c", d. The quoted head starts the buffer as
		// "b,", the closing tail completes it, and the result is a, b,c, d.
		for (String cell : cells) {
			boolean isHead = cell.startsWith("\"");
			boolean isTail = cell.endsWith("\"");

			if (isHead && (cell.length() > 1)) {
				if (isTail) {
					cellList.add(cell.substring(1, cell.length() - 1));
				} else {
					buffer.append(cell.substring(1)).append(',');
				}
			} else {
				if (isTail) {
					buffer.append(cell.substring(0, cell.length() - 1));
					cellList.add(buffer.toString());
					buffer.delete(0, buffer.length());
				} else {
					if (buffer.length() > 0) {
						buffer.append(cell).append(',');
					} else {
						cellList.add(cell);
					}
				}
			}
		}
		return cellList;
	}
}
