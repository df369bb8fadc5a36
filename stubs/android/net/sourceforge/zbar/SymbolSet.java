/*
 * Stand-in for net.sourceforge.zbar.SymbolSet (zbar is native code and no reachable registry
 * serves it): the symbols found by the last ImageScanner.scanImage.
 */
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SymbolSet implements Iterable<Symbol> {

	private final List<Symbol> symbols = new ArrayList<Symbol>();

	SymbolSet() {
	}

	void add(Symbol symbol) {
		symbols.add(symbol);
	}

	/**
	 * zbar's SymbolSet.size() is public; here package-private.
	 */
	int size() {
		return symbols.size();
	}

	@Override
	public Iterator<Symbol> iterator() {
		return symbols.iterator();
	}
}
