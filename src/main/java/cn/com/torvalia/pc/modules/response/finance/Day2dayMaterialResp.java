/*
 * Serves finance-side requests about day-to-day material records: each public handler reads a
 * FinanceDataType from the module using the shared type token, calls the action bean obtained from
 * Spring, wraps the result in a fresh FinanceDataType, sets it as the reply and calls ready2Send.
 * Four paged queries turn the condition's dateStr into a DateBean whose start and end are the same
 * date, while the two sorted queries pass the request's Date directly. The update handler stamps a
 * check time, saves the record and queues command-only notices on two topics, marking the reply
 * success or failure. The cache handler runs one of the four filtered queries for several pages
 * and returns them keyed by page number string.
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.IDay2dayMaterialAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class Day2dayMaterialResp extends ResponseTemplate<FinanceDataType> {
    private Logger log = LoggerUtil.getLogger(Day2dayMaterialResp.class);
    /**
     * Looked up by bean name when the instance is created; the cast throws ClassCastException if
     * that bean does not implement IDay2dayMaterialAction.
     */
    private IDay2dayMaterialAction day2dayMaterialAction = (IDay2dayMaterialAction) SpringFactory
            .getBean("day2dayMaterialAction");
    private Gson gson = new Gson();
    /**
     * The anonymous TypeToken subclass captures FinanceDataType as a reflective Type, and every
     * handler passes it to getDataFromInfo to read the request.
     */
    private Type type = new TypeToken<FinanceDataType>() {
    }.getType();

    public Day2dayMaterialResp(ModuleTemplate<FinanceDataType> module) {
        super(module);
    }

    /**
     * 获取分页日常原材料信息
     */
    public void getPagedDay2dayMaterialForFinance() {
        FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
        // 获取当前页号
        int currentPageNo = dataFromClient.getCurrentPageNo();
        // 获取页大小
        int pageSize = dataFromClient.getPageSize();
        // dateStr转化date
        Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
                new TypeToken<Date>() {
                }.getType());
        // 将date转化为dateBean
        DateBean dateBean = new DateBean();
        // Start and end get the same instant, so the bean names a single date rather than a range.
        dateBean.setStartDate(date);
        dateBean.setEndDate(date);
        // 数据获取
        List<Day2dayMaterial> day2dayMaterials = day2dayMaterialAction.getPagedDay2dayMaterialForFinance(currentPageNo,
                pageSize, dateBean);
        // 封装数据
        FinanceDataType financeData = new FinanceDataType();
        // The reply object is new and only the list is set, so paging values from the request are
        // not echoed back.
        financeData.setDay2dayMaterials(day2dayMaterials);
        // 设置返回数据
        getModule().setData2Info(financeData);
        // 准备发送
        getModule().ready2Send();
    }

    /**
     * 获取分页未审核日常原材料信息
     */
    public void getPagedUnauditedDay2dayMaterial() {
        // Same steps as the handler above; only the action method differs, returning unaudited
        // records.
        FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
        // 获取当前页号
        int currentPageNo = dataFromClient.getCurrentPageNo();
        // 获取页大小
        int pageSize = dataFromClient.getPageSize();
        // dateStr转化date
        Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
                new TypeToken<Date>() {
                }.getType());
        // 将date转化为dateBean
        DateBean dateBean = new DateBean();
        dateBean.setStartDate(date);
        dateBean.setEndDate(date);
        // 数据获取
        List<Day2dayMaterial> day2dayMaterials = day2dayMaterialAction.getPagedUnauditedDay2dayMaterial(currentPageNo,
                pageSize, dateBean);
        // 封装数据
        FinanceDataType financeData = new FinanceDataType();
        financeData.setDay2dayMaterials(day2dayMaterials);
        // 设置返回数据
        getModule().setData2Info(financeData);
        // 准备发送
        getModule().ready2Send();
    }

    /**
     * 获取分页正确日常原材料信息
     */
    public void getPagedCorrectDay2dayMaterial() {
        // Same steps again, calling the query for correct records.
        FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
        // 获取当前页号
        int currentPageNo = dataFromClient.getCurrentPageNo();
        // 获取页大小
        int pageSize = dataFromClient.getPageSize();
        // dateStr转化date
        Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
                new TypeToken<Date>() {
                }.getType());
        // 将date转化为dateBean
        DateBean dateBean = new DateBean();
        dateBean.setStartDate(date);
        dateBean.setEndDate(date);
        // 数据获取
        List<Day2dayMaterial> day2dayMaterials = day2dayMaterialAction.getPagedCorrectDay2dayMaterial(currentPageNo,
                pageSize, dateBean);
        // 封装数据
        FinanceDataType financeData = new FinanceDataType();
        financeData.setDay2dayMaterials(day2dayMaterials);
        // 设置返回数据
        getModule().setData2Info(financeData);
        // 准备发送
        getModule().ready2Send();
    }

    /**
     * 获取分页错误日常原材料信息
     */
    public void getPagedIncorrectDay2dayMaterial() {
        // Same steps again, calling the query for incorrect records.
        FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
        // 获取当前页号
        int currentPageNo = dataFromClient.getCurrentPageNo();
        // 获取页大小
        int pageSize = dataFromClient.getPageSize();
        // dateStr转化date
        Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
                new TypeToken<Date>() {
                }.getType());
        // 将date转化为dateBean
        DateBean dateBean = new DateBean();
        dateBean.setStartDate(date);
        dateBean.setEndDate(date);
        // 数据获取
        List<Day2dayMaterial> day2dayMaterials = day2dayMaterialAction.getPagedIncorrectDay2dayMaterial(currentPageNo,
                pageSize, dateBean);
        // 封装数据
        FinanceDataType financeData = new FinanceDataType();
        financeData.setDay2dayMaterials(day2dayMaterials);
        // 设置返回数据
        getModule().setData2Info(financeData);
        // 准备发送
        getModule().ready2Send();
    }

    /**
     * 获取分页日常原材料信息按时间逆序
     */
    public void getPagedDay2dayMaterialSortedByTimeDescForFinance() {
        FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
        // 获取当前页号
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        // Unlike the four filtered queries, this reads the request's own Date field, not
        // condition.dateStr, and builds no DateBean, so the client must fill that field instead.
        Date date = dataFromClient.getDate();
        List<Day2dayMaterial> day2dayMaterials = day2dayMaterialAction
                .getPagedDay2dayMaterialSortedByTimeDescForFinance(currentPageNo, pageSize, date);
        FinanceDataType financeData = new FinanceDataType();
        financeData.setDay2dayMaterials(day2dayMaterials);
        getModule().setData2Info(financeData);
        getModule().ready2Send();
    }

    /**
     * 获取分页日常原材料信息按成本逆序
     */
    public void getPagedDay2dayMaterialSortedByCostDescForFinance() {
        FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
        // 获取当前页号
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        // Shares the steps of the time-sorted handler above; only the sort used by the action
        // differs.
        Date date = dataFromClient.getDate();
        List<Day2dayMaterial> day2dayMaterials = day2dayMaterialAction
                .getPagedDay2dayMaterialSortedByCostDescForFinance(currentPageNo, pageSize, date);
        FinanceDataType financeData = new FinanceDataType();
        financeData.setDay2dayMaterials(day2dayMaterials);
        getModule().setData2Info(financeData);
        getModule().ready2Send();
    }

    /**
     * The reply is built before the try block so that both the success and failure paths fill the
     * same object that is sent at the end.
     */
    public void updateDay2dayMaterial() {
        FinanceDataType financeData = new FinanceDataType();
        try {
            FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
            Day2dayMaterial day2dayMaterial = dataFromClient.getDay2dayMaterial();
            // Overwrites any check time the client sent with DateUtil.today() before the record is
            // saved.
            day2dayMaterial.setCheckTime(DateUtil.today());
            // Messages are built only after this call returns; if the update throws, no notice is
            // queued and the reply is marked failure.
            day2dayMaterialAction.updateDay2dayMaterial(day2dayMaterial);
            // 发布消息
            Message msg = new Message();
            msg.setTopicName("day2dayMaterial");
            // The content carries only the update command; no record is attached, so subscribers
            // learn that something changed but not which record.
            MsgContent<Day2dayMaterial> content = new MsgContent<>();
            content.setCommand(MsgConstant.MSG_COM_UPDATE);
            String json = gson.toJson(content);
            msg.setContent(json);
            // 设置消息出口
            getModule().setMessage(msg);
            // 给仓管发布消息
            Message warehouseMsg = new Message();
            // The warehouse topic receives the same command-only content, serialized separately.
            warehouseMsg.setTopicName("warehouse_day2dayMaterial");
            MsgContent<Day2dayMaterial> warehouseContent = new MsgContent<>();
            warehouseContent.setCommand(MsgConstant.MSG_COM_UPDATE);
            String warehouseJson = gson.toJson(warehouseContent);
            warehouseMsg.setContent(warehouseJson);
            getModule().setMessage(warehouseMsg);
            // Reached only when the update and both message setups finish without an exception.
            financeData.setMark("success");
        } catch (IllegalArgumentException iae) {
            // A null or invalid pojo is expected to surface here; it is logged at info level and
            // gets the same failure mark as any other exception.
            log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
            iae.printStackTrace();
            // Any other exception is printed as well, and the reply is marked as failure too.
            financeData.setMark("failure");
        } catch (Exception e) {
            e.printStackTrace();
            financeData.setMark("failure");
        }
        // Runs after the try/catch, so a reply is sent whether the update succeeded or failed.
        getModule().setData2Info(financeData);
        getModule().ready2Send();
    }

    /**
     * Fetches several pages in one request so the client can fill its page cache without a round
     * trip per page.
     */
    public void getCachedDay2dayMaterial() {
        FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
        // Each entry is parsed with Integer.parseInt below; a non-numeric entry throws
        // NumberFormatException, which this method does not catch.
        List<String> pageNumList = dataFromClient.getPageNumList();
        int pageSize = dataFromClient.getPageSize();
        String currentSort = dataFromClient.getCurrentSort();
        // dateStr转化date
        Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
                new TypeToken<Date>() {
                }.getType());
        // 将date转化为dateBean
        DateBean dateBean = new DateBean();
        // Built once and reused for every requested page, so all pages share the same single-date
        // filter.
        dateBean.setStartDate(date);
        dateBean.setEndDate(date);
        // 封装请求的数据
        HashMap<String, List<Day2dayMaterial>> listDataCache = new HashMap<String, List<Day2dayMaterial>>();
        for (String pageNum : pageNumList) {
            List<Day2dayMaterial> list = null;
            // Chooses the query by sort name; a null currentSort throws NullPointerException, and
            // an unknown name leaves the list null. Example: pageNumList ["1","2"] with "correct"
            // calls getPagedCorrectDay2dayMaterial for pages 1 and 2 and maps "1" and "2" to those
            // lists.
            if (currentSort.equals("time")) {
                list = day2dayMaterialAction.getPagedDay2dayMaterialForFinance(Integer.parseInt(pageNum), pageSize,
                        dateBean);
            } else if (currentSort.equals("unaudited")) {
                list = day2dayMaterialAction.getPagedUnauditedDay2dayMaterial(Integer.parseInt(pageNum), pageSize,
                        dateBean);
            } else if (currentSort.equals("correct")) {
                list = day2dayMaterialAction.getPagedCorrectDay2dayMaterial(Integer.parseInt(pageNum), pageSize,
                        dateBean);
            } else if (currentSort.equals("incorrect")) {
                list = day2dayMaterialAction.getPagedIncorrectDay2dayMaterial(Integer.parseInt(pageNum), pageSize,
                        dateBean);
            }
            // Keys are the original strings, so a repeated entry replaces the earlier list, while
            // "01" and "1" query the same page but are stored under two keys; an unknown sort
            // stores null.
            listDataCache.put(pageNum, list);
        }
        FinanceDataType financeData = new FinanceDataType();
        // The reply holds only the page map; the page size and sort name are not sent back.
        financeData.setCachedDay2dayMaterial(listDataCache);
        getModule().setData2Info(financeData);
        getModule().ready2Send();
    }

}
