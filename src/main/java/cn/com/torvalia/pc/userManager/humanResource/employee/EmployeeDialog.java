/*
 * Builds and drives the employee add/modify dialog. init creates the labelled input rows, and exec
 * attaches listeners according to getUse(), which is either USE_ADD or USE_MODIFY_DELETE. In both
 * modes a loader thread fetches all shifts, departments and kitchens with getOptionForEmployee and
 * fills the selection boxes on the UI thread. The fetched lists are kept in fields whose positions
 * match the box indexes minus one leading option. Saving reads the widgets into an Employee and
 * passes it to HRDataLoader.handleEmployee, while deleting goes through handleData. In modify mode
 * setEmployee has to be called before exec, because that branch reads the employee directly.
 */
package cn.com.torvalia.pc.userManager.humanResource.employee;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.ImageDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.CheckListCellRenderer;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.ItemValue;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.MultipleChoiceBox;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NPasswordField;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.MouseFilter;
import cn.com.torvalia.pc.utils.UIThreadTools;
import cn.com.torvalia.pc.utils.language.LanguageUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JDialog;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

/**
 * 员工设置界面
 * 初始化组件 <br>
 * 1.窗口功能条中添加了保存按钮<br>
 * 2.右侧按钮添加了监听，并检查是否有必填项 <br>
 * 2.3.初始化option：员工状态、性别 <br>
 * 3.保存按钮添加监听，写入员工信息<br>
 */
