/*
 * Dialog for editing one permission version: its serial number, the employees it covers and the
 * departments it covers. In modify mode, exec first fills both multi-select boxes with the
 * version's current members. A background thread then asks the server for every option and
 * rebuilds the boxes with UI updates on the UI thread. The alter button maps the checked indexes
 * back onto the server lists, writes them into the version and passes it to the data loader as an
 * update. The server lists kept in fields are what connect the thread's results to the click
 * handler.
 */
package cn.com.torvalia.pc.userManager.humanResource.permission;

import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.CheckListCellRenderer;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.ItemValue;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.MultipleChoiceBox;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;
import cn.com.torvalia.pc.utils.UIThreadTools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JDialog;

public class VersionDialog extends CustomDialog {

  private NPanel versionNamePanel = null;
  private NPanel departmentPanel = null;
  private NPanel employeePanel = null;

  private NLabel versionNameLabel = null;
  private NLabel employeeLabel = null;
  private NLabel departmentLabel = null;

  private NLabel versionLabel = null;

  private MultipleChoiceBox departmentCombo = null;
  private MultipleChoiceBox employeeCombo = null;

  /**
   * Version being edited, set through setVersion; exec reads it without a null check in modify
   * mode, so it must be set before exec runs.
   */
  private HRDataLoader dataLoader = null;
  private Version version = null;

  /**
   * Full option lists from the server, in the same order as the combo rows after the select-all
   * entry, so a combo index minus one finds the matching object here.
   */
  private List<Employee> employeeItems = null;
  private List<Department> departmentItems = null;

  public VersionDialog(HRDataLoader dataLoader, JDialog parent) {
    super(parent);

    this.dataLoader = dataLoader;
    this.init();
  }

