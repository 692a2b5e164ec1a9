package cn.com.torvalia.pc.utils.torvaliaGson;

import com.google.gson.GsonBuilder;

import java.util.Map;

import org.hibernate.EntityMode;
import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;

public class HibernateGsonBuilderConfigurer {
	
	private SessionFactory sessionFactory;

	public HibernateGsonBuilderConfigurer(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	/**
	 * Registers one EntitySerializer for each mapped entity. Call this before the builder creates
	 * its Gson, or the adapters are not used.
	 */
	public void config(GsonBuilder builder) {
		Map<String, ClassMetadata> allClassMetadata = sessionFactory.getAllClassMetadata();
		for (ClassMetadata classMetadata : allClassMetadata.values()) {
			Class mappedClass = classMetadata.getMappedClass(EntityMode.POJO);
			// A type hierarchy adapter also matches subclasses, so the proxy classes generated for
			// an entity get the same serializer.
			builder.registerTypeHierarchyAdapter(mappedClass, new EntitySerializer(classMetadata));
		}
	}
}
