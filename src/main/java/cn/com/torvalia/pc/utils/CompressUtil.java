/*
 * Exposes zip compression and extraction through the single enum constant ZIP, whose methods each
 * hand their arguments to one ZipCompressor held by that constant. The abstract methods fix the
 * operations callers may use: compressing a path or a list of files into one archive, and
 * decompressing with or without a charset and a name-to-directory map. Only the list-based
 * compress prints a trace line, through show.
 */
package cn.com.torvalia.pc.utils;

import java.util.List;
import java.util.Map;

/**
 * 此工具包括了几种操作文件压缩和解压的方法, 包括对文件和文件夹的处理.
 */
public enum CompressUtil {
	ZIP {
		// Created once along with the constant, so every call through ZIP shares this compressor.
		private ZipCompressor comp = new ZipCompressor();

		/**
		 * 源文件或目录(如果是目录，则目录下的所有文件将被压缩至目标文件) 压缩文件路径
		 */
		@Override
		public void compress(String srcPath, String destPath) {
			comp.compress(srcPath, destPath);
		}

		/**
		 * 压缩文件路径 解压目录
		 */
		@Override
		public void decompress(String srcPath, String destPath) {
			comp.decompress(srcPath, destPath);
		}

		/**
		 * 压缩文件路径
		 * 
		 * @param destPath
		 *            解压目录
		 * @param charset
		 *            解码
		 */
		@Override
		public void decompress(String srcPath, String destPath, String charset) {
			// Passes null for the map, so this form behaves as the four-argument decompress given
			// no map.
			comp.decompress(srcPath, destPath, charset,null);
		}

		@Override
		public void compress(List<String> zipFiles, String destPath) {
			show("compress . zipFiles : " + zipFiles + " , destPath : "+ destPath);
			comp.compress(zipFiles, destPath);
		}

		@Override
		public void decompress(String srcPath, String destPath, String charset,
				Map<String, String> zip2Dirs) {
			comp.decompress(srcPath, destPath, charset, zip2Dirs);
		}
	};

	/**
	 * 源文件或目录(如果是目录，则目录下的所有文件将被压缩至目标文件) 压缩文件路径
	 */
	public abstract void compress(String srcPath, String destPath);
	
	/**
	 * 将多个文件压缩到一个zip
	 */
	public abstract void compress(List<String> zipFiles, String destPath);

	/**
	 * 压缩文件路径 解压目录
	 */
	public abstract void decompress(String srcPath, String destPath);

	/**
	 * @param srcPath
	 *            压缩文件路径
	 * @param destPath
	 *            解压目录
	 * @param charset
	 *            解码
	 */
	public abstract void decompress(String srcPath, String destPath,
			String charset);

	/**
	 * @param srcPath
	 *            压缩文件路径
	 * @param destPath
	 *            解压目录
	 * @param charset
	 *            解码
	 */
	public abstract void decompress(String srcPath, String destPath,
			String charset, Map<String, String> zip2Dirs);
	
	/**
	 * Prints the message to standard output with a "CompressUtil . " prefix.
	 */
	private static void show(String info) {
		System.out.println("CompressUtil . " + info);
	}
}
