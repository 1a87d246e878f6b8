package com.tv.core.net.api;

/**
 * Picks the URL for a request from the domain named in its header: (domain, request) -> url.
 */
public interface DomainFunc<T1, T2, R> {
    R apply(T1 t1, T2 t2);
}
