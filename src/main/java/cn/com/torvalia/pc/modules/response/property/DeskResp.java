/*
 * Answers desk requests. Each handler reads a PropertyDataType from the module's incoming info,
 * calls the desk or layout action fetched from Spring, puts a new PropertyDataType reply back with
 * setData2Info, and then calls ready2Send. The read handlers return a page of desks in one of
 * several orders, all layouts, desks filtered by a layout, or a map of several pages at once. The
 * add, update and delete handlers write through the desk action and report the outcome as a mark
 * string. They also queue notification messages on the "desk", "waiter_desk" and "usherDesk"
 * topics, and may recompute room and floor counts through Counter and notify "room" and "floor".
 */
package cn.com.torvalia.pc.modules.response.property;

import cn.com.torvalia.pc.action.IDeskAction;
import cn.com.torvalia.pc.action.ILayoutAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * 处理有关桌子所有的请求响应
 */
public class DeskResp extends ResponseTemplate<PropertyDataType>{

    /**
     * Used only by the IllegalArgumentException branches of the three write handlers.
     */
    private Logger log = LoggerUtil.getLogger(DeskResp.class);
    /**
     * Looked up by bean name when the object is built. It supplies the layout behind a desk and
     * the full floor and room lists that Counter recounts.
     */
    private ILayoutAction layoutAction = (ILayoutAction) SpringFactory.getBean("layoutAction");
    /**
     * Performs every desk query and write; each handler passes the client's values to it
     * unchanged.
     */
    private IDeskAction deskAction = (IDeskAction) SpringFactory.getBean("deskAction");
    /**
     * Passed to getDataFromInfo so each handler parses the incoming payload as a PropertyDataType.
     */
    private Type type = new TypeToken<PropertyDataType>(){}.getType();
    /**
     * Serializes MsgContent notification bodies into the JSON strings that are set as Message
     * content.
     */
    private Gson gson = new Gson();

    /**
     * The module carries both the incoming request data and the outgoing reply and messages for
     * this response.
     */
    public DeskResp(ModuleTemplate<PropertyDataType> module) {
        super(module);
    }

    public void getPagedDesk() {
        // 默认按顺序存取桌号
        PropertyDataType dataFromClient =
                getModule().getDataFromInfo(type);
        // The page number and size come straight from the client. Whether pages start at 0 or 1 is
        // decided by the desk action, not here.
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();

        // This unsorted query is the one getCachedDesk uses when currentSort is the empty string.
        List<Desk> desks = deskAction.getPagedDesk(currentPageNo, pageSize);

        // The reply is a fresh object holding only the desk list, so none of the client's paging
        // fields are echoed back.
        PropertyDataType propertyeData = new PropertyDataType();
        propertyeData.setDesks(desks);

        //packaging
        getModule().setData2Info(propertyeData);
        // Called last, after setData2Info has stored the reply; every handler here keeps this
        // order.
        getModule().ready2Send();
    }

    /**
     * Same flow as getPagedDesk, but ordered by sn; getCachedDesk picks this query when
     * currentSort is "sn".
     */
    public void getPagedDeskSortedBySn() {
        PropertyDataType dataFromClient =
                getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();

        List<Desk> desks = deskAction.getPagedDeskSortedBySn(currentPageNo, pageSize);

        PropertyDataType propertyeData = new PropertyDataType();
        propertyeData.setDesks(desks);

        //packaging
        getModule().setData2Info(propertyeData);
        getModule().ready2Send();
    }

    /**
     * Same flow, ordered by availability; matches currentSort "available" in getCachedDesk.
     */
    public void getPagedDeskSortedByAvailable() {
        PropertyDataType dataFromClient =
                getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();

        List<Desk> desks = deskAction.getPagedDeskSortedByAvailable(currentPageNo, pageSize);

        PropertyDataType propertyeData = new PropertyDataType();
        propertyeData.setDesks(desks);

        //packaging
        getModule().setData2Info(propertyeData);
        getModule().ready2Send();
    }

