/*
 * Shows one Employee and saves edits to it in one of three modes chosen by getUse(): profile
 * details with images, a password change, or the obligate info value. The constructor builds every
 * labelled row once. exec then attaches only the rows for the current mode, fills them from the
 * employee, and wires the image, return and alter-button listeners. Clicking the alter button runs
 * alterEmployee, which checks the input for the mode, updates the shared Employee object in place
 * and passes it to SettingDataLoader.handleEmployee with ACTION_MODIFY.
 */
package cn.com.torvalia.pc.setting.account;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.modules.dataType.SettingDataType;
import cn.com.torvalia.pc.setting.SettingDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.ImageDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NPasswordField;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.MouseFilter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

public class AccountDialog extends CustomDialog {
    private Logger log = LoggerUtil.getLogger(AccountDialog.class);
    private static final long serialVersionUID = -5597396479339612780L;
    private NPanel jobNumberPanel = null;
    private NPanel namePanel = null;
    private NPanel loginNamePanel = null;
    private NPanel passwordPanel = null;
    private NPanel shiftPanel = null;
    private NPanel departmentPanel = null;
    private NPanel kitchenPanel = null;
    private NPanel newPasswordPanel = null;
    private NPanel againPasswordPanel = null;
    private NPanel obligateInfoPanel = null;
    private NLabel jobNumberLabel = null;
    private NLabel nameLabel = null;
    private NLabel loginNameLabel = null;
    private NLabel firstPasswordLabel = null;
    private NLabel shiftLabel = null;
    private NLabel departmentLabel = null;
    private NLabel kitchenLabel = null;
    private NLabel newPasswordLabel = null;
    private NLabel againPasswordLabel = null;
    private NLabel obligateInfoLabel = null;
    /**
     * A password field, so the obligate info is masked; exec pre-fills it with the stored value,
     * which alterEmployee compares against before saving.
     */
    private NPasswordField obligateInfoTextField = null;
    /**
     * The job number and login name are shown in labels, not text fields, so they are
     * display-only; exec also makes them unfocusable.
     */
    private NLabel inputJobNumber = null;
    private NTextField inputName = null;
    private NLabel inputLoginName = null;
    private NPasswordField inputPassword = null;
    private NComboBox shiftCombo = null;
    private NComboBox departmentCombo = null;
    private NPasswordField inputNewPassword = null;
    private NPasswordField inputAgainPassword = null;
    /**
     * Despite its name this is a label that shows the employee's kitchen name; nothing lets the
     * user pick a kitchen.
     */
    private NLabel kitchenCombo = null;
    /**
     * Set from the employee in exec and replaced whenever the image dialog is confirmed;
     * alterEmployee passes the current list to handleImg.
     */
    private List<Image> greatImage = null;
    /**
     * Must be set through setEmployee before exec, because exec dereferences it without a null
     * check; alterEmployee edits this same object in place.
     */
    private Employee employee = null;
    private SettingDataLoader dataLoader = null;
    /**
     * Compared against getUse() in both exec and alterEmployee; any other value adds no rows and
     * makes the alter button do nothing.
     */
    public final static int ACCOUNT_PASSWORD = 1;
    public final static int ACCOUNT_EMPLOYEE = 2;
    public final static int ACCOUNT_OBLIGATE_INFO = 3;
    public static int accountDialog_size = 0;
    /**
     * Stays null until the great-image thumbnails are first clicked, which is why the return
     * listener checks it before cleanup.
     */
    private ImageDialog imgDialog = null;
    public AccountDialog(SettingDataLoader dataLoader, JDialog parent) {
        super(parent);
        this.dataLoader = dataLoader;
        init();
    }

