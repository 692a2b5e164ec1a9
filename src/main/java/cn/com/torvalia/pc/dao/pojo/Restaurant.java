/*
 * Holds one restaurant's profile as a serializable bean: contact data, codes and GUID, opening and
 * closing times, three Integer facility flags, sync settings and two image lists. Getters and
 * setters pass values through with no checks. Only two instance fields start with a value:
 * dataStatus takes FieldConstant.RESTAURANT_DATA_NORMAL at construction, and the primitive
 * broadcast starts false; all others start null.
 */
package cn.com.torvalia.pc.dao.pojo;

import cn.com.torvalia.pc.dao.FieldConstant;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 餐厅
 */
public class Restaurant implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -5120177782469574863L;

	// 餐厅ID
	private String restaurantID;
	// 名称
	private String name;
	// 别名
	private String alia;
	// 地址
	private String address;
	// 电话
	private String tel;
	// 传真
	private String fax;
	// 网址
	private String URL;
	// 类型
	private String type;
	// 详情
	private String detail;
	// 图片路径
	private String imagePath;
	// 预置码
	private String predifinedCode;
	// 云端GUID
	private String GUID;
	// MD5
	private String MD5;
	// 密码
	private String password;
	// 初始化时间
	private String initialTime;
	// 最后修改
	private Date lastModify;
	// 营业时间
	private Date openTime;
	// 打烊时间
	private Date closeTime;
	// 停车
	private Integer car;
	// 刷卡
	private Integer card;
	// 空调
	private Integer cold;
	// 同步功能
	private Integer syncFunc;
	// 数据状态
	private Integer dataStatus = FieldConstant.RESTAURANT_DATA_NORMAL;
	// 局域网广播
	private boolean broadcast;
	// 同步
	private String sync;
	/**
	 * Boxed Long with no comment of its own. It is null until setTsp runs, unlike broadcast, which
	 * can never be null.
	 */
	private Long tsp;
	// 图片
	private List<Image> images = null;
	// 大图
	private List<Image> greatImages = null;

	public String getRestaurantID() {
		return restaurantID;
	}

	public void setRestaurantID(String restaurantID) {
		this.restaurantID = restaurantID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlia() {
		return alia;
	}

	public void setAlia(String alia) {
		this.alia = alia;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * Introspector leaves names that start with two capitals unchanged, so bean tools see the
	 * properties URL, GUID and MD5 under exactly those names.
	 */
	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getPredifinedCode() {
		return predifinedCode;
	}

	public void setPredifinedCode(String predifinedCode) {
		this.predifinedCode = predifinedCode;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String GUID) {
		this.GUID = GUID;
	}

	public String getMD5() {
		return MD5;
	}

	public void setMD5(String MD5) {
		this.MD5 = MD5;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Initial time is a String here, while lastModify, openTime and closeTime are Dates, so it is
	 * returned as stored with no parsing or format check.
	 */
	public String getInitialTime() {
		return initialTime;
	}

	public void setInitialTime(String initialTime) {
		this.initialTime = initialTime;
	}

	public Date getLastModify() {
		return lastModify;
	}

	public void setLastModify(Date lastModify) {
		this.lastModify = lastModify;
	}

	public Date getOpenTime() {
		return openTime;
	}

	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}

	public Date getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(Date closeTime) {
		this.closeTime = closeTime;
	}

	/**
	 * car, card and cold are Integers with no range check, so any value, including null, is stored
	 * and returned as given.
	 */
	public Integer getCar() {
		return car;
	}

	public void setCar(Integer car) {
		this.car = car;
	}

	public Integer getCard() {
		return card;
	}

	public void setCard(Integer card) {
		this.card = card;
	}

	public Integer getCold() {
		return cold;
	}

	public void setCold(Integer cold) {
		this.cold = cold;
	}

	public Integer getSyncFunc() {
		return syncFunc;
	}

	public void setSyncFunc(Integer syncFunc) {
		this.syncFunc = syncFunc;
	}

	/**
	 * Returns FieldConstant.RESTAURANT_DATA_NORMAL for a new object until setDataStatus replaces
	 * it.
	 */
	public Integer getDataStatus() {
		return dataStatus;
	}

	/**
	 * Accepts null too, which replaces the default, so a later getDataStatus then returns null.
	 */
	public void setDataStatus(Integer dataStatus) {
		this.dataStatus = dataStatus;
	}

	/**
	 * The field is a primitive boolean, so the getter uses the is prefix JavaBeans expects for
	 * boolean properties, and the value is false rather than null when never set.
	 */
	public boolean isBroadcast() {
		return broadcast;
	}

	public void setBroadcast(boolean broadcast) {
		this.broadcast = broadcast;
	}

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public Long getTsp() {
		return tsp;
	}

	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	/**
	 * A separate list from images; setting one never changes the other unless the caller passes
	 * the same list to both.
	 */
	public List<Image> getGreatImages() {
		return greatImages;
	}

	public void setGreatImages(List<Image> greatImages) {
		this.greatImages = greatImages;
	}
}
