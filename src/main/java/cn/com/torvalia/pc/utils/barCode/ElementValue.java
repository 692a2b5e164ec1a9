/*
 * Mutable holder that describes one XML element to locate and one attribute to change on it. ev
 * links to another ElementValue, so values can be chained into a path.
 */
package cn.com.torvalia.pc.utils.barCode;

/**
 * 定位xml元素并修改其属性：name为元素名，id/idValue为用于匹配的属性名及属性值，
 * valueName/valueValue为要修改的属性名及新值，ev为下一级要匹配的元素
 */
public class ElementValue {
	private String name = null;
	private String id = null;
	private String idValue = null;
	private String valueName = null;
	private String valueValue = null;
	/**
	 * Null ends the chain. Every setter stores the value as given, with no validation.
	 */
	private ElementValue ev = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdValue() {
		return idValue;
	}

	public void setIdValue(String idValue) {
		this.idValue = idValue;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	public String getValueValue() {
		return valueValue;
	}

	public void setValueValue(String valueValue) {
		this.valueValue = valueValue;
	}

	public ElementValue getEv() {
		return ev;
	}

	public void setEv(ElementValue ev) {
		this.ev = ev;
	}
}
