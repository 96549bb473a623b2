package com.dratenia.hljhttplibrary.utils.pagination;

import rx.Observable;

/**
 * Supplies the request of one page (2, 3, ...) for PaginationTool.
 */
public interface PagingListener<T> {
    Observable<T> onNextPage(int page);
}
