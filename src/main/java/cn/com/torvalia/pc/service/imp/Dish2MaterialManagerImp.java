/*
 * Lists and searches dish-to-material links and fills each with the objects its ids point to,
 * while add, update and delete go straight to the link DAO. Each query is an HQL string in which
 * every id or search text is quote-doubled before it is placed between single quotes. Both list
 * reads, getPagedDish2Material and getDish2MaterialBySearch, pass their results through
 * getDish2MaterialWithSth. That method loads the attribute link, dish, attribute items, material,
 * units and sub-categories record by record, and marks a link invalid when its attribute items no
 * longer fit the dish. The eight DAOs are set through setters and shared by all methods.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IAttributeDao;
import cn.com.torvalia.pc.dao.IAttributeItemDao;
import cn.com.torvalia.pc.dao.IDish2AttributeDao;
import cn.com.torvalia.pc.dao.IDish2MaterialDao;
import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.IMaterialDao;
import cn.com.torvalia.pc.dao.ISubCategoryDao;
import cn.com.torvalia.pc.dao.IUnitDao;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.service.IDish2MaterialManager;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Dish2MaterialManagerImp implements IDish2MaterialManager{
    /**
     * Logs the attribute link id of each record and each title mismatch found while filling
     * records.
     */
    Logger log=LoggerUtil.getLogger(Dish2MaterialManagerImp.class);
	
	
	/**
	 * These are assigned only through the setters below, because no constructor sets them; each
	 * must be set before any method that uses it is called.
	 */
	private IDish2MaterialDao dish2MaterialDao;
	private IDishDao dishDao;
	private IMaterialDao materialDao;
	private IUnitDao unitDao;
	private IDish2AttributeDao dish2AttributeDao;
	private ISubCategoryDao subCategoryDao;
	private IAttributeDao attributeDao;
	private IAttributeItemDao attributeItemDao;
	
	public IDish2MaterialDao getDish2MaterialDao() {
		return dish2MaterialDao;
	}

	public void setDish2MaterialDao(IDish2MaterialDao dish2MaterialDao) {
		this.dish2MaterialDao = dish2MaterialDao;
	}

	public IDishDao getDishDao() {
		return dishDao;
	}

	public void setDishDao(IDishDao dishDao) {
		this.dishDao = dishDao;
	}

	public IMaterialDao getMaterialDao() {
		return materialDao;
	}

	public void setMaterialDao(IMaterialDao materialDao) {
		this.materialDao = materialDao;
	}
	
	public IUnitDao getUnitDao() {
		return unitDao;
	}

	public void setUnitDao(IUnitDao unitDao) {
		this.unitDao = unitDao;
	}	

	public IDish2AttributeDao getDish2AttributeDao() {
        return dish2AttributeDao;
    }

    public void setDish2AttributeDao(IDish2AttributeDao dish2AttributeDao) {
        this.dish2AttributeDao = dish2AttributeDao;
    }

    public ISubCategoryDao getSubCategoryDao() {
        return subCategoryDao;
    }

    public void setSubCategoryDao(ISubCategoryDao subCategoryDao) {
        this.subCategoryDao = subCategoryDao;
    }

    public IAttributeDao getAttributeDao() {
        return attributeDao;
    }

    public void setAttributeDao(IAttributeDao attributeDao) {
        this.attributeDao = attributeDao;
    }

    public IAttributeItemDao getAttributeItemDao() {
        return attributeItemDao;
    }

    public void setAttributeItemDao(IAttributeItemDao attributeItemDao) {
        this.attributeItemDao = attributeItemDao;
    }

    @Override
	public List<Dish2Material> getPagedDish2Material(int pageNo, int pageSize) {
		// Orders by Dish2MaterialSN before paging, so each page is a slice of that order; pageNo
		// and pageSize go to the DAO unchanged.
		List<Dish2Material> list=this.dish2MaterialDao.query("from Dish2Material order by Dish2MaterialSN", pageNo, pageSize);
		getDish2MaterialWithSth(list);
		return list;
	}
	
	/**
	 * Fills each record in place with one DAO lookup per referenced id, so the cost grows with the
	 * number of records times the references they hold. It only ever sets the rule to
	 * DISH2MATERIAL_RULE_INVALID, so a record whose items fit its dish keeps the rule it was
	 * loaded with. An empty list does nothing.
	 */
	private void getDish2MaterialWithSth(List<Dish2Material> list){
	    for(Dish2Material dish2Material:list){
            String dish2AttributeID=dish2Material.getDish2AttributeID();
            log.info("规格关系记录ID - "+dish2AttributeID);
            
            // A record without an attribute link gets no Dish2Attribute, but its material is still
            // filled below.
            if(dish2AttributeID!=null){                
                Dish2Attribute dish2Attribute=dish2AttributeDao.getById(dish2AttributeID);
                String dishID=dish2Attribute.getDishID();
                // The dish gets its unit and sub-category before it is attached, so callers reach
                // them through the link's dish.
                if(dishID!=null){
                    Dish dish=dishDao.getById(dishID);
                    if(dish.getUnitID()!=null){
                        Unit unit = unitDao.getById(dish.getUnitID());
                        dish.setUnit(unit);
                    }        
                    if(dish.getSubCategoryID()!=null){
                        SubCategory subCategory = subCategoryDao.getById(dish.getSubCategoryID());
                        dish.setSubCategory(subCategory);
                    }
                    dish2Attribute.setDish(dish);      
                    
                    String attrItem1ID=dish2Attribute.getAttributeItem1ID();
                    log.info("关联attrItem1ID-"+attrItem1ID);
                    // Slot 1 check: a real item id is resolved to its attribute, and that
                    // attribute's title must equal the dish's attr1 title. For example, an item
                    // under an attribute titled "Size" on a dish whose attr1 title is "Portion"
                    // marks the record invalid. The literal "none" means no item, which fits only
                    // a dish whose attr1 title is 默认. A null id skips the check and leaves
                    // attributeItem1 unset.
                    if(attrItem1ID!=null){
                        AttributeItem attrItem1=null;
                        if(!attrItem1ID.equals("none")){                        
                            attrItem1 = attributeItemDao.getById(attrItem1ID);
                            // An id that resolves to no item is not treated as a mismatch, and
                            // attributeItem1 is then set to null.
                            if(attrItem1!=null){
                                Attribute attr1=attributeDao.getById(attrItem1.getAttributeID());
                                if(!attr1.getTitle().equals(dish.getAttr1Title())){
                                    dish2Material.setRule(FieldConstant.DISH2MATERIAL_RULE_INVALID);
                                    log.info("菜式规格1-"+dish.getAttr1Title()+",关联规格1-"+attr1.getTitle());
                                }
                            }
                        }
                        else{
                            if(!dish.getAttr1Title().equals("默认")){
                                dish2Material.setRule(FieldConstant.DISH2MATERIAL_RULE_INVALID);
                                log.info("菜式规格1-"+dish.getAttr1Title());
                            }
                        }
                        // For "none", attrItem1 is still null here, so the link carries no item
                        // object in that case either.
                        dish2Attribute.setAttributeItem1(attrItem1);   
                    }
                    
                    String attrItem2ID=dish2Attribute.getAttributeItem2ID();
                    // Same check for slot 2, except that "none" fits only a dish whose attr2 title
                    // is 无.
                    if(attrItem2ID!=null){
                        AttributeItem attrItem2 = null;
                        if(!attrItem2ID.equals("none")){     
                            attrItem2 = attributeItemDao.getById(attrItem2ID);
                            if(attrItem2!=null){
                                Attribute attr2=attributeDao.getById(attrItem2.getAttributeID());
                                if(!attr2.getTitle().equals(dish.getAttr2Title())){
                                    dish2Material.setRule(FieldConstant.DISH2MATERIAL_RULE_INVALID);
                                    log.info("菜式规格2-"+dish.getAttr2Title()+",关联规格2-"+attr2.getTitle());
                                }
                            }
                            
                        }
                        else{
                            if(!dish.getAttr2Title().equals("无")){
                                dish2Material.setRule(FieldConstant.DISH2MATERIAL_RULE_INVALID);
                                log.info("菜式规格2-"+dish.getAttr2Title());
                            }
                        }
                        dish2Attribute.setAttributeItem2(attrItem2);           
                    }
                }  
                // The link is attached even when its dish id is null; in that case neither the
                // dish nor the items were filled.
                dish2Material.setDish2Attribute(dish2Attribute);
            }       
            
            // The material side is filled independently of the attribute link, with its own unit
            // and sub-category lookups.
            if(dish2Material.getMaterialID()!=null){
                Material material = materialDao.getById(dish2Material.getMaterialID());
                if(material.getUnitID()!=null){
                    Unit unit = unitDao.getById(material.getUnitID());
                    material.setUnit(unit);
                }        
                if(material.getSubCategoryID()!=null){
                    SubCategory subCategory = subCategoryDao.getById(material.getSubCategoryID());
                    material.setSubCategory(subCategory);
                }
                dish2Material.setMaterial(material);            
            }         
	    }
	    
	}

	@Override
	public void addDish2Material(Dish2Material dish2Material) {		
			// Save, delete and update pass the object straight to the DAO with no existence or
			// rule check here; isDish2MaterialExist is the check this class offers for a material
			// and link pair.
			this.dish2MaterialDao.save(dish2Material);
	}

	@Override
	public void deleteDish2Material(Dish2Material dish2Material) {
			this.dish2MaterialDao.delete(dish2Material);		
	}

	@Override
	public void updateDish2Material(Dish2Material dish2Material) {
			this.dish2MaterialDao.update(dish2Material);

	}
	
	@Override
    public List<Dish2Material> getDish2MaterialByD2A(Dish2Attribute dish2Attribute) {
        // This method does not run getDish2MaterialWithSth, so no lookups are attached and no rule
        // check is applied to the returned records.
        return this.dish2MaterialDao.query("from Dish2Material where Dish2AttributeID = '"
                +escapeLiteral(dish2Attribute.getDish2AttributeID())+"'");
    }

	// doubles quotes so the value stays inside the HQL string literal
	private static String escapeLiteral(String value) {
	    // For example, O'Hara becomes O''Hara, which HQL reads back as one quote inside the
	    // literal. Null is returned as null, and string concatenation then writes the text null
	    // between the quotes.
	    return value == null ? null : value.replace("'", "''");
	}

	@Override
    public boolean isDish2MaterialExist(Dish2Material dish2Material) {
	    String materialID=dish2Material.getMaterialID();
	    String d2aID=dish2Material.getDish2AttributeID();
	    List<Dish2Material> list=this.dish2MaterialDao.query("from Dish2Material where MaterialID = '"
                +escapeLiteral(materialID)+"' and Dish2AttributeID = '"
                +escapeLiteral(d2aID)+"'");
	    // A match needs both MaterialID and Dish2AttributeID equal. Any count above zero means the
	    // link exists, so two duplicates already stored still give true.
	    if(list.size()==0){
	        return false;
	    }
	    else{
	        return true;
	    }
    }
	
	@Override
    public List<Dish2Material> getAvailableDish2MaterialByD2A(Dish2Attribute dish2Attribute,int pageSize) {
        // The status constant is appended without quotes, so it enters HQL as a bare literal. Page
        // number 1 with pageSize caps the result at pageSize records, and no order by is given.
        return this.dish2MaterialDao.query("from Dish2Material where Dish2AttributeID = '"
                +escapeLiteral(dish2Attribute.getDish2AttributeID())+"'"
                +" and Status = "+FieldConstant.DISH2MATERIAL_STATUS_AVAILABLE, 1, pageSize);
    }

	@Override
	public List<Dish2Material> getDish2MaterialBySearch(String searchTxt,int currentPageNo,int pageSize) {
	    // Starts empty, so a search that matches no material returns an empty list rather than
	    // null.
	    List<Dish2Material> dish2Materials=new ArrayList<Dish2Material>();
	    // escape quotes so the search text stays inside the HQL string literal
	    String escapedTxt = searchTxt == null ? null : searchTxt.replace("'", "''");
	    // Matches Name or Pinyin exactly, not partly; for example, "tofu" does not find a material
	    // named "silken tofu". The leading space keeps "where" apart from "Name".
	    String searchSql = " Name = '" + escapedTxt + "' or Pinyin = '" + escapedTxt + "' ";  
	    // Only the one material from loadObject is used, so links of any other material matching
	    // the same text are not returned.
	    Material material = materialDao.loadObject("from Material where" + searchSql);
	    if (material != null){
	        dish2Materials=this.dish2MaterialDao.query("from Dish2Material where MaterialID = '"
	                +escapeLiteral(material.getMaterialID())+"' order by Dish2MaterialSN",
	                currentPageNo, pageSize);
	    }
		
		// Also runs on the empty list, where it does nothing.
		getDish2MaterialWithSth(dish2Materials);
		return dish2Materials;
	}
}
