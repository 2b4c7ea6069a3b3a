/*
 * One score record holding an info text, the score as a string and its creation time, all
 * read-only.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class ScoreData extends BaseEntity {
    private String info;
    private String score;
    private String created_at;

    public String getInfo() {
        return info;
    }

    public String getScore() {
        return score;
    }

    public String getCreated_at() {
        return created_at;
    }
}
