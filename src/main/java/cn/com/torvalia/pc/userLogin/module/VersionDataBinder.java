/*
 * Turns each version into a grid cell map in the shared group list, which is cleared on every
 * call. Each map holds a static image under grid_imgPath and the nameCN text as a white, centered
 * label in version_font. The list is then published to the list model, and images missing from the
 * images folder are handled last, after every cell is built.
 */
package cn.com.torvalia.pc.userLogin.module;

import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;

public class VersionDataBinder extends UIDataBinder<List<Version>> {
	
	public VersionDataBinder() {}
	
	@Override
	public void bindData(List<Version> pojoList) {
		
		// 每次进前先清空一次数据
		getGroupList().clear();

		HashMap<String, Object> version_hm = null;

		for (Version version : pojoList) {

			// version 属性值字符串化
			version_hm = new HashMap<>();
			// 先将静态属性值放入
			bindStaticImage(version, version_hm, "grid_imgPath");
			// 再将业务属性值放入
			StringBuilder builder1 = new StringBuilder();
			// A null nameCN gives an empty label instead of the text "null".
			if (version.getNameCN() != null) {
				builder1.append(version.getNameCN());
			}

			version_hm.put("grid_para1_font", "version_font");
			version_hm.put("grid_para1_color", Color.WHITE);
			// 设置文本的中心对齐
			version_hm.put("grid_para1_align", JLabel.CENTER);
			
			version_hm.put("grid_para1", builder1.toString());
			
			// 将数据实例放入集合
			getGroupList().add(version_hm);
		}

		// 将产生的数据放入数据模型
		getListModel().setGroupList(getGroupList());
		// 处理images文件夹中不存在的图片
		handleNotExistInImagesFolder();
	}
}
