/*
 * One item for Mypanel to draw. It holds a payload, a font size in points and an alignment, and
 * the payload's type picks how the item is drawn.
 */
package cn.com.torvalia.pc.utils.print;

public class PrintObject {
	/**
	 * A String (text, or a .gif path), a String[] row or an ArrayList of Dish.
	 */
	Object printStrOrFoodObj;
	int fontSize;
	LayoutStyle layoutStyle;
	
	/**
	 * Leaves layoutStyle null. A String item needs it set, because switching on a null enum throws
	 * NullPointerException.
	 */
	public PrintObject() {
		
	}
	
	public PrintObject(Object printStrOrFoodObj,int fontSize,LayoutStyle layoutStyle) {
		this.printStrOrFoodObj = printStrOrFoodObj;
		this.fontSize = fontSize;
		this.layoutStyle = layoutStyle;
	}
	
	public Object getPrintStrOrFoodObj() {
		return printStrOrFoodObj;
	}
	public void setPrintStrOrFoodObj(Object printStrOrFoodObj) {
		this.printStrOrFoodObj = printStrOrFoodObj;
	}
	public int getFontSize() {
		return fontSize;
	}
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	public LayoutStyle getLayoutStyle() {
		return layoutStyle;
	}
	public void setLayoutStyle(LayoutStyle layoutStyle) {
		this.layoutStyle = layoutStyle;
	}
}
