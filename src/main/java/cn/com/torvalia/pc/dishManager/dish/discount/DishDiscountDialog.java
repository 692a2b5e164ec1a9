/*
 * Dialog for adding, editing or deleting a dish-type discount that applies to one dish or, when no
 * dish is set, to a subcategory. The constructor builds the category, status and rate rows. The
 * caller then sets the category list, the subcategory, the optional dish and, for editing, the
 * discount, before calling exec. exec fills the category combo, wires the not-discount toggle, and
 * by getUse() adds either the add button or the alter and delete buttons. Each button builds or
 * updates the Discount from the widgets and passes it to the DishDataLoader with an action name
 * and an action constant.
 */
package cn.com.torvalia.pc.dishManager.dish.discount;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.OnOffButton;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.NumLimitDocument;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;

public class DishDiscountDialog extends CustomDialog
{
	private NPanel categoryPanel = null;
	private NPanel statusPanel = null;
	private NPanel discountPanel = null;

	private NLabel categoryLabel = null;
	private NLabel statusLabel = null;
	private NLabel discountLabel = null;

	private NComboBox categoryCombo = null;
	private OnOffButton statusOnOff = null;
	private NTextField inputDiscount = null;
	private NLabel percent = null;
	private NLabel notDiscountTxt = null;

	/**
	 * Receives every add, update and delete request made from this dialog.
	 */
	private DishDataLoader dataLoader = null;
	/**
	 * Null means the discount covers a whole subcategory; this decides both the SN and whether the
	 * dish ID is "all".
	 */
	private Dish dish = null;
	private SubCategory subCategory = null;

	/**
	 * Combo items are added in this list's order, so a selected combo index maps straight back to
	 * an entry here.
	 */
	private List<Category> categorys = null;

	/**
	 * In modify/delete mode this must be set before exec, because exec reads it to preselect
	 * widgets; in add mode the add listener creates a new one.
	 */
	private Discount discount = null;
	private OnConfirmListener<Discount> onConfirmListener = null;

