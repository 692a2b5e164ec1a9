/*
 * Fetches the enabled members of one member level from the server and, if an answer arrives,
 * stores them as the owner's member list. It then refills the member combo with one ID-and-name
 * item per member, in list order.
 */
package cn.com.torvalia.pc.waiter.order;

import cn.com.torvalia.pc.beans.ComboBoxItem;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.waiter.WaiterComm;

class MemberLevelMembersLoader implements Runnable {
    final WaiterMemberDialog owner;
    private final MemberLevel memberLevel;

    MemberLevelMembersLoader(WaiterMemberDialog owner, MemberLevel level) {
        this.owner = owner;

        this.memberLevel = level;
    }

    @Override
    public void run() {
        WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getEnableMemberByMemberLevel", this.memberLevel, false);
        if (dataFromServer != null) {
            owner.memberItems = dataFromServer.getMembers();
            // On a null answer nothing here runs, so the combo keeps what it held before.
            owner.memberCombo.removeAllItems();
            for (Member member : owner.memberItems) {
                owner.memberCombo.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
            }
        }
    }
}