    private void init() {
        // Each row is a panel holding a label followed by its input, built with one shared panel
        // style key.
        jobNumberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        namePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        loginNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        passwordPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        shiftPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        departmentPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        kitchenPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        newPasswordPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        againPasswordPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        obligateInfoPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

        jobNumberLabel = (NLabel) WidgetFactory.getNormalWidget("account_settingDialog_jobNumberLabel", "nLabel");
        nameLabel = (NLabel) WidgetFactory.getNormalWidget("account_settingDialog_nameLabel", "nLabel");
        loginNameLabel = (NLabel) WidgetFactory
                .getNormalWidget("account_settingDialog_loginNameLabel", "nLabel");
        shiftLabel = (NLabel) WidgetFactory.getNormalWidget("account_settingDialog_shiftLabel",
                "nLabel");
        departmentLabel = (NLabel) WidgetFactory.getNormalWidget(
                "account_settingDialog_departmentLabel", "nLabel");
        kitchenLabel = (NLabel) WidgetFactory.getNormalWidget("account_settingDialog_kitchenLabel",
                "nLabel");
        firstPasswordLabel = (NLabel) WidgetFactory.getNormalWidget(
                "account_settingDialog_firstPasswordLabel", "nLabel");
        againPasswordLabel = (NLabel) WidgetFactory.getNormalWidget(
                "account_settingDialog_againPasswordLabel", "nLabel");
        newPasswordLabel = (NLabel) WidgetFactory.getNormalWidget(
                "account_settingDialog_newPasswordLabel", "nLabel");
        obligateInfoLabel = (NLabel) WidgetFactory.getNormalWidget(
                "account_settingDialog_obligateInfoLabel", "nLabel");

        obligateInfoTextField = (NPasswordField) WidgetFactory.getNormalWidget(
                "settingDialog_nPasswordField", "nPasswordField");

        // Reuses the job number label style, so the value appears as plain text beside its
        // caption.
        inputJobNumber = (NLabel) WidgetFactory.getNormalWidget(
                "account_settingDialog_jobNumberLabel", "nLabel");
        inputName = (NTextField) WidgetFactory
                .getNormalWidget("settingDialog_nTextField", "nTextField");
        inputLoginName = (NLabel) WidgetFactory.getNormalWidget("account_settingDialog_nameLabel", "nLabel");
        inputPassword = (NPasswordField) WidgetFactory.getNormalWidget(
                "settingDialog_nPasswordField", "nPasswordField");

        inputNewPassword = (NPasswordField) WidgetFactory.getNormalWidget(
                "settingDialog_nPasswordField", "nPasswordField");
        inputAgainPassword = (NPasswordField) WidgetFactory.getNormalWidget(
                "settingDialog_nPasswordField", "nPasswordField");

        shiftCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox",
                "nComboBox");

        departmentCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox",
                "nComboBox");

        kitchenCombo = (NLabel) WidgetFactory.getNormalWidget("account_settingDialog_nameLabel", "nLabel");
        // Clears whatever text the factory gave this label, so an employee without a kitchen shows
        // an empty value.
        kitchenCombo.setText("");

        jobNumberPanel.add(jobNumberLabel);
        jobNumberPanel.add(inputJobNumber);
        namePanel.add(nameLabel);
        namePanel.add(inputName);
        loginNamePanel.add(loginNameLabel);
        loginNamePanel.add(inputLoginName);
        passwordPanel.add(firstPasswordLabel);
        passwordPanel.add(inputPassword);
        shiftPanel.add(shiftLabel);
        shiftPanel.add(shiftCombo);
        departmentPanel.add(departmentLabel);
        departmentPanel.add(departmentCombo);
        kitchenPanel.add(kitchenLabel);
        kitchenPanel.add(kitchenCombo);

        // alterEmployee still copies this field's text into the employee name when saving in
        // employee mode.
        readOnly(inputName);

        newPasswordPanel.add(newPasswordLabel);
        newPasswordPanel.add(inputNewPassword);
        againPasswordPanel.add(againPasswordLabel);
        againPasswordPanel.add(inputAgainPassword);

        obligateInfoPanel.add(obligateInfoLabel);
        obligateInfoPanel.add(obligateInfoTextField);

        // Only the alter button is added here; its click listener is attached later in exec.
        getBtnPanel().add(getAlterBtn());
        setTitle("用户修改");
    }

    @Override
    public void exec() {
        // Only the rows for the current mode are added to the outer panel, so the other rows built
        // in init stay detached.
        if (this.getUse() == ACCOUNT_EMPLOYEE) {
            getLeftPanel().setVisible(true);
            enableSelectBtn(Directory.EMPLOYEE);
            // The image side panel is shown only in employee mode; the other modes leave it in
            // whatever state the base class set.
            getLeftPanel().getRawWidget().add(getLeftImg());
            getLeftPanel().add(getGreatImgPanel());

            getOuterMostPanel().add(jobNumberPanel);
            getOuterMostPanel().add(namePanel);
            getOuterMostPanel().add(loginNamePanel);
            getOuterMostPanel().add(shiftPanel);
            getOuterMostPanel().add(departmentPanel);
            getOuterMostPanel().add(kitchenPanel);
        } else if (this.getUse() == ACCOUNT_PASSWORD) {
            getOuterMostPanel().add(passwordPanel);
            getOuterMostPanel().add(newPasswordPanel);
            getOuterMostPanel().add(againPasswordPanel);
        } else if (this.getUse() == ACCOUNT_OBLIGATE_INFO) {
            getOuterMostPanel().add(obligateInfoPanel);
        }

        inputJobNumber.getRawWidget().setFocusable(false);
        inputLoginName.getRawWidget().setFocusable(false);
        // Each value is written only when non-null, so a missing field leaves the widget's current
        // text in place.
        if (employee.getName() != null) {
            inputName.setText(employee.getName());
        }
        if (employee.getJobNumber() != null) {
            inputJobNumber.setText(employee.getJobNumber());
        }
        if (employee.getObligateInfo() != null) {
            obligateInfoTextField.setText(employee.getObligateInfo());
        }
        // Items are appended to the combos without clearing them, and alterEmployee never reads
        // these combos, so they only display the employee's departments and shifts.
        if (employee.getDepartments() != null && employee.getDepartments().size() != 0) {
            for (Department d : employee.getDepartments()) {
                departmentCombo.addItem(d.getName());
            }
        }
        if (employee.getShifts() != null && employee.getShifts().size() != 0) {
            for (Shift f : employee.getShifts()) {
                shiftCombo.addItem(f.getName());
            }
        }
        if (employee.getLoginName() != null) {
            inputLoginName.setText(employee.getLoginName());
        }
        if (employee.getKitchen() != null) {
            kitchenCombo.setText(employee.getKitchen().getName());
        }
        List<Image> images = employee.getImages();
        loadOwnImg(images);

        greatImage = employee.getGreatImages();
        loadGreatImgThumb(greatImage);

        getGreatImgThumbList().addMouseListener(new MouseAdapter() {

            private MouseFilter mouseFilter = new MouseFilter();

            @Override
            public void mouseClicked(MouseEvent e) {
                // Each listener holds its own MouseFilter, so a click arriving too soon after the
                // previous one is logged and ignored.
                if (mouseFilter.isClickRepeat()) {
                    log.info("二级界面重复点击,过滤重复点击");
                    return;
                }
                // A new ImageDialog is built on every click from the current greatImage, so images
                // confirmed in an earlier dialog carry over into the next one.
                imgDialog = new ImageDialog(greatImage, Directory.EMPLOYEE_L, createDarkDialog());
                imgDialog.setOnConfirmListener(new OnConfirmListener<List<Image>>() {

                    @Override
                    public void onConfirm(List<Image> greatImages) {
                        // Replaces the list reference and refreshes the thumbnails from the
                        // dialog, so a later save sends the confirmed images.
                        greatImage = greatImages;
                        AccountDialog.this.getGreatImgThumbList().setListData(imgDialog.getThumbImgs());
                    }
                });
                imgDialog.showDialog();
            }
        });

        // On return, images that were never saved are removed, both the dialog's own and, if the
        // image dialog was ever opened, its great images.
        setOnReturnListener(new TopButton.OnReturnListener() {

            @Override
            public void onReturn() {
                deleteInvalidImg();
                if (imgDialog != null) {
                    imgDialog.deleteAllInvalidGreatImg();
                }
            }
        });

        addAlterBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                alterEmployee();
            }
        });
    }

    /**
     * Does nothing unless getUse() matches one of the three mode constants; the password and
     * obligate-info branches stop at the first failed check.
     */
    private void alterEmployee() {
        if (this.getUse() == ACCOUNT_EMPLOYEE) {
            employee.setName(this.inputName.getText());
            // Marks the employee as not yet synced before it is handed to the data loader.
            employee.setSync("N");

            SettingDataType settingData = new SettingDataType();
            settingData.setEmployee(employee);

            // Spring's BeanUtils.copyProperties copies property values shallowly, so the backup
            // shares any list and object references with the employee; it is taken after the name
            // and sync flag are set, so it holds those new values.
            Employee backupEmployee = new Employee();// handle images data
            BeanUtils.copyProperties(employee, backupEmployee);

            handleImg(settingData, employee, backupEmployee, FieldConstant.IMAGE_TYPE_EMPLOYEE,
                    greatImage);
            dataLoader.handleEmployee("alterEmployee", ACTION_MODIFY, settingData, this, this.getRpb());
        } else if (this.getUse() == ACCOUNT_PASSWORD) {
            // The stored password is compared with a hash built from the employee name and the
            // typed text, so the raw old password is never compared directly.
            if (!Check.getEmployeePwdMD5(employee.getName(),
                    (inputPassword.getRawWidget().getText())).equals(employee.getPassword())) {
                Toast.makeText("原始密码错误", 1500L).showToast();
            } else {
                // The checks run in order: old password, new password not empty, confirmation not
                // empty, then both new entries equal. For example, with a correct old password,
                // new "abc" and confirmation "abd", the first three pass and the fourth shows a
                // 1500 ms toast without saving.
                if (this.inputNewPassword.getRawWidget().getText().equals("")) {
                    Toast.makeText("请输入新的密码", 1500L).showToast();
                } else {
                    if (this.inputAgainPassword.getRawWidget().getText().equals("")) {
                        Toast.makeText("请再输入核对", 1500L).showToast();
                    } else {
                        if (!this.inputAgainPassword.getRawWidget().getText()
                                .equals((inputNewPassword.getRawWidget().getText()))) {
                            Toast.makeText("密码不一致", 1500L).showToast();
                        } else {
                            // The new password is stored only in hashed form, built from the same
                            // name and text inputs used for the check above.
                            employee.setPassword(Check.getEmployeePwdMD5(employee.getName(),
                                    inputNewPassword.getRawWidget().getText()));
                            SettingDataType settingData = new SettingDataType();
                            settingData.setEmployee(employee);
                            dataLoader.handleEmployee("alterEmployee", ACTION_MODIFY, settingData, this,
                                    this.getRpb());
                        }
                    }
                }
            }

        } else if (this.getUse() == ACCOUNT_OBLIGATE_INFO) {
            // An empty field shows a toast and saves nothing.
            if (obligateInfoTextField.getRawWidget().getText().length() > 0) {
                // Because exec pre-fills the field with the stored value, leaving it untouched
                // makes the texts equal, so nothing is saved and no toast appears. This avoids
                // hashing an already stored hash a second time.
                if (!obligateInfoTextField.getRawWidget().getText().equals(employee.getObligateInfo())) {
                    employee.setObligateInfo(Check.getEmployeeObligateInfoMD5(employee.getName(),
                            obligateInfoTextField.getRawWidget().getText()));
                    SettingDataType settingData = new SettingDataType();
                    settingData.setEmployee(employee);
                    dataLoader.handleEmployee("alterEmployee", ACTION_MODIFY, settingData, this, this.getRpb());

                }
            } else {
                Toast.makeText("密码提示不能为空", 1500L).showToast();
            }

        }
    }

    public Employee getEmployee() {
        return employee;
    }

    /**
     * Call this before exec; exec reads the name, images and other fields of this employee to fill
     * the widgets.
     */
    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

}
