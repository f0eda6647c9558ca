/*
 * Reads cell text from HSSF (.xls) sheets and writes interface and parameter exports with Apache
 * POI. Every read goes through text(), which turns each cell type into a String. Each export
 * builds a whole HSSFWorkbook in memory, writes it to the caller's stream and then closes the
 * workbook. writeInterfaceParam serves both interface exports: it fills a list sheet, then one
 * sheet per interface, and it places values into fixed columns through INFACE_COLS and PARAM_COLS.
 * isCombineCell passes its hit back through the static cra field, so a caller must read cra
 * straight after the call, before another call replaces it.
 */
package cn.ralsavio.tool;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * Excel导入导出工具
 */
public class ExcelUtil {

	/**
	 * 最近一次isCombineCell命中的合并区域，未命中时为null
	 */
	public static CellRangeAddress cra;

	/** 数据类型编码(1..6)对应的名称 */
	private static final String[] DATA_TYPES = { "", "整型", "金额", "字符串", "单字符", "日期", "数字" };

	/** 接口行各值所在的列 */
	private static final int[] INFACE_COLS = { 0, 1, 2, 4, 6, 7 };

	/** 参数行各值所在的列 */
	private static final int[] PARAM_COLS = { 0, 1, 2, 4, 5, 6, 7, 8, 9 };

	/**
	 * 取单元格文本，空单元格返回""
	 */
	public static String getValue(HSSFCell cell) {
		return text(cell);
	}

	/**
	 * 取行中第index个单元格的文本，行或单元格不存在时返回""
	 */
	public static String getCellStringValueNew(Row row, int index) {
		if (row == null)
			return "";
		return text(row.getCell(index));
	}

	/**
	 * 对象转字符串，null返回""
	 */
	public static String StringValue(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * 判断单元格是否在合并区域内，命中时把该区域存入cra
	 */
	public static boolean isCombineCell(List<CellRangeAddress> list, HSSFCell cell, HSSFSheet sheet) {
		// Cleared first, so a miss or a null cell never leaves an earlier call's region in cra.
		cra = null;
		if (cell == null)
			return false;
		// Returns the first region in list order that contains the cell; if regions overlap, the
		// later ones are never reported.
		for (CellRangeAddress ca : list) {
			if (ca.isInRange(cell)) {
				cra = ca;
				return true;
			}
		}
		return false;
	}

	/**
	 * 导出示例系统接口及参数，rows为[id,接口类型,编号,名称,中文名称,状态,备注]
	 */
	public static void writeExcelOfJiaruiParam(String name, String[] headers, List<String[]> rows,
			String[] paramHeaders, List<String[]> paramRows, OutputStream out) throws IOException {
		writeInterfaceParam(name, headers, rows, paramHeaders, paramRows, out, true);
	}

	/**
	 * 导出基金接口及参数，rows为[id,接口分类,编号,名称,中文名称,状态,备注,基金公司]
	 */
	public static void writeExcelOfFundParam(String name, String[] headers, List<String[]> rows,
			String[] paramHeaders, List<String[]> paramRows, OutputStream out) throws IOException {
		writeInterfaceParam(name, headers, rows, paramHeaders, paramRows, out, false);
	}

	/**
	 * 导出参数定义，第0行表头，之后每行一个参数，数据类型编码写成名称
	 */
	public static void writeExcelForParamBase(String name, String[] headers, List<String[]> rows,
			OutputStream out) throws IOException {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName(name));
		writeRow(sheet.createRow(0), headers, null);
		for (int i = 0; i < rows.size(); i++) {
			// Copied before r[3], the type code, is replaced, so the caller's arrays keep their
			// codes; "3", for example, is written as DATA_TYPES[3].
			String[] r = rows.get(i).clone();
			r[3] = typeName(r[3]);
			writeRow(sheet.createRow(i + 1), r, null);
		}
		wb.write(out);
		wb.close();
	}

