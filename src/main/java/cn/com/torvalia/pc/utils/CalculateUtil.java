/*
 * Performs float arithmetic by converting each operand through Float.toString into BigDecimal, so
 * an operand is taken at its short decimal form rather than its binary expansion, then turns the
 * result back into a float. The money helpers build on this: yuanConvertFen goes through
 * floatMultiply, and fenConvertYuan rounds its quotient with formatScale. Each formatScale rounds
 * by formatting with a DecimalFormat pattern and parsing the text back. The main method prints
 * plain float results beside the BigDecimal-based ones for comparison.
 */
package cn.com.torvalia.pc.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 1, 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精
 * 确的浮点数运算，包括加减乘除和四舍五入。
 * 2,百分数转换
 * 
 */
public class CalculateUtil {
	/**
	 * float精确减法
	 */
	public static float floatSubtract(float minuend, float Subtrahend) {
		// Float.toString gives the shortest decimal that identifies the float, so 2.1f enters as
		// 2.1 and 2.1 minus 0.9 yields exactly 1.2 before floatValue picks the nearest float.
		BigDecimal l1 = new BigDecimal(Float.toString(minuend));
		BigDecimal l2 = new BigDecimal(Float.toString(Subtrahend));
		float result = l1.subtract(l2).floatValue();
		return result;
	}

	/**
	 * float精确加法
	 */
	public static float floatAdd(float addend1, float addend2) {
		BigDecimal l1 = new BigDecimal(Float.toString(addend1));
		BigDecimal l2 = new BigDecimal(Float.toString(addend2));
		float result = l1.add(l2).floatValue();
		return result;
	}

	/**
	 * float精确乘法
	 */
	public static float floatMultiply(float multiplicand, float multiplier) {
		BigDecimal l1 = new BigDecimal(Float.toString(multiplicand));
		BigDecimal l2 = new BigDecimal(Float.toString(multiplier));
		float result = l1.multiply(l2).floatValue();
		return result;
	}

	/**
	 * float精确除法
	 */
	public static float floatDivide(float dividend, float divisor) {
		BigDecimal l1 = new BigDecimal(Float.toString(dividend));
		BigDecimal l2 = new BigDecimal(Float.toString(divisor));
		// The quotient keeps one decimal place with half-up rounding, e.g. 2.1 / 0.9 = 2.333...
		// becomes 2.3; a zero divisor makes BigDecimal throw ArithmeticException.
		int scale = 1;
		float result = l1.divide(l2, scale, BigDecimal.ROUND_HALF_UP)
				.floatValue();
		return result;
	}

	public static void main(String[] args) {
		float a = 2.1f;
		float b = 0.9f;
		System.out.println(a - b);
		System.out.println(floatSubtract(a, b));

		System.out.println(a + b);
		System.out.println(floatAdd(a, b));

		System.out.println(a / b);
		System.out.println(floatDivide(a, b));

		System.out.println(formatScale(19.253f, 1));
		
		float c = 10000000;
		System.out.println(c);
		
		System.out.println(Float.parseFloat("10000000"));
		
		System.out.println(CalculateUtil.fenConvertYuan(100000000));
		
		System.out.println("BigDecimal : " +new BigDecimal(c).toPlainString());
		
		System.out.println(Float.MAX_VALUE);
		
		System.out.println(new BigDecimal(Float.MAX_VALUE).toPlainString());
	}

	/**
	 * 百分数转换
	 */
	public static float intConvertPercent(int digital) {
		return digital / 100.0f;
	}

	/**
	 * 将元转换为分
	 */
	public static int yuanConvertFen(float yuan) {
		// The (int) cast drops any fraction toward zero, so 12.345 yuan gives 1234.5 and then 1234
		// fen.
		int fen = (int) floatMultiply(yuan, 100.0f);
		return fen;
	}
	
	/**
	 * 将分转换为元
	 */
	public static float fenConvertYuan(int fen){
		// 12345 fen becomes 123.45 yuan, and formatScale then limits it to at most two decimals.
		float yuan = Float.parseFloat(fen+"")/100;
		return CalculateUtil.formatScale(yuan, 2);
	}

	/**
	 * 根据要保留的位数不同,对该简单类型进行四舍五入(简单类型float)
	 */
	public static float formatScale(float digital, int scale) {
		String parten = "#.";
		// A scale below 1 skips rounding and returns the input unchanged.
		if (scale < 1) {
			return digital;
		}
		// For scale 2 the pattern becomes "#.##", so 19.253 formats as "19.25"; optional digits
		// drop trailing zeros, and DecimalFormat rounds half-even by default.
		for (int i = 0; i < scale; i++) {
			parten += "#";
		}
		DecimalFormat decimal = new DecimalFormat(parten);
		String str = decimal.format(digital);
		return Float.parseFloat(str);
	}

	/**
	 * 根据要保留的位数不同,对该简单类型进行四舍五入(简单类型Int)
	 */
	public static int formatScale(float digital) {
		// The pattern "#" keeps no decimals, so 19.6 formats as "20" before Integer.parseInt reads
		// it.
		String parten = "#";
		DecimalFormat decimal = new DecimalFormat(parten);
		String str = decimal.format(digital);
		return Integer.parseInt(str);
	}

	/**
	 * 根据要保留的位数不同,对该简单类型进行四舍五入(简单类型double)
	 */
	public static double formatScale(double digital, int scale) {
		String parten = "#.";
		if (scale < 1) {
			return digital;
		}
		for (int i = 0; i < scale; i++) {
			parten += "#";
		}
		DecimalFormat decimal = new DecimalFormat(parten);
		String str = decimal.format(digital);
		return Double.parseDouble(str);
	}
}
