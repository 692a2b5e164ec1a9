/*
 * Queues background loads and edits for the finance screens: orders, daily stock, income and
 * expense items, daily accounts, discounts, member accounts, pay records, cashiers, card records,
 * card types and stored-value cards. Each list loader follows the same path. It gets a
 * LoaderRunnable for an entity class, attaches a map of sort keys to server command names, the
 * chosen sort, pagination, an optional condition and a FinanceDataType, and hands the runnable to
 * the LoaderThreadPool singleton. Most first-page loaders clear the shared ListDataCache first.
 * Their paged twins instead mark the runnable with LOAD_PAGED_DATA and a direction. The handle
 * methods send an edited FinanceDataType through the comm object, turn the returned mark into a
 * toast or pass it to judgeMark, and the remaining readers pass non-null results to an
 * ILoaderListener.
 */
package cn.com.torvalia.pc.treasurer.finance;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.dao.pojo.ConsumerEntrance;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.ILoaderListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderRunnable;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.Pagination;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * The work is wrapped in a runnable and passed to LoaderThreadPool.createThread under a name. A
 * cache hit in loadPagedIncomeExpend is the only path that binds data on the calling thread.
 */
public class FinanceDataLoader extends DataLoader<FinanceComm> {

	/**
	 * Both arguments go to the DataLoader base. The methods below reach them through getComm() and
	 * getListDataCache(). The cashier loaders are the exception: they call
	 * FinanceComm.getInstance() directly.
	 */
	public FinanceDataLoader(FinanceComm comm, ListDataCache listDataCache) {
		super(comm, listDataCache);
	}

	///////////////////////////////////////////////////////////////////////////
	// 订单
	///////////////////////////////////////////////////////////////////////////
	public void loadOrder(String currentSort, final Pagination pagination, boolean withProgressBar, Condition condition) {
		// Starting a fresh order list drops every page cached for an earlier sort or filter, so
		// stale pages can't be mixed into the new result.
		getListDataCache().clearCache();
		LoaderRunnable runnable = this.getLoaderRunnable(Order.class);
		// Pairs each sort key the order screen may pass as currentSort with the command name for
		// that view. loadPagedOrder rebuilds the same five entries, so a new view has to be added
		// to both maps.
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedOrderSortedByPayTimeAscForFinance");
		cmd2Sort.put("unaudited", "getPagedUnauditedOrderSortedByPayTimeAscForFinance");
		cmd2Sort.put("correct", "getPagedCorrectOrderSortedByPayTimeDescForFinance");
		cmd2Sort.put("incorrect", "getPagedIncorrectOrderSortedByPayTimeDescForFinance");
		cmd2Sort.put("category", "getPagedOrderByCashier");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		// On the first load the caller decides whether a progress bar shows; every paged variant
		// below sets it to true.
		runnable.setWithProgressBar(withProgressBar);
		runnable.setCondition(condition);
		// A new FinanceDataType for each request, so nothing set on an earlier request's data type
		// is shared with this one.
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadOrder", runnable);
	}