    /**
     * Same flow, ordered the other way for availability; matches currentSort "unavailable" in
     * getCachedDesk.
     */
    public void getPagedDeskSortedByUnavailable() {
        PropertyDataType dataFromClient =
                getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();

        List<Desk> desks = deskAction.getPagedDeskSortedByUnavailable(currentPageNo, pageSize);

        PropertyDataType propertyeData = new PropertyDataType();
        propertyeData.setDesks(desks);

        //packaging
        getModule().setData2Info(propertyeData);
        getModule().ready2Send();
    }

    /**
     * Ignores any client payload and returns every layout, so the client can list floors and
     * rooms.
     */
    public void getAllFloorNRoom() {
        List<Layout> layouts = layoutAction.getAllLayout();
        PropertyDataType propertyeData = new PropertyDataType();
        propertyeData.setLayouts(layouts);
        getModule().setData2Info(propertyeData);
        getModule().ready2Send();
    }

    public void getDeskByLayout() {
        PropertyDataType dataFromClient =
                getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        // The layout filter arrives as a JSON string in the condition's conStr and is parsed into
        // a Layout before the paged query runs.
        Layout layout = (Layout) GsonUtil.getObjectFromGson
                (dataFromClient.getCondition().getConStr(),new TypeToken<Layout>(){}.getType());

        List<Desk> desks = deskAction.getPagedDeskByLayout(layout, currentPageNo, pageSize);

        PropertyDataType propertyeData = new PropertyDataType();
        propertyeData.setDesks(desks);

        //packaging
        getModule().setData2Info(propertyeData);
        getModule().ready2Send();
    }

    /**
     * The reply mark is "success", "repeat" or "failure". Notifications are queued on the module
     * as they are built.
     */
    public void addDesk() {
        PropertyDataType propertyDataType = new PropertyDataType();
        Message desk_msg = new Message();

        try {
            PropertyDataType dataFromClient =
                    getModule().getDataFromInfo(type);
            Desk desk = dataFromClient.getDesk();
            // The layout is read from the database by the desk's layout ID before the insert, and
            // its type later decides which counts to refresh.
            Layout layout = layoutAction.getLayoutByID(desk.getLayout().getLayoutID());

            deskAction.addDesk(desk);

            // The three desk-topic messages carry only the add command and no desk data.
            desk_msg.setTopicName("desk");
            MsgContent<Desk> desk_content = new MsgContent<>();
            desk_content.setCommand(MsgConstant.MSG_COM_ADD);
            String desk_json = gson.toJson(desk_content);
            desk_msg.setContent(desk_json);
            getModule().setMessage(desk_msg);

            Message waiterDeskMsg = new Message();
            waiterDeskMsg.setTopicName("waiter_desk");
            MsgContent<Desk> waiterDeskContent = new MsgContent<>();
            waiterDeskContent.setCommand(MsgConstant.MSG_COM_ADD);
            String waiterDeskJson = gson.toJson(waiterDeskContent);
            waiterDeskMsg.setContent(waiterDeskJson);
            getModule().setMessage(waiterDeskMsg);

            Message usherDeskMsg = new Message();
            usherDeskMsg.setTopicName("usherDesk");
            MsgContent<Desk> usherDeskContent = new MsgContent<>();
            usherDeskContent.setCommand(MsgConstant.MSG_COM_ADD);
            String usherDeskJson = gson.toJson(usherDeskContent);
            usherDeskMsg.setContent(usherDeskJson);
            getModule().setMessage(usherDeskMsg);

            // Type 1 recounts floors only and notifies "floor". Type 2 recounts rooms, then
            // floors, and notifies "room" then "floor". Any other type refreshes no counts.
            if (layout.getLayoutType() == 1){
                Counter.count4Floor(layoutAction.getAllFloor());

                Message msg = new Message();
                msg.setTopicName("floor");
                MsgContent<Layout> content = new MsgContent<>();
                content.setCommand(MsgConstant.MSG_COM_UPDATE);
                String json = gson.toJson(content);
                msg.setContent(json);
                getModule().setMessage(msg);

            }else if (layout.getLayoutType() == 2){
                // For a room, both room and floor counts are recomputed before notifying.
                Counter.count4Room(layoutAction.getAllRoom());
                Counter.count4Floor(layoutAction.getAllFloor());

                Message room_msg = new Message();
                room_msg.setTopicName("room");
                MsgContent<Layout> content = new MsgContent<>();
                content.setCommand(MsgConstant.MSG_COM_UPDATE);
                String json = gson.toJson(content);
                room_msg.setContent(json);
                getModule().setMessage(room_msg);

                Message msg_floor = new Message();
                msg_floor.setTopicName("floor");
                MsgContent<Layout> floor_content = new MsgContent<>();
                floor_content.setCommand(MsgConstant.MSG_COM_UPDATE);
                String floor_json = gson.toJson(floor_content);
                msg_floor.setContent(floor_json);
                getModule().setMessage(msg_floor);

            }

            // Reached only if every step above finished. Messages already passed to setMessage
            // before an exception are not withdrawn by the catches below.
            propertyDataType.setMark("success");
        }catch (UncategorizedSQLException usqle){
            usqle.printStackTrace();
            propertyDataType.setMark("repeat");

        }catch (DataAccessException da){
            da.printStackTrace();
            propertyDataType.setMark("failure");

        }catch (IllegalArgumentException iae){
            log.info("数据库操作违法，所操作的pojo可能为null");
            iae.printStackTrace();
            propertyDataType.setMark("failure");

        }catch (Exception e){
            e.printStackTrace();
            propertyDataType.setMark("failure");
        }

        // The reply is sent whatever the outcome, carrying only the mark.
        getModule().setData2Info(propertyDataType);
        getModule().ready2Send();
    }

