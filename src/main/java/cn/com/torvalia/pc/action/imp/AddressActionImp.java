/*
 * Passes each address operation straight to an injected address manager and returns its result
 * unchanged; the manager must be set through the setter before any call, or the call throws
 * NullPointerException.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IAddressAction;
import cn.com.torvalia.pc.dao.pojo.Address;
import cn.com.torvalia.pc.service.IAddressManager;

import java.util.List;

public class AddressActionImp implements IAddressAction {
	/**
	 * Sole collaborator; each operation method only reads it and adds no logic of its own.
	 */
	private IAddressManager addressManager;

	public IAddressManager getAddressManager() {
		return addressManager;
	}

	public void setAddressManager(IAddressManager addressManager) {
		this.addressManager = addressManager;
	}

	@Override
	public void addAddress(Address address) {
		addressManager.addAddress(address);
	}

	@Override
	public void updateAddress(Address address) {
		addressManager.updateAddress(address);
	}

	@Override
	public void deleteAddress(Address address) {
		addressManager.deleteAddress(address);
	}

	@Override
	public List<Address> getAddress(int pageNo, int pageSize) {
		return addressManager.getAddress(pageNo, pageSize);
	}
}
