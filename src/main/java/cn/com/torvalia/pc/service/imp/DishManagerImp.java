/*
 * Loads dishes and their linked records through HQL strings handed to the DAOs, then fills each
 * loaded Dish in place with related objects fetched one dish at a time. Query methods pick the
 * dishes: sorted or paged listings, text searches, or lookups through the Dish2Attribute and
 * Dish2Taste link tables, where matching dish IDs are de-duplicated before each dish is loaded by
 * ID. A private enrichment bundle then runs over the result. The general bundle attaches every
 * link row, the waiter bundle attaches resolved attribute combinations, tastes with their items
 * and a discount, and the cashier bundle is the waiter bundle without tastes. The discount step
 * reads the subcategory and categories set by the subcategory step, so that step must run first.
 * Every DAO comes in through its setter and must be set before any query method runs.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IAttributeDao;
import cn.com.torvalia.pc.dao.IAttributeItemDao;
import cn.com.torvalia.pc.dao.ICate2SubcateDao;
import cn.com.torvalia.pc.dao.ICategoryDao;
import cn.com.torvalia.pc.dao.IDiscountDao;
import cn.com.torvalia.pc.dao.IDish2AttributeDao;
import cn.com.torvalia.pc.dao.IDish2TasteDao;
import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.IKitchenDao;
import cn.com.torvalia.pc.dao.ISubCategoryDao;
import cn.com.torvalia.pc.dao.ITasteDao;
import cn.com.torvalia.pc.dao.ITasteItemDao;
import cn.com.torvalia.pc.dao.IUnitDao;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Taste;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.service.IDishManager;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Stateless apart from the injected DAOs and the logger, so one instance can serve every call;
 * each method builds its own lists and mutates only the Dish, SubCategory, Taste, AttributeItem
 * and Dish2Attribute objects it has just loaded.
 */
public class DishManagerImp implements IDishManager {

    /**
     * Used only for info lines naming the category whose time slot a dish falls in, and for the
     * number of discount rows a query returned.
     */
    private Logger log = LoggerUtil.getLogger(DishManagerImp.class);

    private IDishDao dishDao;

    private IUnitDao unitDao;

    private ICategoryDao categoryDao;

    private ISubCategoryDao subCategoryDao;

    private IKitchenDao kitchenDao;

    private IImageDao imageDao;

    private ICate2SubcateDao cate2SubcateDao;

    private IDish2AttributeDao dish2AttributeDao;

    private IDish2TasteDao dish2TasteDao;

    /**
     * Like every DAO field here, this one stays null until its setter runs, and any method that
     * reaches it before then fails with a NullPointerException.
     */
    private IAttributeDao attributeDao = null;

    private IAttributeItemDao attributeItemDao = null;

    private ITasteDao tasteDao = null;

    private ITasteItemDao tasteItemDao = null;

    /**
     * Read only by getDishWithDiscount, so only the waiter and cashier paths need it set.
     */
    private IDiscountDao discountDao;

    public IUnitDao getUnitDao() {
        return unitDao;
    }

    public void setUnitDao(IUnitDao unitDao) {
        this.unitDao = unitDao;
    }

    public IKitchenDao getKitchenDao() {
        return kitchenDao;
    }

