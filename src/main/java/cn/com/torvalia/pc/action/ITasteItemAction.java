/*
 * Declares add, update and delete operations for a single taste item.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.TasteItem;

public interface ITasteItemAction {
	void addTasteItem(TasteItem tasteItem);

	void updateTasteItem(TasteItem tasteItem);

	void deleteTasteItem(TasteItem tasteItem);
}
