/*
 * Recomputes derived counts and totals for orders, floor and room layouts, departments, versions
 * and subcategories, and writes them back when the cached value is missing or stale. Each count
 * method fetches its action bean from SpringFactory on every call. It then either asks that bean
 * for a quantity or walks the order's detail or pay-record rows itself. Each count4 method loops
 * over a list and compares each cached field with a fresh count. It calls the matching update
 * method only when the field is null or differs. count4OrderDetail is the exception: it fills
 * priceAfterDiscount on the detail objects without saving them.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.action.IDepartmentAction;
import cn.com.torvalia.pc.action.IEmployeeAction;
import cn.com.torvalia.pc.action.ILayoutAction;
import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.action.IPayRecordAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.beans.CountBean;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Version;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Counter {

    private static Logger log = LoggerUtil.getLogger(Counter.class);

    /**
     * Counts detail rows, not portions, so a row with number 3 still adds one. Two undeleted rows
     * give 2, and a null list from the action gives 0.
     */
    public static int countDishNumber(Order order) {

        IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory.getBean("orderDetailAction");
        List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
        int dishNum = 0;
        if (orderDetails != null) {
            dishNum = orderDetails.size();
        }

        return dishNum;
    }

    /**
     * Adds price times number over the undeleted rows, with no discount and no rounding. Rows 12.5
     * × 2 and 8 × 1 give 33.0, and a null list gives 0.
     */
    public static float countSummary(Order order) {

        IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory.getBean("orderDetailAction");
        List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
        float summary = 0;
        if (orderDetails != null) {
            for (OrderDetail orderDetail : orderDetails) {
                float dishPrice = orderDetail.getPrice();
                int tNumber = orderDetail.getNumber();
                float result = dishPrice * tNumber;
                summary += result;
            }
            return summary;
        }

        return summary;
    }

    /**
     * Works like countSummary, but each row is priced through the discount rules below and rounded
     * to two places before it is added. The total is therefore a sum of rounded rows.
     */
    public static float countSummaryAfterDiscount(Order order) {

        IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory.getBean("orderDetailAction");
        List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
        float summaryAfterDiscount = 0;
        if (orderDetails != null) {
            for (OrderDetail orderDetail : orderDetails) {
                float dishPrice = orderDetail.getPrice();
                int tNumber = orderDetail.getNumber();
                float dishDiscount = CalculateUtil.intConvertPercent(orderDetail.getDiscount());
                // The order-level factor is the same for every row; it is recomputed inside the
                // loop but does not depend on the row.
                float memberLevelDiscount = CalculateUtil.intConvertPercent(order.getDiscount());
                float result = 0;
                // getDiscount() is unboxed here, so every row needs a discount value. Rows marked
                // DISCOUNT_DO_NOT_DISCOUNT skip both factors. DISCOUNT_DOND applies the dish
                // factor and the order factor, and DISCOUNT_NO_DOND applies only the order factor.
                // If getDonD() matches neither constant, result stays 0 and the row adds nothing.
                // With dish factor 0.8, order factor 0.9, price 10 and number 2, DOND gives 14.4
                // and NO_DOND gives 18.0.
                if (orderDetail.getDiscount().intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()) {
                    result = dishPrice * tNumber;
                } else if (order.getDonD() == FieldConstant.DISCOUNT_DOND) {
                    // 该点菜打折，而且需要对整单打折
                    result = dishPrice * dishDiscount * tNumber * memberLevelDiscount;
                } else if (order.getDonD() == FieldConstant.DISCOUNT_NO_DOND) {
                    result = dishPrice * tNumber * memberLevelDiscount;
                }

                result = CalculateUtil.formatScale(result, 2);
                summaryAfterDiscount += result;
            }
            return summaryAfterDiscount;
        }

        return summaryAfterDiscount;
    }

    /**
     * Adds each pay record's money after fenConvertYuan, using CalculateUtil.floatAdd rather than
     * +. The list is iterated without a null check, so the action must return a list; an empty
     * list gives 0.
     */
    public static float countRealGot(Order order) {
        IPayRecordAction payRecordAction = (IPayRecordAction) SpringFactory.getBean("payRecordAction");
        List<PayRecord> payRecords = payRecordAction.getAllPayRecordByOrder(order);
        float realGotSum = 0;
        for (PayRecord payRecord : payRecords) {
            realGotSum = CalculateUtil.floatAdd(realGotSum, CalculateUtil.fenConvertYuan(payRecord.getMoney()));
        }

        return realGotSum;
    }

    /**
     * For every order, refreshes dishNumber, summary, summaryAfterDiscount and realGot, in that
     * order. Each field is handled separately: a null field is always filled and saved, and a
     * non-null one is saved only when the fresh value differs. One order can therefore be passed
     * to updateOrder anywhere from zero to four times.
     */
    public static void count4Order(List<Order> orders) {
        IOrderAction orderAction = (IOrderAction) SpringFactory.getBean("orderAction");
        for (Order order : orders) {
            // getDishNumber() is unboxed for the comparison, so it compares numbers, not
            // references; the same holds for the three float fields below.
            if (order.getDishNumber() != null) {
                int countNum = countDishNumber(order);
                if (order.getDishNumber() != countNum) {
                    order.setDishNumber(countNum);

                    orderAction.updateOrder(order);
                }
            } else {
                order.setDishNumber(countDishNumber(order));

                orderAction.updateOrder(order);
            }
            if (order.getSummary() != null) {
                float countNum = countSummary(order);
                // Float fields are compared for exact equality, so any difference in the
                // recomputed value, however small, leads to a save.
                if (order.getSummary() != countNum) {
                    order.setSummary(countNum);

                    orderAction.updateOrder(order);
                }
            } else {
                order.setSummary(countSummary(order));

                orderAction.updateOrder(order);
            }
            if (order.getSummaryAfterDiscount() != null) {
                float countNum = countSummaryAfterDiscount(order);
                if (order.getSummaryAfterDiscount() != countNum) {
                    order.setSummaryAfterDiscount(countNum);

                    orderAction.updateOrder(order);
                }
            } else {
                order.setSummaryAfterDiscount(countSummaryAfterDiscount(order));

                orderAction.updateOrder(order);
            }
            // realGot comes from pay records, while the three fields above come from the undeleted
            // detail rows.
            if (order.getRealGot() != null) {
                float countNum = countRealGot(order);
                if (order.getRealGot() != countNum) {
                    order.setRealGot(countNum);

                    orderAction.updateOrder(order);
                }
            } else {
                order.setRealGot(countRealGot(order));

                orderAction.updateOrder(order);
            }
        }
    }

    /**
     * Fills priceAfterDiscount on each given detail, using the discount mode of one order; an
     * empty list does nothing. The objects are changed in place and nothing is persisted here, so
     * the caller must save them.
     */
    public static void count4OrderDetail(List<OrderDetail> orderDetails) {

        if (orderDetails.size() > 0) {
            IOrderAction orderAction = (IOrderAction) SpringFactory.getBean("orderAction");
            // The order is looked up once from the first detail, so every detail in the list is
            // assumed to belong to that same order.
            Order order = orderAction.getOrderByID(orderDetails.get(0).getOrderID());
            for (OrderDetail orderDetail : orderDetails) {
                float dishPrice = orderDetail.getPrice();
                int tNumber = orderDetail.getNumber();
                float dishDiscount = CalculateUtil.intConvertPercent(orderDetail.getDiscount());
                float result = 0;
                // Unlike countSummaryAfterDiscount, no order-level factor is applied here, and
                // under DISCOUNT_NO_DOND the dish factor is ignored too. With dish factor 0.8,
                // price 10 and number 2, DOND gives 16.0 and NO_DOND gives 20.0; a getDonD() that
                // matches neither constant leaves 0.
                if (orderDetail.getDiscount().intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()) {
                    result = dishPrice * tNumber;
                } else if (order.getDonD() == FieldConstant.DISCOUNT_DOND) {
                    result = dishPrice * dishDiscount * tNumber;
                } else if (order.getDonD() == FieldConstant.DISCOUNT_NO_DOND) {
                    result = dishPrice * tNumber;
                }

                result = CalculateUtil.formatScale(result, 2);
                orderDetail.setPriceAfterDiscount(result);

            }
        }
    }

    /**
     * Counts all detail rows of the order, including deleted ones, and how many of them carry one
     * of the statuses checked below. The answer is a list with one CountBean whose resultsInt
     * holds [total, counted]. For 5 rows of which 2 are deleted, it is [5, 2].
     */
    public static List<CountBean> countOrderDetailNumber4Order(Order order) {
        int orderDetailCount = 0;
        int deleteCount = 0;
        IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory.getBean("orderDetailAction");
        @SuppressWarnings("unchecked")
        List<OrderDetail> orderDetails = orderDetailAction.getAllOrderDetailByOrder(order);
        orderDetailCount = orderDetails.size();
        for (OrderDetail od : orderDetails) {
            // A null status is not counted. DELETED, RECOVERED and INVALID rows all count toward
            // the second number.
            if (od.getStatus() != null
                    && (od.getStatus() == FieldConstant.ORDERDETAIL_STATUS_DELETED
                            || od.getStatus() == FieldConstant.ORDERDETAIL_STATUS_RECOVERED || od.getStatus() == FieldConstant.ORDERDETAIL_STATUS_INVALID)) {
                deleteCount++;
            }
        }
        List<CountBean> countBeans = new ArrayList<CountBean>();
        CountBean countBean = new CountBean();
        List<Integer> resultsInt = new ArrayList<Integer>();
        resultsInt.add(orderDetailCount);
        resultsInt.add(deleteCount);
        countBean.setResultsInt(resultsInt);
        countBeans.add(countBean);
        return countBeans;
    }

    /**
     * These three helpers only forward to layoutAction, which does the counting; the bean is
     * fetched again on each call.
     */
    public static int countRoomNumberOfFloor(Layout floor) {
        ILayoutAction layoutAction = (ILayoutAction) SpringFactory.getBean("layoutAction");
        int roomNum = layoutAction.getRoomQuantityOfFloor(floor);

        return roomNum;
    }

    public static int countDeskNumberOfFloor(Layout floor) {
        ILayoutAction layoutAction = (ILayoutAction) SpringFactory.getBean("layoutAction");
        int deskNum = layoutAction.getDeskQuantityOfFloor(floor);

        return deskNum;
    }

    public static int countDeskNumberOfRoom(Layout room) {
        ILayoutAction layoutAction = (ILayoutAction) SpringFactory.getBean("layoutAction");
        int deskNum = layoutAction.getDeskQuantityOfRoom(room);

        return deskNum;
    }

    /**
     * Room and desk counts are checked independently, so a floor whose two counts are both stale
     * is saved twice, once after each field is set.
     */
    public static void count4Floor(List<Layout> floors) {
        ILayoutAction layoutAction = (ILayoutAction) SpringFactory.getBean("layoutAction");
        for (Layout floor : floors) {
            if (floor.getRoomQuantity() != null) {
                int countNum = countRoomNumberOfFloor(floor);
                if (floor.getRoomQuantity() != countNum) {
                    floor.setRoomQuantity(countNum);
                    layoutAction.updateLayout(floor);
                }
            } else {
                floor.setRoomQuantity(countRoomNumberOfFloor(floor));

                layoutAction.updateLayout(floor);
            }
            if (floor.getDeskQuantity() != null) {
                int countNum = countDeskNumberOfFloor(floor);
                if (floor.getDeskQuantity() != countNum) {
                    floor.setDeskQuantity(countNum);
                    layoutAction.updateLayout(floor);
                }
            } else {
                floor.setDeskQuantity(countDeskNumberOfFloor(floor));

                layoutAction.updateLayout(floor);
            }
        }
    }

    /**
     * Same refresh rule as count4Floor, applied only to the desk count of each room.
     */
    public static void count4Room(List<Layout> rooms) {
        ILayoutAction layoutAction = (ILayoutAction) SpringFactory.getBean("layoutAction");
        for (Layout room : rooms) {
            if (room.getDeskQuantity() != null) {
                int countNum = countDeskNumberOfRoom(room);
                if (room.getDeskQuantity() != countNum) {
                    room.setDeskQuantity(countNum);
                    layoutAction.updateLayout(room);
                }
            } else {
                room.setDeskQuantity(countDeskNumberOfRoom(room));

                layoutAction.updateLayout(room);
            }
        }
    }

    /**
     * The count comes entirely from employeeAction.
     */
    public static int countEmployeeNumberOfDepartment(Department department) {
        IEmployeeAction employeeAction = (IEmployeeAction) SpringFactory.getBean("employeeAction");
        int employeeNumber = employeeAction.getEmployeeQuantityOfDepartment(department);

        return employeeNumber;
    }

    /**
     * Fills a null employeeQuantity, or replaces a differing one, and saves the department; a
     * matching value causes no update.
     */
    public static void count4Department(List<Department> departments) {
        IDepartmentAction departmentAction = (IDepartmentAction) SpringFactory.getBean("departmentAction");
        for (Department department : departments) {
            if (department.getEmployeeQuantity() != null) {
                int countNum = countEmployeeNumberOfDepartment(department);
                if (department.getEmployeeQuantity() != countNum) {
                    department.setEmployeeQuantity(countNum);
                    departmentAction.updateDepartment(department);
                }
            } else {
                department.setEmployeeQuantity(countEmployeeNumberOfDepartment(department));

                departmentAction.updateDepartment(department);
            }
        }
    }

    /**
     * The count comes entirely from versionAction.
     */
    public static int countAccessibleNumberOfVersion(Version version) {
        IVersionAction versionAction = (IVersionAction) SpringFactory.getBean("versionAction");
        int accessibleNumber = versionAction.getAccessibleQuantityOfVersion(version);

        return accessibleNumber;
    }

    /**
     * Same refresh rule, applied to the accessibleQuantity of each version.
     */
    public static void count4Version(List<Version> versions) {
        IVersionAction versionAction = (IVersionAction) SpringFactory.getBean("versionAction");
        for (Version version : versions) {
            if (version.getAccessibleQuantity() != null) {
                int countNum = countAccessibleNumberOfVersion(version);
                if (version.getAccessibleQuantity() != countNum) {
                    version.setAccessibleQuantity(countNum);
                    versionAction.updateVersion(version);
                }
            } else {
                version.setAccessibleQuantity(countAccessibleNumberOfVersion(version));

                versionAction.updateVersion(version);
            }
        }
    }

    /**
     * Dish and material subcategories share the SubCategory type and its quantity field; they
     * differ only in which action query counts them.
     */
    public static int countDishNumberOfDishSubcategory(SubCategory dishSubcategory) {
        ISubCategoryAction subCategoryAction = (ISubCategoryAction) SpringFactory.getBean("subCategoryAction");
        int dishNumber = subCategoryAction.getQuantityOfDishSubcategory(dishSubcategory);

        return dishNumber;
    }

    /**
     * Each subcategory's quantity is set from the dish query, whatever kind of subcategory is
     * passed in.
     */
    public static void count4DishSubcategory(List<SubCategory> dishSubcategorys) {
        ISubCategoryAction subCategoryAction = (ISubCategoryAction) SpringFactory.getBean("subCategoryAction");
        for (SubCategory dishSubcategory : dishSubcategorys) {
            if (dishSubcategory.getQuantity() != null) {
                int countNum = countDishNumberOfDishSubcategory(dishSubcategory);
                if (dishSubcategory.getQuantity() != countNum) {
                    dishSubcategory.setQuantity(countNum);
                    subCategoryAction.updateSubCategory(dishSubcategory);
                }
            } else {
                dishSubcategory.setQuantity(countDishNumberOfDishSubcategory(dishSubcategory));

                subCategoryAction.updateSubCategory(dishSubcategory);
            }
        }
    }

    public static int countMaterialNumberOfMaterialSubcategory(SubCategory materialSubcategory) {
        ISubCategoryAction subCategoryAction = (ISubCategoryAction) SpringFactory.getBean("subCategoryAction");
        int materialNumber = subCategoryAction.getQuantityOfMaterialSubcategory(materialSubcategory);

        return materialNumber;
    }

    /**
     * Same refresh rule, with quantity taken from the material query.
     */
    public static void count4MaterialSubcategory(List<SubCategory> materialSubcategorys) {
        ISubCategoryAction subCategoryAction = (ISubCategoryAction) SpringFactory.getBean("subCategoryAction");
        for (SubCategory materialSubcategory : materialSubcategorys) {
            if (materialSubcategory.getQuantity() != null) {
                int countNum = countMaterialNumberOfMaterialSubcategory(materialSubcategory);
                if (materialSubcategory.getQuantity() != countNum) {
                    materialSubcategory.setQuantity(countNum);
                    subCategoryAction.updateSubCategory(materialSubcategory);
                }
            } else {
                materialSubcategory.setQuantity(countMaterialNumberOfMaterialSubcategory(materialSubcategory));

                subCategoryAction.updateSubCategory(materialSubcategory);
            }
        }
    }
}
