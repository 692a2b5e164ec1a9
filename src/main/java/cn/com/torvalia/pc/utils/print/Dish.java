package cn.com.torvalia.pc.utils.print;

/**
 * One line of the dish table in a receipt. Mypanel and PrintStringAndPicture read the columns
 * through the getters named by the keys of fieldNameMap (id, name, num, spec, money).
 */
public class Dish {
	// 单价
	private String id;
	// 菜名
	private String name;
	// 数量
	private String num;
	// 折扣
	private String spec;
	// 金额
	private String money;

	public Dish(String id, String name, String num, String spec, String money) {
		this.id = id;
		this.name = name;
		this.num = num;
		this.spec = spec;
		this.money = money;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getSpec() {
		return spec;
	}

	public String getMoney() {
		return money;
	}
}