	/**
	 * 第0页为接口列表；之后每个接口一页：第0行表头，第1行接口，第2行参数表头，
	 * 第3行起先写普通参数，再写各集合/列表的子参数，集合各行的第1列纵向合并
	 */
	private static void writeInterfaceParam(String name, String[] headers, List<String[]> rows,
			String[] paramHeaders, List<String[]> paramRows, OutputStream out, boolean jiarui) throws IOException {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet list = wb.createSheet(WorkbookUtil.createSafeSheetName(name));
		writeRow(list.createRow(0), headers, null);
		for (int i = 0; i < rows.size(); i++) {
			String[] r = rows.get(i);
			// Only the jiarui export turns ds and as into display words; other codes, and every
			// code in the fund export, are written as they stand.
			String type = r[1];
			if (jiarui && "ds".equals(type))
				type = "直销";
			else if (jiarui && "as".equals(type))
				type = "代销";
			// Leaves out r[0], the id, and for fund rows r[7]; on the list sheet the six values
			// fill columns 0 to 5, and on the interface sheet value k goes to column
			// INFACE_COLS[k].
			String[] values = { type, r[2], r[3], r[4], r[5], r[6] };
			writeRow(list.createRow(i + 1), values, null);

			// The 1-based position prefix keeps sheet names distinct even when two interfaces
			// share r[3], e.g. "1-query" and "2-query"; createSafeSheetName replaces characters a
			// sheet name cannot hold and shortens long names.
			HSSFSheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName((i + 1) + "-" + r[3]));
			writeRow(sheet.createRow(0), headers, INFACE_COLS);
			writeRow(sheet.createRow(1), values, INFACE_COLS);
			// In rows 0 and 1, columns 2-3 and 4-5 are merged, matching the gaps that INFACE_COLS
			// leaves at columns 3 and 5.
			for (int k = 0; k < 2; k++) {
				sheet.addMergedRegion(new CellRangeAddress(k, k, 2, 3));
				sheet.addMergedRegion(new CellRangeAddress(k, k, 4, 5));
			}
			writeRow(sheet.createRow(2), paramHeaders, PARAM_COLS);

			// 普通参数按原顺序写；集合/列表的子参数(dtype 2)按集合名称归组，集合头行不写
			int n = 3;
			// A LinkedHashMap keeps groups in the order their first member appears, so collections
			// are written in input order after all plain parameters.
			Map<String, List<String[]>> groups = new LinkedHashMap<String, List<String[]>>();
			for (String[] p : paramRows) {
				// paramRows holds the parameters of every interface and is scanned again for each
				// interface; an interface with a null id gets no parameter rows.
				if (r[0] == null || !r[0].equals(p[0]))
					continue;
				if ("2".equals(p[12])) {
					List<String[]> g = groups.get(p[3]);
					if (g == null) {
						g = new ArrayList<String[]>();
						groups.put(p[3], g);
					}
					g.add(p);
				} else if ("普通".equals(p[2])) {
					writeRow(sheet.createRow(n++), paramValues(p), PARAM_COLS);
				}
			}
			for (List<String[]> g : groups.values()) {
				int first = n;
				for (String[] p : g)
					writeRow(sheet.createRow(n++), paramValues(p), PARAM_COLS);
				// Merges only groups of two or more rows: with first = 5 and three members, n ends
				// at 8 and rows 5 to 7 merge in column 1, while a single-row group stays unmerged.
				if (n - 1 > first)
					sheet.addMergedRegion(new CellRangeAddress(first, n - 1, 1, 1));
			}
		}
		wb.write(out);
		wb.close();
	}

	/**
	 * 参数行的值：公私有类型,参数类型,接口参数名称,参数编号,参数中文名称,非空,入参,出参,备注
	 */
	private static String[] paramValues(String[] p) {
		return new String[] { p[1], p[2], p[3], p[5], p[6], p[7], p[8], p[9], p[10] };
	}

	/**
	 * 按cols给出的列(为null时依次)写字符串单元格，null或"null"写成""
	 */
	private static void writeRow(HSSFRow row, String[] values, int[] cols) {
		// When cols is given, values.length must not exceed cols.length or cols[k] throws; this
		// also limits the header arrays passed with INFACE_COLS to 6 entries and with PARAM_COLS
		// to 9.
		for (int k = 0; k < values.length; k++) {
			String v = values[k];
			// The literal text "null" is blanked as well, so a null that was turned into a string
			// upstream also shows as an empty cell.
			if (v == null || "null".equals(v))
				v = "";
			row.createCell(cols == null ? k : cols[k]).setCellValue(v);
		}
	}

	/**
	 * 数据类型编码转名称，不是编码时原样返回
	 */
	private static String typeName(String code) {
		// Starts at 1 because index 0 is no code; "0", "7" or a null code come back unchanged.
		for (int i = 1; i < DATA_TYPES.length; i++) {
			if (String.valueOf(i).equals(code))
				return DATA_TYPES[i];
		}
		return code;
	}

	/**
	 * 单元格文本：整数不带".0"，日期为yyyy-MM-dd，公式取缓存结果
	 */
	private static String text(Cell cell) {
		if (cell == null)
			return "";
		CellType type = cell.getCellType();
		// For a formula, the branch follows the result type the sheet cached, so the text is the
		// last stored value and the formula is not evaluated again.
		if (type == CellType.FORMULA)
			type = cell.getCachedFormulaResultType();
		switch (type) {
		case STRING:
			return cell.getStringCellValue();
		case NUMERIC:
			if (DateUtil.isCellDateFormatted(cell))
				return new SimpleDateFormat("yyyy-MM-dd").format(cell.getDateCellValue());
			// Gives 12.0 as "12" and 1.50 as "1.5"; toPlainString turns 1e10 into "10000000000"
			// instead of exponent form.
			return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
		case BOOLEAN:
			return String.valueOf(cell.getBooleanCellValue());
		// Blank, error and any other cell type give "".
		default:
			return "";
		}
	}
}
