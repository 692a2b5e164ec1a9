/*
 * Verifies and repairs stored business data by rebuilding integrity codes and comparing them with
 * the values held on each object. The check methods mark materials, dish attributes, members,
 * consumption cards and restaurant info as abnormal when a decoded AES code or an MD5 digest
 * disagrees with the live field. The get...MD5 and get...AES builders produce the codes that those
 * checks compare against and that the recovery paths write back. Each recovery method reloads a
 * record through action beans fetched from SpringFactory and runs the same checks on the affected
 * stock or balance. Only when the checks pass does it add the quantity back, re-sign it with one
 * shared time, persist it and append a log row with its own digest.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.action.IConsumptionCardAction;
import cn.com.torvalia.pc.action.IConsumptionCardRecordAction;
import cn.com.torvalia.pc.action.IDay2dayMaterialAction;
import cn.com.torvalia.pc.action.IDish2AttributeAction;
import cn.com.torvalia.pc.action.IDishRecordAction;
import cn.com.torvalia.pc.action.IMaterialAction;
import cn.com.torvalia.pc.action.IMemberAccountAction;
import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.action.IPayRecordAction;
import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.DishRecord;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.utils.connectTools.PropertiesHelper;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Has only static methods and no fields, so each call works solely on the objects passed in and on
 * beans fetched from SpringFactory at call time.
 */
public class Check {
    /**
     * 获取之后为每条Material比较内存存储与SQLite存储数值是否一致
     * @param materialList 系统内所有材料的信息列表
     */
    public static void checkMaterial(List<Material> materialList){
        // A matching value leaves the status as it was loaded, because this loop only ever sets
        // the abnormal status. Code that reads the normal status afterwards depends on the caller
        // or the loader having set it beforehand.
        for(Material material:materialList){
            float materialStorage=material.getStorage();                                        //获取内存存库值
            // Decodes the material's AES code back to the storage text; the code treats a null
            // result as a failed decode.
            String storageStr=StringUtil.getStorageByAES(material.getAES());
            if(storageStr==null)
                material.setStorageStatus(FieldConstant.MATERIAL_STORAGE_STATUS_ABNORMAL);          //当数字签名码解析后返回空，说明解析失败属于异常
            else{                                                                                   //解析成功比较存库值是否相同，不相同则标记为异常
                // Float.valueOf parses the decoded text, which is unboxed and compared with exact
                // float equality. For example, storage 2.5 and decoded "2.5" match, while decoded
                // "2.6" marks the row abnormal. Text that is not a number throws
                // NumberFormatException out of the loop, so the later materials in the list stay
                // unchecked.
                if(materialStorage!=Float.valueOf(storageStr))
                    material.setStorageStatus(FieldConstant.MATERIAL_STORAGE_STATUS_ABNORMAL);
            }
        }
    }

    /**
     * 获取之后比较内存存储与SQLite存储库存值是否一致
     * @param dishList  系统内所有菜品的信息列表
     */
    public static void checkDish(List<Dish> dishList){
        for(Dish dish:dishList){
            List<Dish2Attribute> d2aList=dish.getDish2Attributes();
            // Every taste attribute of every dish is checked, not only the first one, and
            // getDish2Attributes must not return null here.
            for(Dish2Attribute d2a:d2aList) {//dish2Atrribute
                int d2aStorage = d2a.getStorage();                                        //获取内存存库值
                String storageStr = StringUtil.getStorageByAES(d2a.getAES());
                if (storageStr == null)
                    d2a.setStorageStatus(FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_ABNORMAL);          //当数字签名码解析后返回空，说明解析失败属于异常
                else {                                                                                   //解析成功比较存库值是否相同，不相同则标记为异常
                    // The integer comparison follows the same rule as for materials: a stored 7
                    // with decoded "7" keeps the status, while any other number or a null decode
                    // marks the attribute abnormal.
                    if (d2aStorage != Integer.valueOf(storageStr))
                        d2a.setStorageStatus(FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_ABNORMAL);
                }
            }//d2a
        }
    }

    /**
     * 获取之后比较内存存储与SQLite存储值是否一致
     * @param memberList    系统内会员的信息列表
     */
    public static void checkMember(List<Member> memberList){
        for(Member member:memberList){
            // Surplus, points and total consumption each carry their own AES code and status field
            // and are checked independently, so one failing value does not mark the other two.
            String surplusStr=StringUtil.getStorageByAES(member.getAES());//surplus
            if(surplusStr==null)
                member.setSurplusStatus(FieldConstant.MEMBER_SURPLUS_STATUS_ABNORMAL);
            else{
                int memberSur=member.getSurplus();
                if(memberSur!=Integer.valueOf(surplusStr))
                    member.setSurplusStatus(FieldConstant.MEMBER_SURPLUS_STATUS_ABNORMAL);
            }//if surplusStr

            String pointsStr=StringUtil.getStorageByAES(member.getPointsAES());//points
            if(pointsStr==null)
                member.setPointsStatus(FieldConstant.MEMBER_POINTS_STATUS_ABNORMAL);
            else{
                int memberPoi=member.getPoints();
                if(memberPoi!=Integer.valueOf(pointsStr))
                    member.setPointsStatus(FieldConstant.MEMBER_POINTS_STATUS_ABNORMAL);
            }//if pointsStr

            String totalConsumptionStr=StringUtil.getStorageByAES(member.getTotalConsumptionAES());//totalConsumption
            if(totalConsumptionStr==null)
                member.setTotalConsumptionStatus(FieldConstant.MEMBER_TOTAL_CONSUMPTION_STATUS_ABNORMAL);
            else{
                int memberTotalCon=member.getTotalConsumption();
                if(memberTotalCon!=Integer.valueOf(totalConsumptionStr))
                    member.setTotalConsumptionStatus(FieldConstant.MEMBER_TOTAL_CONSUMPTION_STATUS_ABNORMAL);
            }//if totalConsumptionStr

            // Cards are verified only when the member has a card list; null entries inside that
            // list are skipped by checkConsumptionCardSurplus.
            if(member.getConsumptionCards()!=null)
                checkConsumptionCardSurplus(member.getConsumptionCards());
        }//for
    }

