package com.zy.framework.android.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers for saving files.
 */
public class FileUtils {

	/** Opens the file for writing, creating its folders first. */
	public static OutputStream createFileOutputStream(String path) throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		return new FileOutputStream(file);
	}

	/** Copies the whole stream and returns the number of bytes copied. */
	public static int copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count = 0;
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
			count += n;
		}
		out.flush();
		return count;
	}

	public static void closeStream(OutputStream out) {
		try {
			if (out != null) out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closeInputStream(InputStream in) {
		try {
			if (in != null) in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
