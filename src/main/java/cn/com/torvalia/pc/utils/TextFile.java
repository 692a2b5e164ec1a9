/*
 * Stores text files as one encrypted string per line and reads them back. encryptFile writes, for
 * each line of a plain UTF-8 file, the AESEncrypter.encrypt result of that line to a new file, and
 * get reverses this by passing each stored line to AESEncrypter.decrypt. Both methods build paths
 * by appending the name directly to FileUtil.getProjectPath(), so a file written by encryptFile
 * under a name can be read by get under the same name. main only prints the encryption of an
 * embedded text.
 */
package cn.com.torvalia.pc.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class TextFile {
	/**
	 * @param filename
	 * @return The decrypted content of the text file, each line preceded by a newline.
	 */
	public static String get(String filename) {
		// No separator is inserted, so filename must start with one unless the project path
		// already ends with it.
		File file = new File(FileUtil.getProjectPath() + filename);
		StringBuffer fileText = new StringBuffer();
		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
			// The stored ciphertext lines are read as UTF-8 text, matching how encryptFile writes
			// them.
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
			String line = "";
			while ((line = br.readLine()) != null) {
				// readLine drops each line terminator, and a newline is added before each
				// decrypted line instead. Stored lines X and Y that decrypt to x and y give
				// "\nx\ny", so the result starts with a newline and an empty file gives an empty
				// string. The decrypted bytes are decoded as UTF-8.
				fileText.append("\n" + new String(AESEncrypter.decrypt(line), "utf-8"));
			}
		} catch (FileNotFoundException e) {
			// A missing file is only printed, and the caller gets an empty string.
			e.printStackTrace();
		} catch (IOException e) {
			// A read or decode failure is only printed, and the caller gets the text collected
			// before the failure.
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					// is stays null when opening failed, so there is nothing to close; otherwise
					// closing it releases the file the reader chain reads from.
					is.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return fileText.toString();
	}

	/**
	 * Encrypts the file line by line.
	 *
	 * @param newName
	 *            : The new file.
	 */
	public static void encryptFile(String oldName, String newName) throws Exception {
		File file = new File(FileUtil.getProjectPath() + oldName);
		File newFile = new File(FileUtil.getProjectPath() + newName);
		// The output is opened before the input, so the new file is created or truncated even when
		// the old file cannot be opened; such failures propagate to the caller.
		FileOutputStream os = new FileOutputStream(newFile);
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));
		FileInputStream is = new FileInputStream(file);
		BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
		String line = "";
		StringBuffer fileText = new StringBuffer();
		while ((line = br.readLine()) != null) {
			// Echoes each plain line to standard output followed by a literal backslash and n, not
			// a line break.
			System.out.print(line + "\\n");
			bw.write(AESEncrypter.encrypt(line));
			// Each ciphertext ends with the platform line separator, giving one encrypted value
			// per source line, the layout get reads back.
			bw.newLine();
		}
		// Closing the writer flushes the buffered ciphertext into the new file.
		bw.close();
		is.close();
	}

	public static void main(String[] args) {
		try {
			System.out.println("s  s");
			// The whole literal, embedded newlines included, is encrypted as one value and
			// printed, unlike encryptFile, which encrypts each line separately.
			System.out.println(AESEncrypter.encrypt("  欢迎使用Menuva产品。您在使用Menuva产品、软件、服务、技术支持和网站（合称“Menuva产品”）时受到您与Menuva之间的本法律协议的约束。请您务必阅读并理解以下条款。如果您选择访问或使用Menuva产品，则将适用这些条款，并且表示您同意这些条款。\n" + "\n" + "　　Menuva是Menuva商标和Menuva产品的所有者。您可以使用Menuva产品（包括Menuva餐饮软件、Menuva电子菜谱、Menuva点菜应用和Menuva线上应用），但仅可按照本协议中所载的条款和条件使用，包括在本地使用Menuva产品，以及通过互联网使用Menuva线上产品。\n"
					+ "\n" + "1 终端用户条款\n" + "\n"
					+ "　　您有权使用Menuva产品，您有权在您所有的电脑或移动设备上下载、安装和使用Menuva产品，您有权通过互联网访问Menuva的线上产品。\n" + "\n"
					+ "　　您不得对Menuva产品进行任何形式的许可、出售、租赁、转让、发行或做其他商业用途。您不得对Menuva产品的任何部分或衍生产品进行修改、翻译、改编、合并、利用、分解或反向编译等。您不得以创建相同或竞争产品为目的使用Menuva产品。\n" + "\n" + "2 收费\n"
					+ "\n" + "　　您必须自行负担使用Menuva产品时所需的硬件采购、网络组建、技术支持、维护服务等相关费用。这些费用因业务发生的关系，决定了您付费的对象。您可以购买Menuva的专业技术支持，也可以付费给第三方技术公司以实施Menuva产品。Menuva没有授权或指定任何第三方公司销售和实施Menuva产品，您与第三方公司因业务关系发生的纠纷，与Menuva无关。\n" + "\n" + "3 Menuva ID账号\n" + "\n"
					+ "　　作为Menuva产品的使用用户，您可设立一个Menuva ID账号。不要将您的账号信息透露给任何其他人。Menuva采用高强度、不可逆的加密算法（将明文加密成为一系列不可解密的字符串）来加密账号的密码。您自行负责您账号的保密和安全，并对您的账号发生的或通过您的账号发生的一切活动负全责。Menuva ID供个人本人使用，您不得与他人分享您的账号和密码细节。如果因您未遵守这些规则而导致您的账号未经授权而被使用，则对于由此引起的任何损失，Menuva不承担任何责任。\n"
					+ "\n" + "4 Menuva隐私政策\n" + "\n" + "　　请理解，使用Menuva产品即表示您同意根据Menuva隐私政策，收集和使用有关您及您使用Menuva产品的某些信息，以及可能用以支持、改善和提升Menuva产品和服务的技术性或诊断性信息。\n" + "\n" + "5 公开信息\n" + "\n"
					+ "　　“信息”指通过使用Menuva产品而可能产生或发现的任何信息，如菜式数据、订单数据、员工信息等图片、数据文字和任何其他类似材料。公开信息指您在使用Menuva产品时，公开给顾客的信息，这些信息通常是顾客就餐过程，以及获得更好就餐体验所必须的。这些公开信息可以在Menuva的网站或软件中公布，而无须向您支付费用。\n" + "\n" + "6 商业信息\n"
					+ "\n" + "　　商业信息指餐馆或企业运作、经营和决策所涉及的机密信息，这些信息不公开给顾客。在Menuva提供给您使用的应用中，有涉及到商业信息，也可能因为备份、经营分析、决策建议等需要而同步到Menuva网站。Menuva的职责在于提供高度安全的SSL（安全套接字层）传输和加密存储，以确保您商业信息的安全。在使用上的安全，与Menuva ID的安全密切相关。您有关的商业信息，不会在Menuva的网站或软件中公布于众。\n"
					+ "\n" + "7 隐私权\n" + "\n"
					+ "　　当您使用有关产品的某些功能（例如线上的餐馆门户、经营分析、备份与恢复等）时，一些公开信息或商业信息会同步到Menuva网站，商业信息将会被您授权的合伙人查看，公开信息将可能会被任何人查看。对于在这些情况下您选择提交的信息，您应自行承担责任。如果您选择将云端同步设定为“On（开启）”，这些信息将同步到Menuva网站，商业信息将在经营分析、决策建议等应用上显示，公开信息将在餐馆门户上显示；如果您选择将云端同步设定为“Off（关闭)”，公开信息和商业信息将不同步到Menuva网站，但您将无法使用线上功能。\n"
					+ "\n" + "　　Menuva有权但无义务监视由您上传的信息，您提交的信息，均完全是您自身的责任，在餐馆门户出现的公开信息，不得侵犯或违反任何其他方的权利、违反任何法律或者促成或鼓励侵权或非法行为，也不得是下流淫秽、令人反感或庸俗的。\n" + "\n" + "8 您终止服务\n" + "\n"
					+ "　　您可随时终止您的Menuva ID账号或停用Menuva产品。您只需在电脑和移动设备上卸载相关软件；停用云端同步的方式是将线上功能设定为“Off(关闭)”。要终止您的Menuva ID账号，请登录www.menuva.example/support联系Menuva工作人员。Menuva将在一定时间内删除您账号中或作为您账号之一部分的信息。\n" + "\n" + "9 Menuva终止服务\n" + "\n"
					+ "　　如果您未遵守或Menuva怀疑您未遵守本协议的任何规定，则Menuva可按其自行决定，无须通知您，即：(1)终止本协议和您的Menuva ID账号；(2)终止有关服务的使用许可；(3)阻止对有关服务（或其任何部分）的访问。\n" + "\n" + "10 免责声明\n" + "\n"
					+ "　　Menuva保留在任何时候无论是否通知您而修改、暂停或停止有关服务（或其任何部分或内容）的权利，如果Menuva行使该等权利，其不就此对您或任何第三方承担责任。\n" + "\n" + "　　Menuva保留随时修改本协议并就您对有关服务的使用施加新的或额外的条款或条件的权利。前述修改以及额外的条款和条件将立即生效并纳入本协议。您对有关服务的继续使用将被视为构成您对该等修改以及额外条款和条件的接受。\n" + "\n"
					+ "　　在本地餐馆使用Menuva产品，因您使用不当，或软件设计不周、版本不兼容等而导致误导顾客、计费错误、数据库崩溃等问题所产生的损失、损害、责任、成本和费用，将由您承担。您同意，在使用过程进行确认后再执行是您的责任。\n" + "\n"
					+ "　　您在使用Menuva线上产品时，因为任何网络、技术、通信线路、信息安全管理措施等原因造成的服务中断、受阻等不能满足要求的情形，会导致您财产损害的情况下不应加以依赖；Menuva应用各种可用的技术并审慎地提供线上功能，但Menuva不担保或保证线上功能的可提供性、可靠性或及时性。\n"
					+ "\n" + "　　Menuva应运用科学的算法并依靠机器的计算，并审慎地为您提供决策参考，这些决策仅供参考。Menuva提供的决策参考，在你做决策和投资时，因决策错误、偏差或不完整可能会导致投资失败的情况下不应加以依赖。在做决策前进行深入仔细的思考后再决策是您的责任，Menuva不保证所提供的决策参考的准确性、完整性、可靠性。\n"
					+ "\n" + "　　Menuva有权向执法机构、政府官员和某一第三方披露其认为对于执行和核实对本协议任何部分的遵守情况而言是合理必要或适当的任何注册资料和账号信息，而无须对您承担责任。\n" + "\n" + "最近修订：2012年8月2日\n" + "Copyright 2012 Menuva 保留一切权利。\n"));
			System.out.println();
		} catch (Exception e) {
			// Any failure from the encryption call is only printed.
			e.printStackTrace();
		}
	}
}
