package net.rendalio.app.http.request;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of one request. A null value is left out. With a file among them the form is sent
 * as multipart/form-data, else url-encoded; both in UTF-8.
 */
public class RequestParams {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		if (value != null) {
			fields.put(key, value);
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		files.put(key, file);
	}

	/** Writes the form as the body of the POST on conn. */
	public void writeTo(HttpURLConnection conn) throws IOException {
		conn.setDoOutput(true);
		if (files.isEmpty()) {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			return;
		}
		String boundary = "----RequestParams" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + field.getValue() + "\r\n");
		}
		for (Map.Entry<String, File> file : files.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
					+ "\"; filename=\"" + file.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			Files.copy(file.getValue().toPath(), out);
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
		out.close();
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
