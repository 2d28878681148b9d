/*
 * A URL class loader that gives every class it defines one fixed permission collection, either one
 * the caller supplies or a fresh set holding AllPermission.
 */
package net.mw3.etewt3.plugin;

import java.net.URL;
import java.net.URLClassLoader;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Permissions;

public class PermissionUCL extends URLClassLoader {

	private final PermissionCollection collection;

	/**
	 * Each call returns a new Permissions set, so loaders never share a grant.
	 */
	public static PermissionCollection makeAllPermission() {
		PermissionCollection pc = new Permissions();
		pc.add(new AllPermission());
		return pc;
	}
	
	public PermissionUCL(URL[] urls) {
		super(urls);
		collection = makeAllPermission();
	}

	public PermissionUCL(URL[] urls, ClassLoader parent) {
		super(urls, parent);
		collection = makeAllPermission();
	}

	public PermissionUCL(URL[] urls, ClassLoader parent,
			PermissionCollection collection) {
		super(urls, parent);
		this.collection = collection;
	}
	
	public PermissionUCL(URL[] urls,
			PermissionCollection collection) {
		super(urls);
		this.collection = collection;
	}

	/**
	 * The code source is ignored, so every class from these URLs gets the same grant.
	 */
	@Override
	protected PermissionCollection getPermissions(CodeSource codesource) {
		return collection;
	}

}
