/*
 * Demo entry point that chains FilterSample and then FilterSample1 and runs them. The first step's
 * print line comes before the second's.
 */
package cn.com.torvalia.pc.filter.Sample;

import cn.com.torvalia.pc.filter.FilterChain;

public class FilterChainTest {

	public static void main(String[] args) {
		FilterChain fc=new FilterChain();
		FilterSample fs=new FilterSample();
		FilterSample1 fs1=new FilterSample1();
		fc.addFilter(fs);
		fc.addFilter(fs1);
		fc.executeFilter();
	}

}
