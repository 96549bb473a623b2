package com.dratenia.hljhttplibrary.entities;

import com.dratenia.hljcommonlibrary.interfaces.HljRZData;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;

/**
 * A page of a list: {"list": [...], "page_count": n, "total_count": n}.
 */
public class HljHttpData<T> implements HljRZData {

    @SerializedName("list")
    private T data;
    @SerializedName("page_count")
    private int pageCount;
    @SerializedName("total_count")
    private int totalCount;

    public HljHttpData() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public boolean isEmpty() {
        return data == null || (data instanceof Collection && ((Collection) data).isEmpty());
    }
}
