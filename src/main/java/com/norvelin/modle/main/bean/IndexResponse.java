/*
 * Groups the data for the index page: a list of banners, a list of products and one activity
 * banner, each with a getter and a setter.
 */
package com.norvelin.modle.main.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexResponse implements Serializable {

    private List<IndexBannerBean> banners;
    private List<IndexProductBean> products;
    private IndexBannerBean activity;

    /**
     * Both lists start empty rather than null, so callers can loop over them unless a setter
     * stores null; activity stays null until it is set.
     */
    public IndexResponse(){
        banners = new ArrayList<>();
        products = new ArrayList<>();
    }

    public List<IndexBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<IndexBannerBean> banners) {
        this.banners = banners;
    }

    public List<IndexProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<IndexProductBean> products) {
        this.products = products;
    }

    public IndexBannerBean getActivity() {
        return activity;
    }

    public void setActivity(IndexBannerBean activity) {
        this.activity = activity;
    }
}
