/*
 * Bundles everything shown about one product into a single serializable bean. It holds a favourite
 * flag, the product record, its evaluation record and three separate image lists. It has no logic
 * of its own: every member is a direct getter or setter.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.yonghui;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are package-private, so code in this package can read them without the accessors.
 */
public class ReslutBean implements Serializable {
    /**
     * The getter and setter follow the boolean bean form, so a getter-based tool sees this as
     * collection.
     */
    boolean isCollection;
    ResChannelStoreProductVO resChannelStoreProductVO;
    ResProductEvaluationVO resProductEvaluationVO;
    /**
     * All three image lists hold ImageBean items but are kept apart, and each one stays null
     * unless it is set.
     */
    List<ImageBean> productImagesResponseVOList;
    List<ImageBean> productSliderImagesResponseVOList;
    List<ImageBean> productDetailImagesResponseVOList;

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public ResChannelStoreProductVO getResChannelStoreProductVO() {
        return resChannelStoreProductVO;
    }

    public void setResChannelStoreProductVO(ResChannelStoreProductVO resChannelStoreProductVO) {
        this.resChannelStoreProductVO = resChannelStoreProductVO;
    }

    public ResProductEvaluationVO getResProductEvaluationVO() {
        return resProductEvaluationVO;
    }

    public void setResProductEvaluationVO(ResProductEvaluationVO resProductEvaluationVO) {
        this.resProductEvaluationVO = resProductEvaluationVO;
    }

    public List<ImageBean> getProductImagesResponseVOList() {
        return productImagesResponseVOList;
    }

    public void setProductImagesResponseVOList(List<ImageBean> productImagesResponseVOList) {
        this.productImagesResponseVOList = productImagesResponseVOList;
    }

    public List<ImageBean> getProductSliderImagesResponseVOList() {
        return productSliderImagesResponseVOList;
    }

    public void setProductSliderImagesResponseVOList(List<ImageBean> productSliderImagesResponseVOList) {
        this.productSliderImagesResponseVOList = productSliderImagesResponseVOList;
    }

    public List<ImageBean> getProductDetailImagesResponseVOList() {
        return productDetailImagesResponseVOList;
    }

    public void setProductDetailImagesResponseVOList(List<ImageBean> productDetailImagesResponseVOList) {
        this.productDetailImagesResponseVOList = productDetailImagesResponseVOList;
    }
}
