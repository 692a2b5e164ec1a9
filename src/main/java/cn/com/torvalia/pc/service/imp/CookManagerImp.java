/*
 * Passes Cook saves, updates and deletes straight to the injected ICookDao and reads cooks one
 * page at a time with an unfiltered query; setCookDao must run before any call.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.ICookDao;
import cn.com.torvalia.pc.dao.pojo.Cook;
import cn.com.torvalia.pc.service.ICookManager;

import java.util.List;

public class CookManagerImp implements ICookManager {
	
	private ICookDao cookDao;

	public ICookDao getCookDao() {
		return cookDao;
	}

	public void setCookDao(ICookDao cookDao) {
		this.cookDao = cookDao;
	}

	@Override
	public void addCook(Cook cook) {
		cookDao.save(cook);
	}

	@Override
	public void updateCook(Cook cook) {
		cookDao.update(cook);
	}

	@Override
	public void deleteCook(Cook cook) {
		cookDao.delete(cook);
	}

	@Override
	public List<Cook> getCook(int pageNo, int pageSize) {
		List<Cook> list = cookDao.query("from Cook",pageNo,pageSize);
		return list;
	}
}
