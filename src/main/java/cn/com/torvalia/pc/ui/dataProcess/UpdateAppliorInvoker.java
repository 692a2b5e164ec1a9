/*
 * Builds the client's list of versions to update. freshInfo sends a getUpdateInfo request to
 * serverUpdateModule through an UpdateApplior and blocks in UpdateInfoFectchor until a reply
 * carrying the UpdateDataType label arrives. It then parses the reply and compares it with the
 * local UpdateDataType from UpdateInfoHandler. The results are read through the getters, and the
 * constructor runs freshInfo first, so after an exception they may still be null.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.UpdateDataType;
import cn.com.torvalia.pc.modules.update.UpdateInfoHandler;
import cn.com.torvalia.pc.modules.update.VersionCompareUtil;
import cn.com.torvalia.pc.ui.dataProcess.procsrInterface.IUpdateInvoker;
import cn.com.torvalia.pc.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpdateAppliorInvoker implements IUpdateInvoker {

	private UpdateInfoHandler updateHandler = UpdateInfoHandler
			.getInstance("client");

	private Type type = new TypeToken<UpdateDataType>() {
	}.getType();
	
	private Map<String, Version> vers = null;

	/**
	 * Filled by compareVers and never cleared, so entries from earlier freshInfo runs remain.
	 */
	private Map<String, Version> downloaded = new HashMap<String, Version>();

	private List<Version> versList = null;
	
	private List<Version> downNotUpdatedList = null;

	@Override
	public List<Version> getVersList() {
		return versList;
	}	

	@Override
	public List<Version> getDownNotUpdatedList() {
		return downNotUpdatedList;
	}

	@Override
	public Map<String, Version> getVers() {
		return vers;
	}

	public UpdateAppliorInvoker() {
		freshInfo();
	}

	@Override
	public void freshInfo() {
		
		UpdateDataType data = new UpdateDataType();
		UpdateApplior applior = new UpdateApplior(data);
		
		try {
			
			// Each call uses a new applior, so each refresh creates its own cache info.
			applior.applyInfoAndCache("updateAppliorInvoker", "tcpClient");
			applior.ready4ActionProcess("serverUpdateModule", "getUpdateInfo");

			UpdateInfoFectchor fectchor = new UpdateInfoFectchor();

			// Blocks until the reply is cached; it returns null only if the thread is interrupted.
			String gson = fectchor.getUpdateDataType(data.getLabel());

			System.out
					.println("UpdateAppliorInvoker . invoke . gson : " + gson);

			UpdateDataType update = (UpdateDataType) GsonUtil
					.getObjectFromGson(gson, type);

			UpdateDataType oldUpdate = updateHandler.getUpdateDataType();

			// With no local data, every server version is offered and nothing counts as downloaded
			// but not updated.
			if (oldUpdate != null) {
				compareVers(update);
			} else {
				vers = update.getVers();
				versList = new ArrayList<Version>(vers.values());
				downNotUpdatedList = new ArrayList<Version>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A server version is listed when its name is unknown locally, when serverIsNew holds, or when
	 * the local copy is not downloaded. Otherwise a local copy that is downloaded but not updated
	 * goes into downNotUpdatedList and downloaded. Example: server A is newer than local A, so A
	 * is listed; server B is not newer and local B is downloaded but not updated, so local B is
	 * recorded.
	 */
	private void compareVers(UpdateDataType servUpdateInfo) {

		versList = new ArrayList<Version>();
		
		downNotUpdatedList = new ArrayList<Version>();

		UpdateDataType oldUpdate = updateHandler.getUpdateDataType();

		Map<String, Version> updateVers = new HashMap<String, Version>();

		for (Iterator<String> it = servUpdateInfo.getVers().keySet().iterator(); it.hasNext();) {

			String name = it.next();

			Version v = servUpdateInfo.getVers().get(name);

			if (!oldUpdate.getVers().containsKey(name)) {
				
				updateVers.put(v.getName(), v);

				versList.add(v);
			} else {

				Version vOld = oldUpdate.getVers().get(v.getName());
				
				if (VersionCompareUtil.serverIsNew(v, vOld) || !VersionCompareUtil.isDownloaded(vOld)) {
					
					updateVers.put(v.getName(), v);

					versList.add(v);					
				} else {
					
					//<这种情况更新失败或不更新>
					if (VersionCompareUtil.isDownloaded(vOld)
							&& !VersionCompareUtil.isUpdated(vOld)) {
						
						downloaded.put(vOld.getName(), vOld);
						
						downNotUpdatedList.add(vOld);
					}
				}
			}
		}

		// vers now holds only the versions to update.
		vers = updateVers;
	}	
	
	@Override
	public Map<String, Version> downloadedNotUpdated() {
		
		return downloaded;
	}
}
