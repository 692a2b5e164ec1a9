/*
 * Item for a selectable list whose identity is its itemID alone: equals and hashCode both use only
 * itemID, while toString shows itemValue, so two items with different labels but equal IDs count
 * as the same entry.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class ComboBoxItem implements Serializable {
	private static final long serialVersionUID = -5355110511718575819L;
	private String itemID = "";
	private String itemValue;

	public ComboBoxItem() {

	}

	public ComboBoxItem(String id, String value) {
		itemID = id;
		itemValue = value;
	}

	/**
	 * Uses the one string as both the ID and the display value.
	 */
	public ComboBoxItem(String value) {
		setItemID(value);
		itemValue = value;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj instanceof ComboBoxItem == false) {
			return false;
		}

		ComboBoxItem com = (ComboBoxItem) obj;
		// Null-aware comparison: a null itemID matches only another null itemID.
		if (itemID == null ? com.getItemID() != null : !itemID.equals(com.getItemID())) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return itemValue;
	}

	@Override
	public int hashCode() {
		if (itemID == null) {
			return 0;
		} else {
			return itemID.hashCode();
		}
	}

	/**
	 * Prints true because both items keep the same default itemID and equality never looks at
	 * itemValue.
	 */
	public static void main(String[] arg) {
		ComboBoxItem com1 = new ComboBoxItem();
		com1.setItemValue("1");
		ComboBoxItem com2 = new ComboBoxItem();
		com2.setItemValue("1");
		System.out.println(com1.equals(com2));
	}
}
