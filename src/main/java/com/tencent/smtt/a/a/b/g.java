/*
 * Declares single-argument void setters, overloaded by parameter type, and three nested enums of
 * three values each that serve as parameter types; h.d() returns an instance.
 */
package com.tencent.smtt.a.a.b;

public interface g {

	public void a(long value);

	public void a(a_2 layout);

	public void a(b_2 state);

	public void a(c_2 priority);

	public void a(String text);

	public void a(boolean flag);

	public void b(String text);

	public void b(boolean flag);

	public void c(String text);

	public void c(boolean flag);

	public void d(boolean flag);

	public void e(boolean flag);

	public void f(boolean flag);

	public void g(boolean flag);

	public void h(boolean flag);

	public void i(boolean flag);

	public void j(boolean flag);

	public void k(boolean flag);

	/**
	 * These enums are passed only to the matching a(...) overloads above.
	 */
	public enum c_2 {
		NORMAL, 
		HIGH, 
		LOW
	}

	public enum b_2 {
		ON, 
		ON_DEMAND, 
		OFF
	}

	public enum a_2 {
		NORMAL, 
		SINGLE_COLUMN, 
		NARROW_COLUMNS
	}
}
