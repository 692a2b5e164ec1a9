/*
 * Turns a page of Discount records into the row maps that the list model displays. Each discount
 * becomes one map holding an image path chosen from its status, its serial number as image text, a
 * left text describing the period and target, and a right text describing the rate. The maps
 * refill the shared group list, which is then handed to the list model.
 */
package cn.com.torvalia.pc.treasurer.finance.discountList;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class DiscountDataBinder extends UIDataBinder<List<Discount>>{
	@Override
	public void bindData(List<Discount> pojoList) {
		getGroupList().clear();
		HashMap<String, Object> discount_hm = null;
		for(Discount discount: pojoList){
			discount_hm = new HashMap<String, Object>();
			//set the img path
			if(discount.getStatus()!=null){
				// A null status, or any status other than available or unavailable, leaves
				// list_imgPath unset.
				if(discount.getStatus().intValue()==FieldConstant.DISCOUNT_STATUS_AVAILABLE){
					discount_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				} else if(discount.getStatus().intValue()==FieldConstant.DISCOUNT_STATUS_UNAVAILABLE){
					discount_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				}
			}
			//set the img text
			if(discount.getDiscountSN()!=null){
				discount_hm.put("list_imgText", discount.getDiscountSN()+"");
			}
			//set the period/target text and the discount rate text
			StringBuilder lb_builder = new StringBuilder();
			StringBuilder rb_builder = new StringBuilder();
			// The period is added only when both start and end are set, as two year-month-day
			// dates joined by the inherited DELIMITER around a dash.
			if(discount.getStart()!=null && discount.getEnd()!=null){
				lb_builder.append(DateUtil.formatYearMonthDay(discount.getStart())+DELIMITER+"-"+DELIMITER+DateUtil.formatYearMonthDay(discount.getEnd())+DELIMITER);
			}
			// A null type, or a type other than member level or dish, leaves both texts empty, but
			// the row is still added.
			if(discount.getType()!=null){
				if(discount.getType().intValue()==FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL.intValue()){
					MemberLevel memberLevel = discount.getMemberLevel();
					// A resolved name wins. Otherwise only the ID "all" yields a fixed label, and
					// any other ID adds nothing.
					if(memberLevel!=null && memberLevel.getName()!=null){
						lb_builder.append(memberLevel.getName()+DELIMITER);
					} else{
						String memberLevelID = discount.getMemberLevelID();
						if(memberLevelID!=null && memberLevelID.equals("all")){
							lb_builder.append("所有顾客"+DELIMITER);
						}
					}
					if(discount.getDiscount()!=null){
						// The stored rate is an integer in tenths: 85 gives "8.5折", while 80 gives
						// "8.0折", which the replace turns into "8折".
						rb_builder.append((Float.valueOf(discount.getDiscount().intValue())/10.0f+"折").replace(".0", ""));
					}
					// The double-discount marker is appended after the rate, or on its own if the
					// rate is null.
					if(discount.getDonD()!=null && discount.getDonD().intValue()==FieldConstant.DISCOUNT_DOND.intValue()){
						rb_builder.append("/折上折");
					}
				} else if(discount.getType().intValue()==FieldConstant.DISCOUNT_TYPE_DISH.intValue()){
					Category category = discount.getCategory();
					if(category!=null && category.getName()!=null){
						lb_builder.append(category.getName()+DELIMITER);
					} else{
						String categoryID = discount.getCategoryID();
						if(categoryID!=null && categoryID.equals("all")){
							lb_builder.append("所有时段"+DELIMITER);
						}
					}
					// Category, subcategory and dish are appended in that order, each using the
					// same rule of name first, then an "all" fallback. The dish part has no
					// trailing DELIMITER.
					SubCategory subCategory = discount.getSubCategory();
					if(subCategory!=null && subCategory.getName()!=null){
						lb_builder.append(subCategory.getName()+DELIMITER);
					} else{
						String subCategoryID = discount.getSubCategoryID();
						if(subCategoryID!=null && subCategoryID.equals("all")){
							lb_builder.append("所有类别"+DELIMITER);
						}
					}
					Dish dish = discount.getDish();
					if(dish!=null && dish.getName()!=null){
						lb_builder.append(dish.getName());
					} else{
						String dishID = discount.getDishID();
						if(dishID!=null && dishID.equals("all")){
							lb_builder.append("所有菜式");
						}
					}
					if(discount.getDiscount()!=null){
						// For dish discounts, the DISCOUNT_DO_NOT_DISCOUNT value is shown as a
						// fixed no-discount label instead of a rate.
						if(discount.getDiscount().intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()){
							rb_builder.append("不打折");
						} else {
							rb_builder.append((Float.valueOf(discount.getDiscount().intValue())/10.0f+"折").replace(".0", ""));
						}
					}
				}
			}
			discount_hm.put("list_para1", lb_builder.toString());
			discount_hm.put("list_para2", rb_builder.toString());
			getGroupList().add(discount_hm);
		}
		// The model receives the refilled list only after all rows are built.
		getListModel().setGroupList(getGroupList());
	}
}
