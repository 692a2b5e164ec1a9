package cn.com.torvalia.pc.ui.dataProcess;

import org.dom4j.Document;

/**
 * 数据处理接口--XML
 * @ClassName: IDoInXML
 */
interface IDoInXML{
	
	/**
	 * 有XML返回数据的处理方法
	 * @MethodName: doInXML
	 * @param parseXML
	 * @return
	 */
	public abstract Object doInXML(Document parseXML);

}
