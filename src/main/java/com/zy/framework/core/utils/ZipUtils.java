/*
 * Reads and writes zip archives with java.util.zip. Extraction either hands each file entry's
 * bytes to a callback or writes entries under a target directory, checking that each entry's
 * canonical path stays inside it. Compression writes a flat archive of a directory's direct
 * children, or of one file, to any OutputStream. The directory and stream helpers report failure
 * by printing the stack trace and returning false.
 */
package com.zy.framework.core.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	static final int BUFFER_SIZE = 16 * 1024;// 定义缓冲区大小
	
	/**
	 * Receives each non-directory entry with its whole uncompressed content held in memory.
	 */
	public static interface EntryHandler {
		void accept(ZipEntry entry, byte[] datas);
	}

	public static void unzip(String zipPath,EntryHandler entryHandler) throws IOException {
		ZipFile zipFile = new ZipFile(new File(zipPath));
		unzipFile(zipFile,entryHandler);
	}

	/**
	 * The zip file is closed in finally even if the handler throws, so callers must not use it
	 * afterwards. Entries arrive in the order the archive lists them.
	 */
	public static void unzipFile(ZipFile zipFile,EntryHandler entryHandler) throws IOException {
		try {
			for (Enumeration<? extends ZipEntry> enumeration = zipFile.entries(); enumeration.hasMoreElements();) {
				ZipEntry entry = enumeration.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				byte[] datas = CommonUtils.readAll(new BufferedInputStream(zipFile.getInputStream(entry)));
				entryHandler.accept(entry, datas);
			}
		} finally {
			zipFile.close();
		}
	}

	/**
	 * 直接通过路径解压
	 * 
	 * @param zipPath
	 *            zip文件路径
	 * @param descDir
	 *            释放到目标路径
	 */
	public static boolean unzipToDirectory(String zipPath, String descDir) {
		// True only when every entry was written. The first failure stops extraction and leaves
		// files already written in place.
		boolean flag = false;
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipPath);
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					entryFile(descDir, entry.getName()).mkdirs();
					continue;
				} else {
					File file = entryFile(descDir, entry.getName());
					BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(entry));
					BufferedOutputStream bos = null;
					try {
						File parent = file.getParentFile();
						if (parent != null && (!parent.exists())) {
							parent.mkdirs();
						}
						FileOutputStream fos = new FileOutputStream(file);
						bos = new BufferedOutputStream(fos, BUFFER_SIZE);
						int count;
						byte data[] = new byte[BUFFER_SIZE];
						while ((count = bis.read(data, 0, BUFFER_SIZE)) != -1) {
							bos.write(data, 0, count);
						}
						bos.flush();
					} finally {
						try {
							if (bos != null) {
								bos.close();
							}
						} finally {
							bis.close();
						}
					}
				}
			}
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * Joins descDir and the entry name by plain concatenation, so descDir needs a trailing
	 * separator. "out/" and "a/b.txt" give "out/a/b.txt", but "out" gives "outa/b.txt", which the
	 * check rejects. Names resolving outside the canonical target, such as "../x", raise
	 * IOException, and an empty descDir means the current directory.
	 */
	private static File entryFile(String descDir, String name) throws IOException {
		File file = new File(descDir + name);
		String base = new File(descDir.length() > 0 ? descDir : ".").getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		String target = file.getCanonicalPath();
		if (!target.equals(base) && !target.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: " + name);
		}
		return file;
	}

	/**
	 * 将目录path所表示的文件压缩到OutputStream中
	 * 
	 * @param output
	 *            压缩文件时输出流
	 * @param path
	 *            待压缩目录路径
	 * @return 压缩成功返回true, 反之返回false
	 */
	public static boolean zipPath(OutputStream output, String path) {
		// Only a directory's direct children are added, each named by its file name alone, so
		// nested directories are not walked.
		File file = new File(path);
		if (file.isDirectory()) {
			List<File> filelist = Arrays.asList(file.listFiles());
			return zipFiles(output, filelist);
		} else {
			List<File> filelist = new ArrayList<File>();
			filelist.add(file);
			return zipFiles(output, filelist);
		}
	}

	/**
	 * 将path下的文件压缩到targetPath下
	 * 
	 * @param targetPath
	 *            待生成zip包所在路径
	 * @param path
	 *            待压缩目录路径
	 * @return 压缩成功返回true, 反之返回false
	 */
	public static boolean zipToFile(String targetPath, String path) {
		try {
			// zipFiles closes this stream when it closes the ZipOutputStream wrapped around it.
			OutputStream output = new FileOutputStream(targetPath);
			return zipPath(output, path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 压缩文件集合files中所包含的文件， 并将压缩文件写入 outputSteam对象中(可以通过ByteArrayOutputStream或到byte[]
	 * 而不一定非要写入本地文件)
	 * 
	 * @param outputSteam
	 *            压缩文件输出流
	 * @param files
	 *            待压缩文件集合
	 * @return 压缩成功返回true, 反之返回false
	 */
	public static boolean zipFiles(OutputStream outputSteam, List<File> files) {
		ZipOutputStream zipOutputSteam = null;
		boolean isZip = false;
		try {
			zipOutputSteam = new ZipOutputStream(outputSteam);
			byte[] buffer = new byte[BUFFER_SIZE];
			int length;
			// Two files with the same name make putNextEntry throw ZipException, so the method
			// returns false.
			for (File file : files) {
				FileInputStream in = new FileInputStream(file);
				try {
					zipOutputSteam.putNextEntry(new ZipEntry(file.getName()));
					while ((length = in.read(buffer, 0, BUFFER_SIZE)) > 0) {
						zipOutputSteam.write(buffer, 0, length);
					}
					zipOutputSteam.closeEntry();
				} finally {
					in.close();
				}
			}
			// Closing here writes the central directory, so isZip is set only for a complete
			// archive; the close in finally then has no further effect.
			zipOutputSteam.close();
			isZip = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zipOutputSteam != null) {
				try {
					zipOutputSteam.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isZip;
	}

}
