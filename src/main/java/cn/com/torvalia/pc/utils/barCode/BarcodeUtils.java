/*
 * Produces barcode numbers, draws them as Code 128 set C images, and collects scanner keystrokes
 * into codes. createBarcode derives unique 12-digit numbers from the clock, using the shared
 * lastCode. createBarcodePictureByString turns each digit pair into a symbol from the width table,
 * adds start, checksum and stop symbols, and paints the bars into a PNG. addBarcodeListener
 * buffers typed characters on a list until Enter.
 */
package cn.com.torvalia.pc.utils.barCode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JList;

/**
 * 条形码工具：生成条码号、生成Code 128(C)条码图片、监听扫码枪输入
 */
public class BarcodeUtils {
	private BarcodeUtils() {
	}

	/**
	 * Code 128各符号(0~106)的条空宽度，106为终止符
	 */
	private static final String[] CODE128 = { "212222", "222122", "222221", "121223", "121322",
			"131222", "122213", "122312", "132212", "221213", "221312", "231212", "112232",
			"122132", "122231", "113222", "123122", "123221", "223211", "221132", "221231",
			"213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112",
			"322211", "212123", "212321", "232121", "111323", "131123", "131321", "112313",
			"132113", "132311", "211313", "231113", "231311", "112133", "112331", "132131",
			"113123", "113321", "133121", "313121", "211331", "231131", "213113", "213311",
			"213131", "311123", "311321", "331121", "312113", "312311", "332111", "314111",
			"221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221",
			"112214", "112412", "122114", "122411", "142112", "142211", "241211", "221114",
			"413111", "241112", "134111", "111242", "121142", "121241", "114212", "124112",
			"124211", "411212", "421112", "421211", "212141", "214121", "412121", "111143",
			"111341", "131141", "114113", "114311", "411113", "411311", "113141", "114131",
			"311141", "411131", "211412", "211214", "211232", "2331112" };
	private static final int START_C = 105;
	private static final int STOP = 106;
	/**
	 * 两侧空白区的宽度(模块数)及条码高度(像素)
	 */
	private static final int QUIET_ZONE = 10;
	private static final int HEIGHT = 40;

	/**
	 * The last number handed out, guarded by the class lock that createBarcode holds.
	 */
	private static long lastCode = 0;

	/**
	 * 生成条码号：12位数字，取自当前毫秒数，同一进程内不重复
	 */
	public static synchronized String createBarcode() {
		// Keeps the last 12 digits of the epoch milliseconds. A second call in the same
		// millisecond, or after the clock moves back, gets lastCode + 1 instead.
		long code = System.currentTimeMillis() % 1000000000000L;
		if (code <= lastCode) {
			code = lastCode + 1;
		}
		lastCode = code;
		// Zero-pads to 12 digits, so 5 becomes 000000000005.
		return String.format("%012d", code);
	}

	/**
	 * 生成条码图片(Code 128 C，每个模块1像素)，文件名为条码号.png
	 * @param code 偶数位的数字条码号
	 * @param dir 图片目录
	 * @return 图片路径，条码号为空或不是偶数位数字时为null
	 */
	public static String createBarcodePictureByString(String code, String dir) {
		// The pattern requires one or more digit pairs, so odd lengths such as 123 and any
		// non-digit return null. Each pair then indexes the table as a value from 0 to 99.
		if (code == null || code.length() == 0 || !code.matches("([0-9]{2})+")) {
			return null;
		}
		StringBuilder modules = new StringBuilder(CODE128[START_C]);
		int checksum = START_C;
		for (int i = 0; i < code.length() / 2; i++) {
			int value = Integer.parseInt(code.substring(2 * i, 2 * i + 2));
			modules.append(CODE128[value]);
			// The set C checksum is the start value plus each pair's value times its 1-based
			// position. For 1234 that is 105 + 1*12 + 2*34 = 185, and 185 % 103 = 82 picks the
			// check symbol.
			checksum += (i + 1) * value;
		}
		modules.append(CODE128[checksum % 103]).append(CODE128[STOP]);

		int width = QUIET_ZONE * 2;
		for (int i = 0; i < modules.length(); i++) {
			// The image width is the sum of all module widths plus a quiet zone on each side, at
			// one pixel per module.
			width += modules.charAt(i) - '0';
		}
		BufferedImage image = new BufferedImage(width, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, width, HEIGHT);
		g.setColor(Color.black);
		int x = QUIET_ZONE;
		for (int i = 0; i < modules.length(); i++) {
			int w = modules.charAt(i) - '0';
			// 偶数位置为条，奇数位置为空
			if (i % 2 == 0) {
				g.fillRect(x, 0, w, HEIGHT);
			}
			x += w;
		}
		g.dispose();
		File file = new File(dir, code + ".png");
		file.getParentFile().mkdirs();
		try {
			ImageIO.write(image, "png", file);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}

	/**
	 * 监听扫码枪的输入：扫码枪像键盘一样输入条码号并以回车结束
	 * @param list 接收键盘输入的列表
	 * @param listener 识别到条码号时的回调
	 */
	public static void addBarcodeListener(JList<?> list, final IBarcodeListener listener) {
		list.addKeyListener(new KeyAdapter() {
			private StringBuilder barcode = new StringBuilder();

			@Override
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (c == '\n' || c == '\r') {
					if (barcode.length() > 0) {
						String code = barcode.toString();
						// Clearing before the callback lets the next scan start empty even if
						// onScanning throws. An Enter with nothing buffered is ignored, and only
						// letters and digits are kept.
						barcode.setLength(0);
						listener.onScanning(code);
					}
				} else if (Character.isLetterOrDigit(c)) {
					barcode.append(c);
				}
			}
		});
	}
}
