/*
 * A combo box whose row 0, labelled "选择全部", toggles the check on every row, while choosing any
 * other row flips only that row's check flag. Selections reach itemSelected through one internal
 * action listener. The query methods read the checked rows and skip row 0. The add, clear and
 * select helpers detach that listener, and sometimes the model's first ListDataListener, while
 * they change the box, so those changes do not toggle any check.
 */
package cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox;

import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.UIThreadTools;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.event.ListDataListener;

public class MultipleChoiceBox extends JComboBox<ItemValue>
{
	private static final long serialVersionUID = 2309927419372400742L;

	/**
	 * One instance is kept so the helpers can detach and reattach exactly the listener the
	 * constructor registered.
	 */
	private BoxActionListener actionListener = new BoxActionListener();

	/**
	 * The JComboBox constructor and look-and-feel changes both call this, and it installs MCBoxUI
	 * regardless of the current look and feel.
	 */
	public void updateUI()
	{
		setUI(new MCBoxUI());
	}

	private class BoxActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			itemSelected();
		}
	}

	public MultipleChoiceBox()
	{
		// ====== 初始化 combobox 的大小 =======
		this.setPreferredSize(new Dimension(150, 28));

		// ====== 初始化字体 =======
		NFontConfigBean fontConfigBean = (NFontConfigBean) SpringFactory.getBean("listview_font1");
		Font font = WidgetInitUtil.initNFont(fontConfigBean);
		this.setFont(font);

		// Row 0 is added before the listener is attached, so the automatic selection of the first
		// item in an empty box does not toggle it.
		this.addItem(new ItemValue("选择全部", false));

		this.addActionListener(actionListener);
	}

	/**
	 * Runs on every action event, so choosing the same row twice flips its check twice. A null
	 * selection fails the instanceof test and is ignored.
	 */
	private void itemSelected()
	{
		if (getSelectedItem() instanceof ItemValue)
		{
			if (getSelectedIndex() == 0)
			{
				selectedAllItem();
			}
			else
			{
				ItemValue iv = (ItemValue) getSelectedItem();
				iv.setCheck(!iv.isCheck());
			}
		}
	}

	/**
	 * Row 0's new state is decided first and then copied to every row. If row 0 is unchecked and
	 * rows 1 to 3 are mixed, all four become checked, and choosing row 0 again unchecks all four.
	 */
	private void selectedAllItem()
	{
		boolean isCheck = false;
		for (int i = 0; i < getItemCount(); i++)
		{
			ItemValue iv = getItemAt(i);
			if (i == 0)
			{
				isCheck = !iv.isCheck();
			}

			iv.setCheck(isCheck);
		}
	}

	/**
	 * Returns a raw Vector of the texts of checked rows from index 1 on, so the select-all row is
	 * never included. The Vector is empty when nothing is checked.
	 */
	public Vector getComboVc()
	{
		Vector<String> vc = new Vector<String>();
		for (int i = 1; i < getItemCount(); i++)
		{
			ItemValue iv = getItemAt(i);
			if (iv.isCheck())
			{
				vc.add(iv.getText());
			}
		}

		return vc;
	}

	/**
	 * Indices are positions in the box, so the first real item is 1; with rows 1 and 3 checked the
	 * result is [1, 3].
	 */
	public Vector<Integer> getSelectedIndexs()
	{
		Vector<Integer> vc = new Vector<Integer>();
		for (int i = 1; i < getItemCount(); i++)
		{
			ItemValue iv = getItemAt(i);
			if (iv.isCheck())
			{
				vc.add(i);
			}
		}

		return vc;
	}

	@Override
	public void removeAllItems()
	{
		super.removeAllItems();
	}

	/**
	 * Leaves only an unchecked select-all row. The model must be an AbstractListModel with at
	 * least one ListDataListener, or the cast or listners[0] throws; that listener is detached
	 * while the rows change.
	 */
	public void removeAllItemValues()
	{
		ComboBoxModel<ItemValue> dataModel = getModel();
		@SuppressWarnings("rawtypes")
		AbstractListModel model = (AbstractListModel) dataModel;
		ListDataListener listners[] = model.getListDataListeners();
		model.removeListDataListener(listners[0]);

		removeAllItems();

		// Goes through addItemValue so the action listener is also off when the empty box
		// auto-selects this new first row.
		addItemValue(new ItemValue("选择全部", false));

		model.addListDataListener(listners[0]);
	}

	/**
	 * Adds a row without the model's first ListDataListener or the action listener hearing of it,
	 * under the same model preconditions as removeAllItemValues.
	 */
	public void addInactiveItem(ItemValue item)
	{
		ComboBoxModel<ItemValue> dataModel = getModel();
		@SuppressWarnings("rawtypes")
		AbstractListModel model = (AbstractListModel) dataModel;
		ListDataListener listners[] = model.getListDataListeners();
		model.removeListDataListener(listners[0]);

		addItemValue(item);

		model.addListDataListener(listners[0]);
	}

	/**
	 * The action listener is off during addItem so any auto-selection caused by the add cannot
	 * flip a check.
	 */
	public void addItemValue(ItemValue iv)
	{
		removeActionListener(actionListener);

		addItem(iv);

		addActionListener(actionListener);
	}

	/**
	 * Changes the shown row without toggling a check; JComboBox.setSelectedIndex throws
	 * IllegalArgumentException for an index below -1 or not below the item count.
	 */
	public void showSelectedItem(int index)
	{
		removeActionListener(actionListener);

		setSelectedIndex(index);

		addActionListener(actionListener);
	}

	// ============================== 以下是测试代码 ===============================
	public static void main(String[] args)
	{
		final MultipleChoiceBox mcb = new MultipleChoiceBox();
		for (int i = 0; i < 3; i++)
		{
			ItemValue iv = new ItemValue();
			iv.setText("测试_" + i);
			iv.setCheck(false);
			mcb.addItem(iv);
		}
		// Index 3 is the last of the three test rows, which sit at 1 to 3 behind the select-all
		// row.
		mcb.showSelectedItem(3);
		mcb.setRenderer(new CheckListCellRenderer());

		JFrame mainWin = new JFrame();
		JButton btn = new JButton("选择");

		btn.addActionListener(new ActionListener()
		{
			private int i = 0;

			public void actionPerformed(ActionEvent e)
			{
				mcb.removeAllItemValues();
			}
		});

		JButton btn1 = new JButton("选择");
		btn1.addActionListener(new ActionListener()
		{
			private int i = 0;

			public void actionPerformed(ActionEvent e)
			{
				ComboBoxModel<ItemValue> dataModel = mcb.getModel();
				@SuppressWarnings("rawtypes")
				AbstractListModel model = (AbstractListModel) dataModel;
				ListDataListener listners[] = model.getListDataListeners();
				model.removeListDataListener(listners[0]);

				ItemValue iv = new ItemValue();
				iv.setText("测试_" + 0);
				iv.setCheck(false);
				mcb.addItem(iv);

				for (int i = 1; i < 3; i++)
				{
					ItemValue ive = new ItemValue();
					ive.setText("测试_" + i);
					ive.setCheck(false);
					mcb.addItem(ive);
				}

				model.addListDataListener(listners[0]);

				mcb.showSelectedItem(3);
			}
		});

		// ======== 以下是测试多线程代码 ========
		new Thread()
		{
			// Waits two seconds, then hands each step of the rebuild to
			// UIThreadTools.invokeAndWait as a Runnable instead of calling the box from this
			// thread.
			public void run()
			{
				try
				{
					Thread.sleep(2000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				UIThreadTools.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						mcb.removeAllItemValues();
					}
				});

				for (int i = 0; i < 3; i++)
				{
					final ItemValue ive = new ItemValue();
					ive.setText("测试_" + i);
					ive.setCheck(false);

					UIThreadTools.invokeAndWait(new Runnable()
					{
						@Override
						public void run()
						{
							mcb.addInactiveItem(ive);
						}
					});
				}

				UIThreadTools.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						mcb.showSelectedItem(3);
					}
				});
			}
		}.start();

		mainWin.add(btn1, BorderLayout.NORTH);
		mainWin.add(btn, BorderLayout.SOUTH);
		mainWin.add(mcb);

		mainWin.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainWin.pack();
		mainWin.setVisible(true);
	}
}
