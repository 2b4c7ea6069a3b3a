/*
 * Groups three message summaries, system, logistics and activity, each held as a Msg with its
 * text, unread count and date. InfoFragment.updateView reads all three to fill its rows and
 * badges.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class MsgHomeData extends BaseEntity {
    private Msg system;
    private Msg logistics;
    private Msg activity;

    public Msg getSystem() {
        return system;
    }

    public void setSystem(Msg system) {
        this.system = system;
    }

    public Msg getLogistics() {
        return logistics;
    }

    public void setLogistics(Msg logistics) {
        this.logistics = logistics;
    }

    public Msg getActivity() {
        return activity;
    }

    public void setActivity(Msg activity) {
        this.activity = activity;
    }

    /**
     * Msg is a non-static inner class, so code that builds one directly needs an enclosing
     * instance, as in outer.new Msg().
     */
    public class Msg {
        private String message;
        /**
         * InfoFragment shows a badge only when this is above 0. An absent value defaults to 0 and
         * hides the badge.
         */
        private int unread_num;
        private String date;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getUnread_num() {
            return unread_num;
        }

        public void setUnread_num(int unread_num) {
            this.unread_num = unread_num;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
