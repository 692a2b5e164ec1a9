/*
 * Builds the window outline from the image's non-transparent pixels and applies it: it waits for
 * the image, grabs its pixels, adds one rectangle per opaque run, then undecorates, sizes and
 * centres the window, setting shape and opacity only where the device supports them.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.image.PixelGrabber;
import java.io.IOException;

/**
 * 按背景图片的不透明部分裁剪窗口外形：窗口去掉边框，大小取图片大小并居中于屏幕，
 * 透明度为 alpha。须在窗口显示之前调用；系统不支持的外形或透明度不设置。
 */
public class CreateShape {

	public CreateShape(Window window, Image image, float alpha) throws InterruptedException, IOException {
		MediaTracker tracker = new MediaTracker(window);
		tracker.addImage(image, 0);
		// Waits until the image has loaded so getWidth and getHeight return real sizes instead of
		// -1.
		tracker.waitForAll();
		if (tracker.isErrorAny()) {
			throw new IOException("image could not be loaded");
		}
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		int[] pixels = new int[width * height];
		new PixelGrabber(image, 0, 0, width, height, pixels, 0, width).grabPixels();

		// One rectangle for each run of non-transparent pixels in a row.
		GeneralPath path = new GeneralPath();
		for (int y = 0; y < height; y++) {
			int x = 0;
			while (x < width) {
				// Alpha is the top byte of each ARGB pixel; any nonzero alpha, even 1, counts as
				// part of the shape.
				if ((pixels[y * width + x] >>> 24) == 0) {
					x++;
					continue;
				}
				int start = x;
				while (x < width && (pixels[y * width + x] >>> 24) != 0) {
					x++;
				}
				// A row y=3 that is opaque at x 2 to 4 adds Rectangle(2, 3, 3, 1).
				path.append(new Rectangle(start, y, x - start, 1), false);
			}
		}

		if (window instanceof Dialog) {
			((Dialog) window).setUndecorated(true);
		} else if (window instanceof Frame) {
			((Frame) window).setUndecorated(true);
		}
		window.setSize(width, height);
		window.setLocationRelativeTo(null);
		GraphicsDevice device = window.getGraphicsConfiguration().getDevice();
		if (device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT)) {
			window.setShape(new Area(path));
		}
		if (device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT)) {
			window.setOpacity(alpha);
		}
	}
}
