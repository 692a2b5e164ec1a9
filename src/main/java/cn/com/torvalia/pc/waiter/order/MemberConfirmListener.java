/*
 * Reacts to a member picked in a member chooser by showing that member's level and the member at
 * once on the owning dialog. It then fetches all enabled members of that level on a loader thread
 * and rebuilds the member combo from them. It reads and writes the owner's package-visible combos
 * and member list, so it shares that state with the dialog and with any other loader that fills
 * the same combo.
 */
package cn.com.torvalia.pc.waiter.order;

import cn.com.torvalia.pc.beans.ComboBoxItem;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.waiter.WaiterComm;

import java.awt.event.ActionListener;

class MemberConfirmListener
        implements CustomDialog.OnConfirmListener<Member> {
    final WaiterMemberDialog owner;
    private final ActionListener memberLevelListener;

    MemberConfirmListener(WaiterMemberDialog owner, ActionListener listener) {
        this.owner = owner;

        this.memberLevelListener = listener;
    }

    @Override
    public void onConfirm(Member member) {
        final String memberName = member.getName();
        final String memberID = member.getMemberID();
        final MemberLevel memberLevel = member.getMemberLevel();
        String memberLevelName = member.getMemberLevel().getName();
        // The level listener is detached while the level is set from code, so this selection does
        // not run the handler that empties the member combo and starts its own load.
        owner.memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
        owner.memberLevelCombo.setSelectedItem(memberLevelName);
        owner.memberLevelCombo.addActionListener(memberLevelListener);
        owner.memberCombo.removeAllItems();
        // Until the server answers, the combo holds only the chosen member.
        owner.memberCombo.addItem(new ComboBoxItem(memberID, memberName));
        LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
            @Override
            public void run() {
                WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
                // On a null answer the combo keeps only the chosen member.
                if (dataFromServer != null) {
                    owner.memberItems = dataFromServer.getMembers();
                    owner.memberCombo.removeAllItems();
                    for (Member m : owner.memberItems) {
                        owner.memberCombo.addItem(new ComboBoxItem(m.getMemberID(), m.getName()));
                    }
                    // A fresh ComboBoxItem with the same ID and name is passed, so whether the
                    // chosen member is reselected depends on how ComboBoxItem compares items.
                    owner.memberCombo.setSelectedItem(new ComboBoxItem(memberID, memberName));
                }
            }
        });
    }
}
