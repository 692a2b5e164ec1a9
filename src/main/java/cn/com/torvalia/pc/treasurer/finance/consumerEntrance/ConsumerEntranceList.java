/*
 * List of finance entry points; clicking an entry opens the matching sub-list in a full-screen
 * dialog. The constructor wires a ConsumerEntranceDataBinder to this list's group list and model.
 * It also gives a FinanceDataLoader that binder and the list data cache. create starts the load,
 * and installListener maps a click back to the cached entrance by page number and selected index.
 */
package cn.com.torvalia.pc.treasurer.finance.consumerEntrance;

import cn.com.torvalia.pc.dao.pojo.ConsumerEntrance;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.treasurer.finance.cardType.FinanceCardType;
import cn.com.torvalia.pc.treasurer.finance.consumer.FinanceConsumptionCardRecord;
import cn.com.torvalia.pc.treasurer.finance.consumption.FinanceConsumptionCard;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class ConsumerEntranceList extends CustomList {

	private FinanceDataLoader dataLoader = null;
	private ConsumerEntranceDataBinder dataBinder = null;
	
	public ConsumerEntranceList() {
		dataBinder = new ConsumerEntranceDataBinder();
		// The binder and the list share the same group list and model, so binding fills this
		// widget directly.
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
	}

	@Override
	public void initLayout() {

	}

	@Override
	public NPanel create() {
		// The load is started before the panel is returned, so rows arrive through the binder
		// after create.
		dataLoader.loadConsumerEntrance("normal", getPagination(), true, getCondition());
		return getOuterMostPanel();
	}

	@Override
	public void installListener() {
		addListMouseListener(new MouseAdapter(){

			@Override
			public void mouseClicked(MouseEvent e) {
				// Cached entries are keyed by the current page number as a string, so the clicked
				// row is looked up within that page.
				List<ConsumerEntrance> list = 
						getListDataCache()
						.getListData(getPagination().getPageNumber()+"");
				
				int index = getOneLevelList().getSelectedIndex();
				
				ConsumerEntrance entrance = list.get(index);
				
				final String moduleImgPath = getModuleImgPath();
				
				// The entry's name chooses which sub-list bean is fetched from SpringFactory; a
				// name that matches none of the three opens nothing.
				if(entrance.getName().equals("消费卡明细")) {
					
					final FullScreenDialog dialog = new FullScreenDialog();
					
					FinanceConsumptionCardRecord record = (FinanceConsumptionCardRecord)SpringFactory.getBean("consumptionCardRecord");
					
					dialog.setCustomList(record, moduleImgPath);
					dialog.show();
				}
				else if(entrance.getName().equals("卡种")) {
					final FullScreenDialog dialog = new FullScreenDialog();
					FinanceCardType cardType = (FinanceCardType)SpringFactory.getBean("cardType");
					dialog.setCustomList(cardType, moduleImgPath);
					dialog.show();
				}
				else if(entrance.getName().equals("消费卡")) {
					FullScreenDialog dialog = new FullScreenDialog();
					FinanceConsumptionCard card = (FinanceConsumptionCard)SpringFactory.getBean("consumptionCardForFinance");
					dialog.setCustomList(card, moduleImgPath);
					dialog.show();
				}
			}
			
		});

	}

}
