/*
 * Starts background loads and edits for employee, member, member-level, shift, department and
 * version lists, most of them on LoaderThreadPool threads so the caller returns at once. A list
 * load builds a LoaderRunnable for one entity class and gives it a table from sort key to server
 * command, the pagination and a progress-bar flag, plus a condition and a fresh HRDataType for
 * search or category sorts. The non-paged loads empty the shared ListDataCache first, and the
 * paged shift and department loads bind a cached page without going to the server. An edit sends
 * an HRDataType or entity through HRComm and reads the returned mark. Duplicate marks show a toast
 * and, on a modify, copy the backup entity back over the edited one, while other marks go to the
 * inherited judgeMark.
 */
package cn.com.torvalia.pc.userManager.humanResource;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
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

public class HRDataLoader extends DataLoader<HRComm> {

	public HRDataLoader(HRComm comm, ListDataCache listDataCache) {
		super(comm, listDataCache);
	}

	/**
	 * Starts a fresh employee list load. currentSort must be non-null because equals is called on
	 * it, and it names an entry in cmd2Sort; for example "sn" maps to
	 * getPagedEmployeeSortedBySnForHR. condition is passed on only when currentSort is "search";
	 * for "" or "sn" it is ignored and may be null.
	 */
	public void loadEmployee(String currentSort, Pagination pagination,
			boolean withProgressBar, Condition condition) {
		
		// Drops every cached page before this reload, so pages cached under the previous sort or
		// condition are gone for any later paged load that reads the cache.
		getListDataCache().clearCache();
		
		LoaderRunnable runnable = getLoaderRunnable(Employee.class);
		
		// A new table is built on each call; only "", "sn" and "search" are keyed, the same three
		// as in loadPagedEmployee.
		HashMap<String, String> cmd2Sort = new HashMap<>();
		cmd2Sort.put("", "getPagedEmployeeForHR");
		cmd2Sort.put("sn", "getPagedEmployeeSortedBySnForHR");
		cmd2Sort.put("search", "getEmployeeBySearch");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		// Search loads carry the condition plus an empty HRDataType; other sorts leave both unset
		// on the runnable.
		if (currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new HRDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadEmployee", runnable);
	}

	/**
	 * Loads another employee page in the given direction. Unlike loadEmployee it keeps the cache,
	 * never reads it, and always turns the progress bar on.
	 */
	public void loadPagedEmployee(String currentSort, Pagination pagination,
			String direction, Condition condition) {
		
		LoaderRunnable runnable = getLoaderRunnable(Employee.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<>();
		cmd2Sort.put("", "getPagedEmployeeForHR");
		cmd2Sort.put("sn", "getPagedEmployeeSortedBySnForHR");
		cmd2Sort.put("search", "getEmployeeBySearch");
		runnable.setCmd2Sort(cmd2Sort);
		// LOAD_PAGED_DATA and direction are what set this runnable apart from the one loadEmployee
		// builds, which leaves both unset.
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		if (currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new HRDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadPagedEmployee",
				runnable);
	}

	/**
	 * Sends dataType with operation through HRComm on a pool thread. When a reply comes back, its
	 * mark goes straight to judgeMark with no duplicate check; on a null reply the dialog is left
	 * as it is.
	 */
	public void updateEmployee(final String operation, final int action,
			final HRDataType dataType, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("updateEmployee",
				new Runnable() {
					@Override
					public void run() {
						HRDataType dataFromServer = null;
						dataFromServer = getComm().handleDataType(operation,
								dataType, rpb);
						if (dataFromServer != null) {
							judgeMark(dataFromServer.getMark(), dialog, action);
						}
					}
				});
	}

	/**
	 * Works like updateEmployee, except that the reply's mark is first checked for a duplicate
	 * employee before judgeMark sees it.
	 */
	public void handleEmployee(final String operation, final int action,
			final HRDataType dataType, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleEmployee",
				new Runnable() {
					@Override
					public void run() {
						HRDataType dataFromServer = null;
						dataFromServer = getComm().handleDataType(operation,
								dataType, rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							judgeIfEmployeeExist(mark, dialog, action, dataType);
						}
					}
				});
	}

	/**
	 * A null mark does nothing. For "repeat" a toast is shown, and when action is ACTION_MODIFY
	 * the backup employee's properties are copied over the edited employee (Spring's
	 * copyProperties goes from source to target), so the edited object holds its pre-edit values
	 * again. judgeMark is not called in that case. Any other mark goes to judgeMark.
	 */
	private void judgeIfEmployeeExist(String mark, CustomDialog dialog,
			int action, HRDataType dataType) {
		if (mark != null) {
			if (mark.equals("repeat")) {
				Toast.makeText("该员工登录名已存在", 1000).showToast();
				if (action == CustomDialog.ACTION_MODIFY) {
					BeanUtils.copyProperties(dataType.getBackupEmployee(),
							dataType.getEmployee());
				}
			} else
				judgeMark(mark, dialog, action);
		}
	}

	/**
	 * Member edit path, in which three separate duplicate marks are recognised rather than one.
	 */
	public void handleMember(final String operation, final int action,
			final HRDataType dataType, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleMember",
				new Runnable() {
					@Override
					public void run() {
						HRDataType dataFromServer = null;
						dataFromServer = getComm().handleDataType(operation,
								dataType, rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							judgeIfMemberExist(mark, dialog, action, dataType);
						}
					}
				});
	}

