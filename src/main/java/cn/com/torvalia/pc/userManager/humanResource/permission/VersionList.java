/*
 * Paged list of permission versions. The constructor links a VersionDataBinder to this list's rows
 * and model, and a data loader to the list's cache, and sets up a message monitor on the human
 * resource module's version topic. create loads the first page sorted by serial number and wires
 * the clicks and paging buttons. A row click opens a VersionDialog for the version it shows.
 */
package cn.com.torvalia.pc.userManager.humanResource.permission;

import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class VersionList extends CustomList {

  private HRDataLoader dataLoader = null;
  private VersionDataBinder versionDataBinder = null;

  private MsgMonitor<Version> msgMonitor = null;

  /**
   * The binder writes into this list's own group list and model, and the loader fills the same
   * cache that the click handler reads, so all three share one state.
   */
  public VersionList() {

    versionDataBinder = new VersionDataBinder();
    versionDataBinder.setGroupList(this.getGroupList());
    versionDataBinder.setListModel(this.getListModel());

    dataLoader = new HRDataLoader(HRComm.getInstance(), this.getListDataCache());
    dataLoader.setDataBinder(versionDataBinder);

    msgMonitor = new MsgMonitor<Version>();
    msgMonitor.setModuleName("humanResourceModule");
    msgMonitor.setTopicName("version");
    msgMonitor.setType(new TypeToken<MsgContent<Version>>() {
    }.getType());
    msgMonitor.setPagination(this.getPagination());
    msgMonitor.setDataLoader(dataLoader);
    msgMonitor.setCurrentSort(this.getSortPrototype());
    msgMonitor.setDataType(new HRDataType());

  }

  @Override
  public NPanel create() {

    // The sort is set before the first load because the loader reads it. Here and on the sort
    // button, the final true argument is passed on to the loader.
    this.setCurrentSort("sn");

    dataLoader.loadVersion(this.getCurrentSort(), this.getPagination(), true);

    this.addListMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        int index = getOneLevelList().getSelectedIndex();

        // Cached rows are keyed by the page number as a string; on page 2 the key is "2", and the
        // clicked index selects within that page's list.
        List<Version> list =
          getListDataCache().getListData(new StringBuilder(String.valueOf(getPagination().getPageNumber())).toString());

        Version version = list.get(index);

        VersionDialog dialog = new VersionDialog(dataLoader, createDarkDialog());
        dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
        dialog.setVersion(version);
        dialog.showDialog();
      }
    });

    this.addSnBtnListener(new MouseAdapter() {

      @Override
      public void mouseClicked(MouseEvent e) {
        setCurrentSort("sn");

        dataLoader.loadVersion(getCurrentSort(), getPagination(), true);
      }
    });

    // Both paging buttons keep the current sort and differ only in the direction string, pageup or
    // pagedown, that they pass to the loader.
    this.addSwitchForwardBtnListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        dataLoader.loadPagedVersion(getCurrentSort(), getPagination(), "pageup");
      }

    });

    this.addSwitchBackwardBtnListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        dataLoader.loadPagedVersion(getCurrentSort(), getPagination(), "pagedown");
      }

    });

    this.getLeftBtnPanel().add(this.getSortSnBtn());
    this.getRightBtnPanel().add(this.getSwitchForwardBtn());
    this.getRightBtnPanel().add(this.getSwitchBackwardBtn());

    // The monitor starts only after the first load and the listeners are set up.
    this.msgMonitor.start();

    return this.getOuterMostPanel();
  }

}
