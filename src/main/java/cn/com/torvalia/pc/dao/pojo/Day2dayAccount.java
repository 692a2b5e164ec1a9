/*
 * Holds one day-to-day account entry as a serializable bean: ID and SN, a Date, an income or
 * expense name with a separate Integer type code, detail text, a Float amount, an account string,
 * an MD5 string, sync and tsp. Every accessor just reads or writes its field, so no method here
 * checks that the name and type agree or that the amount is in range.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

public class Day2dayAccount implements Serializable {

    private static final long serialVersionUID = -7667658843082129327L;

    private String day2dayAccountID;

    private Integer day2dayAccountSN;

    private Date time;

    private String incomeExpendName;

    /**
     * The type code and incomeExpendName are stored separately; setting one does not change the
     * other.
     */
    private Integer incomeExpendType;

    private String detail;

    /**
     * A Float that accepts any value, including null, zero or negative; unboxing it while null
     * throws NullPointerException.
     */
    private Float amount;

    private String account;

    /**
     * Stored exactly as set; this bean never computes it from the other fields.
     */
    private String MD5;

    private String sync;

    private Long tsp;

    public String getDay2dayAccountID() {
        return day2dayAccountID;
    }

    public void setDay2dayAccountID(String day2dayAccountID) {
        this.day2dayAccountID = day2dayAccountID;
    }

    public Integer getDay2dayAccountSN() {
        return day2dayAccountSN;
    }

    public void setDay2dayAccountSN(Integer day2dayAccountSN) {
        this.day2dayAccountSN = day2dayAccountSN;
    }

    /**
     * Returns the stored mutable Date itself, not a copy.
     */
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getSync() {
        return this.sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getIncomeExpendName() {
        return incomeExpendName;
    }

    public void setIncomeExpendName(String incomeExpendName) {
        this.incomeExpendName = incomeExpendName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getIncomeExpendType() {
        return incomeExpendType;
    }

    public void setIncomeExpendType(Integer incomeExpendType) {
        this.incomeExpendType = incomeExpendType;
    }

    public String getMD5() {
        return MD5;
    }

    /**
     * Assigns without a this prefix because the parameter name mD5 differs from the field in case.
     */
    public void setMD5(String mD5) {
        MD5 = mD5;
    }

    public Long getTsp() {
        return tsp;
    }

    public void setTsp(Long tsp) {
        this.tsp = tsp;
    }

}
