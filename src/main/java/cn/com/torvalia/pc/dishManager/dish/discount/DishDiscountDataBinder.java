/*
 * Turns a list of Discount records into row maps for a list view. For each discount it builds one
 * HashMap holding a status image path, the SN as image text, and two text lines, then hands the
 * rebuilt group list to the list model. The first text line gathers the date range and the scope
 * names; the second holds the discount rate. Which scope fields are read depends on whether the
 * discount type equals the member-level constant or the dish constant.
 */
package cn.com.torvalia.pc.dishManager.dish.discount;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 菜品折扣数据绑定
 * @see cn.com.torvalia.pc.ui.dataProcess.UIDataBinder
 */
public class DishDiscountDataBinder extends UIDataBinder<List<Discount>>
{
    @Override
    public void bindData(List<Discount> pojoList)
    {
        // Clearing first makes each call a full rebuild of the rows, and an empty pojoList leaves
        // the model with an empty group list.
        getGroupList().clear();
        HashMap<String,Object> discount_hm = null;
        Discount discount = null;
        for(int i=0;i<pojoList.size();i++)
        {//遍历每一个value，对应到hashmap一行显示数据
            discount = pojoList.get(i);
            discount_hm = new HashMap<String, Object>();
            // Status 1 picks the green image and 2 the silver one; a null or any other status
            // leaves list_imgPath out of the row map.
            if(discount.getStatus()!=null)
            {
                if(discount.getStatus() == 1)
                {
                    discount_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
                }
                else if(discount.getStatus() == 2)
                {
                    discount_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
                }
            }
            if(discount.getDiscountSN()!=null)
            {
                // Appending "" turns the SN into its string form for the image caption.
                discount_hm.put("list_imgText",discount.getDiscountSN()+"");
            }

            StringBuilder para1 = new StringBuilder();
            StringBuilder para2 = new StringBuilder();
            // The range is shown only when both start and end are set; if either is null, the line
            // starts directly with the scope names.
            if(discount.getStart()!=null&&discount.getEnd()!=null)
            {
                para1.append(DateUtil.formatYearMonthDay(discount.getStart())).append(DELIMITER)
                        .append("-").append(DELIMITER)
                        .append(DateUtil.formatYearMonthDay(discount.getEnd())).append(DELIMITER);
            }
            if(discount.getType()!=null)
            {
                if (discount.getType().intValue() == FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL.intValue()) {
                    MemberLevel memberLevel = discount.getMemberLevel();
                    if (memberLevel != null && memberLevel.getName() != null) {
                        para1.append(memberLevel.getName()).append(DELIMITER);
                    } else {
                        // Without a loaded member level name, the literal ID "all" is shown as all
                        // customers; any other ID adds nothing to the line.
                        String memberLevelID = discount.getMemberLevelID();
                        if (memberLevelID != null && memberLevelID.equals("all")) {
                            para1.append("所有顾客").append(DELIMITER);
                        }
                    }

                    if (discount.getDiscount() != null) {
                        int discountInt = discount.getDiscount();
                        // The stored rate is in tenths of the 折 unit: 85 gives 8.5 and "8.5折",
                        // while 80 gives 8.0 and "8.0折", and the replace strips ".0" to leave
                        // "8折".
                        float discount_float = Float.valueOf(discountInt) / 10;
                        para2.append((discount_float + "折").replace(".0", ""));
                    }
                    if (discount.getDonD() != null) {
                        // A DonD value equal to DISCOUNT_DOND appends the stacked-discount marker
                        // after the rate.
                        if (discount.getDonD().intValue() == FieldConstant.DISCOUNT_DOND.intValue()) {
                            para2.append("/折上折");
                        }
                    }
                } else if (discount.getType().intValue() == FieldConstant.DISCOUNT_TYPE_DISH.intValue()) {
                    Category category = discount.getCategory();
                    if (category != null && category.getName() != null) {
                        para1.append(category.getName()).append(DELIMITER);
                    } else {
                        String categoryID = discount.getCategoryID();
                        // As with member levels, a missing category name falls back to the label
                        // for the "all" ID; otherwise nothing is added.
                        if (categoryID != null && categoryID.equals("all")) {
                            para1.append("所有时段").append(DELIMITER);
                        }
                    }

                    SubCategory subCategory = discount.getSubCategory();
                    if (subCategory != null && subCategory.getName() != null) {
                        para1.append(subCategory.getName()).append(DELIMITER);
                    } else {
                        String subCategoryID = discount.getSubCategoryID();
                        if (subCategoryID != null && subCategoryID.equals("all")) {
                            para1.append("所有类别").append(DELIMITER);
                        }
                    }

                    if (discount.getDiscount() != null) {
                        // The dish branch shows the do-not-discount constant as text instead of
                        // turning it into a rate.
                        if (discount.getDiscount().intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()) {
                            para2.append("不打折");
                        } else {
                            int discountInt = discount.getDiscount();
                            float discount_float = Float.valueOf(discountInt) / 10;
                            para2.append((discount_float + "折").replace(".0", ""));
                        }
                    }
                }
            }
            // Both text keys are always put, as empty strings when no part matched.
            discount_hm.put("list_para1", para1.toString());
            discount_hm.put("list_para2", para2.toString());
            getGroupList().add(discount_hm);
        }
        // Pushing the list to the model after the loop publishes all rows at once.
        getListModel().setGroupList(getGroupList());
    }
}