	/**
	 * Example: the mark "MemberCardID_repeat" with ACTION_MODIFY shows the card-number toast and
	 * restores the member from getBackupMember; with any other action only the toast shows. Marks
	 * are matched exactly and case-sensitively. Null and unmatched marks follow the same rules as
	 * in judgeIfEmployeeExist.
	 */
	private void judgeIfMemberExist(String mark, CustomDialog dialog,
			int action, HRDataType dataType) {
		if (mark != null) {
			if (mark.equals("MemberNumber_repeat")) {
				Toast.makeText("该会员号已存在", 1000).showToast();
				if (action == CustomDialog.ACTION_MODIFY) {
					BeanUtils.copyProperties(dataType.getBackupMember(),
							dataType.getMember());
				}
			} else if (mark.equals("MemberCardID_repeat")) {
				Toast.makeText("该会员卡号已存在", 1000).showToast();
				if (action == CustomDialog.ACTION_MODIFY) {
					BeanUtils.copyProperties(dataType.getBackupMember(),
							dataType.getMember());
				}
			} else if (mark.equals("PhoneName_repeat")) {
				Toast.makeText("该会员电话已存在", 1000).showToast();
				if (action == CustomDialog.ACTION_MODIFY) {
					BeanUtils.copyProperties(dataType.getBackupMember(),
							dataType.getMember());
				}
			} else
				judgeMark(mark, dialog, action);
		}
	}

