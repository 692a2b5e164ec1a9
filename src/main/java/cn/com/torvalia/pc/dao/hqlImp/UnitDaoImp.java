/*
 * Provides Unit data access by delegating primary-key lookups to the generic getById inherited
 * from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IUnitDao;
import cn.com.torvalia.pc.dao.pojo.Unit;

import java.io.Serializable;

import java.util.List;

public class UnitDaoImp extends BaseDaoImp<Unit>implements IUnitDao {

	@Override
	public Unit getUnitById(Serializable pk) {
		
		// The result for an unknown key is whatever the inherited getById returns.
		return getById(pk);
	}

	@Override
	public List getAllUnit() {
		return null;
	}

}
