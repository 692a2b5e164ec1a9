/*
 * Records one action against an order detail as a serializable bean: its own ID, the orderDetailID
 * string, an Integer movement code, a cooker string, a Date, sync and tsp. It holds no order
 * detail object, only the ID.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

public class Cook implements Serializable {

    /**
     * The version is 1L here, unlike the long generated values in sibling beans; changing it
     * breaks reading Cook instances serialized under 1L.
     */
    private static final long serialVersionUID = 1L;

    private String cookID;

    private String orderDetailID;

    private Integer movement;

    private String cooker;

    private Date time;

    private String sync;

    private Long tsp;

    public String getCookID() {
        return cookID;
    }

    public void setCookID(String cookID) {
        this.cookID = cookID;
    }

    public String getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderDetailID(String orderDetailID) {
        this.orderDetailID = orderDetailID;
    }

    public Integer getMovement() {
        return movement;
    }

    public void setMovement(Integer movement) {
        this.movement = movement;
    }

    public String getCooker() {
        return cooker;
    }

    public void setCooker(String cooker) {
        this.cooker = cooker;
    }

    /**
     * Returns the stored mutable Date itself, so changes through it alter this record.
     */
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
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

}
