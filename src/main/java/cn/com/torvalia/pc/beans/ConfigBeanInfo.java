/*
 * Serializable bean holding one value of many kinds: a string, each numeric type both as a
 * primitive and as its boxed wrapper, a Date, an Employee and an int ID, each with a getter and
 * setter.
 */
package cn.com.torvalia.pc.beans;

import cn.com.torvalia.pc.dao.pojo.Employee;

import java.io.Serializable;
import java.util.Date;

public class ConfigBeanInfo implements Serializable {
	private static final long serialVersionUID = -1117966837506566868L;

	private String xmlInfo = "xmlInfo";

	private int i = 0;

	/**
	 * The boxed fields start at zero rather than null, so their getters return a value until a
	 * caller sets null.
	 */
	private Integer ig = 0;

	private float f = 0f;

	private Float fl = 0f;

	private long l = 0l;

	private Long lg = 0l;

	private double d = 0d;

	private Double db = 0d;

	/**
	 * Set when the object is constructed, so each instance starts with its own creation time.
	 */
	private Date date = new Date();

	/**
	 * Starts null, so callers of getEmp must handle a missing Employee.
	 */
	private Employee emp = null;

	private int myId = 0;

	public String getXmlInfo() {
		return xmlInfo;
	}

	public void setXmlInfo(String xmlInfo) {
		this.xmlInfo = xmlInfo;
	}

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}

	public Integer getIg() {
		return ig;
	}

	public void setIg(Integer ig) {
		this.ig = ig;
	}

	public float getF() {
		return f;
	}

	public void setF(float f) {
		this.f = f;
	}

	public Float getFl() {
		return fl;
	}

	public void setFl(Float fl) {
		this.fl = fl;
	}

	public long getL() {
		return l;
	}

	public void setL(long l) {
		this.l = l;
	}

	public Long getLg() {
		return lg;
	}

	public void setLg(Long lg) {
		this.lg = lg;
	}

	public double getD() {
		return d;
	}

	public void setD(double d) {
		this.d = d;
	}

	public Double getDb() {
		return db;
	}

	public void setDb(Double db) {
		this.db = db;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Employee getEmp() {
		return emp;
	}

	public void setEmp(Employee emp) {
		this.emp = emp;
	}

	public int getMyId() {
		return myId;
	}

	public void setMyId(int myId) {
		this.myId = myId;
	}
}
