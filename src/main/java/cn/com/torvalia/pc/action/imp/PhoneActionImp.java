/*
 * Relays phone operations from IPhoneAction callers to an injected IPhoneManager, passing
 * arguments through to same-named manager methods. The manager is the class's only state and must
 * be set with setPhoneManager before any call.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IPhoneAction;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.service.IPhoneManager;

import java.util.List;

public class PhoneActionImp implements IPhoneAction {

	/**
	 * Null until injected. Each method dereferences it without a check.
	 */
	private IPhoneManager phoneManager;

	public IPhoneManager getPhoneManager() {
		return phoneManager;
	}

	public void setPhoneManager(IPhoneManager phoneManager) {
		this.phoneManager = phoneManager;
	}

	@Override
	public void addPhone(Phone phone) {
		phoneManager.addPhone(phone);
	}

	@Override
	public void updatePhone(Phone phone) {
		phoneManager.updatePhone(phone);
	}

	@Override
	public void deletePhone(Phone phone) {
		phoneManager.deletePhone(phone);
	}

	/**
	 * Page number and size go to the manager unchanged. Any bounds or base for the page number are
	 * enforced there.
	 */
	@Override
	public List<Phone> getPhone(int pageNo, int pageSize) {
		return phoneManager.getPhone(pageNo, pageSize);
	}
	
	@Override
	public List<Phone> getPhoneByTel(String tel) {
		return phoneManager.getPhoneByTel(tel);
	}

	@Override
	public boolean isPhoneExist(String name) {
		return phoneManager.isPhoneExist(name);
	}

	@Override
	public void getPhoneByMember(Member member) {
		phoneManager.getPhoneByMember(member);
	}

	/**
	 * Two overloads share this name. This one returns a single Phone, while the three-argument
	 * form below returns a page of matches.
	 */
	@Override
	public Phone getPhoneByName(String phoneName) {
		return phoneManager.getPhoneByName(phoneName);
	}

	@Override
	public List<Phone> getPhoneByName(String name, int currentPageNo, int pageSize) {
		return phoneManager.getPhoneByName(name, currentPageNo, pageSize);
	}

}
