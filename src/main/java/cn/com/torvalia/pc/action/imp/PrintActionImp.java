/*
 * Forwards add, update, lookup, delete and conditional listing of Print records to an
 * IPrintManager that setPrintManager must set first.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IPrintAction;
import cn.com.torvalia.pc.dao.pojo.Print;
import cn.com.torvalia.pc.service.IPrintManager;

import java.util.List;

public class PrintActionImp implements IPrintAction {

	private IPrintManager printManager;

	public void setPrintManager(IPrintManager printManager) {
		this.printManager = printManager;
	}

	@Override
	public void add(Print print) {
		printManager.add(print);
	}

	@Override
	public void update(Print print) {
		printManager.update(print);

	}

	@Override
	public Print select(Print print) {
		// The lookup uses the manager's findByPrint, so the Print passed in serves as the search
		// key, not as data to store.
		return printManager.findByPrint(print);
	}

	@Override
	public void delete(Print print) {
		printManager.delete(print);
	}

	@Override
	public List<Print> getAllPrintByCondition(Print print) {

		// The filter is given as a Print object, not as a string, and it goes to the manager
		// unchanged.
		return printManager.getAllPrintByCondition(print);
	}

}
