package cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox;

import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * @ClassName: UI for the multiple choice box, which uses the customized
 *             popup MCBoxPopup.
 * 
 */
public class MCBoxUI extends MetalComboBoxUI {

	/*
	 * 注意 此处可以增加监听或改变监听的处理逻辑
	 * 
	 * 可以从BasicComboBoxUI中增加监听代码。 也可以在createPopup中改变默认的监听逻辑，目前在MCBoxPopup中。
	 * 也可以直接选择修改父类BasicComboPopup中的监听代码。
	 */
	@Override
	protected ComboPopup createPopup() {
		System.out.println("MCBoxUI.createPopup execute");
		// Swaps in MCBoxPopup so list clicks select without closing; the rest of the Metal combo
		// behaviour is inherited.
		return new MCBoxPopup(this.comboBox);
	}
}
