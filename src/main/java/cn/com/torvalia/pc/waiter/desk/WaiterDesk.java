/*
 * Shows the waiter's desk grid and drives loading, filtering, paging and selection of desks. The
 * constructor gives a data binder, a WaiterDataLoader and a MsgMonitor on the waiter_desk topic
 * the list's own group list, model, cache, pagination, sort and condition objects. create() then
 * makes the first load, fills the floor/room combo and starts the monitor and the layout message
 * handler. Button and combo listeners change the current sort key or condition and reload through
 * the loader. A lock toggle switches grid clicks between sending a desk status update and opening
 * the desk's order dialog, and while locked a background thread moves the desk images in a small
 * circle.
 */
package cn.com.torvalia.pc.waiter.desk;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.ImagePanel;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.RandomUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.UIThreadTools;
import cn.com.torvalia.pc.waiter.WaiterComm;
import cn.com.torvalia.pc.waiter.WaiterDataLoader;
import cn.com.torvalia.pc.waiter.order.WaiterOrder;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 服务员桌台操作的UI：
 * 
 * 1）功能项：
 * 
 * 1>切换楼层；
 * 
 * 2>展示所有桌台；
 * 
 * 3>桌台排序；
 * 
 * 4>桌台状态；
 * 
 * 5>区域改变状态；
 * 
 * 6>选择桌台；
 * 
 * 
 * */
public class WaiterDesk extends CustomList
{
	private Logger log = LoggerUtil.getLogger(WaiterDesk.class);

	/**
	 * Every desk load, page switch and status update goes through this loader, which is given
	 * dataBinder in the constructor.
	 */
	private WaiterDataLoader dataLoader = null;

	private WaiterDeskDataBinder dataBinder = null;

	private MsgMonitor<Desk> monitor = null;

	/**
	 * Floors and rooms from the last layout load. Combo index 0 is the "位置" item, so combo index i
	 * maps to layoutItems.get(i - 1); for example, index 2 picks layoutItems.get(1).
	 */
	private List<Layout> layoutItems = null;
	
	/**
	 * Kept as a field so it can be detached while the combo is refilled and attached again
	 * afterwards.
	 */
	private ActionListener comBoActionListener = null;

	// 区域改变消息监听；
	private MsgHandler msgHandler = null;
	
	/**
	 * Lock state. While it is true, grid clicks update the desk status instead of opening the
	 * order screen, and the shake loop keeps running. It is volatile because the shake thread
	 * reads it.
	 */
	private volatile boolean flag = false;

	// Incremented for each new shake thread; an older thread leaves its loop when it no longer matches.
	private volatile int shakeGeneration = 0;

	/**
	 * The binder, loader and monitor all receive this list's own group list, model, cache,
	 * pagination and condition objects, so later changes made by the listeners are seen through
	 * those same objects.
	 */
	public WaiterDesk()
	{
		super();

		enableGrid();

		getGridRenderer().getImagePanel().setZoomStyle(ImagePanel.ZOOM_EXTRUDE);

		dataBinder = new WaiterDeskDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());

		dataLoader = new WaiterDataLoader(WaiterComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);

		monitor = new MsgMonitor<Desk>();
		monitor.setModuleName("waiterModule");
		monitor.setTopicName("waiter_desk");
		monitor.setPojoType(new Desk());
		// The anonymous subclass keeps the generic MsgContent<Desk> type available at runtime for
		// the monitor.
		monitor.setType(new TypeToken<MsgContent<Desk>>()
		{
		}.getType());
		monitor.setPagination(getPagination());
		monitor.setDataLoader(dataLoader);
		monitor.setCurrentSort(getSortPrototype());

		WaiterDataType dataType = new WaiterDataType();
		dataType.setCondition(getCondition());
		monitor.setDataType(dataType);
		
