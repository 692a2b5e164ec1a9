/*
 * Manages the links between categories and subcategories through an injected manager, forwarding
 * add, update, delete and lookup by subcategory. It also removes every link of a subcategory,
 * built from its own lookup and delete methods.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ICate2SubcateAction;
import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.service.ICate2SubcateManager;

import java.util.List;

public class Cate2SubcateActionImp implements ICate2SubcateAction {
	private ICate2SubcateManager cate2SubcateManager;

	public ICate2SubcateManager getCate2SubcateManager() {
		return cate2SubcateManager;
	}

	public void setCate2SubcateManager(ICate2SubcateManager cate2SubcateManager) {
		this.cate2SubcateManager = cate2SubcateManager;
	}

	@Override
	public void addCate2Subcate(Cate2Subcate cate2Subcate) {
		cate2SubcateManager.addCate2Subcate(cate2Subcate);

	}

	@Override
	public void deleteCate2Subcate(Cate2Subcate cate2Subcate) {
		cate2SubcateManager.deleteCate2Subcate(cate2Subcate);

	}

	@Override
	public void updateCate2Subcate(Cate2Subcate cate2Subcate) {
		cate2SubcateManager.updateCate2Subcate(cate2Subcate);
	}

	@Override
	public List<Cate2Subcate> getCate2SubcateBySubcate(SubCategory subcategory) {
		return cate2SubcateManager.getCate2SubcateBySubcate(subcategory);
	}

	/**
	 * Fetches the links first and then deletes them one by one, each in its own manager call; an
	 * empty list deletes nothing, and a failing delete stops the loop, leaving the later links in
	 * place.
	 */
	@Override
	public void deleteCate2SubcateBySubcate(SubCategory subcategory) {
		List<Cate2Subcate> c2sList = this.getCate2SubcateBySubcate(subcategory);
		for (Cate2Subcate c2s : c2sList) {
			this.deleteCate2Subcate(c2s);
		}

	}

}
