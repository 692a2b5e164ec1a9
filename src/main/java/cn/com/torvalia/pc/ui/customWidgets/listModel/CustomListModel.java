/*
 * A Swing list model whose size and elements come only from groupList, a caller-supplied list of
 * string-keyed maps. Each mutator changes that list in place and then fires the matching list
 * event so an attached JList repaints. groupList starts null, so setGroupList must be called
 * before any other method. childList is only stored and returned.
 */
package cn.com.torvalia.pc.ui.customWidgets.listModel;

import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractListModel;

public class CustomListModel extends AbstractListModel {

	List<HashMap<String, Object>> groupList = null;
	
	List<List<HashMap<String, Object>>> childList = null;
	
	@Override
	public int getSize() {
		return groupList.size();
	}

	@Override
	public Object getElementAt(int index) {
		return groupList.get(index);
	}

	public void addElement(HashMap<String, Object> map){
		groupList.add(map);
		// After the add, the new map is the last element, so a list holding three maps gets its
		// fourth at index 3.
		int index = groupList.size() - 1;
		fireIntervalAdded(this, index,index);
	}
	
	public void alterSpecificElementAt(int index,String key,String value){
		groupList.get(index).put(key, value);
		fireContentsChanged(this, index,index);
	}
	
	public void alterElementAt(int index,HashMap<String, Object> map){
		groupList.set(index, map);
		fireContentsChanged(this, index,index);
	}
	
	public void deleteElementAt(int index){
		// A negative index, such as the -1 that JList.getSelectedIndex returns with nothing
		// selected, is ignored and fires no event.
		if(index >= 0){
			groupList.remove(index);
			fireIntervalRemoved(this, index, index);
		}
	}

	public void setGroupList(List<HashMap<String, Object>> groupList) {
		this.groupList = groupList;
		fireContentsChanged(this, 0, groupList.size() - 1);
	}

	public List<HashMap<String, Object>> getGroupList() {
		return groupList;
	}

	public void setChildList(List<List<HashMap<String, Object>>>  childList) {
		this.childList = childList;
		fireContentsChanged(this, 0, childList.size() - 1);
	}

	public List<List<HashMap<String, Object>>> getChildList() {
		return childList;
	}

	
}