	/**
	 * Page-turn twin of loadOrder. It keeps the cache, marks the runnable as a paged load with the
	 * given direction and always shows the progress bar. Its map must match loadOrder's, or a sort
	 * chosen on the first page would have no command when the user pages on.
	 */
	public void loadPagedOrder(String currentSort, final Pagination pagination, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(Order.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedOrderSortedByPayTimeAscForFinance");
		cmd2Sort.put("unaudited", "getPagedUnauditedOrderSortedByPayTimeAscForFinance");
		cmd2Sort.put("correct", "getPagedCorrectOrderSortedByPayTimeDescForFinance");
		cmd2Sort.put("incorrect", "getPagedIncorrectOrderSortedByPayTimeDescForFinance");
		cmd2Sort.put("category", "getPagedOrderByCashier");
		runnable.setCmd2Sort(cmd2Sort);
		// LOAD_PAGED_DATA is set only on the paged twins; the first-page loaders leave the
		// runnable's load type untouched.
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedOrder", runnable);
	}

	/**
	 * Loads orders that are not yet checked out. Its own four sort keys cover all, founding,
	 * ordering and deleted orders, and the shared page cache is cleared first.
	 */
	public void loadUncheckoutOrder(String currentSort, final Pagination pagination, boolean withProgressBar, Condition condition) {
		getListDataCache().clearCache();
		LoaderRunnable runnable = this.getLoaderRunnable(Order.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedUncheckoutOrder");
		cmd2Sort.put("founding", "getPagedFoundingOrder");
		cmd2Sort.put("ordering", "getPagedOrderingOrder");
		cmd2Sort.put("deleted", "getPagedDeletedOrder");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());

		LoaderThreadPool.getInstance().createThread("loadUncheckoutOrder", runnable);
	}

	/**
	 * Paged twin of loadUncheckoutOrder with the same four keys. The cache is left alone, so pages
	 * already fetched for this list stay available.
	 */
	public void loadPagedUncheckoutOrder(String currentSort, final Pagination pagination, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(Order.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedUncheckoutOrder");
		cmd2Sort.put("founding", "getPagedFoundingOrder");
		cmd2Sort.put("ordering", "getPagedOrderingOrder");
		cmd2Sort.put("deleted", "getPagedDeletedOrder");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedUncheckoutOrder", runnable);
	}

	///////////////////////////////////////////////////////////////////////////
	// 今日库存
	///////////////////////////////////////////////////////////////////////////
	public void loadDay2dayMaterial(String currentSort, final Pagination pagination, boolean withProgressBar, Condition condition) {
		// The daily stock list is reloaded from its first page, so the page cache is emptied
		// before the new query.
		getListDataCache().clearCache();
		LoaderRunnable runnable = this.getLoaderRunnable(Day2dayMaterial.class);
		// Four keys for daily stock: the full list and the unaudited, correct and incorrect
		// subsets. loadPagedDay2dayMaterial repeats the same entries.
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedDay2dayMaterialForFinance");
		cmd2Sort.put("unaudited", "getPagedUnauditedDay2dayMaterial");
		cmd2Sort.put("correct", "getPagedCorrectDay2dayMaterial");
		cmd2Sort.put("incorrect", "getPagedIncorrectDay2dayMaterial");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadDay2dayMaterial", runnable);
	}

	/**
	 * Paged twin for daily stock. Direction and LOAD_PAGED_DATA tell the runnable this is a page
	 * turn rather than a fresh list.
	 */
	public void loadPagedDay2dayMaterial(String currentSort, final Pagination pagination, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(Day2dayMaterial.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedDay2dayMaterialForFinance");
		cmd2Sort.put("unaudited", "getPagedUnauditedDay2dayMaterial");
		cmd2Sort.put("correct", "getPagedCorrectDay2dayMaterial");
		cmd2Sort.put("incorrect", "getPagedIncorrectDay2dayMaterial");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedDay2dayMaterial", runnable);
	}

	///////////////////////////////////////////////////////////////////////////
	// 收支项目
	///////////////////////////////////////////////////////////////////////////
	public void loadIncomeExpend(String currentSort, final Pagination pagination, boolean withProgressBar) {
		// Income and expense items take no condition and no data type; this list is filtered only
		// by sort key (sn, income or expend).
		getListDataCache().clearCache();
		LoaderRunnable runnable = this.getLoaderRunnable(IncomeExpend.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedIncomeExpendSortedBySnAsc");
		cmd2Sort.put("income", "getPagedIncome");
		cmd2Sort.put("expend", "getPagedExpend");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		LoaderThreadPool.getInstance().createThread("loadIncomeExpend", runnable);
	}

	/**
	 * Serves a page of income and expense items from the page cache when it is there, and fetches
	 * it from the server otherwise.
	 */
	public void loadPagedIncomeExpend(String currentSort, final Pagination pagination, String direction) {
		// The cache key is the page number as a string. For example, page 3 is looked up under
		// "3", so it only matches pages stored under the same form.
		List list =
			this.getListDataCache().getListData("" + pagination.getPageNumber());
		if (list != null) {
			// On a hit the cached list goes straight to the data binder on the calling thread. No
			// runnable, progress bar or server request is involved.
			getDataBinder().bindData(list);
		} else {
			// On a miss the page is fetched like any other paged load. This relies on
			// loadIncomeExpend having cleared the cache when the list was last rebuilt.
			LoaderRunnable runnable = this.getLoaderRunnable(IncomeExpend.class);
			HashMap<String, String> cmd2Sort = new HashMap<String, String>();
			cmd2Sort.put("sn", "getPagedIncomeExpendSortedBySnAsc");
			cmd2Sort.put("income", "getPagedIncome");
			cmd2Sort.put("expend", "getPagedExpend");
			runnable.setCmd2Sort(cmd2Sort);
			runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			runnable.setDirection(direction);
			runnable.setCurrentSort(currentSort);
			runnable.setPagination(pagination);
			runnable.setWithProgressBar(true);
			LoaderThreadPool.getInstance().createThread("loadPagedIncomeExpend", runnable);
		}
	}

	/**
	 * Sends an add or modify of an income or expense item in the background, then checks the
	 * returned mark. A null reply from the comm ends the run with no toast and no dialog handling.
	 */
	public void handleIncomeExpend(final String operation, final int action, final FinanceDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleIncomeExpend", new Runnable() {
			public void run() {
				FinanceDataType dataFromServer = null;
				// handleDataType carries the operation name, the edited data and the progress bar
				// to the server side. Its reply's mark decides what happens next.
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if (dataFromServer != null) {
					String mark = dataFromServer.getMark();
					judgeIfIncomeExpendExist(mark, dialog, action, dataType);
				}
			}
		});
	}

	/**
	 * Interprets the mark for an income or expense save. "repeat" means the name is already taken;
	 * any other non-null mark goes to the shared judgeMark handling.
	 */
	private void judgeIfIncomeExpendExist(String mark, CustomDialog dialog, int action, FinanceDataType dataType) {
		// A null mark is ignored, so neither a toast nor judgeMark runs.
		if(mark != null) {
			if(mark.equals("repeat")) {		// 已存在
				// Type 1 shows the income message and type 2 the expense message. Any other type
				// value shows no toast, but the rollback below still runs for a modify.
				if(dataType.getIncomeExpend().getType() == 1) {			// 收入
					Toast.makeText("该收入方式已存在", 1000).showToast();
				} else if(dataType.getIncomeExpend().getType() == 2) {	// 支出
					Toast.makeText("该支出方式已存在", 1000).showToast();
				}

				// After a rejected modify, the backup copy's properties are copied back onto the
				// edited item. This undoes the in-memory edit, so the item shows its old values
				// again. An add has no backup to restore.
				if(action == CustomDialog.ACTION_MODIFY) {
					BeanUtils.copyProperties(dataType.getBackupIncomeExpend(), dataType.getIncomeExpend());
				}
			} else {
				// Marks other than "repeat" get the common handling, which receives the dialog and
				// action so it can react to the outcome.
				judgeMark(mark, dialog, action);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// 日结账户
	///////////////////////////////////////////////////////////////////////////
	public void loadDay2DayAccount(String currentSort, final Pagination pagination, boolean withProgressBar, Condition condition) {
		// Daily account list, sortable by time, amount, income or expense, reloaded from scratch
		// with the cache cleared.
		getListDataCache().clearCache();
		LoaderRunnable runnable = this.getLoaderRunnable(Day2dayAccount.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedDay2dayAccountSortedByTimeDescForFinance");
		cmd2Sort.put("sum", "getPagedDay2dayAccountSortedByAmountDescForFinance");
		cmd2Sort.put("income", "getPagedDay2dayAccountSortedByIncomeForFinance");
		cmd2Sort.put("expend", "getPagedDay2dayAccountSortedByExpendForFinance");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadDay2DayAccount", runnable);
	}

	/**
	 * Paged twin for daily accounts. It keeps the same four keys and the same condition handling
	 * as loadDay2DayAccount.
	 */
	public void loadPagedDay2dayAccount(String currentSort, final Pagination pagination, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(Day2dayAccount.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedDay2dayAccountSortedByTimeDescForFinance");
		cmd2Sort.put("sum", "getPagedDay2dayAccountSortedByAmountDescForFinance");
		cmd2Sort.put("income", "getPagedDay2dayAccountSortedByIncomeForFinance");
		cmd2Sort.put("expend", "getPagedDay2dayAccountSortedByExpendForFinance");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedDay2dayAccount", runnable);
	}

	///////////////////////////////////////////////////////////////////////////
	// 优惠券
	///////////////////////////////////////////////////////////////////////////
	public void loadDiscount(String currentSort, final Pagination pagination, boolean withProgressBar) {
		// Discounts are listed without a condition or data type. The three keys select all,
		// enabled or disabled discounts.
		getListDataCache().clearCache();
		LoaderRunnable runnable = this.getLoaderRunnable(Discount.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedDiscountSortedBySnAscForFinance");
		cmd2Sort.put("available", "getPagedEnableDiscountForFinance");
		cmd2Sort.put("unavailable", "getPagedDisableDiscountForFinance");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		LoaderThreadPool.getInstance().createThread("loadDiscount", runnable);
	}

	/**
	 * Paged twin for discounts. It takes no condition, matching loadDiscount.
	 */
	public void loadPagedDiscount(String currentSort, final Pagination pagination, String direction) {
		LoaderRunnable runnable = this.getLoaderRunnable(Discount.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedDiscountSortedBySnAscForFinance");
		cmd2Sort.put("available", "getPagedEnableDiscountForFinance");
		cmd2Sort.put("unavailable", "getPagedDisableDiscountForFinance");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		LoaderThreadPool.getInstance().createThread("loadPagedDiscount", runnable);
	}

	///////////////////////////////////////////////////////////////////////////
	// 会员账户
	///////////////////////////////////////////////////////////////////////////
	public void loadMemberAccount(String currentSort, final Pagination pagination, boolean withProgressBar, Condition condition) {
		// Member accounts have a single sort key, time. The condition is therefore the only way to
		// narrow this list.
		getListDataCache().clearCache();
		LoaderRunnable runnable = this.getLoaderRunnable(MemberAccount.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedMemberAccountSortedByTime");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadMemberAccount", runnable);
	}

	/**
	 * Paged twin for member accounts, with the same single time key.
	 */
	public void loadPagedMemberAccount(String currentSort, final Pagination pagination, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(MemberAccount.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedMemberAccountSortedByTime");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedMemberAccount", runnable);
	}

	/**
	 * Applies a member account change in the background and reports the outcome mark. Reductions
	 * that would go below zero and abnormal balance or points get their own messages; all other
	 * marks go to judgeMark.
	 */
	public void handleMemberAccount(
		final String operation,
		final int action,
		final FinanceDataType dataType,
		final CustomDialog dialog,
		final RoundProgressBar rpb) {

		LoaderThreadPool.getInstance().createThread("handleMemberAccount", new Runnable() {
			public void run() {
				FinanceDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if (dataFromServer != null) {
					String mark = dataFromServer.getMark();
					// "less_zero" is refined by the change type: surplus, point and
					// total-consumption reductions each get their own message. Any other type
					// shows nothing for this mark.
					if (mark.equals("less_zero")) {	/* 余额、积分、累计消费不足减了 */
						if (dataType.getMemberAccount().getType() == FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_REDUCTION) {
							Toast.makeText("余额不够减了", 1000).showToast();
						} else if (dataType.getMemberAccount().getType() == FieldConstant.MEMBERACCOUNT_TYPE_POINT_REDUCTION) {
							Toast.makeText("积分不够减了", 1000).showToast();
						} else if (dataType.getMemberAccount().getType() == FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_REDUCTION) {
							Toast.makeText("累计消费金额不够减了", 1000).showToast();
						}
					} else if (mark.equals("member_surplus_abnormal")) {	/* 会员余额异常 */
						Toast.makeText("会员余额异常", 1000).showToast();
					} else if (mark.equals("member_point_abnormal")) {	/* 会员积分异常 */
						Toast.makeText("会员积分异常", 1000).showToast();
					} else {
						judgeMark(mark, dialog, action);
					}
				}
			}
		});
	}

	/**
	 * Fetches the recover setting and hands a non-null result to the listener. When the reply is
	 * null the listener is never called, so a caller waiting on it gets no signal.
	 */
	public void getRecoverSetting(final ILoaderListener listener) {
		LoaderThreadPool.getInstance().createThread("getRecoverSetting", new Runnable() {
			public void run() {
				FinanceDataType dataFromServer = null;
				// The request carries an empty FinanceDataType; only the command name says what is
				// asked for.
				dataFromServer = getComm().doGetData("getRecoverSetting", true, new FinanceDataType());
				if (dataFromServer != null) {
					listener.loadData(dataFromServer);
				}
			}
		});
	}

	/**
	 * Saves a setting change and hands any returned mark straight to judgeMark, with no
	 * setting-specific messages.
	 */
	public void updateSmartSetting(final String operation, final int action, final FinanceDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("updateSmartSetting", new Runnable() {
			public void run() {
				FinanceDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if (dataFromServer != null) {
					String mark = dataFromServer.getMark();
					judgeMark(mark, dialog, action);
				}
			}
		});
	}

	///////////////////////////////////////////////////////////////////////////
	// 恢复流水
	///////////////////////////////////////////////////////////////////////////
	public void loadRecoverPayRecord(String currentSort, final Pagination pagination, boolean withProgressBar, Condition condition) {
		// Lists pay records for recovery. The keys cover all records plus untreated, recovered and
		// invalid ones, and the page cache is cleared first.
		getListDataCache().clearCache();
		LoaderRunnable runnable = this.getLoaderRunnable(PayRecord.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedPayRecordToRecover");
		cmd2Sort.put("deleted", "getPagedPayRecordSortedByUntreated");
		cmd2Sort.put("recovered", "getPagedPayRecordSortedByRecovered");
		cmd2Sort.put("invalid", "getPagedPayRecordSortedByInvalid");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPayRecord", runnable);
	}

	/**
	 * Paged twin of loadRecoverPayRecord. Both maps must list the same four keys.
	 */
	public void loadPagedRecoverPayRecord(String currentSort, final Pagination pagination, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(PayRecord.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedPayRecordToRecover");
		cmd2Sort.put("deleted", "getPagedPayRecordSortedByUntreated");
		cmd2Sort.put("recovered", "getPagedPayRecordSortedByRecovered");
		cmd2Sort.put("invalid", "getPagedPayRecordSortedByInvalid");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedPayRecord", runnable);
	}

	/**
	 * Runs a recover or void on a pay record and maps the returned mark to a message. The
	 * recovered, voided, cannot-recover, abnormal-surplus and abnormal-points marks each show a
	 * toast; anything else goes to judgeMark.
	 */
	public void handlePayRecord(final String operation, final int action, final FinanceDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handlePayRecord", new Runnable() {
			public void run() {
				FinanceDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if (dataFromServer != null) {
					String mark = dataFromServer.getMark();
					// These five marks end with a toast alone, so the dialog is left as it is;
					// only other marks reach judgeMark with the dialog and action.
					if (mark.equals("recover")) {	// 恢复
						Toast.makeText("该记录已恢复", 1000).showToast();
					} else if (mark.equals("invalid")) {	// 已作废
						Toast.makeText("该记录已作废", 1000).showToast();
					} else if (mark.equals("cannot_recover")) {		// 无法恢复
						Toast.makeText("该记录无法恢复", 1000).showToast();
					} else if (mark.equals("member_surplus_abnormal")) {	// 会员余额异常
						Toast.makeText("会员余额异常", 1000).showToast();
					} else if (mark.equals("member_point_abnormal")) {	// 会员积分异常
						Toast.makeText("会员积分异常", 1000).showToast();
					} else {
						judgeMark(mark, dialog, action);
					}
				}
			}
		});
	}

	/**
	 * Sends an order operation and reports the reply. "undo" and "check" each get a toast; every
	 * other mark goes to the common handling.
	 */
	public void handleOrder(final String operation, final int action, final FinanceDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleOrder", new Runnable() {
			public void run() {
				FinanceDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if (dataFromServer != null) {
					String mark = dataFromServer.getMark();
					if (mark.equals("undo")) {	// 撤销
						Toast.makeText("该订单已撤销", 1000).showToast();
					} else if (mark.equals("check")) {	// 审核
						Toast.makeText("该订单已审核", 1000).showToast();
					} else {
						judgeMark(mark, dialog, action);
					}
				}
			}
		});
	}

	///////////////////////////////////////////////////////////////////////////
	// 订单详情
	///////////////////////////////////////////////////////////////////////////
	public void loadOrderDetail(String currentSort, final Pagination pagination, boolean withProgressBar, Condition condition) {
		// Lists the details of orders with a single sort key. The condition on the runnable
		// decides which details come back.
		getListDataCache().clearCache();
		LoaderRunnable runnable = this.getLoaderRunnable(OrderDetail.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedOrderDetailByOrderForFinance");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadOrder", runnable);
	}

	/**
	 * Paged twin of loadOrderDetail, with the same single key.
	 */
	public void loadPagedOrderDetail(String currentSort, final Pagination pagination, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(OrderDetail.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedOrderDetailByOrderForFinance");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedOrderDetail", runnable);
	}

	/**
	 * Pay records for finance use a map with one entry, so every request for this list resolves to
	 * the same command.
	 */
	public void loadPayRecord(String currentSort, final Pagination pagination, boolean withProgressBar, Condition condition) {
		getListDataCache().clearCache();
		LoaderRunnable runnable = this.getLoaderRunnable(PayRecord.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("", "getPagedPayRecordByOrderForFinance");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPayRecord", runnable);
	}

	/**
	 * Paged twin of loadPayRecord with the same one-entry map.
	 */
	public void loadPagedPayRecord(String currentSort, final Pagination pagination, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(PayRecord.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("", "getPagedPayRecordByOrderForFinance");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setCondition(condition);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedPayRecord", runnable);
	}

	///////////////////////////////////////////////////////////////////////////
	// 收银员
	///////////////////////////////////////////////////////////////////////////
	public void loadAllCahiserByDay(final ILoaderListener listener, final Condition condition) {
		// Loads cashiers for the day given by the condition and passes the result to the listener.
		// A null reply is dropped silently.
		LoaderThreadPool.getInstance().createThread("loadAllCahiserByDay", new Runnable() {
			public void run() {
				// The condition travels inside a new FinanceDataType, because doGetData takes a
				// data type rather than a bare condition.
				FinanceDataType toServer = new FinanceDataType();
				toServer.setCondition(condition);
				FinanceDataType dataFromServer = FinanceComm.getInstance().doGetData("getAllCahiserByDay", false, toServer);
				if (dataFromServer != null) {
					listener.loadData(dataFromServer);
				}
			}
		});
	}

	/**
	 * Loads income with counts for one cashier. The Employee object is sent as is through
	 * handleData, and a non-null reply goes to the listener.
	 */
	public void loadIncomeWithCountByCashier(
		final Employee cashier,
		final ILoaderListener listener) {

		LoaderThreadPool.getInstance().createThread("loadIncomeWithCountByCashier", new Runnable() {
			public void run() {
				FinanceDataType dataFromServer = FinanceComm.getInstance().handleData("getIncomeWithCountByCashier", cashier, false);
				if (dataFromServer != null) {
					listener.loadData(dataFromServer);
				}
			}
		});
	}

	/**
	 * Loads records with counts per cashier. The caller builds the FinanceDataType, and it is sent
	 * unchanged through doGetData.
	 */
	public void loadRecordWithCountByCashier(
		final FinanceDataType dataType,
		final ILoaderListener listener) {

		LoaderThreadPool.getInstance().createThread("loadRecordWithCountByCashier", new Runnable() {
			public void run() {
				FinanceDataType dataFromServer = FinanceComm.getInstance().doGetData("getRecordWithCountByCashier", false, dataType);
				if (dataFromServer != null) {
					listener.loadData(dataFromServer);
				}
			}
		});
	}

	///////////////////////////////////////////////////////////////////////////
	// 充值记录（面额、赠送）
	///////////////////////////////////////////////////////////////////////////
	public void loadConsumptionCardRecord(String currentSort, final Pagination pagination, boolean withProgressBar, Condition condition) {
		// Stored-value card top-up records. Unlike the earlier list loaders it does not clear the
		// page cache, and it offers a fifth key, search, besides the four status views.
		LoaderRunnable runnable = this.getLoaderRunnable(ConsumptionCardRecord.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedConsumptionCardRecord");
		cmd2Sort.put("unaudited", "getPagedUnauditedConsumptionCardRecord");
		cmd2Sort.put("correct", "getPagedCorrectConsumptionCardRecord");
		cmd2Sort.put("incorrect", "getPagedIncorrectConsumptionCardRecord");
		cmd2Sort.put("search", "getPagedCorrectConsumptionCardRecordForSearch");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort); 
		runnable.setCondition(condition);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedConsumptionCardRecord4finance", runnable);
	}
	
	/**
	 * Loads consumer entrances with one sort key, normal. Like the card record loaders it leaves
	 * the page cache as is.
	 */
	public void loadConsumerEntrance(String currentSort, final Pagination pageNo, boolean withProgressBar, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(ConsumerEntrance.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("normal", "getConsumerEntrance");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort); 
		runnable.setCondition(condition);
		runnable.setPagination(pageNo);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("getConsumerEntrance", runnable);
	}

	/**
	 * Paged twin of loadConsumptionCardRecord with the same five keys, including search.
	 */
	public void loadPagedConsumptionCardRecord(String currentSort, final Pagination pagination, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(ConsumptionCardRecord.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedConsumptionCardRecord");
		cmd2Sort.put("unaudited", "getPagedUnauditedConsumptionCardRecord");
		cmd2Sort.put("correct", "getPagedCorrectConsumptionCardRecord");
		cmd2Sort.put("incorrect", "getPagedIncorrectConsumptionCardRecord");
		cmd2Sort.put("search", "getPagedCorrectConsumptionCardRecordForSearch");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setCondition(condition);
		runnable.setDirection(direction);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadConsumptionCardRecord4finance", runnable);
	}

	/**
	 * A second top-up record list whose four keys point to the WithID commands. Searching is not
	 * offered here.
	 */
	public void loadConsumptionCardRecord2(String currentSort, final Pagination pagination, boolean withProgressBar, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(ConsumptionCardRecord.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedConsumptionCardRecordWithID");
		cmd2Sort.put("unaudited", "getPagedUnauditedConsumptionCardRecordWithID");
		cmd2Sort.put("correct", "getPagedCorrectConsumptionCardRecordWithID");
		cmd2Sort.put("incorrect", "getPagedIncorrectConsumptionCardRecordWithID");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setCondition(condition);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedConsumptionCardRecordWithID", runnable);
	}

	/**
	 * Paged twin of loadConsumptionCardRecord2. It must keep the same four WithID keys.
	 */
	public void loadPagedConsumptionCardRecord2(String currentSort, final Pagination pagination, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(ConsumptionCardRecord.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedConsumptionCardRecordWithID");
		cmd2Sort.put("unaudited", "getPagedUnauditedConsumptionCardRecordWithID");
		cmd2Sort.put("correct", "getPagedCorrectConsumptionCardRecordWithID");
		cmd2Sort.put("incorrect", "getPagedIncorrectConsumptionCardRecordWithID");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setCurrentSort(currentSort);
		runnable.setCondition(condition);
		runnable.setDirection(direction);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedConsumptionCardRecordWithID", runnable);
	}

	///////////////////////////////////////////////////////////////////////////
	// 卡种
	///////////////////////////////////////////////////////////////////////////
	public void loadPagedCardType(String currentSort, final Pagination pageNo, boolean withProgressBar, Condition condition) {
		// First-page load of card types. The keys select all, enabled or disabled types, and the
		// caller chooses whether a progress bar shows.
		LoaderRunnable runnable = this.getLoaderRunnable(CardType.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("normal", "getPagedCardTypes");
		cmd2Sort.put("enable", "getPagedEnableCardTypes");
		cmd2Sort.put("disable", "getPagedDisableCardTypes");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setCondition(condition);
		runnable.setPagination(pageNo);
		runnable.setWithProgressBar(withProgressBar);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedCardType", runnable);
	}

	/**
	 * Overload of the method above, told apart by the third argument: a String direction here
	 * instead of the boolean flag. Passing a direction makes this the page-turn load.
	 */
	public void loadPagedCardType(String currentSort, final Pagination pageNo, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(CardType.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("normal", "getPagedCardTypes");
		cmd2Sort.put("enable", "getPagedEnableCardTypes");
		cmd2Sort.put("disable", "getPagedDisableCardTypes");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setCondition(condition);
		runnable.setPagination(pageNo);
		runnable.setDirection(direction);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDataType(new FinanceDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedCardType", runnable);
	}

	/**
	 * Submits a top-up record operation. An insufficient-balance mark shows a toast; any other
	 * mark goes to judgeMark.
	 */
	public void handleConsumptionCardRecord(final String operation, final int action, final FinanceDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleConsumptionCardRecord", new Runnable() {
			public void run() {
				FinanceDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if (dataFromServer != null) {
					String mark = dataFromServer.getMark();
					if (mark.equals("mark_consumptioncard_surplus_not_enough")) {	/* 余额不足 */
						Toast.makeText("余额不足", 1000).showToast();
					} else {
						judgeMark(mark, dialog, action);
					}
				}
			}
		});
	}

	/**
	 * Saves a card type. A "repeat" mark means the card type already exists and only shows a
	 * toast. Unlike the income and expense path, no backup is restored here.
	 */
	public void handleCardType(final String operation, final int action, final FinanceDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleCardType", new Runnable() {
			public void run() {
				FinanceDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if (dataFromServer != null) {
					String mark = dataFromServer.getMark();
					if (mark.equals("repeat")) {
						Toast.makeText("卡种已存在", 1000).showToast();
					} else {
						judgeMark(mark, dialog, action);
					}
				}
			}
		});
	}

	///////////////////////////////////////////////////////////////////////////
	// 储值卡（面额、赠送）
	///////////////////////////////////////////////////////////////////////////
	public void loadConsumptionCard(String currentSort, final Pagination pageNo, boolean withProgressBar, Condition condition) {
		// Stored-value card list, sortable by time, locked, logged-out or normal cards, or by
		// search.
		LoaderRunnable runnable = this.getLoaderRunnable(ConsumptionCard.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedConsumptionCardSortByTime");
		cmd2Sort.put("locked", "getPagedLockedConsumptionCard");
		cmd2Sort.put("logout", "getPagedLogoutConsumptionCard");
		cmd2Sort.put("normal", "getPagedNormalConsumptionCard");
		cmd2Sort.put("search", "getPagedConsumptionCardForSearch");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pageNo);
		runnable.setWithProgressBar(withProgressBar);
		// The condition and a data type are attached only when the sort is "category" or "search";
		// for the other keys the runnable gets neither. currentSort must not be null, since equals
		// is called on it.
		if(currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new FinanceDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadPagedConsumptionCardForFinance", runnable);
	}

	/**
	 * Paged twin of loadConsumptionCard with the same five keys. The condition and data type are
	 * attached only for "category" or "search", as on the first page.
	 */
	public void loadPagedConsumptionCard(String currentSort, final Pagination pageNo, String direction, Condition condition) {
		LoaderRunnable runnable = this.getLoaderRunnable(ConsumptionCard.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedConsumptionCardSortByTime");
		cmd2Sort.put("locked", "getPagedLockedConsumptionCard");
		cmd2Sort.put("logout", "getPagedLogoutConsumptionCard");
		cmd2Sort.put("normal", "getPagedNormalConsumptionCard");
		cmd2Sort.put("search", "getPagedConsumptionCardForSearch");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setCurrentSort(currentSort);
		runnable.setDirection(direction);
		runnable.setPagination(pageNo);
		runnable.setWithProgressBar(true);
		// The same non-null rule for currentSort applies here: a null sort key throws before the
		// runnable is queued.
		if(currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new FinanceDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadPagedConsumptionCardForFinance", runnable);
	}

}
