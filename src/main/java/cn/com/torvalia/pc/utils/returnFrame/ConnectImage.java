/*
 * Serves the network status icon: either the embedded PNG as decoded, or a copy of it with its
 * colours inverted.
 */
package cn.com.torvalia.pc.utils.returnFrame;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 联网状态图标。未联网：黑底白色标志（UnunitedImageBytes 中的 PNG）；
 * 联网：同一图标颜色反转，白底黑色标志，透明度不变。
 */
public class ConnectImage {

	private ConnectImage() {
	}

	public static Image getConnetImage() {
		BufferedImage image = readUnunited();
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// XOR with 0x00FFFFFF flips the red, green and blue bytes and keeps alpha, so
				// opaque black 0xFF000000 becomes opaque white 0xFFFFFFFF. Each call decodes a
				// fresh image, so the unconnected icon is left unchanged.
				image.setRGB(x, y, image.getRGB(x, y) ^ 0x00FFFFFF);
			}
		}
		return image;
	}

	public static Image getUnunitedImage() {
		return readUnunited();
	}

	private static BufferedImage readUnunited() {
		try {
			return ImageIO.read(new ByteArrayInputStream(UnunitedImageBytes.TORVALIA_LOGO_BLACK_64));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
