/*
 * Maps each entity name to the parameterized List type that Gson needs to deserialize a JSON array
 * of that entity. Every constant overrides getType: it creates the matching package-private
 * TypeToken subclass, passes itself in as the owner, and returns the Type that token captured.
 * Java erases generics at runtime, so List<Dish>.class cannot be written, and the subclass's
 * generic superclass is where the element type survives. The enum holds no mutable state, so
 * getType can be called on any constant in any order.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import java.lang.reflect.Type;

/**
 * Constant names mirror the pojo simple names, so valueOf("Dish") yields the Dish constant, while
 * an unknown or differently cased name throws IllegalArgumentException. values() returns the
 * constants in the declaration order below, from Restaurant to PeopleSet.
 */
public enum TypeFactory {
    /**
     * Because this constant has a body, it is an anonymous subclass of TypeFactory, so
     * Restaurant.getClass() is not TypeFactory.class; compare with getDeclaringClass() instead.
     */
    Restaurant {
        @Override
        public Type getType() {
            // A new token is built on every call. TypeToken's protected constructor reads
            // RestaurantListToken's generic superclass, so the returned Type is the parameterized
            // List<Restaurant> rather than a raw List.
            return new RestaurantListToken(this).getType();
        }
    },

    /**
     * Every constant follows this same pattern, so adding an entity needs both a new ListToken
     * class with that pojo as the List element and a new constant here that returns its type.
     */
    Attribute {
        @Override
        public Type getType() {
            return new AttributeListToken(this).getType();
        }
    },

    Cate2Subcate {
        @Override
        public Type getType() {
            return new Cate2SubcateListToken(this).getType();
        }
    },

    Category {
        @Override
        public Type getType() {
            return new CategoryListToken(this).getType();
        }
    },

    Client {
        @Override
        public Type getType() {
            return new ClientListToken(this).getType();
        }
    },

    Day2dayAccount {
        @Override
        public Type getType() {
            return new Day2dayAccountListToken(this).getType();
        }
    },

    Day2dayMaterial {
        @Override
        public Type getType() {
            return new Day2dayMaterialListToken(this).getType();
        }
    },

    Department {
        @Override
        public Type getType() {
            return new DepartmentListToken(this).getType();
        }
    },

    Desk {
        @Override
        public Type getType() {
            return new DeskListToken(this).getType();
        }
    },

    Discount {
        @Override
        public Type getType() {
            return new DiscountListToken(this).getType();
        }
    },

    /**
     * Dish, Dish2Attribute, Dish2Material and Dish2Taste are separate constants, each with its own
     * token, and Dish2Taste is declared well below the other Dish entries.
     */
    Dish {
        @Override
        public Type getType() {
            return new DishListToken(this).getType();
        }
    },

    Dish2Attribute {
        @Override
        public Type getType() {
            return new Dish2AttributeListToken(this).getType();
        }
    },

    Dish2Material {
        @Override
        public Type getType() {
            return new Dish2MaterialListToken(this).getType();
        }
    },

    DishRecord {
        @Override
        public Type getType() {
            return new DishRecordListToken(this).getType();
        }
    },

    Employee {
        @Override
        public Type getType() {
            return new EmployeeListToken(this).getType();
        }
    },

    Employee2Department {
        @Override
        public Type getType() {
            return new Employee2DepartmentListToken(this).getType();
        }
    },

    Employee2Shift {
        @Override
        public Type getType() {
            return new Employee2ShiftListToken(this).getType();
        }
    },

    Image {
        @Override
        public Type getType() {
            return new ImageListToken(this).getType();
        }
    },

    IncomeExpend {
        @Override
        public Type getType() {
            return new IncomeExpendListToken(this).getType();
        }
    },

    Kitchen {
        @Override
        public Type getType() {
            return new KitchenListToken(this).getType();
        }
    },

    Layout {
        @Override
        public Type getType() {
            return new LayoutListToken(this).getType();
        }
    },

    Log {
        @Override
        public Type getType() {
            return new LogListToken(this).getType();
        }
    },

    LostFound {
        @Override
        public Type getType() {
            return new LostFoundListToken(this).getType();
        }
    },

    Material {
        @Override
        public Type getType() {
            return new MaterialListToken(this).getType();
        }
    },

    Member {
        @Override
        public Type getType() {
            return new MemberListToken(this).getType();
        }
    },

    MemberAccount {
        @Override
        public Type getType() {
            return new MemberAccountListToken(this).getType();
        }
    },

    MemberLevel {
        @Override
        public Type getType() {
            return new MemberLevelListToken(this).getType();
        }
    },

    Order {
        @Override
        public Type getType() {
            return new OrderListToken(this).getType();
        }
    },

    OrderDetail {
        @Override
        public Type getType() {
            return new OrderDetailListToken(this).getType();
        }
    },

    PayRecord {
        @Override
        public Type getType() {
            return new PayRecordListToken(this).getType();
        }
    },

    Permission {
        @Override
        public Type getType() {
            return new PermissionListToken(this).getType();
        }
    },

    PreBook {
        @Override
        public Type getType() {
            return new PreBookListToken(this).getType();
        }
    },

    Shift {
        @Override
        public Type getType() {
            return new ShiftListToken(this).getType();
        }
    },

    SubCategory {
        @Override
        public Type getType() {
            return new SubCategoryListToken(this).getType();
        }
    },

    Supplier {
        @Override
        public Type getType() {
            return new SupplierListToken(this).getType();
        }
    },

    /**
     * Inserting or moving constants such as Unit and Version changes ordinal() values and the
     * order of values().
     */
    Unit {
        @Override
        public Type getType() {
            return new UnitListToken(this).getType();
        }
    },

    Version {
        @Override
        public Type getType() {
            return new VersionListToken(this).getType();
        }
    },

    Taste {
        @Override
        public Type getType() {
            return new TasteListToken(this).getType();
        }
    },

    Dish2Taste {
        @Override
        public Type getType() {
            return new Dish2TasteListToken(this).getType();
        }
    },

    WaitNumber {
        @Override
        public Type getType() {
            return new WaitNumberListToken(this).getType();
        }
    },

    PeopleSet {
        @Override
        public Type getType() {
            // Each constant must override the abstract getType or the enum does not compile, and
            // the semicolon after this last constant is required because a method declaration
            // follows it.
            return new PeopleSetListToken(this).getType();
        }
    };

    // Generic List<pojo> type used by Gson to deserialize a list of this entity.
    public abstract Type getType();
}
