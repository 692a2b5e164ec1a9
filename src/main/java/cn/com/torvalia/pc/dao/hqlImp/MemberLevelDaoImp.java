/*
 * MemberLevel data access on BaseDaoImp; getMemberLevelById hands its key unchanged to the
 * inherited getById, so its lookup behaves exactly as that method does.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IMemberLevelDao;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;

import java.io.Serializable;

public class MemberLevelDaoImp extends BaseDaoImp<MemberLevel> implements IMemberLevelDao {

	@Override
	public MemberLevel getMemberLevelById(Serializable pk) {
		return getById(pk);
	}

}