    /**
     * 获取后检验消费卡余额状态
     * @param cards
     */
    public static void checkConsumptionCardSurplus(List<ConsumptionCard> cards){
        for(ConsumptionCard card:cards){
            if(card==null)continue;
            // Unlike the decode-and-compare used for materials and members, a card's code is
            // verified by re-encrypting its current surplus with its lastConsumeTime and comparing
            // the two strings. Any writer must therefore store lastConsumeTime equal to the Date
            // passed to getConsumptionCardSurplusAES. A null AES counts as abnormal, and this
            // method sets the normal status explicitly on a match.
            if(card.getAES()!=null && card.getAES().equals(getConsumptionCardSurplusAES(card,card.getLastConsumeTime())))
                card.setSurplusStatus(FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_NORMAL);
            else
                card.setSurplusStatus(FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL);
        }
    }

    /**
     * 比较获取的餐厅信息MD5与GUID、餐厅制定名称、修改时间、餐厅预定义码以及初始化时间拼接生成的明文的MD5是否相符
     * 若相符则数据正常；否则尝试用本地保存的餐厅信息恢复
     * @param restaurant
     * @return
     */
    public static Restaurant checkRestaurant(Restaurant restaurant){
        StringBuilder md5Str=new StringBuilder();
        String GUID=restaurant.getGUID();
        String name=restaurant.getName();
        Date time=restaurant.getLastModify();
        String predifinedcode=restaurant.getPredifinedCode();
        String initialTime=restaurant.getInitialTime();
        // The plaintext joins GUID, the formatted lastModify (empty when null), name, predefined
        // code and initial time with no separators; StringBuilder writes a null String as "null".
        // This field order must stay identical to getRestaurantMD5, because the fallback copy
        // below is verified with that method.
        md5Str.append(GUID).append(time==null?"":DateUtil.format(time)).append(name).append(predifinedcode).append(initialTime);  //生成明文
        // An equal digest marks the data normal and returns the same object the caller passed in.
        if(PianoMD5Util.encodeByMD5(md5Str.toString()).equals(restaurant.getMD5())){
            restaurant.setDataStatus(FieldConstant.RESTAURANT_DATA_NORMAL);    //未被篡改
            return restaurant;
        }else{                                                                                                     //遭受篡改
            IRestaurantAction action=(IRestaurantAction) SpringFactory.getBean("restaurantAction");
            // Fallback path: the copy returned by PropertiesHelper is accepted only if it carries
            // a non-empty MD5 that matches the digest recomputed from its own fields.
            Restaurant lastRestaurant = PropertiesHelper.getRestaurant();                          //本地保存的restaurant
            if(lastRestaurant.getMD5()!=null && lastRestaurant.getMD5().length()>0 ){
                if(lastRestaurant.getMD5().equals(getRestaurantMD5(lastRestaurant))){
                    // The accepted copy takes over the current row's RestaurantID so that
                    // updateRestaurant targets that row. Its data status is not set here, so the
                    // caller receives whatever status the copy carried.
                    lastRestaurant.setRestaurantID(restaurant.getRestaurantID());   //更改Restaurant的RestaurantID
                    action.updateRestaurant(lastRestaurant);                        //更新restaurant表
                    return lastRestaurant;                                          //返回本地保存的restaurant对象
                }else{                                                                         //若也遭受篡改   返回
                    // When both the current data and the fallback copy fail, the original object
                    // is returned marked abnormal and nothing is written.
                    restaurant.setDataStatus(FieldConstant.RESTAURANT_DATA_ABNORMAL);  //本地保存的信息也不可用，标记为异常
                    return restaurant;
                }
            }else{
                restaurant.setDataStatus(FieldConstant.RESTAURANT_DATA_ABNORMAL);         //本地没有保存的信息，标记为异常
                return restaurant;
            }
        }
    }

