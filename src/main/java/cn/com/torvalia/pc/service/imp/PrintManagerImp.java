/*
 * Stores and looks up Print records through the injected IPrintDao, building lookup HQL by
 * splicing the fields of an example Print into the text. findByPrint matches on login name,
 * machine IP, type, FkID and printer, and returns the first hit or null. getAllPrintByCondition
 * matches only on FkID and type and lists the rows newest first.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IPrintDao;
import cn.com.torvalia.pc.dao.pojo.Print;
import cn.com.torvalia.pc.service.IPrintManager;

import java.util.List;

public class PrintManagerImp implements IPrintManager {
	private IPrintDao printDao;

	public void setPrintDao(IPrintDao printDao) {
		this.printDao = printDao;
	}

	@Override
	public void add(Print print) {
		this.printDao.save(print);
	}

	@Override
	public void update(Print print) {
		this.printDao.update(print);
	}

	@Override
	public Print findByPrint(Print print) {
		StringBuilder sb = new StringBuilder();

		sb.append("select p from Print p where p.LoginName='").append(quote(print.getLoginName())).append("'");
		sb.append(" and p.UserMachineIP='").append(quote(print.getUserMachineIP())).append("'");
		// Type is appended without quotes, as a number, so it does not pass through quote.
		sb.append(" and p.Type= ").append(print.getType());
		sb.append(" and  p.FkID= '").append(quote(print.getFkID())).append("'");
		sb.append(" and p.Printer='").append(quote(print.getPrinter())).append("'");

		List<Print> prints = printDao.query(sb.toString());

		// A null or empty list gives null. Otherwise the result is the first row in whatever order
		// the DAO returns, since this query sets no order by.
		return prints == null || prints.size() <= 0 ? null : prints.get(0);
	}

	@Override
	public void delete(Print print) {
		this.printDao.delete(print);
	}

	@Override
	public List<Print> getAllPrintByCondition(Print print) {
		StringBuilder sb = new StringBuilder();

		sb.append("select p from Print p where  ");
		sb.append(" p.FkID= '").append(quote(print.getFkID())).append("'");
		sb.append(" and p.Type= ").append(print.getType());
		sb.append(" order by Time desc");
		

		return printDao.query(sb.toString());
	}

	/**
	 * String.valueOf turns null into the text null, and each single quote is doubled, e.g. it's
	 * becomes it''s, so the value stays inside its quoted literal.
	 */
	private static String quote(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

}
