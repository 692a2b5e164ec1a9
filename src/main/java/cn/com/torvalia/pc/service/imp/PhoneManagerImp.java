/*
 * Service for Phone records. Saving, updating and deleting go straight to the DAO. Lookups build
 * HQL on the Name and MemberID columns, with values passed through quote. Listings are ordered by
 * PhoneSN, and getPhoneByMember stores its result on the member instead of returning it.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IPhoneDao;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.service.IPhoneManager;

import java.util.List;

public class PhoneManagerImp implements IPhoneManager {

	private IPhoneDao phoneDao;

	private static String quote(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}

	public IPhoneDao getPhoneDao() {
		return phoneDao;
	}

	public void setPhoneDao(IPhoneDao phoneDao) {
		this.phoneDao = phoneDao;
	}

	@Override
	public void addPhone(Phone phone) {
		phoneDao.save(phone);

	}

	@Override
	public void updatePhone(Phone phone) {
		phoneDao.update(phone);
	}

	@Override
	public void deletePhone(Phone phone) {
		phoneDao.delete(phone);
	}

	@Override
	public List<Phone> getPhone(int pageNo, int pageSize) {
		List<Phone> list = phoneDao.query("from Phone order by PhoneSN",
				pageNo, pageSize);
		return list;
	}

	/**
	 * Despite the parameter name, this matches tel anywhere inside Name; quote only doubles
	 * apostrophes, so a % or _ in tel still acts as a LIKE wildcard.
	 */
	@Override
	public List<Phone> getPhoneByTel(String tel) {
		return phoneDao.query("from Phone where Name like  '%" + quote(tel)
				+ "%' order by PhoneSN");
	}

	/**
	 * Existence means an exact Name match found by loadObject.
	 */
	@Override
	public boolean isPhoneExist(String name) {
		Phone phone = phoneDao.loadObject("from Phone where Name = '" + quote(name)
				+ "'");
		if (phone == null) {
			return false;
		}
		return true;
	}

	/**
	 * Returns nothing: the member's phone list is replaced with the phones whose MemberID matches
	 * the member's ID.
	 */
	@Override
	public void getPhoneByMember(Member m) {
		String hql = "from Phone where MemberID = '" + quote(m.getMemberID()) + "'";
		List<Phone> phones = phoneDao.query(hql);
		m.setPhones(phones);
	}

	@Override
	public Phone getPhoneByName(String phoneName) {
		String hql = " from Phone where Name = '" + quote(phoneName) + "'";
		return phoneDao.loadObject(hql);
	}
	/**
	 * Paged form of the same exact-name lookup, returning a list instead of one phone.
	 */
	@Override
	public List<Phone> getPhoneByName(String phoneName, int pageNum, int pageSize){
		String hql = " from Phone where Name = '" + quote(phoneName) + "'";
		return phoneDao.query(hql, pageNum, pageSize);
	}

}
