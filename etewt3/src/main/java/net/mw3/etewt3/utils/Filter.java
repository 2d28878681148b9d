package net.mw3.etewt3.utils;

public interface Filter<T> {
	boolean accept(T t);
}
