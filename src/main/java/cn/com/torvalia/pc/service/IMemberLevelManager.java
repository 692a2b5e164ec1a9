/*
 * Member levels can be listed whole or limited to those carrying a discount, added, updated and
 * deleted, paged, and fetched by String primary key. isMemberLevelUsing lets a caller check
 * references before removing a level. getMemberLevelForMember maps an Integer percent to the
 * starting level assigned when a member is created.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.MemberLevel;

import java.util.List;

public interface IMemberLevelManager {
    //获取所有会员等级
    List<MemberLevel> getAllMemberLevel();

    //获取所有有折扣的会员等级
    List<MemberLevel> getAllMemberLevelWithDiscount();

    //添加会员等级
    void addMemberLevel(MemberLevel memberLevel);

    //更新会员等级信息
    void updateMemberLevel(MemberLevel memberLevel);

    //删除会员等级
    void deleteMemberLevel(MemberLevel memberLevel);

    //会员等级,并分页
    public List<MemberLevel> getPagedMemberLevel(int pageNum, int showCount);

    //判断会员等级是否正在被引用
    boolean isMemberLevelUsing(MemberLevel memberLevel);

    //通过主键,获取等级
    public MemberLevel getMemberLevelByID(String id);

    //创建会员时,获取初始等级
    public MemberLevel getMemberLevelForMember(Integer percent);
}