    /**
     * Recomputes the restaurant digest from the same five fields in the same order as
     * checkRestaurant, which uses it to verify the fallback copy.
     */
    public static String getRestaurantMD5(Restaurant restaurant){
        StringBuilder md5Str=new StringBuilder();
        String GUID=restaurant.getGUID();
        String name=restaurant.getName();
        Date time=restaurant.getLastModify();
        String predifinedcode=restaurant.getPredifinedCode();
        String initialTime=restaurant.getInitialTime();
        md5Str.append(GUID).append(time==null?"":DateUtil.format(time)).append(name).append(predifinedcode).append(initialTime);  //生成明文
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }
    /**
     * 获取日常采购单位的MD5
     * @param day2dayMaterial
     * @return
     */
    public static String getDay2dayMaterialMD5(Day2dayMaterial day2dayMaterial){
        StringBuilder md5Str=new StringBuilder();
        Float storage=day2dayMaterial.getStorage();
        Date time=day2dayMaterial.getTime();
        // The plaintext is the storage value followed by the formatted time, with no separator; a
        // null storage appends "null". Changing the field order would change the digest for
        // records written by checkRecover.
        md5Str.append(storage).append(DateUtil.format(time));
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }

    /**
     * 获取日常沽清调整记录MD5
     * @param dishRecord
     * @return
     */
    public static String getDishRecordMD5(DishRecord dishRecord){
        StringBuilder md5Str=new StringBuilder();
        Integer storage=dishRecord.getStorage();
        Date time=dishRecord.getTime();
        // Only storage and time feed this digest, so number, type, dish name and operator can
        // differ without changing it. Callers must set both fields before calling.
        md5Str.append(storage).append(DateUtil.format(time));
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }
    /**
     * 获取日常支出收入记录MD5
     * @param day2dayAccount
     * @return
     */
    public static String getDay2dayAccountMD5(Day2dayAccount day2dayAccount){
        StringBuilder md5Str=new StringBuilder();
        Float amount=day2dayAccount.getAmount();
        Date time=day2dayAccount.getTime();
        // The amount comes first, then the formatted time, following the same pattern as the other
        // record digests.
        md5Str.append(amount).append(DateUtil.format(time));
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }

    /**
     * 获取会员交易记录MD5
     * @param memberAccount
     * @return
     */
    public static String getMemberAccountMD5(MemberAccount memberAccount){
        StringBuilder md5Str=new StringBuilder();
        int storage=memberAccount.getSurplus();
        Date time=memberAccount.getTime();
        // Only the surplus field and time are read. In the points recovery path the surplus field
        // holds the new points total, so the digest covers that value.
        md5Str.append(storage).append(DateUtil.format(time));
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }

    /**
     * 获取支出收入记录记录MD5
     * @param payRecord
     * @return
     */
    public static String getPayRecordMD5(PayRecord payRecord){
        StringBuilder md5Str=new StringBuilder();
        int money=payRecord.getMoney();
        Date time=payRecord.getTime();
        // The integer money is appended as plain digits, e.g. 120, followed by the formatted time.
        md5Str.append(money).append(DateUtil.format(time));
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }
    /**
     * 获取订单MD5
     * @param order
     * @return
     */
    public static String getOrderMD5(Order order){
        StringBuilder md5Str=new StringBuilder();
        float number=order.getSummaryAfterDiscount();
        Date time=order.getPayTime();
        // Uses the discounted summary as a float, so 36.0 is written as "36.0" before the
        // formatted pay time.
        md5Str.append(number).append(DateUtil.format(time));
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }
    /**
     * 获取员工登录密码MD5
     * @param name
     * @param password
     * @return
     */
    public static String getEmployeePwdMD5(String name,String password){
        StringBuilder md5Str=new StringBuilder();
        // The password is appended first and then the name, with no separator; swapping the two
        // arguments yields a different digest.
        md5Str.append(password).append(name);
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }
    /**
     * 获取员工个人信息MD5
     * @param name
     * @param obligaeInfo
     * @return
     */
    public static String getEmployeeObligateInfoMD5(String name,String obligaeInfo){
        StringBuilder md5Str=new StringBuilder();
        // Follows the same order as the password digest: the reserved info first, then the name.
        md5Str.append(obligaeInfo).append(name);
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }

    /**
     * 获取会员密码MD5
     * @param name
     * @param password
     * @return
     */
    public static String getMemberPwdMD5(String name,String password){
        StringBuilder md5Str=new StringBuilder();
        // Built exactly like getEmployeePwdMD5, so the same name and password give the same digest
        // for an employee and for a member.
        md5Str.append(password).append(name);
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }

    /**
     * 获取消费卡充值记录MD5
     * @param consumptionCardRecord
     * @return
     */
    public static String getConsumptionCardRecordMD5(ConsumptionCardRecord consumptionCardRecord){
        StringBuilder md5Str=new StringBuilder();
        Float variation=consumptionCardRecord.getVariation();
        Float arfterValue=consumptionCardRecord.getAfterValue();
        String time=DateUtil.format(consumptionCardRecord.getTime());
        // Variation, after-value and formatted time are concatenated. checkCardRecover calls this
        // after setting those three and before setting the sequence number, real-got or member
        // fields, so those later fields do not affect the digest.
        md5Str.append(variation).append(arfterValue).append(time);
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }
    /**
     * 计算材料库存实时存库的AES数字签名码
     *@param material  材料的Detail对象
     * @return  新的数字签名码
     */
    public static String getMaterialAES(Material material,Date time){
        // Storage is converted with toString and signed together with the given time.
        // checkMaterial parses the decoded text with Float.valueOf, so getStorageByAES must return
        // this same numeric text. A null storage throws NullPointerException.
        return StringUtil.getAES(material.getStorage().toString(),time);
    }


