/*
 * Maintains Unit records through unitDao and checks whether a unit is still referenced by a
 * material or a dish. Add, update and delete pass straight to unitDao, and both listings order by
 * UnitSN, one paged and one complete.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.IMaterialDao;
import cn.com.torvalia.pc.dao.IUnitDao;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.service.IUnitManager;

import java.util.List;

public class UnitManagerImp implements IUnitManager{

	public IUnitDao getUnitDao() {
		return unitDao;
	}
	public void setUnitDao(IUnitDao unitDao) {
		this.unitDao = unitDao;
	}
	public IMaterialDao getMaterialDao() {
		return materialDao;
	}
	public void setMaterialDao(IMaterialDao materialDao) {
		this.materialDao = materialDao;
	}
	public IDishDao getDishDao() {
		return dishDao;
	}
	public void setDishDao(IDishDao dishDao) {
		this.dishDao = dishDao;
	}
	private IUnitDao unitDao;
	private IMaterialDao materialDao;
	private IDishDao dishDao;
	@Override
	public void addUnit(Unit unit) {
		unitDao.save(unit);
		
	}

	@Override
	public void updateUnit(Unit unit) {
		unitDao.update(unit);
		
	}

	@Override
	public void deleteUnit(Unit unit) {
		unitDao.delete(unit);
		
		
	}

	@Override
	public List<Unit> getUnit(int pageNo, int pageSize) {
		List<Unit>list = unitDao.query("from Unit order by UnitSN",pageNo, pageSize);
		return list;
	}

	@Override
	public List<Unit> getAllUnit() {
		return unitDao.query("from Unit order by UnitSN");
	}

	@Override
	public boolean isUnitUsed(Unit unit) {
		// Materials are checked first; the Dish table is queried only when no material references
		// the unit, so a unit used by a material returns true after a single query.
		List<Material>unitList = materialDao.query("from Material where UnitID = '"+unit.getUnitID()+"'");
		if(unitList.size()==0)
		{
			// Only the row count matters here; the loaded dishes are discarded.
			int size = dishDao.query("from Dish where UnitID = '"+unit.getUnitID()+"'").size();
			if(size==0)
			{
				return false;
			}
			return true;
		}
		else
		{
			return true;
		}
		
	}

}
