/*
 * Provides a dialog for entering a cash payment against an order, or for viewing and deleting an
 * existing one. The constructor runs init, which builds a row with a label, a decimal-only text
 * field and a unit label. The caller must set the order, the mode and, for viewing, the pay record
 * before calling exec. Each path hands a CashierDataType to the shared CashierDataLoader through
 * handlePayRecord: "addPayRecord" on confirm, or "deletePayRecord" on delete.
 */
package cn.com.torvalia.pc.cashier.payRecord.payRecordDialog;

import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomMouseAdapter;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.SwingHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class CashDialog extends CustomDialog {
	
	// 面板
	private NPanel cashPanel = null;									
	 // 标签
	private NLabel cashLabel = null;									

	// 文本框
	private NTextField inputCash = null;								
	
	// 标签
	private NLabel yuanLabel = null;									
	
	// 数据加载器
	private CashierDataLoader dataLoader = null;						
	
	// 订单对象
	private Order order = null;											
	
	// 帐单对象
	private PayRecord payRecord = null;									
	
	/**
	 * init runs here so the widgets exist before exec, but order and payRecord stay null until
	 * their setters are called.
	 */
	public CashDialog(CashierDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	@Override
	public void exec() {
		// 创建帐单
		if (getUse() == USE_ADD) {
			//如果有折后金额，显示应收
			if (order.getSummaryAfterDiscount() != null) {
				// The value is shown as-is, and the confirm listener later parses it as yuan.
				inputCash.setText(order.getSummaryAfterDiscount().toString());
			}

			addConfirmBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Only empty text is rejected here, with a prompt, and no record is created;
					// any other text goes on to Float.parseFloat.
					if (inputCash.getText().equals("")) {
						txtInputPrompt("现金");
					} else {
						// 创建帐单对象
						PayRecord payRecord = new PayRecord();
						payRecord.setCashier(CurntEmp.getEmployee().getName());
						payRecord.setIncomeExpendName("现金");
						// 费用以分为单位
						int cashNum = CalculateUtil.yuanConvertFen(Float.parseFloat(inputCash.getText()));
						payRecord.setMoney(cashNum);
						// The number field holds the same fen amount as text.
						payRecord.setNumber("" + cashNum);
						payRecord.setOrder(order);
						payRecord.setOrderID(order.getOrderID());
						// 初始化数据承载器
						CashierDataType dataType = new CashierDataType();
						// The loader receives this dialog and its progress bar.
						dataType.setPayRecord(payRecord);
						// 调用handlePayRecord方法
						dataLoader.handlePayRecord(
								"addPayRecord", 
								0,
								dataType,
								CashDialog.this, 
								getRpb());

					}
				}
			});

			// The confirm button is added only in add mode, after its listener.
			getBtnPanel().add(getConfirmBtn());

		} 
		// 帐单信息
		else if (getUse() == USE_MODIFY_DELETE) {
			// 创建标签
			NLabel cashTxt = (NLabel) WidgetFactory.getNormalWidget(
					"cashier_cashierDishDialog_txt", "nLabel");
			// The panel is cleared and rebuilt without the text field and unit label, so only the
			// fixed amount label remains.
			cashPanel.getRawWidget().removeAll();
			cashPanel.add(cashLabel);

			// 输入框移除，使标签居中
			cashPanel.add(cashTxt);
			getBottomPanel().removeAll();
			getBottomPanel().add(getBtnPanel());
			getBottomPanel().add(getRpbPanel());

			// A null amount leaves the label empty; otherwise 1250 fen is shown as its yuan value
			// followed by 元.
			if (payRecord.getMoney() != null) {
				//金额以分存储，显示时换算为元
				cashTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney()
						.intValue()) + "元");
				// 重置标签长度
				SwingHelper.adaptTextlWidth(cashTxt.getRawWidget());
			}

			// A checked-out order gets no delete button, so its record can only be viewed.
			if (order.getStatus() != FieldConstant.ORDER_STATUS_CHECKOUT) {
				// 改变删除按钮名称
				getDeleteBtn().setWidgetName(
						"deleteBtnWithInput");

				addDeleteBtnListener(new CustomMouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e, Object data) {
						// 将删除原因其保存至帐单的删除原因项目
						payRecord.setDeleteOperator(CurntEmp.getEmployee().getName());
						// The data argument carries the delete button's text, and its string form
						// becomes the reason.
						payRecord.setDeleteReason(data.toString());

						// 初始化数据承载器
						CashierDataType dataType = new CashierDataType();
						// The order is attached again so the loader receives it together with the
						// record.
						payRecord.setOrder(order);
						dataType.setPayRecord(payRecord);

						// 调用handlePayRecord方法,将操作后的对象传入
						dataLoader.handlePayRecord(
								"deletePayRecord",
								4,
								dataType, 
								CashDialog.this, 
								getRpb());
					}
				});

				// The right panel is made visible only when deletion is offered.
				getRightPanel().setVisible(true);
				getRightPanel().add(getDeleteBtn());
			}
		}
	}

	private void init() {
		// 创建面板
		cashPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		// 创建标签
		cashLabel = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_cashLabel",
				"nLabel");
		// 创建文本框
		inputCash = (NTextField) WidgetFactory
				.getNormalWidget(
						"settingDialog_nTextField",
						"nTextField");
		// 设置文本框只能输入数字
		inputCash.setDocument(new DecimalOnlyDocument());

		// 创建标签
		yuanLabel = (NLabel) WidgetFactory
				.getNormalWidget(
						"settingDialog_yuanLabel",
						"nLabel");
		// 将标签和文本框添加至面板
		cashPanel.add(cashLabel);
		cashPanel.add(inputCash);
		cashPanel.add(yuanLabel);

		// The cash row is the dialog's only body content.
		getOuterMostPanel().add(cashPanel);
	}

	/**
	 * @return the order
	 */
	public Order getOrder() {
		return order;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(Order order) {
		// This must be set before exec, which reads it in both modes.
		this.order = order;
	}

	/**
	 * @return the payRecord
	 */
	public PayRecord getPayRecord() {
		return payRecord;
	}

	/**
	 * @param payRecord
	 *            the payRecord to set
	 */
	public void setPayRecord(PayRecord payRecord) {
		// This is needed only for the view/delete mode, before exec.
		this.payRecord = payRecord;
	}
}
