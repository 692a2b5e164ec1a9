/*
 * Passes cook create, update, delete and paged read calls straight through to the ICookManager,
 * which must be supplied via setCookManager before any call.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ICookAction;
import cn.com.torvalia.pc.dao.pojo.Cook;
import cn.com.torvalia.pc.service.ICookManager;

import java.util.List;

public class CookActionImp implements ICookAction
{

	private ICookManager cookManager;

	public ICookManager getCookManager()
	{
		return cookManager;
	}

	public void setCookManager(ICookManager cookManager)
	{
		this.cookManager = cookManager;
	}

	@Override
	public void addCook(Cook cook)
	{
		cookManager.addCook(cook);
	}

	@Override
	public void updateCook(Cook cook)
	{
		cookManager.updateCook(cook);
	}

	@Override
	public void deleteCook(Cook cook)
	{
		cookManager.deleteCook(cook);
	}

	@Override
	public List<Cook> getCook(int currentPageNo, int pageSize)
	{
		// The page number and size go to the manager unchanged; no bounds are checked here.
		return cookManager.getCook(currentPageNo, pageSize);
	}

}
