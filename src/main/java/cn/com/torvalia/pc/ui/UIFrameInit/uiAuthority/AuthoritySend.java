/*
 * Sends authentication and logout requests through the shared UIAuthorityProcessor. For
 * authentication it also polls the processor for the server's reply. getAuthorityDataType keeps
 * the last reply in authSer: getModuleList returns its module list, and empFromServ returns its
 * employee. For that reason empFromServ means something only after a request on the same instance.
 * Logout sends its request and does not wait for a reply.
 */
package cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.modules.dataType.AuthorityDataType;
import cn.com.torvalia.pc.ui.dataProcess.UIAuthorityProcessor;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @see 用户认证主要流程管理
 */

public class AuthoritySend {

	private final UIAuthorityProcessor authorityPro = UIAuthorityProcessor.getInstance();
	/**
	 * Poll limit: 1000 polls with 20 ms sleeps between them wait about 20 seconds before giving
	 * up.
	 */
	private int times = 1000;
	/**
	 * Gson type token used to turn the reply into an AuthorityDataType.
	 */
	private Type type = new TypeToken<AuthorityDataType>() {}.getType();

	public List<String> getModuleList(Employee emp) {

		AuthorityDataType authority = this.getAuthorityDataType(emp, "authority");
		List<String> moduleList = null;
		if(authority != null){
			moduleList = authority.getModules();
		}
		return moduleList;
	}

	public Employee empFromServ(){
		Employee emp1 = null;
		if(authSer != null){
			emp1 = authSer.getEmployee();
		}
		return emp1;
	}
	
	private AuthorityDataType authSer = null;
	
	public AuthorityDataType getAuthorityDataType(Employee emp, String methodName) {
		try {
			authorityPro.applyInfoAndCache("authority", "tcpClient");
			AuthorityDataType authority = new AuthorityDataType();
			authority.setEmployee(emp);
			authorityPro.setAuthority(authority);
			authorityPro.ready4ActionProcess("authorityModule", methodName);
			int countor = 0;
			// Cleared before polling, so that after a failed request empFromServ cannot return a
			// reply left over from an earlier request on this instance.
			authSer = null;
			// 轮询服务端返回的认证结果，超过次数上限则放弃
			while(authSer == null){
				try {
					countor++;
					// The reply is looked up by the label of the request that was just set on the
					// processor.
					authSer = (AuthorityDataType) authorityPro.getDataFromInfo(type, authority.getLabel());
					if(authSer != null){
						return authSer;
					}else{
						// Worked numbers: the 1000th empty poll returns null without sleeping,
						// after 999 sleeps of 20 ms, which is about 20 s.
						if(countor == times){
							return null;
						}
						Thread.sleep(20);
					}
				} catch (Throwable e) {
					e.printStackTrace();
					if(e instanceof InterruptedException){
						Thread.currentThread().interrupt();
						return null;
					}
					// Any error other than an interrupt retries at once without sleeping, and it
					// still counts toward the limit.
					if(countor >= times){
						return null;
					}
				}
			}
		} catch (Exception e) {
			// Errors while setting up the request are only printed, and the method then returns
			// null.
			e.printStackTrace();
		}
		return null;
	}

	public void authorityLogout(Employee emp, String methodName) {
		try {
			authorityPro.applyInfoAndCache("authority", "tcpClient");
			AuthorityDataType authority = new AuthorityDataType();
			authority.setEmployee(emp);
			authorityPro.setAuthority(authority);
			authorityPro.ready4ActionProcess("authorityModule", methodName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
