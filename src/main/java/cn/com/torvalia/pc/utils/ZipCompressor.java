/*
 * Builds zip archives from files and directories and extracts them, with entry names in UTF-8 by
 * default. Both compress overloads end in addEntry, which walks directories recursively and
 * streams each file through copy. decompress reads entries in order, maps their names through an
 * optional prefix table, checks that each target stays inside the destination directory, and
 * writes it. IOExceptions surface as a RuntimeException that names the archive path, while errors
 * from closing the outer stream are only printed.
 */
package cn.com.torvalia.pc.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip压缩与解压，失败时抛出RuntimeException
 */
public class ZipCompressor {
	private static final String DEFAULT_CHARSET = "utf-8";

	/**
	 * 压缩文件或目录(目录下的所有文件以相对路径压缩)
	 * @param srcPath 源文件或目录
	 * @param destPath 压缩文件路径
	 */
	public void compress(String srcPath, String destPath) {
		File src = new File(srcPath);
		// A directory's children become top-level entries, so the directory's own name is not in
		// the archive: a directory holding a.txt and sub/b.txt yields a.txt, sub/ and sub/b.txt.
		// If listFiles returns null, the archive is written with no entries.
		if (src.isDirectory()) {
			File[] files = src.listFiles();
			List<String> paths = new ArrayList<String>();
			for (int i = 0; files != null && i < files.length; i++) {
				paths.add(files[i].getPath());
			}
			compress(paths, destPath);
		} else {
			List<String> paths = new ArrayList<String>();
			paths.add(srcPath);
			compress(paths, destPath);
		}
	}

	/**
	 * 将多个文件(或目录)压缩到一个zip
	 * @param zipFiles 文件或目录
	 * @param destPath 压缩文件路径
	 */
	public void compress(List<String> zipFiles, String destPath) {
		File dest = new File(destPath);
		if (dest.getParentFile() != null) {
			// Missing parent directories are created so that FileOutputStream can create the
			// archive file.
			dest.getParentFile().mkdirs();
		}
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(dest)),
					Charset.forName(DEFAULT_CHARSET));
			for (String path : zipFiles) {
				File file = new File(path);
				addEntry(out, file, file.getName());
			}
		} catch (IOException e) {
			throw new RuntimeException("compress " + destPath + " failed", e);
		} finally {
			close(out);
		}
	}

	private void addEntry(ZipOutputStream out, File file, String name) throws IOException {
		if (file.isDirectory()) {
			// An explicit entry ending in / keeps empty directories, and child names are joined
			// with / whatever the platform separator.
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				addEntry(out, files[i], name + "/" + files[i].getName());
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		out.closeEntry();
	}

	/**
	 * 解压到指定目录(文件名按utf-8解码)
	 */
	public void decompress(String srcPath, String destPath) {
		decompress(srcPath, destPath, DEFAULT_CHARSET, null);
	}

	/**
	 * 解压到指定目录
	 * @param srcPath 压缩文件路径
	 * @param destPath 解压目录
	 * @param charset 文件名的编码
	 * @param zip2Dirs 压缩包内目录到解压目录(相对destPath)的映射，可为null
	 */
	public void decompress(String srcPath, String destPath, String charset,
			Map<String, String> zip2Dirs) {
		ZipInputStream in = null;
		try {
			in = new ZipInputStream(new BufferedInputStream(new FileInputStream(srcPath)),
					Charset.forName(charset));
			ZipEntry entry;
			String destDir = new File(destPath).getCanonicalPath();
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(destPath, mapName(entry.getName(), zip2Dirs));
				String filePath = file.getCanonicalPath();
				// Canonical paths resolve .., so an entry ../x under /out becomes /x and is
				// rejected. Appending the separator stops a sibling such as /out2 from passing as
				// inside /out.
				if (!filePath.equals(destDir) && !filePath.startsWith(destDir + File.separator)) {
					throw new IOException("entry outside target dir: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
				try {
					// copy reads until the ZipInputStream reports the end of the current entry, so
					// only the output is closed here and the archive stays open for getNextEntry.
					copy(in, out);
				} finally {
					out.close();
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("decompress " + srcPath + " failed", e);
		} finally {
			close(in);
		}
	}

	private String mapName(String name, Map<String, String> zip2Dirs) {
		if (zip2Dirs != null) {
			for (Map.Entry<String, String> dir : zip2Dirs.entrySet()) {
				// The first key in the map's iteration order that prefixes the name wins: with
				// res/ mapped to assets/, res/a.png becomes assets/a.png.
				if (name.startsWith(dir.getKey())) {
					return dir.getValue() + name.substring(dir.getKey().length());
				}
			}
		}
		return name;
	}

	private void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	private void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
