/*
 * Wraps a list of goods; each GoodsData inside holds its own Sku rows.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

public class CartData extends BaseEntity {
    private List<GoodsData> data;

    public List<GoodsData> getData() {
        return data;
    }
}
