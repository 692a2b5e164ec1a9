/*
 * Shows the account settings as a paged list and keeps it in step with update messages. The
 * constructor wires the binder to this list's group list and model, and the loader to the shared
 * SettingComm and the list's page cache; create() then does the first load, adds the click handler
 * and starts listening on the account topic, so messages only arrive after create(). An update
 * message either patches cached options in place or asks the loader to refetch every cached page.
 */
package cn.com.torvalia.pc.setting.account;

import cn.com.torvalia.pc.beans.Option;
import cn.com.torvalia.pc.modules.dataType.SettingDataType;
import cn.com.torvalia.pc.setting.SettingComm;
import cn.com.torvalia.pc.setting.SettingDataLoader;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class Account extends CustomList {

	private SettingDataLoader dataLoader = null;

	private AccountDataBinder dataBinder = null;

	private MsgHandler msgHandler = null;

	private Logger log = LoggerUtil.getLogger(Account.class);

	private String topicName = "account";

	public Account() {
		dataBinder = new AccountDataBinder();
		dataBinder.setGroupList(this.getGroupList());
		dataBinder.setListModel(this.getListModel());
		dataLoader = new SettingDataLoader(SettingComm.getInstance(), this.getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		msgHandler = new MsgHandler(new IMsgListener() {

			@Override
			public void msgPerformed(MsgContent msgContent) {
				// Only update commands are handled; any other command is ignored.
				if (msgContent.getCommand().intValue() == MsgConstant.MSG_COM_UPDATE) {
					log.info(topicName + "通知更新数据");
					List<Option> msgDesigns = msgContent.getUpdateList();
					List<String> keyList = dataLoader.getListDataCache().getAllKeys();
					// Patch path: every option in every cached page whose name equals an incoming
					// option's name is replaced, then only the page now shown is rebound.
					if (!msgContent.isReload()) {
						for (String key : keyList) {
							int pageSize;
							List<Option> pagedList = dataLoader.getListDataCache().getListData(key);
							pageSize =pagedList.size();
							for (Option msgDesign : msgDesigns) {
								for (int i = 0; i < pageSize; i++) {
									String msgDesignName = msgDesign.getName();
									Option cacheDesign = pagedList.get(i);
									String cacheDesignName = cacheDesign.getName();
									if (msgDesignName.equals(cacheDesignName)) {
										pagedList.set(i, msgDesign);
									}
								}

							}
						}
						// Cache keys are page numbers as strings, so page 2 is looked up under
						// "2".
						dataLoader.getDataBinder().bindData(dataLoader.getListDataCache().getListData(getPagination().getPageNumber() + ""));
					} else {
						// Builds the getter name from the topic: "account" becomes
						// "getCachedAccount".
						String cachedGetter = "getCached" + topicName.substring(0, 1).toUpperCase() + topicName.substring(1);
						log.info(topicName + "重新加载数据");
						// Refetch path passes a copy of all cached page keys, so every page held
						// now is reloaded with the current page size and sort.
						List<String> listCopy = new ArrayList<>();
						listCopy.addAll(keyList);
						SettingDataType msgDataType = new SettingDataType();
						msgDataType.setEmployee(CurntEmp.getEmployee());
						msgDataType.setPageNumList(listCopy);
						msgDataType.setPageSize(getPagination().getPageSize());
						msgDataType.setCurrentSort(getCurrentSort().toString());
						dataLoader.reloadCachedData(cachedGetter, false, msgDataType, getPagination(), cachedGetter);
					}
				}
			}
		});
	}

	@Override
	public NPanel create() {
		this.setCurrentSort("sn");
		dataLoader.loadAccount(this.getCurrentSort(), this.getPagination(), true);
		this.addListMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				AccountDialog dialog = new AccountDialog(dataLoader, createDarkDialog());
				// Row 0 opens ACCOUNT_EMPLOYEE, 1 ACCOUNT_PASSWORD, 2 ACCOUNT_OBLIGATE_INFO; any
				// other row opens the dialog with its default use.
				int index = getOneLevelList().getSelectedIndex();
				if (index == 0)
					dialog.setUse(AccountDialog.ACCOUNT_EMPLOYEE);
				if (index == 1)
					dialog.setUse(AccountDialog.ACCOUNT_PASSWORD);
				if (index == 2)
					dialog.setUse(AccountDialog.ACCOUNT_OBLIGATE_INFO);
				List<Option> designs = getListDataCache().getListData(getPagination().getPageNumber() + "");
				// Every row acts on the employee of the first option on the current page, so that
				// page must hold at least one option.
				dialog.setEmployee(designs.get(0).getEmployee());
				dialog.showDialog();
			}
		});
		// The TypeToken keeps the generic MsgContent<Option> type at runtime so incoming messages
		// can be parsed into Option lists.
		msgHandler.start(new Option(), "settingModule", (topicName), new TypeToken<MsgContent<Option>>() {
		}.getType());
		return this.getOuterMostPanel();
	}

	public static void main(String args[]) {
		JFrame frame = new JFrame();
		frame.setVisible(true);
	}

}
