/*
 * Generates and validates card numbers made of the card type number, a zero-padded sequence and
 * one trailing check digit. createCardNums pads each index with cover and skips sequences that
 * contain an excluded digit. It then builds each number with createCardNum, which appends the
 * createCheckNum digit and rejects an excluded one, and store writes the results one per line.
 * isLegalCardNum recomputes the digit over all but the last character and compares.
 */
package cn.com.torvalia.pc.utils.consumptionCardUtil;

import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.utils.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡类型工具类
 */
public class CardTypeUtil {

	/**
	 * 循环生成卡号，卡号需去除指定的数字
	 * @param cardType 卡类型（卡类型编号及需排除的数字）
	 * @param createCount 生成卡号的数量
	 * @param numsLength 卡号总位数（含卡类型编号和校验码）
	 * @throws Exception IO流异常 
	 */
	public static void createCardNums(CardType cardType, int createCount,
			int numsLength) throws Exception {
		int count = createCount;
		StringBuffer buffer = new StringBuffer();
		String exc = cardType.getExclusive();
		// These are the sequence digits left after the type number and the check digit: length 10
		// with type "88" leaves 7, so index 5 pads to "0000005".
		int realNumCount = numsLength - cardType.getCardTypeNO().length() - 1;
		// Exactly createCount indices are tried from 0, so skipped or rejected ones are not
		// replaced and the file can hold fewer cards. A "" from cover means the index no longer
		// fits, which ends the loop.
		for (int i = 0; i < count; i++) {
			String coveredNum = cover(i, realNumCount);
			if (coveredNum.equals(""))
				break;
			if (!isExclusive(exc, coveredNum)) {
				String cardNum = createCardNum(cardType, coveredNum);
				if (!cardNum.equals(""))
					buffer.append(cardNum + "\r\n");
			}
		}
		String info = buffer.toString();
		store(info, cardType.getCardTypeNO());
	}
	
	public static String createCardNum(CardType cardType, String sequence, int allLength) {
		int realNumCount = allLength - cardType.getCardTypeNO().length() - 1;
		String coveredNum = "";
		try{
			// An Integer.valueOf failure gives "". Too many digits give "" from cover, which the
			// overload then rejects. Unlike createCardNums, this path checks only the check digit
			// against the exclusions, not the sequence.
			coveredNum = cover(Integer.valueOf(sequence), realNumCount);
		}catch(NumberFormatException nfe){
			return "";
		}
		return createCardNum(cardType, coveredNum) ;
	}

	/**
	 * 根据序号sq生成会员卡号
	 * 如果 - 序号不全是数字，或校验码中含有被排除的数字，则会员卡创建失败，返回空串
	 * 	   - 生成会员卡成功 
	 * 
	 * @return	会员卡号
	 * 
	 * */
	public static String createCardNum(CardType cardType, String sequence) {
		String cardNo = cardType.getCardTypeNO();
		String sqNo = sequence;
		String exc = cardType.getExclusive();
		
		if (cardNo == null || sqNo == null || sqNo.length() <= 0)
			return "";
		//确保通过sequence生成的卡号全部是数字
		for(char c:sequence.toCharArray()){

			if(c<'0' || c>'9')
				return "";
		}
		String cardNum = cardNo + sqNo;
		int checkNum = createCheckNum(cardNum);
		if (exc != null && exc.length() > 0
				&& isExclusive(exc, checkNum + ""))
			return "";
		return cardNum + checkNum;
	}

