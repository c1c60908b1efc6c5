/*
 * Declares setters overloaded on a(...) and b(...) by parameter type, plus no-argument getters;
 * d() returns the g interface, and p() a type from a sibling package.
 */
package com.tencent.smtt.a.a.b;

import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.view.View;

public interface h {

	@Deprecated
	public View a();

	public void a(int value);

	public void a(SslCertificate certificate);

	/**
	 * This parameter is the package-level c_2, not the nested marker interface c_2 that the a(c_2)
	 * overload below takes.
	 */
	public void a(com.tencent.smtt.a.a.b.c_2 option);

	public void a(f client);

	public void a(a_2 listener);

	public void a(c_2 marker);

	public void a(i handler);

	public void a(String text);

	public void a(boolean flag);

	public String b();

	public void b(int value);

	public void b(String text);

	public void b(boolean flag);

	public SslCertificate c();

	@Deprecated
	public void c(boolean flag);

	public g d();

	public void d(boolean flag);

	public Bitmap e();

	public int f();

	public String g();

	public String h();

	@Deprecated
	public float i();

	public int j();

	public b_2 k();

	public void l();

	public View m();

	public int n();

	public int o();

	public com.tencent.smtt.a.a.a.a.d_2 p();

	@Deprecated
	interface c_2 {}

	interface a_2 {
		public void a(int first, int second, boolean flag);
	}

	public class b_2 {
		
	}
}
