/*
 * A Swing frame with a key field, an Insert button and an add button. Each add places another text
 * field with its own delete button on a null-layout panel, either 30 pixels below the last row or
 * in the topmost row freed by a delete. Insert joins the key field and every row's text into
 * line-separated text, writes it to a fixed file path, and reports the outcome in a dialog. The
 * add handler and each row's delete listener share the row list, the freed-row list and the length
 * counter.
 */
package cn.com.torvalia.pc.utils;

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

public class GroupPanel extends JFrame implements ActionListener {

	private static final long	serialVersionUID	= 1L;

	private JPanel	txt_Pane			= null;
	private JTextField key_txt = null;
	private JButton sure_btn = null;
	private JTextField value_txt = null;
	private JButton exit_btn = null;
	private JButton add_btn = null;
	/**
	 * Y position of the most recently appended row. It starts at 40, the key field's row, so the
	 * first added row lands at 70.
	 */
	private int length = 40;
	/**
	 * Collects the text that Insert writes.
	 */
	private StringBuffer in= new StringBuffer();
	 
	/**
	 * Rows currently shown, in the order they were added; Insert iterates this list to build its
	 * output.
	 */
	private ArrayList<TextFieldComponent> groupPanelList = new ArrayList<TextFieldComponent>();
	/**
	 * Y positions freed by deleted rows, waiting to be reused by the next add.
	 */
	private ArrayList<Integer>   intList = new ArrayList<Integer>();

	private JTextField getKeyTxt() {
		if (key_txt == null) {
			key_txt = new JTextField();
			key_txt.setBounds(new Rectangle(30, 40, 125, 26));
			key_txt.setText("attribute");
		}
			return key_txt;
		}

	// 创建确定按钮，
	private JButton getSure_btn() {
		if (sure_btn == null) {
			sure_btn = new JButton();
			sure_btn.setBounds(new Rectangle(219, 215, 84, 37));
			sure_btn.setText("Insert");
			sure_btn.addActionListener(this);
		}
			return sure_btn;
		}

	// 删除按钮；
	public JButton getDeleteBtn(int length) {
		JButton delete_btn = new JButton();
		// Placed to the right of the row's text field and offset 3 pixels down from the row's y.
		delete_btn.setBounds(new Rectangle(160, length + 3, 70, 27));
		delete_btn.setText("delete");
		return delete_btn;
	}

	private JTextField getValueTxt() {
		if (value_txt == null) {
			value_txt = new JTextField();
			value_txt.setBounds(new Rectangle(190, 40, 125, 26));
			value_txt.setText("attribute_value");
		}
			return value_txt;
		}

	/**
	 * Unlike the lazy getters, each call creates a fresh field at the given y.
	 */
	public JTextField getFirstTxt(int length) {
		JTextField first_txt = null;
			first_txt = new JTextField();
		first_txt.setBounds(new Rectangle(30, length, 125, 26));
		first_txt.setText("mAttribute");
		return first_txt;
	}