    /**
     * 计算菜品库存实时存库的AES数字签名码
     * @param dish2Attribute 菜品口味属性s
     * @return 新的数字签名码
     */
    public static String getDish2AttributeAES(Dish2Attribute dish2Attribute,Date time){
        // Integer storage is signed the same way; checkDish parses the decoded text with
        // Integer.valueOf.
        return StringUtil.getAES(dish2Attribute.getStorage().toString(),time);
    }

    /**
     * 计算会员余额的数字签名码
     * @param member 会员详细信息
     * @return 新的数字签名吗
     */
    public static String getMemberSurplusAES(Member member,Date time){
        // Must be called after setSurplus so that the code signs the new balance; checkMember
        // later compares the decoded text with getSurplus.
        return StringUtil.getAES(member.getSurplus().toString(),time);
    }

    /**
     * 计算会员积分的数字签名码
     * @param member 会员详细信息
     * @return 新的数字签名吗
     */
    public static String getMemberPointsAES(Member member,Date time){
        // Pairs with getPointsAES and the points check in checkMember.
        return StringUtil.getAES(member.getPoints().toString(),time);
    }

    /**
     * 计算会员累计消费的数字签名码
     * @param member 会员详细信息
     * @return 新的数字签名吗
     */
    public static String getMemberTotalConsumptionAES(Member member,Date time){
        // Pairs with getTotalConsumptionAES and the total-consumption check in checkMember.
        return StringUtil.getAES(member.getTotalConsumption().toString(),time);
    }


    /**
     * 计算消费卡余额的数字签名吗
     * @param consumptionCard
     * @return  新的数字签名吗
     */
    public static String getConsumptionCardSurplusAES(ConsumptionCard consumptionCard,Date time){
        // checkConsumptionCardSurplus rebuilds this code with the card's lastConsumeTime, so the
        // time passed here must also be stored as lastConsumeTime.
        return StringUtil.getAES(consumptionCard.getSurplus().toString(),time);
    }

