/*
 * A frame with absolute positioning. "add" puts a new row, a text field plus a delete button, at a
 * freed y position if one exists, otherwise 30 pixels below the last. "Insert" builds one "key:"
 * line from the fixed key field and one from each live row, then writes them to a file. A single
 * actionPerformed picks the branch from the clicked button's label. Each row's delete listener
 * removes the row from the panel and from groupPanelList, and records its y in intList for the
 * next add to reuse.
 */
package cn.com.torvalia.pc.ui.customWidgets.textFieldComponent;

import cn.com.torvalia.pc.utils.TextFieldComponent;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class GroupPanel extends JFrame implements ActionListener 
{
	private static final long serialVersionUID = 1L;

	private JPanel txt_Pane = null;  
	private JTextField key_txt = null;
	private JButton sure_btn = null;
	private JButton add_btn = null;
	/**
	 * Y of the last row placed by advancing; it starts at 40, the key field's y, so the first
	 * added row lands at 70.
	 */
	private int length=40;
	private int width=30;
	
	/**
	 * Collects the text for Insert and is cleared only after a successful write.
	 */
	private StringBuffer in=new StringBuffer();
	/**
	 * Rows currently shown, in the order added; Insert reads them in this order.
	 */
	private ArrayList<TextFieldComponent> groupPanelList = new ArrayList<TextFieldComponent>();
	/**
	 * Y positions freed by deleted rows; add takes from here before advancing the counter.
	 */
	private ArrayList<Integer> intList = new ArrayList<Integer>();
	
	

	
	public GroupPanel() 
	{
		super();
		initialize();
	
	}
	
	
	private void initialize()
	{
		setSize(434, 295);
		setContentPane(getJContentPane());
		setTitle("textfield");
		getContentPane().setBackground(Color.LIGHT_GRAY);	
		setLocationRelativeTo(null);

	}
	
	
	private JPanel getJContentPane() 
	{
		if (txt_Pane == null) 
		{
			txt_Pane = new JPanel();
			// Null layout, so every child is placed only by the setBounds calls in the getters.
			txt_Pane.setLayout(null);
			txt_Pane.add(getKeyTxt(), null);
			txt_Pane.add(getSure_btn(), null);
			txt_Pane.add(getAddBtn(), null);		
		}
		return txt_Pane;
	}
	
	private JTextField getKeyTxt() 
	{
		if (key_txt == null) {
			key_txt = new JTextField();
			key_txt.setBounds(new Rectangle(30, 40, 125, 26));
			key_txt.setText("attribute");

		}
		return key_txt;
	}

	
	private JButton getSure_btn() 
	{
		if (sure_btn == null) {
			sure_btn = new JButton();
			sure_btn.setBounds(new Rectangle(219, 215, 84, 37));
			sure_btn.setText("Insert");
			sure_btn.addActionListener(this);
		}
		return sure_btn;
	}
	
	
	public JButton getDeleteBtn(int length) 
	{
		JButton delete_btn = new JButton();
		// Placed 3 pixels below the row's y so the 27-pixel button lines up beside the 26-pixel
		// field at x 30.
		delete_btn.setBounds(new Rectangle(160, length+3, 70, 27));
		delete_btn.setText("delete");
		return delete_btn;
	}
	
	
	public JTextField getFirstTxt(int length) 
	{
		JTextField first_txt = null;
		first_txt = new JTextField();
		first_txt.setBounds(new Rectangle(30, length, 125, 26));
		first_txt.setText("mAttribute");
		return first_txt;
	}
	
	
	private JButton getAddBtn() 
	{
		if (add_btn == null) {
			add_btn = new JButton();
			add_btn.setBounds(new Rectangle(160, 40, 60, 27));
			add_btn.setText("add");
			add_btn.addActionListener(this);
		}
		return add_btn;
	}
	
			
	public static void main(String[] args) 
	{
        SwingUtilities.invokeLater(new Runnable() 
        {
			public void run() 
			{	
				GroupPanel thisClass = new GroupPanel();
				thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);
			}
		});
	}
	
	
	@Override
	public void actionPerformed(ActionEvent event) 
	{
		/***************根据按钮名称响应事件********************/
		JButton Btn = (JButton) event.getSource();
		// Branches test the button's label rather than its identity, so changing a label text
		// changes which branch runs.
		if (Btn.getText().equals("exit")) 
		{
			int n = JOptionPane.showConfirmDialog(null, "确定退出吗", "请确认", JOptionPane.YES_NO_OPTION);
			if (n != JOptionPane.YES_OPTION)
				return;
			else
				System.exit(0);
		}
		
		/***************通过点击按钮插入所有的信息********************/
		if (Btn.getText().equals("Insert")) 
		{
			if (!(key_txt.getText().equals("")) && key_txt.getText() != null) 
			{
				
				String nextline = System.getProperty("line.separator");
				int i = 0;

				// With key "attribute" and rows holding "a" and "b", the text is "key: attribute",
				// "key: a", "key: b" joined by the platform line separator.
				in.append("key: ");
				in.append(key_txt.getText());
				for (TextFieldComponent t : groupPanelList) 
				{
					in.append(nextline+"key:"+" ");
					in.append(t.getFirst_txt().getText());
				}
			
				System.out.println(in.toString());
				// The result is 1 on success and 0 on failure; the buffer is reset only for 1.
				i = WtiteIntoFile(in.toString());

				if (i == 1) 
				{
					JOptionPane.showMessageDialog(this, "数据写入成功！","测试数据已经写入文本",JOptionPane.WARNING_MESSAGE);
					in.setLength(0);
				}
				else
				{
					JOptionPane.showMessageDialog(this, "数据写入失败！", "写入失败", JOptionPane.ERROR_MESSAGE);
				}
			}

			else {
				JOptionPane.showMessageDialog(this, "the key is not null！","error", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		/***************动态增加textfield********************/
		if (Btn.getText().equals("add")) 
		{
			
			JTextField first_txt = null;
			JButton delete_btn = null;

			if(intList.size()>0)			     
			{
				// Sorting makes the lowest freed slot come first: freeing 100 and then 70 gives
				// [70, 100], so the next row goes to 70.
				Collections.sort(intList);
				int list = intList.get(0);
				first_txt=getFirstTxt(list);
				delete_btn=getDeleteBtn(list);
				intList.remove(0);
			}
			else
			{
			     // No freed slot, so the counter advances 30 pixels and the row goes below the
			     // lowest one placed so far.
			     advancey();
			     first_txt=getFirstTxt(length);
			     delete_btn=getDeleteBtn(length);
			}
		
			
			final TextFieldComponent textFieldComponent = new TextFieldComponent();
			textFieldComponent.setAdd_btn(delete_btn);
			textFieldComponent.setFirst_txt(first_txt);
			groupPanelList.add(textFieldComponent);
			// Each row gets its own buffer, which only that row's delete handler clears.
			StringBuffer sb = new StringBuffer();
			panelAdd(txt_Pane,textFieldComponent, sb, groupPanelList, intList);
		}
	}

	
	 /***************控制文件写入并返回对于结果********************/
	public int WtiteIntoFile(String sin) 
	{

		// Overwrites one fixed path on every call, using the platform default charset because none
		// is given. Returns 1 once flush and close succeed, and 0 if the file can't be opened or a
		// write fails.
		File file = new File("D:/myswing.txt");
		OutputStreamWriter out = null;
		try 
		{
			out = new OutputStreamWriter(new FileOutputStream(file));
			out.write(sin, 0, sin.length());
			out.flush();
			out.close();
			return 1;
			
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			return 0;
		} 


		catch (IOException e) 
		{
			e.printStackTrace();
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
			return 0;
		}
		
	}
	
	
	
	/**
	 * Adds the row's field and button to the panel and makes the button delete that row.
	 */
	public void panelAdd(final JPanel panel,final TextFieldComponent textFieldComponent,final StringBuffer sb, 
			final ArrayList<TextFieldComponent> ls,final ArrayList<Integer> lt)
	{
		panel.add(textFieldComponent.getFirst_txt(), null);
		panel.add(textFieldComponent.getAdd_btn(), null);
		textFieldComponent.getAdd_btn().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				
				panel.remove(textFieldComponent.getFirst_txt());
				panel.remove(textFieldComponent.getAdd_btn());
			    // Validating and repainting makes the panel redraw without the two removed
			    // components.
			    panel.validate();
			    panel.repaint();
			    sb.setLength(0);
			    ls.remove(textFieldComponent);
			    // The removed field keeps its bounds, so getY still gives the row's slot for add
			    // to reuse.
			    lt.add(textFieldComponent.getFirst_txt().getY()); 
			}
		});
	}
	

	
	
	/**
	 * Prints a fixed message to standard output.
	 */
	public void action(String name) 
	{
			boolean flag = true;
			if (flag) 
			{
				System.out.println("组件被调用......");
			}
	}


	/**
	 * Overrides Component.getY, so on this frame it returns the row counter, not the window's y
	 * position.
	 */
	public int getY() {
		return length;
	}
	
	public void setY(int y) {
		this.length = y;
	}
	
	/**
	 * 30 pixels is the row pitch: a 26-pixel field plus spacing.
	 */
	public void advancey(){
		this.length+=30;
		
	}
}