	private JButton getAddBtn() {
		if (add_btn == null) {
			add_btn = new JButton();
			add_btn.setBounds(new Rectangle(160, 40, 60, 27));
			add_btn.setText("add");
			add_btn.addActionListener(this);
			System.out.println("添加成功，当前的输入框数量为");
		}
			return add_btn;
		}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GroupPanel thisClass = new GroupPanel();
				thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);
			}
		});
	}

	/**
	 * This is the default constructor
	 */
	public GroupPanel() {
		super();
		initialize();

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
			this.setSize(434, 295);
		this.setContentPane(getJContentPane());
		this.setTitle("textfield");
		this.getContentPane().setBackground(Color.LIGHT_GRAY);
		this.setLocationRelativeTo(null);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (txt_Pane == null) {
			txt_Pane = new JPanel();
			// With a null layout, every component sits where its own setBounds rectangle puts it,
			// so each row needs an explicit y.
			txt_Pane.setLayout(null);
			txt_Pane.add(getKeyTxt(), null);
			txt_Pane.add(getSure_btn(), null);
			txt_Pane.add(getAddBtn(), null);
				}
			return txt_Pane;
		}

		public void actionPerformed(ActionEvent arg0) {
			// Buttons are told apart by their label text, so renaming a button changes which
			// branch runs.
			JButton Btn = (JButton) arg0.getSource();
			if (Btn.getText().equals("exit")) {
				if (JOptionPane.showConfirmDialog(null, "确定退出吗", "请确认", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
					return;
				} else {
					System.exit(0);
				}
			}

		if (Btn.getText().equals("Insert")) {
			int i = 0;
			// Only a non-empty key field leads to a write; otherwise an error dialog appears and
			// nothing is written.
			if(!key_txt.getText().equals("")&&key_txt.getText()!=null){
				String nextline = System.getProperty("line.separator");
				in.append("key: ");
				in.append(key_txt.getText());
			// Each row adds a new line of the form "key: text". For example, key field "a" and
			// rows "b" and "c" give three lines: key: a, key: b, key: c.
			for (TextFieldComponent t : groupPanelList) {
				in.append(nextline + "key" + ":" + " ");
				in.append(t.getFirst_txt().getText());
				
			}
			
			System.out.println(in.toString());
			
			// Returns 1 on success and 0 when the file cannot be opened or written.
			i = WtiteIntoFile(in.toString());
			if (i == 1) {
				JOptionPane.showMessageDialog(GroupPanel.this, "数据写入成功！",
						"测试数据已经写入文本", JOptionPane.WARNING_MESSAGE);
				// in is cleared after every write attempt, so the next Insert starts from empty
				// text.
				in.setLength(0);
			} else {
				JOptionPane.showMessageDialog(GroupPanel.this, "数据写入失败！",
						"写入失败", JOptionPane.ERROR_MESSAGE);
				in.setLength(0);
				}
			}else{
				JOptionPane.showMessageDialog(GroupPanel.this, "the key is not null！",
						"error", JOptionPane.ERROR_MESSAGE);
	   		}
			
		}

		
		if (Btn.getText().equals("add")) {
			
			JTextField first_txt = null;
			JButton delete_btn = null;
			
			// 优先复用已删除输入框留下的最靠上的位置
			if(intList.size()>0){
				
				 // Sorting puts the smallest freed y at index 0, so the topmost gap is filled
				 // first. For example, with rows freed at 130 and 70, the new row goes to 70 and
				 // 130 stays queued.
				 Collections.sort(intList);
				 
				 int list = intList.get(0);
				 
				 first_txt = getFirstTxt(list);
				 delete_btn = getDeleteBtn(list);
				 
				 intList.remove(0);

			}else{			
				// With no gap to fill, the counter moves down 30 pixels before use, so rows go at
				// 70, 100, 130 and so on; deleting a row never moves it back up.
				advancey();
				first_txt = getFirstTxt(length);
				delete_btn = getDeleteBtn(length);
			}
			
			TextFieldComponent textFieldComponent = new TextFieldComponent();
				textFieldComponent.setAdd_btn(delete_btn);
				textFieldComponent.setFirst_txt(first_txt);
				
				groupPanelList.add(textFieldComponent);
				
			    final StringBuffer sb = new StringBuffer();
			    // panelAdd shows the row and wires its delete button to undo this add.
			    panelAdd(txt_Pane,textFieldComponent, sb, groupPanelList, intList);
		}

	}

	/**
	 * Overwrites the file on each call, since FileOutputStream is opened without append, and uses
	 * the platform default charset. Returns 1 on success, or 0 after printing the trace of any
	 * IOException.
	 */
	public int WtiteIntoFile(String sin) {
		File file = new File("D:/myswing.txt");
		OutputStreamWriter out = null;//字符流
		
        try {
        	out = new OutputStreamWriter(new FileOutputStream(file));
	            out.write(sin, 0, sin.length());
	            out.flush();
	            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
		return 1;

	}

	
	/**
	 * Adds the row's field and button, then validates and repaints so the panel shows them at
	 * once.
	 */
	public void panelAdd(final JPanel panel,final TextFieldComponent textFieldComponent,final StringBuffer sb,final ArrayList<TextFieldComponent> ls,final ArrayList<Integer> lt){
	  panel.add(textFieldComponent.getFirst_txt(), null);
		panel.add(textFieldComponent.getAdd_btn(), null);
		panel.validate();
		panel.repaint();
	  
	  // Deleting a row removes its components, drops it from the row list so Insert stops reading
	  // it, and queues its y for the next add.
	  textFieldComponent.getAdd_btn().addActionListener(new ActionListener(){
				
			public void actionPerformed(ActionEvent e){
				
			 	 panel.remove(textFieldComponent.getFirst_txt());
				 panel.remove(textFieldComponent.getAdd_btn());
				 panel.validate();
				 panel.repaint();
				 sb.setLength(0);//对输出从数据和长度结构更新 后，将sb先清零；
				 ls.remove(textFieldComponent);
				 // The y comes from the removed field's bounds, which still hold the position set
				 // when the row was created.
				 lt.add(textFieldComponent.getFirst_txt().getY());
			 }
			});
		}
	
	
	
	
	/**
	 * Overrides Component.getY, so asking the frame for its y returns the row counter rather than
	 * the window position.
	 */
	public int getY() {
		return length;
	}

	public void setY(int y) {
		this.length = y;
	}

	/**
	 * Steps the row counter down by one row height of 30 pixels.
	 */
	public void advancey() {
		length = length + 30;
	}
}
