/*
 * Keeps the current authority data in one lazily created instance; getAuthority and collectUIData
 * return the same object, which starts as a fresh AuthorityDataType and can be replaced with
 * setAuthority.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.AuthorityDataType;

/**
 * 权限控制 数据处理器
 *
 */
public class UIAuthorityProcessor extends UIDataProcessorTemplate<AuthorityDataType> {

	/**
	 * 构造函数
	 */
	private UIAuthorityProcessor() {}
	
	private static UIAuthorityProcessor instance = null;

	/**
	 * 获取单例实例
	 * @return UIAuthorityProcessor
	 */
	public static UIAuthorityProcessor getInstance() {
		if (instance == null) {
			instance = new UIAuthorityProcessor();
		}
		return instance;
	}

	/**
	 * Created with the instance, so getters return a non-null object unless setAuthority is given
	 * null.
	 */
	private AuthorityDataType authority = new AuthorityDataType();

	/**
	 * @return the authority
	 */
	public AuthorityDataType getAuthority() {
		return authority;
	}

	/**
	 * @param authority the authority to set
	 */
	public void setAuthority(AuthorityDataType authority) {
		this.authority = authority;
	}

	@Override
	public AuthorityDataType collectUIData() {
		return authority;
	}

}
