/*
 * Member operations cover add, update and delete plus many reads that vary along three axes: all
 * members or enabled only, whole list or paged through pageNum and showCount, and key (sn order,
 * name pinyin order, card number, member level, consumption card, id, name or free keyword). Most
 * paged reads come in pairs, one for all members and an Enable twin limited to enabled members;
 * getMemberByName has no such twin.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;

import java.util.List;

/**
 * getMemberByMemberNumber is overloaded: the one-argument form returns a single Member, while the
 * three-argument form returns a page of members as a List. The pinyin-ordered reads also take a
 * name String alongside the paging pair.
 */
public interface IMemberManager {
    //获取所有会员
    List<Member> getAllMember();

    //创建会员
    void addMember(Member member);

    //删除会员
    void deleteMember(Member member);

    //更新会员
    void updateMember(Member member);

    //获取会员,按sn排序,并分页
    List<Member> getPagedMemberSortedBySn(int pageNum, int showCount);

    //根据会员等级获取会员
    List<Member> getMemberByMemberLevel(MemberLevel memberLevel);

    //根据会员等级获取启用会员
    List<Member> getEnableMemberByMemberLevel(MemberLevel memberLevel);

    //根据会员卡号获取会员
    Member getMemberByMemberNumber(String memberNumber);

    //根据ID获取会员
    Member getMemberById(String memberId);

    //根据会员卡获取会员
    Member getMemberByConsumptionCard(ConsumptionCard card);

    //获取会员，按姓名拼音排序，并分页
    List<Member> getPagedMemberSortedByPinyin(String name, int pageNum, int showCount);

    //根据卡号查询会员
    List<Member> getMemberByMemberNumber(String memberNumber, int pageNum, int showCount);

    //根据会员等级查询会员
    List<Member> getPagedMemberByMemberLevel(MemberLevel memberLevel, int pageNum, int showCount);

    //查询启用会员,按sn排序,并分页
    List<Member> getPagedEnableMemberSortedBySn(int pageNum, int showCount);

    //查询启用会员,按姓名拼音排序,并分页
    List<Member> getPagedEnableMemberSortedByPinyin(String name, int pageNum, int showCount);

    //根据会员卡号查询启用会员
    List<Member> getEnableMemberByMemberNumber(String memberNumber, int pageNum, int showCount);

    //查询该等级的启用会员,并分页
    List<Member> getPagedEnableMemberByMemberLevel(MemberLevel memberLevel, int pageNum, int showCount);

    //根据关键字搜索启用会员
    List<Member> getEnableMemberBySearch(String search, int pageNum, int showCount);

    //根据关键字搜索会员
    List<Member> getMemberBySearch(String cardKey, int pageNum, int showCount);

    //根据姓名查询会员
    public List<Member> getMemberByName(String name, int pageNum, int showCount);
}
