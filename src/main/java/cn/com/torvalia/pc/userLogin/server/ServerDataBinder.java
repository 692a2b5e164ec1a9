/*
 * Turns servers into grid cell maps for the server list, clearing the shared group list first and
 * publishing it to the list model at the end. An entry named 手动连接 becomes a fixed add-button cell.
 * Other servers show their image only when the file has content, and servers with the
 * abnormal-data status get a red, centered second line.
 */
package cn.com.torvalia.pc.userLogin.server;

import cn.com.torvalia.pc.beans.Server;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.FileUtil;

import java.awt.Color;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;

public class ServerDataBinder extends UIDataBinder<List<Server>> {
	
	@Override
	public void bindData(List<Server> pojoList) {
		
		// 每次进前先清空一次数据
		getGroupList().clear();

		HashMap<String, Object> server_hm = null;
		
		for (Server server : pojoList) {

			// server 属性值字符串化
			server_hm = new HashMap<>();
			// 判断是否要显示手动连接
			if (!server.getName().equals("手动连接")) {
				// 图片路径不为空且图片文件存在时才放入
				if (!(server.getImagePath() == null || server.getImagePath().length() <= 0
						|| new File(FileUtil.getProjectPath() + server.getImagePath())
								.length() == 0)) {
					// File.length is 0 for a missing file, so a missing or empty image leaves the
					// cell without an image.
					server_hm.put("grid_imgPath", server.getImagePath());
				}

				String ServerName = server.getName();
				if (server.getStatus() == FieldConstant.RESTAURANT_DATA_ABNORMAL.intValue()) {
					server_hm.put("grid_para1", ServerName);
					server_hm.put("grid_para2", "数据异常");
					server_hm.put("grid_para2_color", Color.red);
					server_hm.put("grid_para2_align", JLabel.CENTER);
				} else {
					server_hm.put("grid_para1", ServerName);
					server_hm.put("grid_para1_color", Color.WHITE);
				}
				
			} else {
				server_hm.put("grid_imgPath", "images/style1/button/btn_add_128.png");
				server_hm.put("grid_para1", server.getName());
				server_hm.put("grid_para1_color", Color.WHITE);
			}
			// Every entry, the manual connect one included, centers its first line.
			server_hm.put("grid_para1_align", JLabel.CENTER);
			// 将数据实例放入集合
			this.getGroupList().add(server_hm);
		}

		// 将产生的数据放入数据模型
		this.getListModel().setGroupList(getGroupList());
	}
}
