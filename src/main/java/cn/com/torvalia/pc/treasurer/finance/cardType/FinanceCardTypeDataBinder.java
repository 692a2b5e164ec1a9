/*
 * Turns a list of card types into the row maps the list widget shows, replacing any rows it held.
 * Each map holds a button image, a status colour image and one text line. The finished list then
 * goes to the list model before missing images are handled.
 */
package cn.com.torvalia.pc.treasurer.finance.cardType;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class FinanceCardTypeDataBinder extends UIDataBinder<List<CardType>>{

	@Override
	public void bindData(List<CardType> pojoList) {
		getGroupList().clear();
		HashMap<String,Object> cardType_hm = null;
		for(CardType cardType : pojoList){
			cardType_hm = new HashMap<String, Object>();
			cardType_hm.put("list_rightBtn4", ImagesPathUtil.getPath("BTN_CARDTYPE"));
			StringBuffer buffer = new StringBuffer();
			// Disabled shows silver and enabled shows green; a null status, or one matching
			// neither constant, leaves list_imgPath unset.
			if(cardType.getStatus() != null){
				if(cardType.getStatus() == FieldConstant.CARDTYPE_STATUS_DISABLE){
					cardType_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				}else if(cardType.getStatus() == FieldConstant.CARDTYPE_STATUS_ENABLE){
					cardType_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				}
			}
			// Fields are joined in order and nulls are skipped. For number A01, face value 100 and
			// 5 cards issued, the text is A01, DELIMITER, 面额：100, DELIMITER, 已发卡数：5. A null number
			// makes the text start with DELIMITER.
			if(cardType.getCardTypeNO() != null){
				buffer.append(cardType.getCardTypeNO());
			}
			if(cardType.getFaceValue() != null){
				buffer.append(DELIMITER+"面额："+cardType.getFaceValue());
			}
			if(cardType.getGrantCardCount() != null){
				buffer.append(DELIMITER+"已发卡数："+cardType.getGrantCardCount());
			}
			cardType_hm.put("list_para1", buffer.toString());
			getGroupList().add(cardType_hm);
		}
		getListModel().setGroupList(getGroupList());
		handleNotExistImgs();
	}

}
