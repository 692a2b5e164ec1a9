/*
 * Lays out one PrintCheckBox per data element in a left-aligned flow, preselects boxes from index
 * and item lists, and forwards each box's change to one panel listener with that box's index.
 * Every data or selection setter rebuilds all boxes through loadData. The selection getters read
 * the live boxes and store the result back in their fields, so a later rebuild restores the
 * current selection.
 */
package cn.com.torvalia.pc.print;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class PrintCheckBoxPanel extends JPanel {
	private static final long serialVersionUID = -8860809156968569465L;
	private List<Object> dataList;// 数据List
	private List<Integer> selectIndexs;// 要选中的index list
	private List<Object> selectItems;// 要选中的item list
	/**
	 * Replaced on each rebuild; position here equals position in dataList.
	 */
	private List<PrintCheckBox> boxs = new ArrayList<PrintCheckBox>();// 创建的box集合

	/**
	 * 每个item选中状态变化时的事件监听
	 * 
	 * @param <T>
	 *            变化的item的index类型.
	 *            <p>
	 *            在面对多个item的监听时，应该把该事件方法写在Panel上,而不是单个item上
	 */
	interface CheckBoxListListener<T> {
		/**
		 * 单个item选中状态变化时执行这个方法, 把变化的index和选中状态传递过来
		 * */
		public void onchange(T index, boolean isSelect);
	}

	/**
	 * Read when an event fires, so a listener set after the boxes exist still gets their changes.
	 */
	private CheckBoxListListener<Integer> listListener;

	private PrintCheckBoxPanel(List<Object> dataList,
			List<Integer> selectIndexs, List<Object> selectItems) {
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));
		this.setOpaque(false);
		this.dataList = dataList;
		this.selectIndexs = selectIndexs;
		this.selectItems = selectItems;
		loadData();
	}

	/**
	 * 创建PrintCheckBoxPanel
	 * 
	 * @param dataList进行渲染的数据
	 *            ,不允许为null,否则视为创建数据为空的Panel
	 * @param selectIndexs默认选中的index
	 *            ,可以为null,不影响数据渲染结果
	 * */
	public PrintCheckBoxPanel(List<Object> dataList, List<Integer> selectIndexs) {
		this(dataList, selectIndexs, null);
	}

	/**
	 * 创建一个空数据的PrintCheckBoxPanel, 可用于后续重用 ,
	 * */
	public PrintCheckBoxPanel() {
		this(null, null, null);
	}

	/**
	 * 渲染数据
	 */
	private void loadData() {
		// With null data nothing is rebuilt, and any boxes already shown stay in place.
		if (dataList == null) {
			return;
		}
		boxs = new ArrayList<PrintCheckBox>();
		for (int index = 0; index < dataList.size(); index++) {
			final Object object = dataList.get(index);
			final PrintCheckBox box = new PrintCheckBox();
			box.setHorizontalAlignment(SwingConstants.CENTER);
			// The label is the element's toString, so every element must be non-null.
			box.setText(object.toString());
			// 初始化index
			box.setCheckBoxIndex(index);
			// 添加监听器
			box.setCheckBoxListener(new PrintCheckBox.CheckBoxListener() {
				@Override
				public void isSelect(boolean isSelect) {
					if (listListener != null) {
						listListener.onchange(box.getCheckBoxIndex(), isSelect);
					}
				}
			});

			boxs.add(box);
		}

		// 初始化选中状态index
		if (selectIndexs != null) {
			for (int index = 0; index < selectIndexs.size(); index++) {
				int selectIndex = selectIndexs.get(index);
				// Indexes at or past the box count are skipped: with three items, [0, 5] selects
				// only the first box.
				if (selectIndex < boxs.size()) {
					boxs.get(selectIndex).setSelect(true);
				}
			}

		}

		// 初始化选中item
		if (selectItems != null) {
			for (int index = 0; index < selectItems.size(); index++) {
				final Object object = selectItems.get(index);
				for (int i = 0; i < boxs.size(); i++) {
					// Items are matched with equals against dataList and only the first equal
					// element is selected; both lists are applied, so their selections combine.
					if (object.equals(dataList.get(i))) {
						boxs.get(i).setSelect(true);
						break;
					}
				}
			}

		}
		// 这里重置面板
		this.removeAll();
		for (PrintCheckBox box : boxs) {
			this.add(box);
		}
		this.updateUI();
	}

	// ********************************* 设置getter setter
	public List<Integer> getSelectIndexs() {
		// Overwrites the field, so the next setDataList reselects these same positions.
		selectIndexs = new ArrayList<Integer>();
		for (int index = 0; index < boxs.size(); index++) {
			if (boxs.get(index).isSelect()) {
				selectIndexs.add(index);
			}
		}
		return selectIndexs;
	}

	/**
	 * @param selectIndexs
	 */
	public void setSelectIndexs(List<Integer> selectIndexs) {
		// selectItems is kept, so items set earlier are selected as well.
		this.selectIndexs = selectIndexs;
		loadData();
	}

	/**
	 * @return the dataList
	 */
	public List<Object> getDataList() {
		return dataList;
	}

	/**
	 * @param dataList
	 *            the dataList to set
	 */
	public void setDataList(List<Object> dataList) {
		this.dataList = dataList;
		loadData();
	}

	public List<Object> getSelectItems() {
		// Values are taken from dataList by box position, in display order.
		selectItems = new ArrayList<>();
		for (int index = 0; index < boxs.size(); index++) {
			if (boxs.get(index).isSelect()) {
				selectItems.add(dataList.get(index));
			}
		}
		return selectItems;
	}

	/**
	 * @param selectItems
	 *            the selectItems to set
	 */
	public void setSelectItems(List<Object> selectItems) {
		this.selectItems = selectItems;
		loadData();
	}

	/**
	 * @return the listListener
	 */
	public CheckBoxListListener<Integer> getListListener() {
		return listListener;
	}

	/**
	 * 给PrintCheckBoxPanel设置一个监听方法, 可以传入PrintCheckBoxPanel内部选中的index
	 * 
	 * @param listListener
	 *            the listListener to set
	 */
	public void setListListener(CheckBoxListListener<Integer> listListener) {
		this.listListener = listListener;
	}

	// *********************测试
	public static void main(String[] arg) {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(400, 400);

		// 创建要渲染的数据
		final PrintCheckBoxPanel panel = new PrintCheckBoxPanel();

		List<Object> name = new ArrayList<Object>();
		name.add("存储");
		name.add("df");
		name.add("刻录机");
		panel.setDataList(name);

		// 设置单个item的监听方法
		panel.setListListener(new CheckBoxListListener<Integer>() {
			@Override
			public void onchange(Integer index, boolean isSelect) {
				if (isSelect) {
					System.out.println("选中");
				} else {
					System.out.println("未选中");

				}
			}
		});
		frame.add(panel);
		frame.setVisible(true);
	}
}
