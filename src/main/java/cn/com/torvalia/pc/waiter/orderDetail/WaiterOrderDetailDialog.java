/*
 * Shows one order line in a two-tab dialog: the dish tab lists its spec, unit price, quantity and
 * discount, and the taste tab lists its tastes. It also offers delete, confirm and print actions.
 * The constructor switches tabs on and builds the fixed dish-tab widgets through init. Callers
 * must call setOrderDetail before exec, because exec reads orderDetail without a null check. exec
 * fills the dish tab, then initTasteTab fills the taste tab, builds tasteOptions and decides which
 * buttons appear. The confirm handler rebuilds the taste string from tasteOptions, and both delete
 * and confirm pass a WaiterDataType to dataLoader.handleOrderDetail.
 */
package cn.com.torvalia.pc.waiter.orderDetail;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.print.PrintDialog;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomMouseAdapter;
import cn.com.torvalia.pc.ui.customWidgets.DarkDialog;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.waiter.WaiterDataLoader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

/**
 * 订单详情弹窗
 *
 */
public class WaiterOrderDetailDialog extends CustomDialog{
	/**
	 * Used by the confirm handler to log the rebuilt taste string before it is stored on the order
	 * line.
	 */
	private Logger log = LoggerUtil.getLogger(WaiterOrderDetailDialog.class);
	
	/**
	 * 通用选项卡内容面板
	 */
	private NPanel dishTabContent = null;
	
	/**
	 * 口味选项卡内容面板
	 */
	private NPanel tasteTabContent = null;
	
	/**
	 * 菜式规格第一类标题面板
	 */
	private NPanel attr1NamePanel = null;
	
	/**
	 * 菜式规格第二类标题面板
	 */
	private NPanel attr2NamePanel = null;
	
	/**
	 * 价格面板
	 */
	private NPanel pricePanel = null;
	
	/**
	 * 份数面板
	 */
	private NPanel numberPanel = null;
	
	/**
	 * 折扣面板
	 */
	private NPanel dishDiscountPanel = null;
	
	/**
	 * 菜式规格第一类标题
	 */
	private NLabel attr1NameLabel = null;
	
	/**
	 * 菜式规格第二类标题
	 */
	private NLabel attr2NameLabel = null;
	
	/**
	 * 菜式价格标题
	 */
	private NLabel priceLabel = null;
	
	/**
	 * 菜式价格
	 */
	private NLabel dishPriceLabel = null;
	
	/**
	 * 菜式份数标题
	 */
	private NLabel numberLabel = null;
	
	/**
	 * 菜式折扣标题
	 */
	private NLabel dishDiscountLabel = null;
	
	/**
	 * 菜式折扣文本
	 */
	private NLabel dishDiscountTxt = null;
	
	/**
	 * 菜式规格属性文本
	 */
	private NLabel attribute1Txt = null;
	
	/**
	 * 菜式规格属性文本
	 */
	private NLabel attribute2Txt = null;
	
	/**
	 * 菜式份数文本
	 */
	private NLabel numberTxt = null;
	
	/**
	 * 菜式第一类型名称
	 */
	private String attr1Title = null;
	
	/**
	 * 菜式第二类型名称
	 */
	private String attr2Title = null;
	
	/**
	 * 菜式价格单位名称
	 */
	private String priceUnitName = "元";
	
	/**
	 * 菜式单位名称
	 */
	private String dishUnitName = null;

	/**
	 * 订单详情信息
	 */
	private OrderDetail orderDetail = null;
	
	/**
	 * 口味选项单列表数组
	 */
	private List<NList> tasteOptions = null;
	
	/**
	 * 数据加载器
	 */
	private WaiterDataLoader dataLoader = null;
	
	/**
	 * Tab mode is switched on before init, which fills the tab panel with the two content panels
	 * and their names.
	 */
	public WaiterOrderDetailDialog(WaiterDataLoader dataLoader,JDialog parent){
		super(parent);
		this.dataLoader = dataLoader;
		enableTab();//显示选项卡
		init();
	}
	
