/*
 * Holds a UserLoginDataType whose label keys the server reply; getServer polls getDataFromInfo
 * under that label and gives up after a fixed number of tries.
 */
package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.ui.dataProcess.UIDataProcessorTemplate;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ServerConfigProcessor extends
		UIDataProcessorTemplate<UserLoginDataType> {
	private Type type = new TypeToken<UserLoginDataType>() {
	}.getType();
	private UserLoginDataType dataType = new UserLoginDataType();

	public ServerConfigProcessor(UserLoginDataType dataType) {
		this.dataType = dataType;
	}

	@Override
	public UserLoginDataType collectUIData() {
		return this.dataType;
	}

	public UserLoginDataType getServer() {
		String dataTypeID = this.dataType.getLabel();
		UserLoginDataType userdataType = null;
		int i = 0;
		int times = 15;
		try {
			// Up to 16 reads: i runs from 0 to 15 and the sleep after read i is i times 10 ms, so
			// 1050 ms pass before null is returned. A thrown error is printed and the current
			// value is returned.
			while (userdataType == null) {
				userdataType = (UserLoginDataType) super.getDataFromInfo(
						this.type, dataTypeID);
				if (i >= times) {
					return userdataType;
				}
				Thread.currentThread();
				Thread.sleep(i * 10);
				i++;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return userdataType;
	}
}