    /**
     * Unlike add and delete, this handler puts the updated desk into the "desk" message's
     * updateList. The waiter and usher messages carry only the command.
     */
    public void updateDesk() {
        PropertyDataType propertyDataType = new PropertyDataType();
        try {
            PropertyDataType dataFromClient =
                    getModule().getDataFromInfo(type);
            Desk desk = dataFromClient.getDesk();

            deskAction.updateDesk(desk);

            // The mark is set before the notifications are built. If a later step throws into the
            // final Exception catch, the reply carries "failure" instead.
            propertyDataType.setMark("success");

            Message desk_msg = new Message();
            desk_msg.setTopicName("desk");
            MsgContent<Desk> desk_content = new MsgContent<>();
            // Example: updating a single desk yields a "desk" message whose updateList holds
            // exactly that one desk.
            ArrayList<Desk> desks = new ArrayList<>();
            desks.add(desk);
            desk_content.setUpdateList(desks);
            desk_content.setCommand(MsgConstant.MSG_COM_UPDATE);
            String desk_json = gson.toJson(desk_content);
            desk_msg.setContent(desk_json);
            getModule().setMessage(desk_msg);

            Message waiterDeskMsg = new Message();
            waiterDeskMsg.setTopicName("waiter_desk");
            MsgContent<Desk> waiterDeskContent = new MsgContent<>();
            waiterDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
            String waiterDeskJson = gson.toJson(waiterDeskContent);
            waiterDeskMsg.setContent(waiterDeskJson);
            getModule().setMessage(waiterDeskMsg);

            Message usherDeskMsg = new Message();
            usherDeskMsg.setTopicName("usherDesk");
            MsgContent<Desk> usherDeskContent = new MsgContent<>();
            usherDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
            String usherDeskJson = gson.toJson(usherDeskContent);
            usherDeskMsg.setContent(usherDeskJson);
            getModule().setMessage(usherDeskMsg);

            // The previous layout comes from the client payload, not from the database, so the
            // comparison trusts whatever old layout the client sent.
            Layout layoutOld = dataFromClient.getOldLayout();
            Layout layoutNew = desk.getLayout();
            // The layout type is not checked here. Example: a desk moved from layout 3 to layout 5
            // triggers a room recount with a "room" message, then a floor recount with a "floor"
            // message. If the IDs match, only the three desk messages are queued.
            if ( layoutNew.getLayoutID() != layoutOld.getLayoutID()){
                Counter.count4Room(layoutAction.getAllRoom());

                Message msg_layoutNew = new Message();
                msg_layoutNew.setTopicName("room");
                MsgContent<Layout> content_layoutNew = new MsgContent<>();
                content_layoutNew.setCommand(MsgConstant.MSG_COM_UPDATE);
                String json_layoutNew = gson.toJson(content_layoutNew);
                msg_layoutNew.setContent(json_layoutNew);
                getModule().setMessage(msg_layoutNew);

                Counter.count4Floor(layoutAction.getAllFloor());
                Message msg_floor = new Message();
                msg_floor.setTopicName("floor");
                MsgContent<Layout> content_floor = new MsgContent<>();
                content_floor.setCommand(MsgConstant.MSG_COM_UPDATE);
                String json_layoutOld = gson.toJson(content_floor);
                msg_floor.setContent(json_layoutOld);
                getModule().setMessage(msg_floor);

            }

        }catch (UncategorizedSQLException usqle){
            usqle.printStackTrace();
            propertyDataType.setMark("repeat");

        }catch (DataAccessException da){
            da.printStackTrace();
            propertyDataType.setMark("failure");

        }catch (IllegalArgumentException iae){
            log.info("数据库操作违法，所操作的pojo可能为null");
            iae.printStackTrace();
            propertyDataType.setMark("failure");

        }catch (Exception e){
            e.printStackTrace();
            propertyDataType.setMark("failure");
        }

        getModule().setData2Info(propertyDataType);
        getModule().ready2Send();
    }

