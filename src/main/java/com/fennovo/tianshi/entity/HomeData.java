/*
 * Holds the home screen data: a banner list, a category list and a list of Forges entries, each
 * with a nickname, a name and an avatar.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

public class HomeData extends BaseEntity {
    private List<Banner> banners;
    private List<CategoryData> categories;
    /**
     * Each list stays null if it is never set, so check before iterating.
     */
    private List<Forges> forges;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<CategoryData> getCategories() {
        return categories;
    }

    public List<Forges> getForges() {
        return forges;
    }

    /**
     * Holds display strings only; it has no id.
     */
    public static class Forges {
        private String nickname;
        private String name;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
