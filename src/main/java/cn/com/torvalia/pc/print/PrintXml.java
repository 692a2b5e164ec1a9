/*
 * Keeps print-template objects in an XML file under the project path, with one bean element per
 * object id and one property child per saved field. The singleton reads the file once at
 * construction and indexes the bean elements by id in beanMap. Save calls turn an object's private
 * fields into name/value strings through getters, replace that bean's children and rewrite the
 * whole file. Load calls go the other way: they look the bean up by the object's getId value and
 * push each stored string back through typed setters. The shared object field must be set before a
 * new bean is created, which the saveOrUpdate methods do and then clear.
 */
package cn.com.torvalia.pc.print;

import cn.com.torvalia.pc.beans.PrintMemory;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * 将打印模板任务存储到xml文件当中
 **/
public class PrintXml {

    //xml文档
    private Document document;
    //根节点
    private Element rootNode;

    //xml节点的HashMap集合，主要是存放bean节点，键是id
    private Map<String, Element> beanMap = new HashMap<String, Element>();

    /**
     * Source of the class attribute when addBean creates a new bean; set only for the length of a
     * saveOrUpdate call and reset to null by init.
     */
    private Object object = null;
    private Logger log = LoggerUtil.getLogger(this.getClass());
    //单例类
    private static PrintXml printXml = null;

    /**
     * 获取单例实例
     */
    public static PrintXml getInstance() {
        // The first call builds the instance, which loads or creates the document; later calls
        // reuse it.
        if (printXml == null) {
            printXml = new PrintXml();
        }
        return printXml;
    }

    /**
     * 构造方法是私有的
     */
    private PrintXml() {
        // The object field is cleared first, then the file is read into document, rootNode and
        // beanMap.
        init();
        read();
    }

    private void init() {
        this.object = null;
    }
    /**
     * 添加bean节点主要是节点名称、id值、class值
     * @param id 这是和对象的id保持一致
     */
    public synchronized void addBean(String id) throws NullPointerException {
        if (id == null) {
            log.info("id is null");
            throw new NullPointerException("Parameter:id is null");
        }
        if (object == null ) {
            throw new NullPointerException("Parameter:object is null");
        }
        Element bean = rootNode.addElement("bean");
        bean.addAttribute("id", id);
        bean.addAttribute("class", object.getClass().getName());
        beanMap.put(id, bean);
    }

    /**
     * 在指定的bean节点下继续添加property子节点
     * @param id
     * @param name
     * @param value
     */
    public synchronized void setProperty(String id, String name, String value) throws NullPointerException {
        if (id == null) {
            throw new NullPointerException("Parameter: id is null");
        }
        if (name == null) {
            throw new NullPointerException("Parameter: name is null");
        }
        if (value == null) {
            throw new NullPointerException("Parameter: value is null");
        }
        // Goes through the batch path, so the bean ends up holding only this one property.
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put(name, value);
        setProperty(id, properties);
    }

