/*
 * Lazy singleton ModuleComm for user login, given module and client names plus the Gson type for
 * UserLoginDataType; synchronized getInstance makes concurrent first calls create one instance.
 */
package cn.com.torvalia.pc.userLogin;

import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;
import cn.com.torvalia.pc.ui.dataProcess.UserLoginDataProcessor;

import com.google.gson.reflect.TypeToken;

public class UserLoginComm extends ModuleComm<UserLoginDataType, UserLoginDataProcessor> {

	private static UserLoginComm instance = null;

	private UserLoginComm() {
		super("userLoginModule", "userLoginClient", new TypeToken<UserLoginDataType>() {}.getType());
	}

	public synchronized static UserLoginComm getInstance() {
		if (instance == null)
			instance = new UserLoginComm();
		return instance;
	}

}
