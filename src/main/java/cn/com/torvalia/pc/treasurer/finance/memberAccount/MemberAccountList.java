/*
 * Builds a paged list panel of member account records. The constructor wires three parts together.
 * The data binder writes rows into this panel's group list and list model. The FinanceDataLoader
 * caches fetched pages and hands them to that binder. The MsgMonitor listens on a finance topic
 * and shares the same loader, pagination, sort and condition. create() puts the time sort and the
 * picked date into the condition and loads the first page. It then registers handlers for row
 * clicks, date changes, adding and paging, and starts the monitor last.
 */
package cn.com.torvalia.pc.treasurer.finance.memberAccount;

import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.List;

/**
 * 会员账户List面板
 * 
 */
public class MemberAccountList extends CustomList {

	private FinanceDataLoader dataLoader = null;

	private MemberAccountDataBinder dataBinder = null;

	private MsgMonitor<MemberAccount> msgMonitor = null;

	public MemberAccountList() {

		// 创建数据绑定器
		dataBinder = new MemberAccountDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());

		// 创建数据加载器
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
		// The loader stores each fetched page in the list data cache under its page number, which
		// is where the row click handler reads records back from.
		dataLoader.setDataBinder(dataBinder);

		// 创建消息监听器
		msgMonitor = new MsgMonitor<MemberAccount>();
		// The module and topic names choose which pushed messages this monitor handles. The
		// anonymous TypeToken subclass keeps the generic MsgContent<MemberAccount> type for Gson,
		// which a plain class literal loses to erasure.
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("finance_memberAccount");
		msgMonitor.setPojoType(new MemberAccount());
		msgMonitor.setType(new TypeToken<MsgContent<MemberAccount>>() {
		}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());

		// The monitor is given the panel's condition object, so it knows the query the list is
		// currently showing.
		FinanceDataType dataType = new FinanceDataType();
		dataType.setCondition(this.getCondition());
		msgMonitor.setDataType(dataType);

	}

	@Override
	public NPanel create() {

		// 设置当前排序为时间
		setCurrentSort("time");

		// 设置查询条件
		try {
			// The picked date is stored as JSON in dateStr. If a ParseException occurs, only the
			// trace is printed, and the load below still runs with whatever dateStr held before.
			getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker().getSelectedDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 加载数据
		dataLoader.loadMemberAccount(getCurrentSort(), getPagination(), true, getCondition());

		// 注册事件监听器
		addListMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// A row must be selected here. The index is the row's position within the current
				// page, so it addresses the cached list stored under that page number's string
				// key.
				int index = getOneLevelList().getSelectedIndex();
				List<MemberAccount> list = (List<MemberAccount>) getListDataCache().getListData("" + (getPagination().getPageNumber()));
				MemberAccount memberAccount = list.get(index);

				// The dialog receives the same loader and opens in modify/delete mode for the
				// clicked record.
				MemberAccountDialog dialog = new MemberAccountDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setMemberAccount(memberAccount);
				dialog.showDialog();

			}

		});

		// 将DatePicker添加至界面上
		getLeftBtnPanel().getRawWidget().add(getDatePicker());

		// 注册DatePicker事件监听器
		addDatePickerListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// Each date change restores the time sort before reloading with the new date, in
				// the same order of steps as create().
				setCurrentSort("time");
				try {
					getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker().getSelectedDate()));
				} catch (ParseException pe) {
					pe.printStackTrace();
				}
				dataLoader.loadMemberAccount(getCurrentSort(), getPagination(), true, getCondition());

			}

		});

		// 注册新增按钮事件监听器
		addAddBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				MemberAccountDialog dialog = new MemberAccountDialog(dataLoader, createDarkDialog());
				// Add mode opens the dialog without a record, unlike the row click, which sets
				// one.
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();

			}

		});

		// 注册FW按钮事件监听器
		addSwitchForwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// The forward button sends "pageup" and the backward button sends "pagedown" as
				// the paging direction.
				dataLoader.loadPagedMemberAccount(getCurrentSort(), getPagination(), "pageup", getCondition());

			}

		});

		// 注册BW按钮事件监听器
		addSwitchBackwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				dataLoader.loadPagedMemberAccount(getCurrentSort(), getPagination(), "pagedown", getCondition());

			}

		});

		// 将按钮添加至右按钮面板
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());

		// 启动消息监听器
		msgMonitor.start();

		// The monitor is started only after the first load has been requested and every listener
		// is registered.
		return getOuterMostPanel();

	}

}