    /**
     * 根据键值对批量的设置bean节点属性
     * properties中每个key是属性的名称，对应的值是属性的值
     * @param id
     */
    public synchronized void setProperty(String id, HashMap<String, String> properties) throws NullPointerException {
        if (id == null) {
            throw new NullPointerException("Parameter: id is null");
        }
        if (properties == null) {
            throw new NullPointerException("Parameter: properties is null");
        }
        HashMap<String, HashMap<String, String>> beans = new HashMap<String, HashMap<String, String>>();
        beans.put(id, properties);
        setProperty(beans);
    }
    /**
     * 根据键值对批量的设置多个bean节点属性
     * beans中每个key是bean节点的id
     * 每个key对应的值是一个HashMap，表示这个bean节点所有的属性节点
     * @param beans
     */
    public synchronized void setProperty(HashMap<String, HashMap<String, String>> beans) throws NullPointerException {
        if (beans == null) {
            throw new NullPointerException("Parameter: beans is null");
        }
        for (String id : beans.keySet()) {
            HashMap<String, String> properties = beans.get(id);
            Element bean = beanMap.get(id);
            // Creating the bean relies on object already being set by saveOrUpdate.
            if (bean == null) {//如果指定id的bean节点还没有，就需要先添加
                addBean(id);
                bean = beanMap.get(id);
            }
            //获取所有子节点
            List<Element> list = bean.elements();
            for (Element e : list) {
                bean.remove(e);
            }
            for (String name : properties.keySet()) {
                Element property = bean.addElement("property");
                property.addAttribute("name", name);
                property.addAttribute("value", properties.get(name));
            }
        }
        write();
    }
    /**
     * 从配置文件中加载打印模板数据,先读取到xml文档中，在读取每个bean节点放入到beanMap中
     */
    public void read() {
        // Both read and write use this same project-relative path, so the file that is read is the
        // one that gets overwritten.
        File file = new File(FileUtil.getProjectPath() + "xml\\printMemory.xml");
        // With no file yet, an empty document with a beans root is used, and the first write
        // creates the file.
        if (!file.isFile()) {
            document = DocumentHelper.createDocument();
            rootNode = document.addElement("beans");
        }else {
            SAXReader saxReader = new SAXReader();
            // 禁止DOCTYPE声明，防止外部实体注入
            try {
                saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            try {
                //加载xml文件读取到内存当中
                document = saxReader.read(file);
                rootNode = document.getRootElement();//获取根节点
                //获取根节点下名为bean的子节点集合添加到beanMap中
                List<Element> list = rootNode.elements("bean");
                for (Element e : list) {
                    // Appending an empty string turns a missing id attribute into the key "null".
                    beanMap.put(e.attributeValue("id")+ "", e);
                }
            } catch (DocumentException e) {
                e.printStackTrace();
                // An unreadable file is replaced in memory by an empty beans document, so the next
                // write overwrites it.
                document = DocumentHelper.createDocument();
                rootNode = document.addElement("beans");
            }
        }
    }

    /**
     * 删除一个元素
     * @param id 删除的元素id
     */
    public synchronized void deleteElement(String id) {
        // Removes the element from the tree and from the index, then persists the change at once.
        rootNode.remove(beanMap.get(id));
        beanMap.remove(id);
        this.write();
    }

    /**
     * 获取所有的元素
     */
    public synchronized List<Element> getAllElement() {
        // Copies the index values, so callers get a new list in HashMap order, not file order.
        List<Element> lists = new ArrayList<Element>();
        for (Element e : beanMap.values()) {
            lists.add(e);
        }
        return lists;
    }

    /**
     *
     * @param id 根据id获取元素
     */
    public synchronized Element getElementByID(String id) {
        return beanMap.get(id);
    }

    /**
     * 将xml文档各个节点的内容写入到本地文件当中
     */
    public synchronized void write() {
        // Rewrites the whole file from the in-memory document on every call, UTF-8 encoded; an
        // IOException is only printed.
        try (FileOutputStream out = new FileOutputStream(FileUtil.getProjectPath() + "xml\\printMemory.xml")) {
            //生成字符串xml文件
            OutputFormat format = new OutputFormat();
            format.setEncoding("utf-8");
            XMLWriter xmlWriter = new XMLWriter(out, format);
            xmlWriter.write(document);
            xmlWriter.close();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Collects each private, non-final, non-static field as name to getter result as a string,
     * e.g. copye=1 gives "copye" -> "1".
     */
    private synchronized HashMap<String,String> converters(Object obj) throws NoSuchMethodException, SecurityException, Exception {
        HashMap<String,String> bean= new HashMap<String, String>();
        Class clazz = obj.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for(Field field:fields) {
            if(!isProperty(field)) {
                continue;
            }
            String fieldName =  field.getName();
            try {
                Method getMethod = clazz.getMethod("get"+StringUtil.first2Upper(fieldName));
                // A getter returning null throws here, and that field is left out of the map.
                String value = getMethod.invoke(obj).toString();
                bean.put(fieldName, value);
            } catch (NullPointerException e) {
                continue;
            }
        }
        return bean;
    }

    /**
     * Only private instance fields that are not final count as stored properties, both when saving
     * and when loading.
     */
    private boolean isProperty(Field field) {
        if(!Modifier.isPrivate(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
            return false;
        }
        return true;
    }

    /**
     * Finds the bean by the object's getId value and returns null when there is none; otherwise it
     * fills the object in place through setters and returns it.
     */
    private synchronized Object get(Object obj) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        Class clazz = obj.getClass();
        String id = (String) clazz.getMethod("getId").invoke(obj);
        log.info(id);
        Element element = getElementByID(id);
        log.info(element);
        if(element == null) {
            return null;
        }
        loaderProperties(element);
        Field fields[] = clazz.getDeclaredFields();
        for(Field field:fields) {
            if(!isProperty(field)) {
                continue;
            }
            String fieldName =  field.getName();
            // Each stored value is a string, so it is parsed to match the field type, e.g. "3"
            // becomes 3 for an int field.
            if(field.getType().getName().equals(String.class.getName())) {
                clazz.getMethod("set"+StringUtil.first2Upper(fieldName), field.getType()).invoke(obj, this.propertiesMap.get(fieldName));
            }else if(field.getType().getName().equals(Integer.class.getName()) || field.getType() == int.class) {
                clazz.getMethod("set"+StringUtil.first2Upper(fieldName), field.getType()).invoke(obj, Integer.parseInt(this.propertiesMap.get(fieldName)+""));
            }else if(field.getType().getName().equals(Boolean.class.getName()) || field.getType() == boolean.class) {
                // A property missing from the file gives the string "null" here, which parses to
                // false.
                clazz.getMethod("set"+StringUtil.first2Upper(fieldName), field.getType()).invoke(obj, Boolean.parseBoolean(this.propertiesMap.get(fieldName)+""));
            }else if(field.getType().getName().equals(Character.class.getName())) {
                // A stored value "abc" sets the Character 'a'; a missing one sets null.
                clazz.getMethod("set"+StringUtil.first2Upper(fieldName), field.getType()).invoke(obj, this.propertiesMap.get(fieldName) == null ? null : Character.valueOf((this.propertiesMap.get(fieldName)+"").charAt(0)));
            }else if(field.getType().getName().equals(Long.class.getName()) || field.getType() == long.class) {
                clazz.getMethod("set"+StringUtil.first2Upper(fieldName), field.getType()).invoke(obj, Long.parseLong(this.propertiesMap.get(fieldName)+""));
            }else if(field.getType().getName().equals(Double.class.getName())) {
                clazz.getMethod("set"+StringUtil.first2Upper(fieldName), field.getType()).invoke(obj, Double.parseDouble(this.propertiesMap.get(fieldName)+""));
            }else if(field.getType().getName().equals(Float.class.getName())) {
                clazz.getMethod("set"+StringUtil.first2Upper(fieldName), field.getType()).invoke(obj, Float.parseFloat(this.propertiesMap.get(fieldName)+""));
            }else {//其他类型都按照字符串处理返回
                clazz.getMethod("set"+StringUtil.first2Upper(fieldName), field.getType()).invoke(obj, this.propertiesMap.get(fieldName));
            }
        }
        return obj;
    }

    /**
     * Name to value of the bean last loaded by loaderProperties; get reads it right after that
     * call.
     */
    private HashMap<String, Object> propertiesMap;

    /**
     * Rebuilt on every call, so no values carry over from one loaded bean to the next.
     */
    private void loaderProperties(Element bean) {
        this.propertiesMap = new HashMap<String, Object>();
        List<Element> list = bean.elements();
        for (Element e : list) {
            log.info(e.attributeValue("name") + " = " + e.attributeValue("value"));
            this.propertiesMap.put(e.attributeValue("name"), e.attributeValue("value"));
        }
    }

    /**
     * The map must hold an "id" entry, which needs a private id field with a non-null getId
     * result; without it setProperty throws NullPointerException.
     */
    public synchronized void saveOrUpdate(Object obj) throws NoSuchMethodException, SecurityException, Exception {
        object = obj;
        HashMap<String, String> properties = converters(obj);
        this.setProperty(properties.get("id"), properties);
        // Clears object after the write, so later direct setProperty calls cannot create beans
        // with a stale class.
        init();
    }

    /**
     * 批量的保存
     * @param objs
     */
    public synchronized void saveOrUpdate(List<Object> objs) {
        // Every new bean in this batch is tagged with the first item's class; an empty list throws
        // IndexOutOfBoundsException here.
        object = objs.get(0);
        HashMap<String, HashMap<String, String>> beans = new HashMap<String, HashMap<String, String>>();
        for (Object obj : objs) {
            try {
                HashMap<String, String> properties = converters(obj);
                // Items with the same id overwrite each other in the map, so the last one is
                // saved.
                beans.put(properties.get("id"), properties);
            }catch (NoSuchMethodException e) {
                e.printStackTrace();
            }catch (SecurityException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        setProperty(beans);
        init();
    }

    /**
     * 删除
     * @param id
     */
    public void delete(String id) {
        deleteElement(id);
    }

    /**
     * Any reflection failure is printed and null is returned, the same result as an id with no
     * saved bean.
     */
    public Object loadObject(Object obj) {
        Object object = null;
        try {
            object = get(obj);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (SecurityException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * 查找
     * @param objs
     */

    public List<Object> findAll(List<Object> objs) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        // Each object is filled in place, and the same list is returned; an object with no saved
        // bean keeps its current values.
        for (Object obj : objs) {
            loadObject(obj);
        }
        return objs;
    }

    /**
     * 删除
     * @param ids
     */
    public synchronized void delete(List<String> ids) {
        try {
            for (String id : ids) {
                rootNode.remove(beanMap.get(id));
                beanMap.remove(id);
            }
            write();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Demo entry that saves one sample PrintMemory through the singleton and then prints two
     * string hash codes.
     */
    public static void main(String[] args) {

        PrintMemory printMemory = new PrintMemory();
        printMemory.setId("nihao");
        printMemory.setCopye(1);
        printMemory.setModuleName("淡淡的忧伤");

        try {
            PrintXml.getInstance().saveOrUpdate(printMemory);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        System.out.println("你好".hashCode());
        System.out.println(("usherModule\\192.168.1.100\\GP-5890X Series水煮牛肉aaaaaaaaaa").hashCode());
    }
}
