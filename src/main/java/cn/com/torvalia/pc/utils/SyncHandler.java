/*
 * Runs a background loop that pushes locally changed database rows to a cloud sync service and
 * uploads their images over FTP. The constructor reads the scan interval, loads or creates the
 * restaurant record that supplies the guid, initial time and sync switch, and builds the FTP URL.
 * run() then either syncs only the Restaurant table or asks the service for a table list and
 * cycles through it forever. Each table's progress lives in tableStatus: N means query it, Y means
 * nothing is left, U means image uploads are in flight. handle() sends rows and, on success, marks
 * them synced or hands off to the image upload paths, whose transfer callbacks set the flag later.
 * setClose(true) ends the loop after one final restaurant sync.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanFields;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoCollector;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.PropertyInfo;
import cn.com.torvalia.pc.community.ServIPSupplior;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.hqlImp.BaseDaoImp;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.dataType.SyncDataType;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.dataProcess.FileTransferProcessor;
import cn.com.torvalia.pc.ui.dataProcess.SyncDataProcessor;
import cn.com.torvalia.pc.utils.connectTools.PropertiesHelper;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class SyncHandler implements Runnable {
    Logger log = LoggerUtil.getLogger(SyncHandler.class);
    public static final String SYNC_NO = "no";
    public static final String SYNC_YES = "yes";
    /**
     * Chooses the mode of run(). It is filled from the restaurant record in checkGUID, and
     * setSyncFunc can replace it before the thread starts.
     */
    private Integer syncFunc = 0;
    /**
     * Milliseconds to sleep after each table, not after each pass, so a pass over 5 tables at 1000
     * ms takes at least 5 seconds.
     */
    private long delay = 1000;
    /**
     * Volatile so a setClose call from another thread is seen by the loop, which checks it after
     * every table.
     */
    private volatile boolean close = false;
    private SyncDataProcessor syncProc = new SyncDataProcessor();
    String guid = null;
    private String initialTime = null;
    /**
     * One DAO per table name, filled by initDaoImps before the loop reads it.
     */
    private HashMap<String, BaseDaoImp> daoImps = new HashMap<String, BaseDaoImp>();
    /**
     * get and put are synchronized because the upload pool thread and FTP callbacks write flags
     * while run() reads them.
     */
    public HashMap<String, String> tableStatus = new HashMap<String, String>() {
        @Override
        public synchronized String get(Object key) {
            return super.get(key);
        }

        @Override
        public synchronized String put(String key, String value) {
            return super.put(key, value);
        }
    };
    /**
     * initFtpURL appends account, host and port plus a trailing slash, and server image paths are
     * then appended directly to it.
     */
    String ftpURL = "ftp://" ;

    private static BeanInfoCollector collector = BeanInfoCollector.getInstance();
    /**
     * Holds the field set last looked up by getLatestTsp.
     */
    BeanFields bean = null;

    /**
     * Reads the scan interval from Setting.properties. A missing key, or a value parseInt rejects
     * such as "abc", causes the current default of 1000 to be written back to the file. checkGUID
     * must run before the thread starts because it sets syncFunc, guid and initialTime.
     */
    public SyncHandler() {
        String file_name = "Setting.properties";
        Properties property = PropertiesUtil.loadProperties(file_name);
        if (property != null) {
            try {
                Set<String> sets = property.stringPropertyNames();
                if (sets.contains("sync_scan_time_interval")) {
                    String time = property.getProperty("sync_scan_time_interval");
                    delay = Integer.parseInt(time);
                } else {
                    PropertiesUtil.setProperty(file_name, "sync_scan_time_interval", delay + "");
                }
            } catch (Exception e) {

                PropertiesUtil.setProperty(file_name, "sync_scan_time_interval", delay + "");
            }

        }

        checkGUID();
        initFtpURL() ;
    }

    @Override
    public void run() {
        // N:该表需要查询同步
        // Y:该表数据已经同步完毕,无需查询
        if(syncFunc == FieldConstant.RESTAURANT_SYNC_fUNC_OFF) {
            // With the sync switch off, only the Restaurant table is synced once, and the thread
            // then ends.
            syncRestaurant();
        } else if(syncFunc == FieldConstant.RESTAURANT_SYNC_fUNC_ON) {
            // A null reply or an empty table list ends the thread without any syncing.
            SyncDataType syncData = syncProc.getData("getTables", null);
            if(syncData == null) {
                log.info("请求getTables返回的数据syncData是null,同步线程停止") ;
                return ;
            }
            List<String> tables = syncData.getTables();
            if(tables == null||tables.size() == 0) {
                log.info("tables is null or tables' size is 0,同步线程停止") ;
                return ;
            }
            // Both maps must be filled before the loop, because status lookups and DAO lookups for
            // an unknown table would return null.
            initDaoImps(tables);
            initTableStatus(tables);
            while(true) {
                for(String table:tables) {
                    // A table at U matches neither branch below, so it is skipped while its
                    // uploads run, but the close check and the delay still apply.
                    String status = tableStatus.get(table);
                    //普通表以及Restaurant表都在这里查询同步
                    if(status.equals("N")) {
                        BaseDaoImp baseDao = daoImps.get(table);
                        Date start = new Date();
                        log.info("开始查询"+table+"表");
                        List list = null;
                        try {
                            // A failed query leaves the status at N so the table is retried next
                            // pass. The continue also skips the close check and the delay for that
                            // table.
                            list = baseDao.getSyncData(table);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(e instanceof SQLException) {
                                log.info("SyncHandler查询出现SQLException，继续查询下一张表");
                            }
                            continue;
                        }

                        log.info("查询"+table+"表需要同步的记录"+list.size()+"条，耗时："+(new Date().getTime() - start.getTime())+"ms");
                        //如果查询结果有记录
                        if(list != null) {
                            //如果同步记录数为0，表示没有数据需要同步，跳过该表下一次查询
                            if(list.size() == 0) {
                                // Nothing in this class sets Y back to N, so a table found empty
                                // is not queried again for the life of this thread.
                                tableStatus.put(table, "Y") ;
                                log.info(table+"表第一次查询完毕，无数据需要同步，同步标记置为"+ "Y");
                            }else if(table.equals("Restaurant")) { //需要上传图片复用 FileTransferProcessor
                                // The rows just read are dropped. syncRestaurant queries again
                                // through its own DAO.
                                syncRestaurant();
                            }else
                            { //非“Restaurant”表
                                handle(table,list,baseDao);
                            }
                        }
                    }
                    else if(status.equals("Y") ){
                        log.info(table+"表同步标记为"+"Y"+"，暂无需要同步的记录，无需查询");
                    }
                    if(close) {
                        // One last restaurant sync runs before the thread returns.
                        syncRestaurant();
                        return;
                    }
                    delay();
                }
            }
        }

    }

    /**
     * 将所有同步表的同步标记初始化为N
     * @param tables
     */
    private void initTableStatus(List<String> tables) {
        for(String table:tables) {
            tableStatus.put(table, "N");
        }

    }

    /**
     * Runs in a pool thread so the scan loop keeps going; handle has already set Image to U.
     * Images with a missing name or address, or an address under Directory.IMAGES, are marked
     * synced without upload. Images that exist on the FTP server are queued by source URL and
     * target directory.
     */
    private void uploadSyncImg(final List list, final BaseDaoImp baseDao) {
        TCPThreadPool.getInstance().createThread("uploadSyncImg", new Runnable()
        {
            int syncImgCount = 0;

            @Override
            public void run()
            {
                List<Image> images = list;
                FtpClientInfo info = FtpClientInfoFactory.getInfoToCloud();// 获取上传云端的ftp配置信息对象
                HashMap<String, String> fileList = new HashMap<String, String>();
                List<String> sequence = new ArrayList<String>();
                for(Image image:images){
                    String fileName = image.getFileName() ;
                    String address = image.getAddress() ;

                    if(fileName == null || address == null || address.startsWith(Directory.IMAGES)) {
                        log.info("图片路径不完整,不上传,并即将修改对应的ImageID = "+image.getImageID()+"的Image记录sync字段为'Y'") ;
                        baseDao.updateSyncData(image) ;
                        continue ;
                    }
                    String imgPath = address + fileName ;
                    String serverImgPath = imgPath.replace("client", "server");
                    String absoluteImgPath = ftpURL + serverImgPath ;
                    boolean fileExist = true ;
                    fileExist =  FileUtil.isFtpFileExist(serverImgPath, ServIPSupplior.SERVER_TO_SERVER);
                    if(fileExist) {
                        log.info("图片"+serverImgPath+"在ftpServer上存在,即将上传至cloud");
                        String path = address.replace("client", "cloud");
                        // If the client-to-cloud path is A + BUSINESS + B, the target becomes A +
                        // BUSINESS + guid + "/" + B, which places each restaurant's images under
                        // its own guid.
                        String[] s = path.split(Directory.BUSINESS) ;
                        String cloudImgPath =  s[0] + Directory.BUSINESS + guid + "/" + s[1] ;
                        fileList.put(absoluteImgPath, cloudImgPath) ;
                        sequence.add(absoluteImgPath) ;
                    }else {
                        log.info("图片"+serverImgPath+"在ftpServer上不存在,不上传,并即将修改对应的ImageID = "+image.getImageID()+"的Image记录sync字段为'Y'："+serverImgPath);
                        baseDao.updateSyncData(image) ;
                    }
                }
                if(sequence.size() > 0) {
                    info.setFileList(fileList);
                    info.setSequence(sequence);
                    info.setUploadOrDownload("upload");
                    FileTransferProcessor  processor = new FileTransferProcessor(new IFileNotify() {

                        @Override
                        public boolean notify(String finishedFile,boolean success) {
                            String fileName = FileUtil.getFileName(finishedFile) ;
                            if(success) {
                                log.info("图片"+fileName +"成功上传到云端");
                                // 并修改对应的图片记录数据的sync字段值
                                for(Image image:images) {
                                    if(image.getFileName() != null && image.getFileName().equals(fileName)) {
                                        baseDao.updateSyncData(image) ;
                                        log.info("图片"+fileName +"对应的Image记录已修改sync字段为'Y'");
                                        syncImgCount ++ ;
                                    }
                                }


                            }else {
                                log.info("图片"+fileName +"成功上传到云端失败");
                            }
                            // Once the count reaches the size of the whole list, the table is set
                            // to Y.
                            if(syncImgCount == images.size()) {
                                tableStatus.put("Image", "Y") ;
                                log.info("Image表所有记录对应的图片都上传完毕，将记录sync字段修改为Y，将表同步标记置为Y");
                            }
                            return success;
                        }
                    } ,ServIPSupplior.REMOTE_FTP_CLIENT);
                    processor.processInfo(info);
                    // Uploads that did not all succeed, or a failed link, give the table back to
                    // the scan.
                    if("U".equals(tableStatus.get("Image"))) {
                        tableStatus.put("Image", "N") ;
                    }
                }else {
                    log.info("本次无图片可以上传(可能由于图片不存在、图片路径不完整等原因)，即将把Image表同步标记置为Y");
                    // With nothing queued, the table is set to Y directly, because no callback
                    // will ever set it.
                    tableStatus.put("Image", "Y") ;
                }
            }
        });
    }

    /**
     * Lowercases the first character to derive Spring bean names; for example, "Restaurant" gives
     * "restaurant" and then the bean "restaurantDao". An empty string makes charAt(0) throw.
     */
    public String first2Lower(String table)
    {
        String firstWord = String.valueOf(table.charAt(0));
        String toLower = firstWord.toLowerCase();
        String str = table.replaceFirst(firstWord, toLower);
        return str;
    }

    /**
     * 查询Restaurant表需要同步的记录并执行同步
     */
    private void syncRestaurant() {
        // Works in both modes because it looks up its own DAO instead of using daoImps.
        String table = "Restaurant" ;
        BaseDaoImp baseDao = (BaseDaoImp) SpringFactory.getBean(first2Lower(table)+"Dao");
        //查询出本餐馆需要同步的记录
        List<Restaurant> list = (List<Restaurant>)baseDao.getSyncData(table);
        // An empty result returns at once and leaves the Restaurant status unchanged.
        if(list.size()==0){
            log.info(table+"无数据需要同步");
            return;
        }
        List<Restaurant> restaurants = new ArrayList<Restaurant>();
        Restaurant restaurant = list.get(0);
        restaurants.add(restaurant);

        //上传该餐馆记录,上传本地图片到云端
        handle(table,list,baseDao) ;
    }
    /**
     * Uploads the single image of one restaurant record. Success marks the record synced and sets
     * Restaurant to Y. A failed upload leaves the record unsynced and the status untouched, so an
     * N table is queried again.
     */
    private void uploadRestaurantImg(final Restaurant restaurant, final BaseDaoImp baseDao) {
        FtpClientInfo info = FtpClientInfoFactory.getInfoToCloud() ;// 获取上传云端的ftp配置信息对象
        HashMap<String, String> fileList = new HashMap<String, String>();
        List<String> sequence = new ArrayList<String>();
        String imgPath = restaurant.getImagePath() ;
        if(imgPath != null) {
            String serverImgPath = imgPath.replace("client", "server");
            String absoluteImgPath = ftpURL + serverImgPath ;
            boolean fileExist = true ;
            fileExist =  FileUtil.isFtpFileExist(serverImgPath, ServIPSupplior.SERVER_TO_SERVER);
            if(fileExist) {
                log.info("餐馆图片"+serverImgPath+"在ftpServer上存在,即将上传至cloud");
                // The upload target is the directory taken from the image path, rewritten from
                // client to cloud and placed under the guid the same way as for Image rows.
                String address = FileUtil.getPath(imgPath);
                String path = address.replace("client", "cloud");
                String[] s = path.split(Directory.BUSINESS) ;
                String cloudImgPath =  s[0] + Directory.BUSINESS + guid + "/" + s[1] ;
                fileList.put(absoluteImgPath, cloudImgPath) ;
                sequence.add(absoluteImgPath) ;
                info.setFileList(fileList);
                info.setSequence(sequence);
                info.setUploadOrDownload("upload");
                FileTransferProcessor  processor = new FileTransferProcessor(new IFileNotify() {

                    @Override
                    public boolean notify(String finishedFile, boolean success) {
                        // 如果餐馆图片上传成功,则修改餐馆sync字段
                        if(success) {
                            // 并修改restaurant记录的sync字段值
                            baseDao.updateSyncData(restaurant) ;
                            tableStatus.put("Restaurant", "Y") ;
                            log.info("餐馆图片上传成功"+finishedFile);
                        }else {
                            log.info("餐馆图片上传失败"+finishedFile);
                        }
                        return success;
                    }
                } , ServIPSupplior.REMOTE_FTP_CLIENT)	;
                processor.processInfo(info);
            }else {
                log.info("餐馆图片"+serverImgPath+"在ftpServer上不存在,不上传,并即将修改该餐馆记录的sync字段为'Y'" );
                // A missing source file, or a null path below, still marks the record synced and
                // the table Y, so the record is not retried forever.
                baseDao.updateSyncData(restaurant) ;
                tableStatus.put("Restaurant", "Y") ;
            }
        }else {
            log.info("餐馆图片路径为null,不上传,并即将修改该餐馆记录的sync字段为'Y'" );
            baseDao.updateSyncData(restaurant) ;
            tableStatus.put("Restaurant", "Y") ;
        }
    }
    /**
     * 将表的待同步记录发送到云端，参数list为该表需要同步的记录的集合
     * @param table
     * @param list
     * @param baseDao
     */
    private void handle(String table, List list, BaseDaoImp baseDao) {
        // Without a guid, nothing is sent and the status stays as it was, so an N table is queried
        // again each pass.
        if(guid!=null && guid.length()>0) {
            HashMap<String,String> syncMap = new HashMap<String,String>() ;
            // The payload carries the table name mapped to the rows as JSON, plus the first row's
            // tsp, the guid and the initial time.
            Long latestTsp = getLatestTsp(list);//得到第一条记录的tsp
            syncMap.put(table, GsonUtil.setObject2Gson(list)) ;//将表名与记录的键值对存入syncMap
            SyncDataType toCloud = new SyncDataType();
            toCloud.setLatestTime(latestTsp) ;
            toCloud.setGuid(guid) ;
            toCloud.setInitialTime(initialTime);
            toCloud.setCurTable(table) ;
            toCloud.setSyncMap(syncMap);
            SyncDataType dataFromCloud = syncProc.getData("syncTables", toCloud);

            if(dataFromCloud != null) {
                String mark = dataFromCloud.getMark();
                if(mark != null) {
                    // Only the mark "success" changes local state. Any other mark, a null mark or
                    // a null reply leaves the rows unsynced for the next query.
                    if(mark.equals("success")) {
                        log.info(table+"表数据同步成功");
                        //判断是否为Image表，不是则将sync字段修改为Y
                        if(table.equals("Image")) {
                            //开启线程进行图片上传
                            log.info("开始同步上传Image表图片");
                            // For Image, the sync marks and the Y flag wait for the uploads, so
                            // the table is held at U, and not queried, until the uploads finish.
                            tableStatus.put(table, "U") ;
                            uploadSyncImg(list,baseDao);
                        }else if(table.equals("Restaurant")){ //需要上传图片复用 FileTransferProcessor
                            log.info("开始同步上传餐馆图片");
                            uploadRestaurantImg((Restaurant) list.get(0), baseDao) ;

                        } else{
                            // All rows in the list are marked synced in one call, then the table
                            // is set to Y.
                            baseDao.updateSyncData(list) ;
                            tableStatus.put(table, "Y") ;
                            log.info(table+"表查询完毕，成功同步的记录已修改sync字段为'Y'，表同步标记置为"+ "Y");
                        }
                    }else {
                        log.info(table+"同步失败,原因："+mark);
                    }
                }else {
                    log.info("Sync没有收到mark标识") ;
                }
            }
        }else {
            log.info("GUID为空，不用同步。");
        }

    }
    /**
     * 检查餐馆记录的GUID、同步开关及MD5值，并读取同步所需信息
     */
    private void checkGUID() {
        IRestaurantAction restaurantAction = (IRestaurantAction) SpringFactory.getBean("restaurantAction");
        List<Restaurant> restaurants = restaurantAction.getFirstRestaurant();
        Restaurant restaurant = null ;
        int size = restaurants.size() ;
        if(size != 0) {
            restaurant = restaurants.get(0);
            String id = restaurant.getGUID() ;
            boolean hasBackup = false ;
            if(id == null ||id .equals("")) {
                restaurant.setSyncFunc(FieldConstant.RESTAURANT_SYNC_fUNC_OFF);
                restaurantAction.updateRestaurant(restaurant) ;
            }
            if(restaurant.getSyncFunc() == null) {
                restaurant.setSyncFunc(FieldConstant.RESTAURANT_SYNC_fUNC_OFF);
                restaurantAction.updateRestaurant(restaurant) ;
            }
            if(restaurant.getMD5() == null || restaurant.getMD5().equals("")) {
                updateMD5(restaurant , restaurantAction);
                hasBackup = true ;
            }
            if(!restaurant.getMD5().equals(Check.getRestaurantMD5(restaurant ))) {
                restaurant.setSyncFunc(FieldConstant.RESTAURANT_SYNC_fUNC_OFF);
                restaurantAction.updateRestaurant(restaurant) ;
            }
            if(hasBackup) {
                // 将restaurant对象存入properties配置文件
                PropertiesHelper.storeRestaurant(restaurant);
            }
        }else {
            //表格Restaurant中一条数据都没有
            restaurant = DBHelper.initRestaurant();
            restaurantAction.addRestaurant(restaurant) ;
        }
        // These are read after the adjustments above, so a switch turned off here takes effect in
        // run().
        syncFunc = restaurant.getSyncFunc() ;
        guid = restaurant.getGUID() ;
        initialTime = restaurant.getInitialTime() ;
    }

    /**
     * 计算并更新餐馆记录的MD5值
     * @param restaurant,restaurantAction
     */
    public void updateMD5(Restaurant restaurant,IRestaurantAction restaurantAction) {
        String MD5 = Check.getRestaurantMD5(restaurant);
        restaurant.setMD5(MD5);
        restaurantAction.updateRestaurant(restaurant);
    }

    private void initDaoImps(List<String> tables) {
        for(String tableName:tables) {
            // The bean name comes from the table name; for example, "Image" maps to the bean
            // "imageDao".
            daoImps.put(tableName, (BaseDaoImp) SpringFactory.getBean(first2Lower(tableName) + "Dao"));
        }
    }
    /**
     * 获取FTP服务器链接地址
     */
    private void initFtpURL() {
        String userName = PropertiesUtil.getProperty("ftpAccount.properties", "ftp_username");
        String password = PropertiesUtil.getProperty("ftpAccount.properties", "ftp_password");
        String remoteFTPAddress = PropertiesUtil.getProperty("serverConfig.properties", "ftp_hostname");
        String ftpPort = PropertiesUtil.getProperty("serverConfig.properties", "ftp_port");
        ftpURL += userName +":"+password+"@"+remoteFTPAddress +":"+ftpPort+"/";
    }

    /**
     * 获取第一条记录的tsp
     * @return
     */
    private Long getLatestTsp(List list) {
        Long tsp = null ;
        try {
            Object t = list.get(0);
            bean = collector.getBeanFields(t.getClass());
            List<String> names = bean.getFeildsName() ;
            int size = names.size() ;
            PropertyInfo info = null ;
            for(int i=0;i<size;i++) {
                String name = names.get(i);
                if(name.equals("tsp")) {
                    info = bean.getFields().get(name);
                    // The getter's result is cast to Long.
                    tsp = (Long) info.getReadMethod().invoke(t) ;
                    break ;
                }
            }
        } catch (IntrospectionException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return tsp ;
    }
    public Integer getSyncFunc() {
        return syncFunc;
    }

    public void setSyncFunc(Integer syncFunc) {
        this.syncFunc = syncFunc;
    }

    public boolean isClose() {
        return close;
    }
    /**
     * Setting true makes run() stop after the table it is on, once it reaches the close check.
     */
    public void setClose(boolean close) {
        this.close = close;
    }

    /**
     * 延时
     */
    private void delay() {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the live map, so callers see and can change the flags the loop reads.
     */
    public HashMap<String, String> getTableStatus() {
        return tableStatus;
    }
}
