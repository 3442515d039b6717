/*
 * Minimal HTTP client for tests against the app at BASE, keeping one session cookie per instance
 * and the last response's status, Location and content type in public fields. get, post and upload
 * all go through send, which does not follow redirects, so tests can read location. The static
 * helpers open a new JDBC connection to a local MariaDB database on each call and close it before
 * returning.
 */
package org.britenor.cp.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试用：带会话Cookie访问已启动的程序，并用JDBC读写数据库
 */
public class WebClient {
	public static final String BASE = "http://localhost:8080/cp/";
	/**
	 * Only the name=value part of the session cookie; null until the server sets one.
	 */
	private String cookie;
	/**
	 * status, location and contentType are overwritten by every send.
	 */
	public int status;
	public String location;
	public String contentType;

	/** 以用户身份登录，返回登录后的页面 */
	public static WebClient login(String loginId) throws Exception {
		// Returns the client holding the session; the login response is not checked, so a refused
		// login still returns a client.
		WebClient client = new WebClient();
		client.post("login.do", "loginId", loginId, "password", "123456");
		return client;
	}

	public String get(String path) throws Exception {
		// The body is decoded as UTF-8 whatever charset the server declares.
		return new String(send(path, null, null), "UTF-8");
	}

	/** 表单提交，参数为名称、值交替 */
	public String post(String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			// Only values are URL-encoded, names are sent as given; for example ("a","1","b","x
			// y") gives a=1&b=x+y, and an odd count of params throws.
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return new String(send(path, body.toString().getBytes("UTF-8"), "application/x-www-form-urlencoded"), "UTF-8");
	}

	/** 上传一个文件 */
	public String upload(String path, String fileName, byte[] content) throws Exception {
		// The fixed boundary must not occur inside content.
		String boundary = "----cpboundary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Sends a single part named file.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(content);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return new String(send(path, body.toByteArray(), "multipart/form-data; boundary=" + boundary), "UTF-8");
	}

	public byte[] send(String path, byte[] body, String type) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(BASE + path).openConnection();
		// Keeps 3xx responses visible so status and location can be asserted.
		conn.setInstanceFollowRedirects(false);
		if (cookie != null)
			conn.setRequestProperty("Cookie", cookie);
		if (body != null) {
			// Output makes HttpURLConnection send the body as a POST.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", type);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		status = conn.getResponseCode();
		location = conn.getHeaderField("Location");
		contentType = conn.getContentType();
		List<String> setCookies = conn.getHeaderFields().get("Set-Cookie");
		for (int i = 0; setCookies != null && i < setCookies.size(); i++) {
			// Only JSESSIONID is kept, the last such header wins and attributes after the first
			// semicolon are dropped.
			if (setCookies.get(i).startsWith("JSESSIONID"))
				cookie = setCookies.get(i).split(";")[0];
		}
		// For 4xx and 5xx the body comes from the error stream, which can be null, so the loop
		// checks in.
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read gives -1 at end of stream, which ends the loop.
		for (int n; in != null && (n = in.read(buf)) > 0;)
			result.write(buf, 0, n);
		return result.toByteArray();
	}

	public static Connection db() throws Exception {
		// Each call opens a new connection and the URL asks for UTF-8 so Chinese text survives.
		return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/cp?useUnicode=true&characterEncoding=UTF-8", "root", "");
	}

	public static void update(String sql) throws Exception {
		Connection conn = db();
		try {
			// The affected row count is discarded.
			conn.createStatement().executeUpdate(sql);
		} finally {
			conn.close();
		}
	}

	/** 查询结果，每行一个数组 */
	public static List<Object[]> rows(String sql) throws Exception {
		Connection conn = db();
		try {
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery(sql);
			List<Object[]> rows = new ArrayList<Object[]>();
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
					row[i] = rs.getObject(i + 1);
				rows.add(row);
			}
			return rows;
		} finally {
			conn.close();
		}
	}

	public static Object value(String sql) throws Exception {
		List<Object[]> rows = rows(sql);
		// Returns null both when no row matches and when the first column is SQL NULL.
		return rows.isEmpty() ? null : rows.get(0)[0];
	}
}