	public DishDiscountDialog(DishDataLoader dataLoader, JDialog parent)
	{
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	private void init()
	{
		categoryPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		discountPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

        categoryLabel = (NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_categoryLabel", "nLabel");
		statusLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_discountStatusLabel", "nLabel");
		discountLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_discountValueLabel", "nLabel");

		categoryCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		statusOnOff = createOnOffBtn();
		inputDiscount = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// The rate field starts with a NumLimitDocument of 100; the not-discount toggle swaps it
		// for one of 101 and back again.
		inputDiscount.setDocument(new NumLimitDocument(100));
		percent = (NLabel) WidgetFactory.getNormalWidget("settingDialog_percent", "nLabel");
		notDiscountTxt = (NLabel) WidgetFactory.getNormalWidget("settingDialog_notDiscount", "nLabel");

        categoryPanel.add(categoryLabel);
        categoryPanel.add(categoryCombo);

        statusPanel.add(statusLabel);
        // The switch is added to the raw widget, not through the panel wrapper's add.
        statusPanel.getRawWidget().add(statusOnOff);

        discountPanel.add(discountLabel);
        discountPanel.add(inputDiscount);
        discountPanel.add(percent);
        discountPanel.add(notDiscountTxt);

		// 添加到当前对话框最外部额容器中
        getOuterMostPanel().add(categoryPanel);
        getOuterMostPanel().add(statusPanel);
        getOuterMostPanel().add(discountPanel);
	}

	@Override
	public void exec() 
	{
		// categorys must be set before exec, because this loop reads it directly.
		for (Category category : categorys)
		{
			categoryCombo.addItem(category.getName());
		}
		
		addTextMouseListener(notDiscountTxt, new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
            	// The field's enabled state serves as the toggle flag: enabled means a normal rate
            	// is being typed, and disabled means the do-not-discount value is locked in.
            	if (inputDiscount.getRawWidget().isEnabled())
				{
            		inputDiscount.setEnabled(false);
    				// The document is swapped before setText, so the constant's text goes into the
    				// 101-limited document; re-enabling restores the 100 limit with an empty
    				// field.
    				inputDiscount.setDocument(new NumLimitDocument(101));
    				inputDiscount.setText(FieldConstant.DISCOUNT_DO_NOT_DISCOUNT + "");
				} else 
				{
            		inputDiscount.setEnabled(true);
    				inputDiscount.setDocument(new NumLimitDocument(100));
    				inputDiscount.setText("");
				}
            }
        });
		if (getUse() == USE_ADD) 
		{
            getBtnPanel().add(getAddBtn());
            addAddBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// An empty field only prompts for the discount amount and creates nothing.
					if (inputDiscount.getText().equals("")) 
					{
						txtInputPrompt("折扣额度");
					} else 
					{
						discount = new Discount();
						discount.setStart(DateUtil.today());
						discount.setEnd(DateUtil.lastDay());
						// parseInt expects the field to hold digits; the text is not checked here.
						int disValue = Integer.parseInt(inputDiscount.getText());
						// The SN is chosen in order: the do-not-discount value comes first, then a
						// missing dish gives the subcategory SN, and otherwise the dish SN is
						// used.
						if (disValue == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT) {
							discount.setDiscountSN(FieldConstant.DISCOUNT_SN_DO_NOT_DISCOUNT);
						} else if (dish == null) {
							discount.setDiscountSN(FieldConstant.DISCOUNT_SN_SUBCATEGORY);
						} else {
							discount.setDiscountSN(FieldConstant.DISCOUNT_SN_DISH);
						}
						int category_selectedIndex = categoryCombo.getSelectedIndex();
						// This relies on the combo order matching categorys; setSubCategory must
						// have been called, since its ID is read on the next line without a null
						// check.
						discount.setCategoryID(categorys.get(category_selectedIndex).getCategoryID());
						discount.setSubCategoryID(subCategory.getSubCategoryID());
						if (dish == null) {
							discount.setDishID("all");
						} else {
							discount.setDishID(dish.getDishID());
						}
						discount.setType(FieldConstant.DISCOUNT_TYPE_DISH);
						discount.setStatus(FieldConstant.DISCOUNT_STATUS_AVAILABLE);
						discount.setDiscount(disValue);
						// The final status comes from the switch, so the available status set just
						// above is replaced when the switch is off.
						if (statusOnOff.isSelected())
						{
							discount.setStatus(FieldConstant.DISCOUNT_STATUS_AVAILABLE);
						}else {
							discount.setStatus(FieldConstant.DISCOUNT_STATUS_UNAVAILABLE);
						}
						// A new discount runs from today to DateUtil.lastDay().
						dataLoader.handleData("addDiscount", ACTION_ADD, discount, DishDiscountDialog.this, getRpb());
					}
				}
			});
        }else if (getUse() == USE_MODIFY_DELETE) 
        {
            getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
            getRightPanel().add(getDeleteBtn());
            
            // Preselects the combo entry whose ID equals the discount's category ID; if none
            // matches, the combo keeps its default selection.
            for (Category category : categorys)
    		{
            	if (category.getCategoryID() != null && discount.getCategoryID() != null) 
            	{
        			if (category.getCategoryID().equals(discount.getCategoryID()))
        			{      				
                    	categoryCombo.setSelectedItem(category.getName());
                    	break;
        			}
				}
    		}
            
        	// The switch is only turned on here; for any other status it keeps its initial state.
        	if (discount.getStatus() != null && discount.getStatus() == FieldConstant.DISCOUNT_STATUS_AVAILABLE)
    		{
        		statusOnOff.setSelected(true);
    		}
        	
        	if (discount != null && discount.getDiscount() != null) 
        	{
				// A stored do-not-discount value restores the same locked state as the toggle: the
				// wider document, the constant text and a disabled field.
				if (discount.getDiscount().intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue())
				{
					inputDiscount.setDocument(new NumLimitDocument(101));
					inputDiscount.setText(FieldConstant.DISCOUNT_DO_NOT_DISCOUNT + "");
					inputDiscount.setEnabled(false);
				}else {
					inputDiscount.setText(discount.getDiscount() + "");
				}
			}
            addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) 
				{
					if (inputDiscount.getText().equals("")) 
					{
						txtInputPrompt("折扣额度");
					} else 
					{
						// Edits the existing discount in place; dates, subcategory ID and dish ID
						// stay as loaded, and only SN, category, type, rate and status are
						// rewritten.
						int disValue = Integer.parseInt(inputDiscount.getText());
						if (disValue == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT) {
							discount.setDiscountSN(FieldConstant.DISCOUNT_SN_DO_NOT_DISCOUNT);
						} else if (dish == null) {
							discount.setDiscountSN(FieldConstant.DISCOUNT_SN_SUBCATEGORY);
						} else {
							discount.setDiscountSN(FieldConstant.DISCOUNT_SN_DISH);
						}
						int category_selectedIndex = categoryCombo.getSelectedIndex();
						discount.setCategoryID(categorys.get(category_selectedIndex).getCategoryID());
						discount.setType(FieldConstant.DISCOUNT_TYPE_DISH);
						discount.setStatus(FieldConstant.DISCOUNT_STATUS_AVAILABLE);
						discount.setDiscount(disValue);
						if (statusOnOff.isSelected())
						{
							discount.setStatus(FieldConstant.DISCOUNT_STATUS_AVAILABLE);
						}else {
							discount.setStatus(FieldConstant.DISCOUNT_STATUS_UNAVAILABLE);
						}
						dataLoader.handleData("updateDiscount", ACTION_MODIFY, discount, DishDiscountDialog.this, getRpb());
					}
				}
			});
            addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) 
				{
					// Delete sends the loaded discount as it is, without reading the widgets.
					dataLoader.handleData("deleteDiscount", ACTION_DELETE, discount, DishDiscountDialog.this, getRpb());
				}
			});
        }
	}

	public List<Category> getCategorys()
	{
		return categorys;
	}

	public void setCategorys(List<Category> categorys)
	{
		this.categorys = categorys;
	}

	public Dish getDish()
	{
		return dish;
	}

	public void setDish(Dish dish)
	{
		this.dish = dish;
	}

	public SubCategory getSubCategory()
	{
		return subCategory;
	}

	public void setSubCategory(SubCategory subCategory)
	{
		this.subCategory = subCategory;
	}

	public Discount getDiscount()
	{
		return discount;
	}

	public void setDiscount(Discount discount)
	{
		this.discount = discount;
	}

	public OnConfirmListener<Discount> getOnConfirmListener() {
		return onConfirmListener;
	}

	public void setOnConfirmListener(OnConfirmListener<Discount> onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

}
