/*
 * Manages MemberAccount rows through IMemberAccountDao, with one paged listing filtered by an
 * optional date range on the Time column. SQLHelper builds the range fragment, which is appended
 * right after "Time ", so its output must complete that condition on its own. The other methods
 * each forward to a single DAO call.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.IMemberAccountDao;
import cn.com.torvalia.pc.dao.IMemberDao;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.service.IMemberAccountManager;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.Date;
import java.util.List;

public class MemberAccountManagerImp implements IMemberAccountManager {
	private IMemberAccountDao memberAccountDao;
	private IMemberDao memberDao;

	public IMemberAccountDao getMemberAccountDao() {
		return memberAccountDao;
	}

	public void setMemberAccountDao(IMemberAccountDao memberAccountDao) {
		this.memberAccountDao = memberAccountDao;
	}

	public IMemberDao getMemberDao() {
		return memberDao;
	}

	public void setMemberDao(IMemberDao memberDao) {
		this.memberDao = memberDao;
	}

	@Override
	public List<MemberAccount> getAllMemberAccount() {
		return this.memberAccountDao.listAll();
	}

	@Override
	public void addMemberAccount(MemberAccount memberAccount) {
		this.memberAccountDao.save(memberAccount);
	}

	@Override
	public void deleteMemberAccount(MemberAccount memberAccount) {
		this.memberAccountDao.delete(memberAccount);
	}

	@Override
	public void updateMemberAccount(MemberAccount memberAccount) {
		this.memberAccountDao.update(memberAccount);
	}

	//哪一页
	@Override
	public List<MemberAccount> getPagedMemberAccountSortedByTime(int pageNo, int pageSize,DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		// Both dates give a bounded range and a start date alone gives a one-sided range. An end
		// date without a start date is ignored, and no filter is applied.
		if (startDate != null && endDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate,endDate);
		}else if (startDate != null) {			//开始的时间
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else {
			dateSql = "";
		}
		// 没有日期条件时不加where子句
		String sql = dateSql.isEmpty() ? "from MemberAccount" : "from MemberAccount where Time " + dateSql;
		// Results come newest first through order by Time desc. dateBean itself must not be null,
		// since both dates are read from it before any check.
		List<MemberAccount> memberAccountList = this.memberAccountDao
				.query(sql + " order by Time desc", pageNo, pageSize);
		
		return memberAccountList;
	}

	@Override
	public MemberAccount getMemberAccountByID(Integer memberAccountID) {

		// Takes an Integer key, unlike the String IDs used by the other managers in this package.
		return this.memberAccountDao.getById(memberAccountID);
	}


}
