package cn.com.torvalia.pc.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.beans.PrintServer;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.print.PrintComm;
import cn.com.torvalia.pc.print.PrintDataLoader;
import cn.com.torvalia.pc.utils.print.PrintUtils;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.PrinterName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Configure printers: the printers javax.print lists, merged with those stored in xml/printServer.xml
 * (DOM4jXML.compare), as the setting screen and the printing read them. Two print services are registered with
 * javax.print for the test (the machine may have none); they are listed only while a test runs.
 */
public class PrinterSettingTest {

	private static volatile boolean plugged;
	private static final List<PrintService> PRINTERS = new ArrayList<PrintService>();
	private final File stored = new File(FieldConstant.PRINTSERVER_PATH);
	private byte[] storedBefore;
	private final PrintDataLoader loader = new PrintDataLoader(PrintComm.getInstance(), new ListDataCache());

	/** A print service by name that takes the flavour the printer list asks for, listed only while plugged. */
	private static PrintService printer(final String name) {
		return (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(), new Class<?>[] { PrintService.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getName":
					case "toString":
						return name;
					case "isDocFlavorSupported":
						return plugged && DocFlavor.INPUT_STREAM.AUTOSENSE.equals(args[0]);
					case "getUnsupportedAttributes":
						AttributeSet asked = (AttributeSet) args[1];
						PrinterName wanted = asked == null ? null : (PrinterName) asked.get(PrinterName.class);
						return plugged && (wanted == null || wanted.getValue().equals(name)) ? null : asked;
					case "getSupportedDocFlavors":
						return new DocFlavor[] { DocFlavor.INPUT_STREAM.AUTOSENSE };
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						return null;
					}
				});
	}

	@Before
	public void plugInWithNoneStored() throws Exception {
		synchronized (PRINTERS) {
			if (PRINTERS.isEmpty()) {
				for (String name : new String[] { "test-receipt", "test-kitchen" }) {
					PRINTERS.add(printer(name));
					PrintServiceLookup.registerService(PRINTERS.get(PRINTERS.size() - 1));
				}
			}
		}
		storedBefore = stored.exists() ? Files.readAllBytes(stored.toPath()) : null;
		// the list the code stores where the system listed no printer
		PrintUtils.writePrintServiceToXML(new PrintService[0], stored.getPath());
		plugged = true;
	}

	@After
	public void unplugAndRestore() throws Exception {
		plugged = false;
		if (storedBefore == null) {
			stored.delete();
		} else {
			Files.write(stored.toPath(), storedBefore);
		}
	}

	private static PrintServer named(List<PrintServer> printers, String name) {
		for (PrintServer p : printers) {
			if (name.equals(p.getName())) {
				return p;
			}
		}
		throw new AssertionError(name + " is not in " + printers.size() + " printers");
	}

	/**
	 * With none stored, every printer the system lists is added, usable, one copy, with an alias and number
	 * of its own, and stored; an alias and state set in the setting screen (written as upadtePrint writes them)
	 * are kept on the next reading, and a disabled printer is left out of those printing uses.
	 */
	@Test
	public void listedPrintersAreAddedThenKeepTheirSettings() {
		List<PrintServer> all = loader.getAllPrints();
		assertEquals(PrintUtils.getPrintServices().length, all.size());
		Set<String> aliases = new HashSet<String>();
		Set<Integer> numbers = new HashSet<Integer>();
		for (PrintServer p : all) {
			aliases.add(p.getByname());
			numbers.add(p.getOrderNumber());
		}
		assertEquals("aliases " + aliases, all.size(), aliases.size());
		assertEquals("numbers " + numbers, all.size(), numbers.size());
		PrintServer receipt = named(all, "test-receipt");
		assertEquals("0", receipt.getState());
		assertEquals(Integer.valueOf(1), receipt.getCopies());
		assertTrue(stored.exists());

		receipt.setByname("前台");
		named(all, "test-kitchen").setState("1");
		PrintUtils.writePrintServiceToXML(all, FieldConstant.PRINTSERVER_PATH);
		assertEquals("前台", named(loader.getAllPrints(), "test-receipt").getByname());
		List<PrintServer> usable = loader.getUsePrints();
		named(usable, "test-receipt");
		for (PrintServer p : usable) {
			assertFalse("test-kitchen".equals(p.getName()));
		}
	}
}
