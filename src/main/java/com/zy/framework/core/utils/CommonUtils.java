package com.zy.framework.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 文件, 路径与流工具类.
 * A relative path is looked up on the classpath first and otherwise taken from the working
 * directory; "classpath:" names a classpath resource.
 */
public class CommonUtils {

	public static interface DataHandler {
		void onData(byte[] buffer);
	}

	/**
	 * Reads a stream on its own thread and hands each chunk read to the handler, until the end of
	 * the stream or stop().
	 */
	public static class StreamPump implements Runnable {
		private final InputStream in;
		private final DataHandler handler;
		private volatile boolean stopped;
		private Thread thread;

		public StreamPump(InputStream in, DataHandler handler) {
			this.in = in;
			this.handler = handler;
		}

		public void run() {
			byte[] buffer = new byte[4096];
			try {
				int n;
				while (!stopped && (n = in.read(buffer)) > -1) {
					byte[] chunk = new byte[n];
					System.arraycopy(buffer, 0, chunk, 0, n);
					handler.onData(chunk);
				}
			} catch (IOException e) {
			}
		}

		public void stop() {
			stopped = true;
			if (thread != null)
				thread.interrupt();
		}
	}

	public static StreamPump startPump(InputStream in, DataHandler handler) {
		StreamPump pump = new StreamPump(in, handler);
		pump.thread = new Thread(pump, "stream-pump");
		pump.thread.setDaemon(true);
		pump.thread.start();
		return pump;
	}

	public static long copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		long total = 0;
		int n;
		while ((n = in.read(buffer)) > -1) {
			out.write(buffer, 0, n);
			total += n;
		}
		return total;
	}

	public static long copyStream(InputStream in, OutputStream out) throws IOException {
		return copy(in, out);
	}

	public static byte[] toByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	public static byte[] readBytes(InputStream in) throws IOException {
		return toByteArray(in);
	}

	/**
	 * Reads the stream whole and closes it.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			return toByteArray(in);
		} finally {
			close(in);
		}
	}

	public static InputStream toInputStream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	public static void close(Closeable c) {
		closeQuietly(c);
	}

	public static void closeInput(InputStream in) {
		closeQuietly(in);
	}

	public static void closeOutput(OutputStream out) {
		closeQuietly(out);
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * Opens the file for writing, creating its folders first.
	 */
	public static OutputStream openFileOutput(String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		return new FileOutputStream(file);
	}

	public static void writeFile(String path, byte[] data) throws IOException {
		OutputStream out = openFileOutput(path);
		try {
			out.write(data);
		} finally {
			close(out);
		}
	}

	public static String readFileText(String path, String charset) throws IOException {
		return new String(readAll(new FileInputStream(path)), charset);
	}

	public static String readFileAsString(String path, String charset) throws IOException {
		return readFileText(path, charset);
	}

	public static File writeToTempFile(byte[] data) throws IOException {
		File file = File.createTempFile("tmp", ".jar");
		file.deleteOnExit();
		writeFile(file.getPath(), data);
		return file;
	}

	public static File copyToTempFile(InputStream in) throws IOException {
		return writeToTempFile(readAll(in));
	}

	public static String getExtension(String fileName) {
		if (fileName == null)
			return "";
		int pos = fileName.lastIndexOf('.');
		return pos < 0 || pos < Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) ? "" : fileName.substring(pos + 1);
	}

	/**
	 * "a/b/c.ftl" gives "a/b"; a bare name gives "".
	 */
	public static String getParentDir(String path) {
		int pos = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return pos < 0 ? "" : path.substring(0, pos);
	}

	/**
	 * Joins with one "/"; each leading "../" of path takes a segment off dir.
	 */
	public static String joinPath(String dir, String path) {
		while (path.startsWith("../")) {
			path = path.substring(3);
			int pos = dir.lastIndexOf('/');
			int proto = dir.indexOf("://");
			if (pos > (proto < 0 ? 0 : proto + 2))
				dir = dir.substring(0, pos);
		}
		if (dir.endsWith("/"))
			dir = dir.substring(0, dir.length() - 1);
		if (path.startsWith("/"))
			path = path.substring(1);
		return dir + "/" + path;
	}

	/**
	 * URL-encodes each segment of the path, keeping the slashes.
	 */
	public static String encodePath(String path) {
		if (path == null)
			return null;
		String[] parts = path.split("/", -1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append('/');
			sb.append(NumberUtils.urlEncode(parts[i]).replace("+", "%20"));
		}
		return sb.toString();
	}

	private static String stripLeadingSlashes(String path) {
		return path.replaceFirst("^[\\\\/]+", "");
	}

	/**
	 * The folder of the classpath root (the first one the class loader names) joined with the path.
	 */
	public static String resolvePath(String resourcePath) {
		URL root = Thread.currentThread().getContextClassLoader().getResource("");
		String base = root != null && "file".equals(root.getProtocol()) ? toUriPath(root.toString()) : resolveAltPath("");
		return new File(base, stripLeadingSlashes(resourcePath)).getPath();
	}

	/**
	 * The working directory joined with the path.
	 */
	public static String resolveAltPath(String path) {
		return new File(System.getProperty("user.dir"), stripLeadingSlashes(path)).getPath();
	}

	/**
	 * The file of a classpath resource; a name the classpath lacks goes through resolvePath.
	 */
	public static String resolveResourcePath(String name) {
		URL url = Thread.currentThread().getContextClassLoader().getResource(stripLeadingSlashes(name));
		if (url != null && "file".equals(url.getProtocol()))
			return toUriPath(url.toString());
		return resolvePath(name);
	}

	public static String toAbsolutePath(String path) {
		if (path.startsWith("classpath:"))
			return resolveResourcePath(path.substring("classpath:".length()));
		File file = new File(path);
		if (file.isAbsolute())
			return file.getPath();
		URL url = Thread.currentThread().getContextClassLoader().getResource(stripLeadingSlashes(path));
		if (url != null && "file".equals(url.getProtocol()))
			return toUriPath(url.toString());
		return file.getAbsolutePath();
	}

	public static String getAbsolutePath(String path) {
		return toAbsolutePath(path);
	}

	public static String transformPath(String path) {
		return toAbsolutePath(path);
	}

	public static String toFilePath(String path) {
		return toAbsolutePath(path);
	}

	public static String toDirectoryPath(String dir) {
		return toAbsolutePath(dir);
	}

	public static String toUriPath(String uri) {
		return new File(URI.create(uri)).getPath();
	}
}
