/*
 * Gson serializer that writes a Hibernate-mapped entity as a JSON object of its mapped properties,
 * which it reads through ClassMetadata instead of through the object's fields. A proxy is first
 * initialized if needed and then unwrapped to the real instance. Each property value is then
 * serialized through the context with the property's declared type, while association or
 * collection properties that are not yet loaded are left out. Each instance serves the single
 * entity class whose metadata it was given.
 */
package cn.com.torvalia.pc.utils.torvaliaGson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.hibernate.EntityMode;
import org.hibernate.Hibernate;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;

public class EntitySerializer implements JsonSerializer {

    /**
     * The property names from this metadata become the keys of the JSON object.
     */
    private ClassMetadata classMetadata;

    public EntitySerializer(ClassMetadata classMetadata) {
        this.classMetadata = classMetadata;
    }

    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // A null entity is handed back to the context, which produces JSON null.
        if (src == null) {
            return context.serialize(src);
        }

        if (HibernateProxy.class.isInstance(src)) {
            // unproxy to beat the abstract proxy for each
            HibernateProxy proxy = (HibernateProxy) src;
            LazyInitializer li = proxy.getHibernateLazyInitializer();
            // Initializing a proxy loads it from the database, which needs the proxy's session to
            // still be open; otherwise Hibernate throws.
            if (li.isUninitialized()) {
                li.initialize();
            }
            // The real instance replaces the proxy, so the property values below are read from
            // loaded state.
            src = li.getImplementation();
        }

        JsonObject jsonObject = new JsonObject();
        String[] propNames = classMetadata.getPropertyNames();
        for (String propName : propNames) {
            org.hibernate.type.Type propType = classMetadata
                    .getPropertyType(propName);
            Object propValue = classMetadata.getPropertyValue(src, propName,
                    EntityMode.POJO);
            // An unloaded property is omitted from the object entirely instead of being written as
            // null.
            if (!isUninitializedAssociation(propType, propValue)) {
                // Passing the declared return type lets Gson choose the adapter for that type, so
                // a nested entity goes through its own registered EntitySerializer.
                jsonObject.add(propName, context.serialize(propValue,
                        propType.getReturnedClass()));
            }
        }
        return jsonObject;
    }

    private boolean isUninitializedAssociation(org.hibernate.type.Type propType,
                                               Object propValue) {
        // Hibernate.isInitialized is true for null and for plain objects, so only unloaded proxies
        // and collections are skipped.
        return (propType.isAssociationType() || propType.isCollectionType())
                && !Hibernate.isInitialized(propValue);
    }

}