@SuppressWarnings("serial")
public class EmployeeDialog extends CustomDialog {
/**
 * Used only by the thumbnail click handler, to note a filtered repeat click.
 */
private Logger log = LoggerUtil.getLogger(EmployeeDialog.class);
/* 组件 ============================================================================================== */
    // -- Panel
    private NPanel jobNumberPanel = null; // 工号 标签+输入框
    private NPanel namePanel = null; // 员工姓名 标签+输入框
    private NPanel pinyinPanel = null; // 姓名拼音 标签
    private NPanel loginNamePanel = null; // 登录账号 标签+输入框
    private NPanel passwordPanel = null; // 密码 标签+输入框
    private NPanel shiftPanel = null; // 班次选择 标签+下拉选项
    private NPanel departmentPanel = null; // 所属部门 标签+下拉选项
    private NPanel kitchenPanel = null; // 所属厨房 标签+下拉选项
    private NPanel statusPanel = null; // 员工状态 标签+选项
    private NPanel genderPanel = null; // 员工性别 标签+选项
    // -- Label
    private NLabel jobNumberLabel = null; // 工号 标签
    private NLabel nameLabel = null; // 员工姓名 标签
    private NLabel pinyinLabel = null; // 姓名拼音 标签
    private NLabel loginNameLabel = null; // 登录账号 标签
    private NLabel passwordLabel = null; // 密码 标签
    private NLabel shiftLabel = null; // 班次选择 标签
    private NLabel departmentLabel = null; // 所属部门 标签
    private NLabel kitchenLabel = null; // 所属厨房 标签
    private NLabel kitchenTipLabel = null; // 所属厨房 标签2，提醒
    private NLabel statusLabel = null; // 员工状态 标签
    private NLabel genderLabel = null; // 员工性别 标签
    // -- Text
    private NLabel pinyinTxt = null; // 姓名拼音 文字
    // -- Input
    private NTextField inputJobNumber = null; // 工号
    private NTextField inputName = null; // 员工姓名
    private NTextField inputLoginName = null; // 登录账号
    private NPasswordField inputPassword = null; // 密码
    private MultipleChoiceBox shiftCombo = null; // 班次选择
    private MultipleChoiceBox departmentCombo = null; // 所属部门
    private NComboBox kitchenCombo = null; // 所属厨房
    // -- Option
    private NList statusOption = null; // 员工状态
    private NList genderOption = null; // 员工性别
    // -- Data
    private List<Shift> shiftItems = null; //系统所有班次
    /**
     * Filled from the server fetch with the same offset as shiftItems: departmentCombo index i+1
     * maps to entry i.
     */
    private List<Department> departmentItems = null; //系统所有部门
    /**
     * Entry i matches kitchenCombo index i+1, behind the leading 无选择 item. In modify mode it is
     * assigned only after every box has been rebuilt, so the alter handler treats null here as
     * still loading.
     */
    private List<Kitchen> kitchenItems = null; //系统所有厨房
    /**
     * In modify mode it is set through setEmployee before exec and edited in place on save. In add
     * mode the save handler builds its own local Employee and does not touch this field.
     */
    private Employee employee = null; //当前员工对象
    private HRDataLoader dataLoader = null;
    /**
     * Shared by the thumbnail dialog, which replaces it on confirm, and by the save handlers,
     * which stamp it with the employee image type and attach it. It may be null when nothing was
     * loaded or chosen.
     */
    private List<Image> greatImgList = null;
    /**
     * Null until the thumbnail list is first clicked. Each click replaces it, so the return
     * listener cleans up only through the most recent dialog.
     */
    private ImageDialog imgDialog = null; //图片设置窗口


/* 构造函数 ========================================================================================== */
    public EmployeeDialog(HRDataLoader dataLoader, JDialog parent) {
        super(parent);
        this.dataLoader = dataLoader;
        init();
    }

/* 初始化 =========================================================================================== */
    /**
     * 初始化组件功能:
     * 创建各个组件 + 设置排版
     */
    private void init() {
        // 初始化各个Panel组件
        jobNumberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        namePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        pinyinPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        loginNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        passwordPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        shiftPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        departmentPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        kitchenPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        statusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        genderPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        // 初始化各个Label组件
        jobNumberLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_jobNumberLabel", "nLabel");
        nameLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_nameLabel", "nLabel");
        pinyinLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_pinyinLabel", "nLabel");
        loginNameLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_loginNameLabel", "nLabel");
        passwordLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_passwordLabel", "nLabel");
        shiftLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_shiftLabel", "nLabel");
        departmentLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_departmentLabel", "nLabel");
        kitchenLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_kitchenLabel", "nLabel");
        kitchenTipLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_kitchenTipLabel", "nLabel");
        statusLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_statusLabel", "nLabel");
        genderLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_genderLabel", "nLabel");
        pinyinTxt = (NLabel) WidgetFactory.getNormalWidget("settingDialog_pinyin_txt", "nLabel");

        // 初始化各个Input组件
        inputJobNumber = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
        inputName = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
        inputLoginName = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
        inputPassword = (NPasswordField) WidgetFactory.getNormalWidget("settingDialog_nPasswordField", "nPasswordField");
        // The shift and department boxes are multi-select boxes built directly rather than through
        // WidgetFactory. CheckListCellRenderer draws each ItemValue together with its check state.
        shiftCombo = new MultipleChoiceBox();
        shiftCombo.setRenderer(new CheckListCellRenderer());
        departmentCombo = new MultipleChoiceBox();
        departmentCombo.setRenderer(new CheckListCellRenderer());
        kitchenCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");

        // 初始化Options
        statusOption = getOptionList(new String[]{LanguageUtil.getValue("ENABLE"),LanguageUtil.getValue("DISABLE")});
        genderOption = getOptionList(new String[]{FieldConstant.GENDER_MALE, FieldConstant.GENDER_FEMALE});

        // Panel嵌套
        jobNumberPanel.add(jobNumberLabel);
        jobNumberPanel.add(inputJobNumber);
        namePanel.add(nameLabel);
        namePanel.add(inputName);
        pinyinPanel.add(pinyinLabel);
        pinyinPanel.add(pinyinTxt);
        loginNamePanel.add(loginNameLabel);
        loginNamePanel.add(inputLoginName);
        passwordPanel.add(passwordLabel);
        passwordPanel.add(inputPassword);
        shiftPanel.add(shiftLabel);
        // The multi-select boxes are attached through getRawWidget, unlike the factory-made
        // widgets, which go through NPanel.add.
        shiftPanel.getRawWidget().add(shiftCombo);
        departmentPanel.add(departmentLabel);
        departmentPanel.getRawWidget().add(departmentCombo);
        kitchenPanel.add(kitchenLabel);
        kitchenPanel.add(kitchenCombo);
        // The kitchen row holds a third widget, the tip label placed after the combo.
        kitchenPanel.add(kitchenTipLabel);
        statusPanel.add(statusLabel);
        statusPanel.add(statusOption);
        genderPanel.add(genderLabel);
        genderPanel.add(genderOption);

        // The left panel carries the avatar image and the panel of larger pictures whose thumbnail
        // list exec makes clickable. enableSelectBtn is given the employee directory.
        getLeftPanel().setVisible(true);
        enableSelectBtn(Directory.EMPLOYEE);
        getLeftPanel().getRawWidget().add(getLeftImg());
        getLeftPanel().add(getGreatImgPanel());
        // 设置outerMostPanel中的布局
        getOuterMostPanel().add(getSnPanel());
        getOuterMostPanel().add(jobNumberPanel);
        getOuterMostPanel().add(namePanel);
        getOuterMostPanel().add(pinyinPanel);
        getOuterMostPanel().add(loginNamePanel);
        getOuterMostPanel().add(passwordPanel);
        getOuterMostPanel().add(shiftPanel);
        getOuterMostPanel().add(departmentPanel);
        getOuterMostPanel().add(kitchenPanel);
        getOuterMostPanel().add(statusPanel);
        getOuterMostPanel().add(genderPanel);
    }
/* 执行函数 ============================================================================================ */
    /**
     * 1.窗口功能条中添加了保存按钮<br>
     * 2.右侧按钮添加了监听，并检查是否有必填项 <br>
     * 2.3.初始化option：员工状态、性别 <br>
     * 3.保存按钮添加监听，写入员工信息<br>
     */
    @Override
    public void exec() {
        // Clicking the thumbnail list opens a fresh ImageDialog over the current greatImgList.
        // MouseFilter drops repeated clicks, so a quick burst of clicks opens one dialog.
        getGreatImgThumbList().addMouseListener(new MouseAdapter() {
            private MouseFilter mouseFilter = new MouseFilter();

            @Override
            public void mouseClicked(MouseEvent e) {
                if (mouseFilter.isClickRepeat()) {
                    log.info("二级界面重复点击,过滤重复点击");
                    return;
                }
                //hold EmployeeDialog rely on it's parent dialog
                imgDialog = new ImageDialog(greatImgList, Directory.EMPLOYEE_L, createDarkDialog());
                imgDialog.setOnConfirmListener(new OnConfirmListener<List<Image>>() {
                    @Override
                    public void onConfirm(List<Image> greatImages) {
                        // On confirm, the chosen list replaces greatImgList, which the save
                        // handlers read later. The thumbnails are then redrawn from the dialog's
                        // own thumbnail images.
                        greatImgList = greatImages;
                        getGreatImgThumbList().setListData(imgDialog.getThumbImgs());
                    }
                });
                imgDialog.showDialog();
            }
        });

        // When the dialog returns, invalid avatar images are removed. Invalid large images are
        // removed as well, but only if an ImageDialog was opened at some point.
        setOnReturnListener(new TopButton.OnReturnListener() {
            @Override
            public void onReturn() {
                deleteInvalidImg();
                //delete invalid great img
                if (imgDialog != null) {
                    imgDialog.deleteAllInvalidGreatImg();
                }
            }
        });

        // Add mode marks the required labels and shows the add button and default avatar. It seeds
        // kitchenCombo with only 无选择, so index 0 means no kitchen even before server data arrives.
        if (getUse() == USE_ADD) { //添加员工
            mustFillIn(getSnLabel());
            mustFillIn(jobNumberLabel);
            mustFillIn(nameLabel);
            mustFillIn(loginNameLabel);
            mustFillIn(passwordLabel);

            getBtnPanel().add(getAddBtn());
            loadDefaultImg("DEFAULT_AVATAR_128");
            loadGreatImgThumb(null);
            kitchenCombo.addItem("无选择"); // 默认设置为无选择
            //从服务器获取数据，初始化option
            LoaderThreadPool.getInstance().createThread("getOptionForEmployee", new Runnable() {
                @Override
                public void run() {
                    HRDataType dataFromServer = HRComm.getInstance().getDataByComm("getOptionForEmployee",false);
                    if(dataFromServer != null) {
                        UIThreadTools.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                        shiftItems = dataFromServer.getShifts();
                        // Items are appended in server order, so box positions follow the list,
                        // shifted by the box's leading option.
                        for(Shift shift : shiftItems) {
                            ItemValue iv = new ItemValue();
                            iv.setText(shift.getName());
                            shiftCombo.addItemValue(iv);
                        }

                        departmentItems = dataFromServer.getDepartments();
                        for(Department department : departmentItems) {
                            ItemValue iv = new ItemValue();
                            iv.setText(department.getName());
                            departmentCombo.addItemValue(iv);
                        }

                        kitchenItems = dataFromServer.getKitchens();
                        for(Kitchen kitchen : kitchenItems) {
                            // Kitchens follow 无选择, so kitchen k in kitchenItems sits at combo
                            // index k+1.
                            kitchenCombo.addItem(kitchen.getName());
                        }
                            }
                        });
                    }

                }
            });
            // 添加并检查数据写入新增监听
            addAddBtnListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Checks run in this order: serial, job number, name, login name. Each one
                    // stops at the first empty field with a one-second toast. The password test is
                    // inverted, so a non-empty password enters the submit branch and an empty one
                    // falls through to the final else.
                    if (getInputSn().getText().equals("")) {
                        Toast.makeText("请输入序号！", 1000l).showToast();
                    } else if (inputJobNumber.getText().equals("")) {
                        Toast.makeText("请输入员工号！", 1000l).showToast();
                    } else if (inputName.getText().equals("")) {
                        Toast.makeText("请输入员工姓名！", 1000l).showToast();
                    } else if (inputLoginName.getText().equals("")) {
                        Toast.makeText("请输入登录名！", 1000l).showToast();
                    } else if (!new String(inputPassword.getPassword()).equals("")) { //提交新增
                        Employee employee = new Employee();

                        //多选班次
                        Vector<Integer> shift_selectedIndexs = shiftCombo.getSelectedIndexs();
                        // A model size of 1 is read as holding only the leading option and no
                        // shifts, so the save stops with a toast.
                        if (shiftCombo.getModel().getSize() == 1) {
                            Toast.makeText("暂无班次", 1000l).showToast();
                            return;
                        }

                        List<Shift> shifts = new ArrayList<Shift>();
                        for (Integer index : shift_selectedIndexs) {//遍历选中的index，转换成shift对象并添加进shifts
                            // 必须减一(0号选项不属于班次)
                            Shift shift = shiftItems.get(index - 1);
                            shifts.add(shift);
                        }
                        employee.setShifts(shifts);

                        //多选部门
                        Vector<Integer> department_selectedIndexs = departmentCombo.getSelectedIndexs();
                        // Same rule as for shifts: a model holding only its leading option stops
                        // the save.
                        if (departmentCombo.getModel().getSize() == 1) {
                            Toast.makeText("暂无部门", 1000l).showToast();
                            return;
                        }

                        List<Department> departments = new ArrayList<Department>();
                        for (Integer index : department_selectedIndexs) {//遍历选中的index，转换成department对象并添加进departments
                            // 必须减一(0号选项不属于部门)
                            Department department = departmentItems.get(index - 1);
                            departments.add(department);
                        }
                        employee.setDepartments(departments);

                        //单选厨房
                        int kitchen_selectedIndex = kitchenCombo.getSelectedIndex();
                        if (kitchen_selectedIndex != 0) {//不是无选择(0号选项是无选择，其他选项才是真正的厨房)
                            kitchen_selectedIndex = kitchen_selectedIndex - 1;
                            employee.setKitchenID(kitchenItems.get(kitchen_selectedIndex).getKitchenID());
                            employee.setKitchen(kitchenItems.get(kitchen_selectedIndex));
                        } else {
                            employee.setKitchenID("none");
                        }

                        // If neither option is selected, status stays unset on the new Employee.
                        // Gender below behaves the same way.
                        if (statusOption.getSelectedIndex() == 0) {
                            employee.setStatus(FieldConstant.EMPLOYEE_STATUS_ENABLE);
                        } else if (statusOption.getSelectedIndex() == 1) {
                            employee.setStatus(FieldConstant.EMPLOYEE_STATUS_DISABLE);
                        }

                        if (genderOption.getSelectedIndex() == 0) {
                            employee.setGender(FieldConstant.GENDER_MALE);
                        } else if (genderOption.getSelectedIndex() == 1) {
                            employee.setGender(FieldConstant.GENDER_FEMALE);
                        }
                        // The serial field must hold a decimal integer. Integer.parseInt throws
                        // NumberFormatException for any other text, including surrounding spaces.
                        employee.setEmployeeSN(Integer.parseInt(getInputSn().getText()));
                        employee.setJobNumber(inputJobNumber.getText());
                        employee.setName(inputName.getText());
                        // Pinyin is derived from the typed name at save time and is not read from
                        // the pinyin label.
                        employee.setPinyin(getPinyin(inputName.getText()));
                        employee.setLoginName(inputLoginName.getText());
                        String pwdStr = new String(inputPassword.getPassword());
                        // The hash helper receives the employee name along with the plain password
                        // text, and only its result is stored on the employee.
                        String pwdMD5 = Check.getEmployeePwdMD5(employee.getName(), pwdStr);
                        employee.setPassword(pwdMD5);
                        employee.setSync("N");
                        // handleDefaultImg runs before getImgFileDir and getImgFileName are read,
                        // so the avatar Image below records what those getters return after it has
                        // run. The avatar is the single entry in images, with size M and sync N.
                        handleDefaultImg(Directory.EMPLOYEE);
                        //handle Avatar
                        List<Image> images = new ArrayList<>();
                        Image image = new Image();
                        image.setAddress(getImgFileDir());
                        image.setFileName(getImgFileName());
                        image.setType(FieldConstant.IMAGE_TYPE_EMPLOYEE);
                        image.setSize("M");
                        image.setSync("N");
                        images.add(image);
                        employee.setImages(images);
                        // Large images are given the employee image type before being attached. A
                        // null list is attached as null.
                        if (greatImgList != null) {
                            for (Image greatImg : greatImgList) {
                                greatImg.setType(FieldConstant.IMAGE_TYPE_EMPLOYEE);
                            }
                        }
                        employee.setGreatImages(greatImgList);
                        HRDataType hrDataType = new HRDataType();
                        hrDataType.setEmployee(employee);
                        // The new employee is wrapped in HRDataType and handed to the loader with
                        // ACTION_ADD, this dialog and the progress bar from getRpb.
                        dataLoader.handleEmployee("addEmployee", ACTION_ADD, hrDataType, EmployeeDialog.this, getRpb());
                    } else {
                        Toast.makeText("请输入密码！", 1000l).showToast();
                    }
                }
            });
        } else if (getUse() == USE_MODIFY_DELETE) { //修改员工
            // Modify mode makes job number, name and login name read-only, so the name passed to
            // the password hash stays as loaded. The alter button, plus a delete button on the
            // right panel, take the place of the add button.
            readOnly(inputJobNumber);
            readOnly(inputName);
            readOnly(inputLoginName);
            // 只加修改按钮
            getBtnPanel().add(getAlterBtn());
            // 加删除按钮
            getRightPanel().setVisible(true);
            getRightPanel().add(getDeleteBtn());
            // 载入Employee数据
            List<Image> images = employee.getImages();
            loadOwnImg(images);
            greatImgList = employee.getGreatImages();
            loadGreatImgThumb(greatImgList);
            // Each text field is filled only when the matching property is non-null; otherwise it
            // stays empty.
            if (employee.getEmployeeSN() != null) {
                getInputSn().setText("" + employee.getEmployeeSN());
            }
            if (employee.getJobNumber() != null) {
                inputJobNumber.setText(employee.getJobNumber());
            }
            if (employee.getName() != null) {
                inputName.setText(employee.getName());
            }
            if (employee.getPinyin() != null) {
                pinyinTxt.setText(employee.getPinyin());
            }
            if (employee.getLoginName() != null) {
                this.inputLoginName.setText(employee.getLoginName());
            }

            // Until server data arrives, the boxes hold only the employee's own shifts and
            // departments, all checked. The background fetch below replaces them with the full
            // lists.
            List<Shift> employeeShifts = employee.getShifts(); //已有的班次
            if (employeeShifts != null) { // 必须做null判断
                    for (Shift shift : employeeShifts) {
                        ItemValue iv = new ItemValue();
                        iv.setCheck(true);
                        iv.setText(shift.getName());
                        shiftCombo.addItemValue(iv);
                    }
                //选中最后一个初始化出来的选择项
                ComboBoxModel<ItemValue> model = shiftCombo.getModel();
                if(model.getSize() != 0)
                shiftCombo.showSelectedItem(model.getSize()-1);
            }

            List<Department> employeeDepartments = employee.getDepartments(); //已有的部门
            if (employeeDepartments != null) { // 必须做null判断
                    for (Department department : employeeDepartments) {
                        ItemValue iv = new ItemValue();
                        iv.setCheck(true);
                        iv.setText(department.getName());
                        departmentCombo.addItemValue(iv);
                    }
                //选中最后一个初始化出来的选择项
                ComboBoxModel<ItemValue> model = departmentCombo.getModel();
                if(model.getSize() != 0)
                departmentCombo.showSelectedItem(model.getSize()-1);
            }

            // Until the fetch finishes, kitchenCombo holds one item. It is 无选择 when the id is null
            // or "none", and otherwise the name of the employee's kitchen.
            if (employee.getKitchenID() != null) {// 必须做null判断
                if (employee.getKitchenID().equals("none")) {
                    kitchenCombo.addItem("无选择");
                } else {
                    kitchenCombo.addItem(employee.getKitchen().getName());
                }
            } else {
                kitchenCombo.addItem("无选择");
            }
            // Status and gender preselect index 0 or 1, matching the option order built in init.
            // Any other value leaves the list selection untouched.
            if (employee.getStatus() != null) {// 必须做null判断
                if (employee.getStatus() == FieldConstant.EMPLOYEE_STATUS_ENABLE)
                    statusOption.setSelectedIndex(0);
                else if (employee.getStatus() == FieldConstant.EMPLOYEE_STATUS_DISABLE)
                    statusOption.setSelectedIndex(1);
            }
            if (employee.getGender() != null) {// 必须做null判断
                if (employee.getGender().equals(FieldConstant.GENDER_MALE))
                    genderOption.setSelectedIndex(0);
                else if (employee.getGender().equals(FieldConstant.GENDER_FEMALE))
                    genderOption.setSelectedIndex(1);
            }
            //get from server  and update Active items of comboBox
            LoaderThreadPool.getInstance().createThread("getOptionForEmployee", new Runnable() {
                @Override
                public void run() {
                    HRDataType dataFromServer = HRComm.getInstance().getDataByComm("getOptionForEmployee",false);
                    if(dataFromServer != null) {
                        shiftItems = dataFromServer.getShifts();
                        UIThreadTools.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                // The employee-only entries are cleared first, so the box is
                                // rebuilt purely from the server list.
                                shiftCombo.removeAllItemValues();
                            }
                        });
                        for (Shift shift : shiftItems) {
                            ItemValue iv = new ItemValue();
                            iv.setText(shift.getName());
                            // An entry is checked when any of the employee's shifts has the same
                            // shift id. A null employee list is replaced by an empty one, so in
                            // that case nothing is checked.
                            for (Shift shift_employee : employeeShifts != null ? employeeShifts : new ArrayList<Shift>()) {
                                if (shift.getShiftID().equals(shift_employee.getShiftID())) {
                                    iv.setCheck(true);
                                    System.out.println("shift id = " + shift.getShiftID());
                                }
                            }
                            System.out.println("execute shiftCombo.addItem ");
                            UIThreadTools.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    shiftCombo.addInactiveItem(iv); // 在界面线程中调用addInactiveItem
                                }
                            });
                        }
                        // When the employee holds as many shifts as the server lists, the check on
                        // element 0, the leading option, is flipped. Example: with 3 server shifts
                        // and 3 employee shifts it toggles; with 2 of 3 it stays as it is.
                        if(employeeShifts != null && shiftItems.size() == employeeShifts.size()) {
                            ItemValue ivt = shiftCombo.getModel().getElementAt(0);
                            ivt.setCheck(!ivt.isCheck());
                        }
                        //选中最后一个被选中的班次
                        int selectedSize = shiftCombo.getSelectedIndexs().size();
                        if(selectedSize > 0) {
                            System.out.println("selectedSize---" + selectedSize);
                            final int lastSelected = shiftCombo.getSelectedIndexs().get(selectedSize - 1);
                            UIThreadTools.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    shiftCombo.showSelectedItem(lastSelected); //在界面线程中显示选中项
                                }
                            });
                        }


                        // Departments are rebuilt the same way as shifts, matching on department
                        // id instead of shift id.
                        departmentItems = dataFromServer.getDepartments();
                        UIThreadTools.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                departmentCombo.removeAllItemValues();
                            }
                        });
                        for (Department department : departmentItems) {
                            ItemValue iv = new ItemValue();
                            iv.setText(department.getName());
                            for(Department department_employee : employeeDepartments != null ? employeeDepartments : new ArrayList<Department>()) {
                                if(department.getDepartmentID().equals(department_employee.getDepartmentID())) {
                                    iv.setCheck(true);
                                    System.out.println("department id = " + department.getDepartmentID());
                                }
                            }
                            System.out.println("execute departmentCombo.addItem ");
                            UIThreadTools.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    departmentCombo.addInactiveItem(iv);
                                }
                            });
                        }
                        // The same element-0 flip as for shifts, applied when the department
                        // counts are equal.
                        if(employeeDepartments != null && departmentItems.size() == employeeDepartments.size()) {
                            ItemValue ivt = departmentCombo.getModel().getElementAt(0);
                            ivt.setCheck(!ivt.isCheck());
                        }
                        //选中最后一个被选中的部门
                        int selectedDepartmentSize = departmentCombo.getSelectedIndexs().size();
                        if(selectedDepartmentSize > 0) {
                            final int lastSelectedDepartment = departmentCombo.getSelectedIndexs().get(selectedDepartmentSize - 1);
                            UIThreadTools.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    departmentCombo.showSelectedItem(lastSelectedDepartment); //在界面线程中显示选中项
                                }
                            });
                        }

                        UIThreadTools.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                kitchenCombo.removeAllItems(); // 必须重置为空，再添加无选择选项，否则数据重复
                                kitchenCombo.addItem("无选择");
                            }
                        });

                        // Kitchens are added in server order after 无选择, so index k+1 matches
                        // kitchenItems.get(k) once the list is stored below.
                        for (Kitchen kitchen : dataFromServer.getKitchens()) {
                            UIThreadTools.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("execute addItem : " + kitchen.getName());
                                    kitchenCombo.addItem(kitchen.getName());
                                }
                            });
                        }
                        // The employee's kitchen is selected by name rather than by id. For a null
                        // id or "none", no selection is set here.
                        if (employee.getKitchenID() != null && !employee.getKitchenID().equals("none")) {
                            UIThreadTools.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    kitchenCombo.setSelectedItem(employee.getKitchen().getName());
                                }
                            });
                        }
                        // Stored last, after every box has been rebuilt, so the alter handler's
                        // null test cannot pass while box indexes are still changing.
                        kitchenItems = dataFromServer.getKitchens();
                    }
                }
            });

            // 修改监听
            addAlterBtnListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // kitchenItems is the last field the fetch sets. While it is null, the boxes
                    // still show only the employee's own entries, and their indexes do not line up
                    // with the server lists.
                    if (kitchenItems == null) {
                        Toast.makeText("数据加载中，请稍后", 1000l).showToast();
                        return;
                    }
                    if (!getInputSn().getText().equals("")) {

                        HRDataType hrDataType = new HRDataType();
                        // BeanUtils.copyProperties makes a shallow copy of the employee before
                        // editing. The setters below give employee new shift and department lists,
                        // so the backup keeps the previous list references for handleImg and the
                        // server.
                        Employee backupEmployee = new Employee();
                        BeanUtils.copyProperties(employee,backupEmployee);
                        hrDataType.setBackupEmployee(backupEmployee);
                        //多选班次
                        Vector<Integer> shift_selectedIndexs = shiftCombo.getSelectedIndexs();
                        if (shiftCombo.getModel().getSize() == 1) {
                            Toast.makeText("暂无班次", 1000l).showToast();
                            return;
                        }

                        List<Shift> shifts = new ArrayList<Shift>();
                        for (Integer index : shift_selectedIndexs) {//遍历选中的index，转换成shift对象并添加进shifts修改该员工的shifts
                            // 必须减一(0号选项不属于班次)
                            Shift shift = shiftItems.get(index - 1);
                            shifts.add(shift);
                        }
                        employee.setShifts(shifts);

                        //多选部门
                        Vector<Integer> department_selectedIndexs = departmentCombo.getSelectedIndexs();
                        if (departmentCombo.getModel().getSize() == 1) {
                            Toast.makeText("暂无部门", 1000l).showToast();
                            return;
                        }

                        List<Department> departments = new ArrayList<Department>();
                        for (Integer index : department_selectedIndexs) {//遍历选中的index，转换成department对象并添加进departments修改该员工的departments
                            // 必须减一(0号选项不属于部门)
                            Department department = departmentItems.get(index - 1);
                            departments.add(department);
                        }
                        employee.setDepartments(departments);

                        //单选厨房
                        int kitchen_selectedIndex = kitchenCombo.getSelectedIndex();
                        // Same kitchen mapping as in add mode: index 0 stores "none", and index k
                        // stores kitchenItems.get(k - 1).
                        if (kitchen_selectedIndex != 0) {//不是无选择(0号选项是无选择，其他选项才是真正的厨房)
                            kitchen_selectedIndex = kitchen_selectedIndex - 1;
                            employee.setKitchenID(kitchenItems.get(kitchen_selectedIndex).getKitchenID());
                            employee.setKitchen(kitchenItems.get(kitchen_selectedIndex));
                        } else {
                            employee.setKitchenID("none");
                        }


                        if (statusOption.getSelectedIndex() == 0) {
                            employee.setStatus(FieldConstant.EMPLOYEE_STATUS_ENABLE);
                        } else if (statusOption.getSelectedIndex() == 1) {
                            employee.setStatus(FieldConstant.EMPLOYEE_STATUS_DISABLE);
                        }

                        if (genderOption.getSelectedIndex() == 0) {
                            employee.setGender(FieldConstant.GENDER_MALE);
                        } else if (genderOption.getSelectedIndex() == 1) {
                            employee.setGender(FieldConstant.GENDER_FEMALE);
                        }

                        // As in add mode, the serial text must parse as an integer or parseInt
                        // throws.
                        employee.setEmployeeSN(Integer.parseInt(getInputSn().getText()));
                        employee.setJobNumber(inputJobNumber.getText());
                        employee.setName(inputName.getText());
                        employee.setLoginName(inputLoginName.getText());
                        String pwdStr = new String(inputPassword.getPassword());
                        // 密码为空时保留原密码
                        if (!pwdStr.equals("")) {
                            // Only a non-empty entry is hashed. Otherwise the password already
                            // held on the loaded employee is sent unchanged.
                            String pwdMD5 = Check.getEmployeePwdMD5(employee.getName(), pwdStr);
                            employee.setPassword(pwdMD5);
                        }

                        employee.setSync("N");
                        // handleImg receives the edited employee, the backup and greatImgList, and
                        // works on hrDataType before the employee is set on it.
                        handleImg(hrDataType,employee,backupEmployee,FieldConstant.IMAGE_TYPE_EMPLOYEE,greatImgList);

                        hrDataType.setEmployee(employee);
                        // Sent with ACTION_MODIFY under updateEmployee, carrying both the edited
                        // employee and the backup.
                        dataLoader.handleEmployee("updateEmployee", ACTION_MODIFY, hrDataType, EmployeeDialog.this, getRpb());
                    } else {
                        Toast.makeText("请输入序号！", 1000l).showToast();
                    }
                }
            });

            // 删除监听
            addDeleteBtnListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Deletion is refused when the login name is null, when it is admin, when it
                    // equals the logged-in employee's login, or when no current employee or login
                    // is known. Only otherwise is the employee passed to handleData with
                    // ACTION_DELETE.
                    String empLoginName = employee.getLoginName();
                    if(empLoginName != null) {
                        if(empLoginName.equals("admin")) {
                            Toast.makeText("不能删除admin", 1000l).showToast();
                        }
                        else {
                            Employee curEmp = CurntEmp.getEmployee();
                            if(curEmp != null && curEmp.getLoginName() != null) {
                                String curEmpLoginName = curEmp.getLoginName();
                                if(empLoginName.equals(curEmpLoginName) ) {
                                    Toast.makeText("不能删除自己", 1000l).showToast();
                                } else { //执行删除
                                    dataLoader.handleData("deleteEmployee", ACTION_DELETE,
                                            employee, EmployeeDialog.this, getRpb());
                                }
                            } else {
                                Toast.makeText("当前登录员工为空", 1000l).showToast();
                            }
                        }
                    } else {
                        Toast.makeText("员工登录名为空", 1000l).showToast();
                    }
                }
            });

        }
    }

    /**
     * Returns the same object the modify handler edits in place, so after a save it reflects the
     * dialog's values.
     */
    public Employee getEmployee() {
        return employee;
    }

    /**
     * In modify mode this must be called before exec, because that branch reads the employee
     * without waiting for it.
     */
    public void setEmployee(Employee employee) {
        this.employee = employee;
    }


}
