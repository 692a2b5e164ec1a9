/*
 * Handles Taste records: add, update, delete, paged and full listings, and paged listings split
 * into enabled and disabled tastes. It also checks whether a taste is in use and whether a title
 * is already taken. Each call goes to the ITasteManager set through setTasteManager.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ITasteAction;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.service.ITasteManager;

import java.util.List;

public class TasteActionImp implements ITasteAction {

	private ITasteManager tasteManager;

	public ITasteManager getTasteManager() {
		return tasteManager;
	}

	public void setTasteManager(ITasteManager tasteManager) {
		this.tasteManager = tasteManager;
	}

	@Override
	public void addTaste(Taste taste) {
		tasteManager.addTaste(taste);
	}

	@Override
	public void updateTaste(Taste taste) {
		tasteManager.updateTaste(taste);
	}

	@Override
	public void deleteTaste(Taste taste) {
		tasteManager.deleteTaste(taste);
	}

	@Override
	public List<Taste> getTaste(int pageNo, int pageSize) {
		// This pages over all tastes, with no enabled or disabled filter, and takes the same
		// pageNo and pageSize as the filtered versions below.
		return tasteManager.getTaste(pageNo, pageSize);
	}

	@Override
	public List<Taste> getAllTaste() {
		return tasteManager.getAllTaste();
	}

	@Override
	public boolean isTasteUsed(Taste taste) {
		// The answer is the manager's boolean, unchanged, for use before deleteTaste.
		return tasteManager.isTasteUsed(taste);
	}

	@Override
	public boolean isTitleExist(String title) {
		// The match is on the title string only; a caller can use it before addTaste to avoid a
		// repeated title.
		return tasteManager.isTitleExist(title);
	}

	@Override
	public List<Taste> getEnableTaste(int pageNo, int pageSize) {
		// Each filtered list has its own manager method, so the page numbers of the two lists are
		// independent.
		return tasteManager.getEnableTaste(pageNo, pageSize);
	}

	@Override
	public List<Taste> getDisableTaste(int pageNo, int pageSize) {
		return tasteManager.getDisableTaste(pageNo, pageSize);
	}

}
