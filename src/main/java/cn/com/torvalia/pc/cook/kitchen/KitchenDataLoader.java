/*
 * Loads kitchen order details off the UI thread through LoaderThreadPool. loadOrderDetail clears
 * the page cache and queues a new load. loadPagedOrderDetail serves a page from the cache by its
 * page number and queues a server fetch only on a cache miss. updateOrderDetail sends one detail
 * to the server and shows a toast based on the reply's mark. Both load methods give their runnable
 * the same map from sort key to command, so currentSort should be one of its five keys.
 */
package cn.com.torvalia.pc.cook.kitchen;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.cook.kitchen.orderDetail.OrderDetailList;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.dataType.KitchenDataType;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderRunnable;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.Pagination;

import java.util.HashMap;
import java.util.List;

public class KitchenDataLoader extends DataLoader<KitchenComm> {

    /**
     * 传入ModuleComm和列表数据缓存，用于异步加载数据
     * @param comm
     * @param listDataCache
     */
    public KitchenDataLoader(KitchenComm comm, ListDataCache listDataCache) {
        super(comm, listDataCache);
    }

    /**
     * 把整个表的里的所有订单详情全部分页获取出来
     * 获取已完成、未完成、催单后的订单详情
     */
    public void loadOrderDetail(String currentSort, Pagination pagination,
        boolean withProgressBar, Condition condition) {

        //置空缓存
        getListDataCache().clearCache();

        // The runnable is set up for OrderDetail results and configured by the setters below
        // before it is queued.
        LoaderRunnable runnable = getLoaderRunnable(OrderDetail.class);

        // Maps each sort key to a command name; for example, currentSort "urged" goes with
        // getPagedUrgedOrderDetail. An identical map is built in loadPagedOrderDetail, so changes
        // must be made in both places.
        HashMap<String, String> cmd2Sort = new HashMap<String, String>();

        cmd2Sort.put("time", "getPagedOrderDetailSortedByOrderTime");
        cmd2Sort.put("unfinished", "getPagedUnfinishedOrderDetail");
        cmd2Sort.put("finished", "getPagedFinishedOrderDetail");
        cmd2Sort.put("barcode", "getPagedOrderDetailByBarcode");
        cmd2Sort.put("urged", "getPagedUrgedOrderDetail");

        runnable.setCmd2Sort(cmd2Sort);
        runnable.setCurrentSort(currentSort);
        runnable.setPagination(pagination);
        runnable.setWithProgressBar(withProgressBar);
        runnable.setCondition(condition);

        // Each request gets its own new KitchenDataType instead of sharing one between loads.
        KitchenDataType wrapper = new KitchenDataType();
        runnable.setDataType(wrapper);

        LoaderThreadPool.getInstance().createThread("loadOrderDetail", runnable);
    }

    /**
     * 按页获取订单详情，缓存中有该页时直接使用缓存
     */
    public void loadPagedOrderDetail(String currentSort,
        Pagination pagination, String direction, Condition condition) {

        // The cache is keyed by the page number as a string, so page 3 is looked up as "3". The
        // cast to List of OrderDetail is unchecked.
        List<OrderDetail> list = (List<OrderDetail>) getListDataCache()
            .getListData(pagination.getPageNumber()+"");

        // On a cache hit, the list is bound on the calling thread, with no background thread and
        // no progress bar.
        if (list != null) {
            getDataBinder().bindData(list);
        } else {
            LoaderRunnable runnable = getLoaderRunnable(OrderDetail.class);

            HashMap<String, String> cmd2Sort = new HashMap<String, String>();

            cmd2Sort.put("time", "getPagedOrderDetailSortedByOrderTime");
            cmd2Sort.put("unfinished", "getPagedUnfinishedOrderDetail");
            cmd2Sort.put("finished", "getPagedFinishedOrderDetail");
            cmd2Sort.put("barcode", "getPagedOrderDetailByBarcode");
            cmd2Sort.put("urged", "getPagedUrgedOrderDetail");

            runnable.setCmd2Sort(cmd2Sort);
            // Unlike the full load, this run is marked LOAD_PAGED_DATA, carries the paging
            // direction and always shows the progress bar.
            runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
            runnable.setDirection(direction);
            runnable.setCurrentSort(currentSort);
            runnable.setPagination(pagination);
            runnable.setWithProgressBar(true);
            runnable.setCondition(condition);

            KitchenDataType wrapper = new KitchenDataType();
            runnable.setDataType(wrapper);

            LoaderThreadPool.getInstance().createThread("loadPagedOrderDetail",
                runnable);
        }
    }

    /**
     * 更新订单详情，action为1表示领菜，2表示确认
     */
    public void updateOrderDetail(final OrderDetail orderDetail, final int action) {
        LoaderThreadPool.getInstance().createThread("updateOrderDetail", new Runnable() {

            @Override
            public void run() {
                KitchenDataType dataFromServer = null;
                // This server call runs on a pool thread, so the toasts below are also shown from
                // that thread.
                dataFromServer = getComm().handleData("updateOrderDetail",
                    orderDetail, true);
                // No toast appears when the reply is null, when its mark is null or is neither
                // "success" nor "failure", or when action matches neither OrderDetailList
                // constant.
                if (dataFromServer != null) {
                    String mark = dataFromServer.getMark();
                    if (mark != null) {
                        if (mark.equals("success")) {
                            if (action == OrderDetailList.ACTION_GET_DISH) {
                                Toast.makeText("领菜成功", 1000L).showToast();
                            } else if (action == OrderDetailList.ACTION_FINISH_DISH) {
                                Toast.makeText("确认成功", 1000L).showToast();
                            }
                        } else if (mark.equals("failure")) {
                            if (action == OrderDetailList.ACTION_GET_DISH) {
                                Toast.makeText("领菜失败", 1000L).showToast();
                            } else if (action == OrderDetailList.ACTION_FINISH_DISH) {
                                Toast.makeText("确认失败", 1000L).showToast();
                            }
                        }
                    }
                }
            }
        });
    }

}