    /**
     * Unlike addDesk and updateDesk, this handler has no UncategorizedSQLException branch. Such
     * errors land in the DataAccessException catch and are reported as "failure", never as
     * "repeat".
     */
    public void deleteDesk() {
        PropertyDataType propertyDataType = new PropertyDataType();
        Message desk_msg = new Message();
        try {
            PropertyDataType dataFromClient =
                    getModule().getDataFromInfo(type);
            Desk desk = dataFromClient.getDesk();
            // The layout is fetched before the delete, while the desk still carries its layout
            // reference.
            Layout layout = layoutAction.getLayoutByID(desk.getLayout().getLayoutID());

            deskAction.deleteDesk(desk);

            // The mark is set right after the delete. A later exception switches it to "failure"
            // in the catches below.
            propertyDataType.setMark("success");
            desk_msg.setTopicName("desk");
            MsgContent<Desk> desk_content = new MsgContent<>();
            desk_content.setCommand(MsgConstant.MSG_COM_DELETE);
            String desk_json = gson.toJson(desk_content);
            desk_msg.setContent(desk_json);
            getModule().setMessage(desk_msg);

            Message waiterDeskMsg = new Message();
            waiterDeskMsg.setTopicName("waiter_desk");
            MsgContent<Desk> waiterDeskContent = new MsgContent<>();
            waiterDeskContent.setCommand(MsgConstant.MSG_COM_DELETE);
            String waiterDeskJson = gson.toJson(waiterDeskContent);
            waiterDeskMsg.setContent(waiterDeskJson);
            getModule().setMessage(waiterDeskMsg);

            Message usherDeskMsg = new Message();
            usherDeskMsg.setTopicName("usherDesk");
            MsgContent<Desk> usherDeskContent = new MsgContent<>();
            usherDeskContent.setCommand(MsgConstant.MSG_COM_DELETE);
            String usherDeskJson = gson.toJson(usherDeskContent);
            usherDeskMsg.setContent(usherDeskJson);
            getModule().setMessage(usherDeskMsg);

            // Type 1 recounts floors and notifies "floor".
            if (layout.getLayoutType() == 1){
                Counter.count4Floor(layoutAction.getAllFloor());

                Message msg = new Message();
                msg.setTopicName("floor");
                MsgContent<Layout> content = new MsgContent<>();
                content.setCommand(MsgConstant.MSG_COM_UPDATE);
                String json = gson.toJson(content);
                msg.setContent(json);
                getModule().setMessage(msg);

            }else if (layout.getLayoutType() == 2){
                // For type 2, the room recount and "room" message come before the floor recount
                // and "floor" message. In addDesk, both recounts run before either message.
                Counter.count4Room(layoutAction.getAllRoom());

                Message room_msg = new Message();
                room_msg.setTopicName("room");
                MsgContent<Layout> content = new MsgContent<>();
                content.setCommand(MsgConstant.MSG_COM_UPDATE);
                String json = gson.toJson(content);
                room_msg.setContent(json);
                getModule().setMessage(room_msg);

                Counter.count4Floor(layoutAction.getAllFloor());
                Message msg_floor = new Message();
                msg_floor.setTopicName("floor");
                MsgContent<Layout> floor_content = new MsgContent<>();
                floor_content.setCommand(MsgConstant.MSG_COM_UPDATE);
                String floor_json = gson.toJson(floor_content);
                msg_floor.setContent(floor_json);
                getModule().setMessage(msg_floor);
            }

        }catch (DataAccessException da){
            da.printStackTrace();
            propertyDataType.setMark("failure");

        }catch (IllegalArgumentException iae){
            log.info("数据库操作违法，所操作的pojo可能为null");
            iae.printStackTrace();
            propertyDataType.setMark("failure");

        }catch (Exception e){
            e.printStackTrace();
            propertyDataType.setMark("failure");
        }

        getModule().setData2Info(propertyDataType);
        getModule().ready2Send();
    }

