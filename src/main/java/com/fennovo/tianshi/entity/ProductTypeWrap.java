/*
 * Wraps one list entry as either a category or a brand, chosen by type, with display text in
 * content. Nothing enforces that the payload field matching type is the one that is set. The class
 * is neither a BaseEntity nor Serializable.
 */
package com.fennovo.tianshi.entity;

public class ProductTypeWrap {
    /**
     * Starts at 1, so an entry built without setType counts as a category. No check rejects values
     * other than 1 and 2.
     */
    int type = 1; // 1 类别 2 品牌
    String content;
    BrandData brandData;
    CategoryData categoryData;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BrandData getBrandData() {
        return brandData;
    }

    public void setBrandData(BrandData brandData) {
        this.brandData = brandData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CategoryData getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(CategoryData categoryData) {
        this.categoryData = categoryData;
    }
}
