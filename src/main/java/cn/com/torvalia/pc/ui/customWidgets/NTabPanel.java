/*
 * Builds a tab container: a top bar with a module icon on the left, a title label in the middle
 * and a one-row list of tab options on the right, above a content area that shows one panel per
 * tab. Callers first pass the tab names to setTabListData, which selects the first tab and
 * reserves one empty content slot per tab, then fill the slots with setContentAt. A mouse release
 * on the list, or a call to setSelectedIndex, first notifies the single ChangeListener, which may
 * fill the new tab's slot lazily. It then swaps the matching panel into the content area.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.ui.customWidgets.listRenderer.TabListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class NTabPanel extends JPanel {

  private Logger log = LoggerUtil.getLogger(NTabPanel.class);

  private NPanel tabBarPanel = null; // 选项栏
  private NPanel moduleImgPanel = null; // 图标面板
  private ImagePanel moduleImg = null; // 模块图片
  private String moduleImgPath = null; // 图片路径
  private NPanel tabOptionPanel = null; // 选项按钮面板
  private NList tabOption = null; // 选项按钮列表
  private Object[] tabListData = null; // 选项按钮数据

  private ChangeListener changeListener = null; // 选项按钮改变触发事件
  private MouseListener tabOptionListener = null; // 选项按钮的监听事件
  private MouseEvent tabOptionEv = null; // 选项按钮的模拟Event
  private NPanel tabCenterPanel = null; // 中间面板
  private CustomLabel centerTextLabel = null; // 标题标签

  private int tabOptionPanelVgap = 0; // 选项面板距离上下边界的间隙

  private int moduleImgWidth = 64;
  private int moduleImgHeight = 64;

  private NPanel rootContent = null; // 内容区面板
  private List<NPanel> contentPanels = null; // 存储内容面板的集合

  /**
   * Computed once at class load from a separately created tab bar widget, so other code can read
   * the bar height without an instance; changes to an instance's bar do not update it.
   */
  public static int TABBAR_HEIGHT;

  static {
    NPanel tBar = (NPanel) WidgetFactory.getNormalWidget("tabBarPanel", "nPanel");
    TABBAR_HEIGHT = tBar.getPreferredSize().height;
  }

  /**
   * initTabBar must run first, because it creates tabBarPanel, which is added to this panel below.
   */
  public NTabPanel() {
    this.setLayout(new BorderLayout(0, 0));

    // 初始化选项栏
    initTabBar();

    rootContent = (NPanel) WidgetFactory.getNormalWidget("contentPanel", "nPanel");
    // 将选项栏和ContentPanel添加到当前面板中
    this.add(tabBarPanel.getRawWidget(), BorderLayout.NORTH);
    this.add(rootContent.getRawWidget());
  }

  private void initTabBar() {
    moduleImg = new ImagePanel();
    // These setters forward to moduleImg, so moduleImg must already exist when they are called.
    setModuleImgWidth(64);
    setModuleImgHeight(64);
    moduleImg.setOpaque(false);
    moduleImg.setLayout(new BorderLayout(0, 0));

    // 初始化选项按钮
    tabOption = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
    TabListRenderer tabListRender = new TabListRenderer();
    tabOption.setCellRenderer(tabListRender);
    tabOption.setLayoutOrientation(JList.HORIZONTAL_WRAP);
    tabOption.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // HORIZONTAL_WRAP with a visible row count of 1 lays all options out side by side in a single
    // row.
    tabOption.setVisibleRowCount(1);
    // 初始化选项按钮的Listener
    tabOptionEv = new MouseEvent(tabOption.getRawWidget(), MouseEvent.MOUSE_RELEASED, 0,
        MouseEvent.MOUSE_RELEASED, 1, 1, 1, false);
    // The change listener runs before the content swap, so it can put a panel into the slot of a
    // newly chosen tab, and updateRootContent then shows it.
    tabOptionListener = new MouseAdapter() {
      @Override
      public void mouseReleased(MouseEvent e) {
        // A ctrl-click on the selected option clears the selection; the shown content stays.
        if (tabOption.getSelectedIndex() < 0) {
          return;
        }
        if (changeListener != null) {
          changeListener.stateChanged(new ChangeEvent(NTabPanel.this));
        }
        updateRootContent();
      }
    };
    tabOption.addMouseListener(tabOptionListener);

    tabBarPanel = (NPanel) WidgetFactory.getNormalWidget("tabBarPanel", "nPanel");
    CustomLineBorder lineBorder = new CustomLineBorder();
    lineBorder.setBottomVisible(true);
    tabBarPanel.setBorder(lineBorder);

    moduleImgPanel = (NPanel) WidgetFactory.getNormalWidget("moduleImgPanel", "nPanel");
    // Centers the icon vertically: if the bar's preferred height is 80, the gap is (80 - 64) / 2 =
    // 8 above and below. It uses the icon height at this moment, so later height changes do not
    // recompute it.
    int moduleImgPanelVgap = (tabBarPanel.getPreferredSize().height - moduleImgHeight) / 2;
    moduleImgPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, moduleImgPanelVgap));

    tabOptionPanel = (NPanel) WidgetFactory.getNormalWidget("tabOptionPanel", "nPanel");
    // Same centering for an option cell; the result is kept in a field because every later
    // setTabOptionAlign call rebuilds the layout with it.
    tabOptionPanelVgap = (tabBarPanel.getPreferredSize().height - tabListRender.getCellPanel()
        .getPreferredSize().height) / 2;
    // Must come after the gap above is computed, or the layout would get a gap of 0.
    setTabOptionAlign(FlowLayout.RIGHT);

    // 添加到选项栏面板的两侧
    moduleImgPanel.getRawWidget().add(moduleImg);
    tabOptionPanel.add(tabOption);

    tabCenterPanel = new NPanel();
    tabCenterPanel.setOpaque(false);
    tabCenterPanel.setLayout(new BorderLayout());
    centerTextLabel = new CustomLabel("listview_font1");
    centerTextLabel.setHorizontalAlignment(JLabel.CENTER);
    tabCenterPanel.getRawWidget().add(centerTextLabel);

    // 添加到TabBarPanel中
    tabBarPanel.add(moduleImgPanel, BorderLayout.WEST);
    tabBarPanel.add(tabCenterPanel);
    tabBarPanel.add(tabOptionPanel, BorderLayout.EAST);
  }

  /**
   * Shows the panel stored for the selected tab. If nothing is selected, or the index lies past
   * the slot list, the current content stays as it is.
   */
  private void updateRootContent() {
    int selectedIndex = tabOption.getSelectedIndex();
    if (selectedIndex >= 0 && selectedIndex <= contentPanels.size() - 1) {
      NPanel contentPanel = contentPanels.get(selectedIndex);
      rootContent.removeAll();
      rootContent.add(contentPanel);
      // Forces the newly added panel to be laid out and repainted.
      rootContent.getRawWidget().updateUI();
    }
  }

  public String getModuleImgPath() {
    return moduleImgPath;
  }

  /**
   * The path is stored even if loading fails; file errors are printed and swallowed.
   */
  public void setModuleImgPath(String moduleImgPath) {
    this.moduleImgPath = moduleImgPath;
    try {
      moduleImg.setImagePath(moduleImgPath);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public int getModuleImgWidth() {
    return moduleImgWidth;
  }

  public void setModuleImgWidth(int moduleImgWidth) {
    this.moduleImgWidth = moduleImgWidth;
    moduleImg.setImgWidth(moduleImgWidth);
  }

  public int getModuleImgHeight() {
    return moduleImgHeight;
  }

  public void setModuleImgHeight(int moduleImgHeight) {
    this.moduleImgHeight = moduleImgHeight;
    moduleImg.setImgHeight(moduleImgHeight);
  }

  public Object[] getTabListData() {
    return tabListData;
  }

  /**
   * Replaces all slots with nulls, one per entry, so panels added earlier are dropped. Index 0 is
   * selected, but no listener runs and the content area is not updated until setSelectedIndex or a
   * click.
   */
  public void setTabListData(Object[] tabListData) {
    this.tabListData = tabListData;
    tabOption.setListData(tabListData);
    tabOption.setSelectedIndex(0); // 默认选中第一行

    if (contentPanels == null) {
      contentPanels = new ArrayList<NPanel>();
    } else {
      contentPanels.clear();
    }
    int size = tabListData.length;
    for (int i = 0; i < size; i++) {
      contentPanels.add(null);
    }
  }

  /**
   * The index must be between 0 and the tab count minus 1, or List.set throws
   * IndexOutOfBoundsException.
   */
  public void setContentAt(int index, NPanel contentPanel) {
    contentPanels.set(index, contentPanel);
  }

  /**
   * Returns null when no tab is selected or when the selected tab's slot has not been filled yet.
   */
  public NPanel getSelectedContent() {
    NPanel selectedContent = null;
    int selectedIndex = tabOption.getSelectedIndex();
    if (selectedIndex >= 0 && selectedIndex <= contentPanels.size() - 1) {
      selectedContent = contentPanels.get(selectedIndex);
    }
    return selectedContent;
  }

  public int getSelectedIndex() {
    return tabOption.getSelectedIndex();
  }

  /**
   * Reuses the stored synthetic event to run the same path as a mouse release. A negative index
   * clears the selection, so the listener returns early and the content stays.
   */
  public void setSelectedIndex(int index) {
    tabOption.setSelectedIndex(index);
    // 模拟鼠标点击事件
    tabOptionListener.mouseReleased(tabOptionEv);
  }

  /**
   * Only one listener is kept; a second call replaces the first.
   */
  public void addChangeListener(ChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  public ChangeListener getChangeListener() {
    return changeListener;
  }

  public NPanel getTabBarPanel() {
    return tabBarPanel;
  }

  public NPanel getTabOptionPanel() {
    return tabOptionPanel;
  }

  public CustomLabel getCenterTextLabel() {
    return centerTextLabel;
  }

  public NPanel getRootContent() {
    return rootContent;
  }

  /**
   * Only replaces the field: the panel added in the constructor stays on screen, and later tab
   * swaps go into the new panel.
   */
  public void setRootContent(NPanel rootContent) {
    this.rootContent = rootContent;
  }

  public void setTabBarVisible(boolean flag) {
    tabBarPanel.setVisible(flag);
  }

  public boolean isTabBarVisible() {
    return tabBarPanel.isVisible();
  }

  public void setModuleImgVisible(boolean visible) {
    moduleImgPanel.setVisible(visible);
  }

  public void setTabOptionAlign(int align) {
    tabOptionPanel.setLayout(new FlowLayout(align, 0, tabOptionPanelVgap));
  }

  /**
   * Demo: the first tab's panel is set up front, and the other tabs get their panels lazily from
   * the change listener the first time each is chosen.
   */
  public static void main(String[] args) {
    final NTabPanel tabPanel = new NTabPanel();

    tabPanel.setModuleImgPath(FileUtil.getProjectPath()
        + "images/style1/label/appIcon/64/waiter.png");
    tabPanel.setModuleImgWidth(64);
    tabPanel.setModuleImgHeight(64);

    String[] listData = new String[] { "订单", "库存", "桌台", "桌台1", "桌台2", "桌台3", "桌台4", "桌台5" };
    tabPanel.setTabListData(listData);
    System.out.println(new String[0].length);
    tabPanel.addChangeListener(new ChangeListener() {

      @Override
      public void stateChanged(ChangeEvent e) {
        int selectedIndex = tabPanel.getSelectedIndex();
        NPanel contetnPanel = tabPanel.getSelectedContent();

        if (contetnPanel == null) {
          System.out.println("SelectedContent " + selectedIndex + "is null, Add New ");
          NPanel contentPanel = new NPanel();
          NLabel label = new NLabel();
          label.setText("库存面板");
          contentPanel.add(label);
          tabPanel.setContentAt(selectedIndex, contentPanel);
        } else {
          System.out.println("SelectedContent " + selectedIndex + "is not null");
        }
      }
    });

    NPanel orderPanel = new NPanel();
    NLabel orderLabel = new NLabel();
    orderLabel.setText("订单面板");
    orderPanel.add(orderLabel);
    tabPanel.setContentAt(0, orderPanel);
    tabPanel.setSelectedIndex(0);

    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(tabPanel);
    frame.setSize(1024, 768);

    tabPanel.setModuleImgVisible(false);
    tabPanel.setTabOptionAlign(FlowLayout.LEFT);
    frame.setVisible(true);
  }
}
