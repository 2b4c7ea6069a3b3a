/*
 * Holds one comment: its text, a created_at string and the author as a nested User with a name and
 * an avatar.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class CommentData extends BaseEntity {
    private User user;
    private String created_at;
    private String content;

    public User getUser() {
        return user;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    /**
     * Carries only a name and an avatar; no user id comes with it.
     */
    public static class User {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
