/*
 * Declares the service operations to add, update, delete and page through Address records.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Address;

import java.util.List;

public interface IAddressManager {

    /**
     * 添加地址
     *
     * @param address
     */
    void addAddress(Address address);

    void updateAddress(Address address);

    /**
     * 删除地址
     *
     * @param address
     */
    void deleteAddress(Address address);


    /**
     * Returns one page of addresses chosen by the int arguments sn and limit.
     */
    List<Address> getAddress(int sn, int limit);
}
