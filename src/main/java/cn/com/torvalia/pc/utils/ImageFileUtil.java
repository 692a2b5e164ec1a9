/*
 * Helpers for image files: renaming a file to drop a temporary extension, building image paths
 * under the project's images folder, re-encoding an image as a scaled-down JPEG at a chosen
 * quality, and opening an image full screen through rundll32. The methods share only the fixed
 * extension and folder names and keep no other state.
 */
package cn.com.torvalia.pc.utils;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class ImageFileUtil {

	private static String ext = ".torvaliaTmp";
	/**
	 * This name ends in a backslash while backgroundImage ends in a slash, so the paths built here
	 * mix both separators.
	 */
	private static String folderName = "images\\";
	private static String backgroundImage = "backgroundImage/";

	/**
	 * 去掉临时扩展名，对图片文件重命名；
	 */
	public static synchronized boolean renameFile(String oldName) {
		// Assumes oldName ends with ext and cuts its 10 characters without checking. Returns the
		// result of renameTo, or false if it throws.
		boolean flag = false;
		int endIndex = oldName.length();
		String newName = oldName.substring(0, endIndex - ext.length());
		File oldFile = new File(oldName);
		File newFile = new File(newName);
		try {
			flag = oldFile.renameTo(newFile);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return flag;
	}

	public static String getImageRealPath(String imageName) {
		String path = "";
        // No separator is inserted between the project path and the folder name.
        path = FileUtil.getProjectPath() + folderName + imageName;
		return path;
	}

	public static String getBackGroundImagePath(String imageName) {
		String path = "";
        path = FileUtil.getProjectPath() + folderName + backgroundImage
                + imageName;
		return path;
	}

	/**
	 * 图片压缩（降低分辨率）
	 */
	public static void compressImg(String src, String dest, int width,
			int height, float quality, boolean percentage) {
		if (src == null) {
			return;
		}

		// Non-positive target sizes return without writing anything, which also keeps the ratios
		// below from dividing by zero.
		if (width <= 0 || height <= 0) {
			return;
		}

		Image srcFile = null;
		try {

			File file = new File(src);

			file.exists();

			srcFile = ImageIO.read(file);// 读入文件
			// ImageIO.read returns null when no installed reader recognizes the file, so
			// unsupported formats exit without output.
			if (srcFile == null) {
				return;
			}

			int new_w = width;
			int new_h = height;

			// 为等比缩放计算输出的图片宽度及高度
			if (percentage) {

				// Adding 0.1 to each ratio shrinks the image a little more than an exact fit, and
				// using the larger ratio keeps the aspect within both bounds. For example, 640x480
				// into 64x64 gives rates 10.1 and 7.6, so the output is 63x47. Without percentage,
				// the exact width and height are used.
				double rate1 = ((double) srcFile.getWidth(null))
						/ (double) width + 0.1;
				double rate2 = ((double) srcFile.getHeight(null))
						/ (double) height + 0.1;
				double rate = rate1 > rate2 ? rate1 : rate2;
				new_w = (int) (srcFile.getWidth(null) / rate);
				new_h = (int) (srcFile.getHeight(null) / rate);
			}

			// 创建缩放后的图片
			BufferedImage tag = new BufferedImage(new_w, new_h,
					BufferedImage.TYPE_INT_RGB);

			tag.getColorModel();

			// 绘制缩小后的图
			tag.getGraphics().drawImage(srcFile, 0, 0, new_w, new_h, Color.white,
					null);

			FileOutputStream out = new FileOutputStream(dest); // 输出到文件流
			try {
				// The output is JPEG-encoded whatever dest's extension is, and next() throws if no
				// JPEG writer is installed.
				ImageWriter encoder = ImageIO.getImageWritersByFormatName("jpeg").next();
				ImageOutputStream ios = ImageIO.createImageOutputStream(out);
				try {
					encoder.setOutput(ios);

					/* 压缩质量 */
					ImageWriteParam jep = encoder.getDefaultWriteParam();
					// quality ranges from 0.0 to 1.0.
					jep.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
					jep.setCompressionQuality(quality);

					encoder.write(null, new IIOImage(tag, null, null), jep);
				} finally {
					encoder.dispose();
					ios.close();
				}
			} finally {
				out.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (srcFile != null) {
				srcFile.flush();// 释放图片资源
			}
		}
	}

	public static void showImgByWindowsViewer(String imgPath) {
		// Slashes become backslashes before the path is handed to the command line.
		String tImgPath = imgPath.replace("/", "\\");		

		try {
			Runtime.getRuntime().exec(
                    "rundll32 c:\\Windows\\System32\\shimgvw.dll,imageview_fullscreen " + tImgPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		String src = "G:/新建文件夹/菜式图/返沙芋头.jpg";
		String dest = "G:/新建文件夹/菜式图/360_返沙芋头.jpg";
		String src2 = "G:/新建文件夹/菜式图/牛肉丸汤.jpg";
		String src3 = "G:/新建文件夹/菜式图/透明iPad1024.png";
		// Sample run that compresses one image to fit within 64x64 at full quality.
		compressImg(src, dest, 64, 64, 1, true);
	}
}
