/*
 * Holds login data set by the UI and returns it as the payload; collectUIData returns null until
 * the setter is called.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;

/**
 * 
 * @ClassName: UserLoginDataProcessor
 * 
 */
public class UserLoginDataProcessor extends
		UIDataProcessorTemplate<UserLoginDataType> {

	private UserLoginDataType userLoginData = null;

	@Override
	public UserLoginDataType collectUIData() {

		return userLoginData;
	}

	public void setUserLoginDataType(UserLoginDataType userLoginData) {
		this.userLoginData = userLoginData;
	}
}
