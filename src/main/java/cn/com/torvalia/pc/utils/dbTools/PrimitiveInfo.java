/*
 * Sorts property descriptors into two lists, primitive and non-primitive, and creates each list
 * only on its first add. Until then that list's getter returns null, so callers must handle null
 * rather than an empty list.
 */
package cn.com.torvalia.pc.utils.dbTools;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

public class PrimitiveInfo {
	private List<PropertyDescriptor> primitiveProps = null;
	private List<PropertyDescriptor> notPrimitiveProps = null;
	
	public void addPrimitive(PropertyDescriptor prop){
		if(primitiveProps==null){
			primitiveProps = new ArrayList<PropertyDescriptor>();
		}
		primitiveProps.add(prop);
	}
	
	public void addNotPrimitive(PropertyDescriptor prop){
		if(notPrimitiveProps==null){
			notPrimitiveProps = new ArrayList<PropertyDescriptor>();
		}
		notPrimitiveProps.add(prop);
	}
	
	public List<PropertyDescriptor> getPrimitivePorps(){
		return primitiveProps;
	}
	
	public List<PropertyDescriptor> getNotPrimitivePorps(){
		return notPrimitiveProps;
	}

}