    /**
     * 获取到的页面为当前显示的页面号的集合，返回包含在该集合中的页面的缓存
     */
    public void getCachedDesk(){
        // Returns several pages in one reply, keyed by the page-number strings the client sent.
        PropertyDataType dataFromClient =
                getModule().getDataFromInfo(type);
        List<String> pageNumList = dataFromClient.getPageNumList();
        int pageSize = dataFromClient.getPageSize();
        String currentSort = dataFromClient.getCurrentSort();

        HashMap<String,List<Desk>> cachedDesk = new HashMap<>();

        // Example: pageNumList ["2","3"] with pageSize 10 and currentSort "sn" makes two calls,
        // getPagedDeskSortedBySn(2,10) and (3,10), and builds the map {"2": first page, "3":
        // second page}.
        for (String pageNum : pageNumList){
            // If currentSort matches none of the branches, list stays null and that page is stored
            // as null.
            List<Desk> list = null;
            if (currentSort.equals("")){
                // Integer.parseInt throws NumberFormatException for a non-numeric entry. Nothing
                // in this method catches it.
                list = deskAction.getPagedDesk(Integer.parseInt(pageNum), pageSize);
            }else if (currentSort.equals("sn")){
                list = deskAction.getPagedDeskSortedBySn(Integer.parseInt(pageNum), pageSize);
            }else if (currentSort.equals("available")){
                list = deskAction.getPagedDeskSortedByAvailable(Integer.parseInt(pageNum), pageSize);
            }else if (currentSort.equals("unavailable")){
                list = deskAction.getPagedDeskSortedByUnavailable(Integer.parseInt(pageNum), pageSize);
            }else if (currentSort.equals("category")){
                // For "category", the layout condition is parsed again from conStr on each pass
                // through the loop.
                Layout layout = (Layout) GsonUtil.getObjectFromGson
                        (dataFromClient.getCondition().getConStr(),new TypeToken<Layout>(){}.getType());
                list = deskAction.getPagedDeskByLayout(layout, Integer.parseInt(pageNum), pageSize);
            }
            // A page number listed twice maps to one key, and the later result replaces the
            // earlier one.
            cachedDesk.put(pageNum, list);
        }

        PropertyDataType propertyData = new PropertyDataType();
        // The reply carries only the page map, not the sort or paging fields.
        propertyData.setCachedDesk(cachedDesk);
        getModule().setData2Info(propertyData);
        getModule().ready2Send();

    }

}
