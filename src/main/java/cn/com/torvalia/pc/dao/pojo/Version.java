/*
 * Serializable bean for one version record: identifiers and names, image path, description, update
 * time, cloud ID, GUID and CRC32 text, a timestamp used for ordering, several Integer flags, and
 * lists of Employee and Department objects. It holds no logic; each getter returns its field and
 * each setter assigns it, so state comes only from the field initializers and later setter calls.
 * A flag read before it is set shows its initializer: 1 for most flags and 0 for
 * accessibleQuantity. versionID, versionSN, tsp and cloudVersionID are null.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Because the class is Serializable, serializing an instance also writes its two lists, so any
 * non-null employees or departments list and its elements must be serializable too, or
 * serialization throws NotSerializableException.
 */
public class Version implements Serializable{
	
	
	/**
	 * Java serialization compares this value on read and rejects a stream written with a different
	 * one, so changing it stops earlier serialized instances from loading.
	 */
	private static final long serialVersionUID = -8595147593794587018L;


	/**
	 * versionID and versionSN, like tsp, have no initializer and stay null until set, so a caller
	 * unboxing versionSN to an int must check for null first.
	 */
	private String versionID;
	
	
	private Integer versionSN;
	
	
	private String name=null;
	
	/**
	 * 版本中文名称
	 */
	private String nameCN=null;
	
	private String imagePath=null;
	
	/**
	 * 版本描述
	 */
	private String description=null;
	
	/**
	 * 更新时间
	 */
	private Date time=null;
	
	/**
	 * 服务器版本号 备用
	 */
	private Integer serverVersion = 1;
	
	/**
	 * 本地版本号 备用
	 */
	private Integer localVersion = 1;
	
	/**
	 * 1为全局模板；2为自定义
	 */
	private Integer type = 1;
	
	/**
	 * 可访问人数
	 */
	private Integer accessibleQuantity = 0;
	
	/**
	 * 1为未更新，无须更新。
	 * 2为已更新。
	 * 3为新数据。
	 */
	private Integer updated = 1;
	
	/**
	 * 当前版本是否已经下载到本地
	 * 0为未下载
	 * 1为已下载
	 */
	private Integer downloaded = 1;
	
	/**
	 * 
	 * 当前版本是否需要别人用来提示有新版本
	 * 
	 * 1为需要
	 */
	private Integer message = 1;
	
	/**
	 * 是否可见
	 */
	private Integer visible = 1;

	private String sync=null;
	
	/**
	 * 用来做版本排序的时间戳
	 */
	private Long tsp;
	
	/**
	 * 对应云端的ID
	 */
	private Integer cloudVersionID = null;

	/**
	 * cloudGUID
	 */
	private String GUID=null;
	
	/**
	 * crc32
	 */
	private String crc32=null;
	
	/**
	 * setEmployees stores the caller's list reference and getEmployees returns that same list, so
	 * changes made by either side show through the other; it is null until set.
	 */
	private List<Employee> employees=null;
	
	/**
	 * Handled like employees: the reference is kept as given and is null by default.
	 */
	private List<Department> departments=null;
	
	/**
	 * 状态
	 */
	private Integer status=1;
	
	
	public String getVersionID() {
		return versionID;
	}


	public void setVersionID(String versionID) {
		this.versionID = versionID;
	}


	public Integer getVersionSN() {
		return versionSN;
	}


	public void setVersionSN(Integer versionSN) {
		this.versionSN = versionSN;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public Integer getServerVersion() {
		return serverVersion;
	}


	public void setServerVersion(Integer serverVersion) {
		this.serverVersion = serverVersion;
	}


	public Integer getLocalVersion() {
		return localVersion;
	}


	public void setLocalVersion(Integer localVersion) {
		this.localVersion = localVersion;
	}


	public Integer getType() {
		return type;
	}


	public void setType(Integer type) {
		this.type = type;
	}


	public String getSync() {
		return sync;
	}


	public void setSync(String sync) {
		this.sync = sync;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public Date getTime() {
		return time;
	}


	public void setTime(Date time) {
		this.time = time;
	}


	public List<Employee> getEmployees() {
		return employees;
	}


	public void setEmployees(List<Employee> employees) {
		this.employees = employees;
	}


	public List<Department> getDepartments() {
		return departments;
	}


	public void setDepartments(List<Department> departments) {
		this.departments = departments;
	}


	public Integer getAccessibleQuantity() {
		return accessibleQuantity;
	}


	public void setAccessibleQuantity(Integer accessibleQuantity) {
		this.accessibleQuantity = accessibleQuantity;
	}


	public Integer getUpdated() {
		return updated;
	}


	public void setUpdated(Integer updated) {
		this.updated = updated;
	}


	public String getGUID() {
		return GUID;
	}


	/**
	 * The parameter differs from the field GUID only in letter case, so the bare assignment writes
	 * the field without needing this.
	 */
	public void setGUID(String gUID) {
		GUID = gUID;
	}


	public Integer getDownloaded() {
		return downloaded;
	}


	public void setDownloaded(Integer downloaded) {
		this.downloaded = downloaded;
	}


	public String getNameCN() {
		return nameCN;
	}


	public void setNameCN(String nameCN) {
		this.nameCN = nameCN;
	}


	public String getImagePath() {
		return imagePath;
	}


	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}


	public Integer getCloudVersionID() {
		return cloudVersionID;
	}


	public void setCloudVersionID(Integer cloudVersionID) {
		this.cloudVersionID = cloudVersionID;
	}


	public String getCrc32() {
		return crc32;
	}


	public void setCrc32(String crc32) {
		this.crc32 = crc32;
	}


	public Long getTsp() {
		return tsp;
	}


	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}


	public Integer getStatus() {
		return status;
	}


	public void setStatus(Integer status) {
		this.status = status;
	}


	public Integer getMessage() {
		return message;
	}


	public void setMessage(Integer message) {
		this.message = message;
	}


	public Integer getVisible() {
		return visible;
	}


	public void setVisible(Integer visible) {
		this.visible = visible;
	}

}
