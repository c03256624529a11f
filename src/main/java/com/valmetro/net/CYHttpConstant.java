package com.valmetro.net;

/**
 * 服务器地址常量. server() is the base address of the REST server, read at each call from the
 * system property "cicada.server" (default the address the app was built for, over HTTPS, so
 * logins and passwords do not travel in clear text), so a run can point the app at another server;
 * valmetro_Image is the class image directory.
 */
public class CYHttpConstant {
	public String valmetro_Image = "http://www.courses.example/updir/classimages/";

	public static String server() {
		return System.getProperty("cicada.server", "https://203.0.113.10/");
	}
}
