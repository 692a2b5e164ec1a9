/*
 * Finds printers through the Java Print Service API. The instance methods list the services that
 * accept an auto-sensed byte stream, or return the default service. The static getPrintService
 * picks a printer by its name.
 */
package cn.com.torvalia.pc.utils.print;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PrinterName;

public class LookPrintService extends PrintServiceLookup {

	@Override
	public PrintService[] getPrintServices() {
		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		// AUTOSENSE with an empty attribute set lists every service that can take a byte stream
		// whose format it detects itself.
		DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
		PrintService[] printServices = lookupPrintServices(flavor, pras);
		
		return printServices;
	}

	@Override
	public PrintService getDefaultPrintService() {
		PrintService ps = lookupDefaultPrintService();
		return ps;
	}

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor,
			AttributeSet attributes) {
		return null;
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors,
			AttributeSet attributes) {
		return null;
	}
	
	
	
	/**
	 * A null flavor means only the printer name filters the search. Returns the first match, or
	 * null when no printer has that name.
	 */
	public static PrintService getPrintService(String name)
    {
        HashAttributeSet hat = new HashAttributeSet();
        hat.add(new PrinterName(name,null));
        PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null,hat);
        if (printServices.length != 0)
        {
            return printServices[0];
        }
        return null;
    }

	
}
