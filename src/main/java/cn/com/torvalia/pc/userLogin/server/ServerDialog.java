/*
 * Lets the user enter a server host and port, connects over TCP and, on success, opens the
 * full-screen user list. The constructor builds widgets from the widget factory, prefills the port
 * from the last input and attaches autocomplete over backed-up host names to the host field. One
 * mouse listener on the connect button holds the whole connect flow; Enter on the button, either
 * field or the content pane replays it with a synthetic click. After a successful connect a pool
 * thread writes FTP settings from the server to local properties files, then caches client data
 * through the loader.
 */
package cn.com.torvalia.pc.userLogin.server;

import cn.com.torvalia.pc.beans.Server;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheAccessHelper;
import cn.com.torvalia.pc.cache.tcpCache.TCPData2SendCache;
import cn.com.torvalia.pc.community.tcpClient.port.TCPConnector;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.modules.remote.local.localModule.ServerConfigProcessor;
import cn.com.torvalia.pc.threadsPool.tcp.ReqRestoredRunnable;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.threadsPool.tcp.tcpClient.ConnectorRun;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.MessageDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.VFlowLayout;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.userLogin.UserLoginDataLoader;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.circle.CircleDialog;
import cn.com.torvalia.pc.utils.connectTools.PropertiesHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ServerDialog extends CustomDialog {

	/**
	 * Shared pool instance, used both for the request-restore thread started on each connect click
	 * and for the background work after a successful connect.
	 */
	private TCPThreadPool threadPool = TCPThreadPool.getInstance();

	/**
	 * 用户登录的主面板
	 */
	private NPanel mainPanel = null;
	/**
	 * 左边主机的标签和右边主机的输入框的真正底层面板
	 */
	private NPanel hostNamePanel = null;
	/**
	 * 左边端口的标签和右边端口的输入框的真正底层面板
	 */
	private NPanel portPanel = null;
	/**
	 * 主机标签
	 */
	private NLabel hostNameLabel = null;
	/**
	 * 端口标签
	 */
	private NLabel portLabel = null;
	/**
	 * 主机输入框
	 */
	private NTextField hostNameTextField = null;
	/**
	 * 端口输入框
	 */
	private NTextField portTextField = null;
	/**
	 * 连接按钮
	 */
	private NLabel connectButton = null;
	/**
	 * 数据加载器
	 */
	private UserLoginDataLoader dataLoader = null;

	/**
	 * 构造方法
	 */
	public ServerDialog(JDialog parent, UserLoginDataLoader dataLoader) {
		super(parent);
		/** 给数据加载器赋值 **/
		this.dataLoader = dataLoader;

		/** 初始化属性组件 **/
		this.mainPanel = (NPanel) WidgetFactory.getNormalWidget("userLogin_Panel", "nPanel");
		this.hostNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel",
				"nPanel");
		this.portPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel",
				"nPanel");
		this.hostNameLabel = (NLabel) WidgetFactory.getNormalWidget("userLogin_hostnameLabel",
				"nLabel");
		this.portLabel = (NLabel) WidgetFactory.getNormalWidget("userLogin_portLabel",
				"nLabel");
		this.hostNameTextField = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField",
				"nTextField");
		this.portTextField = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField",
				"nTextField");
		this.connectButton = (NLabel) WidgetFactory.getNormalWidget("customDialog_connectBtn",
				"nLabel");

		// 获取上一次输入的hostname和port
		HashMap<String, String> map = PropertiesHelper.getLastInputHostname();
		// 设置Layout布局
		this.mainPanel.setLayout(new VFlowLayout(0, 15, 15, true, false));
		// 设置默认的输入框值
		setupAutoComplete(this.hostNameTextField, PropertiesHelper.getBackupHostNames());
		// An empty stored port falls back to 8888; otherwise the port entered last time is shown.
		if (map.get("port").equals("")) {
			this.portTextField.setText("8888");
		} else {
			this.portTextField.setText(map.get("port"));
		}

		this.hostNamePanel.add(hostNameLabel);
		this.hostNamePanel.add(hostNameTextField);
		this.portPanel.add(portLabel);
		this.portPanel.add(portTextField);

		this.getBtnPanel().add(this.connectButton);

		this.getOuterMostPanel().add(hostNamePanel);
		this.getOuterMostPanel().add(portPanel);

		// 给连接按钮添加鼠标事件
		MouseListener conBtnListener = new MouseAdapter() {
			// Runs for real clicks and, through the Enter key listener, for the synthetic event
			// built below, so both paths take exactly the same steps.
			@Override
			public void mouseClicked(MouseEvent e) {

				// 备份之前输入的hostName和port
				PropertiesHelper.storeBackupHostName(ServerDialog.this.hostNameTextField.getText());
				// Host and port go to the backup store before any validation, so this happens even
				// when a field is empty.
				PropertiesHelper.storeBackupPort(ServerDialog.this.portTextField.getText());

				// 检查是否存在遗留的请求没有被处理
				TCPData2SendCache cache = TCPData2SendCache.getInstance();
				// The restore thread starts on every click, before the fields are checked and
				// whether or not the connect later succeeds.
				CacheAccessHelper<TCPInfo> helper = new CacheAccessHelper<>(cache);
				ReqRestoredRunnable restored = new ReqRestoredRunnable(helper);
				ServerDialog.this.threadPool.createThread("ReqRestoredRunnable", restored);

				/**
				 * 1.从主机输入框和端口输入框取出要连接的主机和端口 2.检测是否有null否则提示不能为空跳出方法
				 * 3.调用连接方法 4.连接失败提示错误；连接成功跳出；
				 */

				int hostname_lenth = ServerDialog.this.hostNameTextField.getText().length();
				// Only text lengths are checked, so whitespace-only input counts as filled. The
				// four branches below cover every combination of empty and non-empty host and
				// port.
				int port_lenth = ServerDialog.this.portTextField.getText().length();

				if (hostname_lenth > 0 && port_lenth > 0) {
					// 重设clientConfig配置文件
					Map<String, String> props = new HashMap<>();
					// The new host and port are written into clientConfig.properties before the
					// connector is created and asked to connect.
					props.put("tcp_hostname", ServerDialog.this.hostNameTextField.getText());
					props.put("tcp_port", ServerDialog.this.portTextField.getText());
					PropertiesUtil.setProperties("clientConfig.properties", props);

					ConnectorRun conn = new ConnectorRun(TCPConnector.getConnector());
					// On success the spinner is disposed and this dialog closed before the user
					// list is shown. The FTP and client-data work runs on its own pool thread, so
					// showing the list does not wait for it, and initServerConnectConfig runs off
					// the event thread.
					if (conn.connect()) {

						// 调用CircleDialog的dispose方法，结束自旋动态图标
						CircleDialog.getInstance().dispose();
						// 关闭对话框
						ServerDialog.this.closeDialog();
						// 开启一个子线程去执行保存餐馆信息到本地
						ServerDialog.this.threadPool.createThread("saveClientData", new Runnable() {
							@Override
							public void run() {
								// 从服务器获取FTP连接配置，写到本地配置文件中
								initServerConnectConfig();
								// 点击登录后，预先缓存餐馆信息、用户信息
								ServerDialog.this.dataLoader.saveClientData();
							}
						});
						// 新建一个全屏展示框,展示用户列表
						FullScreenDialog dialog = new FullScreenDialog();
						dialog.setLimpidDegree(0.0f);
						// The user list is the Spring bean named userLogin_user.
						CustomList userList = (CustomList) SpringFactory.getBean("userLogin_user");
						dialog.setCustomList(userList);
						dialog.show();

					} else {
						// A failed connect leaves this dialog open with the entered values, so the
						// user can try again.
						new MessageDialog("连接失败!");
					}
				}
				else if (hostname_lenth <= 0 && port_lenth > 0) {
					// Each toast names the missing field using the label's own text.
					Toast.makeText("请填写" + ServerDialog.this.hostNameLabel.getText(), 1000).showToast();
				} else if (port_lenth <= 0 && hostname_lenth > 0) {
					Toast.makeText("请填写" + ServerDialog.this.portLabel.getText(), 1000).showToast();
				} else if (port_lenth <= 0 && hostname_lenth <= 0) {
					Toast.makeText(ServerDialog.this.hostNameLabel.getText() + "和"
							+ ServerDialog.this.portLabel.getText() + "不能为空", 1000).showToast();
				}
			}
		};

		addTextMouseListener(this.connectButton, conBtnListener);

		// Built once and reused by every Enter press. The listener above reads nothing from the
		// event, so its coordinates and click count have no effect.
		MouseEvent conBtnEv = new MouseEvent(this.connectButton.getRawWidget(),  
				MouseEvent.MOUSE_CLICKED,  
				0,  
				500,  
				1,  
				1,  
				1,  
				false);

		// The host field's autocomplete listener was added earlier in the constructor, so it sees
		// each key event first. When it accepts a suggestion it turns Enter into VK_UNDEFINED, and
		// the check below then does not fire a connect.
		addEnterKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					conBtnListener.mouseClicked(conBtnEv);
				}
			}
		});
	}
	
	/**
	 * Key events reach only the focused component, so the one listener is registered on the
	 * button, both text fields and the content pane.
	 */
	private void addEnterKeyListener(KeyListener keyListener) {
		this.connectButton.getRawWidget().addKeyListener(keyListener);
		this.hostNameTextField.addKeyListener(keyListener);
		this.portTextField.addKeyListener(keyListener);
		getContentPane().addKeyListener(keyListener);
	}
	
	/**
	 * 从服务器拿到服务器连接配置
	 */
	public void initServerConnectConfig() {
		// Stays null if the request throws, which makes the method return early below.
		Server server = null;
		UserLoginDataType dataType = new UserLoginDataType();
		ServerConfigProcessor proc = new ServerConfigProcessor(dataType);
		try {
			// The request is applied and cached first, and only then processed, before the server
			// settings are read back.
			proc.applyInfoAndCache("getServerConnectConfig", "tcpClient");
			proc.ready4ActionProcess("userLoginModule", "getServerConnectConfig");
			server = proc.getServer().getServer();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 获取配置失败时不改写本地配置
		if (server == null) {
			// A failed fetch leaves both properties files as they were.
			return;
		}
		Map<String, String> props = new HashMap<>();
		// A null FTP address is stored as an empty string, and the port is turned into text with
		// String.valueOf.
		props.put("ftp_hostname", (server.getFtpAddress() == null) ? "" : server.getFtpAddress());
		props.put("ftp_port", String.valueOf(server.getFtpPort()));
		PropertiesUtil.setProperties("clientConfig.properties", props);
		// The map is cleared so the FTP host and port written above do not also end up in
		// ftpAccount.properties.
		props.clear();
		props.put("ftp_username", server.getFtpUsername());
		props.put("ftp_password", server.getFtpPassword());
		PropertiesUtil.setProperties("ftpAccount.properties", props);
	}
	
	/**
	 * The flag lives in the combo box's client properties; a missing or non-Boolean value counts
	 * as not adjusting.
	 */
	private boolean isAdjusting(JComboBox cbInput) {
        if (cbInput.getClientProperty("is_adjusting") instanceof Boolean) {
            return (Boolean) cbInput.getClientProperty("is_adjusting");
        }
        return false;
    }
	
	/**
	 * Set around programmatic model changes and forwarded keys, so the action listener below does
	 * not copy a selection into the text field in the middle of an update.
	 */
	private void setAdjusting(JComboBox cbInput, boolean adjusting) {
        cbInput.putClientProperty("is_adjusting", adjusting);
    }

    /**
     * Attaches a zero-height combo box below the text field to act as a suggestion popup. Typing
     * filters the items by case-insensitive prefix into the combo model. Up, Down and Enter are
     * forwarded to the combo box, and Enter, or Space while the popup is open, copies the selected
     * item into the field. The items list is read again on every filter pass.
     */
    public void setupAutoComplete(NTextField txtInput, ArrayList<String> items) {
    	DefaultComboBoxModel model = new DefaultComboBoxModel();
        // 高度为0的下拉框，只用来显示候选列表
        JComboBox cbInput = new JComboBox(model) {

            @Override
            public Dimension getPreferredSize() {
                // Keeps the default width but no height, so only the dropdown popup is visible and
                // not the box itself.
                return new Dimension(super.getPreferredSize().width, 0);
            }
        };
        setAdjusting(cbInput, false);

        // The model starts with every item, and the selection is cleared so nothing is preselected
        // before the user types.
        for (String item : items) {
            model.addElement(item);
        }
        cbInput.setSelectedItem(null);

        // fill text field as user selects from the dropdown list
        cbInput.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Only selections made outside an adjusting window, such as a mouse click in the
                // popup, write into the text field.
                if (!isAdjusting(cbInput)) {
                    if (cbInput.getSelectedItem() != null) {
                        txtInput.setText(cbInput.getSelectedItem().toString());
                    }
                }
            }
        });

        // let arrow keys select
        txtInput.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {

                setAdjusting(cbInput, true);
                // The popup state is captured before the event is forwarded, so the later Enter
                // check still knows whether a suggestion was being accepted even if forwarding
                // closes the popup.
                boolean popupShown = cbInput.isPopupVisible();
                // Space with the popup open is treated as Enter, so it accepts the highlighted
                // suggestion.
                if (e.getKeyCode() == KeyEvent.VK_SPACE && cbInput.isPopupVisible()) {
                    e.setKeyCode(KeyEvent.VK_ENTER);
                }

                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    // Re-targets the same event at the combo box so its own key handling moves or
                    // confirms the selection.
                    e.setSource(cbInput);
                    cbInput.dispatchEvent(e);
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        if (cbInput.getSelectedItem() != null) {
                            txtInput.setText(cbInput.getSelectedItem().toString());
                            cbInput.setPopupVisible(false);
                        }
                        // Accepting a suggestion must not also trigger the Enter-to-connect listener.
                        if (popupShown) {
                            e.setKeyCode(KeyEvent.VK_UNDEFINED);
                        }
                    }
                }
                // Escape only hides the popup; the typed text stays as it is.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    cbInput.setPopupVisible(false);
                }
                setAdjusting(cbInput, false);

            }
        });

        // Every insert, removal or attribute change refilters. This also runs when a suggestion is
        // copied into the field, which is why the Enter branch hides the popup after setting the
        // text.
        txtInput.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                updateList();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateList();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateList();
            }

            private void updateList() {
                setAdjusting(cbInput, true);
                model.removeAllElements();
                String input = txtInput.getText();
                // Empty input leaves the model empty, which hides the popup. With items Alpha,
                // alps and beta, the input "AL" keeps Alpha and alps.
                if (!input.isEmpty()) {
                    for (String item : items) {
                        if (item.toLowerCase().startsWith(input.toLowerCase())) {
                            model.addElement(item);
                        }
                    }
                }
                // The popup shows only while at least one item matches.
                cbInput.setPopupVisible(model.getSize() > 0);
                setAdjusting(cbInput, false);
            }
        });
        // BorderLayout pins the combo box to the field's bottom edge, so its popup opens directly
        // beneath the field.
        txtInput.setLayout(new BorderLayout());
        txtInput.add(cbInput, BorderLayout.SOUTH);
    }
}
