package net.mw3.etewt3.plugin;

/**
 * These interfaces define the classes which, if implemented by a class
 * that is within a class folder/subfolder, will keep that class from
 * being processed.
 */
public interface NonPluginClass {}