	/**
	 * 初始化组件
	 */
	private void init(){
		/////通用选项卡控件///////
		dishTabContent = this.getTabContent();  //通用选项卡内容面板
		// One content panel is fetched per tab; the two are placed at tab indexes 0 and 1 at the
		// end of init.
		tasteTabContent = this.getTabContent(); //口味选项卡内容面板
		
		//创建面板
		attr1NamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"); //菜式规格第一类标题面板
		attr2NamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"); //菜式规格第二类标题面板
		pricePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");     //菜式单价面板
		numberPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");    //菜式份数面板
		dishDiscountPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"); //折扣面板
		
		//创建标题文本
		attr1NameLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_attrTitleLabel", "nLabel"); //菜式规格第一类标题
		attr2NameLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_attrTitleLabel", "nLabel"); //菜式规格第二类标题
		priceLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_priceLabel", "nLabel");         //菜式单价标题
		dishPriceLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel");           //菜式单价
		numberLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_numberLabel", "nLabel");       //菜式份数标题
		dishDiscountLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_dishDishcountLabel", "nLabel"); //菜式折扣标题
		
		//创建显示文本
		dishDiscountTxt = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel");    //菜式折扣
		attribute1Txt = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel");      //菜式第一类规格名
		attribute2Txt = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel");      //菜式第二类规格名
		numberTxt = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel");          //菜式份数
		
		//将标题和显示文本添加到标题面板
		attr1NamePanel.add(attr1NameLabel);
		attr1NamePanel.add(attribute1Txt);
		
		attr2NamePanel.add(attr2NameLabel);
		attr2NamePanel.add(attribute2Txt);
		
		pricePanel.add(priceLabel);
		pricePanel.add(dishPriceLabel);
		
		numberPanel.add(numberLabel);
		numberPanel.add(numberTxt);
		
		dishDiscountPanel.add(dishDiscountLabel);
		dishDiscountPanel.add(dishDiscountTxt);
		
		//将标题面板单位添加到选项卡面板
		dishTabContent.add(attr1NamePanel);
		// The rows are added in the order spec 1, spec 2, price, quantity, discount, which is the
		// order they are laid out in the dish tab.
		dishTabContent.add(attr2NamePanel);
		dishTabContent.add(pricePanel);
		dishTabContent.add(numberPanel);
		dishTabContent.add(dishDiscountPanel);
		
		//创建选项卡列表名
		List<String> tabNames = new ArrayList<String>();
		tabNames.add("菜式");
		tabNames.add("口味");
		
		// The name order must match the setContentAt indexes below: index 0 is the dish tab and
		// index 1 is the taste tab.
		this.getTabPanel().setTabListData(tabNames.toArray()); //设置选项卡列表名
		this.getTabPanel().setContentAt(0, dishTabContent);	   //设置通用选项卡内容面板
		this.getTabPanel().setContentAt(1,tasteTabContent);	   //设置口味选项卡内容面板
		this.getTabPanel().setSelectedIndex(0);                //设置第一个选项卡选中

	}
	