	/**
	 * Shift lists know only the "sn" sort and take no condition, so any other currentSort has no
	 * command entry here.
	 */
	public void loadShift(String currentSort, Pagination pagination,
			boolean withProgressBar) {
		
		getListDataCache().clearCache();
		
		LoaderRunnable runnable = getLoaderRunnable(Shift.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<>();
		cmd2Sort.put("sn", "getPagedShiftSortedBySn");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		LoaderThreadPool.getInstance().createThread("loadShift", runnable);

	}

	/**
	 * Serves a cached page when one exists. The cache key is the page number as text, so page 3 is
	 * looked up under "3", and a hit is bound at once on the calling thread. A background paged
	 * load starts only on a miss. The cast is unchecked, so the cache must hold Shift lists under
	 * these keys.
	 */
	public void loadPagedShift(String currentSort, Pagination pagination,
			String direction) {
		List<?> list = getListDataCache().getListData(
				pagination.getPageNumber() + "");
		if (list != null)
			getDataBinder().bindData((List<Shift>) list);
		else {
			LoaderRunnable runnable = getLoaderRunnable(Shift.class);
			
			HashMap<String, String> cmd2Sort = new HashMap<>();
			cmd2Sort.put("sn", "getPagedShiftSortedBySn");
			runnable.setCmd2Sort(cmd2Sort);
			runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			runnable.setDirection(direction);
			runnable.setCurrentSort(currentSort);
			runnable.setPagination(pagination);
			runnable.setWithProgressBar(true);

			LoaderThreadPool.getInstance().createThread("loadPagedShift",
					runnable);
		}
	}

	/**
	 * Member lists support "sn", "search" and "category", with no "" entry as employees have. Both
	 * "category" and "search" pass the condition and a fresh HRDataType.
	 */
	public void loadMember(String currentSort, Pagination pagination,
			boolean withProgressBar, Condition condition) {
		
		getListDataCache().clearCache();
		
		LoaderRunnable runnable = getLoaderRunnable(Member.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<>();
		cmd2Sort.put("sn", "getPagedMemberSortedBySn");
		cmd2Sort.put("search", "getMemberBySearch");
		cmd2Sort.put("category", "getPagedMemberByMemberLevel");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		if (currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new HRDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadMember", runnable);

	}

	/**
	 * Paged member load. Like loadPagedEmployee it never reads the cache, and like loadMember it
	 * forwards condition only for "category" or "search".
	 */
	public void loadPagedMember(String currentSort, Pagination pagination,
			String direction, Condition condition) {
		LoaderRunnable runnable = getLoaderRunnable(Member.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<>();
		cmd2Sort.put("sn", "getPagedMemberSortedBySn");
		cmd2Sort.put("search", "getMemberBySearch");
		cmd2Sort.put("category", "getPagedMemberByMemberLevel");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		if (currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new HRDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadPagedMember",
				runnable);
	}

	/**
	 * Fetches every member level with the fixed command getAllMemberLevel and calls
	 * listener.loadData on the pool thread, not on the caller's. If the reply is null the listener
	 * is never called, so callers must not wait on it.
	 */
	public void loadAllMemberLevel(final ILoaderListener listener) {
		LoaderThreadPool.getInstance().createThread("getAllMemberLevel",
				new Runnable() {
					@Override
					public void run() {
						HRDataType dataFromServer = getComm().getDataByComm(
								"getAllMemberLevel", false);
						if (dataFromServer != null) {
							listener.loadData(dataFromServer);
						}
					}
				});
	}

	/**
	 * Shift edit path; the reply's mark goes through judgeIfShiftExist.
	 */
	public void handleShift(final String operation, final int action,
			final HRDataType dataType, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleShift",
				new Runnable() {
					@Override
					public void run() {
						HRDataType dataFromServer = null;
						dataFromServer = getComm().handleDataType(operation,
								dataType, rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							judgeIfShiftExist(mark, dialog, action, dataType);
						}
					}
				});
	}

	/**
	 * Same rules as judgeIfEmployeeExist: "repeat" shows a toast and on a modify restores the
	 * shift from getBackupShift, a null mark does nothing, and other marks go to judgeMark.
	 */
	private void judgeIfShiftExist(String mark, CustomDialog dialog,
			int action, HRDataType dataType) {
		if (mark != null) {
			if (mark.equals("repeat")) {
				Toast.makeText("该班次已存在", 1000).showToast();
				if (action == CustomDialog.ACTION_MODIFY) {
					BeanUtils.copyProperties(dataType.getBackupShift(),
							dataType.getShift());
				}
			} else
				judgeMark(mark, dialog, action);
		}

	}

	/**
	 * Deletes one Shift by passing the entity itself to handleData, not an HRDataType. The usage
	 * flag wins over the mark: when isShiftUsed is true only the toast shows and judgeMark is
	 * skipped, whatever the mark holds.
	 */
	public void deleteShift(final String operation, final int action,
			final Shift shift, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("deleteShift",
				new Runnable() {
					@Override
					public void run() {
						HRDataType dataFromServer = null;
						dataFromServer = getComm().handleData(operation, shift,
								rpb);
						if (dataFromServer != null) {
							boolean isShiftUsed = dataFromServer.isShiftUsed();
							if (isShiftUsed) {
								Toast.makeText("该班次正在被使用", 1000).showToast();
							} else {
								judgeMark(dataFromServer.getMark(), dialog,
										action);
							}
						}
					}
				});
	}

	/**
	 * Department reload with only the "sn" sort; it clears the cache first, as the other non-paged
	 * loads do.
	 */
	public void loadDepartment(String currentSort, Pagination pagination,
			boolean withProgressBar) {
		
		getListDataCache().clearCache();
		
		LoaderRunnable runnable = getLoaderRunnable(Department.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<>();
		cmd2Sort.put("sn", "getPagedDepartmentSortedBySn");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		LoaderThreadPool.getInstance().createThread("loadDepartment", runnable);

	}

	/**
	 * Same cache-first flow as loadPagedShift: the page number as text is the key, and hits are
	 * cast to Department lists.
	 */
	public void loadPagedDepartment(String currentSort, Pagination pagination,
			String direction) {
		List<?> list = getListDataCache().getListData(
				pagination.getPageNumber() + "");
		if (list != null)
			getDataBinder().bindData((List<Department>) list);
		else {
			LoaderRunnable runnable = getLoaderRunnable(Department.class);
			
			HashMap<String, String> cmd2Sort = new HashMap<>();
			cmd2Sort.put("sn", "getPagedDepartmentSortedBySn");
			runnable.setCmd2Sort(cmd2Sort);
			runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			runnable.setDirection(direction);
			runnable.setCurrentSort(currentSort);
			runnable.setPagination(pagination);
			runnable.setWithProgressBar(true);

			LoaderThreadPool.getInstance().createThread("loadPagedDepartment",
					runnable);
		}
	}

	/**
	 * Department edit path; the reply's mark goes through judgeIfDepartmentExist.
	 */
	public void handleDepartment(final String operation, final int action,
			final HRDataType dataType, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleDepartment",
				new Runnable() {
					@Override
					public void run() {
						HRDataType dataFromServer = null;
						dataFromServer = getComm().handleDataType(operation,
								dataType, rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							judgeIfDepartmentExist(mark, dialog, action,
									dataType);
						}
					}
				});

	}

	/**
	 * "repeat" shows a toast and on a modify restores the department from getBackupDepartment; a
	 * null mark does nothing, and other marks go to judgeMark.
	 */
	private void judgeIfDepartmentExist(String mark, CustomDialog dialog,
			int action, HRDataType dataType) {
		if (mark != null) {
			if (mark.equals("repeat")) {
				Toast.makeText("该部门已存在", 1000).showToast();
				if (action == CustomDialog.ACTION_MODIFY) {
					BeanUtils.copyProperties(dataType.getBackupDepartment(),
							dataType.getDepartment());
				}
			} else
				judgeMark(mark, dialog, action);
		}
	}

	/**
	 * Mirrors deleteShift. A true isDepartmentUsed shows the toast and skips judgeMark; otherwise
	 * the mark is judged.
	 */
	public void deleteDepartment(final String operation, final int action,
			final Department department, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("deleteDepartment",
				new Runnable() {
					@Override
					public void run() {
						HRDataType dataFromServer = null;
						dataFromServer = getComm().handleData(operation,
								department, rpb);
						if (dataFromServer != null) {
							boolean isDepartmentUsed = dataFromServer
									.isDepartmentUsed();
							if (isDepartmentUsed) {
								Toast.makeText("该部门正在被使用", 1000).showToast();
							} else {
								judgeMark(dataFromServer.getMark(), dialog,
										action);
							}
						}
					}
				});
	}

	/**
	 * Version lists load with only the "sn" sort and no condition.
	 */
	public void loadVersion(String currentSort, Pagination pagination,
			boolean withProgressBar) {
		
		getListDataCache().clearCache();
		
		LoaderRunnable runnable = getLoaderRunnable(Version.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<>();
		cmd2Sort.put("sn", "getPagedVersionSortedBySn");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		LoaderThreadPool.getInstance().createThread("loadVersion", runnable);
	}

	/**
	 * Paged version load; it starts a server load every time without reading the cache.
	 */
	public void loadPagedVersion(String currentSort, Pagination pagination,
			String direction) {
		LoaderRunnable runnable = getLoaderRunnable(Version.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<>();
		cmd2Sort.put("sn", "getPagedVersionSortedBySn");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		LoaderThreadPool.getInstance().createThread("loadPagedVersion",
				runnable);
	}

	/**
	 * Member levels sort only under "sn", which maps to getPagedMemberLevel.
	 */
	public void loadMemberLevel(String currentSort, Pagination pagination,
			boolean withProgressBar) {
		getListDataCache().clearCache();
		
		LoaderRunnable runnable = getLoaderRunnable(MemberLevel.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<>();
		cmd2Sort.put("sn", "getPagedMemberLevel");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		LoaderThreadPool.getInstance().createThread("loadMemberLevel",
				runnable);
	}

	/**
	 * Paged member-level load; like loadPagedVersion it never reads the cache.
	 */
	public void loadPagedMemberLevel(String currentSort, Pagination pagination,
			String direction) {
		LoaderRunnable runnable = getLoaderRunnable(MemberLevel.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<>();
		cmd2Sort.put("sn", "getPagedMemberLevel");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		LoaderThreadPool.getInstance().createThread("loadPagedMemberLevel",
				runnable);
	}

	/**
	 * Member-level edits handle the marks inline. "repeat" shows a toast and on ACTION_MODIFY
	 * restores from getBackupMemberLevel. "is_using" only shows a toast, with no restore and no
	 * judgeMark. A null mark does nothing, and anything else goes to judgeMark.
	 */
	public void handleMemberLevel(final String operation, final int action,
			final HRDataType dataType, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleMemberLevel",
				new Runnable() {
					@Override
					public void run() {
						HRDataType dataFromServer = null;
						dataFromServer = getComm().handleDataType(operation,
								dataType, rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							if (mark != null) {
								if (mark.equals("repeat")) {
									Toast.makeText("该会员等级已存在", 1000).showToast();
									if (action == CustomDialog.ACTION_MODIFY) {
										BeanUtils.copyProperties(dataType
												.getBackupMemberLevel(),
												dataType.getMemberLevel());
									}
								} else if (mark.equals("is_using")) {
									Toast.makeText("该会员等级使用中", 1000).showToast();
								} else
									judgeMark(mark, dialog, action);
							}
						}
					}
				});

	}

}