  /**
   * Builds the widgets and adds the panels in display order: serial number panel, version name,
   * employees, departments. versionLabel shows the version name and versionNameLabel is its
   * caption; both come from the same widget key.
   */
  private void init() {

    versionNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
    departmentPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
    employeePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

    versionNameLabel =
      (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_versionNameLabel", "nLabel");
    versionLabel =
      (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_versionNameLabel", "nLabel");

    employeeLabel =
      (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_employeeLabel", "nLabel");
    departmentLabel =
      (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_departmentLabel", "nLabel");

    employeeCombo = new MultipleChoiceBox();
    employeeCombo.setRenderer(new CheckListCellRenderer());

    departmentCombo = new MultipleChoiceBox();
    departmentCombo.setRenderer(new CheckListCellRenderer());

    versionNamePanel.add(versionNameLabel);
    versionNamePanel.add(versionLabel);

    employeePanel.add(employeeLabel);
    // The combo box is a raw Swing component, so it is added to the panel's underlying widget, not
    // through the NPanel add used for labels.
    employeePanel.getRawWidget().add(employeeCombo);

    departmentPanel.add(departmentLabel);
    departmentPanel.getRawWidget().add(departmentCombo);

    this.getOuterMostPanel().add(getSnPanel());
    this.getOuterMostPanel().add(versionNamePanel);
    this.getOuterMostPanel().add(employeePanel);
    this.getOuterMostPanel().add(departmentPanel);

  }

  @Override
  public void exec() {
    // Only modify mode does anything here: adds the alter button, fills the fields and attaches
    // its listener.
    if (this.getUse() == USE_MODIFY_DELETE) {
      this.getBtnPanel().add(this.getAlterBtn());

      if (version.getVersionSN() != null)
        this.getInputSn().setText(version.getVersionSN() + "");

      if (version.getName() != null)
        versionLabel.setText(version.getNameCN());

      // These lists are filled in right away with every entry checked, so the dialog shows the
      // current members before the server answers.
      final List<Employee> versionEmployees = version.getEmployees();

      if (versionEmployees != null) {
        for (Employee employee : versionEmployees) {

          ItemValue iv = new ItemValue();
          iv.setCheck(true);
          iv.setText(employee.getName());
          this.employeeCombo.addItemValue(iv);

        }

        // Scrolls the box to its last row; an empty model is skipped because size minus one would
        // be -1.
        ComboBoxModel<ItemValue> model = this.employeeCombo.getModel();
        if (model.getSize() != 0)
          this.employeeCombo.showSelectedItem(model.getSize() - 1);

      }

      final List<Department> versionDepartments = version.getDepartments();

      if (versionDepartments != null) {
        for (Department department : versionDepartments) {

          ItemValue iv = new ItemValue();
          iv.setCheck(true);
          iv.setText(department.getName());
          this.departmentCombo.addItemValue(iv);

        }

        ComboBoxModel<ItemValue> model = this.departmentCombo.getModel();
        if (model.getSize() != 0)
          this.departmentCombo.showSelectedItem(model.getSize() - 1);
      }

      // The server request runs off the UI thread, and each combo change is passed to
      // UIThreadTools.invokeAndWait. Because invokeAndWait blocks until each step finishes, the
      // clear happens before the adds and rows keep the order of the server list.
      new Thread() {
        public void run() {

          HRDataType dataFromServer =
            HRComm.getInstance().getDataByComm("getOptionForPermission", false);
          if (dataFromServer != null) {

            // Stored in the field so the alter button's handler can turn indexes back into
            // Employee objects.
            employeeItems = dataFromServer.getEmployees();

            // 用服务器返回的全部员工重建下拉框，已属于该版本的员工勾选
            UIThreadTools.invokeAndWait(new Runnable() {
              public void run() {
                employeeCombo.removeAllItemValues();
              }
            });

            for (Employee employee : employeeItems) {

              ItemValue iv = new ItemValue();
              iv.setText(employee.getName());

              // An option is checked when its ID matches any employee already in the version.
              // Names are shown, but matching uses IDs.
              for (Employee employee_versioin : versionEmployees) {
                if (employee.getEmployeeID().equals(employee_versioin.getEmployeeID())) {
                  iv.setCheck(true);
                }

              }

              UIThreadTools.invokeAndWait(new Runnable() {
                public void run() {
                  employeeCombo.addInactiveItem(iv);
                }
              });

            }

            // Equal sizes are taken to mean every employee is selected, so the check state of row
            // 0, the select-all entry, is flipped. For example, 4 server employees and 4 in the
            // version flip that entry.
            if (employeeItems.size() == versionEmployees.size()) {
              ItemValue ivt = employeeCombo.getModel().getElementAt(0);
              ivt.setCheck(!ivt.isCheck());
            }

            // Scrolls to the last checked row. The index is read before the UI update and held in
            // a final local for the Runnable.
            int selectedSize = employeeCombo.getSelectedIndexs().size();
            if (selectedSize > 0) {
              final int lastSelected =
                (int) employeeCombo.getSelectedIndexs().get(selectedSize - 1);
              UIThreadTools.invokeAndWait(new Runnable() {
                public void run() {
                  employeeCombo.showSelectedItem(lastSelected);
                }
              });

            }

            // Same rebuild as the employees, done for departments, with IDs from the version's
            // department list deciding which rows are checked.
            departmentItems = dataFromServer.getDepartments();

            // 用服务器返回的全部部门重建下拉框，已属于该版本的部门勾选
            UIThreadTools.invokeAndWait(new Runnable() {
              public void run() {
                departmentCombo.removeAllItemValues();
              }
            });

            for (Department department : departmentItems) {

              ItemValue iv = new ItemValue();
              iv.setText(department.getName());

              for (Department department_employee : versionDepartments) {
                if (department.getDepartmentID().equals(department_employee.getDepartmentID())) {
                  iv.setCheck(true);
                }

              }

              UIThreadTools.invokeAndWait(new Runnable() {
                public void run() {
                  departmentCombo.addInactiveItem(iv);
                }
              });

            }

            if (departmentItems.size() == versionDepartments.size()) {
              ItemValue ivt = departmentCombo.getModel().getElementAt(0);
              ivt.setCheck(!ivt.isCheck());
            }

            int selectedDepartmentSize = departmentCombo.getSelectedIndexs().size();
            if (selectedDepartmentSize > 0) {
              final int lastSelectedDepartment =
                (int) departmentCombo.getSelectedIndexs().get(selectedDepartmentSize - 1);
              UIThreadTools.invokeAndWait(new Runnable() {
                public void run() {
                  departmentCombo.showSelectedItem(lastSelectedDepartment);
                }
              });

            }
          }

        }
      }.start();

      this.addAlterBtnListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {

          // An empty serial number stops the update with a one-second toast, and the version is
          // left unchanged.
          if (getInputSn().getText().equals("")) {
            Toast.makeText("请输入序号！", 1000L).showToast();
            return;
          }

          // The text is read as a decimal integer.
          version.setVersionSN(Integer.parseInt(getInputSn().getText()));
          version.setSync("N");

          Vector<Integer> employee_selectedIndexs = employeeCombo.getSelectedIndexs();
          // A model size of 1 means the box holds only the select-all entry, so the version's
          // employee list is kept as it was. Otherwise it is replaced by the selected items;
          // selected index 3 maps to employeeItems.get(2).
          if (employeeCombo.getModel().getSize() != 1) {
            List<Employee> employees = new ArrayList<Employee>();

            // 下标0为全选项，故减一对应员工列表
            for (Integer index : employee_selectedIndexs) {
              Employee employee = employeeItems.get(index - 1);
              employees.add(employee);
            }

            version.setEmployees(employees);
          }

          Vector<Integer> department_selectedIndexs = departmentCombo.getSelectedIndexs();
          // Same mapping for departments: one row means keep the current list, otherwise each
          // selected index minus one is looked up in departmentItems.
          if (departmentCombo.getModel().getSize() != 1) {
            List<Department> departments = new ArrayList<Department>();

            for (Integer index : department_selectedIndexs) {
              Department department = departmentItems.get(index - 1);
              departments.add(department);
            }

            version.setDepartments(departments);
          }

          // The loader gets the dialog and its progress bar together with the modified version, so
          // the update request can act on this dialog.
          dataLoader.handleData("updateVersion", ACTION_MODIFY, version, VersionDialog.this, getRpb());

        }

      });

    }
  }

  public Version getVersion() {
    return version;
  }

  public void setVersion(Version version) {
    this.version = version;
  }

}
