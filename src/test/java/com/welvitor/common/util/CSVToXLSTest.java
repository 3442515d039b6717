/*
 * Checks that CSVToXLS turns a CSV file into an .xls sheet cell by cell, and that it releases its
 * file handles whether the conversion succeeds or throws.
 */
package com.welvitor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.management.UnixOperatingSystemMXBean;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.biff.RowsExceededException;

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
		// The quoted comma must stay inside one cell, giving 3 columns, and 1234.50 must keep its
		// trailing zero as cell text.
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

	@Test
	public void convertClosesItsFilesWhenItSucceedsOrFails() throws Exception {
		File csv = tmp.newFile("rows.csv");
		Writer writer = new FileWriter(csv);
		// i runs from 0 to 65536 inclusive, which is 65537 rows, one more than an .xls sheet can
		// hold, so the conversion must throw RowsExceededException.
		for (int i = 0; i <= 65536; i++) {
			writer.write(i + ",\"行\"\n");
		}
		writer.close();
		File empty = tmp.newFile("empty.csv");
		String xls = new File(tmp.getRoot(), "out.xls").getPath();
		CSVToXLS.getInstance().convert(empty, xls); // 先加载所用的类
		// The cast works only on Unix-like JVMs. The count taken after the warm-up is compared
		// after one failed and one successful run, so any stream left open by either run shows up
		// in the difference.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		try {
			CSVToXLS.getInstance().convert(csv, xls);
			fail("65537 rows do not fit in a sheet");
		} catch (RowsExceededException e) {
		}
		CSVToXLS.getInstance().convert(empty, xls);
		assertEquals(open, os.getOpenFileDescriptorCount());
	}
}
