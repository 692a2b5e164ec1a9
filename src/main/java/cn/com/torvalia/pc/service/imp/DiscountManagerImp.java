/*
 * Manages discounts through HQL queries on the discount DAO and enriches the returned rows with
 * related objects. Finance listings run getDiscountForFinance, which resolves member level,
 * category, subcategory and dish through four other DAOs; dish listings resolve only the category.
 * Dish listings build their where clause from a dish (or the literal 'all' when none is given),
 * one subcategory, and an OR group of categories. getDiscountForAllCustomer filters member-level
 * discounts by today's date in memory and returns the lowest-numbered one still valid.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.ICategoryDao;
import cn.com.torvalia.pc.dao.IDiscountDao;
import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.IMemberLevelDao;
import cn.com.torvalia.pc.dao.ISubCategoryDao;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.service.IDiscountManager;
import cn.com.torvalia.pc.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class DiscountManagerImp implements IDiscountManager {

    /**
     * Target of every save, update, delete and discount query in the class.
     */
    private IDiscountDao discountDao;
    /**
     * Used only by getDiscountForFinance.
     */
    private IMemberLevelDao memberLevelDao;
    /**
     * Used by both enrichment helpers to resolve CategoryID.
     */
    private ICategoryDao categoryDao;
    /**
     * Used only by getDiscountForFinance.
     */
    private ISubCategoryDao subCategoryDao;
    /**
     * Used by getDiscountForFinance and by getDiscountByDishName for the name lookup.
     */
    private IDishDao dishDao;
    
	public IDiscountDao getDiscountDao() {
	    return discountDao;
    }

	public void setDiscountDao(IDiscountDao discountDao) {
	    this.discountDao = discountDao;
    }

	public IMemberLevelDao getMemberLevelDao() {
	    return memberLevelDao;
    }

	public void setMemberLevelDao(IMemberLevelDao memberLevelDao) {
	    this.memberLevelDao = memberLevelDao;
    }

	public ICategoryDao getCategoryDao() {
	    return categoryDao;
    }

	public void setCategoryDao(ICategoryDao categoryDao) {
	    this.categoryDao = categoryDao;
    }

	public ISubCategoryDao getSubCategoryDao() {
	    return subCategoryDao;
    }

	public void setSubCategoryDao(ISubCategoryDao subCategoryDao) {
	    this.subCategoryDao = subCategoryDao;
    }

	public IDishDao getDishDao() {
	    return dishDao;
    }

	public void setDishDao(IDishDao dishDao) {
	    this.dishDao = dishDao;
    }

	/**
	 * Sets each discount's member level, category, subcategory and dish from their IDs, skipping
	 * any null ID. That is up to four DAO calls per discount, so a page of 20 can cost 80 lookups.
	 * Returns the same list, mutated in place, so callers can wrap the query call directly.
	 */
	private List<Discount> getDiscountForFinance(final
	        List<Discount> discountList) {
		for (Discount discount:discountList) {
			if (discount.getMemberLevelID() != null) {
				MemberLevel memberLevel = memberLevelDao.getById(
				        discount.getMemberLevelID());
				discount.setMemberLevel(memberLevel);
			}
			if (discount.getCategoryID() != null) {
				Category category = categoryDao
						.getById(discount.getCategoryID());
				discount.setCategory(category);	
			}
			if (discount.getSubCategoryID() != null) {
				SubCategory subCategory = subCategoryDao.getById(
				        discount.getSubCategoryID());
				discount.setSubCategory(subCategory);
			}
			if (discount.getDishID() != null) {
				Dish dish = dishDao.getById(discount.getDishID());
				discount.setDish(dish);
			}
		}
		return discountList;
    }

	@Override
    public void addDiscount(Discount discount) {
		discountDao.save(discount);
    }

	@Override
    public boolean ifSnExist(Integer sn) {
		// Loads every discount with the given DiscountSN; returns true on any match and false on
		// none.
		List<Discount> list = discountDao.query("from Discount where "
				+ "DiscountSN = " + sn);
		if (list.size() > 0) {
			return true;
		}
	    return false;
    }

	@Override
    public void updateDiscount(Discount discount) {
		discountDao.update(discount);
    }

	@Override
    public void deleteDiscount(Discount discount) {
		discountDao.delete(discount);	    
    }

	@Override
    public List<Discount> getPagedDiscountSortedBySnAscForFinance(
            int pageNo, int pageSize) {
		String hqlWhere = "from Discount order by DiscountSN";
		final List<Discount> discountList= getDiscountForFinance(
		        discountDao.query(hqlWhere, pageNo,pageSize));
		return discountList;
    }

	@Override
    public List<Discount> getPagedDiscountForFinance(int pageNo, int pageSize) {
		// No order by clause, so this page follows the DAO's default order, unlike the sorted
		// finance listings.
		String hqlWhere = "from Discount";
		final List<Discount> discountList =
		        getDiscountForFinance(discountDao.query(hqlWhere, pageNo,
		        pageSize));
		return discountList;
    }

	@Override
    public Discount getDiscountByDishName(String dishName) {
		// Quotes in the name are doubled before quoting. Both loadObject calls return a single
		// object, so the dish found by name supplies the ID that selects one discount.
		Dish dish = dishDao.loadObject("from Dish where " + "Name = '"
		        + (dishName == null ? null : dishName.replace("'", "''"))
		        + "'");
		return discountDao.loadObject("from Discount where " + "DishID = '" +
		        dish.getDishID() + "'");
    }

	@Override
    public List<Discount> getPagedEnableDiscountForFinance(
            int currentPageNo, int pageSize) {
		// Same as the sorted finance listing, limited to the available status; the next method
		// uses the unavailable status instead.
		String hqlWhere = "from Discount where " + "Status = "
				+ FieldConstant.DISCOUNT_STATUS_AVAILABLE
				+ " order by DiscountSN";
		final List<Discount> discountList =
		        getDiscountForFinance(discountDao.query(hqlWhere,
		        currentPageNo, pageSize));
		return discountList;
    }

	@Override
    public List<Discount> getPagedDisableDiscountForFinance(
            int currentPageNo, int pageSize) {
		String hqlWhere = "from Discount where " + "Status = "
				+ FieldConstant.DISCOUNT_STATUS_UNAVAILABLE
				+ " order by DiscountSN";
		final List<Discount> discountList =
		        getDiscountForFinance(discountDao.query(hqlWhere,
		        currentPageNo, pageSize));
		return discountList;
    }

	@Override
    public List<Discount> getPagedDiscountForDish(Dish dish,
            SubCategory subCategory, List<Category> categorys,
            int pageNo, int pageSize) {
		// Builds the category OR group; for categories A and B it yields " and ( CategoryID = 'A'
		// or CategoryID = 'B')", with " or" skipped after the last item. The parentheses stop the
		// ORs from splitting the preceding AND conditions.
		StringBuilder categorySql = new StringBuilder(" and (");
		int size = categorys.size();
		for (int i = 0; i < size; i++) {
			Category category = categorys.get(i);
			categorySql.append(" CategoryID = '" +
					category.getCategoryID() + "'");
			if (i < (size - 1)) {
				categorySql.append(" or");
			}
		}
		categorySql.append(")");
		List<Discount> discounts = null;
		String dishSql = null;
		// With no dish, the query matches rows whose DishID is the literal 'all'.
		if (dish == null) {
			dishSql = " and DishID = 'all'";
		} else {
			dishSql = " and DishID = '" + dish.getDishID() + "'";
		}
		// Joins the type, dish, subcategory and category conditions with AND, then sorts by
		// DiscountSN and pages.
		discounts=discountDao.query("from Discount where Type = "
					+ FieldConstant.DISCOUNT_TYPE_DISH + dishSql
					+ " and SubCategoryID = "
					+ "'" + subCategory.getSubCategoryID() + "'"
					+ categorySql + " order by DiscountSN", pageNo, pageSize);
		// Only the category is resolved; member level, subcategory and dish are not set on these
		// results.
		getDiscountWithCategory(discounts);
		return discounts;
    }

	@Override
    public List<Discount> getPagedEnableDiscountForDish(
            Dish dish,
            SubCategory subCategory, List<Category> categorys,
            int pageNo, int pageSize) {
		// Builds the same category and dish clauses as getPagedDiscountForDish; the query below
		// adds only the available-status condition.
		StringBuilder categorySql = new StringBuilder(" and (");
		int size = categorys.size();
		for (int i = 0; i < size; i++) {
			Category category = categorys.get(i);
			categorySql.append(" CategoryID = '" + category.getCategoryID() + "'");
			if (i < (size - 1)) {
				categorySql.append(" or");
			}
		}
		categorySql.append(")");
		List<Discount> discounts = null;
		String dishSql = null;
		if (dish == null) {
			dishSql = " and DishID = 'all'";
		} else {
			dishSql = " and DishID = '" + dish.getDishID() + "'";
		}
		discounts=discountDao.query("from Discount where Status = "
					+ FieldConstant.DISCOUNT_STATUS_AVAILABLE +
					" and Type = "
					+ FieldConstant.DISCOUNT_TYPE_DISH + dishSql
					+ " and SubCategoryID = "
					+ "'" + subCategory.getSubCategoryID() + "'"
					+ categorySql + " order by DiscountSN", pageNo, pageSize);
		getDiscountWithCategory(discounts);
		return discounts;
    }

	@Override
    public List<Discount> getPagedDisableDiscountForDish(Dish dish,
            SubCategory subCategory, List<Category> categorys, int pageNo,
            int pageSize) {
		// Same clause building again; the query below adds the unavailable-status condition
		// instead.
		StringBuilder categorySql = new StringBuilder(" and (");
		int size = categorys.size();
		for (int i = 0; i < size; i++) {
			Category category = categorys.get(i);
			categorySql.append(" CategoryID = '" +
					category.getCategoryID() + "'");
			if (i < (size - 1)) {
				categorySql.append(" or");
			}
		}
		categorySql.append(")");
		List<Discount> discounts = null;
		String dishSql = null;
		if (dish == null) {
			dishSql = " and DishID = 'all'";
		} else {
			dishSql = " and DishID = '" + dish.getDishID() + "'";
		}
		discounts=discountDao.query("from Discount where Status = "
					+ FieldConstant.DISCOUNT_STATUS_UNAVAILABLE +
					" and Type = "
					+ FieldConstant.DISCOUNT_TYPE_DISH + dishSql
					+ " and SubCategoryID = "
					+ "'" + subCategory.getSubCategoryID() + "'"
					+ categorySql + " order by DiscountSN", pageNo, pageSize);
		getDiscountWithCategory(discounts);
		return discounts;
    }

	/**
	 * Lighter counterpart of getDiscountForFinance that resolves only the category, with one DAO
	 * call per discount that has a CategoryID.
	 */
	private void getDiscountWithCategory(List<Discount> discounts) {
	    for (Discount discount:discounts) {
			if (discount.getCategoryID() != null) {
				Category category = categoryDao.getById(discount.getCategoryID());
				discount.setCategory(category);	
			}
		}
    }

	@Override
    public Discount getDiscountForAllCustomer() {
		Discount dis = null;
		// Selects available member-level discounts whose MemberLevelID is the literal 'all',
		// ordered by DiscountSN so the first one left after filtering has the lowest number.
		List<Discount> discounts = discountDao.query("from Discount where "
				+ "Type = " + FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL
				+ " and Status = " + FieldConstant.DISCOUNT_STATUS_AVAILABLE
				+ " and MemberLevelID = '" + "all"
				+ "' order by DiscountSN");
		// Removes entries whose start and end dates do not enclose today. After a removal, i steps
		// back and size shrinks so the element shifted into slot i is checked next. For example,
		// with three entries and the first invalid, the list drops to two, i goes to -1 then 0,
		// and the former second entry is tested.
		int i=0;
		int size=discounts.size();
		while (i < size) {
			Discount discount = discounts.get(i);
			Date startDate = discount.getStart();
			Date endDate = discount.getEnd();
			boolean isValid = DateUtil.isDateBetween(
			        DateUtil.today(), startDate, endDate);
			if (!isValid) {
				discounts.remove(i);
				i = i - 1;
				size=size - 1;
			}
			i = i + 1;
		}
		// Returns null when no discount is valid today.
		if (discounts.size() > 0) {
			dis = discounts.get(0);
		}
	    return dis;
    }

}
