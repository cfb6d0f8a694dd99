/*
 * Fluent settings contract: every setter, and config() too, returns a Configurable, so calls can
 * be chained.
 */
package com.ixvero.listable.interfaces;

public interface Configurable {
    Configurable config();

    Configurable hasPullRefresh(boolean hasPullRefresh);

    Configurable hasSearch(boolean hasSearch);

    Configurable fromPageNum(int pageFrom);

    Configurable toPageNum(int pageTo);

    Configurable hasHeaders(boolean hasHeaders);

    Configurable hasMargins(boolean hasMargins);

    Configurable hasLoadMore(boolean hasLoadMore);

}
