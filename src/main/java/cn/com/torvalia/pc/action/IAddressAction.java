/*
 * Declares add, update, delete and paged listing of Address records behind one interface.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Address;

import java.util.List;

public interface IAddressAction {
	public void addAddress(Address address);
	public void updateAddress(Address address);
	public void deleteAddress(Address address);
	public List<Address> getAddress(int pageNo,int pageSize);
}
