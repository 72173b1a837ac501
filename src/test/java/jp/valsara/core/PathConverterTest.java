/*
 * Checks that PathConverter returns null while no converter extension is contributed, and
 * otherwise returns the result of the listed converter the test expects. Each test gets a fresh
 * extension registry seeded from plugin.xml, and the default registry provider, set once per
 * class, reads the static field so PathConverter sees that registry.
 */
package jp.valsara.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;

public class PathConverterTest {
	/**
	 * The same object serves as master and user token, and each addContribution call must pass it.
	 */
	private static final Object token = new Object();
	private static IExtensionRegistry registry;

	/**
	 * 他のプラグインが登録するパスコンバータの代わりです。
	 */
	public static class Converter implements IPathConverter {
		public String asShort(Bundle buddy, String path) {
			return buddy.getSymbolicName() + ":" + path;
		}

		public String asShort(String path) {
			return "short:" + path;
		}
	}

	@BeforeClass
	public static void setUpProvider() throws Exception {
		// The lambda reads the field on each call, so it follows the registry replaced before each
		// test.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
	}

	@Before
	public void setUpRegistry() throws Exception {
		// A new registry per test keeps contributions from one test out of the next.
		registry = RegistryFactory.createRegistry(null, token, token);
		try(InputStream in = new FileInputStream("plugin.xml")) {
			contribute(in, "jp.valsara.core");
		}
	}

	private static void contribute(InputStream in, String name) {
		registry.addContribution(in, ContributorFactorySimple.createContributor(name), false, name, null, token);
	}

	@Test
	public void answersNullWithoutConverter() {
		assertNull(PathConverter.asShort("/p/a.txt"));
		assertNull(PathConverter.asShort(null, "/p/a.txt"));
	}

	@Test
	public void asksFirstConverter() throws Exception {
		String xml = "<plugin><extension point=\"jp.valsara.core.pathConverter\">"
				+ "<converter class=\"jp.valsara.core.NoSuchConverter\"/>"
				+ "<converter class=\"java.lang.Object\"/>"
				+ "<converter class=\"" + Converter.class.getName() + "\"/>"
				+ "</extension></plugin>";
		contribute(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "other.plugin");
		// An unstarted framework stands in for a Bundle that has a symbolic name.
		Bundle buddy = new EquinoxFactory().newFramework(new HashMap<>());
		String path = "/ws/p/a.txt,p/b.txt";
		// Expects the last entry's answer, "short:/ws/p/a.txt,p/b.txt", so the missing class and
		// plain Object entries are passed over.
		assertEquals(new Converter().asShort(path), PathConverter.asShort(path));
		assertEquals(new Converter().asShort(buddy, path), PathConverter.asShort(buddy, path));
	}
}