		// Every choice goes back to page 1. Index 0 sorts by sn without touching the condition.
		// Any other index sorts by category and stores the chosen Layout as JSON in the condition
		// string.
		comBoActionListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				getPagination().setPageNumber(1);
				int selectIndex = getSortCombo().getSelectedIndex();
				if (selectIndex == 0)
				{
					setCurrentSort("sn");
					dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
				}
				else
				{
					setCurrentSort("category");
					Layout layout = layoutItems.get(selectIndex - 1);
					getCondition().setConStr(GsonUtil.setObject2Gson(layout));
					dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
				}
			}
		};
		
		// Any layout message reloads the floors and rooms, which rebuilds the combo and
		// layoutItems.
		msgHandler = new MsgHandler(new IMsgListener()
		{
			@Override
			public void msgPerformed(MsgContent msgContent)
			{
				loadAllFloorNRoom();
			}
		});
	}

	/**
	 * The first load is made with an empty sort key. The key is then set to sn so that later
	 * paging uses it. The combo is filled, and the monitor and layout handler start only after
	 * that initial request.
	 */
	@Override
	public NPanel create()
	{
		setCurrentSort("");
		dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
		setCurrentSort("sn");
		loadAllFloorNRoom();
		monitor.start();
		// Listens on the waiterDesk_Layout topic of waiterModule, with messages typed as
		// MsgContent<Layout>.
		msgHandler.start(new Layout(), "waiterModule", "waiterDesk_Layout", new TypeToken<MsgContent<Layout>>(){}.getType());
		return getOuterMostPanel();
	}

	/**
	 * Widens both side button panels by 30 before adding their buttons. The sort and lock controls
	 * go on the left, the page switches on the right, and the three status filter buttons, built
	 * from the waiter_centerBtn_* Spring beans, in the center.
	 */
	@Override
	public void initLayout()
	{
		int increase = 30;
		getLeftBtnPanel().setPreferredSize(
				new Dimension(getLeftBtnPanel().getPreferredSize().width + increase, getLeftBtnPanel().getPreferredSize().height));

		getRightBtnPanel().setPreferredSize(
				new Dimension(getRightBtnPanel().getPreferredSize().width + increase, getRightBtnPanel().getPreferredSize().height));

		getLeftBtnPanel().add(getSortSnBtn());

		getLeftBtnPanel().add(getSortCombo());
		getLeftBtnPanel().add(getLockBtn());

		getRightBtnPanel().add(getSwitchForwardBtn());

		getRightBtnPanel().add(getSwitchBackwardBtn());

		NLabelConfigBean idle = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_idle");
		setCenterBtn1(idle);

		NLabelConfigBean using = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_using");
		setCenterBtn2(using);

		NLabelConfigBean maintain = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_maintain");
		setCenterBtn3(maintain);

		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getCenterBtnPanel().add(getCenterBtn3());
	}

	@Override
	public void installListener()
	{
		addGridMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The selected index is relative to the current page, so the desk is read from the
				// cache under the page number as a string key; for example, page 2 reads key "2".
				// A negative or out-of-range index, or a page that is not cached, ignores the
				// click.
				int index = getOneLevelList().getSelectedIndex();
				List<Desk> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				if (index < 0 || list == null || index >= list.size())
				{
					return;
				}
				Desk desk = list.get(index);
				
				if(flag)
				{
					// 区别处理的点：发送桌台改变数据给数据中介；
					
					// 桌台更新状态；
					WaiterDataType dataType = new WaiterDataType();
					dataType.setDesk(desk);
					
					dataLoader.handleDesk("updateDeskStatus", dataType);
				}
				else
				{
					// 展开所点的菜单界面
					String moduleImgPath = getModuleImgPath();
					FullScreenDialog dialog = new FullScreenDialog();
					
					// The order view is taken from the Spring factory and given the clicked desk
					// before the dialog shows it.
					WaiterOrder waiterOrder = (WaiterOrder) SpringFactory.getBean("waiterOrder");
					waiterOrder.setDesk(desk);
					dialog.setCustomList(waiterOrder, moduleImgPath);
					dialog.show();
				}
			}
		});

		addSnBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Sorting by sn restarts from page 1, unlike the status filters below, which keep
				// the current page number.
				getPagination().setPageNumber(1);
				setCurrentSort("sn");
				dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addSwitchForwardBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// A page move is requested with the current sort and condition plus the direction
				// string.
				dataLoader.loadPagedDesk(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});

		addSwitchBackwardBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				dataLoader.loadPagedDesk(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});

		// 按桌台状态筛选的按钮监听器；
		addCenterBtn1Listener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The status filters reuse the sort key slot: idle, using or maintain is passed as
				// the current sort.
				setCurrentSort("idle");
				dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addCenterBtn2Listener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				setCurrentSort("using");
				dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addCenterBtn3Listener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				setCurrentSort("maintain");
				dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		// 锁定事件监听：
		addLockBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Each click flips the lock. An opaque background marks the locked state, and
				// updateUI redraws the raw widget.
				flag = !flag;
				
				// 锁定按钮样式切换：
				if(flag)
				{
					getLockBtn().setOpaque(true);
					getLockBtn().getRawWidget().updateUI();
				}
				else
				{
					getLockBtn().setOpaque(false);
					getLockBtn().getRawWidget().updateUI();
				}
				// Unlocking starts nothing; the running shake thread sees flag false, leaves its
				// loop and restores the images itself.
				shake(flag);
			}
		});
	}
	
	private void shake(boolean flag)
	{
		if(flag)
		{
			// Bumping the counter before the new thread is built makes any earlier shake thread,
			// for example one still sleeping after a quick unlock and relock, stop at its next
			// loop check. This leaves one thread moving the images.
			shakeGeneration++;
			ShakeRunnable sr = new ShakeRunnable();
			Thread shakeThread = new Thread(sr);
			shakeThread.start();
		}
	}
	
	// 锁定期间让桌台图片沿小圆周振动，解锁后图片还原回原位置；
	private class ShakeRunnable implements Runnable
	{
		private List<Desk> desks = null;

		/**
		 * Read when the runnable is constructed, right after shake() increments the counter, so it
		 * matches until the next lock.
		 */
		private final int generation = shakeGeneration;

		/**
		 * Stepped by 5 every 20 ms and wrapped to 0 at 360, so one full circle takes 72 steps,
		 * about 1.44 s plus the work done each pass.
		 */
		private int degree = 0;
		
		private float radius = 3.0f;
		
		@Override
		public void run()
		{
			while(flag && generation == shakeGeneration)
			{
				// The current page is re-read on each pass, so the shake follows page changes and
				// reloads.
				desks = getListDataCache().getListData(getPagination().getPageNumber() + "");
				if(desks != null)
				{
					// Binding is posted to the UI thread instead of being run on this thread.
					UIThreadTools.invokeLater(new Runnable(){
						@Override
						public void run()
						{
							dataBinder.bindData(desks);
						}
					});
					log.info("当前角度是：" + degree + "度");
					
					try
					{
						Thread.sleep(20);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					
					degree = degree + 5;
					// The check for exactly 360 is enough because 5 divides 360, so the angle runs
					// 0, 5, …, 355 and then back to 0.
					if(degree == 360)
						degree = 0;
					
					// The offsets for this angle become the image start position that later
					// redraws use.
					int rx = RandomUtil.circleX(degree, radius);
					int ry = RandomUtil.circleY(degree, radius);
					
					getGridRenderer().setImgStartX(rx);
					getGridRenderer().setImgStartY(ry);
				}
				else
				{
					// With no cached page yet, the thread waits 500 ms and checks again without
					// changing the offsets.
					try
					{
						Thread.sleep(500);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					continue;
				}
				
			}
			
			// After the loop, the offsets go back to 0 and the last page seen is rebound, so the
			// images return to their original position.
			getGridRenderer().setImgStartX(0);
			getGridRenderer().setImgStartY(0);
			
			if(desks != null)
			{
				UIThreadTools.invokeLater(new Runnable(){
					@Override
					public void run()
					{
						dataBinder.bindData(desks);
					}
				});
			}
		}

	}

	private void loadAllFloorNRoom()
	{
		dataLoader.loadAllFloorNRoom(new LoaderAdapter()
		{
			@Override
			public void loadData(ModuleDataType dataType)
			{
				// Detached first so that clearing and refilling the combo cannot run a reload
				// partway through the rebuild.
				getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
				
				getSortCombo().removeAllItems();
				getSortCombo().addItem("位置");
				
				layoutItems = dataType.getLayouts();
				// Floors are listed by floor value and rooms by name, in layoutItems order; other
				// layout types get no combo item.
				for (Layout layout : layoutItems)
				{
					if (layout.getLayoutType() == FieldConstant.LAYOUT_TYPE_FLOOR)
					{
						getSortCombo().addItem(layout.getFloor());
					}
					else if (layout.getLayoutType() == FieldConstant.LAYOUT_TYPE_ROOM)
					{
						getSortCombo().addItem(layout.getName());
					}
				}
				
				addSortComboListener(comBoActionListener);
			}
		});
	}
}
