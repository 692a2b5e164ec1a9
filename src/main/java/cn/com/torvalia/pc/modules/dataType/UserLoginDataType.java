package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.beans.Server;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Employee;

import java.util.List;

/**
 * Login data: the employee logging in, the client machine, the server and the server list with
 * their totals. employees, versions and cachedEmployee come from ModuleDataType.
 */
public class UserLoginDataType extends ModuleDataType {
	private Employee employee = null;
	private int employeeSum = 0;
	private Client client = null;
	private Server server = null;
	private List<Server> servers = null;
	private int serverSum = 0;

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public int getEmployeeSum() {
		return employeeSum;
	}

	public void setEmployeeSum(int employeeSum) {
		this.employeeSum = employeeSum;
	}

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public Server getServer() {
		return server;
	}

	public void setServer(Server server) {
		this.server = server;
	}

	public void setServers(List<Server> servers) {
		this.servers = servers;
	}

	public int getServerSum() {
		return serverSum;
	}

	public void setServerSum(int serverSum) {
		this.serverSum = serverSum;
	}
}
