package cn.com.torvalia.pc.cashier.orderDetail;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Turns each OrderDetail into a map of grid keys for the list model.
 */
public class CashierOrderDetailDataBinder extends UIDataBinder<List<OrderDetail>> {

  /**
   * Builds one map per detail, in list order, holding an image path, an optional status corner
   * icon and two text lines, then hands the whole list to the list model.
   */
  @Override
  public void bindData(List<OrderDetail> pojoList) {
    // Old rows are cleared, so each call replaces the page; an empty list leaves the grid empty.
    this.getGroupList().clear();
    HashMap<String, Object> orderDetail_hm = null;
    for (OrderDetail orderDetail : pojoList) {
      // A fresh map for each detail keeps rows from sharing entries.
      orderDetail_hm = new HashMap<String, Object>();
      // The image entry goes under the key "grid_imgPath".
      this.bindStaticImage(orderDetail, orderDetail_hm, "grid_imgPath");

      // 右上角
      if (orderDetail.getStatus() != null) {
        // Statuses are compared as int values, not as Integer references; a status that matches
        // none of the three constants leaves the corner key unset.
        if (orderDetail.getStatus().intValue() == FieldConstant.ORDERDETAIL_STATUS_PLACE.intValue()) {
          orderDetail_hm.put("grid_right_corner_path",
              ImagesPathUtil.getPath("COLORPOINT_BLUE_32"));
        } else if (orderDetail.getStatus().intValue() == FieldConstant.ORDERDETAIL_STATUS_GET.intValue()) {
          orderDetail_hm.put("grid_right_corner_path",
              ImagesPathUtil.getPath("COLORPOINT_RED_32"));
        } else if (orderDetail.getStatus().intValue() == FieldConstant.ORDERDETAIL_STATUS_FINISH.intValue()) {
          orderDetail_hm.put("grid_right_corner_path",
              ImagesPathUtil.getPath("COLORPOINT_GREEN_32"));
        }
      }
      // 菜品名以及份数
      StringBuilder para1 = new StringBuilder();
      // A missing dish name gives an empty first line rather than the text "null".
      if (orderDetail.getDishName() != null) {
        para1.append(orderDetail.getDishName());
      }
      orderDetail_hm.put("grid_para1", para1.toString());
      StringBuilder para2 = new StringBuilder();
      Integer number = orderDetail.getNumber();
      // Price and unit show only with a number, e.g. 2, "份" and price 18 give "2份/18元".
      if (number != null) {
        para2.append(number);
        String unitName = orderDetail.getUnitName(); // 单位名称
        // With no unit but a price, the slash stays, so 2 and 18 give "2/18元"; with a unit and no
        // price, 2 and "份" give "2份/".
        if (unitName != null) {
          para2.append(unitName).append("/");
        } else if (orderDetail.getPriceAfterDiscount() != null) {
          para2.append("/");
        }
        if (orderDetail.getPriceAfterDiscount() != null) {
          para2.append((orderDetail.getPriceAfterDiscount() + "元"));
        }
      }
      orderDetail_hm.put("grid_para2", para2.toString());
      this.getGroupList().add(orderDetail_hm);
    }
    // The model gets the rows only after every detail is mapped.
    this.getListModel().setGroupList(getGroupList());
    // Runs last, once the model holds the new rows.
    handleNotExistImgs();
  }
}
