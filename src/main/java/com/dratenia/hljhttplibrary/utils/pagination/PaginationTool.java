package com.dratenia.hljhttplibrary.utils.pagination;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * Loads pages 2..pageCount of a list, one at a time, each time the list is scrolled to its end
 * (a RecyclerView or an AbsListView such as ExpandableListView). The load view shows while a page
 * loads; the end view shows once the last page is in. A failed page is asked again on the next
 * scroll to the end.
 */
public class PaginationTool<T> {

    private final Builder<T> builder;
    private int page = 1;
    private boolean loading;

    private PaginationTool(Builder<T> builder) {
        this.builder = builder;
    }

    public static <T> Builder<T> buildPagingObservable(RecyclerView listView,
                                                       int pageCount,
                                                       PagingListener<T> listener) {
        return new Builder<>(listView, pageCount, listener);
    }

    public static <T> Builder<T> buildPagingObservable(AbsListView listView,
                                                       int pageCount,
                                                       PagingListener<T> listener) {
        return new Builder<>(listView, pageCount, listener);
    }

    /**
     * Emits each loaded page and completes after the last one. The scroll listener is attached on
     * the main thread when subscribed and removed when unsubscribed.
     */
    public Observable<T> getPagingObservable() {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                showEnd(page >= builder.pageCount);
                if (page >= builder.pageCount) {
                    subscriber.onCompleted();
                    return;
                }
                final Runnable check = new Runnable() {
                    @Override
                    public void run() {
                        if (isAtEnd()) {
                            loadNextPage(subscriber);
                        }
                    }
                };
                subscriber.add(listen(check));
                builder.listView.post(check);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    private Subscription listen(final Runnable check) {
        if (builder.listView instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) builder.listView;
            final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    check.run();
                }
            };
            recyclerView.addOnScrollListener(listener);
            return Subscriptions.create(new rx.functions.Action0() {
                @Override
                public void call() {
                    recyclerView.removeOnScrollListener(listener);
                }
            });
        }
        final AbsListView absListView = (AbsListView) builder.listView;
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                check.run();
            }
        });
        return Subscriptions.create(new rx.functions.Action0() {
            @Override
            public void call() {
                absListView.setOnScrollListener(null);
            }
        });
    }

    private boolean isAtEnd() {
        if (builder.listView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) builder.listView;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int count = manager.getItemCount();
                return count > 0 && ((LinearLayoutManager) manager).findLastVisibleItemPosition()
                        >= count - 1;
            }
            return !recyclerView.canScrollVertically(1);
        }
        AbsListView listView = (AbsListView) builder.listView;
        int count = listView.getCount();
        return count > 0 && listView.getLastVisiblePosition() >= count - 1;
    }

    private void loadNextPage(final Subscriber<? super T> subscriber) {
        if (loading || subscriber.isUnsubscribed() || page >= builder.pageCount) {
            return;
        }
        loading = true;
        setVisible(builder.loadView, View.VISIBLE);
        subscriber.add(builder.listener.onNextPage(page + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onNext(T t) {
                        subscriber.onNext(t);
                    }

                    @Override
                    public void onCompleted() {
                        page++;
                        done();
                        if (page >= builder.pageCount) {
                            showEnd(true);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        done();
                    }
                }));
    }

    private void done() {
        loading = false;
        setVisible(builder.loadView, View.INVISIBLE);
    }

    private void showEnd(boolean end) {
        setVisible(builder.endView, end ? View.VISIBLE : View.GONE);
        if (end) {
            setVisible(builder.loadView, View.INVISIBLE);
        }
    }

    private static void setVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static class Builder<T> {
        private final View listView;
        private final int pageCount;
        private final PagingListener<T> listener;
        private View loadView;
        private View endView;

        private Builder(View listView, int pageCount, PagingListener<T> listener) {
            this.listView = listView;
            this.pageCount = pageCount;
            this.listener = listener;
        }

        public Builder<T> setLoadView(View loadView) {
            this.loadView = loadView;
            return this;
        }

        public Builder<T> setEndView(View endView) {
            this.endView = endView;
            return this;
        }

        public PaginationTool<T> build() {
            return new PaginationTool<>(this);
        }
    }
}
