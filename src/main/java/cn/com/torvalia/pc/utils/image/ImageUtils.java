/*
 * Scales an image to fit inside a width and height box while keeping its aspect ratio, optionally
 * padding it to exactly that box with white. The result is written in the format named by the
 * destination's extension. IO errors are printed, not thrown.
 */
package cn.com.torvalia.pc.utils.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 图片缩放工具
 */
public class ImageUtils {
	private ImageUtils() {
	}

	/**
	 * 等比缩放图片，使其不超过指定的高度和宽度；输出格式由目标文件的扩展名决定
	 * @param srcImageFile 源图片路径
	 * @param result 缩放后的图片路径
	 * @param height 目标高度
	 * @param width 目标宽度
	 * @param bb 是否补白：true时输出恰为width x height，空白处填充白色并居中放置缩放后的图片
	 */
	public static void scale2(String srcImageFile, String result, int height, int width, boolean bb) {
		try {
			BufferedImage src = ImageIO.read(new File(srcImageFile));
			if (src == null) {
				throw new IOException("Unsupported image format: " + srcImageFile);
			}
			// The smaller ratio makes the image fit both limits. For example, 800x600 into 200x200
			// gives 0.25, so 200x150, and with padding it is drawn at y = 25 on a 200x200 canvas.
			double ratio = Math.min((double) width / src.getWidth(), (double) height / src.getHeight());
			int newW = Math.max(1, (int) Math.round(src.getWidth() * ratio));
			int newH = Math.max(1, (int) Math.round(src.getHeight() * ratio));
			String format = result.substring(result.lastIndexOf('.') + 1).toLowerCase();
			// Only png and gif keep an alpha channel. Other formats get an RGB canvas filled white
			// first, so transparent source pixels come out white.
			boolean alpha = format.equals("png") || format.equals("gif");
			int outW = bb ? width : newW;
			int outH = bb ? height : newH;
			BufferedImage tag = new BufferedImage(outW, outH,
					alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			Graphics2D g = tag.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			if (bb || !alpha) {
				g.setColor(Color.white);
				g.fillRect(0, 0, outW, outH);
			}
			g.drawImage(src, (outW - newW) / 2, (outH - newH) / 2, newW, newH, null);
			g.dispose();
			File dest = new File(result);
			File parent = dest.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			ImageIO.write(tag, format.equals("jpg") ? "jpeg" : format, dest);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
