/*
 * Shows the dishes of one order as a paged, sortable grid on the cashier screen and keeps that
 * grid in step with pushed messages. The constructor gives a data binder the list's group list,
 * child list and model, hands that binder to a data loader that shares the list's data cache, and
 * starts a message monitor on a cashier topic that feeds the same loader. Callers must call
 * setOrder before create, because create turns that order into JSON for the query condition and
 * starts the first load, sorted by time. The button listeners then reload through the same loader,
 * and the add-dish listener reads the stored order.
 */
package cn.com.torvalia.pc.cashier.orderDetail;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.cashier.dish.CashierDish;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class CashierOrderDetail extends CustomList {
  private Logger log = LoggerUtil.getLogger(CashierOrderDetail.class);

  /******* 业务相关属性 ******/
  private CashierDataLoader dataLoader = null;
  private MsgMonitor<OrderDetail> msgMonitor = null;
  private CashierOrderDetailDataBinder orderDetailDataBinder = null;

  /******** 非内部相关 ********/
  private Order order = null;


  {
    // The instance initializer runs before the constructor body, so grid mode and corner expansion
    // are already set when the binder and loader are wired.
    enableGrid();
    expandForCorner();
  }


  public CashierOrderDetail() {
    // The binder gets this list's own group list, child list and model, so whatever the loader
    // binds appears directly in this widget.
    orderDetailDataBinder = new CashierOrderDetailDataBinder();
    orderDetailDataBinder.setGroupList(this.getGroupList());
    orderDetailDataBinder.setChildList(this.getChildList());
    orderDetailDataBinder.setListModel(this.getListModel());


    // 数据加载器使用CashierComm的客户端
    dataLoader = new CashierDataLoader(CashierComm.getInstance(), this.getListDataCache());
    // The loader, the monitor and the grid click listener all work from getListDataCache; the
    // click listener reads a cached page back by its page number.
    dataLoader.setDataBinder(orderDetailDataBinder);

    // 配置消息监听器
    msgMonitor = new MsgMonitor<OrderDetail>();
    msgMonitor.setModuleName("cashierModule");
    msgMonitor.setTopicName("cashier_orderDetail");
    msgMonitor.setPojoType(new OrderDetail());
    // The anonymous TypeToken subclass keeps the generic MsgContent<OrderDetail> type, which
    // erasure would otherwise drop, so incoming messages can be parsed into order details.
    msgMonitor.setType(new TypeToken<MsgContent<OrderDetail>>() {}.getType());
    msgMonitor.setPagination(this.getPagination());
    msgMonitor.setDataLoader(dataLoader);
    msgMonitor.setCurrentSort(this.getSortPrototype());
    CashierDataType cashierDataType = new CashierDataType();
    cashierDataType.setCondition(this.getCondition());
    msgMonitor.setDataType(cashierDataType);

    // 开启消息监听
    msgMonitor.start();
  }


  @Override
  public void installListener() {
    // 时间排序
    this.addTimeBtnListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Each sort button first stores its sort key and then reloads with the current pagination
        // and condition. The center buttons below do the same with "unfinished", "get" and
        // "finished".
        CashierOrderDetail.this.setCurrentSort("time");
        dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
      }
    });
    // 加菜
    this.addAddBtnListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // A checked-out order refuses new dishes and shows a one-second toast. The order is read
        // here, so it must already have been set through setOrder.
        if (order.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT) {
          Toast.makeText("订单已埋单", 1000L).showToast();
        } else {
          // The dish picker comes from the Spring context. It receives the current order before
          // the full-screen dialog is shown with the module image path.
          final CashierDish customList = (CashierDish) SpringFactory.getBean("cashierDish");
          final FullScreenDialog dialog = new FullScreenDialog();
          customList.setOrder(order);
          String imgsPathOfImgisNotExist = getModuleImgPath();
          dialog.setCustomList(customList, imgsPathOfImgisNotExist);
          dialog.show();
        }
      }
    });
    // 点击详情
    this.addGridMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // The clicked detail is found in the cached page keyed by the page number as a string, at
        // the selected index within that page. For example, page 2 and the third row give key "2"
        // and index 2.
        List<OrderDetail> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
        int index = getOneLevelList().getSelectedIndex();
        OrderDetail orderDetail = list.get(index);
        // The parent order is attached so the detail dialog has both the order and its detail.
        orderDetail.setOrder(order);

        CashierOrderDetailDialog orderDetailDialog =
            new CashierOrderDetailDialog(dataLoader, CashierOrderDetail.this.createDarkDialog());
        orderDetailDialog.setOrderDetail(orderDetail);
        orderDetailDialog.showDialog();
      }
    });
    // 向上翻页
    this.addSwitchForwardBtnListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Paging passes the direction string "pageup" or "pagedown" to the loader, together with
        // the current sort, pagination and condition.
        dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination(), "pageup",
            getCondition());
      }
    });
    // 向下翻页
    this.addSwitchBackwardBtnListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination(), "pagedown",
            getCondition());
      }
    });
    // 所有需要做
    this.addCenterBtn1Listener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        CashierOrderDetail.this.setCurrentSort("unfinished");
        dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
      }
    });
    // 所有需要取
    this.addCenterBtn2Listener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        CashierOrderDetail.this.setCurrentSort("get");
        dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
      }
    });
    // 所有基本完成
    this.addCenterBtn3Listener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        CashierOrderDetail.this.setCurrentSort("finished");
        dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
      }
    });
  }

  @Override
  public void initLayout() {
    this.getLeftBtnPanel().add(this.getSortTimeBtn()); // 左侧是时间按钮
    this.getRightBtnPanel().add(this.getAddBtn()); // 加菜
    this.getRightBtnPanel().add(this.getSwitchForwardBtn());
    this.getRightBtnPanel().add(this.getSwitchBackwardBtn());

    // The three center buttons are built from Spring beans. They are set first and then fetched
    // and added to the center panel in the order place, get, finish.
    NLabelConfigBean place = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_place");
    NLabelConfigBean get = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_get");
    NLabelConfigBean finish = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_finish");
    setCenterBtn1(place);
    setCenterBtn2(get);
    setCenterBtn3(finish);
    this.getCenterBtnPanel().add(getCenterBtn1());
    this.getCenterBtnPanel().add(getCenterBtn2());
    this.getCenterBtnPanel().add(getCenterBtn3());
  }

  @Override
  public NPanel create() {
    // create clears the UI data and forces page 1 before loading, so reopening the list for
    // another order starts from the first page.
    this.clearUIData();
    // 所有条件都需要设定
    this.getPagination().setPageNumber(1);
    // The stored order becomes the JSON condition string, which is why setOrder has to run before
    // create.
    this.getCondition().setConStr(GsonUtil.setObject2Gson(this.order));
    this.setCurrentSort("time");
    dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
    return this.getOuterMostPanel();
  }

  public Order getOrder() {
    return order;
  }

  /**
   * Storing the order does not reload anything; the list only reloads when create runs.
   */
  public void setOrder(Order order) {
    this.order = order;
  }

}
