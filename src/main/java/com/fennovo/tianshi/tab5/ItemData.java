/*
 * Holds the display settings of one ItemAdapter row. The three constructors share title, icon and
 * divider and differ in one optional value, info text or coloured background; the switch flags
 * start off and are set afterwards through setters.
 */
package com.fennovo.tianshi.tab5;

public class ItemData {

    /**
     * ItemAdapter shows a switch instead of info and arrow when isShowSwitch is true, and isSwitch
     * gives its checked state.
     */
    private boolean isShowSwitch = false;
    private boolean isSwitch = false;
    private boolean isBg = false;

    private String title;
    /**
     * -1 makes ItemAdapter hide the icon.
     */
    private int iconRes;
    private boolean isDivider;
    /**
     * Null makes ItemAdapter hide the info text.
     */
    private String info;

    public ItemData(String title, int iconRes, boolean isDivider) {
        this.title = title;
        this.iconRes = iconRes;
        this.isDivider = isDivider;
    }

    public ItemData(String title, int iconRes, boolean isDivider, String info) {
        this.title = title;
        this.iconRes = iconRes;
        this.isDivider = isDivider;
        this.info = info;
    }

    /**
     * isBg has no setter, so this constructor is the only way to give a row the primary-colour
     * background.
     */
    public ItemData(String title, int iconRes, boolean isDivider, boolean isBg) {
        this.title = title;
        this.iconRes = iconRes;
        this.isDivider = isDivider;
        this.isBg = isBg;
    }

    public boolean isShowSwitch() {
        return isShowSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        isShowSwitch = showSwitch;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isBg() {
        return isBg;
    }
}
