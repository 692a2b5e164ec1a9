/*
 * Turns a list of Version objects into the row maps that the list model displays. Each call clears
 * and rebuilds the shared group list, one map per version, then hands the list to the model and
 * calls handleNotExistInImagesFolder.
 */
package cn.com.torvalia.pc.userManager.humanResource.permission;

import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.util.HashMap;
import java.util.List;

public class VersionDataBinder extends UIDataBinder<List<Version>> {
    @Override
    public void bindData(List<Version> pojoList) {
        // The group list is shared with the owning list widget, so clearing it first means each
        // call replaces the rows rather than adding to them. An empty input leaves an empty list.
        this.getGroupList().clear();

        HashMap<String, Object> version_hm = null;

        for (Version version : pojoList) {
            version_hm = new HashMap<String, Object>();

            bindStaticImage(version, version_hm, "list_imgPath");

            StringBuilder builder1 = new StringBuilder();
            if (version.getNameCN() != null) {
                builder1.append(version.getNameCN());
            }
            version_hm.put("list_para1", builder1.toString());

            // A null quantity gives an empty string, not "null"; a quantity of 5 gives "包含5个对象".
            StringBuilder builder2 = new StringBuilder();
            if (version.getAccessibleQuantity() != null) {
                builder2.append("包含" + version.getAccessibleQuantity() + "个对象");
            }
            version_hm.put("list_para2", builder2.toString());

            this.getGroupList().add(version_hm);
        }

        this.getListModel().setGroupList(this.getGroupList());

        this.handleNotExistInImagesFolder();

    }
}
