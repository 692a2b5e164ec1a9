package cn.com.torvalia.pc.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileCanChoose extends FileFilter {
	@Override
	public boolean accept(File file) {
		String name = file.getName();
		// Matches by extension, ignoring case. Directories are always accepted so they can be
		// browsed.
		if (file.isDirectory()
				|| name.toLowerCase().endsWith(".gif")
				|| name.toLowerCase().endsWith(".jpg")
				|| name.toLowerCase().endsWith(".bmp")
				|| name.toLowerCase().endsWith(".png")
				|| name.toLowerCase().endsWith(".jpeg")
		)
			return true;
		return false;
	}

	@Override
	public String getDescription() {
		return "图片格式：.gif、 .jpg、 .bmp、 .png、 .jpeg";
	}
}
