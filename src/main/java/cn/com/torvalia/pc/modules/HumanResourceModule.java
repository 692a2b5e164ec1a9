/*
 * Routes human-resources command keys to handler objects built by the constructor, each given this
 * module. There are handlers for employees, member levels, shifts, departments, permission
 * versions and members. executeCommand tests the key against fixed strings in order and calls the
 * one matching no-argument handler method. It returns true after that method returns. An unmatched
 * key prints a stack trace and returns false. The six handlers are shared by all commands for the
 * module's lifetime.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.response.humanResource.DepartmentResp;
import cn.com.torvalia.pc.modules.response.humanResource.EmployeeResp;
import cn.com.torvalia.pc.modules.response.humanResource.MemberLevelResp;
import cn.com.torvalia.pc.modules.response.humanResource.MemberResp;
import cn.com.torvalia.pc.modules.response.humanResource.PermissionResp;
import cn.com.torvalia.pc.modules.response.humanResource.ShiftResp;

public class HumanResourceModule extends ModuleTemplate<HRDataType>{

    private DepartmentResp departmentResp;
    private EmployeeResp employeeResp;
    private MemberLevelResp memberLevelResp;
    private MemberResp memberResp;
    private PermissionResp permissionResp;
    private ShiftResp shiftResp;

    /**
     * Passing this to each handler during construction means later fields are still null while
     * earlier handlers are built. That matters only if a handler constructor reaches back into the
     * module.
     */
    public HumanResourceModule() {
        departmentResp = new DepartmentResp(this);
        employeeResp = new EmployeeResp(this);
        memberLevelResp = new MemberLevelResp(this);
        memberResp = new MemberResp(this);
        permissionResp = new PermissionResp(this);
        shiftResp = new ShiftResp(this);
    }

    @Override
    public boolean executeCommand(String key) {
        if (key.equals("getPagedEmployeeForHR")) {
            employeeResp.getPagedEmployeeForHR();
            return true;
        } else if (key.equals("getPagedEmployeeSortedBySnForHR")) {
            employeeResp.getPagedEmployeeSortedBySnForHR();
            return true;
        } else if (key.equals("getEmployeeBySearch")) {
            employeeResp.getEmployeeBySearch();
            return true;
        } else if (key.equals("addEmployee")) {
            employeeResp.addEmployee();
            return true;
        } else if (key.equals("updateEmployee")) {
            employeeResp.updateEmployee();
            return true;
        } else if (key.equals("deleteEmployee")) {
            employeeResp.deleteEmployee();
            return true;
        } else if (key.equals("getCachedEmployee")) {
            employeeResp.getCachedEmployee();
            return true;
        }
        else if (key.equals("getPagedMemberLevel")) {
            // Member-level maintenance keys go to memberLevelResp, while getAllMemberLevel further
            // down goes to memberResp. Level data is therefore served by two different handlers
            // depending on the key.
            memberLevelResp.getPagedMemberLevel();
            return true;
        }
        else if (key.equals("addMemberLevel")) {
            memberLevelResp.addMemberLevel();
            return true;
        }
        else if (key.equals("updateMemberLevel")) {
            memberLevelResp.updateMemberLevel();
            return true;
        }
        else if (key.equals("deleteMemberLevel")) {
            memberLevelResp.deleteMemberLevel();
            return true;
        }
        else if (key.equals("getCachedMemberLevel")) {
            memberLevelResp.getCachedMemberLevel();
            return true;
        }
        else if (key.equals("getAllShift")) {
            shiftResp.getAllShift();
            return true;
        }
        else if (key.equals("getPagedShiftSortedBySn")) {
            shiftResp.getPagedShiftSortedBySn();
            return true;
        }
        else if (key.equals("getOptionForEmployee")) {
            // getOptionForEmployee is served by shiftResp rather than employeeResp. Routing is set
            // by this chain, not by the key's wording.
            shiftResp.getOptionForEmployee();
            return true;
        }
        else if (key.equals("addShift")) {
            shiftResp.addShift();
            return true;
        }
        else if (key.equals("updateShift")) {
            shiftResp.updateShift();
            return true;
        }
        else if (key.equals("deleteShift")) {
            shiftResp.deleteShift();
            return true;
        }
        else if (key.equals("getCachedShift")) {
            shiftResp.getCachedShift();
            return true;
        }
        else if (key.equals("getPagedDepartmentSortedBySn")) {
            departmentResp.getPagedDepartmentSortedBySn();
            return true;
        }
        else if (key.equals("getPagedDepartmentSortedBySnWithCount")) {
            departmentResp.getPagedDepartmentSortedBySnWithCount();
            return true;
        }
        else if (key.equals("addDepartment")) {
            departmentResp.addDepartment();
            return true;
        }
        else if (key.equals("updateDepartment")) {
            departmentResp.updateDepartment();
            return true;
        }
        else if (key.equals("deleteDepartment")) {
            departmentResp.deleteDepartment();
            return true;
        }
        else if (key.equals("getCachedDepartment")) {
            departmentResp.getCachedDepartment();
            return true;
        }
        else if (key.equals("getPagedVersionSortedBySn")) {
            // Permission keys act on versions, and none of them adds or deletes a version. Only
            // listing, options, update and cached lookup reach permissionResp.
            permissionResp.getPagedVersionSortedBySn();
            return true;
        }
        else if (key.equals("getOptionForPermission")) {
            permissionResp.getOptionForPermission();
            return true;
        }
        else if (key.equals("getPagedVersionSortedBySnWithCount")) {
            permissionResp.getPagedVersionSortedBySnWithCount();
            return true;
        }
        else if (key.equals("updateVersion")) {
            permissionResp.updateVersion();
            return true;
        }
        else if (key.equals("getCachedVersion")) {
            permissionResp.getCachedVersion();
            return true;
        }
        else if (key.equals("getPagedMemberSortedBySn")) {
            memberResp.getPagedMemberSortedBySn();
            return true;
        }
        else if (key.equals("getMemberBySearch")) {
            memberResp.getMemberBySearch();
            return true;
        }
        else if (key.equals("getPagedMemberByMemberLevel")) {
            memberResp.getPagedMemberByMemberLevel();
            return true;
        }
        else if (key.equals("addMember")) {
            memberResp.addMember();
            return true;
        }
        else if (key.equals("updateMember")) {
            memberResp.updateMember();
            return true;
        }
        else if (key.equals("deleteMember")) {
            memberResp.deleteMember();
            return true;
        }
        else if (key.equals("getAllMemberLevel")) {
            memberResp.getAllMemberLevel();
            return true;
        }
        else if (key.equals("getCachedMember")) {
            memberResp.getCachedMember();
            return true;
        }
        else if (key.equals("getAllConsumptionCard")) {
            // getAllConsumptionCard goes to memberResp. It is separate from FinanceModule's card
            // keys, which go to consumptionCardRecordResp.
            memberResp.getAllConsumptionCard();
            return true;
        }

        // Unknown keys end here. The exception exists only to print a stack trace that names the
        // key, and false reports the miss to the caller.
        try {
            throw new Exception("没有找到" + key + "这个方法！！");
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
