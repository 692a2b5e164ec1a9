/*
 * Phone numbers are added, updated and deleted, listed a page at a time, and looked up by number,
 * by Member or by name, with an existence check by number string. getPhoneByName is overloaded:
 * one String yields a single Phone, while adding pageNum and showCount yields a paged List.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Phone;

import java.util.List;

public interface IPhoneManager {
    //添加电话号
    void addPhone(Phone phone);

    //修改电话号
    void updatePhone(Phone phone);

    //删除电话号
    void deletePhone(Phone phone);

    //查看电话号,并分页
    List<Phone> getPhone(int pageNum, int showCount);

    //根据电话号码搜索
    List<Phone> getPhoneByTel(String tel);

    //判断电话号码是否存在
    boolean isPhoneExist(String tel);

    //根据member查询电话号码
    void getPhoneByMember(Member member);

    //根据名称查询电话号码
    Phone getPhoneByName(String name);

    //根据名称查询电话号码,并分页
    List<Phone> getPhoneByName(String cardKey, int pageNum,
                               int showCount);
}
