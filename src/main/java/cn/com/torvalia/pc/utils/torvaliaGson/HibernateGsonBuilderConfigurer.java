/*
 * Registers an EntitySerializer for every entity class known to the SessionFactory on a
 * GsonBuilder, as a type hierarchy adapter so that subclasses and proxies match as well. config
 * must run before the builder creates its Gson instance.
 */
package cn.com.torvalia.pc.utils.torvaliaGson;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.hibernate.EntityMode;
import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;

public class HibernateGsonBuilderConfigurer {
	
	private SessionFactory sessionFactory;

	public HibernateGsonBuilderConfigurer(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	public void config(GsonBuilder builder) {
		Map<String, ClassMetadata> allClassMetadata = sessionFactory.getAllClassMetadata();
		// Superclasses are registered first so that the adapter of a subclass, registered later, takes precedence.
		List<ClassMetadata> ordered = new ArrayList<ClassMetadata>(allClassMetadata.values());
		Collections.sort(ordered, new Comparator<ClassMetadata>() {
			public int compare(ClassMetadata a, ClassMetadata b) {
				// Sorting is by inheritance depth, shallowest first; Collections.sort is stable,
				// so entities at equal depth keep the order in which the map yields them.
				return depth(a.getMappedClass(EntityMode.POJO)) - depth(b.getMappedClass(EntityMode.POJO));
			}
		});
		for (ClassMetadata classMetadata : ordered) {
			Class mappedClass = classMetadata.getMappedClass(EntityMode.POJO);
			builder.registerTypeHierarchyAdapter(mappedClass, new EntitySerializer(classMetadata));
		}
	}

	/**
	 * Counts the classes from type up to and including Object: Object itself gives 1 and a direct
	 * subclass gives 2. A null type gives 0.
	 */
	private static int depth(Class type) {
		int depth = 0;
		for (Class c = type; c != null; c = c.getSuperclass()) {
			depth++;
		}
		return depth;
	}
}
