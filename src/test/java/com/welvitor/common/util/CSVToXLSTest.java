package com.welvitor.common.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVToXLSTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void convertKeepsRowsCellsQuotedCommasAndChinese() throws Exception {
		// written with the default charset, as ExpenseBusiness writes its CSV
		File csv = tmp.newFile("paysheet.csv");
		Writer writer = new FileWriter(csv);
		writer.write("\"单据标题\",\"金额\",\"备注\"\n\"差旅费,北京\",1234.50,\"张三\"\n");
		writer.close();

		File xls = CSVToXLS.getInstance().convert(csv, new File(tmp.getRoot(), "paysheet.xls").getPath());

		Workbook workbook = Workbook.getWorkbook(xls);
		try {
			Sheet sheet = workbook.getSheet(0);
			assertEquals(2, sheet.getRows());
			assertEquals(3, sheet.getColumns());
			String[][] expected = { { "单据标题", "金额", "备注" }, { "差旅费,北京", "1234.50", "张三" } };
			for (int row = 0; row < expected.length; row++) {
				for (int col = 0; col < expected[row].length; col++) {
					assertEquals(expected[row][col], sheet.getCell(col, row).getContents());
				}
			}
		} finally {
			workbook.close();
		}
	}
}