	/**
	 * 创建弹窗
	 */
	@Override
	public void exec() {
		// Each attribute string is either "type" or "type-value". For example, "Size-Large" splits
		// to ["Size","Large"] and "Size" splits to ["Size"]. getAttribute1 and getAttribute2 must
		// not be null.
		this.getRightPanel().setVisible(true);
		
		String[] attr1Arr = null;   //菜式第一类型规格
		String[] attr2Arr = null;   //菜式第二类型规格
		
		attr1Arr = orderDetail.getAttribute1().split("-"); //获取菜式第一类规格类型和规格名
		attr2Arr = orderDetail.getAttribute2().split("-"); //获取菜式第二类规格类型和规格名
		
		attr1Title = attr1Arr[0]; //获取菜式第一类规格类型
		attr2Title = attr2Arr[0]; //获取菜式第二类规格类型
		
		// A first attribute of "默认" or a second attribute of "无" removes that whole row from the
		// raw panel. Its label text is still set below but is not shown.
		if(attr1Title.equals("默认")){
			dishTabContent.getRawWidget().remove(attr1NamePanel.getRawWidget()); //如果默认就不显示标题面板
		}
		
		if(attr2Title.equals("无")){
			dishTabContent.getRawWidget().remove(attr2NamePanel.getRawWidget()); //如果无就不显示标题面板
		}
		
		// Each title gets a full-width colon. The value text is filled only when the split gave
		// exactly two parts, so a value that itself contains "-" leaves the value label empty.
		attr1NameLabel.setText(attr1Title+"：");
		attr2NameLabel.setText(attr2Title+"：");
		
		//当有两位时，说明有自定义选项名和选项值，直接填入真实名称
		//当只有一位时，说明只有选项名，直接填入默认值
		if(attr1Arr.length == 2){
			attribute1Txt.setText(attr1Arr[1]); //填入真实名称
		}
		
		if(attr2Arr.length == 2){
			attribute2Txt.setText(attr2Arr[1]); //填入真实名称
		}
		
		//填入菜式单价
		Float price = orderDetail.getPrice();
		// A null price leaves the label blank; otherwise 12.5 shows as "12.5元".
		if(price != null){
			dishPriceLabel.setText(price.toString()+priceUnitName);
		}
		
		//读取菜式单位
		if(orderDetail.getUnitName() != null){  //如果菜式单位不为空
			dishUnitName = orderDetail.getUnitName(); //读取单位名
		}else{
			dishUnitName = "";
		}
		
		//充入菜式份数
		Integer number = orderDetail.getNumber();
		if(number != null){
			numberTxt.setText(number.toString()+dishUnitName);
		}
		
		//充入菜式折扣
		Integer discount = orderDetail.getDiscount();
		// The no-discount constant shows "不打折". Any other value is divided by 10: 85 gives 8.5 and
		// "8.5折", while 80 gives 8.0, "8.0折", and then "8折" after ".0" is removed. A null discount
		// leaves the label blank.
		if(discount != null && discount.intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()){
			dishDiscountTxt.setText("不打折");
		}else if(discount != null){
			float discount2Float = Float.valueOf(discount) / 10;
			dishDiscountTxt.setText((discount2Float+"折").replace(".0", ""));
		}
		
		
		// Must run before the listeners are used, because it creates tasteOptions and adds the
		// delete and confirm buttons to the panels.
		initTasteTab(); //初始化口味选项卡
		
		
		// The delete button is switched to its variant with an input box; whatever that input
		// yields arrives as the data argument below.
		this.getDeleteBtn().setWidgetName("deleteBtnWithInput");                 //选择删除并带有入输入框
		this.addDeleteBtnListener(new CustomMouseAdapter() {
			public void mouseClicked(MouseEvent e, Object data) {
				
				 // The input's text becomes the delete reason on the shared orderDetail object
				 // itself, not on a copy.
				 orderDetail.setDeleteReason(data.toString()); //设置退单原因
				 
				 WaiterDataType dataType = new WaiterDataType();
				 // The operator is the currently logged-in employee's name.
				 dataType.setOperator(CurntEmp.getEmployee().getName()); //设置点击操作者是当前用户
				 dataType.setOrderDetail(orderDetail);
				 
				 // Sends the request as "deleteOrderDetail" with ACTION_DELETE, handing over this
				 // dialog and getRpb() along with the data.
				 dataLoader.handleOrderDetail("deleteOrderDetail", ACTION_DELETE, dataType , WaiterOrderDetailDialog.this, getRpb());
			}
		});
		
		
		this.addConfirmBtnListener(new MouseAdapter() {
			
			public void mouseClicked(MouseEvent e) {
				
				WaiterDataType waiterData = new WaiterDataType();
				
				// The backup is copied before setDishTaste changes orderDetail, so it keeps the
				// pre-edit values. Spring's copyProperties copies references, so list properties
				// such as tastes stay shared.
				OrderDetail backupOrderDetail = new OrderDetail();
				BeanUtils.copyProperties(orderDetail, backupOrderDetail);
				
				waiterData.setBackupOrderDetail(backupOrderDetail); //设置要更新订单详情的值的备份
				
				StringBuilder tasteBuilder = new StringBuilder();
				List<String> strList = new ArrayList<String>();
				
				List<Taste> tastes = orderDetail.getTastes();
				
				if(tastes != null && tastes.size() > 0){
					// Index i of tasteOptions is paired with tastes.get(i). This holds because
					// initTasteTab adds exactly one list per taste, in order, whenever the confirm
					// button is shown.
					final int size = tasteOptions.size();
					
					for( int i = 0; i < size ; i++){
						NList tasteOption = tasteOptions.get(i);
						
						int selectedIndex = tasteOption.getSelectedIndex(); //获取菜品当前所选口味的索引号
						
						// A taste with no selection is left out entirely, rather than being
						// written with an empty value.
						if(selectedIndex != -1){  //如果不为-1
							String title = tastes.get(i).getTitle(); //获取口味标题
							String value = (String)tasteOption.getRawWidget().getSelectedValue(); //获取口味值
							strList.add(title+"-"+value);
						}
					}
					
					//拼凑口味
					final int strSize = strList.size();
					// Joins the entries with commas and no trailing comma. For example,
					// ["Spice-Mild","Ice-None"] becomes "Spice-Mild,Ice-None"; with nothing
					// selected, the result is "".
					for( int i = 0 ; i < strSize ; i++){
						tasteBuilder.append(strList.get(i));
						
						if(i != strSize - 1){
							tasteBuilder.append(",");    //不是最后一个就加逗号
						}
					}
					
				}
				
				log.info("配置口味："+tasteBuilder.toString());
				
				// This is the same "title-value,title-value" format that initTasteTab parses. A
				// non-empty result makes a later dialog for this line show fixed tastes instead of
				// choices.
				orderDetail.setDishTaste(tasteBuilder.toString());  //设置订单详情项的口味
				
				// The modified orderDetail goes in alongside the backup, so the loader receives
				// both the old and the new values.
				waiterData.setOrderDetail(orderDetail); //再把信息放进去
				
				//在此处调用函数更新订单详情
				dataLoader.handleOrderDetail("updateOrderDetail", ACTION_MODIFY, waiterData, WaiterOrderDetailDialog.this, getRpb());
			}
		});
		
		// Opens the print dialog over a darkened overlay for the current order line, tagged with
		// the waiter module name.
		this.addPrintBtnListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				//打印订单详情信息
				DarkDialog darkDialog = WaiterOrderDetailDialog.this.createDarkDialog();  //创建暗色弹窗
				 
				PrintDialog p = new PrintDialog(darkDialog);
				p.setObject(orderDetail);
				p.setDistinguish("3");
				p.setModuleName("waiterModule");
				p.showDialog();

			}
		});
		
		//添加打印按钮
		this.getRightPanel().add(this.getPrintBtn());
	}
	
	/**
	 * 获取订单详情信息
	 * @return
	 */
	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	/**
	 * 设置订单详情信息
	 * @param orderDetail
	 */
	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}
	
	/**
	 * 初始化口味选项卡
	 */
	private void initTasteTab(){
	
		// dishTaste must not be null. An empty string means no taste has been chosen yet, and only
		// then are selectable lists built.
		String dishTaste = orderDetail.getDishTaste();  //获取点菜项口味
		
		if(!dishTaste.equals("")){ //如果口味不为空，直接显示已选口味
			
			// Splits the stored "title-value" pairs on commas and then on "-". Each entry must
			// contain a "-", or reading strArr[1] throws.
			String[] tasteArr = dishTaste.split(","); //通过逗号分隔出各个口味
			
			for(String taste : tasteArr){ //循环所有口味信息
				String[] strArr = taste.split("-"); //通过‘-’分隔出口味的标题和值
				
				String title = strArr[0]; //口味标题
				String name = strArr[1]; //口味值
				
				NLabel titleLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_tasteTitleLabel", "nLabel"); //口味标题
				NLabel nameLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel");   //口味值
				NPanel tastePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"); //口味
				
				titleLabel.setText(title+"："); //给口味标题赋值
				nameLabel.setText(name); //给口味值赋值
				
				//再将它填入到面板中
				tastePanel.add(titleLabel);
				tastePanel.add(nameLabel);
				
				//再把面板填入口味面板
				tasteTabContent.add(tastePanel);
			}
			
			//只有退单按钮
			getBtnPanel().setVisible(false);
			// When tastes are already fixed, the button panel holding confirm is hidden and only
			// the delete button is offered.
			this.getRightPanel().add(getDeleteBtn());
			
		}else{
		
			// tasteOptions is created only on this branch; the confirm handler reads it only when
			// orderDetail has tastes.
			tasteOptions = new ArrayList<NList>();
			
			List<Taste> tastes = orderDetail.getTastes(); //获取菜品的所有口味
			
			// getTastes must not return null here. An empty list falls through to the single "无"
			// row below.
			if(tastes.size() > 0){ //如果该口味数量大于0，就设置口味组件
				
				for(Taste taste : tastes){
		
					NLabel tasteLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_tasteTitleLabel", "nLabel"); //口味标题
					NPanel tastePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"); //口味
					
					tasteLabel.setText(taste.getTitle() + "："); //设置口味标题
					
					tastePanel.add(tasteLabel);          //将口味标题添加到口味面板
					
					//如果订单数据项已出单或已上菜，则口味不可选
					if(orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_GET || orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_FINISH){
						// Lines with status GET or FINISH show "无" instead of choices, and the
						// button panel is hidden so they cannot be confirmed.
						NLabel nameLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel");   //口味值
						nameLabel.setText("无");
						tastePanel.add(nameLabel);
						getBtnPanel().setVisible(false);
					}else{
						
						// Otherwise, the taste gets a single-row, single-select list of its item
						// names, which is what the confirm handler reads.
						NList tasteOption = (NList)WidgetFactory.getNormalWidget("settingDialog_optionList", "nList"); //选项按钮组列表
						
						List<TasteItem> tasteItemList = taste.getTasteItems();
						
						final int size = tasteItemList.size();
						// The names are copied in item order, so a list index maps directly to
						// tasteItemList's index.
						String[] tasteItemNames = new String[size];
						
						for( int i = 0; i < size; i++){
							tasteItemNames[i] = tasteItemList.get(i).getName();
						}
						
						tasteOption.setListData(tasteItemNames); //给选项按钮列表设置数据
						
						OptionListRenderer render = new OptionListRenderer();
						tasteOption.setCellRenderer(render); //给选项按钮组列表绑定渲染器
						
						tasteOption.setLayoutOrientation(JList.HORIZONTAL_WRAP); //设置选项按钮组列表自动横向换行
						// Only one item can be selected, and the confirm handler reads it with
						// getSelectedValue.
						tasteOption.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); //设置选项按钮组列表为单选
						// Combined with HORIZONTAL_WRAP, the options are laid out across one row.
						tasteOption.setVisibleRowCount(1); //设置选项按钮组列表只显示一行
						
						tasteOptions.add(tasteOption); //将选项按钮组列表放入选项按钮组列表数组
						
						tastePanel.add(tasteOption);   //将口味选项按钮组列表添加到口味面板
						
						// Pins the panel's preferred size to the size computed now that the list
						// has been added.
						tastePanel.setPreferredSize(tastePanel.getPreferredSize()); //设置口味面板的首选大小为口味面板现有大小
					}
					
					//再把面板填入口味面板
					tasteTabContent.add(tastePanel);
				}
				
				//只有删除按钮，更改菜式不显示
				if( orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_GET || orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_FINISH){
					//如果是已出或已上菜，就只设置删除按钮
					getRightPanel().setVisible(true);
					// Orders already in GET or FINISH status get only the delete button.
					getRightPanel().add(getDeleteBtn());
				}else{
					//如果是其他状态，则有确认和退单
					getRightPanel().setVisible(true);
					// Other statuses get delete on the right panel and confirm on the button
					// panel; confirm writes back the selected tastes.
					getRightPanel().add(getDeleteBtn());
					getBtnPanel().add(getConfirmBtn());
				}
			}else{
		
				// A dish with no tastes shows a single "无" row, hides the button panel, and offers
				// only delete.
				NLabel tasteLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_tasteTitleLabel", "nLabel"); //口味标题
				NPanel tastePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"); //口味
				
				tasteLabel.setText("无");          //无口味
				
				tastePanel.add(tasteLabel);          //将口味标题添加到口味面板
				
				//再把面板填入口味面板
				tasteTabContent.add(tastePanel);
				
				
				//更改菜式不显示，口味选项也不显示
				getBtnPanel().setVisible(false);
				
				//只有删除按钮
				getRightPanel().setVisible(true);
				getRightPanel().add(getDeleteBtn());
				
			}
		}

	}
	
}
