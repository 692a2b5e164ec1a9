/*
 * Integer codes for print job kinds, numbered 1 to 8, and for print results, plus the relative
 * path of the file that stores print data.
 */
package cn.com.torvalia.pc.print;

public class PrintConstant {
 // 下单
 public static final int PRINT_PLACE_ORDER = 1;
 // 结算
 public static final int PRINT_CHECKOUT = 2;
 // 汇总
 public static final int PRINT_ORDERDETAIL = 3;
 // 单品
 public static final int PRINT_DISH = 4;
 // 配料
 public static final int PRINT_MATERIAL = 5;
 // 员工
 public static final int PRINT_EPLOYEE = 6;
 //等候号
 public static final Integer PRINT_WAITNUMBER =7;
 
 public static final Integer PRINT_COMSUMPTIONRECORD = 8;
 //打印状态失败
 public static final Integer STATUS_FAIL = 2;
 //打印状态成功
 public static final Integer STATUS_SUCCESS = 1;
 // 存储数据的文件
 public static final String PRINTMEMORY = "xml\\printMemory.xml";
}
