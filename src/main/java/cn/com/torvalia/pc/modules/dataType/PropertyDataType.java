/*
 * Carries floor, room, desk, kitchen, restaurant and layout data for property operations, using a
 * current slot and a backup slot for each entity. The old floor number, old room name and old
 * layout keep the previous state next to the new layout, and three flags record whether a floor,
 * room or desk is used. Backup path and time are kept as raw strings.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Restaurant;

public class PropertyDataType extends ModuleDataType
{
	/**
	 * Starts as the string "0", unlike the other string fields, so a reader gets "0" when no old
	 * floor number was set.
	 */
	private String oldFloorNum = "0";
	private String oldRoomName = null;
	private Layout oldLayout = null;
	/**
	 * These three flags have no private modifier, so classes in the same package can change them
	 * directly as well as through the setters. Each starts false.
	 */
	boolean ifFloorUsed = false;
	boolean ifRoomUsed = false;
	boolean ifDeskUsed = false;
	private Layout layout = null;
	private Restaurant restaurant = null;
	private Kitchen kitchen = null;
	private Desk desk = null;
	private Kitchen backupKitchen = null;
	/**
	 * Floor and room backups are both Layout objects, so which one a caller reads decides the
	 * meaning, not the type.
	 */
	private Layout backupFloor = null;	
	private Layout backupRoom = null;
	private Restaurant backupRestaurant = null;
	private Desk backupDesk = null;
	/**
	 * Path and time are stored as unparsed strings, so any format check is left to whoever reads
	 * them.
	 */
	private String backupPath = null;
	private String backupTime = null;
	
	public boolean isFloorUsed() {
		return ifFloorUsed;
	}
	public void setFloorUsed(boolean ifFloorUsed) {
		this.ifFloorUsed = ifFloorUsed;
	}
	public boolean isRoomUsed() {
		return ifRoomUsed;
	}
	public void setRoomUsed(boolean ifRoomUsed) {
		this.ifRoomUsed = ifRoomUsed;
	}
	public Layout getLayout() {
		return layout;
	}
	public void setLayout(Layout layout) {
		this.layout = layout;
	}
	public String getOldFloorNum() {
		return oldFloorNum;
	}
	public void setOldFloorNum(String oldFloorNum) {
		this.oldFloorNum = oldFloorNum;
	}
	public Restaurant getRestaurant() {
		return restaurant;
	}
	public void setRestaurant(Restaurant restaurant) {
		this.restaurant = restaurant;
	}
	public Kitchen getKitchen() {
		return kitchen;
	}
	public void setKitchen(Kitchen kitchen) {
		this.kitchen = kitchen;
	}
	public Desk getDesk() {
		return desk;
	}
	public void setDesk(Desk desk) {
		this.desk = desk;
	}
	public boolean isDeskUsed() {
		return ifDeskUsed;
	}
	public void setDeskUsed(boolean ifDeskUsed) {
		this.ifDeskUsed = ifDeskUsed;
	}
	public String getOldRoomName() {
		return oldRoomName;
	}
	public void setOldRoomName(String oldRoomName) {
		this.oldRoomName = oldRoomName;
	}
	public Layout getOldLayout() {
		return oldLayout;
	}
	public void setOldLayout(Layout oldLayout) {
		this.oldLayout = oldLayout;
	}
	public Kitchen getBackupKitchen() {
		return backupKitchen;
	}
	public void setBackupKitchen(Kitchen backupKitchen) {
		this.backupKitchen = backupKitchen;
	}
	public Layout getBackupFloor() {
		return backupFloor;
	}
	public void setBackupFloor(Layout backupFloor) {
		this.backupFloor = backupFloor;
	}
	public Layout getBackupRoom() {
		return backupRoom;
	}
	public void setBackupRoom(Layout backupRoom) {
		this.backupRoom = backupRoom;
	}
	public Restaurant getBackupRestaurant() {
		return backupRestaurant;
	}
	public void setBackupRestaurant(Restaurant backupRestaurant) {
		this.backupRestaurant = backupRestaurant;
	}
	public Desk getBackupDesk() {
		return backupDesk;
	}
	public void setBackupDesk(Desk backupDesk) {
		this.backupDesk = backupDesk;
	}
	public String getBackupPath() {
		return backupPath;
	}
	public void setBackupPath(String backupPath) {
		this.backupPath = backupPath;
	}
	public String getBackupTime() {
		return backupTime;
	}
	public void setBackupTime(String backupTime) {
		this.backupTime = backupTime;
	}
	
	
	
}