    /**
     * 获取点餐记录MD5
     * @param orderDetail
     * @return
     */
    public static String getOrderDetailMD5(OrderDetail orderDetail){
        StringBuilder md5Str=new StringBuilder();
        Float price=orderDetail.getPrice();
        Date time=orderDetail.getOrderTime();
        // The digest covers the price and order time only.
        md5Str.append(price).append(DateUtil.format(time));
        return PianoMD5Util.encodeByMD5(md5Str.toString());
    }
    /**
     * 检验收支记录是否可恢复（判断会员余额或积分状态）
     * 若可恢复，则根据余额记录更新会员信息
     * @param pr
     * @return
     */
    public static PayRecord checkPayRecordRecover(PayRecord pr,String operator,Date time){
        // Beans are looked up on every call; nothing is cached in the class.
        IMemberAction memberAction=(IMemberAction) SpringFactory.getBean("memberAction");
        IPayRecordAction payRecordAction=(IPayRecordAction) SpringFactory.getBean("payRecordAction");
        IMemberAccountAction memberAccountAction=(IMemberAccountAction) SpringFactory.getBean("memberAccountAction");
        String incomeExpendName=pr.getIncomeExpendName();
        // The record is reloaded by ID. The argument therefore supplies only the ID and the
        // income/expense name, while the canRecover flag, member, order and money all come from
        // the reloaded copy.
        PayRecord payRecord=payRecordAction.getByIdWithCheckRecover(pr.getPayRecordID());
        // A record that cannot be recovered is returned unchanged, with no member check and no
        // writes.
        if(payRecord.isCanRecover()){
            Member member=payRecord.getMember(); //member
            List<Member> memberList=new ArrayList<>();
            memberList.add(member);
            // checkMember runs on a one-element list so the member's surplus and points statuses
            // reflect the stored AES codes before anything is added. It also checks the member's
            // cards.
            checkMember(memberList);
            Order order=payRecord.getOrder();
            // Only the names "余额" and "积分" lead to a recovery; any other name returns the record
            // unchanged.
            if(incomeExpendName.equals("余额")){//余额
                if(member.getSurplusStatus()==FieldConstant.MEMBER_SURPLUS_STATUS_ABNORMAL)
                    payRecord.setStorageAbnormal(FieldConstant.PAYRECORD_STORAGE_ABNORMAL_SURPLUS);  //设置payRecord为SurplusStorageAbnormal
                else{
                    int surplus=member.getSurplus();      //原余额
                    // The money is added back in the same integer unit, e.g. surplus 500 and money
                    // 120 give 620, which becomes both the member's balance and the account row's
                    // surplus.
                    int storage=surplus+payRecord.getMoney();
                    member.setSurplus(storage);
                    // The AES is recomputed after setSurplus so it signs the new value. The same
                    // time is also stamped on the account row.
                    String surplusAES=getMemberSurplusAES(member,time);
                    member.setAES(surplusAES);
                    memberAction.updateMember(member);    //更新member的余额和AES数字签名码
                    MemberAccount memberAccount=new MemberAccount();    //新建memberAccount，添加至memberAccount表
                    memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION);
                    memberAccount.setOperator(operator);
                    memberAccount.setOrderID(order.getOrderID());
                    memberAccount.setTime(time);
                    memberAccount.setNumber(payRecord.getMoney());
                    memberAccount.setSurplus(storage);
                    memberAccount.setMemberNumber(member.getMemberNumber());
                    memberAccount.setMemberName(member.getName());
                    // The digest is taken after surplus and time are set, because
                    // getMemberAccountMD5 reads only those two fields.
                    String md5=getMemberAccountMD5(memberAccount);
                    memberAccount.setMD5(md5);
                    memberAccountAction.addMemberAccount(memberAccount);
                    //设置收支记录为已经恢复
                    payRecord.setStatus(FieldConstant.PAYRECORD_STATUS_RECOVERED);
                    // The recovered status is persisted last, after the member update and the
                    // account row. If an exception occurs earlier, the record is not marked
                    // recovered.
                    payRecordAction.updatePayRecord(payRecord);
                }
            }else if(incomeExpendName.equals("积分")){//积分
                if(member.getPointsStatus()==FieldConstant.MEMBER_POINTS_STATUS_ABNORMAL)
                    payRecord.setStorageAbnormal(FieldConstant.PAYRECORD_STORAGE_ABNORMAL_POINTS);  //设置payRecord为POINTSStorageAbnormal
                else{
                    int points=member.getPoints();     //原积分
                    // Points come from the record's number text parsed as an int. Non-numeric text
                    // throws NumberFormatException before anything is written.
                    int number=Integer.parseInt(payRecord.getNumber());
                    int storage=points+number;
                    member.setPoints(storage);
                    String pointsAES=getMemberPointsAES(member,time);
                    member.setPointsAES(pointsAES);
                    memberAction.updateMember(member);    //更新member的积分和AES数字签名码
                    MemberAccount memberAccount=new MemberAccount();    //新建memberAccount，添加至memberAccount表
                    memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_POINT_ADDITION);
                    memberAccount.setOperator(operator);
                    memberAccount.setOrderID(order.getOrderID());
                    memberAccount.setTime(time);
                    memberAccount.setNumber(number);
                    // The account row's surplus field receives the new points total, e.g. 80 old
                    // points plus 20 gives 100.
                    memberAccount.setSurplus(storage);
                    memberAccount.setMemberNumber(member.getMemberNumber());
                    memberAccount.setMemberName(member.getName());
                    String md5=getMemberAccountMD5(memberAccount);
                    memberAccount.setMD5(md5);
                    memberAccountAction.addMemberAccount(memberAccount);
                    //设置收支记录为已经恢复
                    payRecord.setStatus(FieldConstant.PAYRECORD_STATUS_RECOVERED);
                    payRecordAction.updatePayRecord(payRecord);
                }
            }

        }
        return payRecord;
    }

    /**
     * Refunds a pay record onto the consumption card whose number is stored in the record's number
     * field. If the card's surplus fails its check or the card is locked or logged out, only a
     * failure log row is written; in every case one ConsumptionCardRecord is appended.
     */
    public static void checkCardRecover(PayRecord payRecord,String operator,Date time){
        IConsumptionCardAction consumptionCardAction=(IConsumptionCardAction) SpringFactory.getBean("consumptionCardAction");
        IConsumptionCardRecordAction consumptionCardRecordAction=(IConsumptionCardRecordAction) SpringFactory.getBean("consumptionCardRecordAction");
        IMemberAction memberAction=(IMemberAction) SpringFactory.getBean("memberAction");

        String cardNumber=payRecord.getNumber();
        ConsumptionCard consumptionCard=consumptionCardAction.getConsumptionCardByNumber(cardNumber);

        List<ConsumptionCard> consumptionCards=new ArrayList<>();
        consumptionCards.add(consumptionCard);
        // Recomputes the card's surplus status from its AES before branching, so a status left
        // from an earlier check does not decide the branch.
        checkConsumptionCardSurplus(consumptionCards);
        if(consumptionCard.getSurplusStatus()==FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL
                || consumptionCard.getStatus()==FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED
                || consumptionCard.getStatus()==FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT
                ){//该卡异常或被冻结
            // Before-value and after-value are both the unchanged surplus, so the log row shows
            // the refund amount as the variation while the balance stays as it was.
            float beforeValue=consumptionCard.getSurplus();//未被操作前的余额
            //恢复记录  生成新记录 未恢复消费 消费卡在被锁定或异常或注销情况下，消费卡余额不能使用也不能恢复
            ConsumptionCardRecord consumptionCardRecord=new ConsumptionCardRecord();
            consumptionCardRecord.setConsumptionCardID(consumptionCard.getConsumptionCardID());
            consumptionCardRecord.setMovement(16);
            consumptionCardRecord.setAfterValue(beforeValue);//恢复后的余额即之前的余额
            consumptionCardRecord.setBeforeValue(beforeValue);
            consumptionCardRecord.setTime(time);
            // The pay record's money is converted with fenConvertYuan into the card's float unit
            // before it is logged.
            consumptionCardRecord.setVariation(CalculateUtil.fenConvertYuan(payRecord.getMoney()));//变动数额
            consumptionCardRecord.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
            consumptionCardRecord.setCashier(operator);
            consumptionCardRecord.setMD5(getConsumptionCardRecordMD5(consumptionCardRecord));
            // The sequence number is the current maximum plus one, e.g. a maximum of 41 gives 42.
            // It is read separately from the insert below.
            int maxSequenceNum=consumptionCardRecordAction.getMaxSequenceNumber();
            maxSequenceNum++;
            int thisSequenceNum=maxSequenceNum;
            consumptionCardRecord.setSequenceNumber(thisSequenceNum);
            consumptionCardRecord.setRealGot(consumptionCardRecord.getVariation());//实收等于变动
            Member memberByCard=memberAction.getMemberByConsumptionCard(consumptionCard);
            if(memberByCard!=null){//若该消费卡绑定了会员
                consumptionCardRecord.setMemberID(memberByCard.getMemberID());
                consumptionCardRecord.setMemberName(memberByCard.getName());
            }
            String comment="消费卡退款失败，原因：";
            // The reason tests the same conditions in the same order as the branch above, so an
            // abnormal surplus is the one reported when several conditions apply.
            if(consumptionCard.getSurplusStatus()==FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL)
                comment+="余额异常";
            else if(consumptionCard.getStatus()==FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED)
                comment+="该卡已锁定";
            else if(consumptionCard.getStatus()==FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT)
                comment+="该卡已注销";
            consumptionCardRecord.setComment(comment);

            consumptionCardRecordAction.addConsumptionCardRecord(consumptionCardRecord);
        }else{//消费卡正常状态
            float beforeValue=consumptionCard.getSurplus();//未被更新前的余额
            // The arithmetic is done in integer fen and converted back. For example, if
            // yuanConvertFen turns 12.5 into 1250 and the money is 300, storage is 1550 and the
            // card's surplus becomes fenConvertYuan(1550).
            int surplus=CalculateUtil.yuanConvertFen(beforeValue);//fen为单位
            int storage=surplus+payRecord.getMoney();

            consumptionCard.setSurplus(CalculateUtil.fenConvertYuan(storage));
            // The code is built with the same time that is stored as lastConsumeTime next, which
            // is what checkConsumptionCardSurplus needs in order to accept it.
            String surplusAES=getConsumptionCardSurplusAES(consumptionCard,time);//运用时间加密
            consumptionCard.setAES(surplusAES);
            consumptionCard.setLastConsumeTime(time);
            consumptionCardAction.updateConsumptionCard(consumptionCard);
            //恢复记录  生成新记录 已恢复消费 消费卡正常状态
            ConsumptionCardRecord consumptionCardRecord=new ConsumptionCardRecord();
            consumptionCardRecord.setConsumptionCardID(consumptionCard.getConsumptionCardID());
            consumptionCardRecord.setMovement(16);
            consumptionCardRecord.setAfterValue(CalculateUtil.fenConvertYuan(storage));
            consumptionCardRecord.setBeforeValue(beforeValue);
            consumptionCardRecord.setTime(time);
            consumptionCardRecord.setVariation(CalculateUtil.fenConvertYuan(payRecord.getMoney()));//变动数额
            consumptionCardRecord.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
            consumptionCardRecord.setCashier(operator);
            consumptionCardRecord.setMD5(getConsumptionCardRecordMD5(consumptionCardRecord));
            int maxSequenceNum=consumptionCardRecordAction.getMaxSequenceNumber();
            maxSequenceNum++;
            int thisSequenceNum=maxSequenceNum;
            consumptionCardRecord.setSequenceNumber(thisSequenceNum);
            consumptionCardRecord.setRealGot(consumptionCardRecord.getVariation());//实收等于变动
            Member memberByCard=memberAction.getMemberByConsumptionCard(consumptionCard);
            if(memberByCard!=null){//若该消费卡绑定了会员
                consumptionCardRecord.setMemberID(memberByCard.getMemberID());
                consumptionCardRecord.setMemberName(memberByCard.getName());
            }
            consumptionCardRecord.setComment("消费卡退款成功。");
            consumptionCardRecordAction.addConsumptionCardRecord(consumptionCardRecord);
        }

    }

    /**
     * 检验点餐记录是否可恢复（判断菜品余额状态与菜品剩余量状态）
     * 若可恢复，则恢复菜品与材料的库存并生成对应记录
     * @param od
     * @return 检验（及恢复）后的点餐记录
     */
    public static OrderDetail checkRecover(OrderDetail od,String operator){
        IOrderDetailAction orderDetailAction=(IOrderDetailAction) SpringFactory.getBean("orderDetailAction");
        IDay2dayMaterialAction day2dayMaterialAction=(IDay2dayMaterialAction)SpringFactory.getBean("day2dayMaterialAction");
        IDish2AttributeAction dish2AttributeAction=(IDish2AttributeAction) SpringFactory.getBean("dish2AttributeAction");
        IDishRecordAction dishRecordAction=(IDishRecordAction) SpringFactory.getBean("dishRecordAction");
        IMaterialAction materialAction=(IMaterialAction) SpringFactory.getBean("materialAction");

        // The detail is reloaded by ID, so the caller's object supplies only the ID; the dish, the
        // material links and canRecover come from the reloaded copy.
        OrderDetail orderDetail=orderDetailAction.getByIdWithCheckRecover(od.getOrderDetailID());

        Dish dish=orderDetail.getDish();
        List<Dish2Material> d2mList=orderDetail.getDish2Materials();
        if(orderDetail.isCanRecover()){
            // The dish check runs before the material check, and only the first failing kind is
            // recorded in storageAbnormal.
            if(isDishStorageAbnormal(dish)){
                orderDetail.setStorageAbnormal(FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_DISH);  //设置orderDetail为DishStorageAbnormal
            }else{
                if(isMaterialStorageAbnormal(d2mList))
                    orderDetail.setStorageAbnormal(FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_MATERIAL);  //设置orderDetail为MaterialStorageAbnormal
                else{
                    // One time value signs the attribute and material AES codes and stamps every
                    // log row of this recovery.
                    Date time = DateUtil.today();
                    //Step1恢复菜品余额并生成菜品沽清调整记录
                    Dish2Attribute d2a=dish.getDish2Attributes().get(0);         //默认菜品只有一个口味属性
                    int dishStorage=d2a.getStorage();                            //获取当前的菜品余量
                    int dishNumber=orderDetail.getNumber();
                    // The ordered quantity is added back, e.g. 7 remaining plus 3 ordered gives
                    // 10, which is both the new attribute storage and the DishRecord storage.
                    int storage=dishStorage+dishNumber;                          //计算当前的菜品余量
                    d2a.setStorage(storage);
                    String aes=getDish2AttributeAES(d2a,time);
                    d2a.setAES(aes);
                    dish2AttributeAction.updateDish2Attribute(d2a);              //更新Dish2Attribute信息并添加新的DishRecord
                    DishRecord dishRecord = new DishRecord();
                    dishRecord.setStorage(storage);                              //storage计算后的
                    dishRecord.setNumber(dishNumber);
                    dishRecord.setDishName(orderDetail.getDishName());
                    dishRecord.setType(FieldConstant.DISHRECORD_TYPE_ORDER);
                    dishRecord.setFKID(orderDetail.getOrderDetailID());
                    dishRecord.setAttr1(orderDetail.getAttribute1());
                    dishRecord.setAttr2(orderDetail.getAttribute2());
                    dishRecord.setOperator(operator);
                    dishRecord.setTime(time);
                    dishRecord.setSync("N");
                    // The digest is taken after storage and time are set, because getDishRecordMD5
                    // reads only those two fields.
                    String dishRecordMd5= getDishRecordMD5(dishRecord);
                    dishRecord.setMD5(dishRecordMd5);
                    dishRecordAction.addDishRecord(dishRecord);
                    //Step2循环恢复材料信息并生成进货退货表对应的添加记录
                    for(Dish2Material d2m:d2mList){
                        // Each material is reloaded by ID before updating instead of reusing the
                        // instance checked above, so the stored storage value is the base for the
                        // addition.
                        Material material=materialAction.getMaterialByID(d2m.getMaterial().getMaterialID());
                        int x=d2m.getX();
                        // A zero x is treated as 1 so that the ratio y/x stays finite.
                        if(x==0)
                            x=1;
                        float y=d2m.getY();
                        // The material to return is the dish count times y per x, e.g. 3 dishes
                        // with x 2 and y 0.5 give 3*0.25 = 0.75 units.
                        float materialNum=dishNumber*(y/x);
                        float materialStorage=CalculateUtil.floatAdd(material.getStorage(),materialNum);      //更新storage
                        material.setStorage(materialStorage);
                        String materialAes=getMaterialAES(material,time);
                        material.setAES(materialAes);                                  //更新AES码
                        materialAction.updateMaterial(material);                       //存库

                        Day2dayMaterial day2dayMaterial=new Day2dayMaterial();         //首先生成该笔进货单记录
                        day2dayMaterial.setType(FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION);
                        day2dayMaterial.setNumber(materialNum);
                        day2dayMaterial.setStorage(materialStorage);
                        day2dayMaterial.setMaterialName(material.getName());
                        // The material must have a unit, because its name is read without a null
                        // check.
                        day2dayMaterial.setMaterialUnit(material.getUnit().getName());
                        day2dayMaterial.setComment("该记录在用户通过“菜式部-恢复”界面恢复已删除的订单详情时触发创建");
                        if(material.getImages()!=null && material.getImages().size()!=0){//设置图片
                            Image image=material.getImages().get(0);
                            String fileName=image.getFileName();
                            String address=image.getAddress();
                            // The path is address and fileName joined with no separator, taken
                            // from the first image only and set only when both parts are present.
                            if(fileName!=null && address!=null)
                                day2dayMaterial.setImagePath(address+fileName);
                        }
                        day2dayMaterial.setCheckFlag(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK);
                        day2dayMaterial.setTime(time);
                        String materialMD5=getDay2dayMaterialMD5(day2dayMaterial);
                        day2dayMaterial.setMD5(materialMD5);
                        day2dayMaterial.setSync("N");
                        day2dayMaterialAction.addDay2dayMaterial(day2dayMaterial);     //添加该记录
                    }//for
                    //设置订单详情为已经恢复
                    orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_RECOVERED);
                    // The recovered status is written only after every material has been updated
                    // and logged.
                    orderDetailAction.updateOrderDetail(orderDetail);
                }//if material
            }//if dish
        }//if canRecover
        return orderDetail;
    }

    /**
     * 判断菜品的口味属性状态是否正确
     * @param dish
     * @return  异常返回true 否则false
     */
    private static boolean isDishStorageAbnormal(Dish dish){
        // checkDish runs on a one-element list and checks all attributes, but only the first
        // attribute's status decides the result.
        List<Dish> dishList=new ArrayList<>();
        dishList.add(dish);
        Check.checkDish(dishList);
        Dish2Attribute d2a=dish.getDish2Attributes().get(0);
        if(d2a.getStorageStatus()==FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_ABNORMAL)
            return true;
        else
            return false;
    }

    /**
     * 判断菜品的原料状态是否正确
     * @param d2mList
     * @return 异常返回true 否则false
     */
    private static boolean isMaterialStorageAbnormal(List<Dish2Material> d2mList){
        List<Material> materials =new ArrayList<>();
        for(Dish2Material d2m:d2mList){
            materials.add(d2m.getMaterial());
        }
        // These are the material instances attached to the order detail, not fresh reloads. Since
        // checkMaterial only sets the abnormal status, a material that arrives already abnormal
        // stays abnormal.
        Check.checkMaterial(materials);
        for(Material material:materials){
            // Returns true at the first abnormal material; an empty list yields false.
            if(material.getStorageStatus()==FieldConstant.MATERIAL_STORAGE_STATUS_ABNORMAL)
                return true;
        }
        return false;
    }

    /**
     * 统计单个订单值
     * @param order
     */
    public static void countOrderSum(Order order) {
        // The discounted summary is computed by Counter and stored on the same order.
        order.setSummaryAfterDiscount(Counter.countSummaryAfterDiscount(order));
    }

    /**
     * 对比dishList与orderDetailList中菜品名，将被点菜品状态改为已选中
     * @param dishList
     * @param orderDetails
     */
    public static void findSelectedDish(List<Dish> dishList, List<OrderDetail> orderDetails) {
        // Matching is by exact dish name. The inner loop stops at the first match, and unmatched
        // dishes keep their current selected flag rather than being set to false.
        for(Dish dish:dishList){
            String dishName=dish.getName();
            for(OrderDetail od:orderDetails){
                String odDishName=od.getDishName();
                if(dishName==null || odDishName==null)
                    continue;
                if(dishName.equals(odDishName)) {
                    dish.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * 检验日常采购信息是否可恢复
     * 若可恢复，更新材料信息（包括AES码）
     * 若不可恢复，则在恢复记录的recoverStatus字段进行标记
     * @param day2dayMaterial
     */
    public static void checkRecover(Day2dayMaterial day2dayMaterial){
        IMaterialAction materialAction=(IMaterialAction)SpringFactory.getBean("materialAction");
        // The material is looked up by the name stored on the record; a null result means no
        // material with that name exists.
        Material material=materialAction.getMaterialByName(day2dayMaterial.getMaterialName());
        if(material==null){         //Step 1该记录对应的材料已被删除
            day2dayMaterial.setRecoverStatus(FieldConstant.DAY2DAYMATERIAL_RECOVER_STATUS_MATERIAL_NOT_EXIST);
        }else{
            List<Material> materials=new ArrayList<>();
            materials.add(material);
            Check.checkMaterial(materials);
            // A material whose status is neither abnormal nor normal falls through both branches,
            // leaving recoverStatus unset and the material unchanged.
            if(material.getStorageStatus()==FieldConstant.MATERIAL_STORAGE_STATUS_ABNORMAL)   //Step 2材料库存状态出错
                day2dayMaterial.setRecoverStatus(FieldConstant.DAY2DAYMATERIAL_RECOVER_STATUS_MATERIAL_STORAGE_ABNORMAL);
            else if(material.getStorageStatus()==FieldConstant.MATERIAL_STORAGE_STATUS_NORMAL){ //Step 3材料库存状态正确
                Float storage=null;
                int type=day2dayMaterial.getType();
                Float number=day2dayMaterial.getNumber();
                if(type==FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION){         //对该条记录为进货时
                    // Undoing a purchase subtracts its quantity, e.g. storage 5 with number 8
                    // gives -3. The recovery is then refused with STORAGE_NOT_ENOUGH and the
                    // material is left unchanged.
                    storage=CalculateUtil.floatSubtract(material.getStorage(),number);           //从原材料库存中减去该数量
                    if(storage<0){  //Step 4恢复后材料库存小于0,提示数量不够，存库优先
                        day2dayMaterial.setRecoverStatus(FieldConstant.DAY2DAYMATERIAL_RECOVER_STATUS_MATERIAL_STORAGE_NOT_ENOUGH);
                    }else{
                        material.setStorage(storage);
                        // The code is re-signed with today's date after the new storage is set, so
                        // checkMaterial can decode the new value.
                        material.setAES(getMaterialAES(material,DateUtil.today()));
                        materialAction.updateMaterial(material);                                    //更新材料信息
                    }
                }else if(type==FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION){  //对该条记录为退货时
                    // Undoing a return adds the quantity back with no lower-bound check; any other
                    // record type leaves the material untouched.
                    storage=CalculateUtil.floatAdd(material.getStorage(),number);                //在原材料库存中加上该数量
                    material.setStorage(storage);
                    material.setAES(getMaterialAES(material,DateUtil.today()));
                    materialAction.updateMaterial(material);                                    //更新材料信息
                }
            }
        }
    }
}