	/**
	 * 根据会员卡号生成校验码
	 * @param cardNum 会员卡号
	 * @return 校验码
	 */
	public static int createCheckNum(String cardNum) {
		char[] bytes = cardNum.toCharArray();
		char[] newBytes = new char[bytes.length];
		List<Integer> evenMultiply2List = new ArrayList<Integer>();
		int oddSum = 0;
		int evenSum = 0;
		int total = 0;
		for (int i = 0; i < bytes.length; i++) {
			// Other characters stay '\0' and add 0 to the sums.
			if (bytes[i] >= 48 && bytes[i] <= 57)
				newBytes[i] = bytes[i];
		}

		for (int i = 0; i < newBytes.length; i++) {
			// Sums use character codes, not digit values. For "12", '1' (49) at index 0 doubles to
			// 98 and adds 98 % 10 + 1 = 9, while '2' (50) adds 50; the total 59 rounds up to 60,
			// giving check digit 1.
			if (i % 2 == 0) {
				evenMultiply2List.add(newBytes[i] * 2);
			} else {
				oddSum += (int) newBytes[i];
			}
		}

		for (Integer integer : evenMultiply2List) {
			if (integer >= 10) {
				evenSum += integer % 10 + 1;
			} else {
				evenSum += integer;
			}
		}
		total = oddSum + evenSum;
		if (total % 10 == 0)
			return 0;
		// The result is the distance to the next multiple of ten, which is 1 to 9 here because 0
		// was returned above.
		int count = total;
		while (count % 10 != 0) {
			count++;
		}
		return count - total;
	}

	/**
	 * 判断序号sq对应的卡是否可以创建，卡号不能含有被排除的数字exc
	 * @param exc	需要排除的数字
	 * @param num	判断的数字
	 * @return true 是被排除的数字
	 * 			false 不是被排除的数字
	 * */
	private static boolean isExclusive(String exc, String num) {
		if (exc == null || exc.length() <= 0)
			return false;
		for (char c : exc.toCharArray()) {
			// Any excluded character anywhere in num counts, e.g. exc "47" with num "0040" gives
			// true.
			if (num.indexOf(c) >= 0)
				return true;
		}
		return false;
	}

	/**
	 * 序号前面添0，使其长度达到bits位
	 * 
	 * @param num
	 *            序号
	 * @param bits
	 *            目标位数
	 * @return 填0后的序号；序号位数超过bits时返回空串
	 * */
	private static String cover(int num, int bits) {
		String numStr = String.valueOf(num);
		int numLength = numStr.length();
		// e.g. cover(42, 5) gives "00042".
		if (numLength == bits)
			return numStr;
		else if (numLength < bits) {
			//需要添0的个数
			int cover = bits - numLength;
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < cover; i++)
				buffer.append("0");
			numStr = buffer.toString() + numStr;
			return numStr;
		}
		return "";
	}

	/**
	 * 保存生成的卡类信息info到 fileName.txt 文件中 一行 - 一张卡
	 * 
	 * @param info
	 */
	private static void store(String info, String fileName) throws Exception {
		String fullName = FileUtil.getProjectPath() + fileName + ".txt";
		File file = new File(fullName);
		BufferedWriter bw = null;
		try {
			// The file is written under the project path and any earlier content is overwritten.
			// The writer uses the platform default charset.
			file.createNewFile();
			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(fullName)));
			bw.write(info);
			bw.close();
		} catch (FileNotFoundException e) {
			throw new Exception("存放文件不存在");
		} catch (IOException e) {
			throw new Exception("生成出错");
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 判断是否为合法的会员卡号
	 * @param cardNum 会员卡号
	 * @return 合法返回true；否则为false
	 */
	public static boolean isLegalCardNum(String cardNum) {
		if (cardNum == null)
			return false;
		if (cardNum.length() <= 1)
			return false;
		char[] checkNumAry = cardNum.toCharArray();
		// "121" is legal because its last digit 1 matches createCheckNum("12"). The type number is
		// not checked separately.
		Character checkNum = checkNumAry[checkNumAry.length - 1];
		if (checkNum < '0' || checkNum > '9')
			return false;
		String realCardNum = cardNum.substring(0, cardNum.length() - 1);
		int newCheckNum = createCheckNum(realCardNum);
		if (Integer.parseInt(checkNum.toString()) == newCheckNum)
			return true;
		else
			return false;
	}
}
