/*
 * Lists payment records by category and date, and lets the user open a record or the recovery
 * settings from the list. The constructor links a data binder to the list's group list and model,
 * a loader to the list's data cache, and a message monitor to that loader, pagination and sort.
 * create() then sets the sort and date condition, does the first load, and adds the listeners and
 * buttons. It starts the monitor last. Every reload passes the current sort key, pagination and
 * condition to the loader, so a listener changes the sort or date before it calls the loader.
 */
package cn.com.torvalia.pc.treasurer.finance.payRecord;

import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.List;

public class RecoverPayRecord extends CustomList {
	private FinanceDataLoader dataLoader = null;
	private RecoverPayRecordDataBinder dataBinder = null;
	private MsgMonitor<PayRecord> msgMonitor = null;

	public RecoverPayRecord() {
		// The binder fills the same group list and model that this list displays, so loaded
		// records appear without further copying.
		dataBinder = new RecoverPayRecordDataBinder();
		dataBinder.setGroupList(this.getGroupList());
		dataBinder.setListModel(this.getListModel());

		// The loader stores pages in this list's cache, and the click handler later reads records
		// back from that cache.
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), this.getListDataCache());
		dataLoader.setDataBinder(dataBinder);

		// 生成消息管理器
		msgMonitor = new MsgMonitor<PayRecord>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("recoverPayRecord");
		msgMonitor.setPojoType(new PayRecord());
		// The anonymous TypeToken subclass keeps the generic type MsgContent<PayRecord>, which
		// Gson needs to rebuild the payload.
		msgMonitor.setType(new TypeToken<MsgContent<PayRecord>>() {
		}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(this.getSortPrototype());

		FinanceDataType dataType = new FinanceDataType();
		// The monitor's data type carries this list's condition object.
		dataType.setCondition(getCondition());

		msgMonitor.setDataType(dataType);

	}

	@Override
	public NPanel create() {
		// Each fresh view starts in "time" order.
		setCurrentSort("time");
		try {
			// If the picked date cannot be serialised, the error is only printed, and the load
			// below uses whatever dateStr the condition already holds.
			getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker().getSelectedDate()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		dataLoader.loadRecoverPayRecord(this.getCurrentSort(), this.getPagination(), true,this.getCondition());
		// 为Pojo列表添加鼠标点击监听事件
		this.addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected row index is looked up in the cached list for the current page,
				// which is keyed by the page number as a string.
				int index = RecoverPayRecord.this.getOneLevelList().getSelectedIndex();
				List<PayRecord> list = RecoverPayRecord.this.getListDataCache().getListData(getPagination().getPageNumber() + "");
				// Nothing opens when no row is selected or the current page is not cached.
				if (index < 0 || list == null) {
					return;
				}
				PayRecord payRecord = list.get(index);
				RecoverPayRecordDialog dialog = new RecoverPayRecordDialog(RecoverPayRecord.this.dataLoader, RecoverPayRecord.this.createDarkDialog());
				dialog.setPayRecord(payRecord);
				dialog.showDialog();
			}
		});

		this.getLeftBtnPanel().getRawWidget().add(this.getDatePicker());
		// 添加日期选择监听器
		this.addDatePickerListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Picking a date resets the sort to "time" before the list is reloaded for that
				// date.
				RecoverPayRecord.this.setCurrentSort("time");

				try {
					RecoverPayRecord.this.getCondition().setDateStr(GsonUtil.setObject2Gson(RecoverPayRecord.this.getDatePicker().getSelectedDate()));
				} catch (ParseException pe) {
					pe.printStackTrace();
				}
				RecoverPayRecord.this.dataLoader.loadRecoverPayRecord(RecoverPayRecord.this.getCurrentSort(), RecoverPayRecord.this.getPagination(), true,RecoverPayRecord.this.getCondition());
			}
		});

		// 为设置按钮添加鼠标监听事件
		this.addSettingBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The settings dialog opens only when the loader's callback delivers the server
				// values, so it shows the current smart-recover, cannot-recover and
				// point-conversion settings.
				RecoverPayRecord.this.dataLoader.getRecoverSetting(new LoaderAdapter() {
					@Override
					public void loadData(ModuleDataType dataType) {
						FinanceDataType dataFromServer = (FinanceDataType) dataType;
						RecoverPayRecordSetDialog dialog = new RecoverPayRecordSetDialog(RecoverPayRecord.this.dataLoader, RecoverPayRecord.this.createDarkDialog());
						dialog.setSmartRecover(dataFromServer.getSmartRecover());
						dialog.setIfCannotRecover(dataFromServer.getIfCannotRecover());
						dialog.setPointConvertFen(dataFromServer.getPointConvertFen());
						dialog.showDialog();
					}
				});
			}
		});

		// 为向前翻页按钮添加鼠标监听事件
		this.addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort and condition, and only the direction string
				// differs between the two buttons.
				RecoverPayRecord.this.dataLoader.loadPagedRecoverPayRecord(RecoverPayRecord.this.getCurrentSort(), RecoverPayRecord.this.getPagination(), "pageup",RecoverPayRecord.this.getCondition());
			}
		});

		// 为向后翻页按钮添加鼠标监听事件
		this.addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				RecoverPayRecord.this.dataLoader.loadPagedRecoverPayRecord(RecoverPayRecord.this.getCurrentSort(), RecoverPayRecord.this.getPagination(), "pagedown",RecoverPayRecord.this.getCondition());
			}
		});

		// 为已删除按钮添加事件
		this.addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Each centre button switches the sort key to its category, "deleted", "recovered"
				// or "invalid", and then reloads.
				RecoverPayRecord.this.setCurrentSort("deleted");
				RecoverPayRecord.this.dataLoader.loadRecoverPayRecord(RecoverPayRecord.this.getCurrentSort(), RecoverPayRecord.this.getPagination(), true,RecoverPayRecord.this.getCondition());
			}
		});

		// 为已冲正按钮添加事件
		this.addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				RecoverPayRecord.this.setCurrentSort("recovered");
				RecoverPayRecord.this.dataLoader.loadRecoverPayRecord(RecoverPayRecord.this.getCurrentSort(), RecoverPayRecord.this.getPagination(), true,RecoverPayRecord.this.getCondition());
			}
		});

		// 为无效交易按钮添加事件
		this.addCenterBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				RecoverPayRecord.this.setCurrentSort("invalid");
				RecoverPayRecord.this.dataLoader.loadRecoverPayRecord(RecoverPayRecord.this.getCurrentSort(), RecoverPayRecord.this.getPagination(), true,RecoverPayRecord.this.getCondition());
			}
		});

		this.getRightBtnPanel().add(this.getSettingBtn());
		this.getRightBtnPanel().add(this.getSwitchForwardBtn());
		this.getRightBtnPanel().add(this.getSwitchBackwardBtn());

		// The three centre-button configurations come from Spring beans, looked up by name.
		NLabelConfigBean deleted = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_deleted");
		NLabelConfigBean recovered = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_recovered");
		NLabelConfigBean invalid = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_invalid");

		this.setCenterBtn1(deleted);
		this.setCenterBtn2(recovered);
		this.setCenterBtn3(invalid);
		this.getCenterBtnPanel().add(this.getCenterBtn1());
		this.getCenterBtnPanel().add(this.getCenterBtn2());
		this.getCenterBtnPanel().add(this.getCenterBtn3());

		// The monitor starts only after the loader, sort and listeners are in place.
		msgMonitor.start();
		return this.getOuterMostPanel();
	}

}