    public void setKitchenDao(IKitchenDao kitchenDao) {
        this.kitchenDao = kitchenDao;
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

    public IImageDao getImageDao() {
        return imageDao;
    }

    public void setImageDao(IImageDao imageDao) {
        this.imageDao = imageDao;
    }

    public ICate2SubcateDao getCate2SubcateDao() {
        return cate2SubcateDao;
    }

    public void setCate2SubcateDao(ICate2SubcateDao cate2SubcateDao) {
        this.cate2SubcateDao = cate2SubcateDao;
    }

    public IDish2AttributeDao getDish2AttributeDao() {
        return dish2AttributeDao;
    }

    public void setDish2AttributeDao(IDish2AttributeDao dish2AttributeDao) {
        this.dish2AttributeDao = dish2AttributeDao;
    }

    public IDish2TasteDao getDish2TasteDao() {
        return dish2TasteDao;
    }

    public void setDish2TasteDao(IDish2TasteDao dish2TasteDao) {
        this.dish2TasteDao = dish2TasteDao;
    }

    public IAttributeDao getAttributeDao() {
        return attributeDao;
    }

    public void setAttributeDao(IAttributeDao attributeDao) {
        this.attributeDao = attributeDao;
    }

    public ITasteDao getTasteDao() {
        return tasteDao;
    }

    public void setTasteDao(ITasteDao tasteDao) {
        this.tasteDao = tasteDao;
    }

    public ITasteItemDao getTasteItemDao() {
        return tasteItemDao;
    }

    public void setTasteItemDao(ITasteItemDao tasteItemDao) {
        this.tasteItemDao = tasteItemDao;
    }

    public IAttributeItemDao getAttributeItemDao() {
        return attributeItemDao;
    }

    public void setAttributeItemDao(IAttributeItemDao attributeItemDao) {
        this.attributeItemDao = attributeItemDao;
    }

    public IDiscountDao getDiscountDao() {
        return discountDao;
    }

    public void setDiscountDao(IDiscountDao discountDao) {
        this.discountDao = discountDao;
    }

    // Doubles single quotes so a value can be placed inside a quoted HQL literal
    private static String escapeHql(String value) {
        // A null argument returns null, and string concatenation then writes the four letters null
        // into the query. For example O'Neil becomes O''Neil, which stays inside the surrounding
        // quoted literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Insert, update and delete hand the entity straight to the DAO with no lookups of related
     * records.
     */
    @Override
    public void addDish(Dish dish) {
        dishDao.save(dish);
    }

    @Override
    public void updateDish(Dish dish) {
        dishDao.update(dish);
    }

    @Override
    public void deleteDish(Dish dish) {
        dishDao.delete(dish);
    }

    @Override
    public List<Dish> getDishSortedBySn(int pageNo, int pageSize) {
        // The page is chosen by the DAO from pageNo and pageSize after ordering by DishSN, so only
        // that page is enriched.
        String hql = "from Dish order by DishSN";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        // Enrichment mutates the Dish objects inside list, so the same list is returned with its
        // related objects filled in.
        getDishWtihAnything(list);

        return list;
    }

    /**
     * Runs one Dish2Taste query per dish, then one Taste lookup per link row, so a dish with three
     * linked tastes costs four DAO calls. Link rows with a null TasteID are skipped, and each
     * getById result is added as returned. The dish always receives a fresh list, which is empty
     * when it has no links.
     */
    private void getDishWithTaste(List<Dish> list) {
        for (Dish dish : list) {
            String hql = "from Dish2Taste where DishID = '" + dish.getDishID() + "'";
            List<Dish2Taste> d2tList = dish2TasteDao.query(hql);

            List<Taste> tastes = new ArrayList<Taste>();

            for (Dish2Taste dish2Taste : d2tList) {
                String tasteID = dish2Taste.getTasteID();
                if (tasteID != null) {
                    Taste taste = tasteDao.getById(tasteID);
                    tastes.add(taste);
                }
            }
            dish.setTastes(tastes);
        }
    }

    /**
     * Attaches every Dish2Attribute row of the dish, whatever attribute titles the dish carries.
     * For each row, up to two attribute items are looked up by ID, and each item found also gets
     * its parent Attribute. A row whose item ID is null keeps that slot unset.
     */
    private void getDishWithDish2Attribute(List<Dish> list) {
        for (Dish dish : list) {
            String hql = "from Dish2Attribute where DishID = '" + dish.getDishID() + "'";
            List<Dish2Attribute> d2aList = dish2AttributeDao.query(hql);

            for (Dish2Attribute d2a : d2aList) {

                String attrItem1ID = d2a.getAttributeItem1ID();
                String attrItem2ID = d2a.getAttributeItem2ID();

                if (attrItem1ID != null) {
                    AttributeItem attributeItem1 = attributeItemDao.getById(attrItem1ID);
                    // The parent Attribute lookup needs a loaded item, so when getById finds
                    // nothing, the null item is still stored on the row but no Attribute is
                    // fetched for it.
                    if (attributeItem1 != null) {
                        Attribute attr1 = attributeDao.getById(attributeItem1.getAttributeID());
                        attributeItem1.setAttribute(attr1);
                    }
                    d2a.setAttributeItem1(attributeItem1);
                }

                if (attrItem2ID != null) {
                    AttributeItem attributeItem2 = attributeItemDao.getById(attrItem2ID);
                    if (attributeItem2 != null) {
                        Attribute attr2 = attributeDao.getById(attributeItem2.getAttributeID());
                        attributeItem2.setAttribute(attr2);
                    }
                    d2a.setAttributeItem2(attributeItem2);
                }
            }
            dish.setDish2Attributes(d2aList);
        }
    }

    private void getDishWithImage(List<Dish> list) {
        for (Dish dish : list) {
            // Matches images by the dish image type and by FKID holding the dish ID, ordered by
            // ImageSN so both size lists keep that order.
            String hql = "from Image where type = " + FieldConstant.IMAGE_TYPE_DISH + " and FKID = '"
                    + dish.getDishID() + "' order by ImageSN";
            List<Image> images = imageDao.query(hql);
            List<Image> mediumImgs = new ArrayList<Image>();
            List<Image> greatImgs = new ArrayList<Image>();
            // Size M goes to the normal image list and size L to the great image list; images of
            // any other size are left off the dish.
            for (Image img : images) {
                if (img.getSize().equals("M")) {
                    mediumImgs.add(img);
                } else if (img.getSize().equals("L")) {
                    greatImgs.add(img);
                }
            }

            dish.setImages(mediumImgs);
            dish.setGreatImages(greatImgs);
        }
    }

    @Override
    public List<Dish> getAllDishSortedBySnWithUnit() {
        // Loads every dish with no paging and resolves only its unit.
        List<Dish> dishes = dishDao.query("from Dish order by DishSN");

        this.getDishWithUnit(dishes);

        return dishes;
    }

    @Override
    public List<Dish> getDishBySubCategory(SubCategory subCategory) {
        // Returns plain dishes ordered by DishSN with no related objects attached.
        String hql = "from Dish where SubCategoryID = '" + escapeHql(subCategory.getSubCategoryID())
                + "' order by DishSN";
        List<Dish> list = dishDao.query(hql);

        return list;
    }

    @Override
    public List<Dish> getDishByCategory(SubCategory subCategory) {
        // Uses the same filter as getDishBySubCategory but has no order by clause, so row order is
        // whatever the database returns.
        String hql = "from Dish where SubCategoryID = '" + escapeHql(subCategory.getSubCategoryID()) + "'";
        List<Dish> dishList = dishDao.query(hql);
        return dishList;
    }

    @Override
    public List<Dish> getPagedDishSortedByPrice(int pageNo, int pageSize) {
        // The sort-by-price, storage and uptime listings return the paged dishes without
        // enrichment.
        String hql = "from Dish order by Price";
        List<Dish> dishList = dishDao.query(hql, pageNo, pageSize);
        return dishList;
    }

    @Override
    public List<Dish> getPagedDishSortedByStorage(int pageNo, int pageSize) {
        String hql = "from Dish order by Storage";
        List<Dish> dishList = dishDao.query(hql, pageNo, pageSize);
        return dishList;
    }

    @Override
    public List<Dish> getPagedDishSortedByUptime(int pageNo, int pageSize) {
        String hql = "from Dish order by Uptime";
        List<Dish> dishList = dishDao.query(hql, pageNo, pageSize);
        return dishList;
    }

    /**
     * Dishes with a null UnitID are left without a unit; otherwise the getById result is set as
     * returned.
     */
    private void getDishWithUnit(List<Dish> dishList) {
        for (Dish dish : dishList) {
            if (dish.getUnitID() != null) {
                Unit unit = unitDao.getById(dish.getUnitID());
                dish.setUnit(unit);
            }
        }
    }

    private void getDishWithKitchen(List<Dish> dishList) {
        for (Dish dish : dishList) {
            if (dish.getKitchenID() != null) {
                Kitchen kitchen = kitchenDao.getById(dish.getKitchenID());
                dish.setKitchen(kitchen);
            }
        }
    }

    // 如果是默认属性，则不进行查询
    private void getDishWithAttr(List<Dish> dishList) {
        // Sets only the item lists of the dish's attributes, not its Dish2Attribute rows. The
        // first attribute is looked up by its title unless that title is null or the literal 默认.
        // The second is consulted only when the first was, and is skipped for a null title or the
        // literal 无. Items here come back in query order with no explicit sort.
        for (Dish dish : dishList) {

            String attr1Title = dish.getAttr1Title();
            if (attr1Title != null && !attr1Title.equals("默认")) {
                String hql = "from Attribute where Title = '" + escapeHql(attr1Title) + "'";
                // loadObject takes a full HQL string and yields a single Attribute, whose ID then
                // selects the item rows.
                Attribute attr1 = attributeDao.loadObject(hql);

                String attrItem1Query = "from AttributeItem where AttributeID = '" + attr1.getAttributeID() + "'";
                List<AttributeItem> attrItem1List = attributeItemDao.query(attrItem1Query);

                dish.setAttrItem1List(attrItem1List);

                String attr2Title = dish.getAttr2Title();
                if (attr2Title != null && !attr2Title.equals("无")) {
                    hql = "from Attribute where Title = '" + escapeHql(attr2Title) + "'";
                    Attribute attr2 = attributeDao.loadObject(hql);

                    String attrItem2Query = "from AttributeItem where AttributeID = '" + attr2.getAttributeID() + "'";
                    List<AttributeItem> attrItem2List = attributeItemDao.query(attrItem2Query);
                    dish.setAttrItem2List(attrItem2List);
                }
            }
        }
    }

    /**
     * For each dish with a subcategory, loads the SubCategory, walks the Cate2Subcate links to
     * collect its categories, and stores them on the SubCategory before attaching it to the dish.
     * A null CategoryID link is skipped. Dishes without a SubCategoryID keep no subcategory, which
     * leaves getDishWithDiscount only the all category.
     */
    private void getDishWithSubCategory(List<Dish> dishList) {
        for (Dish dish : dishList) {
            if (dish.getSubCategoryID() != null) {
                SubCategory subCategory = subCategoryDao.getById(dish.getSubCategoryID());

                String hql = "from Cate2Subcate where SubCategoryID = '" + dish.getSubCategoryID() + "'";
                List<Cate2Subcate> cate2Subcates = cate2SubcateDao.query(hql);

                List<Category> categorys = new ArrayList<Category>();

                for (Cate2Subcate cate2Subcate : cate2Subcates) {
                    if (cate2Subcate.getCategoryID() != null) {
                        Category category = categoryDao.getById(cate2Subcate.getCategoryID());
                        categorys.add(category);
                    }
                }

                subCategory.setCategorys(categorys);

                dish.setSubCategory(subCategory);

                // Today's date is taken once per dish. The flag is set true at the first category
                // whose period contains today; with categories [A, B] and today only in B, A is
                // tested, then B sets the flag and the loop stops. Nothing here sets the flag to
                // false.
                int size = categorys.size();
                Date today = DateUtil.today();
                for (int i = 0; i < size; i++) {
                    Category category = categorys.get(i);
                    if (DateUtil.isDateInCategory(today, category)) {
                        dish.setInCurTime(true); // 在当前的时间段里面
                        log.info("该菜式符合时段：" + category.getName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * General bundle. Subcategory loading comes before nothing that depends on it here, but the
     * waiter and cashier bundles below rely on that order for discounts.
     */
    private void getDishWtihAnything(List<Dish> list) {
        getDishWithImage(list);
        getDishWithUnit(list);
        getDishWithSubCategory(list);
        getDishWithKitchen(list);
        // Attaches all link rows of each dish, where the waiter and cashier bundles attach only
        // the rows that match the dish's current attribute items.
        getDishWithDish2Attribute(list);
        getDishWithTaste(list);
    }

    private void getDishWtihAnythingForWaiter(List<Dish> list) {
        getDishWithImage(list);
        getDishWithUnit(list);
        getDishWithSubCategory(list);
        getDishWithKitchen(list);
        // The attribute step runs before tastes and discount, but only the discount step depends
        // on an earlier step: it reads the SubCategory and its categories set by
        // getDishWithSubCategory.
        this.getDishWithAttrAndD2A(list);
        this.getDishWithTasteForWaiter(list);
        this.getDishWithDiscount(list);
    }

    /**
     * Same steps as the waiter bundle except that tastes are not loaded.
     */
    private void getDishWtihAnythingForCashier(List<Dish> list) {
        getDishWithImage(list);
        getDishWithUnit(list);
        getDishWithSubCategory(list);
        getDishWithKitchen(list);
        this.getDishWithAttrAndD2A(list);
        this.getDishWithDiscount(list);
    }

    /**
     * Like getDishWithTaste, but each Taste that was found also gets its TasteItem rows, ordered
     * by TasteItemSN. A Taste lookup that returns null is still added to the list, with no item
     * query run for it.
     */
    private void getDishWithTasteForWaiter(List<Dish> list) {

        for (Dish dish : list) {
            String hql = "from Dish2Taste where DishID = '" + dish.getDishID() + "'";
            List<Dish2Taste> d2tList = dish2TasteDao.query(hql);

            List<Taste> tastes = new ArrayList<Taste>();

            for (Dish2Taste dish2Taste : d2tList) {
                String tasteID = dish2Taste.getTasteID();
                if (tasteID != null) {
                    Taste taste = tasteDao.getById(tasteID);

                    if (taste != null) {
                        String tasteItemQuery = "from TasteItem where TasteID = '" + taste.getTasteID()
                                + "' order by TasteItemSN";
                        List<TasteItem> tasteItemList = tasteItemDao.query(tasteItemQuery);

                        taste.setTasteItems(tasteItemList);
                    }
                    tastes.add(taste);
                }
            }

            dish.setTastes(tastes);
        }

    }

    /**
     * Chooses one discount for each dish. The query keeps dish-type, available discounts whose
     * category, subcategory and dish columns each equal either the dish's own value or the word
     * all. Rows outside their start and end dates are then dropped, and the lowest DiscountSN left
     * wins. Dishes with no surviving row keep their current discount.
     */
    public void getDishWithDiscount(List<Dish> list) {
        for (Dish dish : list) {
            SubCategory subcategory = dish.getSubCategory();

            // The category clause starts with the all wildcard and is closed after the loop, so a
            // dish with no current category still yields the valid fragment and (CategoryID =
            // 'all').
            StringBuilder categorySql = new StringBuilder(" and (CategoryID = 'all'");
            if (subcategory != null) {
                List<Category> categorys = subcategory.getCategorys();
                if (categorys != null) {
                    int size = categorys.size();
                    Date today = DateUtil.today();
                    // Only the first category whose period contains today is added. If a dish has
                    // categories c1 and c2 and today falls in both, the clause becomes and
                    // (CategoryID = 'all' or CategoryID = 'c1').
                    for (int i = 0; i < size; i++) {
                        Category category = categorys.get(i);
                        if (DateUtil.isDateInCategory(today, category)) {
                            categorySql.append(" or CategoryID = '" + category.getCategoryID() + "'");
                            log.info("该菜式符合时段：" + category.getName());
                            break;
                        }
                    }
                }
            }
            categorySql.append(")");

            String subcateSql = " and (SubCategoryID = '" + dish.getSubCategoryID() + "' or SubCategoryID = '"
                    + "all" + "')";

            String dishSql = " and (DishID = '" + dish.getDishID() + "' or DishID = '" + "all" + "')";

            // The clauses are joined with and, so a discount must match on category, subcategory
            // and dish at once, each either exactly or through all. The order by DiscountSN
            // decides which row ends up first.
            String hql = "from Discount where Type = " + FieldConstant.DISCOUNT_TYPE_DISH + " and Status = "
                    + FieldConstant.DISCOUNT_STATUS_AVAILABLE + categorySql + subcateSql + dishSql
                    + " order by DiscountSN";
            List<Discount> discounts = discountDao.query(hql);

            int size = discounts.size();
            log.info("查询到的折扣个数：" + size);
            // Removing at i shifts later rows down, so i and size are both stepped back to test
            // the row that moved in. With SNs 1 (expired), 2 and 3 (both valid), row 1 is removed
            // and i returns to 0. Rows 2 and 3 are then tested and kept, so SN 2 is chosen.
            for (int i = 0; i < size; i++) {
                Discount discount = discounts.get(i);
                Date startDate = discount.getStart();
                Date endDate = discount.getEnd();

                boolean isValid = DateUtil.isDateBetween(DateUtil.today(), startDate, endDate);
                if (!isValid) {
                    discounts.remove(i);
                    i--;
                    size--;
                }
            }
            if (discounts.size() > 0) {
                dish.setDiscount(discounts.get(0));
            }

        }
    }

    @Override
    public List<Dish> getDishByUnit(Unit unit) {
        // Returns every dish of the unit with no paging, fully enriched.
        String hql = "from Dish where UnitID = '" + escapeHql(unit.getUnitID()) + "'";
        List<Dish> list = dishDao.query(hql);
        this.getDishWtihAnything(list);
        return list;
    }

    @Override
    public List<Dish> getDishBySearchPinyin(String pinyin, int pageNo, int pageSize) {
        // Substring match on Pinyin. Only quotes are escaped, so a % or _ typed by the user still
        // acts as a LIKE wildcard.
        String hql = "from Dish where Pinyin like '%" + escapeHql(pinyin) + "%' order by DishSn";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);
        this.getDishWtihAnything(list);
        return list;
    }

    @Override
    public List<Dish> getDishBySearchNumber(String number, int pageNo, int pageSize) {
        String hql = "from Dish where Number like '%" + escapeHql(number) + "%' order by DishSn";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);
        this.getDishWtihAnything(list);
        return list;
    }

    @Override
    public List<Dish> getDishBySearch(String searchTxt, int pageNo, int pageSize) {
        // The same search text is matched against name, pinyin and number, and a dish matching any
        // one of them is returned once.
        String hql = "from Dish where Name like '%" + escapeHql(searchTxt) + "%' or Pinyin like '%"
                + escapeHql(searchTxt) + "%' or Number like '%" + escapeHql(searchTxt) + "%' order by DishSn";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        this.getDishWtihAnything(list);
        return list;
    }

    @Override
    public List<Dish> getDishBySearchForWaiter(String searchTxt, int pageNo, int pageSize) {
        // Unlike the other waiter queries, this search has no Status filter, so dishes of every
        // status can come back.
        String hql = "from Dish where Name like '%" +
                escapeHql(searchTxt) + "%' or Pinyin like '%" + escapeHql(searchTxt) + "%' or Number like '%"
                + escapeHql(searchTxt) + "%' " +
                "order by DishSn";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        this.getDishWtihAnythingForWaiter(list);
        return list;
    }

    @Override
    public List<Dish> getDishBySearchForCashier(String searchTxt, int pageNo, int pageSize) {
        String hql = "from Dish where Name like '%" +
                escapeHql(searchTxt) + "%' or Pinyin like '%" + escapeHql(searchTxt) + "%' or Number like '%"
                + escapeHql(searchTxt) + "%' " +
                "order by DishSn";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        this.getDishWtihAnythingForCashier(list);
        return list;
    }

    /**
     * Collects the dishes that use any of the given attribute items in either slot of a link row.
     * IDs are de-duplicated in first-seen order, so items X (dishes d1, d2) and Y (d2, d3) give
     * d1, d2, d3. Each dish is then loaded by ID, which costs one query per item plus one per
     * dish. An empty item list yields an empty result.
     */
    @Override
    public List<Dish> getDishByAttrItems(List<AttributeItem> attrItems) {

        List<String> dishIDs = new ArrayList<String>();

        for (AttributeItem attrItem : attrItems) {
            String hql = "from Dish2Attribute where AttributeItem1ID = '" + escapeHql(attrItem.getAttributeItemID())
                    + "' or AttributeItem2ID = '" + escapeHql(attrItem.getAttributeItemID()) + "'";

            List<Dish2Attribute> d2aList = dish2AttributeDao.query(hql);

            for (Dish2Attribute d2a : d2aList) {
                String dishID = d2a.getDishID();

                // contains scans the list, so de-duplication grows with the square of the number
                // of matched IDs.
                if (!dishIDs.contains(dishID)) {
                    dishIDs.add(dishID);
                }
            }
        }

        List<Dish> list = new ArrayList<Dish>();
        for (String dishID : dishIDs) {
            list.add(dishDao.getById(dishID));
        }

        this.getDishWtihAnything(list);

        return list;
    }

    @Override
    public List<Dish> getDishByAttr1Title(String title) {
        // The two title lookups match the title exactly and return the dishes without enrichment.
        String hql = "from Dish where Attr1Title = '" + escapeHql(title) + "'";

        return dishDao.query(hql);
    }

    @Override
    public List<Dish> getDishByAttr2Title(String title) {
        String hql = "from Dish where Attr2Title = '" + escapeHql(title) + "'";

        return dishDao.query(hql);
    }

    /**
     * Same pattern as getDishByAttrItems, but walks the Dish2Taste links of each given taste. A
     * dish sharing several of the tastes appears once.
     */
    @Override
    public List<Dish> getDishByTastes(List<Taste> tastes) {
        List<String> dishIDs = new ArrayList<String>();

        for (Taste taste : tastes) {
            String hql = "from Dish2Taste where TasteID = '" + escapeHql(taste.getTasteID()) + "'";

            List<Dish2Taste> d2tList = dish2TasteDao.query(hql);

            for (Dish2Taste d2t : d2tList) {
                String dishID = d2t.getDishID();

                if (!dishIDs.contains(dishID)) {
                    dishIDs.add(dishID);
                }
            }
        }

        List<Dish> list = new ArrayList<Dish>();

        for (String dishID : dishIDs) {
            list.add(dishDao.getById(dishID));
        }

        this.getDishWtihAnything(list);

        return list;

    }

    @Override
    public List<Dish> getDishBySubCategoryWithSth(SubCategory subCategory) {
        // Full enrichment of a subcategory's dishes, with no ordering and no paging.
        String hql = "from Dish where SubCategoryID = '" + escapeHql(subCategory.getSubCategoryID()) + "'";

        List<Dish> list = dishDao.query(hql);

        getDishWtihAnything(list);
        return list;
    }

    @Override
    public List<Dish> getPagedDishBySubCategoryWithSth(SubCategory subCategory, int pageNo, int pageSize) {
        // Same filter ordered by DishSN and paged by the DAO, then fully enriched.
        String hql = "from Dish where SubCategoryID = '" + escapeHql(subCategory.getSubCategoryID())
                + "' order by DishSN";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        this.getDishWtihAnything(list);

        return list;
    }

    @Override
    public List<Dish> getDishBySubCategoryWithUnitNAttr(SubCategory subCategory) {
        // Fills only units and attribute item lists, a lighter load than the full bundle.
        String hql = "from Dish where SubCategoryID = '" + escapeHql(subCategory.getSubCategoryID())
                + "' order by DishSN";
        List<Dish> dishes = dishDao.query(hql);

        this.getDishWithUnit(dishes);
        this.getDishWithAttr(dishes);

        return dishes;
    }

    @Override
    public int getQuantityOfDish() {
        // Counts all dishes regardless of status, so the result can exceed the number the waiter
        // listings return.
        return dishDao.countAll();
    }

    @Override
    public List<Dish> getDishSortedBySnForWaiter(int pageNo, int pageSize) {
        // Only dishes whose Status equals the can-sell constant are listed for waiters.
        String hql = "from Dish where Status = " + FieldConstant.DISH_STATUS_CAN_SELL + " order by DishSN";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        this.getDishWtihAnythingForWaiter(list);

        return list;
    }

    /**
     * Builds the dish's Dish2Attribute list by trying every combination of its attribute items,
     * then resolves the items on each row found. A pair with no matching row is skipped. Without a
     * usable first attribute, the single row with both item IDs set to none is looked up instead.
     */
    private void getDishWithAttrAndD2A(List<Dish> list) {
        for (Dish dish : list) {
            String attr1Title = dish.getAttr1Title();

            List<Dish2Attribute> dish2Attributes = new ArrayList<Dish2Attribute>();

            if (attr1Title != null && !attr1Title.equals("默认")) {
                String hql = "from Attribute where Title = '" + escapeHql(attr1Title) + "'";
                Attribute attr1 = attributeDao.loadObject(hql);

                // Items come back ordered by AttributeItemSN, which decides the order of the
                // combinations and so of the collected rows.
                String attrItem1Query = "from AttributeItem where AttributeID = '" + attr1.getAttributeID()
                        + "' order by AttributeItemSN";
                List<AttributeItem> attrItem1List = attributeItemDao.query(attrItem1Query);

                dish.setAttrItem1List(attrItem1List);

                String attr2Title = dish.getAttr2Title();
                if (attr2Title != null && !attr2Title.equals("无")) {
                    hql = "from Attribute where Title = '" + escapeHql(attr2Title) + "'";
                    Attribute attr2 = attributeDao.loadObject(hql);

                    String attrItem2Query = "from AttributeItem where AttributeID = '" + attr2.getAttributeID()
                            + "' order by AttributeItemSN";
                    List<AttributeItem> attrItem2List = attributeItemDao.query(attrItem2Query);
                    dish.setAttrItem2List(attrItem2List);

                    // One loadObject query per item pair: with 3 items in the first attribute and
                    // 2 in the second, 6 queries are run for this dish. Rows are added in
                    // item-1-major order.
                    for (AttributeItem attrItem1 : attrItem1List) {
                        String attrItem1ID = attrItem1.getAttributeItemID();
                        for (AttributeItem attrItem2 : attrItem2List) {
                            String attrItem2ID = attrItem2.getAttributeItemID();

                            Dish2Attribute d2a = dish2AttributeDao.loadObject(
                                    "from Dish2Attribute where DishID = '" + dish.getDishID()
                                            + "' and AttributeItem1ID = '" + attrItem1ID + "' and AttributeItem2ID = '"
                                            + attrItem2ID + "'");

                            if (d2a != null) {
                                dish2Attributes.add(d2a);
                            }

                            // The same list object is set on every pass, so the dish sees rows
                            // added later. When either item list is empty, this line never runs
                            // and the dish's previous Dish2Attribute list stays in place.
                            dish.setDish2Attributes(dish2Attributes);
                        }
                    }

                } else { // 没有attr2
                    // With no second attribute, rows are keyed by each first item paired with the
                    // literal none.
                    for (AttributeItem attrItem1 : attrItem1List) {
                        String attrItem1ID = attrItem1.getAttributeItemID();
                        String attrItem2ID = "none";

                        Dish2Attribute d2a = dish2AttributeDao.loadObject(
                                "from Dish2Attribute where DishID = '" + dish.getDishID()
                                        + "' and AttributeItem1ID = '" + attrItem1ID + "' and AttributeItem2ID = '"
                                        + attrItem2ID + "'");
                        if (d2a != null) {
                            dish2Attributes.add(d2a);
                        }

                        dish.setDish2Attributes(dish2Attributes);
                    }
                }
            } else {
                // A dish whose first title is null or 默认 is matched on the row whose item IDs both
                // equal none.
                String attrItem1ID = "none";
                String attrItem2ID = "none";

                Dish2Attribute d2a = dish2AttributeDao
                        .loadObject("from Dish2Attribute where DishID = '" + dish.getDishID()
                                + "' and AttributeItem1ID = '" + attrItem1ID + "' and AttributeItem2ID = '" + attrItem2ID
                                + "'");
                if (d2a != null) {
                    dish2Attributes.add(d2a);
                }
                dish.setDish2Attributes(dish2Attributes);
            }

            // set d2aList's AttributeItems
            for (Dish2Attribute d2a : dish2Attributes) {
                String attrItem1ID = d2a.getAttributeItem1ID();
                String attrItem2ID = d2a.getAttributeItem2ID();

                if (attrItem1ID != null) {
                    AttributeItem attrItem1 = attributeItemDao.getById(attrItem1ID);
                    if (attrItem1 != null) {
                        Attribute attribute = attributeDao.getById(attrItem1.getAttributeID());
                        attrItem1.setAttribute(attribute);
                    }
                    d2a.setAttributeItem1(attrItem1);
                }

                if (attrItem2ID != null) {
                    AttributeItem attrItem2 = attributeItemDao.getById(attrItem2ID);
                    if (attrItem2 != null) {
                        Attribute attribute = attributeDao.getById(attrItem2.getAttributeID());
                        attrItem2.setAttribute(attribute);
                    }
                    d2a.setAttributeItem2(attrItem2);
                }
            }

        }
    }

    @Override
    public List<Dish> getDishSortedByPinyinForWaiter(String pinyin, int pageNo, int pageSize) {
        // Pinyin substring search restricted to sellable dishes, ordered by DishSn.
        String hql = "from Dish where Status = " + FieldConstant.DISH_STATUS_CAN_SELL + " and Pinyin like '%"
                + escapeHql(pinyin) + "%' order by DishSn";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        getDishWtihAnythingForWaiter(list);

        return list;
    }

    @Override
    public List<Dish> getDishByNumberForWaiter(String number, int pageNo, int pageSize) {
        // Exact match on Number, not a LIKE, and with no order by, so page order is the
        // database's.
        String hql = "from Dish where Status = " + FieldConstant.DISH_STATUS_CAN_SELL + " and Number = '"
                + escapeHql(number) + "'";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        getDishWtihAnythingForWaiter(list);

        return list;
    }

    @Override
    public List<Dish> getPagedDishBySubCategoryWithSthForWaiter(SubCategory subCategory, int pageNo, int pageSize) {
        // Sellable dishes of one subcategory, ordered by DishSN and paged, with the waiter
        // enrichment.
        String hql = "from Dish where Status = " + FieldConstant.DISH_STATUS_CAN_SELL + " and SubCategoryID = '"
                + escapeHql(subCategory.getSubCategoryID()) + "' order by DishSN";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        this.getDishWtihAnythingForWaiter(list);

        return list;
    }

    @Override
    public List<Dish> getDishByTastesForWaiter(Taste titleTaste) {
        List<String> dishIDs = new ArrayList<String>();

        String hql = "from Dish2Taste where TasteID = '" + escapeHql(titleTaste.getTasteID()) + "'";

        List<Dish2Taste> d2tList = dish2TasteDao.query(hql);

        for (Dish2Taste d2t : d2tList) {
            String dishID = d2t.getDishID();

            if (!dishIDs.contains(dishID)) {
                dishIDs.add(dishID);
            }
        }

        List<Dish> list = new ArrayList<Dish>();

        for (String dishID : dishIDs) {
            list.add(dishDao.getById(dishID));
        }

        this.getDishWtihAnythingForWaiter(list);

        return list;
    }

    @Override
    public List<Dish> getDishByAttrItemsForWaiter(List<AttributeItem> attrItems) {
        List<String> dishIDs = new ArrayList<String>();

        for (AttributeItem attrItem : attrItems) {
            String hql = "from Dish2Attribute where AttributeItem1ID = '" + escapeHql(attrItem.getAttributeItemID())
                    + "' or AttributeItem2ID = '" + escapeHql(attrItem.getAttributeItemID()) + "'";

            List<Dish2Attribute> d2aList = dish2AttributeDao.query(hql);

            for (Dish2Attribute d2a : d2aList) {
                String dishID = d2a.getDishID();

                if (!dishIDs.contains(dishID)) {
                    dishIDs.add(dishID);
                }
            }
        }

        List<Dish> list = new ArrayList<Dish>();

        for (String dishID : dishIDs) {
            list.add(dishDao.getById(dishID));
        }

        this.getDishWtihAnythingForWaiter(list);

        return list;
    }

    @Override
    public Dish getDishByName(String dishName) {
        String hql = "from Dish where Name = '" + escapeHql(dishName) + "'";
        Dish dish = dishDao.loadObject(hql);
        if (dish != null) {
            List<Dish> list = new ArrayList<Dish>();
            list.add(dish);
            getDishWtihAnything(list);
        }
        return dish;
    }

    @Override
    public Dish getDishByNameForWaiter(String dishName) {
        String hql = "from Dish where Name = '" + escapeHql(dishName) + "'";
        Dish dish = dishDao.loadObject(hql);
        if (dish != null) {
            List<Dish> list = new ArrayList<Dish>();
            list.add(dish);
            getDishWtihAnythingForWaiter(list);
        }
        return dish;
    }

    @Override
    public List<Dish> getDishSortedBySnForCashier(int pageNo, int pageSize) {
        String hql = "from Dish where Status = " + FieldConstant.DISH_STATUS_CAN_SELL + " order by DishSN";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        this.getDishWtihAnythingForCashier(list);

        return list;
    }

    @Override
    public List<Dish> getDishSortedByPinyinForCashier(String pinyin, int pageNo, int pageSize) {
        // Sellable pinyin substring search with the cashier enrichment.
        String hql = "from Dish where Status = " + FieldConstant.DISH_STATUS_CAN_SELL + " and Pinyin like '%"
                + escapeHql(pinyin) + "%' order by DishSn";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        getDishWtihAnythingForCashier(list);

        return list;
    }

    @Override
    public List<Dish> getDishByNumberForCashier(String number, int pageNo, int pageSize) {
        // Exact number match on sellable dishes, unordered, with the cashier enrichment.
        String hql = "from Dish where Status = " + FieldConstant.DISH_STATUS_CAN_SELL + " and Number = '"
                + escapeHql(number) + "'";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        getDishWtihAnythingForCashier(list);

        return list;
    }

    @Override
    public List<Dish> getPagedDishBySubCategoryWithSthForCashier(SubCategory subCategory, int pageNo, int pageSize) {

        // Sellable dishes of one subcategory, ordered and paged, with the cashier enrichment.
        String hql = "from Dish where Status = " + FieldConstant.DISH_STATUS_CAN_SELL + " and SubCategoryID = '"
                + escapeHql(subCategory.getSubCategoryID()) + "' " + "order by DishSN";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        this.getDishWtihAnythingForCashier(list);

        return list;
    }

    @Override
    public List<Dish> getDishByAttrItemsForCashier(List<AttributeItem> attrItems) {
        List<String> dishIDs = new ArrayList<String>();

        for (AttributeItem attrItem : attrItems) {
            String hql = "from Dish2Attribute where AttributeItem1ID = '" + escapeHql(attrItem.getAttributeItemID())
                    + "' or AttributeItem2ID = '" + escapeHql(attrItem.getAttributeItemID()) + "'";

            List<Dish2Attribute> d2aList = dish2AttributeDao.query(hql);

            for (Dish2Attribute d2a : d2aList) {
                String dishID = d2a.getDishID();

                if (!dishIDs.contains(dishID)) {
                    dishIDs.add(dishID);
                }
            }
        }

        List<Dish> list = new ArrayList<Dish>();

        for (String dishID : dishIDs) {
            list.add(dishDao.getById(dishID));
        }

        this.getDishWtihAnythingForCashier(list);

        return list;
    }

    @Override
    public List<Dish> getDishByTastesForCashier(Taste titleTaste) {
        List<String> dishIDs = new ArrayList<String>();

        String hql = "from Dish2Taste where TasteID = '" + escapeHql(titleTaste.getTasteID()) + "'";

        List<Dish2Taste> d2tList = dish2TasteDao.query(hql);

        for (Dish2Taste d2t : d2tList) {
            String dishID = d2t.getDishID();

            if (!dishIDs.contains(dishID)) {
                dishIDs.add(dishID);
            }
        }

        List<Dish> list = new ArrayList<Dish>();

        for (String dishID : dishIDs) {
            list.add(dishDao.getById(dishID));
        }

        this.getDishWtihAnythingForCashier(list);

        return list;
    }

    @Override
    public List<Dish2Attribute> getPageDishsByPrice(int pageNo, int pageSize) {
        String hql = "from Dish2Attribute order by Price";
        List<Dish2Attribute> d2aList = dish2AttributeDao.query(hql, pageNo, pageSize);

        this.getDish2AttributeWithAttrAndDish(d2aList);

        return d2aList;
    }

    @Override
    public List<Dish2Attribute> getPageDishsByPriceDesc(int pageNo, int pageSize) {
        // Descending price, so the most expensive combination comes first.
        String hql = "from Dish2Attribute order by Price desc";
        List<Dish2Attribute> d2aList = dish2AttributeDao.query(hql, pageNo, pageSize);

        this.getDish2AttributeWithAttrAndDish(d2aList);

        return d2aList;
    }

    @Override
    public List<Dish2Attribute> getPageDishsByStorage(int pageNo, int pageSize) {
        // Storage is read per link row, so the ascending order is by each combination's stock.
        String hql = "from Dish2Attribute order by Storage";
        List<Dish2Attribute> d2aList = dish2AttributeDao.query(hql, pageNo, pageSize);
        this.getDish2AttributeWithAttrAndDish(d2aList);
        return d2aList;
    }

    @Override
    public List<Dish2Attribute> getPageDishsByStorageDesc(int pageNo, int pageSize) {
        // Descending storage order over the link rows.
        String hql = "from Dish2Attribute order by Storage desc";
        List<Dish2Attribute> d2aList = dish2AttributeDao.query(hql, pageNo, pageSize);

        this.getDish2AttributeWithAttrAndDish(d2aList);

        return d2aList;
    }

    @Override
    public List<Dish> getPageDishsByUptime(int pageNo, int pageSize) {
        String hql = "from Dish order by Uptime";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);

        this.getDishWtihAnythingForWaiter(list);

        return list;
    }

    @Override
    public List<Dish> getPageDishsByUptimeDesc(int pageNo, int pageSize) {
        // Descending Uptime, so the most recent dishes come first.
        String hql = "from Dish order by Uptime desc";
        List<Dish> list = dishDao.query(hql, pageNo, pageSize);
        this.getDishWtihAnythingForWaiter(list);
        return list;
    }

    /**
     * Gives each link row its Dish and both AttributeItems by ID. Unlike the dish-side helpers, it
     * does not fetch each item's parent Attribute, and any null ID leaves that slot unset.
     */
    private void getDish2AttributeWithAttrAndDish(List<Dish2Attribute> dish2Attributes) {
        for (Dish2Attribute d2a : dish2Attributes) {
            String dishID = d2a.getDishID();
            String attrItem1ID = d2a.getAttributeItem1ID();
            String attrItem2ID = d2a.getAttributeItem2ID();

            if (dishID != null) {
                Dish dish = dishDao.getById(dishID);

                d2a.setDish(dish);
            }

            if (attrItem1ID != null) {
                AttributeItem attrItem1 = attributeItemDao.getById(attrItem1ID);
                d2a.setAttributeItem1(attrItem1);
            }
            if (attrItem2ID != null) {
                AttributeItem attrItem2 = attributeItemDao.getById(attrItem2ID);
                d2a.setAttributeItem2(attrItem2);
            }
        }
    }
}
