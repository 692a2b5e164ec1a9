/*
 * Tracks an easter-egg key sequence. start opens the mode only for the '.' code, resets the
 * recorded values and tells CircleDialog to change the labels. Each later value goes to compare,
 * which checks it against the character at the current index. A match records the value, and once
 * the recorded count equals the string length, the credits dialog is shown and the mode closes. A
 * mismatch closes the mode at once. One lazily created instance holds all of this state.
 */
package cn.com.torvalia.pc.utils.circle;

import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *  彩蛋模式----按顺序输入彩蛋字符串后弹出制作者窗口
 */
public class PaintedEggshell {
	 private char[] paintedEggshells =null;//彩蛋字符串，用于逐个比对输入
	 private static PaintedEggshell paintedEggshell=null;
	 private  Integer index;//当前输入位置
	 private  Integer size;//彩蛋字符串长度
	 private List<Integer> cmdValues;
	 private static final Integer CMDSTART = (int) '.';//彩蛋模式启动标识
	 
	 private PaintedEggshell() {
		 setEasterEggString(".THANKSGIVING");
		 cmdValues=new ArrayList<>();
	 }

	 public void setEasterEggString(String src){
		 paintedEggshells = src.toCharArray();
		 size = paintedEggshells.length;
	 }

	 /**
	 * 比较此刻输入值与标签值是否一致
	 * @param index 输入顺序
	 * @param i 值
	 * @return 是否一致
	 */
	public boolean compare(Integer index,Integer i){
		 log.info(new StringBuilder(paintedEggshells[index]+"").append(" == ").append(i));
		 // The char is widened to its code, so a key code matches when it equals the character's
		 // code.
		 if(paintedEggshells[index]==i){
			 return true;
		 }
		 return false;
	 }
	/**
	 * .开始
	 * @param value
	 */
	 public static void start(Integer value){
		 if (value == CMDSTART){
			 paintedEggshell=getInstance();
			 // index restarts at 0 before add, so the '.' lands in slot 0 and index becomes 1.
			 paintedEggshell.index=0;
			 paintedEggshell.log.info("开启彩蛋模式");
			 paintedEggshell.clear();
			 paintedEggshell.add(value);
			 CircleDialog.getInstance().starEasterEgg();//修改标签显示
		 }

	 }
	 /**
	  * 彩蛋模式
	  * @return
	  */
	 public static PaintedEggshell getInstance(){
		 if(paintedEggshell==null) {
			 paintedEggshell=new PaintedEggshell();
		 }
		 return paintedEggshell;
	 }
	 
	 public void clear(){

			 paintedEggshell.cmdValues.clear();
		 }
	 public static void close(){
		 	 paintedEggshell.log.info("关闭彩蛋模式");
			 paintedEggshell.clear();
			 CircleDialog.getInstance().endEasterEgg();//修改标签显示
	}


	/**
	 * 开启彩蛋模式下界面
	 */
	public void startEasterEggDialog(){

		// Example: for the 13-character default string, the dialog opens after the 13th matching
		// value.
		if(cmdValues.size()==size){
			PaintedEggshellDialog.getInstance().showDialog();
			log.info("弹出窗口");
			close();
		}
	}
	 public void add(Integer value) {

		 cmdValues.add(index, value);
		 // After each add, index equals the list size, so the next compare checks the following
		 // character.
		 index=(Integer)cmdValues.size();
	 }
	 
	 public void compare(Integer value) {
		 if(compare(index, value)) {
			 add(value);
			 startEasterEggDialog();
		 }else {
			
			 close();
		 }
		 
	 }

	 public static void main(String[] args) {
		
		String text=".THANKSGIVING";
		for(int i=0;i<text.toCharArray().length;i++) {
		System.out.println((int)text.toCharArray()[i]);
		
		}
	}
	private Logger log=LoggerUtil.getLogger(getClass());
}
