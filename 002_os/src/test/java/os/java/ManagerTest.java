/*
 * Tests the manager and factory base classes. BaseConfigurableManager configures an object from
 * its own data and activates it when stored, and passivates it when removed. BaseManager calls
 * hooks around storing and removing. BaseFactory builds instances from a class name, optionally
 * through a given class loader, and an unknown name ends in a RuntimeException.
 */
package os.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import os.java.application.BaseApplication;
import os.java.configuration.BaseConfigurableManager;
import os.java.data.BaseMetadata;
import os.java.data.Data;
import os.java.lang.BaseManager;
import os.java.object.BaseObjectManager;
import os.java.pattern.factory.BaseFactory;

/** Managers and factories. */
public class ManagerTest
{
	/** The caller hands Data in; no part implements it. */
	static Data data()
	{
		// Each call on the proxy returns null; the tests only compare it by identity.
		return (Data) Proxy.newProxyInstance(Data.class.getClassLoader(), new Class[] { Data.class }, (p, m, a) -> null);
	}

	@Test
	public void configurableManagerConfiguresActivatesAndPassivates()
	{
		BaseConfigurableManager<String, BaseApplication<Object>> manager = new BaseConfigurableManager<>();
		BaseApplication<Object> meta = new BaseApplication<>();
		Data data = data();
		// The data is set on the object, not passed to configure, and storing it in the manager
		// makes it configured with that data.
		meta.setData(data);

		manager.setObject("m", meta);
		assertSame(meta, manager.getObject("m"));
		assertTrue(meta.isConfigured());
		assertSame(data, meta.configuration());
		assertTrue(meta.isActivated());

		// Setting null removes the entry, returns the old object and leaves it passivated.
		assertSame(meta, manager.setObject("m", null));
		assertNull(manager.getObject("m"));
		assertFalse(meta.isActivated());
	}

	@Test
	public void hooksRunAroundStoreAndRemove()
	{
		List<String> calls = new ArrayList<>();
		// The hooks record each call. The post hooks also read key k, showing the value is present
		// after construct and gone after destroy.
		BaseManager<String, String> manager = new BaseManager<String, String>()
		{
			public void preConstruct(String o) { calls.add("pre+" + o); }
			public void postConstruct(String o) { calls.add("post+" + o + "=" + getObject("k")); }
			public void preDestroy(String o) { calls.add("pre-" + o); }
			public void postDestroy(String o) { calls.add("post-" + o + "=" + getObject("k")); }
		};
		manager.setObject("k", "v");
		manager.removeKey("k");
		// Removing a null key adds no calls, so the list holds exactly the four entries below.
		manager.removeKey(null);
		assertEquals(List.of("pre+v", "post+v=v", "pre-v", "post-v=null"), calls);
	}

	@Test
	public void dataLessObjectStaysUnconfigured()
	{
		BaseConfigurableManager<String, BaseMetadata<Object>> manager = new BaseConfigurableManager<>();
		BaseMetadata<Object> meta = new BaseMetadata<>();
		// With no data on the object, storing it leaves it unconfigured.
		manager.setObject("m", meta);
		assertFalse(meta.isConfigured());
		assertNull(meta.configuration());
	}

	@Test
	public void factoriesCreateByClassNameAndAreKeyed()
	{
		BaseFactory<Object> factory = new BaseFactory<>();
		// With no class name set, create returns null.
		assertNull(factory.create(null));
		factory.setClassName("java.util.ArrayList");
		assertEquals("java.util.ArrayList", factory.getClassName());
		assertTrue(factory.create(null) instanceof ArrayList);

		BaseConfigurableManager<String, BaseMetadata<Object>> manager = new BaseConfigurableManager<>();
		BaseFactory<BaseMetadata<Object>> metaFactory = new BaseFactory(BaseMetadata.class);
		manager.setFactory("meta", metaFactory);
		assertEquals(List.of("meta"), manager.getFactoryKeys());
		assertTrue(manager.getFactory("meta").create(null) instanceof BaseMetadata);
		// Setting a null factory removes its key.
		manager.setFactory("meta", null);
		assertTrue(manager.getFactories().isEmpty());

		BaseObjectManager<Object> objects = new BaseObjectManager<>();
		assertEquals("object", objects.getName());
		// create("x") gives null on a plain BaseObjectManager.
		assertNull(objects.create("x"));
	}

	public static class Plain {}

	@Test
	public void classNameResolvesThroughTheGivenLoader()
	{
		// The null parent means only the bootstrap loader is asked first, so Plain is defined by
		// this loader from the class file bytes, not by the test's own loader.
		ClassLoader loader = new ClassLoader(null)
		{
			protected Class<?> findClass(String name) throws ClassNotFoundException
			{
				try (InputStream in = ManagerTest.class.getResourceAsStream("/" + name.replace('.', '/') + ".class"))
				{
					byte[] bytes = in.readAllBytes();
					return defineClass(name, bytes, 0, bytes.length);
				}
				catch (IOException | NullPointerException e)
				{
					throw new ClassNotFoundException(name, e);
				}
			}
		};
		BaseFactory<Object> factory = new BaseFactory<>();
		factory.setClassLoader(loader);
		factory.setClassName(Plain.class.getName());
		// The created instance's class was defined by the given loader.
		assertSame(loader, factory.create(null).getClass().getClassLoader());
	}

	@Test(expected = RuntimeException.class)
	public void unknownClassNameIsWrapped()
	{
		// The name is resolved when it is set, so an unknown one fails here, before create is ever
		// called.
		new BaseFactory<Object>().setClassName("no.such.Type");
	}
}
