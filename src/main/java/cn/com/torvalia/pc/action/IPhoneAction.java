/*
 * Declares phone writes, paged and tel-based lookups, and a boolean isPhoneExist check on a tel
 * String.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Phone;

import java.util.List;

public interface IPhoneAction {
	//增加电话
	public void addPhone(Phone phone);
	//修改电话
	public void updatePhone(Phone phone);
	//删除电话
	public void deletePhone(Phone phone);
	//分页查询电话
	List<Phone> getPhone(int pageNum, int pageSize);
	//查询电话
	List<Phone> getPhoneByTel(String tel);
	//判断电话是否存在
	boolean isPhoneExist(String tel);
	
	void getPhoneByMember(Member member);
	
	/**
	 * Overloaded below: this one-String form returns one Phone, while the form with pageNum and
	 * pageSize returns a list.
	 */
	Phone getPhoneByName(String name);
	
	//查询电话
	List<Phone> getPhoneByName(String name, int pageNum, int pageSize);
}
