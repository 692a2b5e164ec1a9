/*
 * Turns a list of payment records into row maps for a list view. Each record becomes one HashMap
 * with the same green colour-lump icon under list_imgPath and a one-line text summary under
 * list_para1. The rows replace the shared group list's old contents, and that list is then handed
 * to the list model.
 */
package cn.com.torvalia.pc.cashier.payRecord;

import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class PayRecordDataBinder extends UIDataBinder<List<PayRecord>>{

	@Override
	public void bindData(List<PayRecord> pojoList) {
		// Cleared first so that rebinding replaces the old rows instead of adding to them.
		getGroupList().clear();
		HashMap<String, Object> payRecord_hm = null;
		
		for(PayRecord payRecord : pojoList){
			payRecord_hm = new HashMap<String, Object>();
			payRecord_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
			
			StringBuilder builder1 = new StringBuilder();
			//设置头部第一个信息
			if(payRecord.getIncomeExpendName() != null){
				builder1.append(payRecord.getIncomeExpendName()).append("支付").append("/");
			}
			// The amount part is added only when a number is present. For 积分 with number 200 the
			// text reads 积分支付/200分/兑换, then the converted money and 元. For any other name it is
			// just the converted money and 元.
			if(payRecord.getNumber() != null){
				if("余额".equals(payRecord.getIncomeExpendName())){
					builder1.append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue())).append("元");
				}else	if("积分".equals(payRecord.getIncomeExpendName())){
					builder1.append(payRecord.getNumber()).append("分").append("/兑换").append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue())).append("元");
				}else	{
					builder1.append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue())).append("元");
				}
			}
			payRecord_hm.put("list_para1", builder1.toString());
			
		    getGroupList().add(payRecord_hm);
		}
		
		getListModel().setGroupList(getGroupList());
	}

}
