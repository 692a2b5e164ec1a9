/*
 * Maps each entity name to the full generic type of a JSON array of that entity, so that Gson can
 * turn a downloaded list back into a typed List. Every constant overrides getType with an
 * anonymous TypeToken subclass whose type argument is List of the class spelled like the constant,
 * and returns that token's Type. A caller picks a constant, for example through valueOf with a
 * string spelled exactly like it, and passes the Type to Gson's fromJson. The constants hold no
 * state and need no call order, and each getType call builds a new token.
 */
package cn.com.torvalia.pc.utils.download;

import cn.com.torvalia.pc.dao.pojo.Address;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Cook;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Dish2Taste;
import cn.com.torvalia.pc.dao.pojo.DishRecord;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;
import cn.com.torvalia.pc.dao.pojo.Employee2Shift;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Log;
import cn.com.torvalia.pc.dao.pojo.LostFound;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.dao.pojo.PeopleSet;
import cn.com.torvalia.pc.dao.pojo.Permission;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.dao.pojo.PreBook;
import cn.com.torvalia.pc.dao.pojo.Print;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.dao.pojo.Setting;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.dao.pojo.WaitNumber;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 定义获取java类型解析json
 */
public enum TypeFactory {
    /**
     * Inside the constant body, Restaurant in a type position still means the imported entity
     * class, because Java resolves type names separately from field names, so the constant and the
     * class can share a spelling. The braces after the TypeToken constructor create an anonymous
     * subclass, and Gson reads that subclass's generic superclass to recover List<Restaurant>,
     * which a plain generic instance could not keep past erasure.
     */
    Restaurant() {
        @Override
        public Type getType() {
            // The result is a parameterized type with raw type List and the single argument
            // Restaurant. With it, JSON text holding an array of two objects parses into a List of
            // two Restaurant objects, and an empty array gives an empty list.
            return new TypeToken<List<Restaurant>>() {
            }.getType();
        }
    },
    /**
     * A constant with a body is an instance of its own anonymous subclass of the enum, so getClass
     * on it differs from getDeclaringClass; code that needs TypeFactory itself should use
     * getDeclaringClass.
     */
    Attribute() {

        @Override
        public Type getType() {
            return new TypeToken<List<Attribute>>() {
            }.getType();
        }
    },
    AttributeItem() {

        @Override
        public Type getType() {
            return new TypeToken<List<AttributeItem>>() {
            }.getType();
        }
    },
    Cate2Subcate() {

        @Override
        public Type getType() {
            return new TypeToken<List<Cate2Subcate>>() {
            }.getType();
        }
    },
    Category() {

        @Override
        public Type getType() {
            return new TypeToken<List<Category>>() {
            }.getType();
        }
    },
    /**
     * The constant's name and the type argument must name the same entity. If they drift apart, a
     * lookup by name would return a Type for another class, and Gson would fill only the fields
     * the two classes share.
     */
    Client() {
        @Override
        public Type getType() {
            return new TypeToken<List<Client>>() {
            }.getType();
        }
    },
    Day2dayAccount() {

        @Override
        public Type getType() {
            return new TypeToken<List<Day2dayAccount>>() {
            }.getType();
        }
    },
    Day2dayMaterial() {

        @Override
        public Type getType() {
            return new TypeToken<List<Day2dayMaterial>>() {
            }.getType();
        }
    },
    Department() {

        @Override
        public Type getType() {
            return new TypeToken<List<Department>>() {
            }.getType();
        }
    },
    Desk() {
        @Override
        public Type getType() {
            return new TypeToken<List<Desk>>() {
            }.getType();
        }
    },
    Discount() {
        @Override
        public Type getType() {
            return new TypeToken<List<Discount>>() {
            }.getType();
        }
    },
    Dish() {
        @Override
        public Type getType() {
            return new TypeToken<List<Dish>>() {
            }.getType();
        }
    },
    Dish2Attribute() {

        @Override
        public Type getType() {
            return new TypeToken<List<Dish2Attribute>>() {
            }.getType();
        }
    },
    Dish2Material() {
        @Override
        public Type getType() {
            return new TypeToken<List<Dish2Material>>() {
            }.getType();
        }
    },
    DishRecord() {
        @Override
        public Type getType() {
            return new TypeToken<List<DishRecord>>() {
            }.getType();
        }
    },
    Employee() {
        @Override
        public Type getType() {
            return new TypeToken<List<Employee>>() {
            }.getType();
        }
    },
    Employee2Department() {

        @Override
        public Type getType() {
            return new TypeToken<List<Employee2Department>>() {
            }.getType();
        }
    },
    Employee2Shift() {

        @Override
        public Type getType() {
            return new TypeToken<List<Employee2Shift>>() {
            }.getType();
        }
    },
    Image() {

        @Override
        public Type getType() {
            return new TypeToken<List<Image>>() {
            }.getType();
        }
    },
    IncomeExpend() {

        @Override
        public Type getType() {
            return new TypeToken<List<IncomeExpend>>() {
            }.getType();
        }
    },
    Kitchen() {

        @Override
        public Type getType() {
            return new TypeToken<List<Kitchen>>() {
            }.getType();
        }
    },
    Layout() {

        @Override
        public Type getType() {
            return new TypeToken<List<Layout>>() {
            }.getType();
        }
    },
    /**
     * Log here is the entity type imported from the pojo package, because the single-type import
     * fixes what the simple name means in this file.
     */
    Log() {

        @Override
        public Type getType() {
            return new TypeToken<List<Log>>() {
            }.getType();
        }
    },
    LostFound() {

        @Override
        public Type getType() {
            return new TypeToken<List<LostFound>>() {
            }.getType();
        }
    },
    Material() {

        @Override
        public Type getType() {
            return new TypeToken<List<Material>>() {
            }.getType();
        }
    },
    Member() {

        @Override
        public Type getType() {
            return new TypeToken<List<Member>>() {
            }.getType();
        }
    },
    MemberAccount() {

        @Override
        public Type getType() {
            return new TypeToken<List<MemberAccount>>() {
            }.getType();
        }
    },
    MemberLevel() {

        @Override
        public Type getType() {
            return new TypeToken<List<MemberLevel>>() {
            }.getType();
        }
    },
    /**
     * Ordinals follow declaration order, with Restaurant at 0, so inserting a constant above this
     * one shifts every later ordinal, which matters wherever ordinals are stored instead of names.
     */
    Order() {

        @Override
        public Type getType() {
            return new TypeToken<List<Order>>() {
            }.getType();
        }
    },
    OrderDetail() {
        @Override
        public Type getType() {
            return new TypeToken<List<OrderDetail>>() {
            }.getType();
        }
    },
    PayRecord() {
        @Override
        public Type getType() {
            return new TypeToken<List<PayRecord>>() {
            }.getType();
        }
    },
    Permission() {
        @Override
        public Type getType() {
            return new TypeToken<List<Permission>>() {
            }.getType();
        }
    },
    PreBook() {
        @Override
        public Type getType() {
            return new TypeToken<List<PreBook>>() {
            }.getType();
        }
    },
    Shift() {
        @Override
        public Type getType() {
            return new TypeToken<List<Shift>>() {
            }.getType();
        }
    },
    SubCategory() {
        @Override
        public Type getType() {
            return new TypeToken<List<SubCategory>>() {
            }.getType();
        }
    },
    Supplier() {
        @Override
        public Type getType() {
            return new TypeToken<List<Supplier>>() {
            }.getType();
        }
    },
    Unit() {
        @Override
        public Type getType() {
            return new TypeToken<List<Unit>>() {
            }.getType();
        }
    },
    Version() {
        @Override
        public Type getType() {
            return new TypeToken<List<Version>>() {
            }.getType();
        }
    },
    /**
     * From Version onward the constants are not in alphabetical order, and values() returns them
     * in this listed order rather than sorted.
     */
    Taste() {
        @Override
        public Type getType() {
            return new TypeToken<List<Taste>>() {
            }.getType();
        }
    },
    TasteItem() {
        @Override
        public Type getType() {
            return new TypeToken<List<TasteItem>>() {
            }.getType();
        }
    },
    Dish2Taste() {
        @Override
        public Type getType() {
            return new TypeToken<List<Dish2Taste>>() {
            }.getType();
        }
    },
    Setting() {
        @Override
        public Type getType() {
            return new TypeToken<List<Setting>>() {
            }.getType();
        }
    },
    Print() {
        @Override
        public Type getType() {
            return new TypeToken<List<Print>>() {
            }.getType();
        }
    },
    Address() {
        @Override
        public Type getType() {
            return new TypeToken<List<Address>>() {
            }.getType();
        }
    },
    Phone() {
        @Override
        public Type getType() {
            return new TypeToken<List<Phone>>() {
            }.getType();
        }
    },
    WaitNumber() {
        @Override
        public Type getType() {
            return new TypeToken<List<WaitNumber>>() {
            }.getType();
        }
    },
    Cook() {
        @Override
        public Type getType() {
            return new TypeToken<List<Cook>>() {
            }.getType();
        }
    },
    /**
     * The semicolon after this last constant ends the constant list and must come before the
     * abstract method declaration that follows.
     */
    PeopleSet() {
        @Override
        public Type getType() {
            return new TypeToken<List<PeopleSet>>() {
            }.getType();
        }
    };
    /**
     * Being abstract, this forces every constant to supply its own body; a constant without one is
     * rejected by the language, since the enum type cannot be instantiated directly. Each call
     * returns the Type of a new token, and callers that parse often can keep the result, because
     * Gson's parameterized types compare equal when they describe the same List type.
     */
    public abstract Type getType();

}
