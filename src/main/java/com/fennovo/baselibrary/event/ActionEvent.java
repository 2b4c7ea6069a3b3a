/*
 * Carries one app-wide notification: an integer action code from the constants below, plus an
 * optional payload of type T that a receiver reads with getObject after switching on getAction.
 * Both fields stay mutable after construction.
 */
package com.fennovo.baselibrary.event;

public class ActionEvent<T> {
    /**
     * Every event code is EVENT_BASE plus its own offset, so the codes run from 101 to 126. A new
     * event should take the next unused offset, because two equal codes cannot be told apart by
     * subscribers. The codes are constants, so subscribers may use them as case labels.
     */
    private static final int EVENT_BASE = 100;
    public static final int EVENT_MAIN_ACTIVITY_NAVIGATE_TO = EVENT_BASE + 1;
    public static final int EVENT_NAVIGATE_TO_TAB = EVENT_BASE + 2;
    public static final int EVENT_LOGIN_SUCCESS = EVENT_BASE + 3;
    public static final int EVENT_SESSION_EXPIRED = EVENT_BASE + 4;
    public static final int EVENT_LOGOUT = EVENT_BASE + 5;
    public static final int EVENT_ERROR_CODE = EVENT_BASE + 6;
    public static final int EVENT_WECHAT_PAY_SUCCESS = EVENT_BASE + 7;
    public static final int EVENT_WECHAT_PAY_FAILED = EVENT_BASE + 8;

    public static final int EVENT_USER_INFO_UPDATE = EVENT_BASE + 9;
    public static final int EVENT_ADDRESS_UPDATE = EVENT_BASE + 10;
    public static final int EVENT_PAY_SUCCESS = EVENT_BASE + 11;
    public static final int EVENT_PAY_OFFLINE = EVENT_BASE + 12;
    public static final int EVENT_COMMIT_ORDER = EVENT_BASE + 13;
    public static final int EVENT_ORDER_UPDATE = EVENT_BASE + 14;
    // 开票信息更新
    public static final int EVENT_INVOICE_UPDATE = EVENT_BASE + 15;


    public static final int EVENT_INFO_COUNT = EVENT_BASE + 16;
    public static final int EVENT_INFO_UPDATE = EVENT_BASE + 17;
    public static final int EVENT_CITY_SELECTED = EVENT_BASE + 18;
    public static final int EVENT_ADDRESS_SELECTED = EVENT_BASE + 19;
    public static final int EVENT_PRODUCT_SEARCH = EVENT_BASE + 20;

    public static final int EVENT_YEWU_ORDER_1 = EVENT_BASE + 21;
    public static final int EVENT_YEWU_ORDER_2 = EVENT_BASE + 22;
    public static final int EVENT_YEWU_ORDER_3 = EVENT_BASE + 23;
    public static final int EVENT_YEWU_ORDER_4 = EVENT_BASE + 24;
    public static final int EVENT_YEWU_ORDER_TOTAL_PRICE = EVENT_BASE + 25;
    public static final int EVENT_LOTTERY_ORDER_UPDATE = EVENT_BASE + 26;

    /**
     * Any int is accepted here; nothing checks it against the constants above.
     */
    private int mAction;
    private T mObject;

    /**
     * Action-only form: mObject stays null, so getObject returns null for an event built this way.
     */
    public ActionEvent(int action) {
        this.mAction = action;
    }

    /**
     * Payload first, code second; T is inferred from obj, so passing an address object with
     * EVENT_ADDRESS_SELECTED gives an event typed to that address class.
     */
    public ActionEvent(T obj, int action) {
        this.mObject = obj;
        this.mAction = action;
    }

    public int getAction() {
        return mAction;
    }

    /**
     * The setters change the event in place, so if one instance reaches several receivers, a
     * change made by one is seen by any that read it later.
     */
    public void setAction(int action) {
        this.mAction = action;
    }

    public T getObject() {
        return mObject;
    }

    public void setObject(T object) {
        this.mObject = object;
    }

}
