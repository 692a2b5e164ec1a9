/*
 * Answers warehouse client requests about materials. Each handler builds a fresh
 * WarehouseDataType, fills it through the action beans looked up in the constructor, then calls
 * setData2Info and ready2Send on the module. Handlers that need input first read the client's
 * WarehouseDataType with getDataFromInfo(type). The list handlers return materials that are paged
 * by page number and size, sorted, searched or filtered by subcategory. The add, update and delete
 * handlers return a mark string and hand topic messages to the module so that other clients reload
 * material, subcategory and dish-material data.
 */
package cn.com.torvalia.pc.modules.response.warehouse;

import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IMaterialAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.action.IUnitAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * 食材信息模块 - reponse客户端请求
 * @ClassName MaterialResp
 */
public class MaterialResp extends ResponseTemplate<WarehouseDataType> {

    private Logger log = LoggerUtil.getLogger(MaterialResp.class);
    private IMaterialAction materialAction;
    private IUnitAction unitAction;
    private ISubCategoryAction subCategoryAction;
    private IImageAction imageAction;
    private Gson gson;
    /**
     * Reflected type for WarehouseDataType, built once here and passed to getDataFromInfo so the
     * generic module can deserialize each request body into this type.
     */
    private Type type;

    /**
     * Looks up each action by bean name from the Spring context, so a missing bean or one that
     * does not implement the cast interface fails here, before any request is handled.
     */
    public MaterialResp(ModuleTemplate<WarehouseDataType> module){
        super(module);
        materialAction = (IMaterialAction) SpringFactory.getBean("materialAction");
        unitAction = (IUnitAction) SpringFactory.getBean("unitAction");
        subCategoryAction =	(ISubCategoryAction) SpringFactory.getBean("subCategoryAction");
        imageAction = (IImageAction) SpringFactory.getBean("imageAction");
        gson = new Gson();
        type = new TypeToken<WarehouseDataType>() {}.getType();
    }
    /**
     * Every paged list passes through Check.checkMaterial before it is put in the response, and so
     * do the pages built by getCachedMaterial.
     */
    public void checkMaterial(List<Material> materialList) {
        Check.checkMaterial(materialList);
    }
    /**
     * 显示食材 - 以序列号
     */
    public void getMaterialSortedBySn() {
        // Page number and page size come straight from the client and are passed on to the query
        // without any range check here.
        WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        List<Material> materials = materialAction.getMaterialSortedBySn(currentPageNo,pageSize);
        checkMaterial(materials);
        WarehouseDataType warehouseData = new WarehouseDataType();
        warehouseData.setMaterials(materials);
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
    /**
     * 显示食材 - 以库存数量
     */
    public void getMaterialSortedByStorage() {
        WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        List<Material> materials = materialAction.getMaterialSortedByStorage(currentPageNo,pageSize);
        checkMaterial(materials);
        WarehouseDataType warehouseData = new WarehouseDataType();
        warehouseData.setMaterials(materials);
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
    /**
     * 显示食材 - 搜索
     */
    public void getMaterialBySearch() {
        WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        // For a search request the search text travels in the condition's conStr field.
        String searchTxt = dataFromClient.getCondition().getConStr();

        List<Material> materials = materialAction.getMaterialBySearch(searchTxt,currentPageNo,pageSize);
        checkMaterial(materials);
        WarehouseDataType warehouseData = new WarehouseDataType();
        warehouseData.setMaterials(materials);
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
    /**
     * 显示食材 - 全部，以序列号
     */
    public void getAllMaterialSortedBySn() {
        // The unpaged "all" lists skip checkMaterial, unlike the paged handlers above.
        List<Material> materials = materialAction.getAllMaterialSortedBySn();
        WarehouseDataType warehouseData = new WarehouseDataType();
        warehouseData.setMaterials(materials);
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
    /**
     * 显示食材 - 全部，以序列号，含单位
     */
    public void getAllMaterialSortedBySnWithUnit() {
        List<Material> materials = materialAction.getAllMaterialSortedBySnWithUnit();
        WarehouseDataType warehouseData = new WarehouseDataType();
        warehouseData.setMaterials(materials);
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
    /**
     * 显示 添加/编辑 食材界面 的下拉选项
     * @返回 单位 和 分类 的POJO实体List
     */
    public void getOptionForMaterial() {
        // Units and material subcategories go back in one response so that the add/edit form can
        // fill both dropdowns in a single round trip.
        List<Unit> units = unitAction.getAllUnit();
        List<SubCategory> subCategorys = subCategoryAction.getAllMaterialSubCategory();

        WarehouseDataType warehouseData = new WarehouseDataType();
        warehouseData.setUnits(units);
        warehouseData.setSubCategorys(subCategorys);

        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }

    public void getMaterialByMaterialSubCategory(){
        WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        // Here conStr carries a SubCategory serialized as JSON, which is parsed back with its own
        // type token before it is used as the query filter.
        SubCategory subcategory = (SubCategory) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<SubCategory>() {}.getType());
        List<Material> materialList = materialAction.getPagedMaterialBySubCategoryWithSth(subcategory,currentPageNo,pageSize);
        checkMaterial(materialList);
        WarehouseDataType warehouseData = new WarehouseDataType();
        warehouseData.setMaterials(materialList);
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
    /**
     * 添加 食材
     * @返回 “是否成功”标记的POJO实体
     */
    public void addMaterial(){
        // The response is created outside the try, so each outcome, including a caught exception,
        // still reaches setData2Info and ready2Send with a mark set.
        WarehouseDataType warehouseData = new WarehouseDataType();
        try{
            WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
            Material material = dataFromClient.getMaterial();

            // The AES value is generated from the storage amount's string form and the current
            // time. If getStorage() returns null, the toString call throws, and the final catch
            // reports "failure".
            String aes = StringUtil.getAES(material.getStorage().toString(), new Date());//自动生成aes
            material.setAES(aes);

            // The insert must come before the image loop, because the loop copies
            // material.getMaterialID() into each image's FKID.
            materialAction.addMaterial(material);

            List<Image> images = material.getImages();

            for(Image image : images){
                image.setFKID(material.getMaterialID());
                imageAction.addImage(image);
            }

            // The "material" topic message carries only the ADD command, with no material list, so
            // receivers learn that something changed but not what.
            Message msg = new Message();
            msg.setTopicName("material");
            MsgContent<Material> content = new MsgContent<Material>();
            content.setCommand(MsgConstant.MSG_COM_ADD);
            String json = gson.toJson(content);
            msg.setContent(json);
            getModule().setMessage(msg);

            // After the change, the subcategory list is reloaded and passed to
            // Counter.count4MaterialSubcategory, and then an UPDATE is published on
            // "materialSubCategory".
            List<SubCategory> materialSubList = subCategoryAction.getAllMaterialSubCategory();
            Counter.count4MaterialSubcategory(materialSubList);

            Message materialSubMsg = new Message();
            materialSubMsg.setTopicName("materialSubCategory");
            MsgContent<SubCategory> materialSubContent = new MsgContent<SubCategory>();
            materialSubContent.setCommand(MsgConstant.MSG_COM_UPDATE);
            materialSubMsg.setContent(gson.toJson(materialSubContent));
            getModule().setMessage(materialSubMsg);

            warehouseData.setMark("success");
        }catch(UncategorizedSQLException usqle){
            usqle.printStackTrace();
            warehouseData.setMark("repeat");
        }catch(DataAccessException da){
            da.printStackTrace();
            warehouseData.setMark("failure");
        }catch(IllegalArgumentException iae){
            log.info("数据库操作违法，所操作的pojo可能为null");
            iae.printStackTrace();
            warehouseData.setMark("failure");
        } catch (Exception e) {
            e.printStackTrace();
            warehouseData.setMark("failure");
        }
        // These two calls run after success or after any caught exception, so the client always
        // gets exactly one reply with a mark.
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
    /**
     * 编辑 食材
     * @返回 “是否成功”标记的POJO实体
     */
    public void updateMaterial() {
        WarehouseDataType warehouseData = new WarehouseDataType();
        try{
            WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
            Material material = dataFromClient.getMaterial();

            // The client sends the whole edited material, and the action updates it as a whole.
            materialAction.updateMaterial(material);

            List<Image> images = material.getImages();

            // Images that already have an imageID are updated. Images without one were attached
            // during the edit and are inserted instead.
            for(Image image : images){
                if(image.getImageID()!=null){
                    imageAction.updateImage(image);
                }else{
                    imageAction.addImage(image);
                }
            }
            // The client supplies the paths of the images it removed, and FileUtil.deleteFtpFile
            // deletes those files on the FTP server.
            List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
            FileUtil.deleteFtpFile(deleteImgPaths);
            Message msg = new Message();
            msg.setTopicName("material");
            MsgContent<Material> content = new MsgContent<Material>();
            // Unlike add and delete, the update message carries the edited material in updateList,
            // so receivers get the new values directly.
            ArrayList<Material> materials = new ArrayList<Material>();
            materials.add(material);
            content.setUpdateList(materials);
            content.setCommand(MsgConstant.MSG_COM_UPDATE);
            String json = gson.toJson(content);
            msg.setContent(json);
            getModule().setMessage(msg);

            List<SubCategory> materialSubList = subCategoryAction.getAllMaterialSubCategory();
            Counter.count4MaterialSubcategory(materialSubList);

            Message materialSubMsg = new Message();
            materialSubMsg.setTopicName("materialSubCategory");
            MsgContent<SubCategory> materialSubContent = new MsgContent<SubCategory>();
            materialSubContent.setCommand(MsgConstant.MSG_COM_UPDATE);
            materialSubMsg.setContent(gson.toJson(materialSubContent));
            getModule().setMessage(materialSubMsg);

            // The mark is already "success" here. If sending the dish2Material message below
            // throws, the catch blocks overwrite the mark with "failure".
            warehouseData.setMark("success");

            // Dish-to-material data is announced as updated because changing a material can affect
            // the data on that topic. This message is sent only when everything above has
            // succeeded.
            Message d2aMsg = new Message();
            d2aMsg.setTopicName("dish2Material");
            MsgContent<Dish2Material> d2aContent =
                    new MsgContent<Dish2Material>();
            d2aContent.setCommand(MsgConstant.MSG_COM_UPDATE);
            String d2aJson = gson.toJson(d2aContent);
            d2aMsg.setContent(d2aJson);
            getModule().setMessage(d2aMsg);
        }catch(UncategorizedSQLException usqle){
            usqle.printStackTrace();
            warehouseData.setMark("repeat");
        }catch(DataAccessException da){
            da.printStackTrace();
            warehouseData.setMark("failure");
        }catch(IllegalArgumentException iae){
            log.info("数据库操作违法，所操作的pojo可能为null");
            iae.printStackTrace();
            warehouseData.setMark("failure");
        } catch (Exception e) {
            e.printStackTrace();
            warehouseData.setMark("failure");
        }
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
    /**
     * 删除 食材
     * @返回 “是否成功”标记的POJO实体
     */
    public void deleteMaterial() {
        WarehouseDataType warehouseData = new WarehouseDataType();
        try{
            WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
            Material material = dataFromClient.getMaterial();
            // A material for which isUsing returns true is not touched at all: no rows or files
            // are deleted, no messages are sent, and the mark is "is_using".
            boolean flag = materialAction.isUsing(material);
            if(flag==false){
                materialAction.deleteMaterial(material);

                List<String> deleteImgPaths = new ArrayList<String>();
                List<Image> images = material.getImages();
                // Each image row is deleted and its server-side file path is collected, so all
                // files are removed in one FTP call after the loop.
                for(Image image : images){
                    imageAction.deleteImage(image);
                    // The server path is built from the client-side address by replacing every
                    // "client" with "server" and appending the file name. For example, address
                    // "/client/img/" with file "a.jpg" gives "/server/img/a.jpg".
                    String deleteImgPath = image.getAddress().replace("client", "server") + image.getFileName();
                    deleteImgPaths.add(deleteImgPath);
                }
                FileUtil.deleteFtpFile(deleteImgPaths); //FTP删除图片
                Message msg = new Message();
                msg.setTopicName("material");
                MsgContent<Material> content = new MsgContent<Material>();
                content.setCommand(MsgConstant.MSG_COM_DELETE);
                String json = gson.toJson(content);
                msg.setContent(json);
                getModule().setMessage(msg);

                List<SubCategory> materialSubList = subCategoryAction.getAllMaterialSubCategory();
                Counter.count4MaterialSubcategory(materialSubList);

                Message materialSubMsg = new Message();
                materialSubMsg.setTopicName("materialSubCategory");
                MsgContent<SubCategory> materialSubContent = new MsgContent<SubCategory>();
                materialSubContent.setCommand(MsgConstant.MSG_COM_UPDATE);
                materialSubMsg.setContent(gson.toJson(materialSubContent));
                getModule().setMessage(materialSubMsg);

                warehouseData.setMark("success");
            }else{
                warehouseData.setMark("is_using");
            }

        }catch(DataAccessException da){
            da.printStackTrace();
            warehouseData.setMark("failure");
        }catch(IllegalArgumentException iae){
            log.info("数据库操作违法，所操作的pojo可能为null");
            iae.printStackTrace();
            warehouseData.setMark("failure");
        } catch (Exception e) {
            e.printStackTrace();
            warehouseData.setMark("failure");
        }
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
    /**
     * 把缓存里的内容，照搬一遍。
     * @返回 Map<页数,食材List>
     */
    public void getCachedMaterial() {
        // Reloads several pages in one request and returns a map from each requested page string
        // to its material list, using whichever query matches the client's current sort.
        WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
        // Page numbers arrive as strings and are parsed per iteration with Integer.parseInt. A
        // non-numeric entry throws NumberFormatException, which this method does not catch.
        List<String> pageNumList = dataFromClient.getPageNumList();
        int pageSize = dataFromClient.getPageSize();
        String currentSort = dataFromClient.getCurrentSort();
        HashMap<String,List<Material>> cachedMaterial = new HashMap<String, List<Material>>();

        // Example: pageNumList ["1","3"] with pageSize 20 and sort "sn" runs two queries and
        // returns {"1": first 20, "3": third 20}. A duplicated page string is queried again and
        // overwrites its own key.
        for(String pageNum : pageNumList){
            System.out.println("pageNum : "+pageNum);
            List<Material> list = null;
            // The sort names "sn", "number", "search" and "category" select the same queries as
            // the single-page handlers above. For any other name, list stays null and that null is
            // still checked and stored.
            if(currentSort.equals("sn")){
                list = materialAction.getMaterialSortedBySn(Integer.parseInt(pageNum),pageSize);
            }else if(currentSort.equals("number")){
                list = materialAction.getMaterialSortedByStorage(Integer.parseInt(pageNum),pageSize);
            }else if(currentSort.equals("search")){
                // For "search" and "category", the condition is read again inside the loop, so
                // every page uses the same filter.
                String searchTxt = dataFromClient.getCondition().getConStr();
                list = materialAction.getMaterialBySearch(searchTxt,Integer.parseInt(pageNum),pageSize);
            }else if(currentSort.equals("category")){
                SubCategory subcategory = (SubCategory)GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(),new TypeToken<SubCategory>(){}.getType());
                list = materialAction.getPagedMaterialBySubCategoryWithSth(subcategory,Integer.parseInt(pageNum),pageSize);
            }
            checkMaterial(list);
            // The key is the original string from the client, not the parsed int, so the client
            // can look pages up with the same strings it sent.
            cachedMaterial.put(pageNum, list);
        }
        WarehouseDataType warehouseData = new WarehouseDataType();
        warehouseData.setCachedMaterial(cachedMaterial);
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
    /**
     * Returns only the material subcategory list, without the unit list or the Counter step used
     * after changes.
     */
    public void getAllMaterialSubcategory(){
        List<SubCategory> subCategorys = subCategoryAction.getAllMaterialSubCategory();
        WarehouseDataType warehouseData = new WarehouseDataType();
        warehouseData.setSubCategorys(subCategorys);
        getModule().setData2Info(warehouseData);
        getModule().ready2Send();
    }
}
